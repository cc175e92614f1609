/*
 * Holds evaluations together with region and category choices, both modelled as RegionItem.
 */
package com.seldafen.surf.shop.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;

import java.util.ArrayList;

public class PoiEvalListResponse {
    /**
     * Unlike the lists, meta is a single object with no initializer, so it stays null until set.
     */
    private MetaItem meta;                                                          // 상태값
    private ArrayList<EvalListItem> eval_list = new ArrayList<>();                  // 평가 리스트
    private ArrayList<RegionItem> region_list = new ArrayList<>();                  // 지역 리스트
    private ArrayList<RegionItem> category_list = new ArrayList<>();                // 업종 리스트

    public MetaItem getMeta() {
        return meta;
    }

    public ArrayList<EvalListItem> getEval_list() {
        return eval_list;
    }

    public ArrayList<RegionItem> getRegion_list() {
        return region_list;
    }

    public ArrayList<RegionItem> getCategory_list() {
        return category_list;
    }
}
