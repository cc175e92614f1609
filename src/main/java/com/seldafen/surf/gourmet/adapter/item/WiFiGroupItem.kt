/*
 * Groups CommShopListItem entries under a name and number, and can travel through a Parcel; only
 * name and no are written, so arrWifiInfo is empty after unparceling.
 */
package com.seldafen.surf.gourmet.adapter.item

import android.os.Parcel
import android.os.Parcelable

import com.seldafen.surf.shop.adapter.item.CommShopListItem

import java.util.ArrayList

class WiFiGroupItem() : Parcelable {
    var arrWifiInfo: ArrayList<CommShopListItem>
    var name = ""
    var no = 0

    init {
        arrWifiInfo = ArrayList()
    }

    /**
     * Reads fields in the order writeToParcel writes them, name then no; changing either order
     * breaks unparceling.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        no = parcel.readInt()
    }

    constructor(name: String, no : Int) : this() {
        this.name = name
        this.no = no
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(no)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the CREATOR name when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<WiFiGroupItem> {
        override fun createFromParcel(parcel: Parcel): WiFiGroupItem {
            return WiFiGroupItem(parcel)
        }

        override fun newArray(size: Int): Array<WiFiGroupItem?> {
            return arrayOfNulls(size)
        }
    }


}
