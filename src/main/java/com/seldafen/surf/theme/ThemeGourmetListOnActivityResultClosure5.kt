package com.seldafen.surf.theme

import com.seldafen.surf.gourmet.GpsUpdateListener

class ThemeGourmetListOnActivityResultClosure5 internal constructor() : GpsUpdateListener {
    override fun onGpsUpdated() {
    }
}
