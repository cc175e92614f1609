/*
 * Orders CommItem elements by name using String.compareTo, ascending and case-sensitive.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.adapter.item.CommItem;

import java.util.Comparator;

public class SortName implements Comparator<CommItem> {

	@Override
	public int compare(CommItem item1, CommItem item2) {
		return item1.getName().compareTo(item2.getName());
	}

}
