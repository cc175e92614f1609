/*
 * Callback that receives a dialog's flag and its returned item.
 */
package com.seldafen.surf.dialog;

public interface CDialogListener {
	void onDialogClick(CDialog.Flag flag, CDialogReturnItem item);
}
