package com.seldafen.surf;

import org.junit.After;

/** What every job test does at its end: it ends only once the calls it started are answered (a late answer would reach the next test). */
public abstract class JobTest {

    @After
    public void callsAnswered() {
        // Runs after every test, including failed ones.
        Screens.answered();
    }
}
