/*
 * Holds six string values for filtering goods (category number and name, brand number and name,
 * strAllGoods and strTourRegGoods) and passes them between Android components as a Parcelable. The
 * public constructor fills all six, and nothing changes them afterwards. writeToParcel writes them
 * in a fixed order, the protected Parcel constructor reads them back in that order, and CREATOR
 * links the two.
 */
package com.seldafen.surf.goods.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsFilterItem implements Parcelable {
    private String strCategoryNo;
    private String strCategoryName;
    private String strBrandNo;
    private String strBrandName;
    private String strAllGoods;
    private String strTourRegGoods;

    /**
     * Any argument may be null, since writeString and readString carry null through a round trip
     * unchanged.
     */
    public GoodsFilterItem(String strCategoryNo, String strCategoryName, String strBrandNo, String strBrandName,
        String strAllGoods, String strTourRegGoods){
        this.strCategoryNo = strCategoryNo;
        this.strCategoryName = strCategoryName;
        this.strBrandNo = strBrandNo;
        this.strBrandName = strBrandName;
        this.strAllGoods = strAllGoods;
        this.strTourRegGoods = strTourRegGoods;
    }

    /**
     * Reads the six strings in the order writeToParcel writes them. A Parcel stores no field
     * names, so swapping two reads, such as brand number and brand name, still compiles but
     * quietly swaps those values.
     */
    protected GoodsFilterItem(Parcel in) {
        strCategoryNo = in.readString();
        strCategoryName = in.readString();
        strBrandNo = in.readString();
        strBrandName = in.readString();
        strAllGoods = in.readString();
        strTourRegGoods = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strCategoryNo);
        dest.writeString(strCategoryName);
        dest.writeString(strBrandNo);
        dest.writeString(strBrandName);
        dest.writeString(strAllGoods);
        dest.writeString(strTourRegGoods);
    }

    /**
     * Android finds this public static field by name when it rebuilds items, or arrays of them,
     * from a parcel.
     */
    public static final Creator<GoodsFilterItem> CREATOR = new Creator<GoodsFilterItem>() {
        @Override
        public GoodsFilterItem createFromParcel(Parcel in) {
            return new GoodsFilterItem(in);
        }

        @Override
        public GoodsFilterItem[] newArray(int size) {
            return new GoodsFilterItem[size];
        }
    };

    //getter
    public String getStrCategoryNo() {
        return strCategoryNo;
    }

    public String getStrCategoryName() {
        return strCategoryName;
    }

    public String getStrBrandNo() {
        return strBrandNo;
    }

    public String getStrBrandName() {
        return strBrandName;
    }

    public String getStrAllGoods() {
        return strAllGoods;
    }

    public String getStrTourRegGoods() {
        return strTourRegGoods;
    }

    @Override
    public String toString() {
        // Joins all six fields as name : value pairs, printing null for any that are unset.
        return "strCategoryNo : " + strCategoryNo + ", strCategoryName : " + strCategoryName + ", strBrandNo : " + strBrandNo +
        ", strBrandName : " + strBrandName + ", strAllGoods : " + strAllGoods + ", strTourRegGoods : " + strTourRegGoods;
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
