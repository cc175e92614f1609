/*
 * Shows a 24-hour time picker dialog seeded from string arguments, and passes the chosen hour and
 * minute back to the host activity through the SelectTime callback.
 */
package com.seldafen.surf.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
{
    public interface SelectTime{
        void onTime(int nHour, int nMinute);
    }
    SelectTime selectTimeListener;

    private String strHour;
    private String strMinute;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement SelectTime, or this cast throws ClassCastException.
        selectTimeListener = (SelectTime)getActivity();
        Bundle bundle = getArguments();
        if(bundle != null){
            strHour = bundle.getString("HOUR","");
            strMinute = bundle.getString("MINUTE","");
        }
        // HOUR and MINUTE must be numeric strings, so "07" gives 7; a missing key's "" default
        // makes parsing throw.
        int nHour = Integer.valueOf(strHour);
        int nMinute = Integer.valueOf(strMinute);
        return new TimePickerDialog(getActivity(),this, nHour, nMinute,true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        selectTimeListener.onTime(hourOfDay,minute);
    }
}
