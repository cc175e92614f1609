/*
 * Holds a tip category as two strings, a number and a name, that can be passed through an Android
 * Parcel. writeToParcel writes the number and then the name. The Parcel constructor reads them
 * back in that same order, and CREATOR uses that constructor to rebuild single items and makes
 * arrays of the requested size.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class TipCategoryItem implements Parcelable {

    private String tip_category_no;
    private String tip_category_name;

    /**
     * Reads the fields in the exact order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later value is read into the wrong field.
     */
    protected TipCategoryItem(Parcel in) {
        tip_category_no = in.readString();
        tip_category_name = in.readString();
    }

    public static final Creator<TipCategoryItem> CREATOR = new Creator<TipCategoryItem>() {
        @Override
        public TipCategoryItem createFromParcel(Parcel in) {
            return new TipCategoryItem(in);
        }

        @Override
        public TipCategoryItem[] newArray(int size) {
            return new TipCategoryItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tip_category_no);
        dest.writeString(tip_category_name);
    }

    public String getTip_category_no() {
        return tip_category_no;
    }

    public String getTip_category_name() {
        return tip_category_name;
    }

    public void setTip_category_no(String tip_category_no) {
        this.tip_category_no = tip_category_no;
    }

    public void setTip_category_name(String tip_category_name) {
        this.tip_category_name = tip_category_name;
    }
}
