/*
 * Callback contract with seven onFragmentClick overloads, letting a caller pass a level alone or
 * with server codes, a position, an object, a key-value pair or a tagged picture list.
 */
package com.seldafen.surf.Main.activity;

import com.seldafen.surf.adapter.item.CustomPictureItem;

import java.util.ArrayList;

public interface OnFragmentClickListener {
	void onFragmentClick(int nLevel);
	void onFragmentClick(int nLevel, String... strSvrCode);
	void onFragmentClick(int nLevel, int nPos, Object obj);
	void onFragmentClick(int nTab, int nPos);
	void onFragmentClick(int nLevel, Object obj);
	void onFragmentClick(String strKey, String strValue);
	void onFragmentClick(String strTag, ArrayList<CustomPictureItem> arr);
}
