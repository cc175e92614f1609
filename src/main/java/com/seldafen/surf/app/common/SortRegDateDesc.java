/*
 * Orders goods by reg_date string, largest first, by comparing the second item's value to the
 * first's.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.Comparator;

public class SortRegDateDesc implements Comparator<GoodsItem> {

	@Override
	public int compare(GoodsItem item1, GoodsItem item2) {
		return item2.getReg_date().compareTo(item1.getReg_date());
	}
}
