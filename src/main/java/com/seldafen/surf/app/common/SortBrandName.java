/*
 * Orders goods items by brand name using String.compareTo, so the sort is ascending, lexicographic
 * and case-sensitive.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.Comparator;

public class SortBrandName implements Comparator<GoodsItem> {

	@Override
	public int compare(GoodsItem item1, GoodsItem item2) {
		return item1.getBrand_name().compareTo(item2.getBrand_name());
	}
}
