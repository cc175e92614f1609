/*
 * A general list item holding strings for number, code, name, count, floor name and kind code,
 * plus a selection flag, an icon id, an isClick value and an nCode id. Each constructor fills a
 * different subset and leaves the rest at their defaults (empty strings, false or 0). All ten
 * fields survive a Parcel round trip.
 */
package com.seldafen.surf.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CommItem implements Parcelable {
    private String no = "";
    private String code = "";
    private String name = "";
    private String count = "";
    private String floor_name = "";
    private String kind_code = "";
    /**
     * Changed through setSelect, so a list can keep each row's chosen state in the items
     * themselves.
     */
    private boolean select;
    /** 아이콘 리소스 id */
    private int icon;
    /**
     * Set by the (no, name, isClick) constructor or setIsClick; any int is stored as given.
     */
    private int isClick;
    /** 지역명 문자열 리소스 id */
    private int nCode;

    /**
     * Strings not passed in keep their empty-string defaults, so their getters return "" rather
     * than null.
     */
    public CommItem(String no, String name) {
        this.no = no;
        this.name = name;
    }

    public CommItem(String no, String name, boolean select) {
        this.no = no;
        this.name = name;
        this.select = select;
    }

    public CommItem(String no, String code, String name) {
        this.no = no;
        this.code = code;
        this.name = name;
    }

    /**
     * Has the same shape as the (no, name, select) constructor, but Java overload resolution
     * routes a third argument of type int here and a boolean there.
     */
    public CommItem(String no, String name, int isClick) {
        this.no = no;
        this.name = name;
        this.isClick = isClick;
    }

    public CommItem(String no, String name, int icon, boolean select) {
        this.no = no;
        this.name = name;
        this.icon = icon;
        this.select = select;
    }

    /**
     * Field order must match writeToParcel exactly; select travels as one byte, 1 for true and 0
     * for false.
     */
    protected CommItem(Parcel in) {
        no = in.readString();
        code = in.readString();
        name = in.readString();
        count = in.readString();
        floor_name = in.readString();
        kind_code = in.readString();
        select = in.readByte() != 0;
        icon = in.readInt();
        isClick = in.readInt();
        nCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(count);
        dest.writeString(floor_name);
        dest.writeString(kind_code);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(icon);
        dest.writeInt(isClick);
        dest.writeInt(nCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommItem> CREATOR = new Creator<CommItem>() {
        @Override
        public CommItem createFromParcel(Parcel in) {
            return new CommItem(in);
        }

        @Override
        public CommItem[] newArray(int size) {
            return new CommItem[size];
        }
    };

    public String getNo() {
        return no;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public String getKind_code() {
        return kind_code;
    }

    public boolean isSelect() {
        return select;
    }

    public int getIcon() {
        return icon;
    }

    public int getIsClick() {
        return isClick;
    }

    public int getNCode() {
        return nCode;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }
}
