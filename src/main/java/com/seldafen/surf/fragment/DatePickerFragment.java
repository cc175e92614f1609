/*
 * Builds a date picker dialog whose selectable range depends on the fragment arguments, and
 * reports the confirmed date to the host activity through SelectDate. onCreateDialog reads the
 * initial year, month and day as strings, plus range data, opens the picker on that date and sets
 * its bounds. When SD_START and SD_END are both empty, the bounds start from today in start mode
 * or from the given date in end mode. Otherwise they come from a pickup date item, or from the
 * reservation-end count and unit. Confirming runs onDateSet and then setDate, which in end mode
 * forwards only a date later than the initial one.
 */
package com.seldafen.surf.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvPickupDateListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvSetListItem;
import com.seldafen.surf.util.CalendarHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {
    private AppCompatActivity mAct;
    private RsvSetListItem mRsvSetListItem;
    private RsvPickupDateListItem mRsvPickupDateListItem;
    /**
     * Every field starts as an empty string, so a missing argument keeps it empty; emptiness of
     * both strSdStart and strSdEnd picks the today-based range mode in onCreateDialog and setDate.
     */
    private String strYear = "", strMonth = "", strDay = "", strSdStart = "", strSdEnd = "", strPickupLimitDate = "", strRsvEnd = "", strRsvEndUnit = "";
    private boolean isStartDate = false;   /* 픽업 시작날짜 선택여부 */

    public interface SelectDate
    {
        public void onDate(int nYear, int nMonth, int nDay);
    }

    /**
     * Set from the host activity in onCreateDialog; onDateSet relies on it, so the dialog must be
     * created before any date is confirmed.
     */
    SelectDate selectDateListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mAct stays null unless the host is an AppCompatActivity; it is the context the dialog is
        // built with.
        if(context instanceof AppCompatActivity) mAct = (AppCompatActivity)context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement SelectDate, otherwise this cast throws
        // ClassCastException.
        selectDateListener = (SelectDate) getActivity();  /* ( SelectDate ) context 이거를 사용하기 위해서는 인터페이스를 선언하고 이를 구현해야 사용할 수 있다. */

        Bundle args = getArguments();
        if( args != null ) {
            strYear    = args.getString("YEAR", "");
            strMonth   = args.getString("MONTH", "");
            strDay     = args.getString("DAY", "");
            strSdStart = args.getString("SD_START", "");
            strSdEnd   = args.getString("SD_END", "");
            strRsvEnd  = args.getString("RSv_END", "");     /* 픽업 최대 가능일 */
            strRsvEndUnit = args.getString("RSV_END_UNIT", ""); /* 픽업 최대 가능일 단위( D, H ) */

            mRsvPickupDateListItem = args.getParcelable("RSV_PICKUP_DATE");
            mRsvSetListItem = args.getParcelable("SET_LIST");

            isStartDate        = args.getBoolean("IS_START_DATE");
        }

        int nYear  = Integer.valueOf(strYear);
        // Arguments carry a one-based month while DatePickerDialog expects Calendar's zero-based
        // month, so a "MONTH" of "03" becomes 2.
        int nMonth = Integer.valueOf(strMonth) - 1;
        int nDay   = Integer.valueOf(strDay);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mAct, R.style.DialogTheme, this, nYear, nMonth, nDay);
        if( TextUtils.isEmpty(strSdStart) && TextUtils.isEmpty(strSdEnd) ) {

            if( isStartDate ) {
                /* 픽업 시작일 : 오늘부터 가능 */
                long  l = System.currentTimeMillis() - 1000;
                datePickerDialog.getDatePicker().setMinDate(l);
            }
            else {
                /* 픽업 종료일 : 지정된 날짜 다음날부터 가능 */
                CalendarHelper ct = new CalendarHelper(mAct);
                Calendar afterCld = ct.getDayAfter(Integer.valueOf(strYear), Integer.valueOf(strMonth) - 1, Integer.valueOf(strDay), 1);
                datePickerDialog.getDatePicker().setMinDate(afterCld.getTimeInMillis());
            }
        }
        else {
            // A pickup date item takes priority; its strings are used only when exactly eight
            // characters long, read as four year digits, two month digits and two day digits.
            if (mRsvPickupDateListItem != null) {
                /* 픽업 시작일 선택 가능 범위 */
                if (mRsvPickupDateListItem.getPickup_start_date().length() == 8) {
                    String nYears = mRsvPickupDateListItem.getPickup_start_date().substring(0, 4);
                    String nMonths = mRsvPickupDateListItem.getPickup_start_date().substring(4, 6);
                    String nDays = mRsvPickupDateListItem.getPickup_start_date().substring(6, 8);

                    try {
                        // The pieces are joined with dashes before parsing; on a ParseException
                        // the bound is only logged and left unset.
                        Date date = iConfig.SIMPLE_DATE_FORMAT.parse(nYears + "-" + nMonths + "-" + nDays);
                        datePickerDialog.getDatePicker().setMinDate(date.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                /* 픽업 종료일 선택 가능 범위 */
                if( mRsvPickupDateListItem.getPickup_end_date().length() == 8 ) {
                    String nYears   = mRsvPickupDateListItem.getPickup_end_date().substring(0, 4);
                    String nMonths   = mRsvPickupDateListItem.getPickup_end_date().substring(4, 6);
                    String nDays   = mRsvPickupDateListItem.getPickup_end_date().substring(6, 8);

                    try {
                        Date date = iConfig.SIMPLE_DATE_FORMAT.parse(nYears + "-" + nMonths + "-" + nDays);
                        datePickerDialog.getDatePicker().setMaxDate(date.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                // Without a pickup item, the lower bound is the current time.
                long l = System.currentTimeMillis();
                Date yesterDay = new Date(l);
                datePickerDialog.getDatePicker().setMinDate(yesterDay.getTime());
                // Unit "H" makes max equal min, so only today can be picked; otherwise max is now
                // plus strRsvEnd days, e.g. "7" allows up to seven days ahead.
                if( strRsvEndUnit.equals("H") ) datePickerDialog.getDatePicker().setMaxDate(yesterDay.getTime());
                else {
                    Calendar cld = Calendar.getInstance();
                    cld.add(Calendar.DATE, Integer.valueOf(strRsvEnd));
                    datePickerDialog.getDatePicker().setMaxDate(cld.getTimeInMillis());
                }
            }
        }
        // The dialog is its own click listener; DatePickerDialog's positive-button handling calls
        // this fragment's onDateSet, and the negative button just closes it.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.s5640), datePickerDialog);     /* 취소 */
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.s7225), datePickerDialog);     /* 확인 */

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int nYear, int nMonth, int nDay) {
        // The picker hands back a zero-based month; setDate converts it.
        setDate(nYear, nMonth, nDay);
    }

    private void setDate(int nYear, int nMonth, int nDay) {
        // Uses the same mode test as onCreateDialog, so validation matches the range that was
        // shown.
        if( TextUtils.isEmpty(strSdStart) && TextUtils.isEmpty(strSdEnd) ) {
            if( isStartDate ) {
                //선택된 날짜 넘기기
                selectDateListener.onDate(nYear, nMonth+1, nDay);
            }
            else {
                /* 앞에 지정된 date 이 후의 날자로 지정되게 체크하기 */
                try {
                    // Compares the initial date with the picked one; only a strictly later date is
                    // passed on, so an equal or earlier day shows a toast and nothing is
                    // forwarded. Parse failures are only logged.
                    Date date1 =  iConfig.SIMPLE_DATE_FORMAT.parse(strYear + "-" + strMonth + "-" + strDay);
                    Date date2 =  iConfig.SIMPLE_DATE_FORMAT.parse(nYear + "-" + (nMonth+1) + "-" + nDay);
                    if( date1.compareTo(date2) < 0 ) selectDateListener.onDate(nYear, nMonth+1, nDay);   /* left - right  < 0 , date1 < date2 */
                    else  Toast.makeText(AppController.getGlobalApplicationContext(), getString(R.string.s7155), Toast.LENGTH_SHORT).show();  /* 픽업 종료날짜를 확인해 주시기 바랍니다 */
                } catch( Exception e ) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // With stored ranges the picker's min and max already limit the choice, so the date is
            // forwarded without further checks.
            selectDateListener.onDate(nYear, nMonth+1, nDay);
        }
    }
}
