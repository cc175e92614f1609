/*
 * Holds several string fields, a list of CommShopListItem objects and a list of IconListItem
 * objects, and can travel through an Android Parcel. Parcelling covers the seven strings and
 * equip_list: writeToParcel writes them and the protected constructor reads them back in the same
 * order. sub_list is left out of the parcel, so an object rebuilt by CREATOR keeps the empty list
 * from its field initializer. MallRestHomeResponse and PartListItem hold lists of these items.
 */
package com.seldafen.surf.mall.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class FloorListItem implements Parcelable {
    private String no;
    private String floor_display;
    private String name;
    private String name_sort;

    private String wave_cnt;
    private String goods_cnt;
    private String item_cnt;

    /**
     * Both lists start empty, so the getters return a list rather than null until a setter runs.
     * The setters store the caller's list reference as given.
     */
    private ArrayList<CommShopListItem> sub_list = new ArrayList<>();
    private ArrayList<IconListItem> equip_list = new ArrayList<>();

    protected FloorListItem(Parcel in) {
        no = in.readString();
        floor_display = in.readString();
        name = in.readString();
        name_sort = in.readString();
        wave_cnt = in.readString();
        goods_cnt = in.readString();
        item_cnt = in.readString();
        // Read after the seven strings because writeToParcel writes the typed list last. Each
        // element is rebuilt through IconListItem.CREATOR, so IconListItem's parcel layout is part
        // of this one.
        equip_list = in.createTypedArrayList(IconListItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeString(floor_display);
        dest.writeString(name);
        dest.writeString(name_sort);
        dest.writeString(wave_cnt);
        dest.writeString(goods_cnt);
        dest.writeString(item_cnt);
        dest.writeTypedList(equip_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FloorListItem> CREATOR = new Creator<FloorListItem>() {
        @Override
        public FloorListItem createFromParcel(Parcel in) {
            return new FloorListItem(in);
        }

        @Override
        public FloorListItem[] newArray(int size) {
            return new FloorListItem[size];
        }
    };

    public String getNo() {
        return no;
    }

    public String getFloor_display() {
        return floor_display;
    }

    public String getName() {
        return name;
    }

    public String getName_sort() {
        return name_sort;
    }

    public String getWave_cnt() {
        return wave_cnt;
    }

    public String getGoods_cnt() {
        return goods_cnt;
    }

    public String getItem_cnt() {
        return item_cnt;
    }

    /**
     * Returns the stored list itself, so adding to it changes this item.
     */
    public ArrayList<CommShopListItem> getSub_list() {
        return sub_list;
    }

    public ArrayList<IconListItem> getEquip_list() {
        return equip_list;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setFloor_display(String floor_display) {
        this.floor_display = floor_display;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_sort(String name_sort) {
        this.name_sort = name_sort;
    }

    public void setWave_cnt(String wave_cnt) {
        this.wave_cnt = wave_cnt;
    }

    public void setGoods_cnt(String goods_cnt) {
        this.goods_cnt = goods_cnt;
    }

    public void setItem_cnt(String item_cnt) {
        this.item_cnt = item_cnt;
    }

    public void setSub_list(ArrayList<CommShopListItem> sub_list) {
        this.sub_list = sub_list;
    }

    public void setEquip_list(ArrayList<IconListItem> equip_list) {
        this.equip_list = equip_list;
    }
}
