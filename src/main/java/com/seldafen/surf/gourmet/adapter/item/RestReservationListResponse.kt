/*
 * Wraps one list of reservation entries, and the list reference is val.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.shop.adapter.item.CommShopListItem

class RestReservationListResponse {
  val rsv_list = ArrayList<CommShopListItem>()
}
