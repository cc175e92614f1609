/*
 * Provides fragments with a Retrofit client, the wish-shop request and helpers that open map
 * screens. setWishShop builds the request parameters from the login info, the city and a shop
 * item. loadWishShop sends them asynchronously, and the result reaches onCustomResponse together
 * with the mode chosen for that request. Subclasses override onCustomResponse to act on it.
 */
package com.seldafen.surf.fragment

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.config.Config
import com.seldafen.surf.map.CustomShopMap
import com.seldafen.surf.network.IApiService
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class BaseFragment2 : Fragment() {

    val config: Config = Config.getInstance()
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://api.travelshop.example/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    var mOnPopupWindowClickListener: OnPopupWindowClickListener? = null

    val apiService: IApiService = retrofit.create(IApiService::class.java)

    private var strMode: String = ""



    /**
     * Retrofit calls this from the setTourShop callback. mode is "1" when the item was already a
     * tour shop and empty otherwise, so an override can tell which toggle was requested.
     */
    open fun onCustomResponse(call: Call<CodeItem>?, response: Response<CodeItem>?, mode: String){
        // Subclasses handle the wish-shop result
    }

    fun setWishShop(item: CommShopListItem){
        val map: HashMap<String, String> = HashMap()
        val strNo: String = ""
        map["no_tour"] = strNo
        val loginInfo = config.getLoginInfo(activity)
        map["user_no"] = loginInfo.no
        map["region"] = config.getCityNo(activity)
        map["poi_no"] = item.poi_no
        map["gubun"] = "S"
        map["lang"] = AppController().getLangCode(activity).uppercase()
        // For example, is_tour_shop "1" gives mode "1", while "0" or "" gives "".
        strMode = if (item.is_tour_shop == "1") "1" else ""
        map["mode"] = strMode
        loadWishShop(map, strMode)
    }

    /**
     * mode is passed in rather than read from strMode later, so a second request cannot change the
     * mode an earlier callback reports.
     */
    private fun loadWishShop(hashMap: HashMap<String, String>, mode: String){
        val apiService = retrofit.create(IApiService::class.java)
        val request = apiService.setTourShop(hashMap)
        val callback = object : Callback<CodeItem> {
            override fun onResponse(call: Call<CodeItem>?, response: Response<CodeItem>?){
                onCustomResponse(call, response, mode)

            }
            // Failures are only printed, and onCustomResponse is not called for them.
            override fun onFailure(call: Call<CodeItem>?, t: Throwable?) {
                t?.printStackTrace()
            }
        }
        request.enqueue(callback)
    }

    protected fun goGoogleMap(lat: String, lng: String) {
        // The geo URI centers at zoom 17 on the stored user location and queries the shop
        // coordinates, e.g. q=35.1,129.0.
        val uri: Uri = Uri.parse("geo:" + config.getLat(activity) + "," + config.getLng(activity) + "?z=17&q=" + lat + "," + lng)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.google.android.apps.maps")
        // Starts the activity only if the maps package can handle the intent, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            startActivity(intent)
        }
    }

    fun goCustomShopMap(arr: ArrayList<CommShopListItem>, pick_no: String, name: String){
        val intent = Intent(activity, CustomShopMap::class.java)
        intent.putExtra("PICK_NO", pick_no)
        intent.putExtra("NAME", name)
        // Putting the list in the intent as Serializable requires its items to be serializable.
        intent.putExtra("SHOP_LIST", arr as Serializable)
        startActivity(intent)
    }

}
