/*
 * Shows one searched restaurant. onCreate reads the shop number and a type code from the launching
 * intent, and loadData requests the shop details. The activity is its own Retrofit callback, so
 * onResponse passes the body to setParsingData, which fills the header views and builds a
 * SearchGourmetInfoFragment from the response lists. mShopListItem holds the first shop of the
 * response and is shared by the favourite toggle, the bookmark result handler and the back
 * handling, which returns it to the caller when the type is 401. Page-scroll callbacks are
 * forwarded to the current fragment.
 */
package com.seldafen.surf.gourmet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.widget.CustomPageChangeListener
import com.seldafen.surf.fragment.SearchGourmetInfoFragment
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.shop.adapter.item.RecommendShopInfoResponse
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.DateTimeHelper
import com.seldafen.surf.util.helper.ToastHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 검색된 음식점 정보 (추천 음식점이 아닌 음식점): SearchGourmetInfoFragment 를 담는다
 */
class SearchGourmetInfo : BaseActivity2(), Callback<RecommendShopInfoResponse>, View.OnClickListener, CustomPageChangeListener.PageScrollStateChangeListener {
    /**
     * Null until a response with at least one shop arrives; until then the favourite click does
     * nothing and a 401 back result carries a null GOURMET_INFO extra.
     */
    private var mShopListItem: CommShopListItem? = null // 음식점 정보 데이터
    private var mFragment: SearchGourmetInfoFragment? = null
    private var nType = 0 // 401 : 뒤로가기 시 음식점 정보를 결과로 반환
    /**
     * Shop number from the NO extra; it stays empty when the intent has no extras and is sent to
     * the server as is.
     */
    private var strNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_gourmet_info)
        // When there are no extras, or TYPE is missing, nType stays 0 and back never returns a
        // result.
        intent.extras?.run {
            strNo = getString("NO", "")
            nType = getInt("TYPE")
        }
        findViewById<View>(R.id.ll_search_gourmet_info_back).setOnClickListener(this)
        findViewById<View>(R.id.ll_search_gourmet_info_favor).setOnClickListener(this)
        loadData()
    }

    private fun loadData() {
        // When offline, only a toast is shown and the progress bar stays hidden; no retry follows.
        if (NetworkUtils.isConnected(this)) {
            findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
            // The language code is upper-cased before sending, e.g. kr becomes KR, and two
            // arguments are sent as empty strings; onResponse or onFailure hides the progress bar
            // again.
            apiService.getRecommendGourmetInfo(strNo, config.getLat(this), config.getLng(this), config.getCityNo(this),
                    config.getCityLang(this), AppController().getLangCode(this).uppercase(), config.getLoginInfo(this).no,
                    "", "", config.getCityInfo(this).nara_no).enqueue(this)
        } else {
            ToastHelper.showToast(this, getString(R.string.s5143))
        }
    }

    private fun setParsingData(result: RecommendShopInfoResponse) {
        // An empty shop list leaves only the header layout, with no fragment, and mShopListItem
        // keeps its earlier value.
        if (result.shop_list.isEmpty()) return
        val item = result.shop_list[0]
        mShopListItem = item

        findViewById<TextView>(R.id.tv_search_gourmet_info_name).text = setTextHtml(item.poi_name)
        findViewById<TextView>(R.id.tv_search_gourmet_info_name_local).text = setTextHtml(item.city_poi_name)
        // The favourite icon is selected only when is_tour_shop is exactly "1"; any other value,
        // including an empty one, shows it unselected.
        findViewById<ImageView>(R.id.iv_search_gourmet_info_favor).isSelected = item.is_tour_shop == "1"

        // Rewrites each weekday entry in place before it is bundled, so the fragment receives the
        // formatted text; e.g. a date_display of 05/12 becomes 05.12, a space, then the weekday
        // text from DateTimeHelper.
        for (week in result.business_hours_week) {
            week.date_display = week.date_display.replace("/", ".") + " " + DateTimeHelper.getStrDayOfWeekTime(this, week.week)
        }

        // The fragment gets all its data through these argument keys; the keyword, liquor, menu
        // count and wifi lists come from the first shop item, and the rest come from the response.
        val bundle = Bundle()
        bundle.putString("BUSINESS_HOUR", result.business_hours)
        bundle.putString("HOLIDAY_NORMAL", result.holiday_normal)
        bundle.putString("HOLIDAY_SPECIAL", result.holiday_special)
        bundle.putParcelable("SHOP_INFO", item)
        bundle.putParcelableArrayList("PHOTO_LIST", result.photo_list)
        bundle.putParcelableArrayList("KEYWORD_LIST", item.keyword)
        bundle.putParcelableArrayList("RAIL_LIST", result.rail_list)
        bundle.putParcelableArrayList("BUSINESS_HOUR_WEEK", result.business_hours_week)
        bundle.putParcelableArrayList("GOODS_INFO", result.best_item_list)
        bundle.putParcelableArrayList("COUPON_INFO", result.coupon_list)
        bundle.putParcelableArrayList("SERVICE_LIST", result.service_list)
        bundle.putParcelableArrayList("TABLE_LIST", result.table_list)
        bundle.putParcelableArrayList("LIQUOR_INFO", item.liquor_info)
        bundle.putParcelableArrayList("MENU_COUNTER", item.menu_count_arr)
        bundle.putParcelableArrayList("USE_WIFI", item.use_wifi_arr)

        // The instance is kept so the page-scroll callbacks below reach it; each successful load
        // replaces it.
        val fragment = SearchGourmetInfoFragment().apply { arguments = bundle }
        mFragment = fragment
        switchFragment(fragment)
    }

    // 날짜 선택 시 요일 표시 (SearchGourmetInfoFragment 에서 호출)
    fun getStrDayOfWeekTime(week: Int): String = DateTimeHelper.getStrDayOfWeekTime(this, week.toString())

    private fun setBackSetting() {
        // Type 401 puts the loaded shop into GOURMET_INFO with RESULT_OK; every other type
        // finishes without setting a result.
        if (nType == 401) {
            val resultIntent = Intent()
            resultIntent.putExtra("GOURMET_INFO", mShopListItem)
            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }

    /**
     * Back press takes the same path as the back button, so both deliver the 401 result.
     */
    override fun onBackPressed() {
        setBackSetting()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_search_gourmet_info_back -> setBackSetting()
            // Ignored until a shop has loaded.
            R.id.ll_search_gourmet_info_favor -> mShopListItem?.let { setWishShop(it) }
        }
    }

    override fun onResponse(call: Call<RecommendShopInfoResponse>, response: Response<RecommendShopInfoResponse>) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        // A null body, as Retrofit gives for an HTTP error status, only hides the progress bar and
        // shows no message.
        response.body()?.let { setParsingData(it) }
    }

    override fun onFailure(call: Call<RecommendShopInfoResponse>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        t.printStackTrace()
        ToastHelper.showToast(this, getString(R.string.s5143))
    }

    /**
     * 음식점 북마크 등록/취소 결과를 반영
     */
    override fun onCustomResponse2(call: Call<CodeItem>?, response: Response<CodeItem>?, mode: String?) {
        // With no body the icon is left unchanged. On code 200 the flag depends on mode: mode "1"
        // sets is_tour_shop to "0" and any other mode sets "1". On any other code the icon is
        // still refreshed from the unchanged flag.
        val item = response?.body() ?: return
        mShopListItem?.let {
            if (item.code == "200") it.is_tour_shop = if (mode == "1") "0" else "1"
            findViewById<ImageView>(R.id.iv_search_gourmet_info_favor).isSelected = it.is_tour_shop == "1"
        }
    }

    /**
     * Scroll events are only forwarded; before the first successful load mFragment is null and
     * they are dropped.
     */
    override fun onPageScrollStateChange(v: View, state: Int) {
        mFragment?.onPageScrollStateChange()
    }

    override fun onPageScroll(v: View, position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mFragment?.onPageScroll(v)
    }

    override fun onPageSelect(v: View, position: Int) {
        mFragment?.onPageSelect(v, position)
    }
}
