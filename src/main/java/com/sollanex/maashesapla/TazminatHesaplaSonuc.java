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

/**
 * This screen computes severance (kıdem) and notice (ihbar) pay from the bundle values. The wage
 * ceiling, stamp rate, notice steps and tax brackets come from a raw properties file chosen by the
 * exit year.
 */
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
        final Calendar ilktakvim = Calendar.getInstance();
        final Calendar sontakvim = Calendar.getInstance();
        final TextView verifark = (TextView) view.findViewById(R.id.veriyili);
        Boolean veriSakla = settings.getBoolean("veri_sakla", true);

        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.reklam_kimligi));
        reklam.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build());


        final TextView calismasuresi = (TextView) view.findViewById(R.id.tv_calisma_suresi);
        final TextView brutkidem = (TextView) view.findViewById(R.id.tv_brutkidem);
        final TextView netkidem = (TextView) view.findViewById(R.id.tv_netkidem);
        final TextView netihbar = (TextView) view.findViewById(R.id.tv_netihbar);
        final TextView netihbar3 = (TextView) view.findViewById(R.id.tv_ihbargunu);
        final TextView brutihbar2 = (TextView) view.findViewById(R.id.tv_brutihbar);
        final TextView tv_gelir = (TextView) view.findViewById(R.id.tv_gelir);
        final TextView tv_kidemdamga = (TextView) view.findViewById(R.id.tv_kidemdamga);
        final TextView tv_ihbardamga = (TextView) view.findViewById(R.id.tv_ihbardamga);
        final TextView netplus = (TextView) view.findViewById(R.id.tv_net_toplam);

        // Bundle kullanılarak tarih ve ücret bilgileri alınıyor
        Bundle al = getArguments();
        // These keys are the ones TazminatHesapla puts into the bundle.
        String alicerik1 = al.getString("giris", "");
        String alicerik2 = al.getString("cikis", "");
        String alicerik3 = al.getString("brut", "");
        String alicerik4 = al.getString("ikramiye", "");
        String alicerik5 = al.getString("yemekulasim", "");
        String alicerik6 = al.getString("diger", "");

        Float f2, f4, f5, f6;

        // Each empty wage part counts as 0.
        if (alicerik3.equals("")) {
            f2 = (float) 0;
        } else {
            f2 = Float.valueOf(alicerik3);
        }

        if (alicerik4.equals("")) {
            f4 = (float) 0;
        } else {
            f4 = Float.valueOf(alicerik4);
        }

        if (alicerik5.equals("")) {
            f5 = (float) 0;
        } else {
            f5 = Float.valueOf(alicerik5);
        }

        if (alicerik6.equals("")) {
            f6 = (float) 0;
        } else {
            f6 = Float.valueOf(alicerik6);
        }


        final Float maasEktar1sonuc = f2;
        final Float maasEktar2sonuc = f4;
        final Float maasEktar3sonuc = f5;
        final Float maasEktar4sonuc = f6;
        final Context finalBaglam = baglam;


        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getFragmentManager().popBackStack();


            }
        });
        final Boolean veriut = veriSakla;
        Resources kaynak = getResources();
        String[] parcavericek2 = alicerik2.split("\\.");
        int katsayi;
        // Exit years 2015 to 2020 each select their own file. Any other year, earlier or later,
        // falls to index 6, the h2021 file.
        switch (parcavericek2[2]) {
            case "2015":
                katsayi = 0;
                break;

            case "2016":
                katsayi = 1;
                break;

            case "2017":
                katsayi = 2;
                break;

            case "2018":
                katsayi = 3;
                break;

            case "2019":
                katsayi = 4;
                break;

            case "2020":
                katsayi = 5;
                break;

            default:
                katsayi = 6;
                break;

        }
        // The order of this array must match the katsayi values 0 to 6.
        Integer[] resimler = { R.raw.h2015,R.raw.h2016,R.raw.h2017,R.raw.h2018,R.raw.h2019,R.raw.h2020,R.raw.h2021 };
        int dosya = resimler[katsayi];

        verifark.setText("» Bu tablo " + parcavericek2[2] + " yılı verileri esas alınarak hesaplanmıştır.");

        try {

            InputStream rawResource = kaynak.openRawResource(dosya);
            Properties properties = new Properties();
            properties.load(rawResource);
            rawResource.close();

            // Expected property formats: each "dilimN" is "upper bound,percent rate";
            // "ihbarbasamak" holds three month thresholds; "ihbarhafta" holds four week counts;
            // "maksimumbrut" holds one comma-separated ceiling per month.
            String mzblg = properties.getProperty("maksimumbrut");
            Float gzlg = Float.valueOf(properties.getProperty("damgaorani"));
            String dlm0 = properties.getProperty("ihbarbasamak");
            String dlm02 = properties.getProperty("ihbarhafta");
            String dlmm1 = properties.getProperty("dilim1");
            String dlmm2 = properties.getProperty("dilim2");
            String dlmm3 = properties.getProperty("dilim3");
            String dlmm4 = properties.getProperty("dilim4");



            Float maasEktar2 = maasEktar2sonuc, maasEktar3 = maasEktar3sonuc, maasEktar4 = maasEktar4sonuc;


            int hrf02, irf0, irf, irf2, irf3;

            if (maasEktar2 == null) {
                maasEktar2 = 0.0f;
            }
            if (maasEktar3 == null) {
                maasEktar3 = 0.0f;
            }
            if (maasEktar4 == null) {
                maasEktar4 = 0.0f;
            }


            String[] parcala1 = alicerik1.split("\\.");
            String[] parcalacals0 = dlmm1.split(",");
            String[] parcalacals02 = dlmm2.split(",");
            String[] parcalacals03 = dlmm3.split(",");
            String[] parcalacals04 = dlmm4.split(",");
            String[] parcalacals05 = dlm0.split(",");
            String[] parcalacals06 = dlm02.split(",");
            String[] parcalacals07 = mzblg.split(",");
            float[] calismasure0 = {Float.valueOf(parcalacals0[0]), Float.valueOf(parcalacals0[1])};
            float[] calismasure02 = {Float.valueOf(parcalacals02[0]), Float.valueOf(parcalacals02[1])};
            float[] calismasure03 = {Float.valueOf(parcalacals03[0]), Float.valueOf(parcalacals03[1])};
            float[] calismasure04 = {Float.valueOf(parcalacals04[0]), Float.valueOf(parcalacals04[1])};
            int[] calismamiktar = {Integer.valueOf(parcalacals05[0]), Integer.valueOf(parcalacals05[1]), Integer.valueOf(parcalacals05[2])};
            int[] calismamiktar2 = {Integer.valueOf(parcalacals06[0]), Integer.valueOf(parcalacals06[1]), Integer.valueOf(parcalacals06[2]), Integer.valueOf(parcalacals06[3])};


            // Calendar ayları 0'dan başlar
            ilktakvim.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parcala1[0]));
            ilktakvim.set(Calendar.MONTH, Integer.parseInt(parcala1[1]) - 1);
            ilktakvim.set(Calendar.YEAR, Integer.parseInt(parcala1[2]));
            sontakvim.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parcavericek2[0]));
            sontakvim.set(Calendar.MONTH, Integer.parseInt(parcavericek2[1]) - 1);
            sontakvim.set(Calendar.YEAR, Integer.parseInt(parcavericek2[2]));
            // The ceiling is picked by exit month. For example, exit "15.7.2019" uses the 7th
            // maksimumbrut value of h2019, so the list needs 12 entries.
            Float maxbrut=Float.valueOf(parcalacals07[Integer.valueOf(parcavericek2[1])-1]);


            long baslangiczaman = ilktakvim.getTimeInMillis();
            long bitiszaman = sontakvim.getTimeInMillis();
            long milisaniye = bitiszaman - baslangiczaman;
            // Integer division keeps only whole elapsed days.
            long gun = milisaniye / (1000 * 60 * 60 * 24);

            // The length of service is split into 365-day years, 30-day months and leftover days.
            // For example, 800 days gives 2 years and 70 days left, which is 2 months and 10 days.
            irf = (int) Math.floor(gun / 365);
            irf0 = (int) Math.floor((gun % 365) / 30);
            hrf02 = (int) gun % 365;
            irf3 = (int) hrf02 % 30;
            // The monthly base is the gross wage plus food/transport, plus the bonus and "other"
            // spread over 12 months. For example, 5000 + 1200/12 + 300 + 0 gives 5400.
            float brtgvr = (maasEktar1sonuc + (maasEktar2 / 12) + maasEktar3 + (maasEktar4 / 12));

        if (brtgvr > maxbrut) {
            brtgvr=maxbrut;
        }


            // Brüt kıdem: yıl, ay ve gün payları toplanıyor
            float pcntr = brtgvr / 12;
            // Severance pays one full base per year, 1/12 of the base per month and 1/365 of the
            // base per day. With a base of 5400 and 2 years, 2 months and 10 days: 10800 + 900 +
            // about 147.95.
            float pcntr2 = (pcntr * irf0);
            float fhcgvr = (brtgvr / 365);
            float hgvr43 = fhcgvr * irf3;

            float bgvr = (irf * brtgvr) + pcntr2 + hgvr43;
            // The stamp rate is applied per thousand. Only stamp duty is taken off severance.
            float dmgakdm = (bgvr / 1000) * gzlg;
            float netkdm = bgvr - dmgakdm;

            // İhbar süresi çalışılan aya göre hafta olarak belirleniyor
            irf2 = (int) Math.floor(gun / 30);
            int ihbargun;
            // Below the first threshold the first week count applies, and each higher band uses
            // the next count. From the third threshold on, the fourth count applies. Each week
            // counts as 7 days.
            if (irf2 < calismamiktar[0]) {
                ihbargun = calismamiktar2[0] * 7;
            } else if ((irf2 >= calismamiktar[0]) && (irf2 < calismamiktar[1])) {
                ihbargun = calismamiktar2[1] * 7;
            } else if ((irf2 >= calismamiktar[1]) && (irf2 < calismamiktar[2])) {
                ihbargun = calismamiktar2[2] * 7;
            } else {
                ihbargun = calismamiktar2[3] * 7;
            }

            // Notice pay uses the raw gross wage, without the ceiling or extras. For example, 5000
            // / 30 × 56 days gives about 9333.33.
            float finihbar = (maasEktar1sonuc / 30.0f) * ihbargun;

            // Gelir vergisi dilimlere göre hesaplanıyor
            float arttd;
            float frcntr;
            // Tax is progressive: up to the dilim1 bound at rate 1, then up to dilim2 at rate 2,
            // then up to dilim3 at rate 3, and anything above dilim3 at rate 4. arttd carries the
            // amount above the current bound, and 0 stops later brackets. The bounds must
            // increase.
            if (finihbar > calismasure0[0]) {
                arttd = finihbar - calismasure0[0]; frcntr = calismasure0[0];
            } else {
                arttd = 0; frcntr = finihbar;
            }
            float hshp0 = (frcntr / 100) * calismasure0[1];
            float hshp2 = 0.0f;
            if (arttd != 0) {
                float frcntr2;
                if (finihbar > calismasure02[0]) { arttd = finihbar - calismasure02[0]; frcntr2 = calismasure02[0] - calismasure0[0]; } else { arttd = 0; frcntr2 = finihbar - calismasure0[0]; }
                hshp2 = (frcntr2 / 100) * calismasure02[1];
            }
            float hshp3 = 0.0f;
            if (arttd != 0) {
                float frcntr3;
                if (finihbar > calismasure03[0]) { arttd = finihbar - calismasure03[0]; frcntr3 = (calismasure03[0] - calismasure02[0]); } else { arttd = 0; frcntr3 = finihbar - calismasure02[0]; }
                hshp3 = (frcntr3 / 100) * calismasure03[1];
            }
            // Only the rate of dilim4 is used, because its amount is whatever remains above
            // dilim3.
            float hshp4 = arttd != 0 ? ((arttd / 100) * calismasure04[1]) : 0.0f;
            float hshp = hshp0 + hshp2 + hshp3 + hshp4;
            float dmggvr = (finihbar / 1000) * gzlg;
            float netips = (finihbar - hshp - dmggvr);

            //----------Toplama İşlemleri-------------------------------------------------
            String brrtkd;
            String nettkd;
            String dmgkdm;
            float nettoplam;
            // Under 365 days there is no severance: its fields stay blank and the total is notice
            // pay alone.
            if (gun >= 365) {
                brrtkd = para.format(bgvr);
                nettkd = para.format(netkdm);
                dmgkdm = para.format(dmgakdm);
                nettoplam = netkdm + netips;
            } else {
                Toast.makeText(finalBaglam, getResources().getString(R.string.biryilinaltinda), Toast.LENGTH_LONG).show();
                brrtkd = "";
                nettkd = "";
                dmgkdm = "";
                nettoplam = netips;
            }
            // The currency symbol and separators are Turkish lira's, whatever the device's locale.
            String brrtips = para.format(finihbar);
            String hshpip = para.format(hshp);
            String dmgips = para.format(dmggvr);
            String netipss = para.format(netips);
            String netkdmipr = para.format(nettoplam);

            calismasuresi.setText(String.valueOf(irf) + " " + getResources().getString(R.string.yil) + " " + String.valueOf(irf0) + " " + getResources().getString(R.string.ay) + " " + String.valueOf(irf3) + " " + getResources().getString(R.string.gun));
            brutkidem.setText(brrtkd);
            netkidem.setText(nettkd);
            tv_kidemdamga.setText(dmgkdm);
            netihbar3.setText(ihbargun + " " + getResources().getString(R.string.gun));
            brutihbar2.setText(brrtips);
            tv_gelir.setText(hshpip);
            tv_ihbardamga.setText(dmgips);
            netihbar.setText(netipss);
            netplus.setText(netkdmipr);

            // The formatted net total is stored in prefs10 only when saving is enabled.
            if (veriut) {
                SharedPreferences.Editor prefSettingsEditor = prefSettings.edit();
                prefSettingsEditor.putString("tazminat", netkdmipr);
                prefSettingsEditor.apply();
            }
        }

        catch (Resources.NotFoundException e) { Toast.makeText(baglam,getResources().getString(R.string.dosyabulunamadi),Toast.LENGTH_LONG).show();
        } catch (IOException b){ Toast.makeText(baglam,getResources().getString(R.string.dosyayuklenemedi),Toast.LENGTH_LONG).show(); }


        return view;    }


    }
