/*
 * Holds one set of reservation and pickup settings as eighteen strings plus a list of CommItem
 * pickup times, and can cross Android component boundaries as a Parcelable. writeToParcel writes
 * the strings and then the typed list, and the Parcel constructor, called through CREATOR, reads
 * them back in the same order. No setters are declared, so values are only read through the
 * getters.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldafen.surf.adapter.item.CommItem;

import java.util.ArrayList;

public class RsvSetListItem implements Parcelable {

    private String reserve_gubun;
    private String sale_p;
    private String reserve_limit;

    private String tax;

    private String tax_free_yn;
    private String pickup_gubun;
    private String pickup_limit_date;
    private String pickup_limit_time;

    private String rsv_limit_date;

    private String tax_limit;
    private String pickup_s_hour1;
    private String pickup_s_hour2;
    private String pickup_s_date1;
    private String pickup_s_hour3;
    private String pickup_s_hour4;
    private String pickup_s_date2;
    private String poi_reservation_code;
    private String pickup_e_date;

    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever
     * createTypedArrayList returns.
     */
    private ArrayList<CommItem> array_pickup_time = new ArrayList<>();

    /**
     * Reads in the same order as writeToParcel: the eighteen strings from reserve_gubun to
     * pickup_e_date, then the pickup time list. Because every scalar is a String, a reordering on
     * only one side raises no error; it silently puts values into the wrong fields.
     */
    protected RsvSetListItem(Parcel in) {

        reserve_gubun = in.readString();
        sale_p = in.readString();
        reserve_limit = in.readString();
        tax = in.readString();
        tax_free_yn = in.readString();
        pickup_gubun = in.readString();
        pickup_limit_date = in.readString();
        pickup_limit_time = in.readString();
        rsv_limit_date = in.readString();
        tax_limit = in.readString();
        pickup_s_hour1 = in.readString();
        pickup_s_hour2 = in.readString();
        pickup_s_date1 = in.readString();
        pickup_s_hour3 = in.readString();
        pickup_s_hour4 = in.readString();
        pickup_s_date2 = in.readString();
        poi_reservation_code = in.readString();
        pickup_e_date = in.readString();

        // The list comes last on both sides, and each element is rebuilt through CommItem.CREATOR;
        // a list written as null by writeTypedList comes back as null here rather than empty.
        array_pickup_time = in.createTypedArrayList(CommItem.CREATOR);
    }

    /**
     * Android looks up this static factory by this exact name to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<RsvSetListItem> CREATOR = new Creator<RsvSetListItem>() {
        @Override
        public RsvSetListItem createFromParcel(Parcel in) {
            return new RsvSetListItem(in);
        }

        @Override
        public RsvSetListItem[] newArray(int size) {
            return new RsvSetListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reserve_gubun);
        dest.writeString(sale_p);
        dest.writeString(reserve_limit);
        dest.writeString(tax);
        dest.writeString(tax_free_yn);
        dest.writeString(pickup_gubun);
        dest.writeString(pickup_limit_date);
        dest.writeString(pickup_limit_time);
        dest.writeString(rsv_limit_date);
        dest.writeString(tax_limit);
        dest.writeString(pickup_s_hour1);
        dest.writeString(pickup_s_hour2);
        dest.writeString(pickup_s_date1);
        dest.writeString(pickup_s_hour3);
        dest.writeString(pickup_s_hour4);
        dest.writeString(pickup_s_date2);
        dest.writeString(poi_reservation_code);
        dest.writeString(pickup_e_date);
        // Writes the element count and then each CommItem through its own writeToParcel, which is
        // what createTypedArrayList expects to find.
        dest.writeTypedList(array_pickup_time);
    }

    public String getReserve_gubun() {
        return reserve_gubun;
    }

    public String getSale_p() {
        return sale_p;
    }

    public String getReserve_limit() {
        return reserve_limit;
    }

    public String getTax() {
        return tax;
    }

    public String getTax_free_yn() {
        return tax_free_yn;
    }

    public String getPickup_gubun() {
        return pickup_gubun;
    }

    public String getPickup_limit_date() {
        return pickup_limit_date;
    }

    public String getPickup_limit_time() {
        return pickup_limit_time;
    }

    public String getRsv_limit_date() {
        return rsv_limit_date;
    }

    public String getTax_limit() {
        return tax_limit;
    }

    public String getPickup_s_hour1() {
        return pickup_s_hour1;
    }

    public String getPickup_s_hour2() {
        return pickup_s_hour2;
    }

    public String getPickup_s_date1() {
        return pickup_s_date1;
    }

    public String getPickup_s_hour3() {
        return pickup_s_hour3;
    }

    public String getPickup_s_hour4() {
        return pickup_s_hour4;
    }

    public String getPickup_s_date2() {
        return pickup_s_date2;
    }

    public String getPoi_reservation_code() {
        return poi_reservation_code;
    }

    public String getPickup_e_date() {
        return pickup_e_date;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this item.
     */
    public ArrayList<CommItem> getArray_pickup_time() {
        return array_pickup_time;
    }
}
