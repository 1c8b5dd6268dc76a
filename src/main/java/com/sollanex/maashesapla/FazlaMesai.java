/*
 * Shows the overtime form: a monthly salary plus two hour fields. Fazla calisma hours are paid at
 * 1.25 times, and fazla mesai hours at 1.5 times, an hourly rate of the salary divided by 225. On
 * creation it adds a banner ad and, when veri_sakla is on, refills the fields from prefs10. A
 * valid tap computes each pay and its leave, which is the hours times the same multiplier, turns
 * each leave into hours and minutes, and shows the six results in a dialog. It then saves the
 * entered texts under the same setting.
 */
package com.sollanex.maashesapla;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.util.Locale;

public class FazlaMesai extends Fragment{

    public FazlaMesai() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_fazla_mesai, container, false);
        // prefs10 is the file EkDers also uses; this screen stores strings there under brut,
        // fazlacalisma and fazlamesai.
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10",
                Context.MODE_PRIVATE);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        LinearLayout layout = rootView.findViewById(R.id.reklam); //layout için tanımladığımız yerden çağırıyoruz
        final EditText edt_maas = rootView.findViewById(R.id.edt_maas);
        final EditText edt_fazlacalisma = rootView.findViewById(R.id.edt_fazlacalisma);
        final EditText edt_fazlamesai = rootView.findViewById(R.id.edt_fazlamesai);
        Button calculatebutton = rootView.findViewById(R.id.button);

        // The click listener captures this value, so a change to the setting applies only after
        // the view is built again.
        final Boolean veri_sakla = sharedPref.getBoolean("veri_sakla", true);
        //veri_sakla adlı preferens verisinin var olup olmadığını kontrol ediyoruz.
        //eğer yoksa true değerini alıyor.


        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.reklam_kimligi));
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);

        if (veri_sakla) {
            // With nothing saved, each field shows "0". An empty hour field is also saved back as
            // "0", so it returns as "0" rather than blank.
            edt_maas.setText(prefSettings.getString("brut", "0"));
            edt_fazlacalisma.setText(prefSettings.getString("fazlacalisma", "0"));
            edt_fazlamesai.setText(prefSettings.getString("fazlamesai", "0"));
        }

        calculatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The format is built on each tap with the tr-TR currency pattern, as on the ek
                // ders result screen.
                NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
                Context context = FazlaMesai.this.getActivity().getApplicationContext();
                CharSequence text;
                int duration = Toast.LENGTH_LONG;
                // Salary is required, plus at least one of the two hour fields, and each must be
                // a number.
                if (TextUtils.isEmpty(edt_maas.getText().toString()) || (TextUtils.isEmpty(edt_fazlacalisma.getText().toString())
                        && TextUtils.isEmpty(edt_fazlamesai.getText().toString()))
                        || Functions.sayiDegil(edt_maas.getText().toString(), edt_fazlacalisma.getText().toString(), edt_fazlamesai.getText().toString())) {

                    // The message here is a literal, while EkDers takes its message from the
                    // formudoldurunuz string resource.
                    text = "Lütfen formu doldurunuz";
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                } else {
                    String maas = edt_maas.getText().toString();
                    // Float.parseFloat accepts a dot decimal point only; other text is refused
                    // above.
                    Float m = Float.parseFloat(maas);
                    // For example, a salary of 4500 gives t = 4500 / 225 = 20, so o = 30 per fazla
                    // mesai hour and p = 25 per fazla calisma hour.
                    double t = m / 225;
                    float o = (float) (t * 1.5);// çarpanı 1.5 baz al 1.saat yıl
                    float p = (float) (t * 1.25); // çarpanı 1.25 baz al 1.saat yıl
                    //Fazla Mesai
                    String mesaiMetin;
                    Float mesaiSaati = 0.0f;
                    Float mesaiUcreti;
                    float mesaiIzni;
                    // An empty field means 0 hours, 0 pay and 0 leave, and its text is recorded as
                    // "0" for saving.
                    if (TextUtils.isEmpty(edt_fazlamesai.getText().toString())) {
                        mesaiIzni = 0.0f;
                        mesaiMetin = "0";
                        mesaiSaati = 0.0f;
                        mesaiUcreti = 0.0f;
                    } else {
                        mesaiMetin = edt_fazlamesai.getText().toString();
                        // Leave is hours times 1.5: 10 hours at o = 30 give 300 pay and 15 hours
                        // of leave.
                        mesaiSaati = Float.parseFloat(mesaiMetin);
                        mesaiUcreti = o * mesaiSaati;
                        double tak = mesaiSaati;
                        tak *= 1.5;
                        mesaiIzni = (float) tak;
                    }
                    String calismaMetin;
                    Float calismaSaati = 0.0f;
                    Float calismaUcreti = 0.0f;
                    float calismaIzni = 0.0f;
                    if (TextUtils.isEmpty(edt_fazlacalisma.getText().toString())) {
                        calismaSaati = 0.0f;
                        calismaMetin = "0";
                        calismaUcreti = 0.0f;
                        calismaIzni = 0.0f;
                    } else {
                        calismaMetin = edt_fazlacalisma.getText().toString();
                        // Leave is hours times 1.25: 4 hours at p = 25 give 100 pay and 5 hours of
                        // leave.
                        calismaSaati = Float.parseFloat(calismaMetin);
                        calismaUcreti = p * calismaSaati;
                        double tak = calismaSaati;
                        tak *= 1.25;
                        calismaIzni = (float) tak;
                    }

                    // With the numbers above, total pay is 400 and total leave is 20 hours.
                    // formatted holds the mesai pay and formatted2 the calisma pay.
                    Float total = mesaiUcreti + calismaUcreti;
                    String formatted = format.format(mesaiUcreti);
                    String formatted2 = format.format(calismaUcreti);
                    String formatted3 = format.format(total);
                    float toplamIzin = calismaIzni + mesaiIzni;

                    //Fazlacalışma saat izni dönüşümü
                    double saat = calismaIzni;
                    // Splits decimal hours into whole hours and rounded minutes. For example, 5.5
                    // shows as "5 saat 30 dakika" and 6.0 as "6 saat". Hours are counted after
                    // rounding to whole minutes, so 1.995 shows as "2 saat", not "1 saat 60 dakika".
                    double s = Math.floor(Math.round(saat * 60) / 60.0);
                    double d = s;
                    double dk = saat - d;
                    float dakika = Math.round(dk * 60);
                    String calismaIzinSuresi;
                    if (dakika == 0f) {
                        calismaIzinSuresi = String.valueOf((int) s) + " saat";
                    } else {
                        calismaIzinSuresi = String.valueOf((int) s) + " saat " + String.valueOf((int) dakika) + " dakika";
                    }
                    //fazlamesai saat izni dönüşümü
                    saat = mesaiIzni;
                    // This is the same split, applied to the mesai leave: 15.0 shows as "15 saat",
                    // and 3 hours × 1.5 = 4.5 shows as "4 saat 30 dakika".
                    s = Math.floor(Math.round(saat * 60) / 60.0);
                    d = s;
                    dk = saat - d;
                    dakika = Math.round(dk * 60);
                    String mesaiIzinSuresi;
                    if (dakika == 0f) {
                        mesaiIzinSuresi = String.valueOf((int) s) + " saat";
                    } else {
                        mesaiIzinSuresi = String.valueOf((int) s) + " saat " + String.valueOf((int) dakika) + " dakika";
                    }
                    // toplam saat izni dönüşümü
                    saat = toplamIzin;
                    // The total is split from the summed decimal hours, not built from the two
                    // strings. For example, 4.5 + 5 = 9.5 shows as "9 saat 30 dakika".
                    s = Math.floor(Math.round(saat * 60) / 60.0);
                    d = s;
                    dk = saat - d;
                    dakika = Math.round(dk * 60);
                    String toplamIzinSuresi;
                    if (dakika == 0f) {
                        toplamIzinSuresi = String.valueOf((int) s) + " saat";
                    } else {
                        toplamIzinSuresi = String.valueOf((int) s) + " saat " + String.valueOf((int) dakika) + " dakika";
                    }


                    // The dialog view is inflated without a parent because setView attaches it.
                    // show() returns at once, so the save below runs while the dialog is still
                    // open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    LayoutInflater inflater = LayoutInflater.from(view.getContext());
                    View dialogView = inflater.inflate(R.layout.dialog_fazlamesai, null);

                    TextView ft = dialogView.findViewById(R.id.tv_fazlacalismaucret);
                    TextView st = dialogView.findViewById(R.id.tv_fazlamesaiucret);
                    TextView tt = dialogView.findViewById(R.id.tv_toplamucret);
                    TextView fd = dialogView.findViewById(R.id.tv_fazlacalismaizin);
                    TextView sd = dialogView.findViewById(R.id.tv_fazlamesaiizin);
                    TextView td = dialogView.findViewById(R.id.tv_toplamizin);

                    // The calisma values go to the fazlacalisma views and the mesai values to the
                    // fazlamesai views, so formatted2 comes first here.
                    ft.setText(formatted2);
                    st.setText(formatted);
                    tt.setText(formatted3);
                    fd.setText(calismaIzinSuresi);
                    sd.setText(mesaiIzinSuresi);
                    td.setText(toplamIzinSuresi);

                    builder.setTitle("Fazla Mesai");
                    builder.setView(dialogView);
                    builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                    // The raw texts are saved only after a valid calculation, and an empty hour
                    // field is saved as "0".
                    if (veri_sakla) {
                        SharedPreferences.Editor prefsEditor = prefSettings.edit();
                        prefsEditor.putString("brut", maas);
                        prefsEditor.putString("fazlacalisma", calismaMetin);
                        prefsEditor.putString("fazlamesai", mesaiMetin);
                        prefsEditor.apply();
                    }
                }
            }
        });

        return rootView;
    }

}
