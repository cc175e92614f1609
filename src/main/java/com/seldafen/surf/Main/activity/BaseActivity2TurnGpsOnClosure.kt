package com.seldafen.surf.Main.activity

import com.seldafen.surf.gourmet.GpsUpdateListener

class BaseActivity2TurnGpsOnClosure internal constructor() : GpsUpdateListener {
    override fun onGpsUpdated() {
    }
}
