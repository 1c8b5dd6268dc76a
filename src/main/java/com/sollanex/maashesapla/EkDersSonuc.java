/*
 * Shows the ek ders result table for the hours passed in the arguments. It picks a raw properties
 * file by the year text and reads the monthly coefficient list, gunduzkatsayi, gecekatsayi and
 * damgaorani from it. For each of four rows it computes a gross amount and two nets: one with a
 * 15% cut and one with a 20% cut, each less the damgaorani share. A fifth row holds the column
 * totals, and every value is shown as a lira amount. The geri button pops the back stack, and a
 * banner ad is added as on the form.
 */
package com.sollanex.maashesapla;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;

public class EkDersSonuc extends Fragment {

    public EkDersSonuc() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ek_ders_sonuc, container, false);
        LinearLayout layout = rootView.findViewById(R.id.reklam);
        // The currency symbol and separators are Turkish lira's, whatever the device's locale.
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));

        // Each row has a gross view (brut), a 15% net view (net, tv_15net) and a 20% net view
        // (uzunnet, tv_20net). Rows 1 to 4 are gunduz, gece, takviye gunduz and takviye gece, and
        // the fifth row holds the totals.
        Button geri = rootView.findViewById(R.id.button2);
        final TextView brut1 = rootView.findViewById(R.id.tv_brut1);
        final TextView brut2 = rootView.findViewById(R.id.tv_brut2);
        final TextView brut3 = rootView.findViewById(R.id.tv_brut3);
        final TextView brut4 = rootView.findViewById(R.id.tv_brut4);
        final TextView brut5 = rootView.findViewById(R.id.tv_brut_toplam);
        final TextView net1 = rootView.findViewById(R.id.tv_15net1);
        final TextView net2 = rootView.findViewById(R.id.tv_15net2);
        final TextView net3 = rootView.findViewById(R.id.tv_15net3);
        final TextView net4 = rootView.findViewById(R.id.tv_15net4);
        final TextView net5 = rootView.findViewById(R.id.tv_15net_toplam);
        final TextView uzunnet1 = rootView.findViewById(R.id.tv_20net1);
        final TextView uzunnet2 = rootView.findViewById(R.id.tv_20net2);
        final TextView uzunnet3 = rootView.findViewById(R.id.tv_20net3);
        final TextView uzunnet4 = rootView.findViewById(R.id.tv_20net4);
        final TextView uzunnet5 = rootView.findViewById(R.id.tv_20net_toplam);
        final TextView veriyili = rootView.findViewById(R.id.veriyili);
        final Resources res = getResources();

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes the latest back-stack transaction. When this screen came from EkDers,
                // that transaction is the replace that showed it, so the form returns.
                getFragmentManager().popBackStack();
            }
        });

        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.reklam_kimligi));
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);

        // Missing keys fall back to year "2017", month 0 and 0 hours.
        Bundle bundle = getArguments();
        String yil = bundle.getString("hesaplamayili","2017");
        Integer ay = bundle.getInt("ay",0);
        Integer ekdersgunduz = bundle.getInt("ekdersgunduz",0);
        Integer ekdersgece = bundle.getInt("ekdersgece",0);
        Integer takviyegunduz = bundle.getInt("takviyegunduz",0);
        Integer takviyegece = bundle.getInt("takviyegece",0);
        // Any year string not matched in this switch, "2021" included, reads h2021. The label
        // below still shows the year string as passed in.
        int resource = R.raw.h2021;
        switch (yil) {
            case "2015":
                resource = R.raw.h2015;
                break;
            case "2016":
                resource = R.raw.h2016;
                break;
            case "2017":
                resource = R.raw.h2017;
                break;
            case "2018":
                resource = R.raw.h2018;
                break;
            case "2019":
                resource = R.raw.h2019;
                break;
            case "2020":
                resource = R.raw.h2020;
                break;
        }
        veriyili.setText("» Bu tablo "+yil+" yılı verileri esas alınarak hesaplanmıştır.");
        try {
            InputStream rawResource = res.openRawResource(resource);
            Properties properties = new Properties();
            // Properties.load reads the raw file as key=value lines in ISO 8859-1, and the four
            // keys below are taken from it.
            properties.load(rawResource);
            rawResource.close();
            String aylikkatsayi = properties.getProperty("aylikkatsayi");
            Float gunduzkatsayi = Float.valueOf(properties.getProperty("gunduzkatsayi"));
            Float gecekatsayi = Float.valueOf(properties.getProperty("gecekatsayi"));
            Float damgaorani = Float.valueOf(properties.getProperty("damgaorani"));

            // aylikkatsayi is a comma-separated list with one coefficient per month, indexed by
            // the spinner position in ay. For example, ay 0 takes the first entry and ay 11 the
            // twelfth.
            String[] sp_aylikkatsayi = aylikkatsayi.split(",");

            Float katsayi = Float.valueOf(sp_aylikkatsayi[ay]);

            // Gross pay is hours times the month's coefficient times the gunduz or gece
            // coefficient. For example, 10 hours with katsayi 0.5 and gunduzkatsayi 20 give 10 ×
            // 0.5 × 20 = 100.
            Float gunduz = Float.valueOf(ekdersgunduz)*katsayi*gunduzkatsayi;
            // damgaorani is applied per thousand: with damgaorani 8, a gross of 100 loses 0.8. The
            // 15% and 20% cuts then take 15 or 20 of the same 100, leaving nets of 84.2 and 79.2.
            Float gunduzdamgavergisi = (gunduz)*(damgaorani/1000);
            Float gunduzkesinti15 = (gunduz)*0.15f;
            Float gunduzkesinti20 = (gunduz)*0.20f;
            Float gunduznet15 = (gunduz - gunduzkesinti15 - gunduzdamgavergisi);
            Float gunduznet20 = (gunduz - gunduzkesinti20 - gunduzdamgavergisi);

            // Night hours use gecekatsayi in place of gunduzkatsayi, and the cuts are the same as
            // for the gunduz row.
            Float gece =Float.valueOf(ekdersgece)*katsayi*gecekatsayi;
            Float gecedamgavergisi = (gece)*(damgaorani/1000);
            Float gecekesinti15 = (gece)*0.15f;
            Float gecekesinti20 = (gece)*0.20f;
            Float gecenet15 = gece-gecekesinti15-gecedamgavergisi;
            Float gecenet20 = gece-gecekesinti20-gecedamgavergisi;

            // Takviye hours are paid at twice the regular rate. With the numbers above, 3 takviye
            // gunduz hours give 3 × 0.5 × 20 × 2 = 60.
            Float gunduz2 = Float.valueOf(takviyegunduz)*katsayi*gunduzkatsayi*2;
            Float gunduz2damgavergisi = (gunduz2)*(damgaorani/1000);
            Float gunduz2kesinti15 = (gunduz2)*0.15f;
            Float gunduz2kesinti20 = (gunduz2)*0.20f;
            Float gunduz2net15 = (gunduz2 - gunduz2kesinti15 - gunduz2damgavergisi);
            Float gunduz2net20 = (gunduz2 - gunduz2kesinti20 - gunduz2damgavergisi);

            Float gece2 =Float.valueOf(takviyegece)*katsayi*gecekatsayi*2;
            Float gece2damgavergisi = (gece2)*(damgaorani/1000);
            Float gece2kesinti15 = (gece2)*0.15f;
            Float gece2kesinti20 = (gece2)*0.20f;
            Float gece2net15 = (gece2 - gece2kesinti15 - gece2damgavergisi);
            Float gece2net20 = (gece2 - gece2kesinti20 - gece2damgavergisi);

            // These are the column totals of the gross values, the 15% nets and the 20% nets.
            Float toplamBrut = gunduz+gece+gunduz2+gece2;
            // Each cut is a fixed fraction of gross, so these totals equal the same cuts applied
            // to toplamBrut, apart from float rounding.
            Float toplamNet15 = gunduznet15+gecenet15+gunduz2net15+gece2net15;
            Float toplamNet20 = gunduznet20+gecenet20+gunduz2net20+gece2net20;

            // Each Float is formatted with the tr-TR currency pattern, which also rounds it to
            // that pattern's fraction digits.
            String gunduzFormatted = format.format(gunduz);
            String gunduzNet15Formatted = format.format(gunduznet15);
            String gunduzNet20Formatted = format.format(gunduznet20);

            String geceFormatted = format.format(gece);
            String geceNet15Formatted = format.format(gecenet15);
            String geceNet20Formatted = format.format(gecenet20);

            String gunduz2Formatted = format.format(gunduz2);
            String gunduz2Net15Formatted = format.format(gunduz2net15);
            String gunduz2Net20Formatted = format.format(gunduz2net20);

            String gece2Formatted = format.format(gece2);
            String gece2Net15Formatted = format.format(gece2net15);
            String gece2Net20Formatted = format.format(gece2net20);

            String toplamBrutFormatted = format.format(toplamBrut);
            String toplamNet15Formatted = format.format(toplamNet15);
            String toplamNet20Formatted = format.format(toplamNet20);

            brut1.setText(gunduzFormatted);
            net1.setText(gunduzNet15Formatted);
            uzunnet1.setText(gunduzNet20Formatted);
            brut2.setText(geceFormatted);
            net2.setText(geceNet15Formatted);
            uzunnet2.setText(geceNet20Formatted);
            brut3.setText(gunduz2Formatted);
            net3.setText(gunduz2Net15Formatted);
            uzunnet3.setText(gunduz2Net20Formatted);
            brut4.setText(gece2Formatted);
            net4.setText(gece2Net15Formatted);
            uzunnet4.setText(gece2Net20Formatted);

            brut5.setText(toplamBrutFormatted);
            net5.setText(toplamNet15Formatted);
            uzunnet5.setText(toplamNet20Formatted);

        } catch (IOException e) {
            // On a read failure only the stack trace is printed, and the result views keep
            // whatever text the layout gave them.
            e.printStackTrace();
        }

        return rootView;
    }

}
