package com.seldafen.surf.app.widget;

/**
 * PageChangeListener for the screens that implement PageScrollStateChangeListener (the Kotlin gourmet screens).
 */
public class CustomPageChangeListener extends PageChangeListener {

    public interface PageScrollStateChangeListener extends PageScrollStateChange {
    }
}
