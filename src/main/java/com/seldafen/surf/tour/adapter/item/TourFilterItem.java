/*
 * Carries a set of filter choices (country, send age, sex and shopping type), each kept as a pair
 * of strings, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the eight fields in the same fixed order, and CREATOR rebuilds the
 * object from a parcel through that constructor. Setters let a caller change any single field
 * after construction.
 */
package com.seldafen.surf.tour.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class TourFilterItem implements Parcelable {
    /**
     * Four pairs of strings: strCountryName/strCountryNo, strSendAge/strSendAgeName,
     * strSex/strSexName and strShoppingTypeName/strShoppingTypeNo.
     */
    private String strCountryName, strCountryNo, strSendAge, strSendAgeName, strSex, strSexName, strShoppingTypeName, strShoppingTypeNo;

    /**
     * The order differs from pair to pair: country and shopping type pass the name first, while
     * send age and sex pass the value first, so callers must follow these exact parameter
     * positions.
     */
    public TourFilterItem(String strCountryName,
                          String strCountryNo,
                          String strSendAge,
                          String strSendAgeName,
                          String strSex,
                          String strSexName,
                          String strShoppingTypeName,
                          String strShoppingTypeNo
    ) {
        this.strCountryName = strCountryName;
        this.strCountryNo = strCountryNo;
        this.strSendAge = strSendAge;
        this.strSendAgeName = strSendAgeName;
        this.strSex = strSex;
        this.strSexName = strSexName;
        this.strShoppingTypeName = strShoppingTypeName;
        this.strShoppingTypeNo = strShoppingTypeNo;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; a field added to one method
     * but not the other, or placed differently, shifts every later value into the wrong field.
     */
    protected TourFilterItem(Parcel in) {
        strCountryName = in.readString();
        strCountryNo = in.readString();
        strSendAge = in.readString();
        strSendAgeName = in.readString();
        strSex = in.readString();
        strSexName = in.readString();
        strShoppingTypeName = in.readString();
        strShoppingTypeNo = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances, and newArray builds typed arrays
     * for parcels that carry several of them.
     */
    public static final Creator<TourFilterItem> CREATOR = new Creator<TourFilterItem>() {
        @Override
        public TourFilterItem createFromParcel(Parcel in) {
            return new TourFilterItem(in);
        }

        @Override
        public TourFilterItem[] newArray(int size) {
            return new TourFilterItem[size];
        }
    };

    public String getStrCountryName() {
        return strCountryName;
    }

    public String getStrCountryNo() {
        return strCountryNo;
    }

    public String getStrSendAge() {
        return strSendAge;
    }

    public String getStrSendAgeName() {
        return strSendAgeName;
    }

    public String getStrSex() {
        return strSex;
    }

    public String getStrSexName() {
        return strSexName;
    }

    public String getStrShoppingTypeName() {
        return strShoppingTypeName;
    }

    public String getStrShoppingTypeNo() {
        return strShoppingTypeNo;
    }

    public void setStrCountryName(String strCountryName) {
        this.strCountryName = strCountryName;
    }

    public void setStrCountryNo(String strCountryNo) {
        this.strCountryNo = strCountryNo;
    }

    public void setStrSendAge(String strSendAge) {
        this.strSendAge = strSendAge;
    }

    public void setStrSendAgeName(String strSendAgeName) {
        this.strSendAgeName = strSendAgeName;
    }

    public void setStrSex(String strSex) {
        this.strSex = strSex;
    }

    public void setStrSexName(String strSexName) {
        this.strSexName = strSexName;
    }

    public void setStrShoppingTypeName(String strShoppingTypeName) {
        this.strShoppingTypeName = strShoppingTypeName;
    }

    public void setStrShoppingTypeNo(String strShoppingTypeNo) {
        this.strShoppingTypeNo = strShoppingTypeNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor above.
        dest.writeString(strCountryName);
        dest.writeString(strCountryNo);
        dest.writeString(strSendAge);
        dest.writeString(strSendAgeName);
        dest.writeString(strSex);
        dest.writeString(strSexName);
        dest.writeString(strShoppingTypeName);
        dest.writeString(strShoppingTypeNo);
    }
}
