/*
 * Builds a form that takes twelve monthly gross amounts plus marital, spouse-work, child,
 * disability, employer-cost and year choices. On the calculate button it passes them in a Bundle
 * to BruttenNetSonuc, which replaces this fragment. When the default preference veri_sakla is on,
 * the last accepted form is read back from the "prefs10" file on creation and written there again
 * on each accepted submission. Restoring runs before the checkbox and radio listeners are
 * attached, so the restore code sets the dependent enabled states itself. The button reads the
 * year's minimum gross wage from a raw properties resource and refuses amounts below it.
 */
package com.sollanex.maashesapla;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BruttenNet extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final View view = inflater.inflate(R.layout.fragment_brutten_net, container, false);


        // Two stores are used: prefSettings holds the saved form values and defaultPref only the
        // veri_sakla switch. Both are captured by the click listener, so they must stay
        // effectively final.
        SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Empty container into which the banner ad view is added at runtime.
        LinearLayout reklam = (LinearLayout) view.findViewById(R.id.reklam);


        final RadioGroup medenidurum = (RadioGroup) view.findViewById(R.id.medenidurum);
        final RadioButton evli = (RadioButton) view.findViewById(R.id.evli);
        final RadioButton bekar = (RadioButton) view.findViewById(R.id.bekar);
        final RadioGroup escalisma = (RadioGroup) view.findViewById(R.id.escalisma);
        final RadioButton escalisma_hayir = (RadioButton) view.findViewById(R.id.escalisma_hayir);
        final RadioButton escalisma_evet = (RadioButton) view.findViewById(R.id.escalisma_evet);
        final CheckBox chkisvmaliyeti = (CheckBox) view.findViewById(R.id.chkisvmaliyeti);
        final CheckBox chkyuzde5 = (CheckBox) view.findViewById(R.id.chkyuzde5);
        final Button hesapla_button = (Button) view.findViewById(R.id.button);
        final Spinner hesaplamayili = (Spinner) view.findViewById(R.id.hesaplamayili);
        final Spinner cocuksayisi_spinner = (Spinner) view.findViewById(R.id.cocuksayisi);
        final Spinner engelli_spinner = (Spinner) view.findViewById(R.id.engelli);
        final EditText brut = (EditText) view.findViewById(R.id.brut);
        final EditText ay1 = (EditText) view.findViewById(R.id.ay1);
        final EditText ay2 = (EditText) view.findViewById(R.id.ay2);
        final EditText ay3 = (EditText) view.findViewById(R.id.ay3);
        final EditText ay4 = (EditText) view.findViewById(R.id.ay4);
        final EditText ay5 = (EditText) view.findViewById(R.id.ay5);
        final EditText ay6 = (EditText) view.findViewById(R.id.ay6);
        final EditText ay7 = (EditText) view.findViewById(R.id.ay7);
        final EditText ay8 = (EditText) view.findViewById(R.id.ay8);
        final EditText ay9 = (EditText) view.findViewById(R.id.ay9);
        final EditText ay10 = (EditText) view.findViewById(R.id.ay10);
        final EditText ay11 = (EditText) view.findViewById(R.id.ay11);
        final EditText ay12 = (EditText) view.findViewById(R.id.ay12);


        // Defaults to true, so saving and restoring stay on until the setting is turned off.
        Boolean veri_sakla = defaultPref.getBoolean("veri_sakla", true);


        // The ad view is built in code with the ad unit id from string resources and added to the
        // reklam container before it loads. The request registers one device id as a test device.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.reklam_kimligi));
        reklam.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);


        // When veri_sakla is false this whole restore block is skipped and the layout defaults
        // stay.
        if (veri_sakla) {
            Boolean isverenmaliyeti_saved = prefSettings.getBoolean("isverenmaliyeti", false);
            Boolean yuzde5_saved = prefSettings.getBoolean("yuzde5", false);
            // medenidurum and escalisma are the 0/1 flags msn and ec written by the click handler.
            // A missing key reads as 0, which restores as bekar and "hayır".
            Integer medenidurum_saved = prefSettings.getInt("medenidurum", 0);
            Integer escalisma_saved = prefSettings.getInt("escalisma", 0);
            Integer cocuksayisi_saved = prefSettings.getInt("cocuksayisi", 0);
            Integer engeldurum_saved = prefSettings.getInt("engeldurum", 0);

            // "0.0" is the default for a month never saved. The checks below use it to leave such
            // fields empty, and a saved text of exactly "0.0" also stays empty.
            String ay1_saved = prefSettings.getString("ay1", "0.0");
            String ay2_saved = prefSettings.getString("ay2", "0.0");
            String ay3_saved = prefSettings.getString("ay3", "0.0");
            String ay4_saved = prefSettings.getString("ay4", "0.0");
            String ay5_saved = prefSettings.getString("ay5", "0.0");
            String ay6_saved = prefSettings.getString("ay6", "0.0");
            String ay7_saved = prefSettings.getString("ay7", "0.0");
            String ay8_saved = prefSettings.getString("ay8", "0.0");
            String ay9_saved = prefSettings.getString("ay9", "0.0");
            String ay10_saved = prefSettings.getString("ay10", "0.0");
            String ay11_saved = prefSettings.getString("ay11", "0.0");
            String ay12_saved = prefSettings.getString("ay12", "0.0");

            // yuzde5 is honoured only when employer cost was also saved as true. This matches the
            // rule that the 5% box depends on the employer-cost box.
            if (isverenmaliyeti_saved) {
                chkisvmaliyeti.setChecked(true);
                chkyuzde5.setEnabled(true);
                if (yuzde5_saved) {
                    chkyuzde5.setChecked(true);
                }
            } else {
                chkisvmaliyeti.setChecked(false);
                chkyuzde5.setEnabled(false);
                chkyuzde5.setChecked(false);
            }


            // Disabling a RadioGroup does not disable its child buttons, so each spouse-work
            // button is cleared and disabled separately. The same steps are repeated in the
            // medenidurum listener.
            if (medenidurum_saved == 0) {
                bekar.setChecked(true);
                escalisma.setEnabled(false);
                escalisma_evet.setChecked(false);
                escalisma_hayir.setChecked(false);
                escalisma_hayir.setEnabled(false);
                escalisma_evet.setEnabled(false);
            } else {
                evli.setChecked(true);
                escalisma.setEnabled(true);
                escalisma_hayir.setEnabled(true);
                escalisma_evet.setEnabled(true);
            }

            if (escalisma_saved == 0) {
                escalisma_hayir.setChecked(true);
            } else {
                escalisma_evet.setChecked(true);
            }

            // Both spinners are positioned directly by the stored ints. cocuksayisi holds the
            // number parsed from the cocuksayisi_values entry at save time, and engeldurum holds
            // the saved position.
            cocuksayisi_spinner.setSelection(cocuksayisi_saved);
            engelli_spinner.setSelection(engeldurum_saved);

            if (!ay1_saved.equals("0.0")) {
                ay1.setText(ay1_saved);
            }

            if (!ay2_saved.equals("0.0")) {
                ay2.setText(ay2_saved);
            }

            if (!ay3_saved.equals("0.0")) {
                ay3.setText(ay3_saved);
            }

            if (!ay4_saved.equals("0.0")) {
                ay4.setText(ay4_saved);
            }

            if (!ay5_saved.equals("0.0")) {
                ay5.setText(ay5_saved);
            }

            if (!ay6_saved.equals("0.0")) {
                ay6.setText(ay6_saved);
            }

            if (!ay7_saved.equals("0.0")) {
                ay7.setText(ay7_saved);
            }

            if (!ay8_saved.equals("0.0")) {
                ay8.setText(ay8_saved);
            }

            if (!ay9_saved.equals("0.0")) {
                ay9.setText(ay9_saved);
            }

            if (!ay10_saved.equals("0.0")) {
                ay10.setText(ay10_saved);
            }

            if (!ay11_saved.equals("0.0")) {
                ay11.setText(ay11_saved);
            }

            if (!ay12_saved.equals("0.0")) {
                ay12.setText(ay12_saved);
            }
        }


        // Applies the employer-cost/5% dependency once for the current state, which also covers
        // the case where the restore block was skipped. The listener below only reacts to later
        // changes.
        if (chkisvmaliyeti.isChecked()) {
            chkyuzde5.setEnabled(true);
        } else {
            chkyuzde5.setEnabled(false);
            chkyuzde5.setChecked(false);
        }

        // Unchecking employer cost also clears the 5% box, so a 5% choice left in a disabled box
        // is never submitted.
        chkisvmaliyeti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkisvmaliyeti.isChecked()) {
                    chkyuzde5.setEnabled(true);
                } else {
                    chkyuzde5.setEnabled(false);
                    chkyuzde5.setChecked(false);
                }

            }
        });


        //evli seçilirse eşin çalışıp çalışmadığını soran alanı aktifleştirir
        medenidurum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Choosing bekar clears the spouse answer, so a later submit reads -1 from escalisma
            // and ec stays 1. Choosing evli re-enables the buttons but leaves them unchecked, and
            // validation then requires a fresh answer.
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // pasifleştirme işlemleri
                if (checkedId == R.id.bekar) {
                    escalisma.setEnabled(false);
                    escalisma_evet.setChecked(false);
                    escalisma_hayir.setChecked(false);
                    escalisma_hayir.setEnabled(false);
                    escalisma_evet.setEnabled(false);
                }
                // aktifleştirme işlemleri
                if (checkedId == R.id.evli) {
                    escalisma.setEnabled(true);
                    escalisma_hayir.setEnabled(true);
                    escalisma_evet.setEnabled(true);
                }
            }
        });


        brut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every edit to brut copies its whole text into all twelve month fields,
                // overwriting values typed there earlier. Individual months can still be changed
                // afterwards.
                String text = brut.getText().toString();
                ay1.setText(text);
                ay2.setText(text);
                ay3.setText(text);
                ay4.setText(text);
                ay5.setText(text);
                ay6.setText(text);
                ay7.setText(text);
                ay8.setText(text);
                ay9.setText(text);
                ay10.setText(text);
                ay11.setText(text);
                ay12.setText(text);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // hesapla butonu tıklandığında
        hesapla_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // getCheckedRadioButtonId returns -1 when nothing in the group is checked, and the
                // validation below relies on that.
                int selectedIdMedeni = medenidurum.getCheckedRadioButtonId();
                int selectedIdEsCalisma = escalisma.getCheckedRadioButtonId();
                // Stays 0 if the raw resource cannot be read. The minimum-wage check then passes
                // any non-negative first month.
                Float asgari = Float.valueOf(0);

                Context context = getActivity().getApplicationContext();
                Resources resources = getActivity().getApplicationContext().getResources();

                // yuzde5 is set only inside the employer-cost branch, so it can be true only
                // together with isverenmaliyeti.
                Boolean isverenmaliyeti = false;
                Boolean yuzde5 = false;

                // eğer chkisvmaliyeti seçili ise
                if (chkisvmaliyeti.isChecked()) {
                    isverenmaliyeti = true;

                    // eğer yuzde5 seçili ise
                    if (chkyuzde5.isChecked()) {
                        yuzde5 = true;
                    }
                }

                int kaynakDosya;

                // Maps the selected year label to its raw properties file, and any label other
                // than 2015 to 2020 falls through to h2021. The label itself is passed on to the
                // result fragment unchanged.
                switch (hesaplamayili.getSelectedItem().toString()) {

                    case "2015":
                        kaynakDosya = R.raw.h2015;
                        break;
                    case "2016":
                        kaynakDosya = R.raw.h2016;
                        break;
                    case "2017":
                        kaynakDosya = R.raw.h2017;
                        break;
                    case "2018":
                        kaynakDosya = R.raw.h2018;
                        break;
                    case "2019":
                        kaynakDosya = R.raw.h2019;
                        break;
                    case "2020":
                        kaynakDosya = R.raw.h2020;
                        break;
                    default:
                        kaynakDosya = R.raw.h2021;
                        break;
                }


                // The file is parsed as Java properties, and only the part of "asgari" before the
                // first comma is used. For example, 1234,56 gives 1234.0.
                try {
                    InputStream raw = resources.openRawResource(kaynakDosya);
                    Properties config = new Properties();
                    config.load(raw);
                    raw.close();
                    asgari = Float.valueOf(config.getProperty("asgari").split(",")[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Requires a marital choice, a spouse choice when evli, and a number in all twelve
                // months. Bekar needs no spouse choice.
                if (selectedIdMedeni == -1 || !(selectedIdMedeni == R.id.bekar || selectedIdMedeni == R.id.evli) || (selectedIdMedeni == R.id.evli && !(selectedIdEsCalisma == R.id.escalisma_evet || selectedIdEsCalisma == R.id.escalisma_hayir)) || TextUtils.isEmpty(ay1.getText().toString()) || TextUtils.isEmpty(ay2.getText().toString()) || TextUtils.isEmpty(ay3.getText().toString()) || TextUtils.isEmpty(ay4.getText().toString()) || TextUtils.isEmpty(ay5.getText().toString()) || TextUtils.isEmpty(ay6.getText().toString()) || TextUtils.isEmpty(ay7.getText().toString()) || TextUtils.isEmpty(ay8.getText().toString()) || TextUtils.isEmpty(ay9.getText().toString()) || TextUtils.isEmpty(ay10.getText().toString()) || TextUtils.isEmpty(ay11.getText().toString()) || TextUtils.isEmpty(ay12.getText().toString())
                        || Functions.sayiDegil(ay1.getText().toString(), ay2.getText().toString(), ay3.getText().toString(), ay4.getText().toString(), ay5.getText().toString(), ay6.getText().toString(),
                        ay7.getText().toString(), ay8.getText().toString(), ay9.getText().toString(), ay10.getText().toString(), ay11.getText().toString(), ay12.getText().toString())) {
                    // The conditions short-circuit from left to right, so Functions.sayiDegil runs
                    // only when all twelve fields are non-empty. Any failing condition shows this
                    // one message, which does not name the field.
                    Toast.makeText(context, "Lütfen formu doldurunuz", Toast.LENGTH_LONG).show();
                } else {

                    // Only the first month is compared with the minimum. Float.compare is positive
                    // when asgari is larger: with asgari 2000, an ay1 of 1500 is refused and an
                    // ay1 of 2000 passes.
                    if (Float.compare(asgari, Float.valueOf(ay1.getText().toString())) > 0) {
                        Toast.makeText(context, "Brüt asgari ücret olan " + asgari + " TL altında hesaplama yapılamaz", Toast.LENGTH_LONG).show();
                    } else {

                        // msn is 0 for bekar and 1 for evli. ec is 0 only when "hayır" is checked,
                        // so a bekar form, whose spouse buttons are cleared, yields ec 1.
                        int ec = 1;
                        int msn = 1;

                        if (selectedIdMedeni == R.id.bekar) msn = 0;
                        if (selectedIdEsCalisma == R.id.escalisma_hayir) ec = 0;


                        Bundle bundle = new Bundle();

                        Fragment BruttenNetSonuc;

                        bundle.putString("hesaplamayili", hesaplamayili.getSelectedItem().toString());
                        bundle.putBoolean("isverenmaliyeti", isverenmaliyeti);
                        bundle.putBoolean("yuzde5", yuzde5);
                        bundle.putInt("medenidurum", msn);
                        bundle.putInt("escalisiyormu", ec);

                        // The child count sent is the cocuksayisi_values entry at the spinner
                        // position, passed as text, not the position itself.
                        bundle.putString("cocuksayisi", String.valueOf(getResources().getStringArray(R.array.cocuksayisi_values)[cocuksayisi_spinner.getSelectedItemPosition()]));
                        // Disability is passed as the raw spinner position, with no value array in
                        // between.
                        bundle.putInt("engeldurum", engelli_spinner.getSelectedItemPosition());

                        bundle.putFloat("ay1", Float.valueOf(ay1.getText().toString()));
                        bundle.putFloat("ay2", Float.valueOf(ay2.getText().toString()));
                        bundle.putFloat("ay3", Float.valueOf(ay3.getText().toString()));
                        bundle.putFloat("ay4", Float.valueOf(ay4.getText().toString()));
                        bundle.putFloat("ay5", Float.valueOf(ay5.getText().toString()));
                        bundle.putFloat("ay6", Float.valueOf(ay6.getText().toString()));
                        bundle.putFloat("ay7", Float.valueOf(ay7.getText().toString()));
                        bundle.putFloat("ay8", Float.valueOf(ay8.getText().toString()));
                        bundle.putFloat("ay9", Float.valueOf(ay9.getText().toString()));
                        bundle.putFloat("ay10", Float.valueOf(ay10.getText().toString()));
                        bundle.putFloat("ay11", Float.valueOf(ay11.getText().toString()));
                        bundle.putFloat("ay12", Float.valueOf(ay12.getText().toString()));


                        // Only submissions that passed both checks are saved, so a rejected form
                        // never overwrites the stored one. veri_sakla is the value read when the
                        // view was created, not re-read on each click.
                        if (veri_sakla) {
                            SharedPreferences.Editor editor = prefSettings.edit();


                            editor.putBoolean("isverenmaliyeti", isverenmaliyeti);
                            editor.putBoolean("yuzde5", yuzde5);
                            editor.putInt("medenidurum", msn);
                            editor.putInt("escalisma", ec);
                            editor.putInt("cocuksayisi", Integer.valueOf(getResources().getStringArray(R.array.cocuksayisi_values)[cocuksayisi_spinner.getSelectedItemPosition()]));
                            editor.putInt("engeldurum", engelli_spinner.getSelectedItemPosition());

                            // brut is stored as a copy of ay1 but is not read back by this class,
                            // because the restore block fills only the month fields.
                            editor.putString("brut", ay1.getText().toString());
                            editor.putString("ay1", ay1.getText().toString());
                            editor.putString("ay2", ay2.getText().toString());
                            editor.putString("ay3", ay3.getText().toString());
                            editor.putString("ay4", ay4.getText().toString());
                            editor.putString("ay5", ay5.getText().toString());
                            editor.putString("ay6", ay6.getText().toString());
                            editor.putString("ay7", ay7.getText().toString());
                            editor.putString("ay8", ay8.getText().toString());
                            editor.putString("ay9", ay9.getText().toString());
                            editor.putString("ay10", ay10.getText().toString());
                            editor.putString("ay11", ay11.getText().toString());
                            editor.putString("ay12", ay12.getText().toString());


                            // apply() writes in the background and returns at once, so the
                            // fragment swap below does not wait for storage.
                            editor.apply();
                        }


                        // The result fragment receives every input through its arguments. The
                        // local variable shares its class's name, and new BruttenNetSonuc() still
                        // resolves to the class.
                        BruttenNetSonuc = new BruttenNetSonuc();
                        BruttenNetSonuc.setArguments(bundle);

                        // Replacing content_main and adding the transaction to the back stack lets
                        // the back button return to this filled-in form. commit() schedules the
                        // change rather than running it immediately.
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.content_main, BruttenNetSonuc);
                        ft.addToBackStack(null);
                        ft.commit();

                    }
                }
            }
        });


        return view;
    }

}
