/*
 * Holds two strings, rserv and tip, and can be Java-serialized.
 */
package com.seldafen.surf.adapter.item;

import android.os.Parcel;

import java.io.Serializable;

public class MenuSetItem implements Serializable {

    private String rserv;
    private String tip;

    public MenuSetItem() {
    }

    /**
     * Reads rserv and then tip from a Parcel, in that order, although the class itself is not
     * Parcelable.
     */
    protected MenuSetItem(Parcel in) {
        rserv = in.readString();
        tip = in.readString();
    }


    public String getRserv() {
        return rserv;
    }

    public String getTip() {
        return tip;
    }

    public void setRserv(String rserv) {
        this.rserv = rserv;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
