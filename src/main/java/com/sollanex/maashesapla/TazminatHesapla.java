/*
 * Builds the input form for the end-of-employment calculation: a gross wage, three optional extra
 * amounts, and entry and exit dates, with an ad banner above them. When the default preference
 * veri_sakla is true, which is its default, the fields are refilled from the prefs10 store at
 * start and written back there after each accepted calculation. Tapping a date label opens a
 * picker that starts on the label's d.m.yyyy date, and one of two listeners writes the chosen date
 * back to that label. The calculate button validates the inputs and passes all six texts as
 * strings in a Bundle to TazminatHesaplaSonuc, which replaces this fragment and goes on the back
 * stack.
 */
package com.sollanex.maashesapla;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class TazminatHesapla extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tazminat_hesapla, container, false);
        // prefSettings holds the last accepted inputs under the same keys the result Bundle uses.
        // settings is read here only for the veri_sakla switch.
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());


        LinearLayout reklam=view.findViewById(R.id.reklam);
        final TextView giris=view.findViewById(R.id.giris);
        final TextView cikis=view.findViewById(R.id.cikis);
        final EditText brut=view.findViewById(R.id.brut);
        final EditText ikramiye=view.findViewById(R.id.ikramiye);
        final EditText yemekulasim=view.findViewById(R.id.ekler);
        final EditText diger=view.findViewById(R.id.diger);
        // takvim is taken once, when the view is created, so a picker opened from a label that
        // still shows the placeholder starts on that day's date.
        final Calendar takvim = Calendar.getInstance();
        Button hesapla=view.findViewById(R.id.button);
        // Because the default is true, inputs are restored and saved unless the setting has been
        // turned off.
        Boolean veriSakla=settings.getBoolean("veri_sakla",true);

        // The banner is built in code and added to the reklam container, so the layout needs only
        // an empty LinearLayout with that id.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.reklam_kimligi));
        reklam.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build());

        if (veriSakla) {

            String brutMetin,ikramiyeMetin,yemekulasimMetin,digerMetin; String girisTarihi,cikisTarihi;
            brutMetin=prefSettings.getString("brut","");
            ikramiyeMetin=prefSettings.getString("ikramiye","");
            yemekulasimMetin=prefSettings.getString("yemekulasim","");
            digerMetin=prefSettings.getString("diger","");
            // The dates default to the same placeholder text the click handlers test for, so a
            // date that was never saved leaves its label in the choose state.
            girisTarihi=prefSettings.getString("giris","Seçmek için tıklayın");
            cikisTarihi=prefSettings.getString("cikis","Seçmek için tıklayın");

            // Saved empty strings are skipped, so those fields keep whatever the layout gives
            // them.
            if (!brutMetin.equals("")) { brut.setText(brutMetin); }
            if (!ikramiyeMetin.equals("")) { ikramiye.setText(ikramiyeMetin); }
            if (!yemekulasimMetin.equals("")) { yemekulasim.setText(yemekulasimMetin); }
            if (!digerMetin.equals("")) { diger.setText(digerMetin); }
            if(!girisTarihi.equals("Seçmek için tıklayın") || !girisTarihi.equals("")) { giris.setText(girisTarihi);}
            if(!cikisTarihi.equals("Seçmek için tıklayın") || !cikisTarihi.equals("")) { cikis.setText(cikisTarihi);}

        }

        giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goster0=giris.getText().toString();
                // The placeholder means no date has been picked yet, so the picker opens on today.
                // Any other text is a d.m.yyyy date written by ondate or restored from prefs.
                if (goster0.equals("Seçmek için tıklayın")) {
                    showDatePicker(takvim.get(Calendar.YEAR),takvim.get(Calendar.MONTH),takvim.get(Calendar.DAY_OF_MONTH));
                }
                else {
                    String[] parcala = goster0.split("\\.");
                    // The picker takes a zero-based month, so 5.3.2019 splits into 5, 3 and 2019
                    // and opens on year 2019, month 2, day 5.
                    showDatePicker(Integer.valueOf(parcala[2]), Integer.valueOf(parcala[1])-1, Integer.valueOf(parcala[0]));
                }
            }
        });
        // This mirrors the entry handler but calls showDatePicker2, so the chosen date lands in
        // cikis instead of giris.
        cikis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goster=cikis.getText().toString();
                if (goster.equals("Seçmek için tıklayın")) {
                    showDatePicker2(takvim.get(Calendar.YEAR),takvim.get(Calendar.MONTH),takvim.get(Calendar.DAY_OF_MONTH));
                }
                else {
                    String[] parcala = goster.split("\\.");
                    showDatePicker2(Integer.valueOf(parcala[2]), Integer.valueOf(parcala[1])-1, Integer.valueOf(parcala[0]));
                }
            }
        });

        hesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toasts use the application context rather than the activity.
                Context baglam=getActivity().getApplicationContext();
                Boolean kontrol2=false;
                String tarih1=giris.getText().toString();
                String tarih2=cikis.getText().toString();
                String brutMetin=brut.getText().toString();
                String ikramiyeMetin=ikramiye.getText().toString();
                String yemekulasimMetin=yemekulasim.getText().toString();
                String digerMetin=diger.getText().toString();
                // kontrol is true only when neither label equals the placeholder resource string.
                // The labels are split and parsed only in that case, so placeholder text never
                // reaches Integer.valueOf.
                Boolean kontrol= (!TextUtils.equals(tarih1, getResources().getString(R.string.secmekicintiklayin))) && (!TextUtils.equals(tarih2, getResources().getString(R.string.secmekicintiklayin)));
                if(kontrol) {
                    String[] parcala1 = tarih1.split("\\.");
                    String[] parcala2 = tarih2.split("\\.");
                    Integer gun1 = Integer.valueOf(parcala1[0]);
                    Integer gun2 = Integer.valueOf(parcala2[0]);
                    Integer ay1 = Integer.valueOf(parcala1[1]);
                    Integer ay2 = Integer.valueOf(parcala2[1]);
                    Integer yil1 = Integer.valueOf(parcala1[2]);
                    Integer yil2 = Integer.valueOf(parcala2[2]);

                    // Dates are compared year first, then month, then day, and the exit must be
                    // strictly later. For example, 1.3.2019 to 1.3.2019 gives false, while
                    // 31.12.2018 to 1.1.2019 gives true on the year alone.
                    kontrol2 = ((yil2 > yil1) || (yil2.equals(yil1) && (ay2 > ay1)) || (yil2.equals(yil1) && ay2.equals(ay1) && gun2 > gun1));
                }

                // A missing gross wage or a missing date is reported before the date order is
                // checked, and so is a wage field that is not a number. The other wage fields may be
                // empty, and the result screen reads them as 0.
                if (TextUtils.isEmpty(brutMetin) || (!kontrol) || Functions.sayiDegil(brutMetin, ikramiyeMetin, yemekulasimMetin, digerMetin)) {
                    // One message covers a missing wage, a missing date and a non-numeric wage
                    // field.
                    Toast.makeText(baglam,
                            "Lütfen brüt maaş ve tarih bölümlerini doldurunuz", Toast.LENGTH_LONG).show();
                }

               else if (!kontrol2) {
                    // This is reached only when the wages and both dates are valid but the exit is
                    // not after the entry.
                    Toast.makeText(baglam, "Lütfen işe giriş-çıkış tarihlerini kontrol ediniz" , Toast.LENGTH_LONG).show();
                }

                else {

                    // These keys match the ones TazminatHesaplaSonuc reads from its arguments. The
                    // texts go over unparsed, and the result screen turns an empty one into 0.
                    Bundle gonder = new Bundle();
                    gonder.putString("giris",tarih1); gonder.putString("cikis",tarih2);
                    gonder.putString("brut",brutMetin); gonder.putString("ikramiye",ikramiyeMetin);
                    gonder.putString("yemekulasim",yemekulasimMetin); gonder.putString("diger",digerMetin);

                    if (veriSakla) {
                        // Saving happens only after validation passes, so the restore at startup
                        // always reads back the last accepted inputs.
                        SharedPreferences.Editor prefSettingsEditor = prefSettings.edit();
                        prefSettingsEditor.putString("giris", tarih1); prefSettingsEditor.putString("cikis", tarih2);
                        prefSettingsEditor.putString("brut", brutMetin); prefSettingsEditor.putString("ikramiye", ikramiyeMetin);
                        prefSettingsEditor.putString("yemekulasim", yemekulasimMetin); prefSettingsEditor.putString("diger", digerMetin);
                        prefSettingsEditor.apply();
                    }

                    TazminatHesaplaSonuc git2 = new TazminatHesaplaSonuc(); git2.setArguments(gonder);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Because of addToBackStack, the back key and the result screen's popBackStack
                    // both return to this form.
                    transaction.replace(R.id.content_main, git2); transaction.addToBackStack(null); transaction.commit();
                }

            }


                                 });
        return  view;
    }

    /**
     * ondate finds the giris label through the activity, so it needs the fragment to be attached.
     * It adds 1 to the picker's zero-based month and does not pad, so day 5 of month index 2 in
     * 2019 becomes 5.3.2019, the format the click handlers split.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int yil, int ay, int gun) {
            TextView giristarih=getActivity().findViewById(R.id.giris);
            giristarih.setText(String.valueOf(gun) + "." + String.valueOf(ay + 1) + "." + String.valueOf(yil));
        }
    };

    /**
     * This is the same conversion as ondate, but for the cikis label.
     */
    DatePickerDialog.OnDateSetListener ondate2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int yil, int ay, int gun) {
            TextView cikistarih=getActivity().findViewById(R.id.cikis);
            cikistarih.setText(String.valueOf(gun) + "." + String.valueOf(ay + 1) + "." + String.valueOf(yil));
        }
    };

    /**
     * This opens the picker for the entry date. It differs from showDatePicker2 only in the
     * callback, ondate, which decides which label gets the result.
     */
    private void showDatePicker(int senelik, int aylik, int gunluk) {
        DatePickerFragment date = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("year", senelik); // Pre-selected year
        args.putInt("month", aylik); // Pre-selected month
        args.putInt("day", gunluk); // Pre-selected day
        date.setArguments(args);
        // Set call back to capture selected date
        date.setCallBack(ondate);
        // Showing the picker through the fragment manager means its callback runs after this
        // method has returned.
        date.show(getFragmentManager(), "Tarih Seçiniz");
    }

    private void showDatePicker2(int senelik, int aylik, int gunluk) {
        DatePickerFragment date = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("year", senelik); // Pre-selected year
        args.putInt("month", aylik); // Pre-selected month
        args.putInt("day", gunluk); // Pre-selected day
        date.setArguments(args);
        // Set call back to capture selected date
        date.setCallBack(ondate2);
        date.show(getFragmentManager(), "Tarih Seçiniz");
    }

}
