/*
 * Carries ten string fields, such as tax, service price and memo, across Android Parcels. The
 * Parcel constructor must read them in the exact order that writeToParcel writes them, because a
 * Parcel holds no field names. Swapping two lines silently shifts every later value.
 */
package com.seldafen.surf.gourmet.adapter.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class RestRsvInfoItem() : Parcelable {
  /**
   * Every field, prices included, is a string that defaults to empty.
   */
  var surtax = ""
  var serviceprice = ""
  var memo = ""
  var jerk_price = ""
  var tax = ""
  var tax_name = ""
  var tax_include = ""
  var service_price = ""
  var service_include = ""
  var jerk = ""

  constructor(parcel: Parcel) : this() {
    surtax = parcel.readString()
    serviceprice = parcel.readString()
    memo = parcel.readString()
    jerk_price = parcel.readString()
    tax = parcel.readString()
    tax_name = parcel.readString()
    tax_include = parcel.readString()
    service_price = parcel.readString()
    service_include = parcel.readString()
    jerk = parcel.readString()
  }

  /**
   * A new field must go at the same position here and in the Parcel constructor.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(surtax)
    parcel.writeString(serviceprice)
    parcel.writeString(memo)
    parcel.writeString(jerk_price)
    parcel.writeString(tax)
    parcel.writeString(tax_name)
    parcel.writeString(tax_include)
    parcel.writeString(service_price)
    parcel.writeString(service_include)
    parcel.writeString(jerk)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<RestRsvInfoItem> {
    override fun createFromParcel(parcel: Parcel): RestRsvInfoItem {
      return RestRsvInfoItem(parcel)
    }

    override fun newArray(size: Int): Array<RestRsvInfoItem?> {
      return arrayOfNulls(size)
    }
  }
}
