package com.seldafen.surf.Main.activity;

public interface DrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected (int position);
}
