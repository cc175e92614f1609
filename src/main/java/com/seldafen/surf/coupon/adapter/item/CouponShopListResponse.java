/*
 * Carries meta entries, region entries and a shop list, each starting empty; the getters return
 * the same list objects, so callers fill them in place rather than replacing them.
 */
package com.seldafen.surf.coupon.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;

import java.util.ArrayList;

public class CouponShopListResponse {
    ArrayList<MetaItem> meta = new ArrayList<MetaItem>();
    ArrayList<RegionItem> region_list = new ArrayList<RegionItem>();

    public ArrayList<CommShopListItem> getList() {
        return list;
    }

    ArrayList<CommShopListItem> list = new ArrayList<CommShopListItem>();

    public ArrayList<MetaItem> getMeta() {
        return meta;
    }
    public ArrayList<RegionItem> getRegion_list() {
        return region_list;
    }
}
