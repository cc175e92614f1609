/*
 * Carries four strings and passes them between Android components as a Parcelable, writing and
 * reading them in the same fixed order.
 */
package com.seldafen.surf.gourmet.adapter.item

import android.os.Parcel
import android.os.Parcelable

class StatusButtonItem : Parcelable {
    var terms: String = ""
    var cancel: String = ""
    var new_rsv: String = ""
    var sg_deny: String = ""

    constructor() {

    }

    /**
     * Reads terms, cancel, new_rsv and sg_deny in exactly the order writeToParcel writes them, so
     * a change to one side must be mirrored on the other.
     */
    constructor(parcel: Parcel) : this() {
        terms = parcel.readString()
        cancel = parcel.readString()
        new_rsv = parcel.readString()
        sg_deny = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(terms)
        parcel.writeString(cancel)
        parcel.writeString(new_rsv)
        parcel.writeString(sg_deny)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusButtonItem> {
        override fun createFromParcel(parcel: Parcel): StatusButtonItem {
            return StatusButtonItem(parcel)
        }

        override fun newArray(size: Int): Array<StatusButtonItem?> {
            return arrayOfNulls(size)
        }
    }


}
