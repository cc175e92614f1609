/*
 * Holds the same menu list and optional best-of grouping, with no info field.
 */
package com.seldafen.surf.gourmet.adapter.item

class MenuPanReqItem2 {
  val menu = ArrayList<MenuPanItem>()
  val best_list: MenuBestListItem? = null
}
