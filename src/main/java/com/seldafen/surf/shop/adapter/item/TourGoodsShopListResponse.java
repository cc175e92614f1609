/*
 * Response wrapper whose list starts empty, so getList never returns null unless the list is later
 * replaced.
 */
package com.seldafen.surf.shop.adapter.item;

import java.util.ArrayList;

public class TourGoodsShopListResponse
{
	private ArrayList<CommShopListItem> list;

	public TourGoodsShopListResponse()
	{
		list = new ArrayList<>();
	}

	public ArrayList<CommShopListItem> getList()
	{
		return list;
	}
}
