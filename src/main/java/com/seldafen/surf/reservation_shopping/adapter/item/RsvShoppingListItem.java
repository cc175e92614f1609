/*
 * Holds one shopping reservation as twenty-four strings and a list of FileListItem, and can be
 * passed between Android components as a Parcelable. writeToParcel writes the strings and then the
 * typed list, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. No setters are declared, so a caller only reads the values through the getters.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldafen.surf.adapter.item.FileListItem;

import java.util.ArrayList;

public class RsvShoppingListItem implements Parcelable{

    private String rsv_no;
    private String no_tour;
    private String city_name;
    private String nm_subj;
    private String sd_start;
    private String sd_end;
    private String visit_date;
    private String visit_time;
    private String poi_no;
    private String poi_name;
    /**
     * goods_cnt and total_price are strings like every other scalar here, so any sum or comparison
     * needs the caller to parse them first and to handle null before parsing.
     */
    private String goods_cnt;
    private String total_price;
    private String currency;
    private String status;
    private String tour_no;

    private String file_url;
    private String rsv_pickup;
    private String rsv_desc;
    private String rsv_caution;

    private String pickup_exit;
    private String request_date;
    private String status_name;
    private String del_ok;
    private String cancel_ok;

    /**
     * Starts empty but is replaced in the Parcel constructor by the result of
     * createTypedArrayList.
     */
    private ArrayList<FileListItem> file_list = new ArrayList<>();

    /**
     * Reads the twenty-four strings in exactly the order writeToParcel writes them, then the file
     * list. Since all are strings, a field added or moved on only one side raises no error; every
     * later value just lands in the wrong field. For example, if the write of request_date were
     * dropped, the status_name value would be read into request_date.
     */
    protected RsvShoppingListItem(Parcel in) {
        rsv_no = in.readString();
        no_tour = in.readString();
        city_name = in.readString();
        nm_subj = in.readString();
        sd_start = in.readString();
        sd_end = in.readString();
        visit_date = in.readString();
        visit_time = in.readString();
        poi_no = in.readString();
        poi_name = in.readString();
        goods_cnt = in.readString();
        total_price = in.readString();
        currency = in.readString();
        status = in.readString();
        tour_no = in.readString();
        file_url = in.readString();
        rsv_pickup = in.readString();
        rsv_desc = in.readString();
        rsv_caution = in.readString();

        // This second group of five fields comes after rsv_caution on both sides, so a new field
        // must be added at the same position in writeToParcel.
        pickup_exit = in.readString();
        request_date = in.readString();
        status_name = in.readString();
        del_ok = in.readString();
        cancel_ok = in.readString();

        // The file list is last on both sides, and each element is rebuilt through
        // FileListItem.CREATOR; a list written as null comes back as null, not empty.
        file_list = in.createTypedArrayList(FileListItem.CREATOR);
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RsvShoppingListItem> CREATOR = new Creator<RsvShoppingListItem>() {
        @Override
        public RsvShoppingListItem createFromParcel(Parcel in) {
            return new RsvShoppingListItem(in);
        }

        @Override
        public RsvShoppingListItem[] newArray(int size) {
            return new RsvShoppingListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rsv_no);
        dest.writeString(no_tour);
        dest.writeString(city_name);
        dest.writeString(nm_subj);
        dest.writeString(sd_start);
        dest.writeString(sd_end);
        dest.writeString(visit_date);
        dest.writeString(visit_time);
        dest.writeString(poi_no);
        dest.writeString(poi_name);
        dest.writeString(goods_cnt);
        dest.writeString(total_price);
        dest.writeString(currency);
        dest.writeString(status);
        dest.writeString(tour_no);
        dest.writeString(file_url);
        dest.writeString(rsv_pickup);
        dest.writeString(rsv_desc);
        dest.writeString(rsv_caution);

        dest.writeString(pickup_exit);
        dest.writeString(request_date);
        dest.writeString(status_name);
        dest.writeString(del_ok);
        dest.writeString(cancel_ok);

        // Writes the element count and then each FileListItem, matching what createTypedArrayList
        // reads.
        dest.writeTypedList(file_list);
    }

    public String getRsv_no() {
        return rsv_no;
    }

    public String getNo_tour() {
        return no_tour;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getNm_subj() {
        return nm_subj;
    }

    public String getSd_start() {
        return sd_start;
    }

    public String getSd_end() {
        return sd_end;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public String getPoi_no() {
        return poi_no;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getGoods_cnt() {
        return goods_cnt;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    public String getTour_no() {
        return tour_no;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getRsv_pickup() {
        return rsv_pickup;
    }

    public String getRsv_desc() {
        return rsv_desc;
    }

    public String getRsv_caution() {
        return rsv_caution;
    }

    public String getPickup_exit() {
        return pickup_exit;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getDel_ok() {
        return del_ok;
    }

    public String getCancel_ok() {
        return cancel_ok;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this item.
     */
    public ArrayList<FileListItem> getFile_list() {
        return file_list;
    }
}
