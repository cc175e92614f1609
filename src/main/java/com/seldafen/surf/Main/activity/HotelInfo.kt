/*
 * An activity that adds nothing to BaseActivity2's creation.
 */
package com.seldafen.surf.Main.activity

import android.os.Bundle

class HotelInfo : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
