/*
 * Holds seven string fields with getters and setters, and can be written to and rebuilt from an
 * Android Parcel. writeToParcel and the protected Parcel constructor handle the fields in one
 * fixed order, and CREATOR is the entry point the platform calls to rebuild an instance from that
 * data.
 */
package com.seldafen.surf.mall.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessHourWeekItem implements Parcelable {
    private String date;
    private String date_display;
    private String week;
    private String week_d;
    private String bhour;
    private String last_order;
    private String holiday_name;

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. A Parcel stores no
     * field names, so reordering or adding a field on one side alone shifts every later value into
     * the wrong field. A null that was written reads back as null.
     */
    protected BusinessHourWeekItem(Parcel in) {
        date = in.readString();
        date_display = in.readString();
        week = in.readString();
        week_d = in.readString();
        bhour = in.readString();
        last_order = in.readString();
        holiday_name = in.readString();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unmarshalling, for
     * example from an Intent extra or a Bundle. Renaming it or removing it makes reading the
     * object fail at run time.
     */
    public static final Creator<BusinessHourWeekItem> CREATOR = new Creator<BusinessHourWeekItem>() {
        @Override
        public BusinessHourWeekItem createFromParcel(Parcel in) {
            return new BusinessHourWeekItem(in);
        }

        @Override
        public BusinessHourWeekItem[] newArray(int size) {
            return new BusinessHourWeekItem[size];
        }
    };

    public String getDate() {
        return date;
    }

    public String getDate_display() {
        return date_display;
    }

    public String getWeek() {
        return week;
    }

    public String getWeek_d() {
        return week_d;
    }

    public String getBhour() {
        return bhour;
    }

    public String getLast_order() {
        return last_order;
    }

    public String getHoliday_name() {
        return holiday_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate_display(String date_display) {
        this.date_display = date_display;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeek_d(String week_d) {
        this.week_d = week_d;
    }

    public void setBhour(String bhour) {
        this.bhour = bhour;
    }

    public void setLast_order(String last_order) {
        this.last_order = last_order;
    }

    public void setHoliday_name(String holiday_name) {
        this.holiday_name = holiday_name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(date_display);
        dest.writeString(week);
        dest.writeString(week_d);
        dest.writeString(bhour);
        dest.writeString(last_order);
        dest.writeString(holiday_name);
    }
}
