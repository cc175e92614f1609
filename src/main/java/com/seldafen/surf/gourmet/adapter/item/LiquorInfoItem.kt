/*
 * Carries a number, a name and an optional list of CommShopListItem children across Android
 * Parcels. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them. CREATOR rebuilds instances through that constructor.
 */
package com.seldafen.surf.gourmet.adapter.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.seldafen.surf.shop.adapter.item.CommShopListItem

@SuppressLint("ParcelCreator")
class LiquorInfoItem() : Parcelable {
  var no = ""
  var name = ""
  var sub: ArrayList<CommShopListItem>? = null

  constructor(parcel: Parcel) : this() {
    no = parcel.readString()
    name = parcel.readString()
    sub = parcel.createTypedArrayList(CommShopListItem.CREATOR)
  }

  /**
   * A null destination writes nothing. A null sub is written as a null list, and
   * createTypedArrayList reads it back as null.
   */
  override fun writeToParcel(dest: Parcel?, flags: Int) {
    dest?.writeString(no)
    dest?.writeString(name)
    dest?.writeTypedList(sub)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<LiquorInfoItem> {
    override fun createFromParcel(parcel: Parcel): LiquorInfoItem {
      return LiquorInfoItem(parcel)
    }

    override fun newArray(size: Int): Array<LiquorInfoItem?> {
      return arrayOfNulls(size)
    }
  }
}
