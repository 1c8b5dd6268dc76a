/*
 * Collects twelve monthly amounts, two checkbox options and a year, then hands them as Bundle
 * arguments to ApartmanGorevlisiSonuc, which replaces this fragment in content_main. Typing in
 * brut copies its text into all twelve month fields, which can then be edited one by one. On the
 * button press, the first entry of the year file's asgari property is the lowest amount allowed
 * for ay1. The form is rejected when a month is empty, Functions.sayiDegil flags the months, or
 * ay1 is below that amount. With veri_sakla on, options and month texts are restored from and
 * saved to "prefs10".
 */
package com.sollanex.maashesapla;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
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
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ApartmanGorevlisi extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v =inflater.inflate(R.layout.fragment_apartman_gorevlisi, container, false);

        // This is the same private file AgiHesapla uses. The keys here (isverenmaliyeti, yuzde5,
        // brut, ay1 to ay12) do not overlap with its keys medenidurum, escalisma, cocuksayisi and
        // agiyaz.
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());



        // Same smart banner setup as the other form: built in code, added to the reklam container,
        // and loaded with a registered test device in the request.
        AdView adView = new AdView(getActivity());
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.reklam);
        AdRequest adRequest;
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        layout.addView(adView);
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);



        // Layout componentlerini tanimlama

        final Button hesapla = (Button) v.findViewById(R.id.button);
        final CheckBox isverenmaliyeti = (CheckBox) v.findViewById(R.id.chkisvmaliyeti);
        final CheckBox yuzde5 = (CheckBox) v.findViewById(R.id.chkyuzde5);
        final Spinner hesaplamayili = (Spinner) v.findViewById(R.id.hesaplamayili);
        final EditText brut =(EditText) v.findViewById(R.id.brut);
        final EditText ay1 =(EditText) v.findViewById(R.id.ay1);
        final EditText ay2 =(EditText) v.findViewById(R.id.ay2);
        final EditText ay3 =(EditText) v.findViewById(R.id.ay3);
        final EditText ay4 =(EditText) v.findViewById(R.id.ay4);
        final EditText ay5 =(EditText) v.findViewById(R.id.ay5);
        final EditText ay6 =(EditText) v.findViewById(R.id.ay6);
        final EditText ay7 =(EditText) v.findViewById(R.id.ay7);
        final EditText ay8 =(EditText) v.findViewById(R.id.ay8);
        final EditText ay9 =(EditText) v.findViewById(R.id.ay9);
        final EditText ay10 =(EditText) v.findViewById(R.id.ay10);
        final EditText ay11 =(EditText) v.findViewById(R.id.ay11);
        final EditText ay12 =(EditText) v.findViewById(R.id.ay12);

        // veri_sakla defaults to true, so restoring and saving are on until the user turns the
        // preference off.
        final Boolean veri_sakla = preferences.getBoolean("veri_sakla",true);

        // Shared Preferences ile verilerimizi hatirlama

        if (veri_sakla) {
            // Month texts default to "0.0", which the checks below treat as "nothing saved". Only
            // other strings are put back: a month saved as exactly "0.0" comes back empty, while
            // one saved as "0" is restored.
            final Boolean isverenmaliyeti_kayit = prefSettings.getBoolean("isverenmaliyeti", false);
            final Boolean yuzde5_kayit = prefSettings.getBoolean("yuzde5", false);
            final String ay1_kayit = prefSettings.getString("ay1","0.0");
            final String ay2_kayit = prefSettings.getString("ay2","0.0");
            final String ay3_kayit = prefSettings.getString("ay3","0.0");
            final String ay4_kayit = prefSettings.getString("ay4","0.0");
            final String ay5_kayit = prefSettings.getString("ay5","0.0");
            final String ay6_kayit = prefSettings.getString("ay6","0.0");
            final String ay7_kayit = prefSettings.getString("ay7","0.0");
            final String ay8_kayit = prefSettings.getString("ay8","0.0");
            final String ay9_kayit = prefSettings.getString("ay9","0.0");
            final String ay10_kayit = prefSettings.getString("ay10","0.0");
            final String ay11_kayit = prefSettings.getString("ay11","0.0");
            final String ay12_kayit = prefSettings.getString("ay12","0.0");

            // yuzde5 is restored only when isverenmaliyeti was saved as true. Otherwise it is
            // disabled and unchecked, the same state the listener below enforces.
            if(isverenmaliyeti_kayit == true)
            {
                isverenmaliyeti.setChecked(true);
                yuzde5.setEnabled(true);
                if(yuzde5_kayit == true){ yuzde5.setChecked(true);}
            }
            else{
                isverenmaliyeti.setChecked(false);
                yuzde5.setEnabled(false);
                yuzde5.setChecked(false);
            }
            if(!ay1_kayit.equals("0.0")){ay1.setText(ay1_kayit);}
            if(!ay2_kayit.equals("0.0")){ay2.setText(ay2_kayit);}
            if(!ay3_kayit.equals("0.0")){ay3.setText(ay3_kayit);}
            if(!ay4_kayit.equals("0.0")){ay4.setText(ay4_kayit);}
            if(!ay5_kayit.equals("0.0")){ay5.setText(ay5_kayit);}
            if(!ay6_kayit.equals("0.0")){ay6.setText(ay6_kayit);}
            if(!ay7_kayit.equals("0.0")){ay7.setText(ay7_kayit);}
            if(!ay8_kayit.equals("0.0")){ay8.setText(ay8_kayit);}
            if(!ay9_kayit.equals("0.0")){ay9.setText(ay9_kayit);}
            if(!ay10_kayit.equals("0.0")){ay10.setText(ay10_kayit);}
            if(!ay11_kayit.equals("0.0")){ay11.setText(ay11_kayit);}
            if(!ay12_kayit.equals("0.0")){ay12.setText(ay12_kayit);}

        }


        // Checkbox Statelerinin degisip degismedigini dinler

        if(isverenmaliyeti.isChecked())
        {yuzde5.setEnabled(true);}
        else{yuzde5.setEnabled(false);yuzde5.setChecked(false);}
        // The block just above syncs yuzde5 with isverenmaliyeti's current state, which is needed
        // when veri_sakla is off and nothing was restored. The listener then keeps yuzde5 enabled
        // only while isverenmaliyeti is checked, and clears it whenever it becomes disabled.
        isverenmaliyeti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(isverenmaliyeti.isChecked()){
                    yuzde5.setEnabled(true);
                }
                else
                {
                    yuzde5.setEnabled(false);
                    yuzde5.setChecked(false);
                }
            }
        });

        // Brut alana veri girildiginde 12 aya degerinin kopyalanmasini text watcher ile sagladik

        brut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every change to brut overwrites all twelve month fields with brut's whole current
            // text, so earlier edits to single months are lost. The watcher is added after the
            // restore step, and brut is never set there, so restored months are not overwritten
            // when the view is created.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String brutstr = brut.getText().toString();
                ay1.setText(brutstr);
                ay2.setText(brutstr);
                ay3.setText(brutstr);
                ay4.setText(brutstr);
                ay5.setText(brutstr);
                ay6.setText(brutstr);
                ay7.setText(brutstr);
                ay8.setText(brutstr);
                ay9.setText(brutstr);
                ay10.setText(brutstr);
                ay11.setText(brutstr);
                ay12.setText(brutstr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        hesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The application context is used for the toasts, so they do not hold on to the
                // activity.
                Context context = ApartmanGorevlisi.this.getActivity().getApplicationContext();
                Resources resources = ApartmanGorevlisi.this.getActivity().getApplicationContext().getResources();

                int dosya = 0;
                // asgaricheck stays 0 if the resource cannot be read, and the minimum check below
                // then accepts any non-negative ay1.
                Float asgaricheck = 0.0f;
                Boolean isveren_maliyeti = false, yuzde_5 =false ;
                // yuzde_5 is read from its checkbox only when isverenmaliyeti is checked;
                // otherwise both flags stay false, whatever yuzde5 shows.
                if (isverenmaliyeti.isChecked()) {isveren_maliyeti = true; yuzde_5 = yuzde5.isChecked();}
                String hesaplamayil = hesaplamayili.getSelectedItem().toString();

                // As in AgiHesapla, any year text other than 2015 to 2020 falls through to h2021.
                switch(hesaplamayil) {
                    case "2015" :
                        dosya = R.raw.h2015;
                        break;

                    case "2016" :
                        dosya = R.raw.h2016;
                        break;

                    case "2017" :
                        dosya = R.raw.h2017;
                        break;

                    case "2018" :
                        dosya = R.raw.h2018;
                        break;

                    case "2019" :
                        dosya = R.raw.h2019;
                        break;

                    case "2020" :
                        dosya = R.raw.h2020;
                        break;

                    default :
                        dosya = R.raw.h2021;
                }

                // asgari ucret degerini alma

                try {
                    InputStream giris = resources.openRawResource(dosya);
                    Properties ozellikler = new Properties();
                    ozellikler.load(giris);
                    giris.close();

                    // Only the first comma-separated entry of asgari is used; a value of
                    // "100,200", for example, gives a minimum of 100.0.
                    String asgari_check = ozellikler.getProperty("asgari");
                    String asgariler [] = asgari_check.split(",");
                    asgaricheck = Float.valueOf(asgariler[0]);
                }catch (IOException e) {
                    // Only IOException is caught here, and the failure is just printed, leaving
                    // asgaricheck at 0.
                    e.printStackTrace();
                }



                // Verilerin kontrolu

                if (TextUtils.isEmpty(ay1.getText().toString()) ||
                        TextUtils.isEmpty(ay2.getText().toString()) ||
                        TextUtils.isEmpty(ay3.getText().toString()) ||
                        TextUtils.isEmpty(ay4.getText().toString()) ||
                        TextUtils.isEmpty(ay5.getText().toString()) ||
                        TextUtils.isEmpty(ay6.getText().toString()) ||
                        TextUtils.isEmpty(ay7.getText().toString()) ||
                        TextUtils.isEmpty(ay8.getText().toString()) ||
                        TextUtils.isEmpty(ay9.getText().toString()) ||
                        TextUtils.isEmpty(ay10.getText().toString()) ||
                        TextUtils.isEmpty(ay11.getText().toString()) ||
                        TextUtils.isEmpty(ay12.getText().toString()) ||
                        Functions.sayiDegil(ay1.getText().toString(), ay2.getText().toString(), ay3.getText().toString(), ay4.getText().toString(), ay5.getText().toString(), ay6.getText().toString(),
                                ay7.getText().toString(), ay8.getText().toString(), ay9.getText().toString(), ay10.getText().toString(), ay11.getText().toString(), ay12.getText().toString())
                ) {

                    // Reached when any month text is empty or Functions.sayiDegil returns true for
                    // the twelve texts. brut itself is not checked, only the month fields it
                    // fills.
                    Toast.makeText(context , "Lütfen formu doldurunuz",
                            Toast.LENGTH_LONG).show();
                } else {

                    // Only ay1 is compared with the minimum. Float.compare greater than 0 means
                    // asgaricheck is strictly larger, so an ay1 equal to the minimum is accepted:
                    // with asgaricheck 100.0, "99.9" shows the toast while "100" goes on.
                    if (Float.compare(asgaricheck,Float.valueOf(ay1.getText().toString())) > 0)
                    {
                        Toast.makeText(context , "Brüt asgari ücret olan "+asgaricheck+" TL altında hesaplama yapılamaz",
                                Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // This Bundle is all the form passes to ApartmanGorevlisiSonuc: the year
                        // as its spinner text, the two flags, and each month parsed to a float
                        // under ay1 to ay12.
                        Bundle arguments = new Bundle();
                        arguments.putString("hesaplamayili",hesaplamayili.getSelectedItem().toString());
                        arguments.putBoolean("isverenmaliyeti",isveren_maliyeti);
                        arguments.putBoolean("yuzde5", yuzde_5);
                        arguments.putFloat("ay1", Float.valueOf(ay1.getText().toString()));
                        arguments.putFloat("ay2", Float.valueOf(ay2.getText().toString()));
                        arguments.putFloat("ay3", Float.valueOf(ay3.getText().toString()));
                        arguments.putFloat("ay4", Float.valueOf(ay4.getText().toString()));
                        arguments.putFloat("ay5", Float.valueOf(ay5.getText().toString()));
                        arguments.putFloat("ay6", Float.valueOf(ay6.getText().toString()));
                        arguments.putFloat("ay7", Float.valueOf(ay7.getText().toString()));
                        arguments.putFloat("ay8", Float.valueOf(ay8.getText().toString()));
                        arguments.putFloat("ay9", Float.valueOf(ay9.getText().toString()));
                        arguments.putFloat("ay10", Float.valueOf(ay10.getText().toString()));
                        arguments.putFloat("ay11", Float.valueOf(ay11.getText().toString()));
                        arguments.putFloat("ay12", Float.valueOf(ay12.getText().toString()));

                        // Saving happens only after validation passes, so rejected input never
                        // overwrites the stored form.
                        if (veri_sakla) {

                            SharedPreferences.Editor editor = prefSettings.edit();
                            editor.putBoolean("isverenmaliyeti", isveren_maliyeti);
                            editor.putBoolean("yuzde5",yuzde_5);
                            // The brut key is written from ay1's text, not from the brut field,
                            // and the restore step above never reads it.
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
                            editor.apply();
                        }

                        // replace swaps this form out of content_main, and addToBackStack(null)
                        // lets Back return to it.
                        ApartmanGorevlisiSonuc fragment2 = new ApartmanGorevlisiSonuc();
                        fragment2.setArguments(arguments);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_main, fragment2);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            }
        });

        return v;
    }

}
