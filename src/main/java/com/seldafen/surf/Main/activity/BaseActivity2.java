/*
 * Base for the Kotlin screens. It adds an IApiService built from the inherited Retrofit instance,
 * getters for the config and that service, a GPS step and an HTML text helper.
 */
package com.seldafen.surf.Main.activity;

import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.network.IApiService;
import com.seldafen.surf.util.helper.MyFusedLocationHelper;
import com.seldafen.surf.util.helper.StringHelper;

/* Base of the Kotlin screens: BaseActivity with the Kotlin API interface (IApiService). */
public class BaseActivity2 extends BaseActivity {

    /**
     * Created as each instance is built, right after the superclass constructor runs, so retrofit
     * must already be set by then.
     */
    protected IApiService apiService = retrofit.create(IApiService.class);

    public Config getConfig() {
        return config;
    }

    public IApiService getApiService() {
        return apiService;
    }

    @Override
    protected void turnGpsOn() {
        MyFusedLocationHelper myFusedLocationHelper = new MyFusedLocationHelper();
        if (!config.checkGpsService(this)) {
            myFusedLocationHelper.turnGpsOn(this);
        }
        // Runs even when GPS was already on, so the location permission is checked on every call.
        myFusedLocationHelper.checkLocationPermission(this, new EmptyGpsUpdateListener());
    }

    protected CharSequence setTextHtml(String text) {
        return StringHelper.setTextHtml(text);
    }
}
