/*
 * Holds a list of Predictions, which callers can only read through one getter.
 */
package com.seldafen.surf.fragment;

import com.seldafen.surf.Main.activity.Predictions;

import java.util.ArrayList;

public class TestResponse {

    private ArrayList<Predictions> predictions;

    /**
     * Returns the stored list itself rather than a copy, so callers share the same list.
     */
    public ArrayList<Predictions> getPredictions() {
        return predictions;
    }
}
