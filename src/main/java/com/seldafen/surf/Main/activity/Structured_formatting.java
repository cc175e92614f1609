/*
 * Read-only holder for the main_text and secondary_text strings of a Places Autocomplete
 * prediction; nothing here sets the fields.
 */
package com.seldafen.surf.Main.activity;

/** Google Places Autocomplete 의 structured_formatting */
public class Structured_formatting {

    private String main_text;
    private String secondary_text;

    public String getMain_text() {
        return main_text;
    }

    public String getSecondary_text() {
        return secondary_text;
    }
}
