/*
 * Orders section shop list items by their category_md_name string in ascending lexicographic
 * order, comparing UTF-16 code units, so uppercase letters sort before lowercase.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shopping_tip_now.adapter.item.SectionShopListItem;

import java.util.Comparator;

public class SortCategoryMdName implements Comparator<SectionShopListItem> {

	@Override
	public int compare(SectionShopListItem item1, SectionShopListItem item2) {
		return item1.getCategory_md_name().compareTo(item2.getCategory_md_name());
	}
}
