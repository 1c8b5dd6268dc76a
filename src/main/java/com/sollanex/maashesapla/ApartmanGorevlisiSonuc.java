/*
 * Builds a twelve-month salary table from gross amounts passed in the fragment's arguments. For
 * each month, the gross is raised to that month's minimum wage. The net is the gross minus the
 * employee's SGK and unemployment shares, and the employer's total cost can also be shown. The
 * rates, monthly minimum wages and monthly SGK ceilings come from a raw properties resource chosen
 * by the year argument. Each month's figures are written to its own row as Turkish lira, and the
 * three column totals are built up over the loop and shown after it. A banner ad is loaded into
 * the reklam container, and the button pops this fragment off the back stack.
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

/**
 * Holds no fields, so all state lives in locals of onCreateView and in the arguments Bundle, which
 * must carry the keys read there.
 */
public class ApartmanGorevlisiSonuc extends Fragment {

    /**
     * Yeni bir Apartman Görevlisi Sonuç fragmenti başlatıyoruz
     */
    public ApartmanGorevlisiSonuc() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every row and total is calculated once here, each time the view is created; nothing
        // updates the table afterwards.
        View rootView = inflater.inflate(R.layout.fragment_apartman_gorevlisi_sonuc, container, false);

        Context appContext = getActivity().getApplicationContext();

        LinearLayout reklam = (LinearLayout) rootView.findViewById(R.id.reklam);
        // Amounts are Turkish lira, so the symbol and separators are Turkish whatever the device.
        NumberFormat tlformati = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
        // Sums over all twelve months; the employer total is added even when its column is hidden,
        // but it is displayed only when requested.
        float toplambrut = 0, toplamnet = 0, toplamisv = 0;
        Button butonSonuc = (Button) rootView.findViewById(R.id.button2);

        //reklam alanı
        AdView adView=new AdView(getActivity());
        // SMART_BANNER sizes the ad to the screen width, so the LinearLayout only has to supply
        // room for it.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        reklam.addView(adView);
        // Requests from the listed test device receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        adView.loadAd(adRequest);

        //tablo
        TextView tvBrut1 = (TextView) rootView.findViewById(R.id.tv_brut1);
        TextView tvBrut2 = (TextView) rootView.findViewById(R.id.tv_brut2);
        TextView tvBrut3 = (TextView) rootView.findViewById(R.id.tv_brut3);
        TextView tvBrut4 = (TextView) rootView.findViewById(R.id.tv_brut4);
        TextView tvBrut5 = (TextView) rootView.findViewById(R.id.tv_brut5);
        TextView tvBrut6 = (TextView) rootView.findViewById(R.id.tv_brut6);
        TextView tvBrut7 = (TextView) rootView.findViewById(R.id.tv_brut7);
        TextView tvBrut8 = (TextView) rootView.findViewById(R.id.tv_brut8);
        TextView tvBrut9 = (TextView) rootView.findViewById(R.id.tv_brut9);
        TextView tvBrut10 = (TextView) rootView.findViewById(R.id.tv_brut10);
        TextView tvBrut11 = (TextView) rootView.findViewById(R.id.tv_brut11);
        TextView tvBrut12 = (TextView) rootView.findViewById(R.id.tv_brut12);
        TextView tvBrutToplam = (TextView) rootView.findViewById(R.id.tv_brut_toplam);
        TextView tvNet1 = (TextView) rootView.findViewById(R.id.tv_net1);
        TextView tvNet2 = (TextView) rootView.findViewById(R.id.tv_net2);
        TextView tvNet3 = (TextView) rootView.findViewById(R.id.tv_net3);
        TextView tvNet4 = (TextView) rootView.findViewById(R.id.tv_net4);
        TextView tvNet5 = (TextView) rootView.findViewById(R.id.tv_net5);
        TextView tvNet6 = (TextView) rootView.findViewById(R.id.tv_net6);
        TextView tvNet7 = (TextView) rootView.findViewById(R.id.tv_net7);
        TextView tvNet8 = (TextView) rootView.findViewById(R.id.tv_net8);
        TextView tvNet9 = (TextView) rootView.findViewById(R.id.tv_net9);
        TextView tvNet10 = (TextView) rootView.findViewById(R.id.tv_net10);
        TextView tvNet11 = (TextView) rootView.findViewById(R.id.tv_net11);
        TextView tvNet12 = (TextView) rootView.findViewById(R.id.tv_net12);
        TextView tvNetToplam = (TextView) rootView.findViewById(R.id.tv_net_toplam);
        TextView tvIsverenMaliyet_header = (TextView) rootView.findViewById(R.id.tv_isv_header);
        TextView tvIsverenMaliyet1 = (TextView) rootView.findViewById(R.id.tv_isv1);
        TextView tvIsverenMaliyet2 = (TextView) rootView.findViewById(R.id.tv_isv2);
        TextView tvIsverenMaliyet3 = (TextView) rootView.findViewById(R.id.tv_isv3);
        TextView tvIsverenMaliyet4 = (TextView) rootView.findViewById(R.id.tv_isv4);
        TextView tvIsverenMaliyet5 = (TextView) rootView.findViewById(R.id.tv_isv5);
        TextView tvIsverenMaliyet6 = (TextView) rootView.findViewById(R.id.tv_isv6);
        TextView tvIsverenMaliyet7 = (TextView) rootView.findViewById(R.id.tv_isv7);
        TextView tvIsverenMaliyet8 = (TextView) rootView.findViewById(R.id.tv_isv8);
        TextView tvIsverenMaliyet9 = (TextView) rootView.findViewById(R.id.tv_isv9);
        TextView tvIsverenMaliyet10 = (TextView) rootView.findViewById(R.id.tv_isv10);
        TextView tvIsverenMaliyet11 = (TextView) rootView.findViewById(R.id.tv_isv11);
        TextView tvIsverenMaliyet12 = (TextView) rootView.findViewById(R.id.tv_isv12);
        TextView tvIsverenMaliyetToplam = (TextView) rootView.findViewById(R.id.tv_isv_toplam);
        TextView tvVeriYili = (TextView) rootView.findViewById(R.id.veriyili);

