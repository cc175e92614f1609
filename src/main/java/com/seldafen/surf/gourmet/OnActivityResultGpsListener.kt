package com.seldafen.surf.gourmet

class OnActivityResultGpsListener internal constructor() : GpsUpdateListener {
    override fun onGpsUpdated() {
    }
}
