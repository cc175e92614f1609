package com.seldafen.surf.reservation_shopping;

import android.content.Context;
import android.widget.Toast;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvSetListItem;
import com.seldafen.surf.util.CalendarHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PickupDateCalculate {
    public static String getPickupAfterDay(RsvSetListItem rsvSetListItem){

        // 오전, 오후 영업 시간 계산하기 시작
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm", Locale.KOREA);
        String str = sdf.format(new Date(System.currentTimeMillis()));
        try {
            Date today = sdf.parse(str); // 계산할 날짜 데이터
            Date openMorning = sdf.parse(rsvSetListItem.getPickup_s_hour1()); // 오전 시작
            Date openclosedMorning = sdf.parse(rsvSetListItem.getPickup_s_hour2()); // 오전 끝
            Date openAfternoon = sdf.parse(rsvSetListItem.getPickup_s_hour3()); // 오후 시작
            Date openclosedAfternoon = sdf.parse(rsvSetListItem.getPickup_s_hour4()); // 오후 끝

            if(today.compareTo(openMorning) <= 1 && today.compareTo(openclosedMorning) <= 0){
                return rsvSetListItem.getPickup_s_date1();
            } else if (today.compareTo(openAfternoon) <= 1 && today.compareTo(openclosedAfternoon) <= 0){
                return rsvSetListItem.getPickup_s_date2();
            }
        } catch (ParseException e){
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 픽업일 설정
     */
    public static Date getPickupDate(Context context, String adapterDate, String dayRange){
        Date myDate = null;
        try {
            // 기기 내부 달력 가져오기
            Calendar calendar = Calendar.getInstance();
            // 기기 날짜 (formatDate1)
            iConfig.SIMPLE_DATE_FORMAT.parse(iConfig.SIMPLE_DATE_FORMAT.format(calendar.getTime()));

            // 전달받은 날짜
            iConfig.SIMPLE_DATE_FORMAT.parse(adapterDate);

            CalendarHelper calendarHelper1 = new CalendarHelper(context);
            myDate = iConfig.SIMPLE_DATE_FORMAT.parse(adapterDate);
            // Calender의 monthOfYear가 date의 month보다 1 작으므로
            calendar = calendarHelper1.getDayAfter(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    Integer.valueOf(dayRange));
            Date myDate2 = iConfig.SIMPLE_DATE_FORMAT.parse(iConfig.SIMPLE_DATE_FORMAT.format(calendar.getTime()));

            if (myDate2.compareTo(myDate) >= 1){
                myDate = iConfig.SIMPLE_DATE_FORMAT.parse(iConfig.SIMPLE_DATE_FORMAT.format(calendar.getTime()));
            }

        } catch (ParseException e){
            e.printStackTrace();
            myDate = null;
        }
        return myDate;
    }

    /**
     * 설정하려는 날짜에서 정해진 일수를 뺀 날짜가 오늘 날짜보다 작거나 같은지 비교
     */
    public static boolean isStartOfReservation(Context context, String adapterDate, String dayRange){
        boolean pickupOk = false;

        if(adapterDate.contains("-")){
            String[] temp = adapterDate.split("-");
            int active_year = Integer.valueOf(temp[0]);
            int active_month = Integer.valueOf(temp[1]);
            int active_day = Integer.valueOf(temp[2]);

            // 픽업일을 선택하는 달력의 날짜
            Calendar activeCalendar = (new CalendarHelper(context))
                    .getDayBefore(active_year, active_month - 1, active_day, Integer.valueOf(dayRange));

            // 기기 날짜 가져오기
            long currentTime = System.currentTimeMillis();
            String str = iConfig.SIMPLE_DATE_FORMAT.format(currentTime);

            try {
                // 기기 날짜를 timestamp (formatDate1)형식으로 변경
                Date nowDate = iConfig.SIMPLE_DATE_FORMAT.parse(str);

                // 픽업 날짜를 timestamp (formatDate2)형식으로 변경
                Date activeDate = iConfig.SIMPLE_DATE_FORMAT.parse(iConfig.SIMPLE_DATE_FORMAT.format(activeCalendar.getTime()));

                // 기기 날짜 (formatDate1)가 클릭된 날짜 (formatDate2) 보다 작으면 false, 그 이외는 true
                if(activeDate.compareTo(nowDate) <= 0){
                    pickupOk = true;
                } else {
                    // 7156 - 컨펌된 예약은 #days# 전일까지 가능합니다.
                    String message = context.getResources().getString(R.string.s7156)
                    .replace("#", dayRange);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (ParseException e){
                e.printStackTrace();
            }
        }
        return pickupOk;
    }

    /**
     * 픽업일이 예약 종료일보다 작거나 같은지 비교하는 function
     * 예 : 예약 기간이 2022.09.19 ~ 2022.09.21 일 때, 이 기간 안의 날짜 중에서만 설정 가능
     */
    public static boolean isPickupDateCompareToEndDate(Context context, Date formatDate1, String adapterDate){
        boolean pickupOk = false;

        try {
            // 예약 끝나는 날을 Date 형식으로 변환.
            Date formatDate2 = iConfig.SIMPLE_DATE_FORMAT.parse(adapterDate);

            if (formatDate1.compareTo(formatDate2) <= 0){
                pickupOk = true;
            } else {
                // 7157 - 선택 가능한 도착일 범위는 예약 기간내 입니다.
                String message = context.getResources().getString(R.string.s7157);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return pickupOk;
    }
}