        //bundle'dan degerleri alma
        Bundle args = getArguments();
        // Missing keys fall back to defaults: year "2017", both flags off and 0 for any month. A
        // month left at 0 is later raised to that month's minimum wage.
        String yil = args.getString("hesaplamayili", "2017");
        Boolean isverenMaliyetGoster = args.getBoolean("isverenmaliyeti", false);
        Boolean yuzdeBes = args.getBoolean("yuzde5", false);
        // Index 0 holds ay1, and the loop reads this array and the minimum-wage and ceiling lists
        // by the same index, so month order must match rows tv_*1 to tv_*12.
        Float[] aylarBrut = {args.getFloat("ay1", 0), args.getFloat("ay2", 0), args.getFloat("ay3", 0), args.getFloat("ay4", 0),
                args.getFloat("ay5", 0), args.getFloat("ay6", 0), args.getFloat("ay7", 0), args.getFloat("ay8", 0),
                args.getFloat("ay9", 0), args.getFloat("ay10", 0), args.getFloat("ay11", 0), args.getFloat("ay12", 0)};

        //işveren maliyeti istenmediyse ilgili sütunu gizleme
        if (!isverenMaliyetGoster) {
            // All fourteen views of the column, header and total included, are hidden; GONE also
            // removes their space from the layout.
            tvIsverenMaliyet_header.setVisibility(View.GONE);
            tvIsverenMaliyet1.setVisibility(View.GONE);
            tvIsverenMaliyet2.setVisibility(View.GONE);
            tvIsverenMaliyet3.setVisibility(View.GONE);
            tvIsverenMaliyet4.setVisibility(View.GONE);
            tvIsverenMaliyet5.setVisibility(View.GONE);
            tvIsverenMaliyet6.setVisibility(View.GONE);
            tvIsverenMaliyet7.setVisibility(View.GONE);
            tvIsverenMaliyet8.setVisibility(View.GONE);
            tvIsverenMaliyet9.setVisibility(View.GONE);
            tvIsverenMaliyet10.setVisibility(View.GONE);
            tvIsverenMaliyet11.setVisibility(View.GONE);
            tvIsverenMaliyet12.setVisibility(View.GONE);
            tvIsverenMaliyetToplam.setVisibility(View.GONE);

        }

        final Resources resources = this.getResources();

