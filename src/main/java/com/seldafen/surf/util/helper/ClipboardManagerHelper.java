/*
 * Copies a string to the system clipboard as a plain-text clip, then confirms with a short toast;
 * the one Context supplies both the clipboard service and the message string.
 */
package com.seldafen.surf.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.seldafen.surf.R;

public class ClipboardManagerHelper {

    /**
     * 클립보드에 텍스트 복사
     *
     * @param pContext Activity Context
     * @param pText    Clipboard로 복사할 텍스트
     */
    public static void setClipboard(Context pContext, String pText) {
        ClipboardManager nClipboard = (ClipboardManager) pContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData nClip = ClipData.newPlainText("text", pText);
        // Setting the primary clip replaces whatever the clipboard held before.
        nClipboard.setPrimaryClip(nClip);

        // The toast runs only after the clip is set, so it follows the copy.
        Toast.makeText(pContext, pContext.getString(R.string.s7092), Toast.LENGTH_SHORT).show();
    }
}
