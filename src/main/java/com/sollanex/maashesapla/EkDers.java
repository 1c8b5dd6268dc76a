/*
 * Shows the ek ders form, with a year spinner, a month spinner and four hour fields: ek ders and
 * takviye, each split into gunduz and gece. On creation it adds a banner ad, refills the hour
 * fields from prefs10 when veri_sakla is on, and preselects the current month. A tap on the button
 * reads the fields and saves them under the same setting. It then replaces this screen with
 * EkDersSonuc, passing the year text, the month position and the four hour counts as arguments.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class EkDers extends Fragment {

    public EkDers() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ek_ders, container, false);
        // prefs10 holds the last entered values. This screen reads and writes int keys there,
        // while FazlaMesai keeps its own string keys in the same file.
        final SharedPreferences prefSettings = getActivity().getApplicationContext().getSharedPreferences("prefs10",
                Context.MODE_PRIVATE);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        LinearLayout layout = rootView.findViewById(R.id.reklam); //reklam eklemek için oluşturduğumuz layout

        // This is read once, when the view is built, and the click listener captures it, so a
        // change to the setting applies only after the view is built again.
        final Boolean veri_sakla = sharedPref.getBoolean("veri_sakla", true);
        //veri_sakla adlı preferens verisinin var olup olmadığını kontrol ediyoruz.
        //eğer yoksa true değerini alıyor.

        Calendar takvim = Calendar.getInstance();
        final Spinner hesaplamayili = rootView.findViewById(R.id.hesaplamayili);
        final Spinner sp_ay = rootView.findViewById(R.id.sp_ay);
        final EditText edt_ekdersgunduz = rootView.findViewById(R.id.edt_ekdersgunduz);
        final EditText edt_ekdersgece = rootView.findViewById(R.id.edt_ekdersgece);
        final EditText edt_takviyegunduz = rootView.findViewById(R.id.edt_takviyegunduz);
        final EditText edt_takviyegece = rootView.findViewById(R.id.edt_takviyegece);
        final Button hesapla = rootView.findViewById(R.id.button);

        // The banner is built in code and added to the reklam layout, with the unit id from the
        // reklam_kimligi string.
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.reklam_kimligi));
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView.loadAd(adRequest);

        // A stored 0 is both the default for a missing key and what an empty field was saved as,
        // so 0 leaves the field blank rather than showing "0". For example, saving 12 gunduz hours
        // with the gece field empty stores 12 and 0, and the next visit shows 12 and an empty gece
        // field.
        if (veri_sakla) {
            Integer ekdersgunduz = prefSettings.getInt("ekdersgunduz", 0);
            Integer ekdersgece = prefSettings.getInt("ekdersgece", 0);
            Integer takviyegunduz = prefSettings.getInt("takviyegunduz", 0);
            Integer takviyegece = prefSettings.getInt("takviyegece", 0);
            if (ekdersgunduz != 0) {
                edt_ekdersgunduz.setText(String.valueOf(ekdersgunduz));
            }
            if (ekdersgece != 0) {
                edt_ekdersgece.setText(String.valueOf(ekdersgece));
            }
            if (takviyegunduz != 0) {
                edt_takviyegunduz.setText(String.valueOf(takviyegunduz));
            }
            if (takviyegece != 0) {
                edt_takviyegece.setText(String.valueOf(takviyegece));
            }
        }

        // Calendar.MONTH counts from 0 for January, so this picks the spinner position of the
        // current month. That position is later sent as "ay" and indexes the year's monthly
        // coefficient list in EkDersSonuc.
        sp_ay.setSelection(takvim.get(Calendar.MONTH));

        hesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ekdersgunduz = edt_ekdersgunduz.getText().toString();
                String ekdersgece = edt_ekdersgece.getText().toString();
                String takviyegunduz = edt_takviyegunduz.getText().toString();
                String takviyegece = edt_takviyegece.getText().toString();

                // Only when all four fields are empty does it show the formudoldurunuz message;
                // one filled field is enough to go on.
                if(ekdersgunduz.equals("") && ekdersgece.equals("") && takviyegunduz.equals("") && takviyegece.equals("")){
                    Toast.makeText(EkDers.this.getActivity().
                            getApplicationContext(),getResources().getString(R.string.formudoldurunuz),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Empty fields count as 0 hours, both in the arguments and in what gets saved.
                    Integer ekdersgunduzvalue = 0;
                    Integer ekdersgecevalue = 0;
                    Integer takviyegunduzvalue = 0;
                    Integer takviyegecevalue = 0;
                    if(!ekdersgunduz.equals(""))
                        ekdersgunduzvalue = Integer.valueOf(ekdersgunduz);
                    if(!ekdersgece.equals(""))
                        ekdersgecevalue = Integer.valueOf(ekdersgece);
                    if(!takviyegunduz.equals(""))
                        takviyegunduzvalue = Integer.valueOf(takviyegunduz);
                    if(!takviyegece.equals(""))
                        takviyegecevalue = Integer.valueOf(takviyegece);
                    Integer ay = sp_ay.getSelectedItemPosition();

                    Bundle args = new Bundle();
                    // The year travels as the spinner item's text, and EkDersSonuc picks its data
                    // file by matching this exact string.
                    args.putString("hesaplamayili",hesaplamayili.getSelectedItem().toString());
                    args.putInt("ay",ay);
                    args.putInt("ekdersgunduz",ekdersgunduzvalue);
                    args.putInt("ekdersgece",ekdersgecevalue);
                    args.putInt("takviyegunduz",takviyegunduzvalue);
                    args.putInt("takviyegece",takviyegecevalue);

                    // apply() writes in the background. The result screen takes its numbers from
                    // args, not from these preferences.
                    if(veri_sakla) {
                        SharedPreferences.Editor prefsEditor = prefSettings.edit();
                        prefsEditor.putInt("ekdersgunduz", ekdersgunduzvalue);
                        prefsEditor.putInt("ekdersgece", ekdersgecevalue);
                        prefsEditor.putInt("takviyegunduz", takviyegunduzvalue);
                        prefsEditor.putInt("takviyegece", takviyegecevalue);
                        prefsEditor.apply();
                    }
                    // replace swaps this form out of content_main, and addToBackStack lets the
                    // back key, or the result screen's geri button, bring it back.
                    Fragment ekDersSonuc = new EkDersSonuc();
                    ekDersSonuc.setArguments(args);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_main, ekDersSonuc);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }
            }
        });

        return rootView;
    }
}