        //sonuc butonu
        butonSonuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to whichever fragment was shown before this one on the back stack.
                getFragmentManager().popBackStack();
            }
        });

        // Stays 0 only until the switch below, which assigns a raw resource on every path.
        int resourceID = 0;

        // The default branch takes every year not listed, so "2022" or "2030" both use h2021; its
        // position first in the switch does not change which case matches.
        switch (yil) {
            default: resourceID = R.raw.h2021; //2021 ve sonrası için
            break;
            case "2015": resourceID = R.raw.h2015;
            break;
            case "2016": resourceID = R.raw.h2016;
            break;
            case "2017": resourceID = R.raw.h2017;
            break;
            case "2018": resourceID = R.raw.h2018;
            break;
            case "2019": resourceID = R.raw.h2019;
            break;
            case "2020": resourceID = R.raw.h2020;
            break;

        }

        // Shows the requested year string as given, even when that year fell through to the h2021
        // data.
        tvVeriYili.setText("» Bu tablo "+ yil + " yılı verileri esas alınarak hesaplanmıştır.");

        // Oranlar raw kaynaktaki .properties dosyasından okunuyor
        try {
            // The resource must hold all six keys read below; asgari and sgktavan are
            // comma-separated lists indexed by month, so each needs at least twelve numeric
            // values.
            InputStream rawResource = resources.openRawResource(resourceID);
            Properties properties = new Properties();
            properties.load(rawResource);
            // Properties.load has read the whole stream by now, so closing it here does not affect
            // the values used below.
            rawResource.close();
            // Every rate is a percentage, so each use below divides the base by 100 before
            // multiplying.
            Float sgkoran = Float.valueOf(properties.getProperty("sgkprimorani"));
            Float issizlikoran = Float.valueOf(properties.getProperty("issizlikprimorani"));
            String asgari = properties.getProperty("asgari");
            String tavan = properties.getProperty("sgktavan");
            Float sgkisveren = Float.valueOf(properties.getProperty("sgkisverenorani"));
            Float issizlikisveren = Float.valueOf(properties.getProperty("issizlikisverenorani"));
            String[] dizi = asgari.split(",");
            String[] tavandizi = tavan.split(",");

            // Each pass handles one month: clamp the gross, compute the shares, write the row,
            // then add to the totals.
            for(Integer sayac = 0; sayac < 12; sayac++) {

                Float brut = aylarBrut[sayac];
                Float asgarucret = Float.valueOf(dizi[sayac]);
                brut = brut < asgarucret ? asgarucret: brut; //asgari ücretin altı asgari ücrete yükseltilir
                Float sgkucret, issizlikucret;

                // The employee shares use the gross up to that month's ceiling. For example, with
                // rates 14 and 1, a ceiling of 18000 and a gross of 2500, sgk = 25 * 14 = 350 and
                // unemployment = 25. A gross of 20000 is charged on 18000 instead, giving 2520 and
                // 180. A gross equal to the ceiling goes to the else branch, which gives the same
                // amounts.
                if (brut < Float.valueOf(tavandizi[sayac])) {
                    sgkucret = (brut / 100) * sgkoran;
                    issizlikucret = (brut / 100) * issizlikoran;
                } else {
                    sgkucret = (Float.valueOf(tavandizi[sayac]) / 100) * sgkoran;
                    issizlikucret = (Float.valueOf(tavandizi[sayac]) / 100) * issizlikoran;
                }

                // Only the two employee shares are subtracted, so with the example above 2500 -
                // 350 - 25 = 2125.
                Float net = brut - sgkucret - issizlikucret;

                Float isverenSgkucret;
                // The yuzde5 option lowers the employer SGK rate by five percentage points, for
                // example 20.5 becomes 15.5. The employer's shares stop at the same ceiling.
                Float isverenMatrah = Math.min(brut, Float.valueOf(tavandizi[sayac]));
                if (yuzdeBes) {
                    isverenSgkucret = (isverenMatrah / 100) * (sgkisveren - 5);
                } else {
                    isverenSgkucret = (isverenMatrah / 100) * sgkisveren;
                }
                // The employer's unemployment share is never reduced by yuzde5, only the SGK share
                // above.
                Float isverenIssizlikucret = (isverenMatrah / 100) * issizlikisveren;
                // The employer cost adds the employer shares on top of the clamped gross, not on
                // top of the net.
                Float isverenMaliyet = brut + isverenSgkucret + isverenIssizlikucret;

                // Formatting follows tlformati, so the currency sign and separators are Turkish on
                // every device.
                String brutF = tlformati.format(brut);
                String netF = tlformati.format(net);
                String isverenMaliyetF = tlformati.format(isverenMaliyet);

                // Only one of these twelve checks matches on each pass, filling that month's gross
                // and net cells.
                if (sayac == 0){
                    tvBrut1.setText(brutF);
                    tvNet1.setText(netF);
                }
                if (sayac == 1) {
                    tvBrut2.setText(brutF);
                    tvNet2.setText(netF);
                }
                if (sayac == 2) {
                    tvBrut3.setText(brutF);
                    tvNet3.setText(netF);
                }
                if (sayac == 3) {
                    tvBrut4.setText(brutF);
                    tvNet4.setText(netF);
                }
                if (sayac == 4) {
                    tvBrut5.setText(brutF);
                    tvNet5.setText(netF);
                }
                if (sayac == 5) {
                    tvBrut6.setText(brutF);
                    tvNet6.setText(netF);
                }
                if (sayac == 6) {
                    tvBrut7.setText(brutF);
                    tvNet7.setText(netF);
                }
                if (sayac == 7) {
                    tvBrut8.setText(brutF);
                    tvNet8.setText(netF);
                }
                if (sayac == 8) {
                    tvBrut9.setText(brutF);
                    tvNet9.setText(netF);
                }
                if (sayac == 9) {
                    tvBrut10.setText(brutF);
                    tvNet10.setText(netF);
                }
                if (sayac == 10) {
                    tvBrut11.setText(brutF);
                    tvNet11.setText(netF);
                }
                if (sayac == 11) {
                    tvBrut12.setText(brutF);
                    tvNet12.setText(netF);
                }

                // The cells are filled only when the column is visible; when hidden, the value is
                // still computed and summed into toplamisv.
                if (isverenMaliyetGoster) {

                    if (sayac == 0)
                        tvIsverenMaliyet1.setText(isverenMaliyetF);
                    if (sayac == 1)
                        tvIsverenMaliyet2.setText(isverenMaliyetF);
                    if (sayac == 2)
                        tvIsverenMaliyet3.setText(isverenMaliyetF);
                    if (sayac == 3)
                        tvIsverenMaliyet4.setText(isverenMaliyetF);
                    if (sayac == 4)
                        tvIsverenMaliyet5.setText(isverenMaliyetF);
                    if (sayac == 5)
                        tvIsverenMaliyet6.setText(isverenMaliyetF);
                    if (sayac == 6)
                        tvIsverenMaliyet7.setText(isverenMaliyetF);
                    if (sayac == 7)
                        tvIsverenMaliyet8.setText(isverenMaliyetF);
                    if (sayac == 8)
                        tvIsverenMaliyet9.setText(isverenMaliyetF);
                    if (sayac == 9)
                        tvIsverenMaliyet10.setText(isverenMaliyetF);
                    if (sayac == 10)
                        tvIsverenMaliyet11.setText(isverenMaliyetF);
                    if (sayac == 11)
                        tvIsverenMaliyet12.setText(isverenMaliyetF);
                }

                // The totals use the clamped gross, so months raised to the minimum wage count at
                // that raised value.
                toplambrut += brut;
                toplamnet += net;
                toplamisv += isverenMaliyet;

            }

            // The totals are formatted once, after all twelve months have been added.
            String toplambrutF = tlformati.format(toplambrut);
            String toplamnetF = tlformati.format(toplamnet);
            String toplamisvF = tlformati.format(toplamisv);

            tvBrutToplam.setText(toplambrutF);
            tvNetToplam.setText(toplamnetF);
            // The employer total is written only under the same flag that keeps its column
            // visible.
            if (isverenMaliyetGoster)
                tvIsverenMaliyetToplam.setText(toplamisvF);

        }catch(Resources.NotFoundException e){
            // Both exceptions can come only from opening or loading the resource, before the loop,
            // so the table cells keep their layout defaults and a long toast is shown.
            Toast.makeText(appContext, "Dosya bulunamadı", Toast.LENGTH_LONG).show();
        }catch (IOException e) {
            Toast.makeText(appContext, "Dosya yüklenemedi", Toast.LENGTH_LONG).show();
        }

        // The view is returned even after a failed load, so the screen still opens with the ad and
        // the button.
        return rootView;
    }
}
