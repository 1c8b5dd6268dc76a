/*
 * Builds the home screen from four parts: a banner ad, two randomly chosen tips from string
 * resources, a link that swaps in the PratikBilgiler fragment, and a summary of results that the
 * calculator screens stored in the "prefs10" preferences. The summary is filled only when both the
 * "giris_ekrani" and "veri_sakla" settings are on, and each setting counts as on when never set.
 * Each summary line is hidden when its stored value is absent or empty. Nothing is written here,
 * so the summary reflects whatever the calculators last saved.
 */
package com.sollanex.maashesapla;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Main extends Fragment {

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * remain.
     */
    public Main() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        // ayarlar supplies only the two boolean switches read below; all displayed values come
        // from prefSettings.
        SharedPreferences ayarlar = PreferenceManager.getDefaultSharedPreferences(getActivity());

        LinearLayout reklam = rootView.findViewById(R.id.reklam);

        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
        Calendar cal = Calendar.getInstance();

        TextView netmaas = rootView.findViewById(R.id.tv_netmaas);
        TextView agi = rootView.findViewById(R.id.tv_agi);
        TextView yillikizin = rootView.findViewById(R.id.tv_yillikizin);
        TextView tazminat = rootView.findViewById(R.id.tv_tazminatgiris);
        TextView issizlikmaasi = rootView.findViewById(R.id.tv_issizlik);

        TextView pratik1 = rootView.findViewById(R.id.pratik1);
        TextView pratik2 = rootView.findViewById(R.id.pratik2);
        View pratikustu = rootView.findViewById(R.id.pratikustu);
        TextView dahafazla = rootView.findViewById(R.id.dahafazla);

        Boolean giris_ekrani = ayarlar.getBoolean("giris_ekrani", true);
        final Boolean veri_sakla = ayarlar.getBoolean("veri_sakla", true);

        final AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        reklam.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);

        // The first pool holds 14 tips and the second 13, and their sizes must match the bounds
        // passed to nextInt below.
        String pratik_bilgiler[] = {
                getResources().getString(R.string.pratik1),
                getResources().getString(R.string.pratik2),
                getResources().getString(R.string.pratik3),
                getResources().getString(R.string.pratik4),
                getResources().getString(R.string.pratik5),
                getResources().getString(R.string.pratik6),
                getResources().getString(R.string.pratik7),
                getResources().getString(R.string.pratik8),
                getResources().getString(R.string.pratik9),
                getResources().getString(R.string.pratik10),
                getResources().getString(R.string.pratik11),
                getResources().getString(R.string.pratik12),
                getResources().getString(R.string.pratik13),
                getResources().getString(R.string.pratik14)
        };

        String pratik_bilgiler2[] = {
                getResources().getString(R.string.pratik15),
                getResources().getString(R.string.pratik16),
                getResources().getString(R.string.pratik17),
                getResources().getString(R.string.pratik18),
                getResources().getString(R.string.pratik19),
                getResources().getString(R.string.pratik20),
                getResources().getString(R.string.pratik21),
                getResources().getString(R.string.pratik24),
                getResources().getString(R.string.pratik25),
                getResources().getString(R.string.pratik26),
                getResources().getString(R.string.pratik27),
                getResources().getString(R.string.pratik28),
                getResources().getString(R.string.pratik29)
        };

        Random rand1 = new Random();
        Random rand2 = new Random();

        // nextInt(14) and nextInt(13) yield 0–13 and 0–12, exactly the valid indices of the two
        // arrays. Growing an array without raising its bound leaves the new tip unreachable, and
        // shrinking it without lowering the bound throws ArrayIndexOutOfBoundsException. A new
        // pair is drawn each time the view is created.
        int random1 = rand1.nextInt(14);
        int random2 = rand2.nextInt(13);

        String prtk_bilgi_rand = pratik_bilgiler[random1];
        String prtk_bilgi_rand2 = pratik_bilgiler2[random2];

        pratik1.setText(prtk_bilgi_rand);
        pratik2.setText(prtk_bilgi_rand2);

        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new PratikBilgiler();
                // The content_main container is replaced and the transaction is put on the back
                // stack, so Back returns to this home screen instead of leaving the activity.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_main, fragment);
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });

        if (giris_ekrani && veri_sakla) {

            Date suankito = new Date();
            cal.setTime(suankito);
            // Adding 1 turns the zero-based Calendar.MONTH into 1–12 to match the keys
            // "net1"–"net12" and the codes given to ayyaz. In March, for example, month is 3, so
            // "net3" is read and "Mart" is shown.
            int month = cal.get(Calendar.MONTH) + 1;

            String netmaastext = "";
            Float netmaasyaz = 0f;

            if (month == 1) {
                netmaastext = ayyaz("01");
                netmaasyaz = prefSettings.getFloat("net1", 0.0f);
            } else if (month == 2) {
                netmaastext = ayyaz("02");
                netmaasyaz = prefSettings.getFloat("net2", 0.0f);
            } else if (month == 3) {
                netmaastext = ayyaz("03");
                netmaasyaz = prefSettings.getFloat("net3", 0.0f);
            } else if (month == 4) {
                netmaastext = ayyaz("04");
                netmaasyaz = prefSettings.getFloat("net4", 0.0f);
            } else if (month == 5) {
                netmaastext = ayyaz("05");
                netmaasyaz = prefSettings.getFloat("net5", 0.0f);
            } else if (month == 6) {
                netmaastext = ayyaz("06");
                netmaasyaz = prefSettings.getFloat("net6", 0.0f);
            } else if (month == 7) {
                netmaastext = ayyaz("07");
                netmaasyaz = prefSettings.getFloat("net7", 0.0f);
            } else if (month == 8) {
                netmaastext = ayyaz("08");
                netmaasyaz = prefSettings.getFloat("net8", 0.0f);
            } else if (month == 9) {
                netmaastext = ayyaz("09");
                netmaasyaz = prefSettings.getFloat("net9", 0.0f);
            } else if (month == 10) {
                netmaastext = ayyaz("10");
                netmaasyaz = prefSettings.getFloat("net10", 0.0f);
            } else if (month == 11) {
                netmaastext = ayyaz("11");
                netmaasyaz = prefSettings.getFloat("net11", 0.0f);
            } else if (month == 12) {
                netmaastext = ayyaz("12");
                netmaasyaz = prefSettings.getFloat("net12", 0.0f);
            }

            // An absent key and a stored 0 both read as 0f, and either one hides the net salary
            // line.
            if (netmaasyaz != 0f) {
                netmaas.setText(netmaastext + " ay\u0131 net maa\u015f\u0131n\u0131z: " + nf.format(netmaasyaz));
            } else {
                netmaas.setVisibility(View.GONE);
            }

            // The string entries default to "" when absent, and only a non-empty value is shown.
            // "issizlikyaz" is written by the unemployment screen and may hold " - " when no
            // duration was chosen there.
            String agitext = prefSettings.getString("agiyaz", "");

            if (!agitext.equals("")) {
                agi.setText("Alman\u0131z gereken AG\u0130: " + agitext);
            } else {
                agi.setVisibility(View.GONE);
            }

            String issizliktext = prefSettings.getString("issizlikyaz", "");

            if (!issizliktext.equals("")) {
                issizlikmaasi.setText("Alman\u0131z gereken i\u015fsizlik maa\u015f\u0131: " + issizliktext);
            } else {
                issizlikmaasi.setVisibility(View.GONE);
            }

            String tazminattext = prefSettings.getString("tazminat", "");

            if (!tazminattext.equals("")) {
                tazminat.setText("Alman\u0131z gereken toplam tazminat: " + tazminattext);
            } else {
                tazminat.setVisibility(View.GONE);
            }

            String yillikiziniadi = prefSettings.getString("yillikizin", "");

            if (!yillikiziniadi.equals("")) {
                yillikizin.setText("Y\u0131ll\u0131k izin s\u00fcreniz: " + yillikiziniadi);
            } else {
                yillikizin.setVisibility(View.GONE);
            }

            // pratikustu is hidden only when the net salary, unemployment, severance and leave
            // values are all empty. The AGI text is not part of this test, so pratikustu stays
            // visible when AGI is the only saved value.
            if (netmaasyaz == 0f && issizliktext.equals("") && tazminattext.equals("") && yillikiziniadi.equals("")) {
                pratikustu.setVisibility(View.GONE);
            }

        } else {
            // With either setting off, every summary line and pratikustu is hidden whatever is
            // stored.
            netmaas.setVisibility(View.GONE);
            agi.setVisibility(View.GONE);
            yillikizin.setVisibility(View.GONE);
            tazminat.setVisibility(View.GONE);
            issizlikmaasi.setVisibility(View.GONE);
            pratikustu.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Maps a two-digit month code "01"–"12" to its Turkish month name and returns null for any
     * other string. The only callers pass those literal codes, so null is never shown.
     */
    private String ayyaz(String ay) {
        switch (ay) {
            case "01": return "Ocak";
            case "02": return "\u015eubat";
            case "03": return "Mart";
            case "04": return "Nisan";
            case "05": return "May\u0131s";
            case "06": return "Haziran";
            case "07": return "Temmuz";
            case "08": return "A\u011fustos";
            case "09": return "Eyl\u00fcl";
            case "10": return "Ekim";
            case "11": return "Kas\u0131m";
            case "12": return "Aral\u0131k";
            default: return null;
        }
    }
}
