/*
 * Carries one reservation's pickup and visit details as strings plus a check flag, and can be
 * passed between Android components as a Parcelable. writeToParcel writes thirteen strings and
 * then one byte, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Setters exist only for rsv_no, poi_no, visitDate, visitTime and the check flag, so those
 * are the fields a caller can change after creation.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class RsvPickupDateListItem implements Parcelable {


    private String code;
    private String msg;

    private String reserve_start_date;

    private String nm_subj;

    private String sd_start;
    private String sd_end;

    private String pickup_start_date;
    private String pickup_end_date;

    private String rsv_no;
    private String poi_no;
    private String visitDate;
    private String visitTime;
    private String no_tour;

    private boolean isCheck;

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving, adding or dropping a
     * field on only one side shifts every later read onto the wrong value.
     */
    protected RsvPickupDateListItem(Parcel in) {

        code = in.readString();
        msg = in.readString();
        reserve_start_date = in.readString();
        nm_subj = in.readString();
        sd_start = in.readString();
        sd_end = in.readString();
        pickup_start_date = in.readString();
        pickup_end_date = in.readString();
        rsv_no = in.readString();
        poi_no = in.readString();
        visitDate = in.readString();
        visitTime = in.readString();
        no_tour = in.readString();
        // The flag travels as a byte: true is written as 1 and read back as true because 1 != 0,
        // while false is written as 0.
        isCheck = in.readByte() != 0;
    }

    /**
     * Android uses this static field to rebuild instances and arrays from a Parcel, so it must
     * stay public static final under this name.
     */
    public static final Creator<RsvPickupDateListItem> CREATOR = new Creator<RsvPickupDateListItem>() {
        @Override
        public RsvPickupDateListItem createFromParcel(Parcel in) {
            return new RsvPickupDateListItem(in);
        }

        @Override
        public RsvPickupDateListItem[] newArray(int size) {
            return new RsvPickupDateListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(reserve_start_date);
        dest.writeString(nm_subj);
        dest.writeString(sd_start);
        dest.writeString(sd_end);
        dest.writeString(pickup_start_date);
        dest.writeString(pickup_end_date);
        dest.writeString(rsv_no);
        dest.writeString(poi_no);
        dest.writeString(visitDate);
        dest.writeString(visitTime);
        dest.writeString(no_tour);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReserve_start_date() {
        return reserve_start_date;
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

    public String getPickup_start_date() {
        return pickup_start_date;
    }

    public String getPickup_end_date() {
        return pickup_end_date;
    }

    public String getRsv_no() {
        return rsv_no;
    }

    public String getPoi_no() {
        return poi_no;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getNo_tour() {
        return no_tour;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setRsv_no(String rsv_no) {
        this.rsv_no = rsv_no;
    }

    public void setPoi_no(String poi_no) {
        this.poi_no = poi_no;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
