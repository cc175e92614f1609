/*
 * Holds twenty strings and one Boolean that describe a reservation request, and lets the whole set
 * pass between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order. The Parcel constructor reads them back in that same order. The CREATOR companion is what
 * the platform calls to rebuild instances or to allocate arrays of them.
 */
package com.seldafen.surf.gourmet.adapter.item

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field has a default value, so an instance made with the no-argument constructor already
 * has a value in every property.
 */
class RestRsvSendDate : Parcelable {
    var poi_no: String = ""                //店舗ポイNO
    var poi_name: String = ""              //店舗名
    var rsv_date: String = ""              //予約日付
    var rsv_time1: String = ""             //予約時刻1
    var rsv_time2: String = ""             //予約時刻2
    var rsv_time3: String = ""             //予約時刻3
    var rsv_adult: String = ""             //大人
    var rsv_chlid: String = ""             //子供
    var rsv_option_start_date: String = "" //オプション予約開始日
    var rsv_option_end_date: String = ""   //オプション予約終了日
    var rsv_request_no: String = ""        //予約希望No
    var rsv_request_name: String = ""      //予約希望名
    var sns_info: String = ""              //SNS情報
    var sns_type: String = ""              //SNSログインタイプ
    var sns_id: String = ""                //SNSid
    var eat_stime: String = ""             //食事開始時間
    var eat_etime: String = ""             //食事終了時間
    var old_rsv_no: String = ""            //変更元予約No
    var user_phone: String = ""            //ユーザ電話番号
    var user_name: String = ""             //ユーザ名
    var is_suggest: Boolean = false         //提案フラグ


    constructor()

    /**
     * Rebuilds an instance by reading values strictly in the order writeToParcel wrote them. A
     * Parcel carries no field names, so adding, removing or moving a field on only one side shifts
     * every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        poi_no = parcel.readString()
        poi_name = parcel.readString()
        rsv_date = parcel.readString()
        rsv_time1 = parcel.readString()
        rsv_time2 = parcel.readString()
        rsv_time3 = parcel.readString()
        rsv_adult = parcel.readString()
        rsv_chlid = parcel.readString()
        rsv_option_start_date = parcel.readString()
        rsv_option_end_date = parcel.readString()
        rsv_request_no = parcel.readString()
        rsv_request_name = parcel.readString()
        sns_info = parcel.readString()
        sns_type = parcel.readString()
        sns_id = parcel.readString()
        eat_stime = parcel.readString()
        eat_etime = parcel.readString()
        old_rsv_no = parcel.readString()
        user_phone = parcel.readString()
        user_name = parcel.readString()
        // The flag travels as one byte, and any nonzero byte reads as true, while writeToParcel
        // writes only 1 or 0.
        is_suggest = parcel.readByte() != 0.toByte()
    }

    /**
     * Writes the strings first and the flag last, and flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(poi_no)
        parcel.writeString(poi_name)
        parcel.writeString(rsv_date)
        parcel.writeString(rsv_time1)
        parcel.writeString(rsv_time2)
        parcel.writeString(rsv_time3)
        parcel.writeString(rsv_adult)
        parcel.writeString(rsv_chlid)
        parcel.writeString(rsv_option_start_date)
        parcel.writeString(rsv_option_end_date)
        parcel.writeString(rsv_request_no)
        parcel.writeString(rsv_request_name)
        parcel.writeString(sns_info)
        parcel.writeString(sns_type)
        parcel.writeString(sns_id)
        parcel.writeString(eat_stime)
        parcel.writeString(eat_etime)
        parcel.writeString(old_rsv_no)
        parcel.writeString(user_phone)
        parcel.writeString(user_name)
        parcel.writeByte(if (is_suggest) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable contract looks up a static CREATOR, and createFromParcel hands the Parcel to
     * the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<RestRsvSendDate> {
        override fun createFromParcel(parcel: Parcel): RestRsvSendDate {
            return RestRsvSendDate(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<RestRsvSendDate?> {
            return arrayOfNulls(size)
        }
    }


}
