/*
 * Carries a goods group and a shop group of four string settings each, and moves them between
 * components as an Android Parcelable. The parcel constructor and writeToParcel must handle the
 * eight fields in the same order, because a Parcel is read back by position. With no setters or
 * public constructor, instances come from a parcel through CREATOR.
 */
package com.seldafen.surf.fragment.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class SetListItem implements Parcelable {
    private String goods_price_set;
    private String list_price_set;
    private String sort_set;
    private String filter_set;


    private String shop_list_type;
    private String shop_list_price_set;
    private String shop_sort_set;
    private String shop_filter_set;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * position in both, or every later value shifts into the wrong field.
     */
    protected SetListItem(Parcel in) {
        goods_price_set = in.readString();
        list_price_set = in.readString();
        sort_set = in.readString();
        filter_set = in.readString();

        shop_list_type = in.readString();
        shop_list_price_set = in.readString();
        shop_sort_set = in.readString();
        shop_filter_set = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_price_set);
        dest.writeString(list_price_set);
        dest.writeString(sort_set);
        dest.writeString(filter_set);

        dest.writeString(shop_list_type);
        dest.writeString(shop_list_price_set);
        dest.writeString(shop_sort_set);
        dest.writeString(shop_filter_set);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<SetListItem> CREATOR = new Creator<SetListItem>() {
        @Override
        public SetListItem createFromParcel(Parcel in) {
            return new SetListItem(in);
        }

        @Override
        public SetListItem[] newArray(int size) {
            // Returns an array of nulls of the requested size for the Parcel framework to fill.
            return new SetListItem[size];
        }
    };

    /**
     * Getters may return null, since writeString accepts null and readString gives it back.
     */
    public String getGoods_price_set() {
        return goods_price_set;
    }

    public String getList_price_set() {
        return list_price_set;
    }

    public String getSort_set() {
        return sort_set;
    }

    public String getFilter_set() {
        return filter_set;
    }


    public String getShop_list_type() {
        return shop_list_type;
    }

    public String getShop_list_price_set() {
        return shop_list_price_set;
    }

    public String getShop_sort_set() {
        return shop_sort_set;
    }

    public String getShop_filter_set() {
        return shop_filter_set;
    }
}
