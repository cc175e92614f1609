/*
 * Pairs one MetaItem with region and shop lists, exposed only through getters.
 */
package com.seldafen.surf.fragment.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;

import java.util.ArrayList;

public class ThemeShopListResponse {
    /**
     * Unlike the two lists it has no initializer, so getMeta returns null unless the field is
     * assigned.
     */
    MetaItem meta;
    ArrayList<RegionItem> region_list = new ArrayList<RegionItem>();
    ArrayList<CommShopListItem> shop_list = new ArrayList<CommShopListItem>();



    public MetaItem getMeta() {
        return meta;
    }

    public ArrayList<RegionItem> getRegion_list() {
        return region_list;
    }

    public ArrayList<CommShopListItem> getShop_list() {
        return shop_list;
    }

}
