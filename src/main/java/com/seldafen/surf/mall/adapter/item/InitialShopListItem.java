/*
 * Groups a list of CommShopListItem objects under one string key, initialSound; it is a plain
 * holder with no parcelling.
 */
package com.seldafen.surf.mall.adapter.item;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class InitialShopListItem {
    private String initialSound;
    private ArrayList<CommShopListItem> arrShopList = new ArrayList<>();

    public InitialShopListItem() {

    }

    /**
     * Stores the given list reference in place of the empty default, so passing null makes
     * getArrShopList return null.
     */
    public InitialShopListItem(String initialSound, ArrayList<CommShopListItem> arrShopList) {
        this.initialSound = initialSound;
        this.arrShopList = arrShopList;
    }

    public String getInitialSound() {
        return initialSound;
    }

    public ArrayList<CommShopListItem> getArrShopList() {
        return arrShopList;
    }

    public void setInitialSound(String initialSound) {
        this.initialSound = initialSound;
    }

    public void setArrShopList(ArrayList<CommShopListItem> arrShopList) {
        this.arrShopList = arrShopList;
    }
}
