/*
 * Callback contract for popup window clicks, reporting the clicked CommItem or MenuPanItem with
 * its position, plus a delete flag in two overloads.
 */
package com.seldafen.surf.Main.activity;

import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;

public interface OnPopupWindowClickListener{
	void onPopupWindowClick(CommItem item, int nPos);
	void onPopupWindowClick(CommItem item, int nPos, int nDeleteFlag);
	void onPopupWindowClick(MenuPanItem item, int nPos, int nDeleteFlag);
}
