/*
 * Holds a menu list, an optional best-of grouping and optional RestRsvInfoItem info, both null by
 * default.
 */
package com.seldafen.surf.gourmet.adapter.item

class MenuPanReqItem {
  val menu = ArrayList<MenuPanItem>()
  val best_list: MenuBestListItem? = null
  val info: RestRsvInfoItem? = null
}
