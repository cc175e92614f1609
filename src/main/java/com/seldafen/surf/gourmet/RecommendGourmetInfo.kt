/*
 * Shows one restaurant's detail screen. It takes a shop number and a type from the launching
 * intent and asks the server for the detail through Retrofit, sending location, city, language and
 * login values. A successful response is unpacked into fields by setParsingData. The first shop in
 * the response then drives the header, the favourite icon and the reservation button, and the info
 * fragment is built from those fields. The tab, back and page-scroll handlers only read what was
 * last parsed, so before a response arrives they pass nulls. Realm helpers store and read the
 * response as JSON, keyed by shop number and the type "info".
 */
package com.seldafen.surf.gourmet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.widget.CustomPageChangeListener
import com.seldafen.surf.fragment.GourmetInfoFragment
import com.seldafen.surf.fragment.GourmetReviewFragment
import com.seldafen.surf.gourmet.adapter.item.LiquorInfoItem
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.gourmet.adapter.item.MenuRealm
import com.seldafen.surf.gourmet.adapter.item.ReserveLangItem
import com.seldafen.surf.mall.adapter.item.BusinessHourWeekItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.shop.adapter.item.EvalListItem
import com.seldafen.surf.shop.adapter.item.RailListItem
import com.seldafen.surf.shop.adapter.item.RecommendShopInfoResponse
import com.seldafen.surf.shop.adapter.item.StatisticsListItem
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.DateTimeHelper
import com.seldafen.surf.util.helper.MyFusedLocationHelper
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own Retrofit callback, click listener, page-scroll listener and date
 * listener, so every event on this screen arrives through the overrides below.
 */
class RecommendGourmetInfo : BaseActivity2(), Callback<RecommendShopInfoResponse>, View.OnClickListener, CustomPageChangeListener.PageScrollStateChangeListener, DatePickerDialog.OnDateSetListener {
    private lateinit var mRequestManager: RequestManager
    private var mShopListItem: CommShopListItem? = null // 음식점 정보 데이터
    private var mArrRecommendShop: ArrayList<CommShopListItem> = ArrayList() // 음식점 정보 데이터 리스트
    private var mArrKeywordList: ArrayList<CodeItem>? = null // 키워드 리스트
    private var mArrRailList: ArrayList<RailListItem>? = null // 주변역
    private var mArrBusinessHourWeek: ArrayList<BusinessHourWeekItem>? = null // 요일별 영업시간
    private var mArrStatistic: ArrayList<StatisticsListItem>? = null // 음식점 통계
    private var mArrTip: ArrayList<ShoppingTipNowItem>? = null // 음식점 TIP 리스트
    private var mArrEvalList: ArrayList<EvalListItem>? = null // 음식점 평가 리스트
    private var mArrServiceList: ArrayList<CommItem>? = null // 음식점 서비스 리스트
    private var mArrTableList: ArrayList<CommItem>? = null // 음식점 테이블 리스트
    private var mArrMenuCounter: ArrayList<MenuPanItem>? = null // 음식점 메뉴판 카운터 리스트
    private var mArrLiquorInfo: ArrayList<LiquorInfoItem>? = null // 음식점 주류 리스트
    private var mArrUseWifi: ArrayList<CommShopListItem>? = null // 음식점 WIFI 리스트
    private var mGourmetInfoFragment: GourmetInfoFragment? = null // 음식점 정보 Fragment

    private var mArrReserveLang:ArrayList<ReserveLangItem>? = null

    private var mViewTab = mutableListOf<View>()
    /**
     * Read from the "TYPE" extra; Bundle.getInt gives 0 when the key is missing, so the
     * result-returning back path runs only when the caller sends 401.
     */
    private var nType = 0 // 401 : 뒤로가기 시 음식점 정보를 결과로 반환

    /**
     * Shop number from the "NO" extra; it is the first request parameter and the poi_no key for
     * the Realm cache.
     */
    private var strNo = ""
    private var strRootName = ""
    private var strRootNameLocal = ""
    private var strHolidayNormal = ""
    private var strHolidaySpecial = ""
    private var strBusinessHour = ""

    private var strBusiness_hours_all = ""
    private var strBusiness_hours_all_s = ""

    /**
     * Copied from the current shop in setParsingData and passed on to the menu screen; "Y" is the
     * only value that lets setReserveButton show the reservation button.
     */
    private var strReserveYn = ""
    private var strReserveMethodCode = ""

