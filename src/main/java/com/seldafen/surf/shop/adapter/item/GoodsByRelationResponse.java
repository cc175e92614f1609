/*
 * Groups status entries with two GoodsItem lists, goods information and a goods list. All three
 * start empty, and each getter hands back the stored list object.
 */
package com.seldafen.surf.shop.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.ArrayList;

public class GoodsByRelationResponse {
    private ArrayList<MetaItem> meta = new ArrayList<>();               // 상태값
    private ArrayList<GoodsItem> goods_info = new ArrayList<>();        // 상품 정보
    private ArrayList<GoodsItem> list = new ArrayList<>();             // 상품 리스트

    public ArrayList<MetaItem> getMeta() {
        return meta;
    }

    public ArrayList<GoodsItem> getGoods_info() {
        return goods_info;
    }

    public ArrayList<GoodsItem> getList() {
        return list;
    }
}
