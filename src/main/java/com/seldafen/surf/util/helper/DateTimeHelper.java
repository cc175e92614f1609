/*
 * Turns a day-of-week number given as text into the short weekday name of the app's configured
 * locale, returning the input unchanged when it is not such a number.
 */
package com.seldafen.surf.util.helper;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * 날짜, 시간 표시
 */
public class DateTimeHelper {

    /**
     * 요일 번호(1:일요일 ~ 7:토요일, Calendar.DAY_OF_WEEK)를 앱 언어의 요일 이름으로
     */
    public static String getStrDayOfWeekTime(Context context, String week) {
        int day;
        try {
            day = Integer.parseInt(week.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return week;
        }
        if (day < Calendar.SUNDAY || day > Calendar.SATURDAY) {
            return week;
        }
        // The array is indexed by the Calendar constants, so 1 gives Sunday's name and 7
        // Saturday's; index 0 holds no day.
        return DateFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getShortWeekdays()[day];
    }
}
