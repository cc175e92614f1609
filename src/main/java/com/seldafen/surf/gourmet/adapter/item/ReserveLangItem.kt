/*
 * Sends one language string through an Android Parcel. writeToParcel writes lang, and CREATOR
 * rebuilds the item through the Parcel constructor, which reads it back.
 */
package com.seldafen.surf.gourmet.adapter.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class ReserveLangItem() : Parcelable {
  var lang = ""

  constructor(parcel: Parcel) : this() {
    lang = parcel.readString()
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(lang)
  }

  /**
   * Returns zero because no file descriptors are carried.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ReserveLangItem> {
    override fun createFromParcel(parcel: Parcel): ReserveLangItem {
      return ReserveLangItem(parcel)
    }

    override fun newArray(size: Int): Array<ReserveLangItem?> {
      return arrayOfNulls(size)
    }
  }
}
