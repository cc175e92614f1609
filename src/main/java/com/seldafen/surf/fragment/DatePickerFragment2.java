/*
 * Shows a date picker opened on the year, month and day passed as string arguments, and hands the
 * confirmed date with a one-based month to the host activity through SelectDate. When
 * IS_RSV_TRIP_DATE is true, picking is limited to the span from two months before to two months
 * after the current time.
 */
package com.seldafen.surf.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.R;

import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 */
public class DatePickerFragment2 extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {
    private Activity mAct;
    private String strYear = "", strMonth = "", strDay = "";
    private boolean isRsvTripDate = false; /* 예약시 trip 날짜 */

    public interface SelectDate
    {
        public void onDate(int nYear, int nMonth, int nDay);
    }

    /**
     * Assigned in onCreateDialog from the host activity and used by setDate.
     */
    SelectDate selectDateListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mAct is filled only when the host is an AppCompatActivity and serves as the dialog's
        // context.
        if(context instanceof AppCompatActivity) mAct = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement this SelectDate interface or the cast throws
        // ClassCastException.
        selectDateListener = (SelectDate) getActivity();  /* ( SelectDate ) context 이거를 사용하기 위해서는 인터페이스를 선언하고 이를 구현해야 사용할 수 있다. */

        Bundle args = getArguments();
        if( args != null ) {
            strYear  = args.getString("YEAR", "");
            strMonth = args.getString("MONTH", "");
            strDay   = args.getString("DAY", "");
            isRsvTripDate = args.getBoolean("IS_RSV_TRIP_DATE", false);
        }

        int nYear  = Integer.valueOf(strYear);
        // Converts the one-based argument month to the zero-based month DatePickerDialog expects.
        int nMonth = Integer.valueOf(strMonth) - 1;
        int nDay   = Integer.valueOf(strDay);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mAct, R.style.DialogTheme, this, nYear, nMonth, nDay);
        // Passing the dialog as listener lets its positive button deliver the date to onDateSet.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.s5640), datePickerDialog);     /* 취소 */
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.s1275), datePickerDialog);     /* 선택 */

        if( isRsvTripDate ) {
            Calendar beforeTime = Calendar.getInstance();
            // Both bounds are taken from the current time, not from the initial date, so an
            // initial date outside that span is clamped by the picker.
            beforeTime.add(Calendar.MONTH, -2);
            datePickerDialog.getDatePicker().setMinDate(beforeTime.getTimeInMillis());

            Calendar afterTime = Calendar.getInstance();
            afterTime.add(Calendar.MONTH, 2);
            datePickerDialog.getDatePicker().setMaxDate(afterTime.getTimeInMillis());
        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int nYear, int nMonth, int nDay) {
        setDate(nYear, nMonth, nDay);
    }

    private void setDate(int nYear, int nMonth, int nDay) {
        // Adds one to restore the one-based month used by the arguments.
        selectDateListener.onDate(nYear, nMonth + 1, nDay);
    }
}
