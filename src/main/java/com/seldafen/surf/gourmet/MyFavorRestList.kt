/*
 * Shows the user's favourite restaurants for the saved city and lets the user open one or remove
 * it from favourites. The list reloads on every onResume, so returning from a detail screen
 * fetches it again. Row actions come back through OnFragmentClickListener. The two-argument
 * overload opens RecommendGourmetInfo, and the three-argument overload unwishes the row through
 * setWishRest. onCustomResponse2 then drops the row locally once the server confirms. The other
 * overloads do nothing here.
 */
package com.seldafen.surf.gourmet

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.Main.activity.OnFragmentClickListener
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CustomPictureItem
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.gourmet.adapter.RecommendGourmetListAdapter
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 마이페이지 즐겨찾는 음식점 (RecommendGourmetInfo 로 이동, 즐겨찾기 해제)
 */
class MyFavorRestList : BaseActivity2(), Callback<ArrayList<CommShopListItem>>, OnFragmentClickListener {
    private var mArrRest = ArrayList<CommShopListItem>()
    /**
     * The row waiting for removal, kept so that the asynchronous reply knows which item to drop.
     */
    private var mRemoveItem: CommShopListItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_favor_rest_list)
        findViewById<View>(R.id.ll_my_favor_rest_list_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.RecyclerView_my_favor_rest_list).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return to this screen, so each visit sends a new
        // request.
        loadData()
    }

    private fun loadData() {
        if (NetworkUtils.isConnected(this)) {
            findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
            // Sends city, language, location and the user number. The reply arrives in onResponse
            // or onFailure on this activity.
            apiService.getUserRestList(config.getCityNo(this), AppController().getLangCode(this).uppercase(), config.getCityLang(this),
                    config.getLat(this), config.getLng(this), config.getLoginInfo(this).no).enqueue(this)
        } else {
            ToastHelper.showToast(this, getString(R.string.s5143))
        }
    }

    private fun initList() {
        findViewById<View>(R.id.tv_my_favor_rest_list_empty).visibility = if (mArrRest.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter is built over mArrRest on each call, with this activity passed in as the
        // receiver of row clicks.
        findViewById<RecyclerView>(R.id.RecyclerView_my_favor_rest_list).adapter = RecommendGourmetListAdapter(this, mArrRest, false, Glide.with(this))
    }

    override fun onResponse(call: Call<ArrayList<CommShopListItem>>, response: Response<ArrayList<CommShopListItem>>) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        // A null body, as on a failed status, becomes an empty list, so the empty text shows.
        mArrRest = response.body() ?: ArrayList()
        initList()
    }

    override fun onFailure(call: Call<ArrayList<CommShopListItem>>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        t.printStackTrace()
        ToastHelper.showToast(this, getString(R.string.s5143))
    }

    // 음식점 선택
    override fun onFragmentClick(id: Int, obj: Any?) {
        val intent = Intent(this, RecommendGourmetInfo::class.java)
        // obj must be a CommShopListItem, or the cast throws ClassCastException.
        intent.putExtra("NO", (obj as CommShopListItem).poi_no)
        startActivity(intent)
    }

    // 즐겨찾기 해제
    override fun onFragmentClick(id: Int, pos: Int, obj: Any?) {
        // Stored before the request so that onCustomResponse2 can find the row when the reply
        // arrives.
        mRemoveItem = obj as CommShopListItem
        setWishRest(obj)
    }

    override fun onCustomResponse2(call: Call<CodeItem>?, response: Response<CodeItem>?, mode: String?) {
        // Only code "200" together with mode "1" removes the row. Any other reply leaves the list
        // as it was.
        if (response?.body()?.code == "200" && mode == "1") {
            // mRemoveItem is the object taken from mArrRest, so remove finds it. initList then
            // rebuilds the adapter and the empty text.
            mArrRest.remove(mRemoveItem)
            initList()
        }
    }

    /**
     * The remaining overloads are required by the interface and are not used by this screen.
     */
    override fun onFragmentClick(id: Int) {}

    override fun onFragmentClick(id: Int, vararg objects: String) {}

    override fun onFragmentClick(id: Int, pos: Int) {}

    override fun onFragmentClick(name: String?, value: String?) {}

    override fun onFragmentClick(tag: String?, arr: ArrayList<CustomPictureItem>?) {}
}
