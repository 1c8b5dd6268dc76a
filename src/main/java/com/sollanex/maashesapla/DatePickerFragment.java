package com.sollanex.maashesapla;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Date picker shown by TazminatHesapla and YillikIzin. It opens at the "year", "month" (0-based)
 * and "day" arguments and hands the chosen date to the callback set with setCallBack.
 */
public class DatePickerFragment extends DialogFragment {

    DatePickerDialog.OnDateSetListener ondateSet;

    public DatePickerFragment() {
    }

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
