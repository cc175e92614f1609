package com.seldafen.surf.util.helper;

import android.content.Context;

import com.seldafen.surf.app.config.Config;

import java.text.DecimalFormat;

/**
 * 금액 표시 및 계산
 */
public class MoneyHelper {

    /**
     * 천 단위 쉼표 (1234567 -> 1,234,567), 숫자가 아니면 그대로
     */
    public static String getKor(String price) {
        if (price == null || price.trim().isEmpty()) {
            return "";
        }
        try {
            return new DecimalFormat("#,###.##").format(Double.parseDouble(price.replace(",", "").trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String getKor(int price) {
        return new DecimalFormat("#,###").format(price);
    }

    /**
     * 선택한 도시의 세율(CityInfoItem.tax %)로 가격 환산
     *
     * @param price 금액 (쉼표 포함 가능)
     * @param type  0 : 상품가격 -> 부가세 면제 가격, 1 : 부가세 면제 가격 -> 상품가격
     */
    public static double calculatorPrice(Context context, String price, int type) {
        double value = Double.parseDouble(price.replace(",", "").trim());
        double rate = 1 + getTax(context) / 100.0;
        return type == 0 ? value / rate : value * rate;
    }

    private static double getTax(Context context) {
        try {
            return Double.parseDouble(Config.getInstance().getCityInfo(context).getTax());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
