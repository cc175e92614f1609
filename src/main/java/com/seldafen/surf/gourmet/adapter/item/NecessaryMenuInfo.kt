/*
 * Packs reservation and order fields, a shop item, a menu item and a list of caution items into an
 * Android Parcelable for passing between components. The parcel constructor reads fields in the
 * same order writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.seldafen.surf.gourmet.adapter.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.seldafen.surf.shop.adapter.item.CommShopListItem

@SuppressLint("ParcelCreator")
class NecessaryMenuInfo() : Parcelable {

  var strReserveYn = ""
  var strReserveMethodCode = ""
  var strOrderNo = ""
  var strNo = ""
  var strName = ""
  var arrOrderCaution = ArrayList<CommShopListItem>()

  var shopListItem : CommShopListItem? = null
  var menuPanItem : MenuPanItem? = null

  /**
   * Reads must follow writeToParcel field for field, because swapping any two would put values
   * into the wrong properties.
   */
  constructor(parcel: Parcel) : this() {
    strReserveYn = parcel.readString()
    strReserveMethodCode = parcel.readString()
    strOrderNo = parcel.readString()
    strNo = parcel.readString()
    strName = parcel.readString()
    shopListItem = parcel.readParcelable(CommShopListItem::class.java.classLoader)
    menuPanItem = parcel.readParcelable(MenuPanItem::class.java.classLoader)
    // Appends into the list already created by the field initializer instead of replacing it.
    parcel.readList(arrOrderCaution, CommShopListItem::class.java.classLoader)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(strReserveYn)
    parcel.writeString(strReserveMethodCode)
    parcel.writeString(strOrderNo)
    parcel.writeString(strNo)
    parcel.writeString(strName)
    parcel.writeParcelable(shopListItem, flags)
    parcel.writeParcelable(menuPanItem, flags)
    parcel.writeList(arrOrderCaution)
  }

  override fun describeContents(): Int {
    // Zero says the parcel holds no special objects such as file descriptors.
    return 0
  }

  companion object CREATOR : Parcelable.Creator<NecessaryMenuInfo> {
    override fun createFromParcel(parcel: Parcel): NecessaryMenuInfo {
      return NecessaryMenuInfo(parcel)
    }

    override fun newArray(size: Int): Array<NecessaryMenuInfo?> {
      return arrayOfNulls(size)
    }
  }
}
