/*
 * Holds a pair of strings with getters and setters, and can be written to and rebuilt from an
 * Android Parcel, with CREATOR calling the protected constructor.
 */
package com.seldafen.surf.mall.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class TravellerServiceItem implements Parcelable {
    private String service_no;
    private String service_name;

    /**
     * Reads service_no before service_name, the same order writeToParcel uses. Swapping the order
     * on one side alone would put each value into the other field.
     */
    protected TravellerServiceItem(Parcel in) {
        service_no = in.readString();
        service_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service_no);
        dest.writeString(service_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR must keep this exact name and stay public static for the platform to unmarshal this
     * type.
     */
    public static final Creator<TravellerServiceItem> CREATOR = new Creator<TravellerServiceItem>() {
        @Override
        public TravellerServiceItem createFromParcel(Parcel in) {
            return new TravellerServiceItem(in);
        }

        @Override
        public TravellerServiceItem[] newArray(int size) {
            return new TravellerServiceItem[size];
        }
    };

    public String getService_no() {
        return service_no;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
}