    private lateinit var mRealm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_gourmet_info)
        // When the intent has no extras, the whole block is skipped and strNo and nType keep their
        // initial values.
        intent.extras?.run {
            strNo = getString("NO", "")
            nType = getInt("TYPE")
            Log.d("comm", "" + strNo)
            val txtNo = findViewById<View>(R.id.tv_top_info_rest_no) as TextView
            txtNo.visibility = View.VISIBLE
            txtNo.text = getString(R.string.s7525) + " : " + strNo
        }
        // The order matters: mViewTab and the lateinit mRequestManager are set before anything can
        // use them, and listeners are attached before loadData starts the request whose response
        // fills the screen.
        initTopView()
        initTab()
        initView()
        loadData()
    }

    private fun initTopView() {
        mViewTab = mutableListOf(
                findViewById(R.id.view_custom_tab9_1),
        findViewById(R.id.view_custom_tab9_2) ,
        findViewById(R.id.view_custom_tab9_3)
        )
        mRequestManager = Glide.with(this)
    }

    private fun initTab() {
        findViewById<LinearLayout>(R.id.ll_custom_tab9_1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_custom_tab9_2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_custom_tab9_3).setOnClickListener(this)
    }

    private fun initView() {
        // If the GPS check in config fails, MyFusedLocationHelper is asked to turn GPS on before
        // loadData reads coordinates from config.
        if (!config.checkGpsService(this)) {
            MyFusedLocationHelper().turnGpsOn(this)
        }
        val lnReserve = findViewById<View>(R.id.ll_custom_bottom_menu_order) as LinearLayout
        lnReserve.visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_top_info_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_top_info_tour_favor).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_custom_bottom_menu_order).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_custom_bottom_menu_reservation).setOnClickListener(this)
    }

    /**
     * Hides all three tab indicators and then shows the one at index, which must be 0 to 2;
     * changeTab(2), for example, shows view_custom_tab9_3.
     */
    private fun changeTab(index: Int) {
        val tmpCnt = mViewTab.size
        for (i in 0 until tmpCnt) {
            mViewTab[i].visibility = View.INVISIBLE
        }
        mViewTab[index].visibility = View.VISIBLE
    }

    private fun loadData() {
        // With no network, no request is made: the progress bar is hidden and a toast is shown.
        if (NetworkUtils.isConnected(this)) {
            findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
            val apiService = apiService
            val langCode = AppController().getLangCode(this@RecommendGourmetInfo).uppercase()
            val call = apiService.getRecommendGourmetInfo(strNo,
                    config.getLat(this),
                    config.getLng(this),
                    config.getCityNo(this),
                    config.getCityLang(this),
                    langCode,
                    config.getLoginInfo(this).no , strRootName ,strRootNameLocal,
            config.getCityInfo(this).nara_no)
            // Retrofit delivers the result on the main thread to onResponse or onFailure below, so
            // those methods can touch views directly.
            call.enqueue(this)
        } else {
            findViewById<View>(R.id.view_progressbar).visibility = View.GONE
            ToastHelper.showToast(this@RecommendGourmetInfo, getString(R.string.s5143))
        }
    }

    /**
     * Type 0 builds the info fragment's bundle and type 2 the review fragment's; any other value
     * does nothing. The info fragment instance is kept and its arguments replaced on each call,
     * while a new review fragment is created every time.
     */
    private fun changeFragment(type: Int) {
        when (type) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("BUSINESS_HOUR", strBusinessHour)
                bundle.putString("HOLIDAY_NORMAL", strHolidayNormal)
                bundle.putString("HOLIDAY_SPECIAL", strHolidaySpecial)
                bundle.putString("BUSINESS_HOURS_ALL", strBusiness_hours_all)
                bundle.putString("BUSINESS_HOURS_ALL_S", strBusiness_hours_all_s)
                bundle.putParcelable("SHOP_INFO", mShopListItem)
                // This is the same keyword list that setParsingData stores in mArrKeywordList.
                bundle.putParcelableArrayList("KEYWORD_LIST", mShopListItem?.keyword)
                bundle.putParcelableArrayList("RAIL_LIST", mArrRailList)
                bundle.putParcelableArrayList("BUSINESS_HOUR_WEEK", mArrBusinessHourWeek)
                bundle.putParcelableArrayList("SERVICE_LIST", mArrServiceList)
                bundle.putParcelableArrayList("TABLE_LIST", mArrTableList)
                bundle.putParcelableArrayList("LIQUOR_INFO", mArrLiquorInfo)
                bundle.putParcelableArrayList("MENU_COUNTER", mArrMenuCounter)
                bundle.putParcelableArrayList("USE_WIFI", mArrUseWifi)
                if (mGourmetInfoFragment == null) {
                    mGourmetInfoFragment = GourmetInfoFragment()
                }
                mGourmetInfoFragment?.let {
                    it.arguments = bundle
                    switchFragment(it)
                }
            }
            2 -> {
                val reviewbundle = Bundle()
                reviewbundle.putParcelable("SHOP_INFO", mShopListItem)
                reviewbundle.putParcelableArrayList("STATIC_LIST", mArrStatistic)
                reviewbundle.putParcelableArrayList("TIP_LIST", mArrTip)
                reviewbundle.putParcelableArrayList("EVAL_LIST", mArrEvalList)

                val fragment = GourmetReviewFragment().apply { this.arguments = reviewbundle }
                switchFragment(fragment)
            }
        }
    }

    /**
     * With nType 401 the current shop is returned as GOURMET_INFO with RESULT_OK; if no response
     * has been parsed yet, that extra is null.
     */
    private fun setBackSetting() {
        if (nType == 401) {
            val resultIntent = Intent()
            resultIntent.putExtra("GOURMET_INFO", mShopListItem)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        setBackSetting()
    }

    /**
     * The clicked view is matched by reference against each view looked up again by id, so only
     * the registered layouts trigger an action.
     */
    override fun onClick(v: View?) {
        if (v === findViewById<View>(R.id.ll_top_info_tour_favor)) {
            // The favourite toggle works only after a shop has loaded; its server result comes
            // back through onCustomResponse2.
            mShopListItem?.let { setWishShop(it) }
        } else if (v === findViewById<View>(R.id.ll_top_info_back)) {
            setBackSetting()
        } else if (v === findViewById<View>(R.id.ll_custom_tab9_1)) {
            changeTab(0)
            changeFragment(0)
        } else if (v === findViewById<View>(R.id.ll_custom_tab9_2)) {
            // The middle tab does not move the tab indicator or swap fragments; it opens
            // NewRestMenuList with the reservation flag, the method code and the shop.
            val popupIntent = Intent(this, NewRestMenuList::class.java)
            popupIntent.putExtra("RESERVATION_YN", strReserveYn)
            popupIntent.putExtra("RESERVATION_METHOD", strReserveMethodCode)
            popupIntent.putExtra("SHOP_INFO",mShopListItem)
            startActivity(popupIntent)
        } else if (v === findViewById<View>(R.id.ll_custom_tab9_3)) {
            changeTab(2)
            changeFragment(2)
        } else if (v === findViewById<View>(R.id.ll_custom_bottom_menu_order)) {
            // 주문 버튼은 initView에서 숨김 처리되어 동작 없음
        } else if (v === findViewById<View>(R.id.ll_custom_bottom_menu_reservation)) {
                val reserveIntent = Intent(this, RestRsvInfoInput2::class.java)
                reserveIntent.putExtra("SHOP_INFO", mShopListItem)
                startActivity(reserveIntent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK for request 292, the location permission check runs again with an empty
        // listener, so the data is not reloaded.
        if (requestCode == 292) {
            if (resultCode == Activity.RESULT_OK) {
                MyFusedLocationHelper().checkLocationPermission(this, object : GpsUpdateListener {
                    override fun onGpsUpdated() {
                    }
                })
            }
        }
    }

    /**
     * Looks up the cached MenuRealm row for this shop with type "info". If one exists, the
     * progress bar is hidden and the stored JSON is parsed as if it were a network response; if
     * none exists, loadData is called.
     */
    private fun readRealmData() {
        mRealm.executeTransaction(Realm.Transaction {
            val results = mRealm.where(MenuRealm::class.java).equalTo("poi_no", strNo).equalTo("type", "info").findAll()
            if (results.size > 0) {
                findViewById<View>(R.id.view_progressbar).visibility = View.GONE
                // A null first row returns from the transaction without parsing, and the progress
                // bar stays hidden.
                val menuRealm = results[0] ?: return@Transaction
                val data = Gson().fromJson(menuRealm.value, RecommendShopInfoResponse::class.java)
                setParsingData(data)
            } else {
                loadData()
            }
        })
    }

    private fun deleteRealmData() {
        mRealm.executeTransaction(Realm.Transaction {
            val results = mRealm.where(MenuRealm::class.java).equalTo("poi_no", strNo).equalTo("type", "info").findAll()
            if (results.isValid) {
                results.deleteAllFromRealm()
            }
        })
    }

    /**
     * The old cached row is deleted in its own transaction before the new one is created, so this
     * path leaves one "info" row per shop number, holding the response as JSON with version 1.
     */
    private fun writeRealmObject(item: RecommendShopInfoResponse) {
        deleteRealmData()
        mRealm.executeTransaction(Realm.Transaction {
            val RealmItem = mRealm.createObject(MenuRealm::class.java)

            RealmItem!!.poi_no = strNo
            RealmItem!!.type = "info"
            RealmItem!!.value = Gson().toJson(item)
            RealmItem!!.version = 1
        })
    }

    /**
     * The reservation button is shown only when reserve_yn is "Y" and reserve_lang contains the
     * app's language code in upper case; for example, a code of "ko" must match an entry whose
     * lang is "KO". In every other case view_custom_bottom_menu3 is hidden. mArrReserveLang must
     * be set before this call, and setParsingData sets it just before calling.
     */
    private fun setReserveButton(shopItem: CommShopListItem) {
        if (strReserveYn == "Y") {
            var isPossibleReserveYn = false

            for (vkv in mArrReserveLang!!) {
                if (vkv.lang == AppController().getLangCode(this).uppercase()) {
                    isPossibleReserveYn = true
                    break
                }
            }

            if (isPossibleReserveYn) {
                // 음식점 예약 가능 여부 체크
                findViewById<LinearLayout>(R.id.ll_custom_bottom_menu_reservation).visibility = View.VISIBLE
                // The method code chooses the label: "57041" sets s690 and an icon, "57151" sets
                // s689, and any other code keeps the layout's text.
                if(shopItem.rsv_method_code=="57041"){
                    findViewById<TextView>(R.id.tv_custom_bottom_menu_reservation).text = getString(R.string.s690)
                    findViewById<ImageView>(R.id.iv_custom_bottom_menu_reservation).setBackgroundResource(R.drawable.mn_bt_ico_01)
                }
                else if(shopItem.rsv_method_code=="57151"){
                    findViewById<TextView>(R.id.tv_custom_bottom_menu_reservation).text = getString(R.string.s689)
                }
            } else {
                findViewById<View>(R.id.view_custom_bottom_menu3).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.view_custom_bottom_menu3).visibility = View.GONE
        }
    }

    /**
     * A null result is ignored. Otherwise every list and string field is overwritten, but the
     * header, reservation button and info fragment are updated only when shop_list has at least
     * one entry.
     */
    private fun setParsingData(result: RecommendShopInfoResponse?) {



        result?.run {
            mArrRecommendShop = result.shop_list

            mArrRailList = result.rail_list
            mArrBusinessHourWeek = result.business_hours_week // 요일별 영업시간
            mArrStatistic = result.static_list // 음식점 Review Fragment로 보낼 데이터
            mArrTip = result.tip_list
            mArrEvalList = result.eval_list
            mArrServiceList = result.service_list
            mArrTableList = result.table_list
            strHolidayNormal = holiday_normal
            strHolidaySpecial = holiday_special
            strBusinessHour = business_hours
            strBusiness_hours_all = business_hours_all
            strBusiness_hours_all_s = business_hours_all_s

            // When shop_list is empty, the fields above are still stored, but no shop is chosen
            // and no fragment is shown.
            if (mArrRecommendShop.size > 0) {
                mShopListItem = mArrRecommendShop[0]


                if (mShopListItem != null) {
                    mArrKeywordList = mShopListItem!!.keyword // 키워드 리스트
                    mArrLiquorInfo = mShopListItem!!.liquor_info // 주류 정보 리스트
                    mArrMenuCounter = mShopListItem!!.menu_count_arr
                    mArrUseWifi = mShopListItem!!.use_wifi_arr

                    mArrReserveLang = mShopListItem!!.reserve_lang

                    findViewById<TextView>(R.id.tv_top_info_name).text = setTextHtml(mShopListItem!!.poi_name) // 음식점 이름
                    findViewById<TextView>(R.id.tv_top_info_name_local).text = setTextHtml(mShopListItem!!.city_poi_name) // 음식점 이름(현지어)
                    val favorteImg = findViewById<ImageView>(R.id.iv_top_info_tour_favor)
                    // The favourite icon is selected only when is_tour_shop is exactly "1".
                    favorteImg.isSelected = if (mShopListItem!!.is_tour_shop == "1") true else false

                    // 음식점 예약 가능 여부 체크
                    strReserveYn = mShopListItem!!.reserve_yn
                    strReserveMethodCode = mShopListItem!!.rsv_method_code

                    setReserveButton(mShopListItem!!)
                }

                // Each entry is rewritten in place before changeFragment(0), so the fragment
                // receives the formatted text; for example, "03/15" becomes "03.15 " followed by
                // the weekday text from DateTimeHelper for that entry's week.
                if (mArrBusinessHourWeek != null) {
                    val arrCount = mArrBusinessHourWeek!!.size
                    for (i in 0 until arrCount) {
                        val item = mArrBusinessHourWeek!![i]
                        item.date_display = item.date_display.replace("/", ".") + " " + DateTimeHelper.getStrDayOfWeekTime(this@RecommendGourmetInfo, item.week)
                        item.bhour = item.bhour
                    }
                }
                changeFragment(0) // 음식점 정보 Fragment로 교체
            }
        }

    }

    /**
     * Turns the week number into a string and passes it to DateTimeHelper along with this
     * activity.
     */
    fun getStrDayOfWeekTime(week: Int): String = DateTimeHelper.getStrDayOfWeekTime(this, week.toString())

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A non-2xx status or an empty body only hides the progress bar; no message is shown and no
     * fields change.
     */
    override fun onResponse(call: Call<RecommendShopInfoResponse>, response: Response<RecommendShopInfoResponse>) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        if (response.isSuccessful) {
            val item = response.body()
            if (item != null) {
                setParsingData(item)
            }
        }
    }

    /**
     * A network or parsing failure hides the progress bar, prints the stack trace and shows the
     * same toast as the offline path.
     */
    override fun onFailure(call: Call<RecommendShopInfoResponse>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        t.printStackTrace()
        ToastHelper.showToast(this@RecommendGourmetInfo, getString(R.string.s5143))
    }

    /**
     * 음식점 북마크 등록/취소 결과를 반영
     */
    override fun onCustomResponse2(call: Call<CodeItem>?, response: Response<CodeItem>?, mode: String) {
        // A "200" code flips the flag: mode "1" sets is_tour_shop to "0" and any other mode sets
        // it to "1". The icon is then redrawn from the flag even when the code is not "200".
        super.onCustomResponse2(call, response, mode)
        if (response!!.isSuccessful) {
            val item = response.body()
            if (item != null) {
                if (mShopListItem != null) {
                    if (item.code == "200") {
                        if (mode == "1") //관심관광지 등록, 취소 구분
                            mShopListItem!!.is_tour_shop = "0" else
                            mShopListItem!!.is_tour_shop = "1"
                    }
                    findViewById<View>(R.id.iv_top_info_tour_favor).isSelected = if (mShopListItem!!.is_tour_shop == "1") true else false
                }
            }
        }
    }

    /**
     * Page events go only to the info fragment and are dropped until it has been created.
     */
    override fun onPageScrollStateChange(v: View, arg0: Int) {
        if (mGourmetInfoFragment != null) {
            mGourmetInfoFragment!!.onPageScrollStateChange(v, arg0)
        }
    }

    override fun onPageScroll(v: View, arg0: Int, arg1: Float, arg2: Int) {
        if (mGourmetInfoFragment != null) {
            // Only the view and position are passed on; the offset values arg1 and arg2 are not
            // used.
            mGourmetInfoFragment!!.onPageScroll(v, arg0)
        }
    }

    override fun onPageSelect(v: View, arg0: Int) {
        if (mGourmetInfoFragment != null) {
            mGourmetInfoFragment!!.onPageSelect(v, arg0)
        }
    }

    /**
     * The picker view is not passed on; only year, month and day reach the info fragment, and only
     * after it exists.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (mGourmetInfoFragment != null) {
            mGourmetInfoFragment!!.onDateSet(year, monthOfYear, dayOfMonth)
        }
    }
}
