/*
 * Wraps a MenuOrderListItem list, created empty so callers never see null.
 */
package com.seldafen.surf.gourmet.adapter.item

import java.util.ArrayList

class UserMyOrderResponse {
    var list:ArrayList<MenuOrderListItem>

    init{
        list = ArrayList()
    }
}
