/*
 * Pairs one MetaItem with a list of CommItem entries, and both start empty.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.adapter.item.MetaItem

class CodeResponse2 {
  val item = MetaItem()
  val list = ArrayList<CommItem>()
}
