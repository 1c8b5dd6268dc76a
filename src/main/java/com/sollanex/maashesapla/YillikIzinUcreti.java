/*
 * Runs the annual-leave-pay screen. It inflates the form, adds a banner ad to the reklam layout,
 * and refills the salary and day fields from the prefs10 store when the veri_sakla setting is on
 * (it counts as on when unset). The button listener checks both fields, works out gross / 30 ×
 * days, shows the result as Turkish lira in an alert dialog, and then saves the two typed strings
 * back to prefs10. The prefs10 keys brut and izingunu are the state carried from one visit to the
 * next.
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

/**
 * Pay for unused annual leave days. From the monthly gross and the day count it shows gross / 30
 * × days in a dialog.
 */
public class YillikIzinUcreti extends Fragment {

    public YillikIzinUcreti() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_yillik_izin_ucreti, container, false);
        // prefs10 is the app-private store that holds the typed values; the default preferences
        // read next hold the user's settings.
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10",
                Context.MODE_PRIVATE);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        LinearLayout layout = rootView.findViewById(R.id.reklam);
        final EditText edt_maas = rootView.findViewById(R.id.edt_maas);
        final EditText edt_izingunu = rootView.findViewById(R.id.edt_izingunu);
        Button calculatebutton = rootView.findViewById(R.id.button);

        // Read once when the view is built, so a changed setting only takes effect when the screen
        // is created again.
        final Boolean veri_sakla = sharedPref.getBoolean("veri_sakla", true);

        // The banner is created in code with the unit id from resources, and the request names one
        // test device.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.reklam_kimligi));
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);

        // With veri_sakla off the fields start empty and, further down, nothing is saved.
        if (veri_sakla) {
            edt_maas.setText(prefSettings.getString("brut", ""));
            edt_izingunu.setText(prefSettings.getString("izingunu", ""));
        }

        calculatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = YillikIzinUcreti.this.getActivity().getApplicationContext();
                String maas = edt_maas.getText().toString();
                String gun = edt_izingunu.getText().toString();
                // The emptiness checks come first, so Functions.sayiDegil only sees non-empty
                // strings; input it flags, such as ".", gets the toast and no dialog. Example:
                // gross 6000 and 10 days give 6000 / 30 = 200 a day, so 2000.
                if (TextUtils.isEmpty(maas) || TextUtils.isEmpty(gun) || Functions.sayiDegil(maas, gun)) {
                    Toast.makeText(context, getResources().getString(R.string.formudoldurunuz), Toast.LENGTH_LONG).show();
                } else {
                    // One day's pay is a thirtieth of the monthly gross.
                    float ucret = Float.parseFloat(maas) / 30 * Float.parseFloat(gun);

                    // The dialog layout is inflated with no parent because the AlertDialog
                    // supplies its own container.
                    View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_yillik_izin_ucreti, null);
                    TextView tv_ucret = dialogView.findViewById(R.id.tv_izinucreti);
                    // The tr-TR currency format is fixed, so the amount looks the same whatever
                    // the device locale is.
                    tv_ucret.setText(NumberFormat.getCurrencyInstance(new Locale("tr", "TR")).format(ucret));

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle(getResources().getString(R.string.yillikizinucreti));
                    builder.setView(dialogView);
                    // The dialog has only a close button, which dismisses it; nothing else depends
                    // on the choice.
                    builder.setNegativeButton(getResources().getString(R.string.kapat), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                    // Values are saved only after a successful calculation, so rejected input
                    // never overwrites what was stored; apply writes in the background.
                    if (veri_sakla) {
                        SharedPreferences.Editor prefsEditor = prefSettings.edit();
                        prefsEditor.putString("brut", maas);
                        prefsEditor.putString("izingunu", gun);
                        prefsEditor.apply();
                    }
                }
            }
        });

        return rootView;
    }

}
