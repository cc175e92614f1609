/*
 * Wraps one list of shop list items, which stays empty until something fills it.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.shop.adapter.item.CommShopListItem

class RestRsvTermsResponse {
    var contents_list: ArrayList<CommShopListItem> = ArrayList<CommShopListItem>()       //コンテンツリスト

    constructor() {

    }


}
