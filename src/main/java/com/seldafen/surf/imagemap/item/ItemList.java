/*
 * Groups one named item with a point string, a unit count and the list of units under it, and can
 * pass through Java serialization. The list is stored and returned by reference, so changes made
 * through getmArrUnitList or to the list passed in show up in this object.
 */
package com.seldafen.surf.imagemap.item;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemList implements Serializable {
    private static final long serialVersionUID = -1116992646399186375L;

    private String item_name;
    private String point;
    /**
     * Text count set independently of mArrUnitList; nothing here keeps it equal to the list size.
     */
    private String unit_cnt;
    /**
     * Serializing an ItemList succeeds only if each element here is itself serializable.
     */
    private ArrayList<UnitListItem> mArrUnitList;

    public ItemList(String item_name, String point, String unit_cnt, ArrayList<UnitListItem> mArrUnitList) {
        this.item_name = item_name;
        this.point = point;
        this.unit_cnt = unit_cnt;
        this.mArrUnitList = mArrUnitList;
    }



    public String getItem_name() {
        return item_name;
    }
    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
    public String getPoint() {
        return point;
    }
    public void setPoint(String point) {
        this.point = point;
    }
    public String getUnit_cnt() {
        return unit_cnt;
    }
    public void setUnit_cnt(String unit_cnt) {
        this.unit_cnt = unit_cnt;
    }
    public ArrayList<UnitListItem> getmArrUnitList() {
        return mArrUnitList;
    }
    public void setmArrUnitList(ArrayList<UnitListItem> mArrUnitList) {
        this.mArrUnitList = mArrUnitList;
    }


    @Override
    public String toString() {
        return "itemList [item_name=" + item_name + ", point=" + point + ", unit_cnt=" + unit_cnt + "]";
    }
}
