/*
 * Holds one structured_formatting value, exposed only through a getter, with no setter in this
 * class.
 */
package com.seldafen.surf.Main.activity;

public class Predictions {

    private Structured_formatting structured_formatting;

    public Structured_formatting getStructured_formatting() {
        return structured_formatting;
    }

}
