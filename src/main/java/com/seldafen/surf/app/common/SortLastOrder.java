/*
 * Orders menu order list items by order time, newest first. Each comparison builds a yyyyMMddHHmm
 * SimpleDateFormat whose locale follows the app language code. It parses both order_date strings
 * to epoch milliseconds and compares those.
 */
package com.seldafen.surf.app.common;

import android.content.Context;

import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.gourmet.adapter.item.MenuOrderListItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class SortLastOrder implements Comparator<Object> {

    /**
     * Used only to look up the language code, which happens again on every comparison.
     */
    private Context mContext;

    public SortLastOrder(Context context) {
        mContext = context;
    }

    @Override
    public int compare(Object objectFir, Object objectSec) {

        SimpleDateFormat simpleDateFormat;
        AppController appController = new AppController();
        // Language code "en" selects Locale.US, and any other code selects Locale.KOREA.
        if (appController.getLangCode(mContext).equals("en")) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA);
        }
        Date date1 = null;
        Date date2 = null;

        String seqFir = ((MenuOrderListItem) objectFir).getOrder_date();
        String seqSec = ((MenuOrderListItem) objectSec).getOrder_date();

        long timeFir = 0;
        long timeSec = 0;
        // Both times are assigned only after both strings parse. If either parse fails, the
        // exception is printed, both times stay 0 and the pair compares equal.
        try {
            date1 = simpleDateFormat.parse(seqFir);
            date2 = simpleDateFormat.parse(seqSec);

            timeFir = date1.getTime();
            timeSec = date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Newest order first
        return timeFir < timeSec ? 1 : (timeFir == timeSec ? 0 : -1);
    }

}
