/*
 * Groups reservation settings: request names, party size and booking window limits as strings, one
 * item list per weekday, and the current and new terms lists.
 */
package com.seldafen.surf.gourmet.adapter.item

import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem

class RsvSettingItem {
    var rsv_request: ArrayList<CommShopListItem> = ArrayList<CommShopListItem>()        //予約希望名のリスト
    var member_min: String = ""            //人数最小値
    var member_max: String = ""            //人数最大値
    /**
     * Each bound and its unit are kept as separate raw strings, and nothing here parses or checks
     * them.
     */
    var rsv_start: String = ""             //予約可能開始
    var rsv_start_unit: String = ""        //予約可能開始単位
    var rsv_end: String = ""             //予約可能終了
    var rsv_end_unit: String = ""          //予約可能終了単位
    /**
     * There is one list per weekday, from mon to sun, and each starts empty rather than null.
     */
    var mon: ArrayList<CommItem> = ArrayList<CommItem>()
    var tue: ArrayList<CommItem> = ArrayList<CommItem>()
    var wed: ArrayList<CommItem> = ArrayList<CommItem>()
    var thu: ArrayList<CommItem> = ArrayList<CommItem>()
    var fri: ArrayList<CommItem> = ArrayList<CommItem>()
    var sat: ArrayList<CommItem> = ArrayList<CommItem>()
    var sun: ArrayList<CommItem> = ArrayList<CommItem>()
    var rsv_caution: String = ""
    var rsv_terms: ArrayList<CommItem> = ArrayList<CommItem>()               //現行利用規約
    var rsv_terms_new: ArrayList<CommItem> = ArrayList<CommItem>()           //新利用規約

    constructor() {

    }


}
