package com.seldafen.surf.util;

import android.content.Context;

import java.util.Calendar;

/**
 * 날짜 계산 및 변환
 */
public class CalendarHelper {

    /** afterDate2 로 계산한 날짜 */
    private final Calendar mAfterDate = Calendar.getInstance();

    public CalendarHelper(Context context) {
    }

    /**
     * 월 두 자리로 변환 (1 -> 01)
     */
    public String getConvertMonth(String month) {
        return toTwoDigits(month);
    }

    /**
     * 일 두 자리로 변환 (1 -> 01)
     */
    public String getConvertDay(String day) {
        return toTwoDigits(day);
    }

    private String toTwoDigits(String value) {
        return (value != null && value.length() == 1) ? "0" + value : value;
    }

    /**
     * 지정한 날짜(월은 0부터)에서 days 일 뒤
     */
    public Calendar getDayAfter(int year, int month, int day, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /**
     * 지정한 날짜(월은 0부터)에서 days 일 전
     */
    public Calendar getDayBefore(int year, int month, int day, int days) {
        return getDayAfter(year, month, day, -days);
    }

    /**
     * 요일 (Calendar.SUNDAY(1) ~ Calendar.SATURDAY(7)), 월은 1부터
     */
    public int getDayOfWeek(String year, String month, String day) {
        return getDayAfter(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), 0)
                .get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 지정한 날짜(월은 1부터)에서 days 일 뒤를 계산한다. 결과는 afterYear2, afterMonth2, afterDay2
     */
    public void afterDate2(int year, int month, int day, int days) {
        mAfterDate.setTimeInMillis(getDayAfter(year, month - 1, day, days).getTimeInMillis());
    }

    public String afterYear2() {
        return String.valueOf(mAfterDate.get(Calendar.YEAR));
    }

    public String afterMonth2() {
        return getConvertMonth(String.valueOf(mAfterDate.get(Calendar.MONTH) + 1));
    }

    public String afterDay2() {
        return getConvertDay(String.valueOf(mAfterDate.get(Calendar.DAY_OF_MONTH)));
    }
}
