/*
 * Works out annual leave days from a hire date, a birth date, an employee type chosen by radio
 * button and a calculation year chosen in a spinner. Tapping either date text opens a
 * DatePickerFragment through showDatePicker or showDatePicker2, and the matching listener writes
 * the picked date back as "day.month.year" text. The calculate button parses those same texts,
 * finds age and seniority in completed years as of today, reads the tier table for the chosen year
 * from a raw properties resource and shows the day count in a dialog. When the "veri_sakla"
 * default preference is true, the last inputs are restored when the view is created and saved
 * after each successful calculation in the "prefs10" preferences.
 */
package com.sollanex.maashesapla;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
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
import java.util.Calendar;
import java.util.Properties;

public class YillikIzin extends Fragment {

    /**
     * Writes the picked hire date into R.id.giris with a 1-based month and no zero padding, so
     * picker values 2020, 0, 5 become "5.1.2020". The view is looked up through getActivity(), so
     * this depends on the fragment still being attached when the picker returns.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            TextView tw = getActivity().findViewById(R.id.giris);
            tw.setText(String.valueOf(dayOfMonth) + "." + String.valueOf((monthOfYear + 1)) + "." + String.valueOf(year));

        }
    };

    /**
     * Same format as ondate but for the birth date view; the click handlers and the calculation
     * split this text on dots in day, month, year order, so both listeners must keep that order.
     */
    DatePickerDialog.OnDateSetListener ondate2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            TextView tw = getActivity().findViewById(R.id.dogum);
            tw.setText(String.valueOf(dayOfMonth) + "." + String.valueOf((monthOfYear + 1)) + "." + String.valueOf(year));

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_yillik_izin, container, false);
        // The saved inputs live in their own private "prefs10" file, while the switch that turns
        // saving on or off is read from the default preferences below.
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        SharedPreferences privatePrefs;

        privatePrefs = PreferenceManager.getDefaultSharedPreferences(getActivity() /* Activity context */);
        final LinearLayout lr = v.findViewById(R.id.reklam);

        final Spinner hesaplamayili = v.findViewById(R.id.hesaplamayili);
        final RadioGroup calisanturu = v.findViewById(R.id.calisanturu);
        final RadioButton rb1 = v.findViewById(R.id.memur);
        final RadioButton rb2 = v.findViewById(R.id.diger);
        final TextView giris = v.findViewById(R.id.giris);
        final TextView dogum = v.findViewById(R.id.dogum);

        final Calendar calender = Calendar.getInstance();
        Button btnhesapla = v.findViewById(R.id.button);
        // Defaults to true, so inputs are restored and saved unless the preference has been set to
        // false.
        Boolean veri_sakla = privatePrefs.getBoolean("veri_sakla", true);
        // The banner is built in code and placed inside the R.id.reklam container from the
        // inflated layout.
        final AdView adMobView = new AdView(getActivity());
        adMobView.setAdSize(AdSize.SMART_BANNER);
        adMobView.setAdUnitId(getString(R.string.reklam_kimligi));

        lr.addView(adMobView);

        // BANNER REKLAMI TESTTE BU KOD İLE GÖSTER
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")     // GERÇEK CİHAZLARDA GÖRMEK İÇİN TEST İÇİN KULLANILIR
                .build();

        adMobView.loadAd(adRequest);

        // A stored "calisanturu" of 1 checks the memur button; any other value, including the 0
        // default when nothing was saved, checks the other one. Missing dates fall back to the
        // placeholder string, which the click handlers and the button treat as "not chosen yet";
        // an empty stored string leaves the layout's own text.
        if (veri_sakla == true) {
            Integer calisan = prefSettings.getInt("calisanturu", 0);
            String gr = prefSettings.getString("giris", this.getResources().getString(R.string.secmekicintiklayin));
            String dg = prefSettings.getString("dogum", this.getResources().getString(R.string.secmekicintiklayin));
            if (calisan == 1) {
                rb1.setChecked(true);
            } else {
                rb2.setChecked(true);
            }
            if (!gr.equals("")) {
                giris.setText(gr);
            }
            if (!dg.equals("")) {
                dogum.setText(dg);
            }
        }


        // While the text is still the placeholder the picker opens one year before today;
        // otherwise the text is split back into day, month and year and the month is shifted to
        // 0-based, so "5.1.2020" opens the picker at 2020, 0, 5.
        giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tarih = giris.getText().toString();
                if (tarih.equals(getResources().getString(R.string.secmekicintiklayin))) {
                    showDatePicker((calender.get(Calendar.YEAR) - 1), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
                } else {
                    String[] iki = tarih.split("\\.");
                    int gun = Integer.valueOf(iki[0]);
                    int ay = Integer.valueOf(iki[1]);
                    int yil = Integer.valueOf(iki[2]);
                    showDatePicker(yil, ay - 1, gun);
                }
            }
        });

        dogum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tarih = dogum.getText().toString();
                if (tarih.equals(getResources().getString(R.string.secmekicintiklayin))) {
                    // The birth date picker starts 18 years before today when no date has been
                    // chosen yet.
                    showDatePicker2((calender.get(Calendar.YEAR) - 18), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
                } else {
                    String[] iki = tarih.split("\\.");
                    int gun = Integer.valueOf(iki[0]);
                    int ay = Integer.valueOf(iki[1]);
                    int yil = Integer.valueOf(iki[2]);
                    showDatePicker2(yil, ay - 1, gun);
                }

            }
        });

        btnhesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date is the reference for both age and seniority; the month is made
                // 1-based to match the parsed date texts.
                Calendar rightNow = Calendar.getInstance();
                Context context = getActivity().getApplicationContext();
                Resources res = getActivity().getApplicationContext().getResources();

                int gun = rightNow.get(Calendar.DAY_OF_MONTH);
                int ay = rightNow.get(Calendar.MONTH) + 1;
                int yil = rightNow.get(Calendar.YEAR);
                // Holds the checked button's view id, which is compared with R.id.memur inside the
                // calculation.
                int calisan = calisanturu.getCheckedRadioButtonId();
                String girG = giris.getText().toString();
                String dogG = dogum.getText().toString();
                Integer GirisGun = 0;
                Integer DogumGun = 0;
                Integer GirisAy = 0;
                Integer DogumAy = 0;
                Integer GirisYil = 0;
                Integer DogumYil = 0;
                // Set only when the birth year is strictly before the hire year. A same or later
                // birth year is rejected with the "check dates" toast.
                Boolean dogumGiristenOnce = false; //tarihsizlik kontrolü, kullanıcı yanlış tarih girdiğinde bunun önüne geçilecek
                // The spinner item's text chooses which raw resource supplies the tier table.
                String hyil = hesaplamayili.getSelectedItem().toString(); //seçili olan hesaplama yılını tutar
                Boolean basarili = true;

                // iki tarih de seçilmiş olmalı
                if (TextUtils.equals(girG, getResources().getString(R.string.secmekicintiklayin))
                        || (TextUtils.equals(dogG, getResources().getString(R.string.secmekicintiklayin)))) {
                    basarili = false;
                }
                // Parsing runs only when both dates were chosen. The order check looks at years
                // alone, so birth 31.12.2000 with hire 1.1.2001 passes and a shared year fails.
                if (basarili == true) {

                    String[] girişdizi = girG.split("\\.");
                    String[] dogumdizi = dogG.split("\\.");
                    GirisGun = Integer.valueOf(girişdizi[0]);
                    DogumGun = Integer.valueOf(dogumdizi[0]);
                    GirisAy = Integer.valueOf(girişdizi[1]);
                    DogumAy = Integer.valueOf(dogumdizi[1]);
                    GirisYil = Integer.valueOf(girişdizi[2]);
                    DogumYil = Integer.valueOf(dogumdizi[2]);
                    if (DogumYil < GirisYil) {
                        dogumGiristenOnce = true;
                    }
                }
                Integer dosya;
                // Texts "2015" to "2020" each pick their own file; any other text uses h2021.
                switch (hyil) {
                    case "2015":
                        dosya = R.raw.h2015;
                        break;
                    case "2016":
                        dosya = R.raw.h2016;
                        break;
                    case "2017":
                        dosya = R.raw.h2017;
                        break;
                    case "2018":
                        dosya = R.raw.h2018;
                        break;
                    case "2019":
                        dosya = R.raw.h2019;
                        break;
                    case "2020":
                        dosya = R.raw.h2020;
                        break;
                    default: // diğer yıllar için h2021 kullanılır
                        dosya = R.raw.h2021;
                        break;
                }
                // Only when both dates are set and the birth year is earlier is anything
                // calculated; a missing date gives the fill-in toast and a bad order gives the
                // check-dates toast.
                if (basarili == true && dogumGiristenOnce == true) {
                    try {
                        InputStream raw = res.openRawResource(dosya);
                        Properties properties = new Properties();
                        // Properties.load reads key=value lines from the stream, which is closed
                        // only after loading succeeds.
                        properties.load(raw);
                        raw.close();


                        String yillik1 = properties.getProperty("yillikizinsure1");
                        String yillik2 = properties.getProperty("yillikizinsure2");
                        String yillik3 = properties.getProperty("yillikizinsure3");
                        String yillik4 = properties.getProperty("yillikizinsure4");
                        String memuryillik1 = properties.getProperty("memuryillikizinsure1");
                        String memuryillik2 = properties.getProperty("memuryillikizinsure2");
                        String memuryillik3 = properties.getProperty("memuryillikizinsure3");

                        // Each of these seven keys must be present and hold at least two
                        // comma-separated integers: a seniority bound in years first, then a
                        // number of leave days.
                        String[] y1 = yillik1.split(",");
                        String[] y2 = yillik2.split(",");
                        String[] y3 = yillik3.split(",");
                        String[] y4 = yillik4.split(",");
                        String[] my1 = memuryillik1.split(",");
                        String[] my2 = memuryillik2.split(",");
                        String[] my3 = memuryillik3.split(",");

                        int SonucYillikTutar = 0;

                        int[] yillikizinsure1 = new int[2];
                        int[] yillikizinsure2 = new int[2];
                        int[] yillikizinsure3 = new int[2];
                        int[] yillikizinsure4 = new int[2];
                        int[] memuryillikizinsure1 = new int[2];
                        int[] memuryillikizinsure2 = new int[2];
                        int[] memuryillikizinsure3 = new int[2];

                        yillikizinsure1[0] = Integer.valueOf(y1[0]);
                        yillikizinsure1[1] = Integer.valueOf(y1[1]);
                        yillikizinsure2[0] = Integer.valueOf(y2[0]);
                        yillikizinsure2[1] = Integer.valueOf(y2[1]);
                        yillikizinsure3[0] = Integer.valueOf(y3[0]);
                        yillikizinsure3[1] = Integer.valueOf(y3[1]);
                        yillikizinsure4[0] = Integer.valueOf(y4[0]);
                        yillikizinsure4[1] = Integer.valueOf(y4[1]);

                        memuryillikizinsure1[0] = Integer.valueOf(my1[0]);
                        memuryillikizinsure1[1] = Integer.valueOf(my1[1]);
                        memuryillikizinsure2[0] = Integer.valueOf(my2[0]);
                        memuryillikizinsure2[1] = Integer.valueOf(my2[1]);
                        memuryillikizinsure3[0] = Integer.valueOf(my3[0]);
                        memuryillikizinsure3[1] = Integer.valueOf(my3[1]);
                        boolean memur = false;
                        if (calisan == R.id.memur) {
                            memur = true;
                        } else {
                            memur = false;
                        }

                        // Age counts completed years: the year difference, minus one if this
                        // year's birthday is still ahead. Today 10.3.2024 and birth 15.6.2000 give
                        // 24, then month 6 > 3 gives 23. A birth year not before the current year
                        // leaves age at 0 with no adjustment.
                        Integer yas = 0;
                        if (yil > DogumYil) {
                            yas = (yil) - (DogumYil);
                        }
                        if (yas != 0) {
                            if (DogumAy > ay) {
                                yas = yas - 1;
                            } else if ((DogumAy == ay) && (DogumGun > gun)) {
                                yas = yas - 1;
                            }
                        }
                        // Seniority is counted the same way from the hire date: hire 20.3.2019 and
                        // today 10.3.2024 give 5, then the same month with day 20 > 10 gives 4.
                        Integer kidemyil = 0;
                        if (yil > GirisYil) {
                            kidemyil = (yil) - (GirisYil);
                        }
                        if (kidemyil != 0) {
                            if (GirisAy > ay) {
                                kidemyil = kidemyil - 1;
                            } else if ((GirisAy == ay) && (GirisGun > gun)) {
                                kidemyil = kidemyil - 1;
                            }
                        }
                        //---------YILLIK İZİN HESAPLAMA-----
                        if (memur == false) {
                            if ((kidemyil < yillikizinsure1[0])) {
                                SonucYillikTutar = yillikizinsure1[1];
                            } else if (kidemyil >= yillikizinsure1[0] && kidemyil < yillikizinsure2[0]) {
                                SonucYillikTutar = yillikizinsure2[1];
                            } else if (kidemyil >= yillikizinsure2[0] && kidemyil < yillikizinsure3[0]) {
                                SonucYillikTutar = yillikizinsure3[1];
                            } else if (kidemyil >= yillikizinsure3[0]) {
                                SonucYillikTutar = yillikizinsure4[1];
                            }
                        } else {
                            // Memur employees use two bounds and three day values in the same
                            // banded way: below the first bound takes the first value and at or
                            // above the second takes the third.
                            if (kidemyil < memuryillikizinsure1[0]) {
                                SonucYillikTutar = memuryillikizinsure1[1];
                            } else if (kidemyil >= memuryillikizinsure1[0] && kidemyil < memuryillikizinsure2[0]) {
                                SonucYillikTutar = memuryillikizinsure2[1];
                            } else if (kidemyil >= memuryillikizinsure2[0]) {
                                SonucYillikTutar = memuryillikizinsure3[1];
                            }
                        }


                        // sonuç penceresi
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        // Inflated with a null parent because the AlertDialog attaches the view
                        // itself through setView.
                        View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_yillik_izin, null);
                        TextView alt = dialogView.findViewById(R.id.tv_sonuc);
                        String sonuc = "";
                        // A result of 0 means the table gives no leave for this seniority; the
                        // dialog shows the negative message and "Bulunmamakta" is what gets saved.
                        if (SonucYillikTutar == 0) {
                            alt.setText(getResources().getString(R.string.yillikizinolumsuz));
                            sonuc = "Bulunmamakta";
                        } else {
                            // 18 yaşından küçük ve 50 yaş ve üstü işçiler için en az 20 gün
                            if ((yas < 18 || yas >= 50) && SonucYillikTutar < 20 && memur == false) {
                                // The minimum is applied only to non-zero results for non-memur
                                // employees. An age of 0, which happens when the birth year is not
                                // before the current year, counts as under 18 here.
                                SonucYillikTutar = 20;
                            }
                            alt.setText(SonucYillikTutar + " " + getResources().getString(R.string.yillikizinolumlu));
                            // The saved summary is a fixed Turkish text with the day count,
                            // independent of the app's string resources.
                            sonuc = (SonucYillikTutar) + " gün";
                        }
                        builder.setTitle(getResources().getString(R.string.yillikizin));
                        builder.setView(dialogView);
                        builder.setNegativeButton(getResources().getString(R.string.kapat), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();

                        // Saving happens only after a calculation reaches the dialog, and it
                        // stores the employee type as 1 or 0, which is the form that the restore
                        // step checks. apply() writes in the background without reporting errors.
                        if (veri_sakla == true) {
                            SharedPreferences.Editor edit = prefSettings.edit();
                            edit.putString("giris", girG); // değerin giriş tarihine atanması
                            edit.putString("dogum", dogG); // değerin doğum tarihine atanması
                            edit.putInt("calisanturu", (memur ? 1 : 0)); // 0 veya 1 = (memur ? 1:0)
                            edit.putString("yillikizin", sonuc); // değerin atanması
                            edit.apply();
                        }

                    } catch (IOException e) {
                        // A failure while opening or reading the resource is only printed; the
                        // user gets no dialog and no toast.
                        e.printStackTrace();
                    }
                } else if (basarili == false) {
                    Toast.makeText(context, getResources().getString(R.string.tarihbolumlerinidoldur), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.tarihlerikontrolet), Toast.LENGTH_LONG).show();
                }
            }
        });

        return v;
    }

    /**
     * Hands the start date to DatePickerFragment through its arguments bundle under "year",
     * "month" (0-based) and "day", then attaches ondate so the result lands in the hire date view.
     */
    private void showDatePicker(final int year, final int month, final int day) {

        DatePickerFragment date = new DatePickerFragment();

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        date.setArguments(args);

        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Tarih Seçiniz");
    }

    /**
     * Identical to showDatePicker except that ondate2 receives the result, so the picked date goes
     * into the birth date view.
     */
    private void showDatePicker2(final int year, final int month, final int day) {

        DatePickerFragment date = new DatePickerFragment();

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        date.setArguments(args);

        date.setCallBack(ondate2);
        date.show(getFragmentManager(), "Tarih Seçiniz");
    }

}
