/*
 * Orders shop items by zoom, smallest first. Both values are read as doubles and compared with
 * Double.compare, which also gives NaN a fixed place in the order.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.Comparator;

public class SortZoom implements Comparator<CommShopListItem> {

	@Override
	public int compare(CommShopListItem item1, CommShopListItem item2) {
		return Double.compare(Double.valueOf(item1.getZoom()), Double.valueOf(item2.getZoom()));
	}

}
