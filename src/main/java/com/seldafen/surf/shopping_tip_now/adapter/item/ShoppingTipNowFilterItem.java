/*
 * Carries a set of filter choices: a region, a category and a tip category, each as a number and a
 * name, plus a distance as a double. It implements Parcelable so it can be written into an Android
 * Parcel and rebuilt from it. The parcel constructor and writeToParcel must handle the fields in
 * the same order. Setters let a restored copy be changed in place.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingTipNowFilterItem implements Parcelable {

    // 저장 대상 변수
    private String strRegionNo;
    private String strRegionName;
    private String strCategoryNo;
    private String strCategoryName;
    private String strTipCategoryNo;
    private String strTipCategoryName;
    /**
     * Kept as a double and moved with writeDouble/readDouble, so the value keeps full precision
     * across the parcel.
     */
    private double dDistance;

    /**
     * Arguments come in the order region, tip category, category, then distance, which differs
     * from the field declaration order. Swapping the two category pairs at a call site still
     * compiles, because all six are Strings.
     */
    public ShoppingTipNowFilterItem(String strRegionNo, String strRegionName, String strTipCategoryNo, String strTipCategoryName, String strCategoryNo, String strCategoryName, double dDistance) {

        this.strRegionNo = strRegionNo;
        this.strRegionName = strRegionName;
        this.strTipCategoryNo = strTipCategoryNo;
        this.strTipCategoryName = strTipCategoryName;
        this.strCategoryNo = strCategoryNo;
        this.strCategoryName = strCategoryName;
        this.dDistance = dDistance;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: six strings (region no and
     * name, tip category no and name, category no and name), then the double. Changing the order
     * on one side only shifts every later value; for example, the tip category name would land in
     * strCategoryNo.
     */
    protected ShoppingTipNowFilterItem(Parcel in) {
        strRegionNo = in.readString();
        strRegionName = in.readString();
        strTipCategoryNo = in.readString();
        strTipCategoryName = in.readString();
        strCategoryNo = in.readString();
        strCategoryName = in.readString();
        dDistance = in.readDouble();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strRegionNo);
        dest.writeString(strRegionName);
        dest.writeString(strTipCategoryNo);
        dest.writeString(strTipCategoryName);
        dest.writeString(strCategoryNo);
        dest.writeString(strCategoryName);
        dest.writeDouble(dDistance);
    }

    /**
     * Required by the Parcelable contract; the platform uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ShoppingTipNowFilterItem> CREATOR = new Creator<ShoppingTipNowFilterItem>() {
        @Override
        public ShoppingTipNowFilterItem createFromParcel(Parcel in) {
            return new ShoppingTipNowFilterItem(in);
        }

        @Override
        public ShoppingTipNowFilterItem[] newArray(int size) {
            return new ShoppingTipNowFilterItem[size];
        }
    };

    public String getStrRegionNo() {
        return strRegionNo;
    }

    public String getStrRegionName() {
        return strRegionName;
    }

    public String getStrCategoryNo() {
        return strCategoryNo;
    }

    public String getStrCategoryName() {
        return strCategoryName;
    }

    public String getStrTipCategoryNo() {
        return strTipCategoryNo;
    }

    public String getStrTipCategoryName() {
        return strTipCategoryName;
    }

    public double getdDistance() {
        return dDistance;
    }

    public void setStrRegionNo(String strRegionNo) {
        this.strRegionNo = strRegionNo;
    }

    public void setStrRegionName(String strRegionName) {
        this.strRegionName = strRegionName;
    }

    public void setStrCategoryNo(String strCategoryNo) {
        this.strCategoryNo = strCategoryNo;
    }

    public void setStrCategoryName(String strCategoryName) {
        this.strCategoryName = strCategoryName;
    }

    public void setStrTipCategoryNo(String strTipCategoryNo) {
        this.strTipCategoryNo = strTipCategoryNo;
    }

    public void setStrTipCategoryName(String strTipCategoryName) {
        this.strTipCategoryName = strTipCategoryName;
    }

    public void setdDistance(double dDistance) {
        this.dDistance = dDistance;
    }
}
