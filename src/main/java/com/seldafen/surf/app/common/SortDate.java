/*
 * Sorts tour list items by sdate, smallest first, parsing each value as an int so numeric strings
 * compare by value rather than by characters.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.fragment.adapter.item.TourListItem;

import java.util.Comparator;

public class SortDate implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		// The Object parameters are cast to TourListItem, so any other element type throws
		// ClassCastException.
		int seqFir = Integer.valueOf(((TourListItem)o1).getSdate());
		int seqSec = Integer.valueOf(((TourListItem)o2).getSdate());
		return seqFir > seqSec ? 1 : (seqFir == seqSec ? 0 : -1);
	}

}
