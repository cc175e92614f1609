/*
 * Callback contract with four onFragmentReplace overloads, taking an object, one or two server
 * codes, or a tagged code list.
 */
package com.seldafen.surf.Main.activity;

import java.util.ArrayList;

public interface OnFragmentReplaceListener {
	void onFragmentReplace(Object obj);
	void onFragmentReplace(String strSvrCode, String strPartCode);
	void onFragmentReplace(String strTag, ArrayList<?> arrCode);
	void onFragmentReplace(String strSvrCode);
}
