/*
 * Collects three lists that start empty: holidays as shop list items, settings as RsvSettingItem
 * entries and user info as LoginItem entries.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.adapter.item.LoginItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem

class SurfRestRsvInfoResponse {
    var holidays: ArrayList<CommShopListItem> = ArrayList<CommShopListItem>()                   //休業日
    var setting: ArrayList<RsvSettingItem> = ArrayList<RsvSettingItem>()
    var user_info: ArrayList<LoginItem> = ArrayList<LoginItem>()               //ユーザ情報


    constructor() {

    }


}
