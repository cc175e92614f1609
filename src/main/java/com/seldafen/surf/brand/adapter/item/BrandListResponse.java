/*
 * Holds a brand list reply: meta entries plus brand items. The constructor starts both lists
 * empty, so their getters return empty lists, not null.
 */
package com.seldafen.surf.brand.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;

import java.util.ArrayList;

public class BrandListResponse {
	ArrayList<MetaItem> meta;
	ArrayList<BrandListItem> list;

	public BrandListResponse() {
		meta = new ArrayList<>();
		list = new ArrayList<>();
	}

	public ArrayList<MetaItem> getMeta() { return meta; }
	public ArrayList<BrandListItem> getList() { return list; }
}
