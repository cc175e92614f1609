/*
 * Describes one nearby rail station exit (its line, station, exit, distance, travel time and
 * coordinates) together with the shops listed under it, and passes between Android components as a
 * Parcelable. Coordinates, distance and time are Strings, so a caller must parse them before using
 * them as numbers. The Parcel constructor and writeToParcel share one field sequence.
 */
package com.seldafen.surf.shop.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RailListItem implements Parcelable{
    private String line_name;               // 노선 이름
    private String station_no;              // 역 번호
    private String station_name;            // 역 이름
    private String distance;                // 거리
    private String movingtime;              // 이동 시간
    private String exit_name;               // 출구 이름
    private String lat;                     // 위도
    private String lng;                     // 경도
    private ArrayList<CommShopListItem> subpoi = new ArrayList<>();     // 매장 리스트

    /**
     * Private, so other classes can build an instance only through CREATOR.
     */
    private RailListItem(Parcel in) {
        line_name = in.readString();
        station_no = in.readString();
        station_name = in.readString();
        // exit_name is read fourth, before distance, matching writeToParcel rather than the
        // declaration order.
        exit_name = in.readString();
        distance = in.readString();
        movingtime = in.readString();
        lat = in.readString();
        lng = in.readString();
        // Rebuilds each shop through CommShopListItem.CREATOR, replacing the initial empty list.
        subpoi = in.createTypedArrayList(CommShopListItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(line_name);
        dest.writeString(station_no);
        dest.writeString(station_name);
        dest.writeString(exit_name);
        dest.writeString(distance);
        dest.writeString(movingtime);
        dest.writeString(lat);
        dest.writeString(lng);
        // Must stay last, paired with the final createTypedArrayList read.
        dest.writeTypedList(subpoi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RailListItem> CREATOR = new Creator<RailListItem>() {
        @Override
        public RailListItem createFromParcel(Parcel in) {
            return new RailListItem(in);
        }

        @Override
        public RailListItem[] newArray(int size) {
            return new RailListItem[size];
        }
    };

    public String getLine_name() {
        return line_name;
    }

    public String getStation_no() {
        return station_no;
    }

    public String getStation_name() {
        return station_name;
    }

    public String getExit_name() {
        return exit_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getMovingtime() {
        return movingtime;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<CommShopListItem> getSubpoi() {
        return subpoi;
    }
}
