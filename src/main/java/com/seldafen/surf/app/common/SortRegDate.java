package com.seldafen.surf.app.common;

import com.seldafen.surf.fragment.adapter.item.TourListItem;

import java.util.Comparator;

public class SortRegDate implements Comparator<TourListItem> {

    @Override
    public int compare(TourListItem item1, TourListItem item2) {
        String s = item1.getReg_date(); // 비교값
        String f = item2.getReg_date(); // 비교 대상
        // 최신 날짜가 위에 뜨도록 역순 비교
        return f.compareTo(s);
    }

}
