/*
 * Holds seven String values for a place's service options and moves them across Android Parcels.
 * The only constructor is private and reads from a Parcel, and no setters exist, so within this
 * class only a Parcel supplies values and the getters only read them.
 */
package com.seldafen.surf.gourmet.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceListItem implements Parcelable
{
    private String lunch;
    private String smoke;
    private String private_room;
    private String kid;
    private String charge;
    private String takeout;
    private String night;

    /**
     * Reads the seven strings in the same order writeToParcel writes them. Swapping two lines in
     * either method puts each value into the other's field.
     */
    private ServiceListItem(Parcel in)
    {
        this.lunch = in.readString();
        this.smoke = in.readString();
        this.private_room = in.readString();
        this.kid = in.readString();
        this.charge = in.readString();
        this.takeout = in.readString();
        this.night = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Null values are written and read back as null, so an unset option stays unset after a round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(lunch);
        dest.writeString(smoke);
        dest.writeString(private_room);
        dest.writeString(kid);
        dest.writeString(charge);
        dest.writeString(takeout);
        dest.writeString(night);
    }

    public String getLunch()
    {
        return lunch;
    }

    public String getSmoke()
    {
        return smoke;
    }

    public String getPrivate_room()
    {
        return private_room;
    }

    public String getKid()
    {
        return kid;
    }

    public String getCharge()
    {
        return charge;
    }

    public String getTakeout()
    {
        return takeout;
    }

    public String getNight()
    {
        return night;
    }

    /**
     * MenuPanItem uses this creator to rebuild its service_list.
     */
    public static final Parcelable.Creator<ServiceListItem> CREATOR = new Parcelable.Creator<ServiceListItem>()
    {
        @Override
        public ServiceListItem createFromParcel(Parcel source)
        {
            return new ServiceListItem(source);    //using parcelable constructor
        }

        @Override
        public ServiceListItem[] newArray(int size)
        {
            return new ServiceListItem[size];
        }
    };
}
