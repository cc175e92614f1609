/*
 * Describes one amenity icon as a name and an image URL, sent between Android components through a
 * Parcel. Android rebuilds instances through CREATOR, which calls the parcel constructor.
 */
package com.seldafen.surf.mall.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

/** 편의시설 아이콘 */
public class IconListItem implements Parcelable {
    private String name;
    /** 아이콘 이미지 url */
    private String icon;

    /**
     * Reads name, then icon. This must stay in the same order writeToParcel writes them, or the
     * two values swap when the object is rebuilt.
     */
    protected IconListItem(Parcel in) {
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IconListItem> CREATOR = new Creator<IconListItem>() {
        @Override
        public IconListItem createFromParcel(Parcel in) {
            return new IconListItem(in);
        }

        @Override
        public IconListItem[] newArray(int size) {
            return new IconListItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
