/*
 * Shows a form of radio groups and spinners, puts back earlier choices from the "prefs10" private
 * preferences when the default preference veri_sakla is on, and looks up one amount for the chosen
 * year when the button is pressed. The click handler maps the year spinner's text to a raw
 * properties resource and splits its agidizi property on commas. It then picks the entry at the
 * index returned by Functions.agiBul for the mdeger, edeger and child-count values. The amount is
 * formatted as Turkish lira and shown in an AlertDialog. If veri_sakla is on, the three inputs and
 * the formatted text are written back to "prefs10", so the next onCreateView can restore them.
 */
package com.sollanex.maashesapla;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;

public class AgiHesapla extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_agi_hesapla, container, false);

        // Two stores are used: the default preferences hold only the veri_sakla switch, which
        // defaults to true, while the private "prefs10" file holds the saved form values.
        // ApartmanGorevlisi opens the same file name, but with different keys.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
        final Boolean veri_sakla = preferences.getBoolean("veri_sakla",true);


        // The smart banner is built in code and added to the reklam container; the request names a
        // registered test device, and loadAd runs in the background, so the form can be used
        // before the ad arrives.
        AdView adView = new AdView(getActivity());

        LinearLayout layout = v.findViewById(R.id.reklam);

        AdRequest adRequest;

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.reklam_kimligi));
        layout.addView(adView);
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        adView.loadAd(adRequest);

        // Layout elementlerini tanımlama

        final Button button = v.findViewById(R.id.button);
        final RadioGroup medenidurum = v.findViewById(R.id.medenidurum);
        final RadioButton evli = v.findViewById(R.id.evli);
        final RadioButton bekar = v.findViewById(R.id.bekar);
        final RadioGroup escalisma = v.findViewById(R.id.escalisma);
        final RadioButton escalisma_hayir = v.findViewById(R.id.escalisma_hayir);
        final RadioButton escalisma_evet = v.findViewById(R.id.escalisma_evet);
        final Spinner hesaplamayili = v.findViewById(R.id.hesaplamayili);
        final Spinner cocuksayisi = v.findViewById(R.id.cocuksayisi);



        // Shared Preferences ile verilerimizi hatırlama

        if (veri_sakla) {
            // Each saved value defaults to 0 when absent, so a first run shows bekar checked, the
            // escalisma group disabled with escalisma_hayir checked, and the first child-count
            // entry selected.
            final Integer medenidurum_kayit = prefSettings.getInt("medenidurum", 0);
            final Integer escalisma_kayit = prefSettings.getInt("escalisma", 0);
            final Integer cocuksayisi_kayit = prefSettings.getInt("cocuksayisi", 0);

            // 0 is the code the click handler stores for bekar, and any other value restores evli.
            // Disabling a RadioGroup does not disable its children, so each escalisma button is
            // disabled and unchecked on its own.
            if (medenidurum_kayit == 0) {
                bekar.setChecked(true);
                escalisma.setEnabled(false);
                escalisma_evet.setChecked(false);
                escalisma_hayir.setChecked(false);
                escalisma_hayir.setEnabled(false);
                escalisma_evet.setEnabled(false);
            } else {
                evli.setChecked(true);
                escalisma.setEnabled(true);
                escalisma_hayir.setEnabled(true);
                escalisma_evet.setEnabled(true);
            }

            if (escalisma_kayit == 0) {
                escalisma_hayir.setChecked(true);
            } else {
                escalisma_evet.setChecked(true);
            }

            // The saved child count is used directly as the spinner position, so it matches what
            // was saved only while cocuksayisi_values holds 0 to 5 at positions 0 to 5; a saved
            // value outside 0 to 5 leaves the spinner at its layout default.
            if (cocuksayisi_kayit == 0) {
                cocuksayisi.setSelection(0);
            } else if (cocuksayisi_kayit == 1) {
                cocuksayisi.setSelection(1);
            } else if (cocuksayisi_kayit == 2) {
                cocuksayisi.setSelection(2);
            } else if (cocuksayisi_kayit == 3) {
                cocuksayisi.setSelection(3);
            } else if (cocuksayisi_kayit == 4) {
                cocuksayisi.setSelection(4);
            } else if (cocuksayisi_kayit == 5) {
                cocuksayisi.setSelection(5);
            }
        }





        // Keeps the escalisma buttons usable only while evli is checked. Choosing bekar also
        // clears them, so the escalisma group then reports -1 as its checked id.
        medenidurum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == R.id.bekar)
                {
                    escalisma.setEnabled(false);
                    escalisma_evet.setChecked(false);
                    escalisma_hayir.setChecked(false);
                    escalisma_hayir.setEnabled(false);
                    escalisma_evet.setEnabled(false);
                }
                if(i == R.id.evli)
                {
                    escalisma.setEnabled(true);
                    escalisma_hayir.setEnabled(true);
                    escalisma_evet.setEnabled(true);
                }
            }
        });

        // Button tıklama eventi

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Değişkenleri oluşturma

                int medenidurumId = medenidurum.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when no button in the group is checked, and
                // the validation below tests for that.
                int escalismaId = escalisma.getCheckedRadioButtonId();
                Context context = AgiHesapla.this.getActivity().getApplicationContext();
                Resources resources = AgiHesapla.this.getActivity().getApplicationContext().getResources();
                // Formats as Turkish lira, whatever the device's locale.
                NumberFormat formatlayici = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
                // The year text picks the raw resource; any text other than 2015 to 2020 falls
                // through to h2021, so a spinner year without its own case is computed from
                // h2021's data.
                int dosya = 0;
                String hesaplamayil = hesaplamayili.getSelectedItem().toString();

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

                // Verilerin Kontrolü

                if (medenidurumId == -1 || ((medenidurumId != R.id.bekar) && (medenidurumId != R.id.evli))
                        || (medenidurumId == R.id.evli &&
                        (escalismaId != R.id.escalisma_evet) && (escalismaId != R.id.escalisma_hayir)) )
                {
                    // Reached when no medenidurum button is checked, or when evli is checked with
                    // no escalisma answer. Bekar needs no escalisma answer.
                    Toast.makeText(context , "Lütfen formu doldurunuz",
                            Toast.LENGTH_LONG).show();
                } else {

                    // Verileri alma

                    try {
                        // The resource is read as java.util.Properties, so it must be key=value
                        // text whose agidizi value is a comma-separated list of numbers in the
                        // order that Functions.agiBul indexes.
                        InputStream giris = resources.openRawResource(dosya);
                        Properties ozellikler = new Properties();
                        ozellikler.load(giris);
                        giris.close();

                        String agi_bul = ozellikler.getProperty("agidizi");
                        String agiler[] = agi_bul.split(",");

                        // The child count is the numeric string stored in cocuksayisi_values at
                        // the spinner's position, not the position itself; position 2, for
                        // example, yields whatever that array holds at index 2.
                        int cocuk = Integer.valueOf(getResources().getStringArray(R.array.cocuksayisi_values)[cocuksayisi.getSelectedItemPosition()]);
                        int mdeger = 0;
                        int edeger = 0;
                        // mdeger is 0 for bekar and 1 for evli. edeger is 0 only when
                        // escalisma_hayir is checked; any other id, including -1 after the bekar
                        // listener cleared the group, gives 1. These are the same codes the
                        // restore step reads back.
                        if (medenidurumId == R.id.bekar)
                            mdeger = 0;
                        else
                            mdeger = 1;
                        if (escalismaId == R.id.escalisma_hayir)
                            edeger = 0;
                        else
                            edeger = 1;
                        // For example, an entry "100.5" is parsed as a float and shown as a
                        // currency string such as "₺100,50".
                        String agi = formatlayici.format(Float.valueOf(agiler[Functions.agiBul(mdeger,edeger,cocuk)]));

                        // Dialog oluşturma

                        View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_agi_hesapla,null);

                        // The result layout is inflated with no parent. tv_agi shows the formatted
                        // amount and tv_yil names the year whose data was used.
                        TextView tvAgi = dialogView.findViewById(R.id.tv_agi);
                        TextView tvYil = dialogView.findViewById(R.id.tv_yil);

                        tvAgi.setText(agi);
                        tvYil.setText("Bu rakam " +  hesaplamayil + " yılı verileri esas alınarak hesaplanmıştır.");

                        AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
                        dialog.setTitle("Asgari Geçim İndirimi");
                        dialog.setView(dialogView);
                        // The only button dismisses the dialog and leaves the form as it was.
                        dialog.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();



                        // Choices are saved only after a successful lookup, so an incomplete form
                        // or a failed read never overwrites them. agiyaz holds the formatted
                        // currency text, not a number, and apply writes in the background.
                        if (veri_sakla) {
                            SharedPreferences.Editor editor = prefSettings.edit();
                            editor.putInt("medenidurum", mdeger);
                            editor.putInt("escalisma", edeger);
                            editor.putInt("cocuksayisi", cocuk);
                            editor.putString("agiyaz", agi);
                            editor.apply();
                        }

                    } catch (IOException | JSONException e) {
                        // Read or lookup failures are only printed: no dialog appears and nothing
                        // is saved.
                        e.printStackTrace();
                    }

                }


            }
        });


        return v;
    }

}
