/*
 * Pairs a code and a name with a selected flag. PoiEvalListResponse uses it for both region and
 * category choices, and it travels through Parcels with the flag stored as one byte.
 */
package com.seldafen.surf.shop.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionItem implements Parcelable{
    private String de_no;               // 구분 번호
    private String de_name;             // 구분 이름
    /**
     * Defaults to false, but both constructors overwrite it.
     */
    private boolean isSelect = false;   // 선택 여부

    /**
     * Lets code build an entry directly, including one that starts selected.
     */
    public RegionItem(String de_no, String de_name, boolean isSelect) {
        this.de_no = de_no;
        this.de_name = de_name;
        this.isSelect = isSelect;
    }

    protected RegionItem(Parcel in) {
        de_no = in.readString();
        de_name = in.readString();
        // Any nonzero byte counts as true; writeToParcel emits 1 for true and 0 for false.
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(de_no);
        dest.writeString(de_name);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegionItem> CREATOR = new Creator<RegionItem>() {
        @Override
        public RegionItem createFromParcel(Parcel in) {
            return new RegionItem(in);
        }

        @Override
        public RegionItem[] newArray(int size) {
            return new RegionItem[size];
        }
    };

    public String getDe_no() {
        return de_no;
    }

    public String getDe_name() {
        return de_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDe_no(String de_no) {
        this.de_no = de_no;
    }

    public void setDe_name(String de_name) {
        this.de_name = de_name;
    }

    /**
     * Changes the flag on this object in place, so every list holding this entry sees the new
     * value.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
