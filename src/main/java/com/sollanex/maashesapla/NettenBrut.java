package com.sollanex.maashesapla;

import android.content.Context;
import android.content.SharedPreferences;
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

public class NettenBrut extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_netten_brut, container, false);
        // prefs10 holds this screen's saved inputs, while the default preferences hold only the
        // veri_sakla setting read below.
        final SharedPreferences prefSettings = this.getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        LinearLayout reklam = view.findViewById(R.id.reklam);
        final RadioGroup medenidurum = view.findViewById(R.id.medenidurum);
        final RadioButton evli = view.findViewById(R.id.evli);
        final RadioButton bekar = view.findViewById(R.id.bekar);
        final RadioGroup escalisma = view.findViewById(R.id.escalisma);
        final RadioButton escalisma_hayir = view.findViewById(R.id.escalisma_hayir);
        final RadioButton escalisma_evet = view.findViewById(R.id.escalisma_evet);
        final CheckBox chkisvmaliyeti = view.findViewById(R.id.chkisvmaliyeti);
        final CheckBox chkyuzde5 = view.findViewById(R.id.chkyuzde5);
        Button hesapla = view.findViewById(R.id.button);
        Spinner hesaplamayili = view.findViewById(R.id.hesaplamayili);
        final Spinner cocuksayisi = view.findViewById(R.id.cocuksayisi);
        final EditText net = view.findViewById(R.id.net);
        final EditText ay1 = view.findViewById(R.id.ay1);
        final EditText ay2 = view.findViewById(R.id.ay2);
        final EditText ay3 = view.findViewById(R.id.ay3);
        final EditText ay4 = view.findViewById(R.id.ay4);
        final EditText ay5 = view.findViewById(R.id.ay5);
        final EditText ay6 = view.findViewById(R.id.ay6);
        final EditText ay7 = view.findViewById(R.id.ay7);
        final EditText ay8 = view.findViewById(R.id.ay8);
        final EditText ay9 = view.findViewById(R.id.ay9);
        final EditText ay10 = view.findViewById(R.id.ay10);
        final EditText ay11 = view.findViewById(R.id.ay11);
        final EditText ay12 = view.findViewById(R.id.ay12);
        Boolean veri_sakla = sharedPreferences.getBoolean("veri_sakla", true);

        // A banner ad is built in code and placed in the reklam container; the request marks one
        // device as a test device.
        AdView adView = new AdView(this.getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        reklam.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

        // The restore below sets the views before any listener is attached further down, so no
        // listener fires here, and the enabling rules those listeners apply are repeated inline.
        if (veri_sakla == true) {
            final Boolean isverenMaliyetiPref = prefSettings.getBoolean("isverenmaliyeti", false);
            final Boolean yuzde5Pref = prefSettings.getBoolean("yuzde5", false);
            final Integer medeniDurumPref = prefSettings.getInt("medenidurum", 0);
            final Integer escalismaPref = prefSettings.getInt("escalisma", 0);
            final Integer cocukSayisiPref = prefSettings.getInt("cocuksayisi", 0);
            final String ay1_net = prefSettings.getString("ay1_net", "0.0");
            final String ay2_net = prefSettings.getString("ay2_net", "0.0");
            final String ay3_net = prefSettings.getString("ay3_net", "0.0");
            final String ay4_net = prefSettings.getString("ay4_net", "0.0");
            final String ay5_net = prefSettings.getString("ay5_net", "0.0");
            final String ay6_net = prefSettings.getString("ay6_net", "0.0");
            final String ay7_net = prefSettings.getString("ay7_net", "0.0");
            final String ay8_net = prefSettings.getString("ay8_net", "0.0");
            final String ay9_net = prefSettings.getString("ay9_net", "0.0");
            final String ay10_net = prefSettings.getString("ay10_net", "0.0");
            final String ay11_net = prefSettings.getString("ay11_net", "0.0");
            final String ay12_net = prefSettings.getString("ay12_net", "0.0");
            if (isverenMaliyetiPref) {
                chkisvmaliyeti.setChecked(true);
                chkyuzde5.setEnabled(true);
                if (yuzde5Pref) {
                    chkyuzde5.setChecked(true);
                }
            } else {
                chkisvmaliyeti.setChecked(false);
                chkyuzde5.setEnabled(false);
                chkyuzde5.setChecked(false);
            }
            // 0 means bekar: the spouse-working group is disabled and both its buttons cleared.
            // The escalisma block after this still checks one of those buttons whatever the
            // marital status, so a restored bekar state shows a checked but disabled spouse
            // answer.
            if (medeniDurumPref == 0) {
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
            if (escalismaPref == 0) {
                escalisma_hayir.setChecked(true);
            } else {
                escalisma_evet.setChecked(true);
            }

            // Only stored counts 0 to 5 are applied, each used directly as the spinner position;
            // any other value leaves the spinner at its layout default.
            if (cocukSayisiPref == 0) {
                cocuksayisi.setSelection(0);
            } else if (cocukSayisiPref == 1) {
                cocuksayisi.setSelection(1);
            } else if (cocukSayisiPref == 2) {
                cocuksayisi.setSelection(2);
            } else if (cocukSayisiPref == 3) {
                cocuksayisi.setSelection(3);
            } else if (cocukSayisiPref == 4) {
                cocuksayisi.setSelection(4);
            } else if (cocukSayisiPref == 5) {
                cocuksayisi.setSelection(5);
            }

            // The "0.0" default marks a month that was never saved and leaves its field empty;
            // only that exact text is skipped, so a saved "0" is still shown.
            if (!ay1_net.equals("0.0")) ay1.setText(ay1_net);
            if (!ay2_net.equals("0.0")) ay2.setText(ay2_net);
            if (!ay3_net.equals("0.0")) ay3.setText(ay3_net);
            if (!ay4_net.equals("0.0")) ay4.setText(ay4_net);
            if (!ay5_net.equals("0.0")) ay5.setText(ay5_net);
            if (!ay6_net.equals("0.0")) ay6.setText(ay6_net);
            if (!ay7_net.equals("0.0")) ay7.setText(ay7_net);
            if (!ay8_net.equals("0.0")) ay8.setText(ay8_net);
            if (!ay9_net.equals("0.0")) ay9.setText(ay9_net);
            if (!ay10_net.equals("0.0")) ay10.setText(ay10_net);
            if (!ay11_net.equals("0.0")) ay11.setText(ay11_net);
            if (!ay12_net.equals("0.0")) ay12.setText(ay12_net);

        }

        // This runs whether or not inputs were restored, so with veri_sakla off the yuzde5 box
        // still starts disabled and unchecked.
        if (chkisvmaliyeti.isChecked()) {
            chkyuzde5.setEnabled(true);
        } else {
            chkyuzde5.setEnabled(false);
            chkyuzde5.setChecked(false);
        }

        // Unchecking employer cost also unchecks yuzde5, so yuzde5 never stays checked while
        // disabled; onClick reads yuzde5 only when employer cost is checked in any case.
        chkisvmaliyeti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkisvmaliyeti.isChecked()) {
                    chkyuzde5.setEnabled(true);
                } else {
                    chkyuzde5.setEnabled(false);
                    chkyuzde5.setChecked(false);
                }
            }
        });

        // Switching to bekar clears both spouse answers, so escalisma reports no checked button
        // (-1) afterwards. Switching to evli only re-enables them and leaves the user to pick one,
        // which onClick requires.
        medenidurum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.bekar) {
                    escalisma.setEnabled(false);
                    escalisma_evet.setChecked(false);
                    escalisma_hayir.setChecked(false);
                    escalisma_hayir.setEnabled(false);
                    escalisma_evet.setEnabled(false);
                }
                if (checkedId == R.id.evli) {
                    escalisma.setEnabled(true);
                    escalisma_hayir.setEnabled(true);
                    escalisma_evet.setEnabled(true);
                }
            }
        });

        // Every change to the net field, each keystroke included, overwrites all twelve month
        // fields with its text. For example, after typing 5000 all months read 5000 and any month
        // edited earlier is replaced, so months can be set one by one only after net is filled.
        // The net field itself is never restored, so restored months stay until it is typed in.
        net.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String ilkAy = net.getText().toString();
                ay1.setText(ilkAy);
                ay2.setText(ilkAy);
                ay3.setText(ilkAy);
                ay4.setText(ilkAy);
                ay5.setText(ilkAy);
                ay6.setText(ilkAy);
                ay7.setText(ilkAy);
                ay8.setText(ilkAy);
                ay9.setText(ilkAy);
                ay10.setText(ilkAy);
                ay11.setText(ilkAy);
                ay12.setText(ilkAy);
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });


        hesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when no button in the group is checked; the
                // check below rejects that for marital status and, for evli, for the spouse
                // answer.
                int medeniDurumSecim = medenidurum.getCheckedRadioButtonId();
                int escalismaSecim = escalisma.getCheckedRadioButtonId();
                Context context = getActivity().getApplicationContext();
                Boolean isverenmaliyeti = false;
                Boolean yuzde5 = false;
                if (chkisvmaliyeti.isChecked()) {
                    isverenmaliyeti = true;
                    yuzde5 = chkyuzde5.isChecked();
                }
                // Marital status must be bekar or evli, and evli also needs a spouse-working
                // answer. All twelve months must hold a number that Float.valueOf below can read.
                if (medeniDurumSecim == -1 || !(medeniDurumSecim == R.id.bekar || medeniDurumSecim == R.id.evli) || (medeniDurumSecim == R.id.evli && !(escalismaSecim == R.id.escalisma_evet || escalismaSecim == R.id.escalisma_hayir))
                        || TextUtils.isEmpty(ay1.getText().toString()) || TextUtils.isEmpty(ay2.getText().toString()) || TextUtils.isEmpty(ay3.getText().toString()) || TextUtils.isEmpty(ay4.getText().toString()) || TextUtils.isEmpty(ay5.getText().toString())
                        || TextUtils.isEmpty(ay6.getText().toString()) || TextUtils.isEmpty(ay7.getText().toString()) || TextUtils.isEmpty(ay8.getText().toString()) || TextUtils.isEmpty(ay9.getText().toString())
                        || TextUtils.isEmpty(ay10.getText().toString()) || TextUtils.isEmpty(ay11.getText().toString()) || TextUtils.isEmpty(ay12.getText().toString())
                        || Functions.sayiDegil(ay1.getText().toString(), ay2.getText().toString(), ay3.getText().toString(), ay4.getText().toString(), ay5.getText().toString(), ay6.getText().toString(),
                        ay7.getText().toString(), ay8.getText().toString(), ay9.getText().toString(), ay10.getText().toString(), ay11.getText().toString(), ay12.getText().toString())) {
                    Toast.makeText(context, getResources().getString(R.string.formudoldurunuz), Toast.LENGTH_LONG).show();
                } else {
                    // Marital status is stored as 0 for bekar and 1 otherwise; validation has
                    // already ensured the only other choice is evli.
                    int medeniDurumPref = 0;
                    if (medeniDurumSecim == R.id.bekar) {
                        medeniDurumPref = 0;
                    } else {
                        medeniDurumPref = 1;
                    }
                    // The spouse value defaults to 1 and becomes 0 only for hayir. If bekar was
                    // picked by tapping, the listener has cleared both spouse buttons,
                    // escalismaSecim is -1 and 1 is saved. If the restore left a disabled spouse
                    // button checked, that button's value is carried through instead.
                    int escalismaPref = 1;
                    if (escalismaSecim == R.id.escalisma_hayir) {
                        escalismaPref = 0;
                    }

                    // Some Bundle keys differ from the preference keys. The spouse answer goes
                    // under escalisiyormu here but under escalisma in prefs10. The child count is
                    // a String here but an int there. The year is passed as the spinner's
                    // displayed text and is never saved.
                    Bundle b = new Bundle();
                    b.putString("hesaplamayili", hesaplamayili.getSelectedItem().toString());
                    b.putBoolean("isverenmaliyeti", isverenmaliyeti);
                    b.putBoolean("yuzde5", yuzde5);
                    b.putInt("medenidurum", medeniDurumPref);
                    b.putInt("escalisiyormu", escalismaPref);
                    // The child count is read from cocuksayisi_values at the spinner's position
                    // rather than from the displayed entry, so that array needs an entry for every
                    // spinner position.
                    b.putString("cocuksayisi", String.valueOf(getResources().getStringArray(R.array.cocuksayisi_values)[cocuksayisi.getSelectedItemPosition()]));
                    b.putFloat("ay1", Float.valueOf(ay1.getText().toString()));
                    b.putFloat("ay2", Float.valueOf(ay2.getText().toString()));
                    b.putFloat("ay3", Float.valueOf(ay3.getText().toString()));
                    b.putFloat("ay4", Float.valueOf(ay4.getText().toString()));
                    b.putFloat("ay5", Float.valueOf(ay5.getText().toString()));
                    b.putFloat("ay6", Float.valueOf(ay6.getText().toString()));
                    b.putFloat("ay7", Float.valueOf(ay7.getText().toString()));
                    b.putFloat("ay8", Float.valueOf(ay8.getText().toString()));
                    b.putFloat("ay9", Float.valueOf(ay9.getText().toString()));
                    b.putFloat("ay10", Float.valueOf(ay10.getText().toString()));
                    b.putFloat("ay11", Float.valueOf(ay11.getText().toString()));
                    b.putFloat("ay12", Float.valueOf(ay12.getText().toString()));

                    if (veri_sakla == true) {
                        SharedPreferences.Editor editor = prefSettings.edit();
                        editor.putBoolean("isverenmaliyeti", isverenmaliyeti);
                        editor.putBoolean("yuzde5", yuzde5);
                        editor.putInt("medenidurum", medeniDurumPref);
                        editor.putInt("escalisma", escalismaPref);
                        // The same array entry is parsed as an int here, so each entry must be an
                        // integer string. The restore above uses this number as a spinner
                        // position, which lands on the chosen entry only while entry i holds i.
                        editor.putInt("cocuksayisi", Integer.valueOf(getResources().getStringArray(R.array.cocuksayisi_values)[cocuksayisi.getSelectedItemPosition()]));
                        // The net key is saved from the first month's text, not from the net
                        // field, and this screen never reads it back.
                        editor.putString("net", ay1.getText().toString());
                        editor.putString("ay1_net", ay1.getText().toString());
                        editor.putString("ay2_net", ay2.getText().toString());
                        editor.putString("ay3_net", ay3.getText().toString());
                        editor.putString("ay4_net", ay4.getText().toString());
                        editor.putString("ay5_net", ay5.getText().toString());
                        editor.putString("ay6_net", ay6.getText().toString());
                        editor.putString("ay7_net", ay7.getText().toString());
                        editor.putString("ay8_net", ay8.getText().toString());
                        editor.putString("ay9_net", ay9.getText().toString());
                        editor.putString("ay10_net", ay10.getText().toString());
                        editor.putString("ay11_net", ay11.getText().toString());
                        editor.putString("ay12_net", ay12.getText().toString());
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the next creation of this screen sees the new inputs.
                        editor.apply();
                    }

                    // The result screen replaces this one and is pushed onto the back stack.
                    // MainActivity's Back handling pops the whole stack at once, so Back from the
                    // result returns to the root screen rather than to this form.
                    NettenBrutSonuc fragment = new NettenBrutSonuc();
                    fragment.setArguments(b);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_main,fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }
            }
        });
        return view;
    }
}
