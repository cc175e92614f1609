/*
 * Holds two strings, a selection flag and a list of FloorListItem objects, and can travel through
 * an Android Parcel. Only part_no and part_name are parcelled, so an object rebuilt through
 * CREATOR has isSelect false and arrFloorList null.
 */
package com.seldafen.surf.mall.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PartListItem implements Parcelable {
    private String part_no;
    private String part_name;

    /**
     * Kept in memory only: it defaults to false and is not written to the parcel.
     */
    private boolean isSelect = false;

    /**
     * This field has no initializer, so getArrFloorList returns null until setArrFloorList is
     * given a list.
     */
    private ArrayList<FloorListItem> arrFloorList;

    /**
     * Private and called only by CREATOR. It reads the two strings in the order writeToParcel
     * writes them.
     */
    private PartListItem(Parcel in) {
        part_no = in.readString();
        part_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(part_no);
        dest.writeString(part_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PartListItem> CREATOR = new Creator<PartListItem>() {
        @Override
        public PartListItem createFromParcel(Parcel in) {
            return new PartListItem(in);
        }

        @Override
        public PartListItem[] newArray(int size) {
            return new PartListItem[size];
        }
    };

    public String getPart_no() {
        return part_no;
    }

    public String getPart_name() {
        return part_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public ArrayList<FloorListItem> getArrFloorList() {
        return arrFloorList;
    }

    public void setPart_no(String part_no) {
        this.part_no = part_no;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setArrFloorList(ArrayList<FloorListItem> arrFloorList) {
        if (this.arrFloorList == null) {
            this.arrFloorList = new ArrayList<>();
        }

        this.arrFloorList = arrFloorList;
    }
}
