/*
 * Carries two string arrays, comment and notice, and parcels them in that order so they can pass
 * between Android components.
 */
package com.seldafen.surf.gourmet.adapter.item

import android.os.Parcel
import android.os.Parcelable

class StatusNoticeItem : Parcelable{
    var comment: Array<String> = arrayOf<String>()
    var notice: Array<String> = arrayOf<String>()


    constructor() {

    }

    constructor(parcel: Parcel) : this() {
        // createStringArray reads the length that writeStringArray wrote and then each element, so
        // the two arrays must be read in the order they were written.
        comment = parcel.createStringArray()
        notice = parcel.createStringArray()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(comment)
        parcel.writeStringArray(notice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusNoticeItem> {
        override fun createFromParcel(parcel: Parcel): StatusNoticeItem {
            return StatusNoticeItem(parcel)
        }

        override fun newArray(size: Int): Array<StatusNoticeItem?> {
            return arrayOfNulls(size)
        }
    }


}
