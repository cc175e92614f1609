/*
 * Orders goods items alphabetically by goods name using String.compareTo, ascending and
 * case-sensitive.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.Comparator;

public class SortGoodsName implements Comparator<GoodsItem> {

	@Override
	public int compare(GoodsItem item1, GoodsItem item2) {
		return item1.getGoods_name().compareTo(item2.getGoods_name());
	}
}
