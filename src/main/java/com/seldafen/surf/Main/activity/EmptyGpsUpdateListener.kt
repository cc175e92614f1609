/*
 * Implements GpsUpdateListener with an onGpsUpdated callback that does nothing when called.
 */
package com.seldafen.surf.Main.activity

import com.seldafen.surf.gourmet.GpsUpdateListener

class EmptyGpsUpdateListener internal constructor() : GpsUpdateListener {
    override fun onGpsUpdated() {
    }
}
