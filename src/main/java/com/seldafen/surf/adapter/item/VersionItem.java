/*
 * Carries version data for android and ios, plus an exit action and a message, and passes between
 * Android components as a Parcelable. The only constructor reads from a Parcel, so instances come
 * from CREATOR or that constructor, and the fields cannot be changed afterwards because there are
 * no setters.
 */
package com.seldafen.surf.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionItem implements Parcelable{
    private String android;
    private String ios;
    private String action_exit;
    private String action_message;
    /**
     * Held as a string, so parse it before comparing versions: as text "9" sorts after "10".
     */
    private String android_version_code;


    /**
     * Reads the five strings in the order writeToParcel writes them; the two methods must always
     * change together, or values will land in the wrong fields.
     */
    protected VersionItem(Parcel in) {
        android = in.readString();
        ios = in.readString();
        action_exit = in.readString();
        action_message = in.readString();
        android_version_code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(android);
        dest.writeString(ios);
        dest.writeString(action_exit);
        dest.writeString(action_message);
        dest.writeString(android_version_code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VersionItem> CREATOR = new Creator<VersionItem>() {
        @Override
        public VersionItem createFromParcel(Parcel in) {
            return new VersionItem(in);
        }

        @Override
        public VersionItem[] newArray(int size) {
            return new VersionItem[size];
        }
    };

    public String getAndroid() {
        return android;
    }

    public String getIos() {
        return ios;
    }

    public String getAction_exit() {
        return action_exit;
    }

    public String getAction_message() {
        return action_message;
    }

    public String getAndroid_version_code() {
        return android_version_code;
    }
}
