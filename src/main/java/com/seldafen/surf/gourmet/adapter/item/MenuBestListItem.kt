/*
 * Sorts MenuPanItem entries into three lists: food, liquor and drink.
 */
package com.seldafen.surf.gourmet.adapter.item

class MenuBestListItem {
  val food = ArrayList<MenuPanItem>()
  val liquor = ArrayList<MenuPanItem>()
  val drink = ArrayList<MenuPanItem>()
}
