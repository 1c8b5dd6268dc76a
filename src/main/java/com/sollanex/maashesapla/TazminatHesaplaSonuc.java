/*
 * Computes and shows the end-of-employment results from the six strings in its argument Bundle:
 * length of service, a service-based amount (kidem) and a notice amount (ihbar) with their stamp
 * duty and income tax, and a net total. The exit year chooses one raw properties file of
 * parameters: a wage ceiling per month, a stamp rate, notice steps and weeks, and four tax
 * brackets. These are parsed before any arithmetic. If the file cannot be found or read, a toast
 * is shown and the result fields are left as the layout had them. Otherwise the totals are shown,
 * and when veri_sakla is on, the net total is also stored in prefs10.
 */
package com.sollanex.maashesapla;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class TazminatHesaplaSonuc extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tazminat_hesapla_sonuc, container, false);
        Context baglam = getActivity().getApplicationContext();
        LinearLayout reklam=view.findViewById(R.id.reklam);
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final NumberFormat para = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
        Button geri = view.findViewById(R.id.button2);
        // Both calendars start at the current moment, and later only their day, month and year are
        // set, so they share a time of day.
        final Calendar ilktakvim = Calendar.getInstance();
        final Calendar sontakvim = Calendar.getInstance();
        final TextView veriyili = view.findViewById(R.id.veriyili);
        Boolean veriSakla = settings.getBoolean("veri_sakla", true);

        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.reklam_kimligi));
        reklam.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build());


        final TextView calismasuresi = view.findViewById(R.id.tv_calisma_suresi);
        final TextView brutkidem = view.findViewById(R.id.tv_brutkidem);
        final TextView netkidem = view.findViewById(R.id.tv_netkidem);
        final TextView netihbar = view.findViewById(R.id.tv_netihbar);
        final TextView ihbargunu = view.findViewById(R.id.tv_ihbargunu);
        final TextView brutihbar = view.findViewById(R.id.tv_brutihbar);
        final TextView tv_gelir = view.findViewById(R.id.tv_gelir);
        final TextView tv_kidemdamga = view.findViewById(R.id.tv_kidemdamga);
        final TextView tv_ihbardamga = view.findViewById(R.id.tv_ihbardamga);
        final TextView tv_nettoplam = view.findViewById(R.id.tv_net_toplam);

        // Bundle kullanılarak tarih ve ücret bilgileri alınıyor
        Bundle al = getArguments();
        String girisTarihi = al.getString("giris", "");
        String cikisTarihi = al.getString("cikis", "");
        String brutMetin = al.getString("brut", "");
        String ikramiyeMetin = al.getString("ikramiye", "");
        String yemekulasimMetin = al.getString("yemekulasim", "");
        String digerMetin = al.getString("diger", "");

        Float brutMaas, ikramiye, yemekulasim, diger;

        // An empty amount counts as 0, and any other text is parsed with Float.valueOf. The same
        // rule applies to all four amounts.
        if (brutMetin.equals("")) {
            brutMaas = 0f;
        } else {
            brutMaas = Float.valueOf(brutMetin);
        }

        if (ikramiyeMetin.equals("")) {
            ikramiye = 0f;
        } else {
            ikramiye = Float.valueOf(ikramiyeMetin);
        }

        if (yemekulasimMetin.equals("")) {
            yemekulasim = 0f;
        } else {
            yemekulasim = Float.valueOf(yemekulasimMetin);
        }

        if (digerMetin.equals("")) {
            diger = 0f;
        } else {
            diger = Float.valueOf(digerMetin);
        }


        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This returns to the input form, which was put on the back stack before this
                // fragment was shown.
                getFragmentManager().popBackStack();


            }
        });
        Resources kaynak = getResources();
        String[] cikisParca = cikisTarihi.split("\\.");
        int yilSirasi;
        // Exit years 2015 to 2020 each get their own index. Any other year, earlier or later,
        // falls to index 6 and uses the h2021 file.
        switch (cikisParca[2]) {
            case "2015":
                yilSirasi = 0;
                break;

            case "2016":
                yilSirasi = 1;
                break;

            case "2017":
                yilSirasi = 2;
                break;

            case "2018":
                yilSirasi = 3;
                break;

            case "2019":
                yilSirasi = 4;
                break;

            case "2020":
                yilSirasi = 5;
                break;

            default:
                yilSirasi = 6;
                break;

        }
        // The order of this array must match the yilSirasi values 0 to 6.
        Integer[] dosyalar = { R.raw.h2015,R.raw.h2016,R.raw.h2017,R.raw.h2018,R.raw.h2019,R.raw.h2020,R.raw.h2021 };
        int dosya = dosyalar[yilSirasi];

        veriyili.setText("» Bu tablo " + cikisParca[2] + " yılı verileri esas alınarak hesaplanmıştır.");

        try {

            // The file is read as key=value lines by Properties.load. If it is missing,
            // NotFoundException jumps straight to the toast at the end.
            InputStream rawResource = kaynak.openRawResource(dosya);
            Properties properties = new Properties();
            properties.load(rawResource);
            rawResource.close();

            // Each value is a comma-separated list. Each dilim has an upper bound and a percent
            // rate, ihbarbasamak has three month thresholds, ihbarhafta has four week counts, and
            // maksimumbrut has one ceiling per month.
            String maksimumbrut = properties.getProperty("maksimumbrut");
            Float damgaorani = Float.valueOf(properties.getProperty("damgaorani"));
            String ihbarbasamak = properties.getProperty("ihbarbasamak");
            String ihbarhafta = properties.getProperty("ihbarhafta");
            String dilim1 = properties.getProperty("dilim1");
            String dilim2 = properties.getProperty("dilim2");
            String dilim3 = properties.getProperty("dilim3");
            String dilim4 = properties.getProperty("dilim4");



            int yildanKalanGun, hizmetAy, hizmetYil, hizmetToplamAy, hizmetGun;


            String[] girisParca = girisTarihi.split("\\.");
            String[] dilim1Dizi = dilim1.split(",");
            String[] dilim2Dizi = dilim2.split(",");
            String[] dilim3Dizi = dilim3.split(",");
            String[] dilim4Dizi = dilim4.split(",");
            String[] ihbarbasamakDizi = ihbarbasamak.split(",");
            String[] ihbarhaftaDizi = ihbarhafta.split(",");
            String[] maksimumbrutDizi = maksimumbrut.split(",");
            float[] vergiDilim1 = {Float.valueOf(dilim1Dizi[0]), Float.valueOf(dilim1Dizi[1])};
            float[] vergiDilim2 = {Float.valueOf(dilim2Dizi[0]), Float.valueOf(dilim2Dizi[1])};
            float[] vergiDilim3 = {Float.valueOf(dilim3Dizi[0]), Float.valueOf(dilim3Dizi[1])};
            float[] vergiDilim4 = {Float.valueOf(dilim4Dizi[0]), Float.valueOf(dilim4Dizi[1])};
            // The three thresholds, in increasing order, split the service months into the four
            // notice tiers that ihbarHafta matches by position.
            int[] ihbarBasamak = {Integer.valueOf(ihbarbasamakDizi[0]), Integer.valueOf(ihbarbasamakDizi[1]), Integer.valueOf(ihbarbasamakDizi[2])};
            int[] ihbarHafta = {Integer.valueOf(ihbarhaftaDizi[0]), Integer.valueOf(ihbarhaftaDizi[1]), Integer.valueOf(ihbarhaftaDizi[2]), Integer.valueOf(ihbarhaftaDizi[3])};


            // Calendar ayları 0'dan başlar
            ilktakvim.set(Calendar.DAY_OF_MONTH, Integer.parseInt(girisParca[0]));
            ilktakvim.set(Calendar.MONTH, Integer.parseInt(girisParca[1]) - 1);
            ilktakvim.set(Calendar.YEAR, Integer.parseInt(girisParca[2]));
            sontakvim.set(Calendar.DAY_OF_MONTH, Integer.parseInt(cikisParca[0]));
            sontakvim.set(Calendar.MONTH, Integer.parseInt(cikisParca[1]) - 1);
            sontakvim.set(Calendar.YEAR, Integer.parseInt(cikisParca[2]));
            // The ceiling is chosen by exit month, so an exit in March reads the third
            // maksimumbrut entry.
            Float maxbrut=Float.valueOf(maksimumbrutDizi[Integer.valueOf(cikisParca[1])-1]);


            long baslangiczaman = ilktakvim.getTimeInMillis();
            long bitiszaman = sontakvim.getTimeInMillis();
            long milisaniye = bitiszaman - baslangiczaman;
            // This integer division keeps whole days only, so a partial day is dropped.
            long gun = milisaniye / (1000 * 60 * 60 * 24);

            // Service is split with 365-day years and 30-day months. For example, 800 days gives 2
            // years, and the remaining 70 days give 2 months and 10 days.
            hizmetYil = (int) Math.floor(gun / 365);
            hizmetAy = (int) Math.floor((gun % 365) / 30);
            yildanKalanGun = (int) gun % 365;
            hizmetGun = yildanKalanGun % 30;
            // Bonus and other amounts are spread over 12 months, while meal and transport are
            // added as they stand. For example, 10000 + 6000/12 + 500 + 0 gives 11000.
            float giydirilmisBrut = (brutMaas + (ikramiye / 12) + yemekulasim + (diger / 12));

        // The wage base used for kidem cannot exceed the exit month's ceiling.
        if (giydirilmisBrut > maxbrut) {
            giydirilmisBrut=maxbrut;
        }


            // Brüt kıdem: yıl, ay ve gün payları toplanıyor
            float aylikPay = giydirilmisBrut / 12;
            // Months are valued at a twelfth of the wage and days at a 365th. With 12000, 2 years,
            // 2 months and 10 days give 24000 + 2000 + about 328.77, which is about 26328.77.
            float ayPayi = (aylikPay * hizmetAy);
            float gunlukPay = (giydirilmisBrut / 365);
            float gunPayi = gunlukPay * hizmetGun;

            float kidemBrut = (hizmetYil * giydirilmisBrut) + ayPayi + gunPayi;
            // damgaorani is a per-thousand rate, so the amount is first divided by 1000.
            float kidemDamga = (kidemBrut / 1000) * damgaorani;
            float kidemNet = kidemBrut - kidemDamga;

            // İhbar süresi çalışılan aya göre hafta olarak belirleniyor
            hizmetToplamAy = (int) Math.floor(gun / 30);
            int ihbargun;
            // With thresholds of 6, 18 and 36 and 20 months of service, the first two tests fail
            // and the third matches, so the notice is ihbarHafta[2] weeks times 7 days.
            if (hizmetToplamAy < ihbarBasamak[0]) {
                ihbargun = ihbarHafta[0] * 7;
            } else if ((hizmetToplamAy >= ihbarBasamak[0]) && (hizmetToplamAy < ihbarBasamak[1])) {
                ihbargun = ihbarHafta[1] * 7;
            } else if ((hizmetToplamAy >= ihbarBasamak[1]) && (hizmetToplamAy < ihbarBasamak[2])) {
                ihbargun = ihbarHafta[2] * 7;
            } else {
                ihbargun = ihbarHafta[3] * 7;
            }

            // The notice amount uses the plain gross wage, not the capped wage with extras, at a
            // daily rate of wage/30. For example, 9000 over 28 days gives 8400.
            float ihbarBrut = (brutMaas / 30.0f) * ihbargun;

            // Gelir vergisi dilimlere göre hesaplanıyor
            float dilimUstu;
            float dilim1Tutar;
            // Tax is progressive: up to the dilim1 bound at rate 1, then up to dilim2 at rate 2,
            // then up to dilim3 at rate 3, and anything above dilim3 at rate 4. dilimUstu carries
            // the amount above the current bound, and 0 stops later brackets. The bounds must
            // increase.
            if (ihbarBrut > vergiDilim1[0]) {
                dilimUstu = ihbarBrut - vergiDilim1[0]; dilim1Tutar = vergiDilim1[0];
            } else {
                dilimUstu = 0; dilim1Tutar = ihbarBrut;
            }
            // Suppose the bounds are 1000, 3000 and 5000 and the rates are 10, 20, 30 and 40. An
            // amount of 3500 is taxed 100 on the first 1000, 400 on the next 2000 and 150 on 500.
            // dilimUstu then becomes 0, so bracket 4 adds nothing and the total is 650.
            float dilim1Vergi = (dilim1Tutar / 100) * vergiDilim1[1];
            float dilim2Vergi = 0.0f;
            if (dilimUstu != 0) {
                float dilim2Tutar;
                if (ihbarBrut > vergiDilim2[0]) { dilimUstu = ihbarBrut - vergiDilim2[0]; dilim2Tutar = vergiDilim2[0] - vergiDilim1[0]; } else { dilimUstu = 0; dilim2Tutar = ihbarBrut - vergiDilim1[0]; }
                dilim2Vergi = (dilim2Tutar / 100) * vergiDilim2[1];
            }
            float dilim3Vergi = 0.0f;
            if (dilimUstu != 0) {
                float dilim3Tutar;
                if (ihbarBrut > vergiDilim3[0]) { dilimUstu = ihbarBrut - vergiDilim3[0]; dilim3Tutar = (vergiDilim3[0] - vergiDilim2[0]); } else { dilimUstu = 0; dilim3Tutar = ihbarBrut - vergiDilim2[0]; }
                dilim3Vergi = (dilim3Tutar / 100) * vergiDilim3[1];
            }
            // Bracket 4 applies only when dilimUstu is still non-zero after bracket 3, which means
            // the amount lies above the third bound.
            float dilim4Vergi = dilimUstu != 0 ? ((dilimUstu / 100) * vergiDilim4[1]) : 0.0f;
            float gelirVergisi = dilim1Vergi + dilim2Vergi + dilim3Vergi + dilim4Vergi;
            float ihbarDamga = (ihbarBrut / 1000) * damgaorani;
            // Only the notice amount is charged income tax, while kidem above carries stamp duty
            // alone.
            float ihbarNet = (ihbarBrut - gelirVergisi - ihbarDamga);

            //----------Toplama İşlemleri-------------------------------------------------
            String kidemBrutYazi;
            String kidemNetYazi;
            String kidemDamgaYazi;
            float nettoplam;
            // Under 365 days, the kidem fields are left blank, a toast explains why, and the net
            // total is the net notice amount alone.
            if (gun >= 365) {
                kidemBrutYazi = para.format(kidemBrut);
                kidemNetYazi = para.format(kidemNet);
                kidemDamgaYazi = para.format(kidemDamga);
                nettoplam = kidemNet + ihbarNet;
            } else {
                Toast.makeText(baglam, getResources().getString(R.string.biryilinaltinda), Toast.LENGTH_LONG).show();
                kidemBrutYazi = "";
                kidemNetYazi = "";
                kidemDamgaYazi = "";
                nettoplam = ihbarNet;
            }
            // The currency symbol and separators are Turkish lira's, whatever the device's locale.
            String ihbarBrutYazi = para.format(ihbarBrut);
            String gelirVergisiYazi = para.format(gelirVergisi);
            String ihbarDamgaYazi = para.format(ihbarDamga);
            String ihbarNetYazi = para.format(ihbarNet);
            String netToplamYazi = para.format(nettoplam);

            // This shows the same year, month and day split computed above, so it follows the
            // 365-day and 30-day rules.
            calismasuresi.setText(String.valueOf(hizmetYil) + " " + getResources().getString(R.string.yil) + " " + String.valueOf(hizmetAy) + " " + getResources().getString(R.string.ay) + " " + String.valueOf(hizmetGun) + " " + getResources().getString(R.string.gun));
            brutkidem.setText(kidemBrutYazi);
            netkidem.setText(kidemNetYazi);
            tv_kidemdamga.setText(kidemDamgaYazi);
            ihbargunu.setText(ihbargun + " " + getResources().getString(R.string.gun));
            brutihbar.setText(ihbarBrutYazi);
            tv_gelir.setText(gelirVergisiYazi);
            tv_ihbardamga.setText(ihbarDamgaYazi);
            netihbar.setText(ihbarNetYazi);
            tv_nettoplam.setText(netToplamYazi);

            // The stored value is the formatted lira text under the key tazminat, not a number.
            if (veriSakla) {
                SharedPreferences.Editor prefSettingsEditor = prefSettings.edit();
                prefSettingsEditor.putString("tazminat", netToplamYazi);
                prefSettingsEditor.apply();
            }
        }

        catch (Resources.NotFoundException e) { Toast.makeText(baglam,getResources().getString(R.string.dosyabulunamadi),Toast.LENGTH_LONG).show();
        } catch (IOException b){ Toast.makeText(baglam,getResources().getString(R.string.dosyayuklenemedi),Toast.LENGTH_LONG).show(); }


        return view;    }


    }
