/*
 * Builds a twelve-month payroll table from the monthly gross amounts in the fragment arguments.
 * For each month it shows gross, net, net plus an allowance and, if enabled, employer cost,
 * followed by yearly totals and averages. The calculation year selects a raw properties resource.
 * Its comma lists supply the monthly minimum wage and contribution ceiling, the bracket limits and
 * rates, the allowance amounts and the disability coefficients. Months must be processed in order
 * because income tax uses a base that accumulates across months, so each month's rate depends on
 * all earlier months. When the default preference allows, the twelve net values are stored in the
 * prefs10 file.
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
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;

/**
 * Holds no fields; all state lives in locals of onCreateView, so the whole table is recomputed
 * every time the view is created.
 */
public class BruttenNetSonuc extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned view itself.
        View VIEW = inflater.inflate(R.layout.fragment_brutten_net_sonuc, container, false);
        Context CONTEXT = getActivity().getApplicationContext();
        // prefs10 receives the twelve net values at the end, while the default preferences only
        // supply the veri_sakla switch read below.
        SharedPreferences PREFS = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        SharedPreferences SHARED_PREFS = PreferenceManager.getDefaultSharedPreferences(getActivity());

        LinearLayout REKLAM = VIEW.findViewById(R.id.reklam);
        // Turkish lira currency format, used for every amount shown, including totals and
        // averages.
        NumberFormat PARA_FORMAT = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
        // i doubles as the month counter for the loop. ESAS_VERGI_DILIMI keeps the last chosen
        // bracket rate across months, and KUMULATIF_MATRAH_EV holds the income-tax base summed
        // over the months already processed.
        Integer i = 0, ESAS_VERGI_DILIMI = 0;
        Float KUMULATIF_MATRAH_EV = 0.0f, BRUT_TOPLAM = 0.0f, NET_TOPLAM = 0.0f, NET_AGI_TOPLAM = 0.0f, ISV_TOPLAM = 0.0f;
        // Collects each month's net, without the allowance, so it can be written to preferences
        // after the loop.
        Float[] NET_DIZI = new Float[12];
        // Saving is on when the preference has never been set.
        Boolean VERI_SAKLA = SHARED_PREFS.getBoolean("veri_sakla", true);
        Button BACK = VIEW.findViewById(R.id.button2);

        // Builds a banner ad in code and places it in the reklam container; the request below
        // registers one test device.
        AdView AD = new AdView(getActivity());
        AD.setAdSize(AdSize.SMART_BANNER);
        AD.setAdUnitId(getString(R.string.reklam_kimligi));
        REKLAM.addView(AD);
        AdRequest ADREQ = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AD.loadAd(ADREQ);

        TextView TV_BRUT1 = VIEW.findViewById(R.id.tv_brut1);
        TextView TV_BRUT2 = VIEW.findViewById(R.id.tv_brut2);
        TextView TV_BRUT3 = VIEW.findViewById(R.id.tv_brut3);
        TextView TV_BRUT4 = VIEW.findViewById(R.id.tv_brut4);
        TextView TV_BRUT5 = VIEW.findViewById(R.id.tv_brut5);
        TextView TV_BRUT6 = VIEW.findViewById(R.id.tv_brut6);
        TextView TV_BRUT7 = VIEW.findViewById(R.id.tv_brut7);
        TextView TV_BRUT8 = VIEW.findViewById(R.id.tv_brut8);
        TextView TV_BRUT9 = VIEW.findViewById(R.id.tv_brut9);
        TextView TV_BRUT10 = VIEW.findViewById(R.id.tv_brut10);
        TextView TV_BRUT11 = VIEW.findViewById(R.id.tv_brut11);
        TextView TV_BRUT12 = VIEW.findViewById(R.id.tv_brut12);
        TextView TV_BRUT_TOPLAM = VIEW.findViewById(R.id.tv_brut_toplam);
        TextView TV_BRUT_ORTALAMA = VIEW.findViewById(R.id.tv_brut_ortalama);
        TextView TV_NET1 = VIEW.findViewById(R.id.tv_net1);
        TextView TV_NET2 = VIEW.findViewById(R.id.tv_net2);
        TextView TV_NET3 = VIEW.findViewById(R.id.tv_net3);
        TextView TV_NET4 = VIEW.findViewById(R.id.tv_net4);
        TextView TV_NET5 = VIEW.findViewById(R.id.tv_net5);
        TextView TV_NET6 = VIEW.findViewById(R.id.tv_net6);
        TextView TV_NET7 = VIEW.findViewById(R.id.tv_net7);
        TextView TV_NET8 = VIEW.findViewById(R.id.tv_net8);
        TextView TV_NET9 = VIEW.findViewById(R.id.tv_net9);
        TextView TV_NET10 = VIEW.findViewById(R.id.tv_net10);
        TextView TV_NET11 = VIEW.findViewById(R.id.tv_net11);
        TextView TV_NET12 = VIEW.findViewById(R.id.tv_net12);
        TextView TV_NET_TOPLAM = VIEW.findViewById(R.id.tv_net_toplam);
        TextView TV_NET_ORTALAMA = VIEW.findViewById(R.id.tv_net_ortalama);

        TextView TV_NET_AGI1 = VIEW.findViewById(R.id.tv_toplam1);
        TextView TV_NET_AGI2 = VIEW.findViewById(R.id.tv_toplam2);
        TextView TV_NET_AGI3 = VIEW.findViewById(R.id.tv_toplam3);
        TextView TV_NET_AGI4 = VIEW.findViewById(R.id.tv_toplam4);
        TextView TV_NET_AGI5 = VIEW.findViewById(R.id.tv_toplam5);
        TextView TV_NET_AGI6 = VIEW.findViewById(R.id.tv_toplam6);
        TextView TV_NET_AGI7 = VIEW.findViewById(R.id.tv_toplam7);
        TextView TV_NET_AGI8 = VIEW.findViewById(R.id.tv_toplam8);
        TextView TV_NET_AGI9 = VIEW.findViewById(R.id.tv_toplam9);
        TextView TV_NET_AGI10 = VIEW.findViewById(R.id.tv_toplam10);
        TextView TV_NET_AGI11 = VIEW.findViewById(R.id.tv_toplam11);
        TextView TV_NET_AGI12 = VIEW.findViewById(R.id.tv_toplam12);
        TextView TV_NET_AGI_TOPLAM = VIEW.findViewById(R.id.tv_toplam_toplam);
        TextView TV_NET_AGI_ORTALAMA = VIEW.findViewById(R.id.tv_toplam_ortalama);

        TextView ISV_BASLIK = VIEW.findViewById(R.id.tv_isv_header);
        TextView ISV1 = VIEW.findViewById(R.id.tv_isv1);
        TextView ISV2 = VIEW.findViewById(R.id.tv_isv2);
        TextView ISV3 = VIEW.findViewById(R.id.tv_isv3);
        TextView ISV4 = VIEW.findViewById(R.id.tv_isv4);
        TextView ISV5 = VIEW.findViewById(R.id.tv_isv5);
        TextView ISV6 = VIEW.findViewById(R.id.tv_isv6);
        TextView ISV7 = VIEW.findViewById(R.id.tv_isv7);
        TextView ISV8 = VIEW.findViewById(R.id.tv_isv8);
        TextView ISV9 = VIEW.findViewById(R.id.tv_isv9);
        TextView ISV10 = VIEW.findViewById(R.id.tv_isv10);
        TextView ISV11 = VIEW.findViewById(R.id.tv_isv11);
        TextView ISV12 = VIEW.findViewById(R.id.tv_isv12);
        TextView ISV1T = VIEW.findViewById(R.id.tv_isv_toplam);
        TextView ISV1O = VIEW.findViewById(R.id.tv_isv_ortalama);

        TextView VERI_YILI = VIEW.findViewById(R.id.veriyili);

        // Arguments carry all inputs: the year and child count as strings, the status flags as
        // ints, two booleans for the employer columns, and twelve gross amounts keyed ay1 to ay12.
        Bundle BUNDLE = getArguments();
        // Without a year argument, the 2017 data is used.
        String HESAPLAMA_YILI = BUNDLE.getString("hesaplamayili", "2017");
        Integer MEDENI_DURUM = BUNDLE.getInt("medenidurum", 0);
        Integer ES_CALISIYOR_MU = BUNDLE.getInt("escalisiyormu", 0);
        Integer COCUK_SAYISI = Integer.valueOf(BUNDLE.getString("cocuksayisi", "0"));
        // Used later as an index into the comma list of disability coefficients, so it must lie
        // within that list's length.
        int ENGELLILIK_DURUM = BUNDLE.getInt("engeldurum", 0);
        Boolean ISVEREN_MALIYETI_GOSTER = BUNDLE.getBoolean("isverenmaliyeti", false);
        Boolean ISV_SGK_INDIRIM = BUNDLE.getBoolean("yuzde5", false);
        // A missing month defaults to 0, which the floor in the loop later raises to that month's
        // minimum wage.
        Float[] MAAS = new Float[]{BUNDLE.getFloat("ay1", 0.0f),
                BUNDLE.getFloat("ay2", 0.0f),
                BUNDLE.getFloat("ay3", 0.0f),
                BUNDLE.getFloat("ay4", 0.0f),
                BUNDLE.getFloat("ay5", 0.0f),
                BUNDLE.getFloat("ay6", 0.0f),
                BUNDLE.getFloat("ay7", 0.0f),
                BUNDLE.getFloat("ay8", 0.0f),
                BUNDLE.getFloat("ay9", 0.0f),
                BUNDLE.getFloat("ay10", 0.0f),
                BUNDLE.getFloat("ay11", 0.0f),
                BUNDLE.getFloat("ay12", 0.0f)};


        // With the employer cost option off, the header and all fourteen cells are hidden and
        // never filled; the loop still computes employer cost but only sums it.
        if (!ISVEREN_MALIYETI_GOSTER) {
            ISV_BASLIK.setVisibility(View.GONE);
            ISV1.setVisibility(View.GONE);
            ISV2.setVisibility(View.GONE);
            ISV3.setVisibility(View.GONE);
            ISV4.setVisibility(View.GONE);
            ISV5.setVisibility(View.GONE);
            ISV6.setVisibility(View.GONE);
            ISV7.setVisibility(View.GONE);
            ISV8.setVisibility(View.GONE);
            ISV9.setVisibility(View.GONE);
            ISV10.setVisibility(View.GONE);
            ISV11.setVisibility(View.GONE);
            ISV12.setVisibility(View.GONE);
            ISV1T.setVisibility(View.GONE);
            ISV1O.setVisibility(View.GONE);
        }
        Resources RES = getResources();

        // Back returns to the previous screen by popping the back stack entry.
        BACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        Integer SECILEN_VERI;
        // Maps the year to its data file; any year string not listed, including later ones, uses
        // h2021.
        switch (HESAPLAMA_YILI) {
            case "2015":
                SECILEN_VERI = R.raw.h2015;
                break;
            case "2016":
                SECILEN_VERI = R.raw.h2016;
                break;
            case "2017":
                SECILEN_VERI = R.raw.h2017;
                break;
            case "2018":
                SECILEN_VERI = R.raw.h2018;
                break;
            case "2019":
                SECILEN_VERI = R.raw.h2019;
                break;
            case "2020":
                SECILEN_VERI = R.raw.h2020;
                break;
            default:
                SECILEN_VERI = R.raw.h2021;
                break;
        }

        // Set before loading, so the label appears even if reading the data fails.
        VERI_YILI.setText("» Bu tablo " + HESAPLAMA_YILI + " yılı verileri esas alınarak hesaplanmıştır.");
        try {
            // Properties parses key=value lines, and the stream is closed right after loading
            // because all values are then held in memory.
            InputStream RAW_VERI = RES.openRawResource(SECILEN_VERI);
            Properties PROPERTIES = new Properties();
            PROPERTIES.load(RAW_VERI);
            RAW_VERI.close();

            Float DAMGA_VERGISI_ORANI = Float.valueOf(PROPERTIES.getProperty("damgaorani"));
            Float SGK_ISCI_ORANI = Float.valueOf(PROPERTIES.getProperty("sgkprimorani"));
            Float SIGORTA_ISCI_ORANI = Float.valueOf(PROPERTIES.getProperty("issizlikprimorani"));

            // asgari and sgktavan hold one value per month and are indexed by month below, so each
            // needs twelve entries.
            String ASGARI_UCRET = PROPERTIES.getProperty("asgari");
            String SGK_TAVAN = PROPERTIES.getProperty("sgktavan");
            // dilim1 to dilim3 give an upper limit at index 0 and a percentage rate at index 1;
            // only the rate of dilim4 is read, as the top bracket has no upper limit. Both values
            // are parsed with Integer.valueOf in the loop, so they must be whole numbers.
            String ESAS_VERGI_DILIMI_BIRINCI = PROPERTIES.getProperty("dilim1");
            String ESAS_VERGI_DILIMI_IKINCI = PROPERTIES.getProperty("dilim2");
            String ESAS_VERGI_DILIMI_UCUNCU = PROPERTIES.getProperty("dilim3");
            String ESAS_VERGI_DILIMI_DORDUNCU = PROPERTIES.getProperty("dilim4");
            String AGI = PROPERTIES.getProperty("agidizi");
            String ENGELLILIK_ORANI = PROPERTIES.getProperty("engellikatsayi");
            Float SGK_ISVEREN_ORANI = Float.valueOf(PROPERTIES.getProperty("sgkisverenorani"));
            Float SIGORTA_ISVEREN_ORANI = Float.valueOf(PROPERTIES.getProperty("issizlikisverenorani"));

            // Each list is read by position: months 0 to 11 for the minimum wage and ceiling, and
            // the index from agiBul or the disability level for the others.
            String[] ARRAY_AGI = AGI.split(",");
            String[] ARRAY_ASGARI_UCRET = ASGARI_UCRET.split(",");
            String[] ARRAY_SGK_TAVAN = SGK_TAVAN.split(",");
            String[] ARRAY_ESAS_VERGI_DILIMI_BIRINCI = ESAS_VERGI_DILIMI_BIRINCI.split(",");
            String[] ARRAY_ESAS_VERGI_DILIMI_IKINCI = ESAS_VERGI_DILIMI_IKINCI.split(",");
            String[] ARRAY_ESAS_VERGI_DILIMI_UCUNCU = ESAS_VERGI_DILIMI_UCUNCU.split(",");
            String[] ARRAY_ESAS_VERGI_DILIMI_DORDUNCU = ESAS_VERGI_DILIMI_DORDUNCU.split(",");
            // Picks the coefficient for the disability level; with a three-entry list, levels 0 to
            // 2 are valid.
            String ENGELLILIK_ORANI_AYIRICI = ENGELLILIK_ORANI.split(",")[ENGELLILIK_DURUM];
            Float ENGELLI_ORANI = Float.valueOf(ENGELLILIK_ORANI_AYIRICI);

            // Functions.agiBul turns marital status, the spouse flag and child count into an index
            // into the allowance list. The chosen amount is the same for all twelve months and is
            // only added on top of net.
            Float AGI_HESAPLANACAK = Float.valueOf(ARRAY_AGI[Functions.agiBul(MEDENI_DURUM, ES_CALISIYOR_MU, COCUK_SAYISI)]);
            // Runs once per month. i is advanced inside the body, so after the read below it holds
            // the 1-based month number and array lookups use i - 1.
            while (i < 12) {
                Float BRUT = 0.0f,
                        ASGARI_UCRET_HESAPLANACAK = Float.valueOf(ARRAY_ASGARI_UCRET[i]),
                        SGK_ISCI_KESINTISI = 0.0f,
                        SIGORTA_ISCI_KESINTISI = 0.0f,
                        SGK_ISVEREN_KESINTISI = 0.0f,
                        SIGORTA_ISVEREN_KESINTISI = 0.0f,
                        ISVEREN_MALIYETI = 0.0f,
                        DAMGA_VERGISI = 0.0f,
                        GELIR_VERGISI_MATRAHI = 0.0f,
                        GELIR_VERGISI_MATRAHI_HESAPLANACAK = 0.0f,
                        GELIR_VERGISI = 0.0f, NET = 0.0f,
                        NET_AGI = 0.0f;

                // Post-increment reads MAAS[i] for the current month and then makes i the month
                // number; the first pass reads MAAS[0] and leaves i = 1.
                BRUT = MAAS[i++];
                // The stamp duty rate is per thousand and is taken on the entered amount, before
                // the minimum-wage floor below; gross 5000 with rate 8 gives 5000/1000*8 = 40.
                DAMGA_VERGISI = (BRUT / 1000) * DAMGA_VERGISI_ORANI;

                // A gross below that month's minimum wage, including 0 for an empty month, is
                // raised to it, so every later figure uses at least the minimum.
                if (BRUT < ASGARI_UCRET_HESAPLANACAK) BRUT = ASGARI_UCRET_HESAPLANACAK;

                // Employee shares are percentages of the gross capped at the month's ceiling; with
                // a ceiling of 20000 and a gross of 25000, both shares are taken on 20000.
                if (BRUT < Float.valueOf(ARRAY_SGK_TAVAN[i - 1])) {
                    SGK_ISCI_KESINTISI = (BRUT / 100) * SGK_ISCI_ORANI;
                    SIGORTA_ISCI_KESINTISI = (BRUT / 100) * SIGORTA_ISCI_ORANI;
                } else {
                    SGK_ISCI_KESINTISI = (Float.valueOf(ARRAY_SGK_TAVAN[i - 1]) / 100) * SGK_ISCI_ORANI;
                    SIGORTA_ISCI_KESINTISI = (Float.valueOf(ARRAY_SGK_TAVAN[i - 1]) / 100) * SIGORTA_ISCI_ORANI;
                }

                // The discount removes 5 percentage points from the employer rate. Employer shares
                // are taken on the gross up to the same monthly ceiling.
                Float ISVEREN_PRIM_MATRAHI = Math.min(BRUT, Float.valueOf(ARRAY_SGK_TAVAN[i - 1]));
                // With rate 20 and a premium base of 10000, the discounted share is 10000/100*15 =
                // 1500 instead of 2000.
                if (ISV_SGK_INDIRIM) SGK_ISVEREN_KESINTISI = (ISVEREN_PRIM_MATRAHI / 100) * (SGK_ISVEREN_ORANI - 5);
                else SGK_ISVEREN_KESINTISI = (ISVEREN_PRIM_MATRAHI / 100) * SGK_ISVEREN_ORANI;


                SIGORTA_ISVEREN_KESINTISI = (ISVEREN_PRIM_MATRAHI / 100) * SIGORTA_ISVEREN_ORANI;
                // Employer cost is gross plus the two employer shares; employee deductions do not
                // reduce it.
                ISVEREN_MALIYETI = BRUT + SGK_ISVEREN_KESINTISI + SIGORTA_ISVEREN_KESINTISI;


                // The month's income-tax base is gross minus the employee social security and
                // unemployment shares; stamp duty is not deducted from it.
                GELIR_VERGISI_MATRAHI = BRUT - SGK_ISCI_KESINTISI - SIGORTA_ISCI_KESINTISI;
                // Adds this month to the base of all earlier months, so brackets are chosen by
                // this running total rather than by the month alone.
                GELIR_VERGISI_MATRAHI_HESAPLANACAK = KUMULATIF_MATRAH_EV + GELIR_VERGISI_MATRAHI;

                // These four tests set ESAS_VERGI_DILIMI to the rate of the bracket holding the
                // running total. Only the final else branch uses it, for a month that stays inside
                // one bracket.
                if (GELIR_VERGISI_MATRAHI_HESAPLANACAK < Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[0]))
                    ESAS_VERGI_DILIMI = Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[1]);

                if (GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[0]) && GELIR_VERGISI_MATRAHI_HESAPLANACAK < Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[0]))
                    ESAS_VERGI_DILIMI = Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[1]);

                if (GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[0]) && GELIR_VERGISI_MATRAHI_HESAPLANACAK < Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0]))
                    ESAS_VERGI_DILIMI = Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[1]);

                if (GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0]))
                    ESAS_VERGI_DILIMI = Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_DORDUNCU[1]);

                // Matrah bu ay bir dilim sınırını aşıyorsa vergi iki dilime bölünerek hesaplanır
                if (KUMULATIF_MATRAH_EV < Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[0]) && GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[0])) {
                    // F1 is the part of this month's base below the first limit, times the first
                    // rate. With limit 30000, rates 15 and 20, an earlier total of 28000 and a
                    // month of 5000 (running total 33000), F1 = (5000 - 3000)/100*15 = 300.
                    Float F1 = (GELIR_VERGISI_MATRAHI - (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[0]))) / 100 * Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[1]);
                    // F2 taxes the part above the first limit at the second rate; in the same
                    // example that is 3000/100*20 = 600.
                    Float F2 = (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[0])) / 100 * Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[1]);
                    // A month that also passes the second or the third limit has the part above
                    // each taxed at the next rate.
                    if (GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[0]))
                        F2 += (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[0])) / 100 * (Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[1]) - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[1]));
                    // Adding only the rate difference on top of what F2 already charges leaves the
                    // part above the third limit at the fourth rate in total.
                    if (GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0]))
                        F2 += (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0])) / 100 * (Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_DORDUNCU[1]) - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[1]));
                    // The disability reduction is shared between the two parts by their share of
                    // the tax; with F1 = 300 and F2 = 600, F1_ORAN is 33.3 and F2_ORAN is 66.7.
                    Float TOPLAM = F1 + F2;
                    Float F1_ORAN = 100 * F1 / TOPLAM;
                    Float F2_ORAN = 100 * F2 / TOPLAM;
                    // Each part's reduction is its rate as a fraction times the coefficient,
                    // weighted by its share. With coefficient 1000 that gives 150*33.3/100 = 50
                    // and 200*66.7/100 = 133.3, so the tax is 900 - 183.3 = 716.7.
                    Float F1KID = (Float.valueOf(ARRAY_ESAS_VERGI_DILIMI_BIRINCI[1]) / 100) * ENGELLI_ORANI;
                    Float F1KIO = (F1KID * F1_ORAN) / 100;
                    Float F2KID = (Float.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[1]) / 100) * ENGELLI_ORANI;
                    Float F2KIO = (F2KID * F2_ORAN) / 100;
                    GELIR_VERGISI = TOPLAM - F1KIO - F2KIO;

                } else if (KUMULATIF_MATRAH_EV < Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[0]) && GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[0])) {
                    // This is the same split at the second limit, using the second and third
                    // rates, and the fourth above the third limit.
                    Float F1 = (GELIR_VERGISI_MATRAHI - (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[0]))) / 100 * Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[1]);
                    Float F2 = (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[0])) / 100 * Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[1]);
                    if (GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0]))
                        F2 += (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0])) / 100 * (Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_DORDUNCU[1]) - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[1]));
                    Float TOPLAM = F1 + F2;
                    Float F1_ORAN = 100 * F1 / TOPLAM;
                    Float F2_ORAN = 100 * F2 / TOPLAM;
                    Float F1KID = (Float.valueOf(ARRAY_ESAS_VERGI_DILIMI_IKINCI[1]) / 100) * ENGELLI_ORANI;
                    Float F1KIO = (F1KID * F1_ORAN) / 100;
                    Float F2KID = (Float.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[1]) / 100) * ENGELLI_ORANI;
                    Float F2KIO = (F2KID * F2_ORAN) / 100;
                    GELIR_VERGISI = TOPLAM - F1KIO - F2KIO;

                } else if (KUMULATIF_MATRAH_EV < Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0]) && GELIR_VERGISI_MATRAHI_HESAPLANACAK > Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0])) {
                    // Crossing the third limit only: the part above it is taxed at the fourth
                    // rate, and no further limit exists.
                    Float F1 = (GELIR_VERGISI_MATRAHI - (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0]))) / 100 * Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[1]);
                    Float F2 = (GELIR_VERGISI_MATRAHI_HESAPLANACAK - Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[0])) / 100 * Integer.valueOf(ARRAY_ESAS_VERGI_DILIMI_DORDUNCU[1]);
                    Float TOPLAM = F1 + F2;
                    Float F1_ORAN = 100 * F1 / TOPLAM;
                    Float F2_ORAN = 100 * F2 / TOPLAM;
                    Float F1KID = (Float.valueOf(ARRAY_ESAS_VERGI_DILIMI_UCUNCU[1]) / 100) * ENGELLI_ORANI;
                    Float F1KIO = (F1KID * F1_ORAN) / 100;
                    Float F2KID = (Float.valueOf(ARRAY_ESAS_VERGI_DILIMI_DORDUNCU[1]) / 100) * ENGELLI_ORANI;
                    Float F2KIO = (F2KID * F2_ORAN) / 100;
                    GELIR_VERGISI = TOPLAM - F1KIO - F2KIO;

                } else {
                    // Without a crossing, the whole month's base is taxed at the bracket rate,
                    // minus the coefficient times that rate as a fraction; base 4000, rate 15 and
                    // coefficient 1000 give 600 - 150 = 450.
                    Float KESINTI_ORANI = ENGELLI_ORANI * ((float) ESAS_VERGI_DILIMI / 100);
                    GELIR_VERGISI = (GELIR_VERGISI_MATRAHI / 100 * ESAS_VERGI_DILIMI) - KESINTI_ORANI;
                }

                // Net subtracts the employee shares, income tax and stamp duty from the gross
                // after the minimum-wage floor.
                NET = BRUT - SGK_ISCI_KESINTISI - GELIR_VERGISI - SIGORTA_ISCI_KESINTISI - DAMGA_VERGISI;
                // The allowance is added only to this second figure; NET_DIZI and the net column
                // exclude it.
                NET_AGI = NET + AGI_HESAPLANACAK;

                NET_DIZI[i - 1] = NET;

                // Texts are formatted per month and routed to the row matching month number i; the
                // if chain runs every test on each pass, but at most one matches.
                String BRUT2 = PARA_FORMAT.format(BRUT);
                String NET2 = PARA_FORMAT.format(NET);
                String NET_AGI2 = PARA_FORMAT.format(NET_AGI);
                String ISV_MALIYET2 = PARA_FORMAT.format(ISVEREN_MALIYETI);

                if (i == 1) {
                    TV_BRUT1.setText(BRUT2);
                    TV_NET1.setText(NET2);
                    TV_NET_AGI1.setText(NET_AGI2);
                }if (i == 2) {
                    TV_BRUT2.setText(BRUT2);
                    TV_NET2.setText(NET2);
                    TV_NET_AGI2.setText(NET_AGI2);
                }if (i == 3) {
                    TV_BRUT3.setText(BRUT2);
                    TV_NET3.setText(NET2);
                    TV_NET_AGI3.setText(NET_AGI2);
                }if (i == 4) {
                    TV_BRUT4.setText(BRUT2);
                    TV_NET4.setText(NET2);
                    TV_NET_AGI4.setText(NET_AGI2);
                }if (i == 5) {
                    TV_BRUT5.setText(BRUT2);
                    TV_NET5.setText(NET2);
                    TV_NET_AGI5.setText(NET_AGI2);
                }if (i == 6) {
                    TV_BRUT6.setText(BRUT2);
                    TV_NET6.setText(NET2);
                    TV_NET_AGI6.setText(NET_AGI2);
                }if (i == 7) {
                    TV_BRUT7.setText(BRUT2);
                    TV_NET7.setText(NET2);
                    TV_NET_AGI7.setText(NET_AGI2);
                }if (i == 8) {
                    TV_BRUT8.setText(BRUT2);
                    TV_NET8.setText(NET2);
                    TV_NET_AGI8.setText(NET_AGI2);
                }if (i == 9) {
                    TV_BRUT9.setText(BRUT2);
                    TV_NET9.setText(NET2);
                    TV_NET_AGI9.setText(NET_AGI2);
                }if (i == 10) {
                    TV_BRUT10.setText(BRUT2);
                    TV_NET10.setText(NET2);
                    TV_NET_AGI10.setText(NET_AGI2);
                }if (i == 11) {
                    TV_BRUT11.setText(BRUT2);
                    TV_NET11.setText(NET2);
                    TV_NET_AGI11.setText(NET_AGI2);
                }if (i == 12) {
                    TV_BRUT12.setText(BRUT2);
                    TV_NET12.setText(NET2);
                    TV_NET_AGI12.setText(NET_AGI2);
                }
                // Employer cost cells are filled only when they are visible, but the amount still
                // enters ISV_TOPLAM below.
                if (ISVEREN_MALIYETI_GOSTER) {
                    if (i == 1) ISV1.setText(ISV_MALIYET2);
                    if (i == 2) ISV2.setText(ISV_MALIYET2);
                    if (i == 3) ISV3.setText(ISV_MALIYET2);
                    if (i == 4) ISV4.setText(ISV_MALIYET2);
                    if (i == 5) ISV5.setText(ISV_MALIYET2);
                    if (i == 6) ISV6.setText(ISV_MALIYET2);
                    if (i == 7) ISV7.setText(ISV_MALIYET2);
                    if (i == 8) ISV8.setText(ISV_MALIYET2);
                    if (i == 9) ISV9.setText(ISV_MALIYET2);
                    if (i == 10) ISV10.setText(ISV_MALIYET2);
                    if (i == 11) ISV11.setText(ISV_MALIYET2);
                    if (i == 12) ISV12.setText(ISV_MALIYET2);
                }
                // Totals use the floored gross, so an empty month counts as the minimum wage in
                // the gross total and average.
                BRUT_TOPLAM += BRUT;
                NET_TOPLAM += NET;
                NET_AGI_TOPLAM += NET_AGI;
                ISV_TOPLAM += ISVEREN_MALIYETI;
                // Carries the running base into the next month; without this, every month would be
                // taxed as if it were the first.
                KUMULATIF_MATRAH_EV = GELIR_VERGISI_MATRAHI_HESAPLANACAK;
            }
            String BT = PARA_FORMAT.format(BRUT_TOPLAM);
            String NT = PARA_FORMAT.format(NET_TOPLAM);
            String NAT = PARA_FORMAT.format(NET_AGI_TOPLAM);
            String ISVT = PARA_FORMAT.format(ISV_TOPLAM);

            // Averages always divide by 12, regardless of how many months were entered.
            String BO = PARA_FORMAT.format(BRUT_TOPLAM / 12f);
            String NO = PARA_FORMAT.format(NET_TOPLAM / 12f);
            String NAO = PARA_FORMAT.format(NET_AGI_TOPLAM / 12f);
            String ISVO = PARA_FORMAT.format(ISV_TOPLAM / 12f);

            TV_BRUT_TOPLAM.setText(BT);
            TV_NET_TOPLAM.setText(NT);
            TV_NET_AGI_TOPLAM.setText(NAT);
            TV_BRUT_ORTALAMA.setText(BO);
            TV_NET_ORTALAMA.setText(NO);
            TV_NET_AGI_ORTALAMA.setText(NAO);
            if (ISVEREN_MALIYETI_GOSTER) {
                ISV1T.setText(ISVT);
                ISV1O.setText(ISVO);
            }
            // Writes net1 to net12 from NET_DIZI, and apply saves them asynchronously. This is
            // reached only after all twelve months are computed, since any caught exception skips
            // past it.
            if (VERI_SAKLA) {
                SharedPreferences.Editor EDITOR = PREFS.edit();

                EDITOR.putFloat("net1", NET_DIZI[0]);
                EDITOR.putFloat("net2", NET_DIZI[1]);
                EDITOR.putFloat("net3", NET_DIZI[2]);
                EDITOR.putFloat("net4", NET_DIZI[3]);
                EDITOR.putFloat("net5", NET_DIZI[4]);
                EDITOR.putFloat("net6", NET_DIZI[5]);
                EDITOR.putFloat("net7", NET_DIZI[6]);
                EDITOR.putFloat("net8", NET_DIZI[7]);
                EDITOR.putFloat("net9", NET_DIZI[8]);
                EDITOR.putFloat("net10", NET_DIZI[9]);
                EDITOR.putFloat("net11", NET_DIZI[10]);
                EDITOR.putFloat("net12", NET_DIZI[11]);

                EDITOR.apply();
            }
        } catch (Resources.NotFoundException NF) {
            // On a missing resource or a read failure, a long toast is shown and the returned view
            // keeps its layout defaults, because no month was filled.
            Toast.makeText(CONTEXT, "Dosya bulunamadı", Toast.LENGTH_LONG).show();
        } catch (IOException I) {
            Toast.makeText(CONTEXT, "Dosya yüklenemedi", Toast.LENGTH_LONG).show();
        } catch (JSONException j) {
            j.printStackTrace();
        }
        // The view is returned even after a failure, so the screen still appears.
        return VIEW;
    }
}
