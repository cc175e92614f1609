/*
 * Bundles five lists of item objects behind getters, with no setters, so the lists are filled by
 * whatever builds the object rather than through this class.
 */
package com.seldafen.surf.mall.adapter.item;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class MallRestHomeResponse {
    /**
     * Each list starts empty, so if a field is never assigned its getter returns an empty list
     * rather than null. The getters return the live lists.
     */
    private ArrayList<CommShopListItem> shop_info = new ArrayList<>();
    private ArrayList<FloorListItem> list = new ArrayList<>();
    private ArrayList<CommShopListItem> sub_all_list = new ArrayList<>();
    private ArrayList<PartListItem> part_list = new ArrayList<>();
    private ArrayList<IconListItem> equip_image_list = new ArrayList<>();

    public ArrayList<CommShopListItem> getShop_info() {
        return shop_info;
    }

    public ArrayList<FloorListItem> getList() {
        return list;
    }

    public ArrayList<CommShopListItem> getSub_all_list() {
        return sub_all_list;
    }

    public ArrayList<PartListItem> getPart_list() {
        return part_list;
    }

    public ArrayList<IconListItem> getEquip_image_list() {
        return equip_image_list;
    }
}
