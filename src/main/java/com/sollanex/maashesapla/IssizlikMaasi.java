/*
 * Estimates monthly and total unemployment pay from four monthly wage figures and a
 * premium-duration choice. Per-year figures come from a raw properties resource picked by the year
 * spinner. onCreateView builds the form and attaches a banner ad; when the "veri_sakla" setting is
 * on, it also refills the radio choice and the month fields from the "prefs10" preferences. Typing
 * in the gross field copies its text into all four month fields. The button click validates the
 * fields, computes the benefit and shows it in a dialog; when saving is on, it writes the inputs
 * and the formatted monthly amount back to "prefs10", where the main screen reads the
 * "issizlikyaz" entry.
 */
package com.sollanex.maashesapla;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

public class IssizlikMaasi extends Fragment {

    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so this
     * one must stay and stay empty of required setup.
     */
    public IssizlikMaasi() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_issizlik_maasi, container, false);

        // "prefs10" holds this screen's inputs and results and is also read by the main screen;
        // the default preferences only supply the "veri_sakla" switch, which counts as on when it
        // was never set.
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        SharedPreferences ayarlar = PreferenceManager.getDefaultSharedPreferences(getActivity());

        LinearLayout reklam = rootView.findViewById(R.id.reklam);

        final Spinner hesaplamayili = rootView.findViewById(R.id.hesaplamayili);
        final EditText brut = rootView.findViewById(R.id.brut);
        final EditText ay1 = rootView.findViewById(R.id.ay1);
        final EditText ay2 = rootView.findViewById(R.id.ay2);
        final EditText ay3 = rootView.findViewById(R.id.ay3);
        final EditText ay4 = rootView.findViewById(R.id.ay4);
        final RadioGroup rd_prim = rootView.findViewById(R.id.rd_prim);
        final RadioButton rd0 = rootView.findViewById(R.id.rd0);
        final RadioButton rd1 = rootView.findViewById(R.id.rd1);
        final RadioButton rd2 = rootView.findViewById(R.id.rd2);
        final RadioButton rd3 = rootView.findViewById(R.id.rd3);
        Button buton = rootView.findViewById(R.id.button);

        Boolean veri_sakla = ayarlar.getBoolean("veri_sakla", true);

        // The banner is created in code and appended to the reklam container, so the layout only
        // needs an empty LinearLayout with that id.
        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        reklam.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

        // The saved "primdeger" code 0–3 checks the matching radio button, and any other value
        // leaves the group as the layout set it. A month field whose stored text equals the
        // default "0.0" is left as the layout set it, so a never-saved key does not put "0.0" into
        // the form.
        if (veri_sakla) {
            final String ay1_veri = prefSettings.getString("ay1", "0.0");
            final String ay2_veri = prefSettings.getString("ay2", "0.0");
            final String ay3_veri = prefSettings.getString("ay3", "0.0");
            final String ay4_veri = prefSettings.getString("ay4", "0.0");
            Integer primdegeri = prefSettings.getInt("primdeger", 0);

            switch (primdegeri) {
                case 0:
                    rd0.setChecked(true);
                    break;
                case 1:
                    rd1.setChecked(true);
                    break;
                case 2:
                    rd2.setChecked(true);
                    break;
                case 3:
                    rd3.setChecked(true);
                    break;
            }

            if (!ay1_veri.equals("0.0")) {
                ay1.setText(ay1_veri);
            }

            if (!ay2_veri.equals("0.0")) {
                ay2.setText(ay2_veri);
            }

            if (!ay3_veri.equals("0.0")) {
                ay3.setText(ay3_veri);
            }

            if (!ay4_veri.equals("0.0")) {
                ay4.setText(ay4_veri);
            }
        }

        // Every edit of the gross field overwrites all four month fields with the same text. This
        // also replaces restored values, so a user who wants different months must edit ay1–ay4
        // after typing the gross amount.
        brut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String brut_yaz = brut.getText().toString();

                ay1.setText(brut_yaz);
                ay2.setText(brut_yaz);
                ay3.setText(brut_yaz);
                ay4.setText(brut_yaz);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context2 = getActivity().getApplicationContext();
                Resources res = getActivity().getApplicationContext().getResources();

                // The spinner labels "2015"–"2020" each select their own resource; any other
                // label, including a later year, falls back to h2021.
                final String yil = hesaplamayili.getSelectedItem().toString();

                int kaynak;

                switch (yil){
                    case "2015": kaynak = R.raw.h2015;
                        break;
                    case "2016": kaynak = R.raw.h2016;
                        break;
                    case "2017": kaynak = R.raw.h2017;
                        break;
                    case "2018": kaynak = R.raw.h2018;
                        break;
                    case "2019": kaynak = R.raw.h2019;
                        break;
                    case "2020": kaynak = R.raw.h2020;
                        break;
                    default: kaynak = R.raw.h2021;
                        break;
                }

                // The resource is parsed as java.util.Properties and must contain both "asgari", a
                // comma-separated list, and "damgaorani", a number. A missing or malformed value
                // makes the parsing below throw at runtime, and only IOException is caught here.
                try {
                    InputStream raw = res.openRawResource(kaynak);
                    Properties props = new Properties();
                    props.load(raw);
                    raw.close();
                    final String asgarimetin = props.getProperty("asgari");
                    final Float damgaorani = Float.valueOf(props.getProperty("damgaorani"));
                    final String [] asgariucret = asgarimetin.split(",");
                    final String burakam = getResources().getString(R.string.burakam);
                    final String yiliverileriesas = getResources().getString(R.string.yiliverileriesas);

                    Calendar cal = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, with January as 0, so the "asgari" list needs
                    // at least twelve entries. The cap always uses the device's current month,
                    // taken from the chosen year's list.
                    int month = cal.get(Calendar.MONTH);

                    int primegitimi = 0;

                    // Radio buttons map to codes rd1→1, rd2→2 and rd3→3; rd0 or no selection keeps
                    // 0, which later shows an error text instead of an amount.
                    switch(rd_prim.getCheckedRadioButtonId()){
                        case R.id.rd1: primegitimi = 1;
                            break;
                        case R.id.rd2: primegitimi = 2;
                            break;
                        case R.id.rd3: primegitimi = 3;
                            break;
                    }

                    int primdegeri = 0;

                    String sonuc;

                    // Each field must hold a number that parseFloat below can read.
                    if(!TextUtils.isEmpty(ay1.getText().toString()) &&
                            !TextUtils.isEmpty(ay2.getText().toString()) &&
                            !TextUtils.isEmpty(ay3.getText().toString()) &&
                            !TextUtils.isEmpty(ay4.getText().toString()) &&
                            !Functions.sayiDegil(ay1.getText().toString(), ay2.getText().toString(), ay3.getText().toString(), ay4.getText().toString())) {

                        AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
                        LayoutInflater inflaterDialog = LayoutInflater.from(v.getContext());

                        View viewDialog = inflaterDialog.inflate(R.layout.dialog_issizlik, null);

                        TextView tv_aylik = viewDialog.findViewById(R.id.tv_aylik);
                        TextView tv_toplam = viewDialog.findViewById(R.id.tv_toplam);
                        TextView tv_yil = viewDialog.findViewById(R.id.tv_yil);

                        // With code 0, only the son3yilhata message is shown and sonuc becomes " -
                        // ". That dash is still saved as "issizlikyaz" below, so the main screen
                        // shows it as the unemployment line.
                        if (primegitimi==0){

                            tv_aylik.setText(R.string.son3yilhata);
                            tv_toplam.setText(" ");
                            tv_yil.setText(" ");

                            sonuc = " - ";

                        }else {

                            float aylikalinacakmaas;

                            float netmaas1 = Float.valueOf(asgariucret[month]);
                            float netmaas2 = Float.parseFloat(ay1.getText().toString());
                            float netmaas3 = Float.parseFloat(ay2.getText().toString());
                            float netmaas4 = Float.parseFloat(ay3.getText().toString());
                            float netmaas5 = Float.parseFloat(ay4.getText().toString());
                            // Formats as Turkish lira, whatever the device's locale.
                            NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));

                            // 40% of the average daily wage over the last four months, for 30 days
                            float oldegeri = (netmaas2 + netmaas3 + netmaas4 + netmaas5) / 120f / 100f * 40f * 30f;
                            // capped at 80% of the minimum wage for the current month
                            double netmaas = netmaas1 * 0.8;

                            // Example: four months of 3000 sum to 12000, and 12000 / 120 × 0.4 ×
                            // 30 = 1200. With an "asgari" entry of 2000 the cap is 1600, so 1200
                            // stands; four months of 5000 would give 2000 and be cut to 1600.
                            if (oldegeri > netmaas) {
                                oldegeri = (float) netmaas;
                            }

                            // The deduction is oldegeri × damgaorani / 1000, so damgaorani is
                            // applied per thousand: with oldegeri 1200 and a damgaorani of 5, the
                            // result is 1200 − 1.2 × 5 = 1194.
                            float sgkodeme = oldegeri / 1000f;

                            float issizlikganeti = (oldegeri - (sgkodeme * damgaorani));

                            // Codes 1, 2 and 3 pay for 6, 8 and 10 months. The monthly figure is
                            // the same in every branch and only the multiplier for the total
                            // changes, e.g. 1194 × 8 = 9552 for code 2.
                            if (primegitimi == 1) {
                                float toplamalinanveri = issizlikganeti * 6;
                                primdegeri = 6;
                                aylikalinacakmaas = issizlikganeti;
                                sonuc = nf.format(aylikalinacakmaas);
                                tv_aylik.setText(primdegeri + " ay s\u00fcresince alman\u0131z gereken ayl\u0131k i\u015fsizlik \u00fccreti: " + sonuc);
                                String almanizgerekenissizlik = getResources().getString(R.string.almanizgerekenissizlik);
                                tv_toplam.setText(almanizgerekenissizlik + ": " + nf.format(toplamalinanveri));
                                tv_yil.setText(burakam + " " + yil + " " + yiliverileriesas);

                            } else if (primegitimi == 2) {
                                float toplamalinanveri = issizlikganeti * 8;
                                primdegeri = 8;
                                aylikalinacakmaas = issizlikganeti;
                                sonuc = nf.format(aylikalinacakmaas);
                                tv_aylik.setText(primdegeri + " ay s\u00fcresince alman\u0131z gereken ayl\u0131k i\u015fsizlik \u00fccreti: " + sonuc);
                                String almanizgerekenissizlik = getResources().getString(R.string.almanizgerekenissizlik);
                                tv_toplam.setText(almanizgerekenissizlik + ": " + nf.format(toplamalinanveri));
                                tv_yil.setText(burakam + " " + yil + " " + yiliverileriesas);
                            } else {
                                float toplamalinanveri = issizlikganeti * 10;
                                primdegeri = 10;
                                aylikalinacakmaas = issizlikganeti;
                                sonuc = nf.format(aylikalinacakmaas);
                                tv_aylik.setText(primdegeri + " ay s\u00fcresince alman\u0131z gereken ayl\u0131k i\u015fsizlik \u00fccreti: " + sonuc);
                                String almanizgerekenissizlik = getResources().getString(R.string.almanizgerekenissizlik);
                                tv_toplam.setText(almanizgerekenissizlik + ": " + nf.format(toplamalinanveri));
                                tv_yil.setText(burakam + " " + yil + " " + yiliverileriesas);
                            }

                        }

                        // The dialog is built on the clicked view's context and only closes
                        // through its single negative button or the system's back and
                        // outside-touch handling.
                        alert.setTitle("\u0130\u015fsizlik Maa\u015f\u0131");

                        alert.setView(viewDialog);

                        alert.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });

                        alert.show();

                        // Saving happens only on the valid-input path and after the dialog is
                        // shown. The "brut" key receives ay1's text. apply() writes
                        // asynchronously, so the click does not block, and the main screen sees
                        // the values once the write lands.
                        if (veri_sakla) {

                            SharedPreferences.Editor editor = prefSettings.edit();

                            editor.putInt("primdeger", primegitimi);
                            editor.putString("brut", ay1.getText().toString());
                            editor.putString("ay1", ay1.getText().toString());
                            editor.putString("ay2", ay2.getText().toString());
                            editor.putString("ay3", ay3.getText().toString());
                            editor.putString("ay4", ay4.getText().toString());
                            editor.putString("issizlikyaz", sonuc);

                            editor.apply();
                        }

                    }else{
                        // An empty or non-numeric month field only shows a toast; no dialog
                        // appears and nothing is saved.
                        Toast.makeText(context2,"L\u00fctfen formu doldurunuz", Toast.LENGTH_LONG).show();
                    }
                }catch (IOException e) {
                    // A read failure on the resource is only logged; the user gets neither a
                    // dialog nor a toast.
                    e.printStackTrace();
                }

            }
        });

        return rootView;
    }
}
