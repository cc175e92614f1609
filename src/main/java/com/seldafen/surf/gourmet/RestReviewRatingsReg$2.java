/*
 * Maps each CDialog.Flag ordinal to a case number, FLAG_TEXT2 to 1 and FLAG_TEXT5 to 2, and leaves
 * every other flag at 0 so a switch falls to its default.
 */
package com.seldafen.surf.gourmet;

import com.seldafen.surf.dialog.CDialog;

// Ordinal lookup table for switches on CDialog.Flag
class RestReviewRatingsReg$2 {
    static final int[] $SwitchMap$com$seldafen$surf$dialog$CDialog$Flag = new int[CDialog.Flag.values().length];

    static {
        // Each catch lets the table still load if that constant is absent from the enum at run
        // time.
        try {
            $SwitchMap$com$seldafen$surf$dialog$CDialog$Flag[CDialog.Flag.FLAG_TEXT2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$seldafen$surf$dialog$CDialog$Flag[CDialog.Flag.FLAG_TEXT5.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
