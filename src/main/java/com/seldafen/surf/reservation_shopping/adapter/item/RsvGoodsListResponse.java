/*
 * Groups six lists from one response: meta entries, goods, tour goods, the set list, reservations
 * and options. Each list starts empty, so an instance made by the no-argument constructor returns
 * empty lists instead of null.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.tour.adapter.item.TourGoodsListItem;

import java.util.ArrayList;

public class RsvGoodsListResponse {

    private ArrayList<MetaItem> meta = new ArrayList<>();
    private ArrayList<GoodsItem> list = new ArrayList<>();

    private ArrayList<TourGoodsListItem> goods_list = new ArrayList<>();
    private ArrayList<RsvSetListItem> set_list = new ArrayList<>();

    private ArrayList<RsvShoppingListItem> rsv_list = new ArrayList<>();
    private ArrayList<OptionListItem> option_list = new ArrayList<>();

    /**
     * Each getter returns the stored list itself, not a copy, so changes made by one caller are
     * seen by every other holder of this response.
     */
    public ArrayList<MetaItem> getMeta() {
        return meta;
    }

    public ArrayList<GoodsItem> getList() {
        return list;
    }

    public ArrayList<TourGoodsListItem> getGoods_list() {
        return goods_list;
    }

    public ArrayList<RsvSetListItem> getSet_list() {
        return set_list;
    }

    public ArrayList<RsvShoppingListItem> getRsv_list() {
        return rsv_list;
    }

    public ArrayList<OptionListItem> getOption_list() {
        return option_list;
    }
}
