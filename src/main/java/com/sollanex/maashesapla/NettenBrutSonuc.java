/*
 * Shows a twelve-month payroll table in a fragment: it takes twelve monthly net amounts and
 * household options from the fragment's arguments, converts each amount to a gross figure, and can
 * add an employer cost column. Rates, premium ceilings and bracket limits are read from a raw
 * key=value resource chosen by the requested year. A single month loop carries state between
 * months: the running tax base, the current ratio and the totals. So each month's gross depends on
 * every month before it, and the months must be processed in order. A banner ad and a back button
 * are set up before the calculation runs.
 */
package com.sollanex.maashesapla;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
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

public class NettenBrutSonuc extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_netten_brut_sonuc, container, false);

        // The application context is used only to show the Toast messages in the catch blocks at
        // the end.
        final Context context = getActivity().getApplicationContext();
        // Set to 1 only when the start-ratio search below finds a bracket; if it stays 0, the
        // fourth ratio is used.
        Integer oran_bulundu = 0;
        Float dilim1_alt = 0.0f;
        // The running totals are summed across the month loop and turned into the total and
        // average rows after it. toplam_matrah is the cumulative tax base that decides which
        // bracket each month falls into.
        Float toplam_matrah = 0.00f;
        Float toplam_brut = 0.00f;
        Float toplam_net = 0.00f;
        Float toplam_net_artiagi = 0.00f;
        Float toplam_isveren_maliyeti = 0.00f;
        // bu_oran is the ratio applied to the current month. sonraki_oran is the ratio chosen
        // after adding this month's base, and it becomes bu_oran for the next month at the end of
        // each iteration.
        Float sonraki_oran = 0.00f;
        Float bu_oran = 0.00f;
        // dilim1_ust and dilim1_alt hold the percentage and the lower bound of the bracket the
        // cumulative base has just reached. They are read only in the bracket-transition branch.
        Float dilim1_ust = 0.00f;
        final LinearLayout layout = (LinearLayout)view.findViewById(R.id.reklam);
        NumberFormat para_formati = NumberFormat.getCurrencyInstance(new Locale("tr", "TR")); // cihazın bölgesi ne olursa olsun Türk lirası biçiminde formatlamak için
        Button btn_geri = (Button)view.findViewById(R.id.button2);

        // Reklam nesnesi oluşturuluyor
        final AdView adView = new AdView(NettenBrutSonuc.this.getActivity());

        // AdView boyutu
        adView.setAdSize(AdSize.SMART_BANNER);

        // AD Unit ID'si
        adView.setAdUnitId(getString(R.string.reklam_kimligi));

        // LinearLayouta view'in eklenmesi
        layout.addView(adView);

        // AdView'in yüklenmesi, test cihazının eklenmesi
        AdRequest adRequest = (new AdRequest.Builder()).addTestDevice("YOUR_TEST_DEVICE_ID").build();
        // The banner is created in code, added to the reklam container and then loaded. The ad
        // loads on its own, so the salary table below is filled whether or not an ad arrives.
        adView.loadAd(adRequest);


        final TextView tv_brut1 = (TextView)view.findViewById(R.id.tv_brut1);
        final TextView tv_brut2 = (TextView)view.findViewById(R.id.tv_brut2);
        final TextView tv_brut3 = (TextView)view.findViewById(R.id.tv_brut3);
        final TextView tv_brut4 = (TextView)view.findViewById(R.id.tv_brut4);
        final TextView tv_brut5 = (TextView)view.findViewById(R.id.tv_brut5);
        final TextView tv_brut6 = (TextView)view.findViewById(R.id.tv_brut6);
        final TextView tv_brut7 = (TextView)view.findViewById(R.id.tv_brut7);
        final TextView tv_brut8 = (TextView)view.findViewById(R.id.tv_brut8);
        final TextView tv_brut9 = (TextView)view.findViewById(R.id.tv_brut9);
        final TextView tv_brut10 = (TextView)view.findViewById(R.id.tv_brut10);
        final TextView tv_brut11 = (TextView)view.findViewById(R.id.tv_brut11);
        final TextView tv_brut12 = (TextView)view.findViewById(R.id.tv_brut12);
        final TextView tv_toplam_brut = (TextView) view.findViewById(R.id.tv_brut_toplam);
        final TextView tv_ortalama_brut = (TextView) view.findViewById(R.id.tv_brut_ortalama);

        final TextView tv_net1 = (TextView)view.findViewById(R.id.tv_net1);
        final TextView tv_net2 = (TextView)view.findViewById(R.id.tv_net2);
        final TextView tv_net3 = (TextView)view.findViewById(R.id.tv_net3);
        final TextView tv_net4 = (TextView)view.findViewById(R.id.tv_net4);
        final TextView tv_net5 = (TextView)view.findViewById(R.id.tv_net5);
        final TextView tv_net6 = (TextView)view.findViewById(R.id.tv_net6);
        final TextView tv_net7 = (TextView)view.findViewById(R.id.tv_net7);
        final TextView tv_net8 = (TextView)view.findViewById(R.id.tv_net8);
        final TextView tv_net9 = (TextView)view.findViewById(R.id.tv_net9);
        final TextView tv_net10 = (TextView)view.findViewById(R.id.tv_net10);
        final TextView tv_net11 = (TextView)view.findViewById(R.id.tv_net11);
        final TextView tv_net12 = (TextView)view.findViewById(R.id.tv_net12);
        final TextView tv_toplam_net = (TextView) view.findViewById(R.id.tv_net_toplam);
        final TextView tv_ortalama_net = (TextView) view.findViewById(R.id.tv_net_ortalama);

        final TextView tv_toplam1 = (TextView)view.findViewById(R.id.tv_toplam1);
        final TextView tv_toplam2 = (TextView)view.findViewById(R.id.tv_toplam2);
        final TextView tv_toplam3 = (TextView)view.findViewById(R.id.tv_toplam3);
        final TextView tv_toplam4 = (TextView)view.findViewById(R.id.tv_toplam4);
        final TextView tv_toplam5 = (TextView)view.findViewById(R.id.tv_toplam5);
        final TextView tv_toplam6 = (TextView)view.findViewById(R.id.tv_toplam6);
        final TextView tv_toplam7 = (TextView)view.findViewById(R.id.tv_toplam7);
        final TextView tv_toplam8 = (TextView)view.findViewById(R.id.tv_toplam8);
        final TextView tv_toplam9 = (TextView)view.findViewById(R.id.tv_toplam9);
        final TextView tv_toplam10 = (TextView)view.findViewById(R.id.tv_toplam10);
        final TextView tv_toplam11 = (TextView)view.findViewById(R.id.tv_toplam11);
        final TextView tv_toplam12 = (TextView)view.findViewById(R.id.tv_toplam12);
        final TextView tv_toplam_toplam = (TextView) view.findViewById(R.id.tv_toplam_toplam);
        final TextView tv_toplam_ortalama = (TextView) view.findViewById(R.id.tv_toplam_ortalama);

        final TextView tv_isvheader = (TextView)view.findViewById(R.id.tv_isv_header);
        final TextView tv_isv1 = (TextView)view.findViewById(R.id.tv_isv1);
        final TextView tv_isv2 = (TextView)view.findViewById(R.id.tv_isv2);
        final TextView tv_isv3 = (TextView)view.findViewById(R.id.tv_isv3);
        final TextView tv_isv4 = (TextView)view.findViewById(R.id.tv_isv4);
        final TextView tv_isv5 = (TextView)view.findViewById(R.id.tv_isv5);
        final TextView tv_isv6 = (TextView)view.findViewById(R.id.tv_isv6);
        final TextView tv_isv7 = (TextView)view.findViewById(R.id.tv_isv7);
        final TextView tv_isv8 = (TextView)view.findViewById(R.id.tv_isv8);
        final TextView tv_isv9 = (TextView)view.findViewById(R.id.tv_isv9);
        final TextView tv_isv10 = (TextView)view.findViewById(R.id.tv_isv10);
        final TextView tv_isv11 = (TextView)view.findViewById(R.id.tv_isv11);
        final TextView tv_isv12 = (TextView)view.findViewById(R.id.tv_isv12);
        final TextView tv_isv_toplam = (TextView)view.findViewById(R.id.tv_isv_toplam);
        final TextView tv_isv_ortalama = (TextView)view.findViewById(R.id.tv_isv_ortalama);

        final TextView tv_veriyili = (TextView)view.findViewById(R.id.veriyili);

        // Pops the fragment back stack, which returns to the previous entry instead of closing the
        // activity.
        btn_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // The fragment must be created with an arguments bundle, because every value below is read
        // from it with no null check.
        final Bundle bundle = getArguments();
        // hafızaya aktardığımız değerleri bundle içerisinden çekiyoruz
        String hesaplama_yili = bundle.getString("hesaplamayili", "2017");
        final Integer medeni_durum = bundle.getInt("medenidurum", 0);
        final Integer es_calisiyor_mu = bundle.getInt("escalisiyormu", 0);
        // The child count arrives as a string and is parsed here, before the try block. A
        // non-numeric value is therefore not handled by the catch clauses at the end.
        final Integer cocuk_sayisi = Integer.valueOf(bundle.getString("cocuksayisi", "0"));
        // When this flag is false, the employer column is hidden below and its cells are never
        // written. Its totals are still accumulated.
        final Boolean isveren_odeyecek_mi = bundle.getBoolean("isverenmaliyeti", false);
        final Boolean isveren_sgk_yuzde_5 = bundle.getBoolean("yuzde5", false);
        final Float[] aylik_maaslar = {
                bundle.getFloat("ay1", 0.00f),
                bundle.getFloat("ay2", 0.00f),
                bundle.getFloat("ay3", 0.00f),
                bundle.getFloat("ay4", 0.00f),
                bundle.getFloat("ay5", 0.00f),
                bundle.getFloat("ay6", 0.00f),
                bundle.getFloat("ay7", 0.00f),
                bundle.getFloat("ay8", 0.00f),
                bundle.getFloat("ay9", 0.00f),
                bundle.getFloat("ay10", 0.00f),
                bundle.getFloat("ay11", 0.00f),
                bundle.getFloat("ay12", 0.00f)
        };
        // işveren maliyeti istenmediyse işveren sütununu gizliyoruz
        if (isveren_odeyecek_mi == false) {
            // GONE removes the employer header, the twelve month cells and the total and average
            // cells from the layout, so the other columns take the space.
            tv_isvheader.setVisibility(View.GONE);
            tv_isv1.setVisibility(View.GONE);
            tv_isv2.setVisibility(View.GONE);
            tv_isv3.setVisibility(View.GONE);
            tv_isv4.setVisibility(View.GONE);
            tv_isv5.setVisibility(View.GONE);
            tv_isv6.setVisibility(View.GONE);
            tv_isv7.setVisibility(View.GONE);
            tv_isv8.setVisibility(View.GONE);
            tv_isv9.setVisibility(View.GONE);
            tv_isv10.setVisibility(View.GONE);
            tv_isv11.setVisibility(View.GONE);
            tv_isv12.setVisibility(View.GONE);
            tv_isv_toplam.setVisibility(View.GONE);
            tv_isv_ortalama.setVisibility(View.GONE);
        }
        final Resources res = getResources();
        Integer load_tax_table;

        // Verilere bakarak hangi yıldan hesaplama yapılacağına karar veren switch bloğu..
        switch (hesaplama_yili) {
            // Only the years listed get their own table. Any other string, including the default
            // "2017" when the key is missing, is matched here or falls to h2021.
            case "2015":
                load_tax_table = R.raw.h2015;
                break;
            case "2016":
                load_tax_table = R.raw.h2016;
                break;
            case "2017":
                load_tax_table = R.raw.h2017;
                break;
            case "2018":
                load_tax_table = R.raw.h2018;
                break;
            case "2019":
                load_tax_table = R.raw.h2019;
                break;
            case "2020":
                load_tax_table = R.raw.h2020;
                break;
            default:
                load_tax_table = R.raw.h2021;
                break;
        } // switch bitiyor..

        tv_veriyili.setText("\u00bb Bu tablo " + hesaplama_yili + " yılı verileri esas alınarak hesaplanmıştır.");

        // kaynaklar alınıyor
        try {
            // The chosen raw resource is parsed with java.util.Properties. Every key read below
            // must be present and numeric where it is parsed, or Float.valueOf throws.
            InputStream resourceReader = res.openRawResource(load_tax_table);
            Properties properties = new Properties();
            properties.load(resourceReader); // özellikler ayrıştırılıyor
            resourceReader.close();
            // damgaorani is used as a per-thousand rate in the transition branch, while the two
            // premium rates are percentages divided by 100.
            Float damga = Float.valueOf(properties.getProperty("damgaorani")); // damga oranı alınıyor
            Float sgk_orani = Float.valueOf(properties.getProperty("sgkprimorani")); // sgk prim oranı alınıyor
            Float issizlik_orani = Float.valueOf(properties.getProperty("issizlikprimorani")); // işsizlik prim oranı alınıyor
            String tavan = properties.getProperty("sgktavan"); // sgk tavan dizisi alınıyor
            String dil1 = properties.getProperty("dilim1"); // dilim değerlerini alıyoruz
            String dil2 = properties.getProperty("dilim2");
            String dil3 = properties.getProperty("dilim3");
            String dil4 = properties.getProperty("dilim4");
            String agi = properties.getProperty("agidizi"); // agi dizisi alınıyor
            String oranlar = properties.getProperty("oranlar"); // oranları alıyoruz
            String dilimler = properties.getProperty("dilimler"); // dilimleri alıyoruz
            // The employer rates are also percentages; with the yuzde5 option, 5 points are
            // subtracted from sgkisverenorani.
            Float isveren_prim = Float.valueOf(properties.getProperty("sgkisverenorani")); // işveren prim oranını alıyoruz
            Float isveren_issizlik_prim = Float.valueOf(properties.getProperty("issizlikisverenorani")); // işverene ait işsizlik prim oranını alıyoruz

            // Each list is comma separated and is read by fixed index. The sgktavan list needs 12
            // entries, each dilim pair needs 2, and oranlar and dilimler need 4. Shorter lists
            // throw ArrayIndexOutOfBoundsException, which none of the catches handle.
            String[] agi_dizi = agi.split(","); // agi dizisi , den ayrılıyor
            String[] sgk_tavan = tavan.split(","); // tavan dizisi , den ayrılıyor
            String[] dilim1 = dil1.split(","); // dilimler , den ayrılıyor..
            String[] dilim2 = dil2.split(",");
            String[] dilim3 = dil3.split(",");
            String[] dilim4 = dil4.split(",");
            String[] vergi_oranlari = oranlar.split(","); // oranlar , den ayrılıyor..
            String[] dilim_siniri = dilimler.split(",");// parasal dilimlerin sınırları , den ayrılıyor..

            // In each pair, [0] is a cumulative base limit compared with the running
            // toplam_matrah. [1] is the percentage applied to the portion of base below that limit
            // when a month crosses it.
            float[] vergi_dilim1 = { Float.valueOf(dilim1[0]), Float.valueOf(dilim1[1]) }; // yıllık fiyat aralığımız + oranımız array olarak oluşturuluyor
            float[] vergi_dilim2 = { Float.valueOf(dilim2[0]), Float.valueOf(dilim2[1]) };
            float[] vergi_dilim3 = { Float.valueOf(dilim3[0]), Float.valueOf(dilim3[1]) };
            float[] vergi_dilim4 = { Float.valueOf(dilim4[0]), Float.valueOf(dilim4[1]) };
            // metin verileri float dizisine çeviriliyor
            float[] dilim_oran = {Float.valueOf(vergi_oranlari[0]),Float.valueOf(vergi_oranlari[1]),Float.valueOf(vergi_oranlari[2]),Float.valueOf(vergi_oranlari[3])};
            // Each entry is compared with the first month's amount divided by the matching ratio
            // in the start-ratio search, and only the first three entries are read there.
            float[] dilim_paralar = {Float.valueOf(dilim_siniri[0]),Float.valueOf(dilim_siniri[1]),Float.valueOf(dilim_siniri[2]),Float.valueOf(dilim_siniri[3])};
            // One premium ceiling per month, indexed by the loop counter ay, so the ceiling can
            // differ from month to month.
            float[] tavan_dizi = {
                    Float.valueOf(sgk_tavan[0]),Float.valueOf(sgk_tavan[1]),Float.valueOf(sgk_tavan[2]),Float.valueOf(sgk_tavan[3]),
                    Float.valueOf(sgk_tavan[4]),Float.valueOf(sgk_tavan[5]),Float.valueOf(sgk_tavan[6]),Float.valueOf(sgk_tavan[7]),
                    Float.valueOf(sgk_tavan[8]),Float.valueOf(sgk_tavan[9]),Float.valueOf(sgk_tavan[10]),Float.valueOf(sgk_tavan[11])
            };

            // Functions.agiBul returns an index into the agidizi list. The value there is added to
            // every month's net amount for display only and never enters the gross calculation.
            Float agi_sonuc = Float.valueOf(agi_dizi[Functions.agiBul(medeni_durum, es_calisiyor_mu, cocuk_sayisi)]); // AGİ HESAPLIYORUZ

            // ilk ayın net maaşına göre başlangıçtaki oranı buluyoruz, bulunamazsa son oran kullanılıyor
            Integer i = 0;
            // Checks the first three ratios in order. The first one where the first month's amount
            // divided by the ratio is within that bracket's limit becomes the start ratio. For
            // example, an amount of 3000 with ratio 0.8 gives 3750, which is accepted if
            // dilim_paralar[0] is 4000. Setting i to 3 and then incrementing it to 4 ends the
            // loop.
            while (i < 3) {
                Float p = Float.valueOf(aylik_maaslar[0] / dilim_oran[i]);
                if ( p <= dilim_paralar[i]) {
                    bu_oran = dilim_oran[i];
                    i = 3;
                    oran_bulundu = 1;
                }
                i++;
            }
            // If none of the three ratios matched, the last one applies from the first month.
            if (oran_bulundu == 0) {
                bu_oran = dilim_oran[3];
            }

            // ay döngüsü başlıyor
            Integer ay = 0;
            // Months are processed strictly in order from 0 to 11, because each month's bracket
            // depends on the tax base built up by earlier months.
            while (ay < 12) {

                Float net_para = aylik_maaslar[ay];
                // The gross figure is the net amount divided by bu_oran: a ratio of 0.8 turns 800
                // into 1000.
                Float net_artiagi = net_para + agi_sonuc;

                // net paradan brüt para hesaplanıyor
                Float brut_para = Float.valueOf(net_para / bu_oran);
                // sgk tavanı aşılıyorsa primler tavan üzerinden kesiliyor
                Float sgk_kesilen_para;
                Float issizlik_kesilen;
                // Premiums are taken on the gross up to the month's ceiling. With sgk_orani 14 and
                // issizlik_orani 1, a gross of 1000 under the ceiling gives 140 and 10. A gross at
                // or above the ceiling is charged on the ceiling instead.
                if (brut_para < tavan_dizi[ay]) {
                    sgk_kesilen_para = brut_para / 100 * sgk_orani;
                    issizlik_kesilen = brut_para / 100 * issizlik_orani;
                } else {
                    sgk_kesilen_para = tavan_dizi[ay] / 100 * sgk_orani;
                    issizlik_kesilen = tavan_dizi[ay] / 100 * issizlik_orani;
                }
                // The month's tax base is the gross minus both employee premiums, so the example
                // above gives 1000 - 140 - 10 = 850.
                Float matrah = brut_para - sgk_kesilen_para - issizlik_kesilen;

                Float yeni_toplam_matrah = toplam_matrah + matrah;
                // Picks the ratio for the bracket that the new cumulative base falls into. Below
                // the first limit, the first ratio applies and the lower bound is 0. Otherwise the
                // current ratio is kept, unless one of the range checks below overrides it.
                if (yeni_toplam_matrah < vergi_dilim1[0]) {
                    sonraki_oran = dilim_oran[0];
                    dilim1_ust = vergi_dilim1[1];
                    dilim1_alt = 0.00f;
                } else {
                    sonraki_oran = bu_oran;
                }
                // The range checks use strict comparisons. A cumulative base exactly equal to one
                // of the [0] limits matches none of them and keeps the ratio set just above.
                if (yeni_toplam_matrah > vergi_dilim1[0] && yeni_toplam_matrah < vergi_dilim2[0]) {
                    sonraki_oran = dilim_oran[1];
                    dilim1_ust = vergi_dilim1[1];
                    dilim1_alt = vergi_dilim1[0];
                }
                if (yeni_toplam_matrah > vergi_dilim2[0] && yeni_toplam_matrah < vergi_dilim3[0]) {
                    sonraki_oran = dilim_oran[2];
                    dilim1_ust = vergi_dilim2[1];
                    dilim1_alt = vergi_dilim2[0];
                }
                // Above the third limit, the fourth ratio applies and the bound and percentage
                // come from the third pair.
                if (yeni_toplam_matrah > vergi_dilim3[0]) {
                    sonraki_oran = dilim_oran[3];
                    dilim1_ust = vergi_dilim3[1];
                    dilim1_alt = vergi_dilim3[0];
                }

                // The simple path is used when the ratio does not change. In the first month, a
                // base already past the first limit is always sent to the transition path, even if
                // the ratio happens to be unchanged.
                if (bu_oran.equals(sonraki_oran) && !(ay == 0 && yeni_toplam_matrah > vergi_dilim1[0])) {
                    // oran değişmiyorsa sadece matrahı topluyoruz
                    toplam_matrah = yeni_toplam_matrah;
                } else {
                    // bu ayda yıllık dilim geçişi yapılıyor, dilim sınırına kadar olan kısım eski oranla hesaplanıyor
                    Float kalan_dilim1 = dilim1_alt - toplam_matrah;
                    // kalan_dilim1 is the amount still left below the bracket's lower bound. For
                    // example, a bound of 10000 with 9200 already accumulated leaves 800, and
                    // premiums on that portion use the same percentages as a whole month.
                    Float dilim1_sgk_dusecek = kalan_dilim1 / 100 * sgk_orani;
                    Float dilim1_issizlik_dusecek = kalan_dilim1 / 100 * issizlik_orani;
                    // Dividing by 1000 makes damgaorani a per-thousand rate: with damga 7.59, a
                    // portion of 800 gives about 6.07.
                    Float damga_vergisi = kalan_dilim1 / 1000 * damga;
                    Float kalan_dilim1_vergiden_dusulecek = kalan_dilim1 - dilim1_sgk_dusecek - dilim1_issizlik_dusecek;
                    // Only the portion below the bound is taxed, at the dilim1_ust percentage
                    // taken from the bracket pair.
                    Float brut_dilim1_vergi = kalan_dilim1_vergiden_dusulecek / 100 * dilim1_ust;
                    // This is the net value of the portion below the bound: the portion minus its
                    // tax, both premiums and stamp duty.
                    Float kalan_dilim1_net = kalan_dilim1 - brut_dilim1_vergi - dilim1_sgk_dusecek - dilim1_issizlik_dusecek - damga_vergisi;

                    // kalan net para yeni oranla brüte çevriliyor
                    Float yeni_net_para = Float.valueOf(net_para - kalan_dilim1_net);
                    // The remaining net is the month's amount minus what the lower portion already
                    // yields. It is converted to gross with the new bracket's ratio, and its own
                    // premiums and base are computed as for a normal month.
                    Float yeni_brut_para = Float.valueOf(yeni_net_para / sonraki_oran);

                    Float yeni_sgk_kesilecek = yeni_brut_para / 100 * sgk_orani;
                    Float yeni_issizlik_kesilecek = yeni_brut_para / 100 * issizlik_orani;

                    Float yeni_vergi_matrahi = yeni_brut_para - yeni_sgk_kesilecek - yeni_issizlik_kesilecek;

                    // The month's gross, premiums and tax base are the sums of the two portions,
                    // which keeps the cumulative base consistent for the next month.
                    brut_para = kalan_dilim1 + yeni_brut_para;
                    Float sgk_kesilecek = dilim1_sgk_dusecek + yeni_sgk_kesilecek;
                    Float issizlik_kesilecek = dilim1_issizlik_dusecek + yeni_issizlik_kesilecek;
                    Float vergi_matrahi = kalan_dilim1_vergiden_dusulecek + yeni_vergi_matrahi;

                    // If the combined gross passes the month's ceiling, premiums computed on the
                    // full gross are too high and are corrected below.
                    if (brut_para > tavan_dizi[ay]) {
                        // bu ayda sgk sınırına dayandık

                        Float tavan_sgk_dusecek = tavan_dizi[ay] / 100 * sgk_orani;
                        // These are the premiums charged on the ceiling itself, which is the most
                        // that can be charged this month.
                        Float tavan_issizlik_dusecek = tavan_dizi[ay] / 100 * issizlik_orani;
                        // This is the excess of the computed premiums over the ceiling premiums.
                        // With premiums of 300 and 20 against ceiling premiums of 280 and 18, 22
                        // is taken off the gross.
                        Float yeni_sgk_kesilecek2 = sgk_kesilecek - tavan_sgk_dusecek;
                        Float yeni_issizlik_kesilecek2 = issizlik_kesilecek - tavan_issizlik_dusecek;

                        // tavanı aşan primler brüt maaştan düşülüyor
                        brut_para = brut_para - yeni_sgk_kesilecek2 - yeni_issizlik_kesilecek2;
                        // matrah tavan primleri üzerinden yeniden hesaplanıyor
                        vergi_matrahi = brut_para - tavan_sgk_dusecek - tavan_issizlik_dusecek;
                    }

                    // toplam matraha ekliyoruz.
                    toplam_matrah += vergi_matrahi;
                }

                // işveren maliyetini hesaplıyoruz
                Float isveren_prim_kesilen, isveren_issizlik_kesilen, toplam_kesilen_isveren;
                // The 5 is subtracted in percentage points, so a rate of 20.5 becomes 15.5. The
                // employer premiums are taken from brut_para up to the month's ceiling.
                Float isveren_prim_matrahi = Math.min(brut_para, tavan_dizi[ay]);
                // The employer premium uses the same capped base as the employee premiums, so
                // employer cost grows with gross only up to the month's ceiling.
                if (isveren_sgk_yuzde_5) {
                    // sgk %5 indirimde ise indirimli oran uygulanıyor.
                    isveren_prim_kesilen = Float.valueOf(isveren_prim_matrahi / 100 * (isveren_prim - 5));
                } else {
                    // özel bir durumu yoksa normal şekilde prim uygulanıyor
                    isveren_prim_kesilen = Float.valueOf(isveren_prim_matrahi / 100 * isveren_prim);
                }
                // işsizliğe ait işverenin karşıladığı primi hesaplıyoruz.
                isveren_issizlik_kesilen = Float.valueOf(isveren_prim_matrahi / 100 * isveren_issizlik_prim);
                // Employer cost is gross plus both employer premiums. For example, a gross of 1000
                // with rates 15.5 and 2 gives 1000 + 155 + 20 = 1175.
                toplam_kesilen_isveren = brut_para + isveren_prim_kesilen + isveren_issizlik_kesilen; // işverenin ödediği parayı buluyoruz.
                // The employer cells are written only when they are visible. The matching total is
                // still accumulated below, so it is computed in every case.
                if (isveren_odeyecek_mi) {
                    String para = para_formati.format(toplam_kesilen_isveren); // Türk lirası biçiminde formatlıyoruz.
                    if (ay == 0) {tv_isv1.setText(para);}
                    if (ay == 1) {tv_isv2.setText(para);}
                    if (ay == 2) {tv_isv3.setText(para);}
                    if (ay == 3) {tv_isv4.setText(para);}
                    if (ay == 4) {tv_isv5.setText(para);}
                    if (ay == 5) {tv_isv6.setText(para);}
                    if (ay == 6) {tv_isv7.setText(para);}
                    if (ay == 7) {tv_isv8.setText(para);}
                    if (ay == 8) {tv_isv9.setText(para);}
                    if (ay == 9) {tv_isv10.setText(para);}
                    if (ay == 10) {tv_isv11.setText(para);}
                    if (ay == 11) {tv_isv12.setText(para);}
                }
                // toplamlar aktarılıyor
                toplam_brut += brut_para;
                // The totals add each month's gross, net, net-plus-addition and employer cost, in
                // the same units that are shown in the table.
                toplam_net += net_para;
                toplam_net_artiagi += net_artiagi;
                toplam_isveren_maliyeti += toplam_kesilen_isveren;
                // The ratio chosen for this month's closing bracket carries over as the next
                // month's starting ratio. It must be updated after all of this month's figures
                // have been computed.
                bu_oran = sonraki_oran;

                // formatlıyoruz
                String brut = para_formati.format(brut_para);
                // All three values are formatted as Turkish lira with the tr-TR currency format
                // created above, whatever the device locale.
                String net = para_formati.format(net_para);
                String net_agi = para_formati.format(net_artiagi);

                // yazdırıyoruz
                if (ay == 0) {tv_brut1.setText(brut); tv_net1.setText(net); tv_toplam1.setText(net_agi);}
                // Each month index writes only its own row of cells, so each cell is set once per
                // run.
                if (ay == 1) {tv_brut2.setText(brut); tv_net2.setText(net); tv_toplam2.setText(net_agi);}
                if (ay == 2) {tv_brut3.setText(brut); tv_net3.setText(net); tv_toplam3.setText(net_agi);}
                if (ay == 3) {tv_brut4.setText(brut); tv_net4.setText(net); tv_toplam4.setText(net_agi);}
                if (ay == 4) {tv_brut5.setText(brut); tv_net5.setText(net); tv_toplam5.setText(net_agi);}
                if (ay == 5) {tv_brut6.setText(brut); tv_net6.setText(net); tv_toplam6.setText(net_agi);}
                if (ay == 6) {tv_brut7.setText(brut); tv_net7.setText(net); tv_toplam7.setText(net_agi);}
                if (ay == 7) {tv_brut8.setText(brut); tv_net8.setText(net); tv_toplam8.setText(net_agi);}
                if (ay == 8) {tv_brut9.setText(brut); tv_net9.setText(net); tv_toplam9.setText(net_agi);}
                if (ay == 9) {tv_brut10.setText(brut); tv_net10.setText(net); tv_toplam10.setText(net_agi);}
                if (ay == 10) {tv_brut11.setText(brut); tv_net11.setText(net); tv_toplam11.setText(net_agi);}
                if (ay == 11) {tv_brut12.setText(brut); tv_net12.setText(net); tv_toplam12.setText(net_agi);}

                // ay is incremented only here, at the end of the loop.
                ay++;
            }

            // The totals are formatted once, after all twelve months have been processed.
            String f_topbrut = para_formati.format(toplam_brut);
            String f_topnet = para_formati.format(toplam_net);
            String f_netagi = para_formati.format(toplam_net_artiagi);
            String f_topisv = para_formati.format(toplam_isveren_maliyeti);
            // The averages always divide by 12, so months with a zero amount still count. For
            // example, six months of 1000 average to 500.
            String f_ortbrut = para_formati.format(toplam_brut/12);
            String f_ortnet = para_formati.format(toplam_net/12);
            String f_ortagi = para_formati.format(toplam_net_artiagi/12);
            String f_ortisv = para_formati.format(toplam_isveren_maliyeti/12);

            // The total and average rows are filled for all three visible columns.
            tv_toplam_brut.setText(f_topbrut);
            tv_toplam_net.setText(f_topnet);
            tv_toplam_toplam.setText(f_netagi);
            tv_ortalama_brut.setText(f_ortbrut);
            tv_ortalama_net.setText(f_ortnet);
            tv_toplam_ortalama.setText(f_ortagi);
            // işveren toplamlarını yazdır
            if (isveren_odeyecek_mi){
                // The employer total and average are written only when that column is shown.
                tv_isv_toplam.setText(f_topisv);
                tv_isv_ortalama.setText(f_ortisv);
            }

        } catch (Resources.NotFoundException e) {
            // Raised when the raw resource id chosen by the switch cannot be opened. Any cells not
            // yet written keep their layout text.
            Toast.makeText(context, "Dosya bulunamadı", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // Raised if reading or parsing the properties stream fails.
            Toast.makeText(context, "Dosya yüklenemedi", Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The view is returned even when the calculation stopped early, so the screen always
        // appears with whatever cells were filled.
        return view;

    }

}
