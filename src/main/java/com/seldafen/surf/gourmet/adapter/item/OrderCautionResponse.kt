/*
 * Wraps a single list of order-caution entries, which starts empty.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.shop.adapter.item.CommShopListItem

class OrderCautionResponse {
  var order_caution = ArrayList<CommShopListItem>()
}
