/*
 * Orders goods items by min_price, smallest first, comparing the parsed integer values.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.Comparator;

public class SortGoodsPrice2 implements Comparator<GoodsItem> {

	@Override
	public int compare(GoodsItem bItem1, GoodsItem bItem2) {

		String bItem1_val = bItem1.getMin_price();
		String bItem2_val = bItem2.getMin_price();
		// An empty price counts as 0, so "" sorts before "500". Any other string must parse as an
		// int.
		int s = bItem1_val.equals("") ? 0 : Integer.valueOf(bItem1_val);
		int f = bItem2_val.equals("") ? 0 : Integer.valueOf(bItem2_val);
		
		if ( s > f )
			return 1;
		else if ( s == f )
			return 0;
		else
			return -1;
		
	}
}
