/*
 * Shows a paged list of recommended restaurants for the current city and location, fetched with
 * Retrofit and drawn in a RecyclerView. loadData builds each request from the filter fields, and
 * onResponse appends the returned page to mArrRecommendGourmetList, derives the page count from
 * meta.total at 20 rows per page, and passes the list to initList. Changing the region (request
 * 280), the detail filter (request 20) or the sort order resets nPageNo to 1, clears the list and
 * reloads. Scrolling to the bottom requests the next page, with isLoading blocking overlapping
 * requests and restorePaging undoing the page step on failure. Results from the detail screens
 * (291) and the wish callback patch is_tour_shop in place.
 */
package com.seldafen.surf.gourmet

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.Main.activity.EmptyGpsUpdateListener
import com.seldafen.surf.Main.activity.OnFragmentClickListener
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener
import com.seldafen.surf.Main.activity.OnSingleClickListener
import com.seldafen.surf.Main.activity.TotalSearch
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.adapter.item.CustomPictureItem
import com.seldafen.surf.app.common.SortFileUrl
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.dialog.CDialog
import com.seldafen.surf.gourmet.adapter.RecommendGourmetListAdapter
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.gourmet.adapter.item.RecommendGourmetListResponse
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.shop.adapter.item.RegionItem
import com.seldafen.surf.shop.adapter.item.ShopFilterItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.MyFusedLocationHelper
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own Retrofit callback and as the popup, fragment-click and dialog listener, so every
 * screen event comes back into this activity.
 */
class RecommendGourmetList : BaseActivity2(), Callback<RecommendGourmetListResponse>, OnPopupWindowClickListener,
    OnFragmentClickListener, CDialog.CDialogListener {

    /**
     * Region, category and keyword lists are replaced by each successful response and passed on to
     * the region and filter screens.
     */
    private var mArrRegionList: ArrayList<RegionItem> = ArrayList()
    private var mArrCategoryList = ArrayList<CommItem>()
    private var mArrKeywordList = ArrayList<CommItem>()

    /**
     * Rows collected across all loaded pages; the same list object is passed to initList every
     * time and is cleared whenever a filter or the sort order changes.
     */
    private var mArrRecommendGourmetList: ArrayList<CommShopListItem> = ArrayList()
    private lateinit var mAdapter: RecommendGourmetListAdapter
    /**
     * Holds the last region/distance choice so the region screen reopens with it; mShopFilterItem2
     * does the same for the detail filter screen.
     */
    private var mShopFilterItem: ShopFilterItem? = null
    private var mShopFilterItem2: ShopFilterItem? = null

    /**
     * Only used by the first scrollToPosition; the shown code never changes it from 0.
     */
    private var nStartRow = 0
    private var nTotalPage = 0
    /**
     * Read only when the adapter is first created; later pages toggle the footer through
     * showFooter/hideFooter instead.
     */
    private var isShowFooter: Boolean = false
    /**
     * Row index of the last wish toggle, read by onCustomResponse2 to know which row to update.
     */
    private var nValue = 0

    /**
     * Each filter string is sent as-is; an empty string means that filter is not applied.
     */
    private var strDistance: String = ""
    private var strDeNo: String = ""
    private var strDeName: String = ""
    private var strCategoryMdNo: String = ""

    private var strOrderBy: String = "distance" // rank: '추천순' , distance: '거리순'

    private var strCouponYn: String = ""
    private var strCard: String = ""
    private var strAliPay: String = ""
    private var strWeChatPay: String = ""
    private var strUnionPay: String = ""
    private var strNoSmoking: String = ""
    private var strWiFi: String = ""
    private var strLunchMenu: String = ""
    private var strPrivateRoom: String = ""
    private var strKid: String = ""
    private var strCharge: String = ""
    private var strTakeOut: String = ""

    /**
     * 1-based page number sent to the API; it is reset to 1 on every filter or sort change.
     */
    private var nPageNo: Int = 1
    /**
     * Index of the chosen sort entry; the starting value 1 matches the default "distance" order.
     */
    private var nPos: Int = 1
    private lateinit var mRequestManager: RequestManager
    /**
     * Starts true so the scroll listener cannot ask for page 2 before the first response reaches
     * initList.
     */
    private var isLoading = true

    // 툴바 클릭 리스너
    private val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        // Each click is matched by comparing the view with a fresh findViewById lookup of every
        // toolbar and list-header view.
        override fun onSingleClick(v: View) {
            when (v) {
                findViewById<LinearLayout>(R.id.ll_top_header_11_back) -> { // 이전
                    finish()
                }
                findViewById<LinearLayout>(R.id.ll_top_header_11_title) -> { // 중간 명칭 표시, 설정
                    val intent = Intent(this@RecommendGourmetList, GourmetRegionSetting::class.java)
                    intent.putExtra("SHOP_FILTER", mShopFilterItem)
                    intent.putExtra("REGION_LIST", mArrRegionList)
                    // The result comes back in onActivityResult under request code 280.
                    startActivityForResult(intent, 280)
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }
                findViewById<LinearLayout>(R.id.ll_top_header_11_search) -> { // 검색
                    val intent = Intent(this@RecommendGourmetList, TotalSearch::class.java)
                    intent.putExtra("TYPE", 2)
                    startActivity(intent)
                }
                findViewById<LinearLayout>(R.id.ll_top_header_11_map) -> { // 지도
                    // The map is opened only when at least one row is loaded.
                    if (mArrRecommendGourmetList.isNotEmpty()) {
                        goCustomRestMap(mArrRecommendGourmetList, getString(R.string.s891))
                    }
                }
                findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_order_by) -> { // 추천순/거리순
                    val arrTmp = ArrayList<CommItem>()
                    // The third argument is true only for the entry whose index equals nPos, so
                    // the popup reflects the current order.
                    arrTmp.add(CommItem("", getString(R.string.s6030), nPos == 0))
                    arrTmp.add(CommItem("", getString(R.string.s6688), nPos == 1))
                    setPopupWindow(this@RecommendGourmetList, v, arrTmp)
                }
                findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_filter) -> { // 상세필터
                    val intent = Intent(this@RecommendGourmetList, GourmetFilter::class.java)
                    intent.putExtra("SHOP_FILTER", mShopFilterItem2)
                    intent.putExtra("CATEGORY_LIST", mArrCategoryList)
                    intent.putExtra("KEYWORD_LIST", mArrKeywordList)
                    // The result comes back in onActivityResult under request code 20.
                    startActivityForResult(intent, 20)
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_gourmet_list)

        // initView must run before any response arrives, because it sets mRequestManager, which
        // initList needs when it first builds the adapter.
        initToolbar()   // 툴바
        initView()  // 뷰 설정

        // 데이터 호출
        loadData(true)
    }

    // 툴바 설정
    private fun initToolbar() {
        findViewById<TextView>(R.id.tv_top_header_11_title).text = getString(R.string.s4609)
        findViewById<LinearLayout>(R.id.ll_top_header_11_back).setOnClickListener(onSingleClickListener)
        findViewById<LinearLayout>(R.id.ll_top_header_11_title).setOnClickListener(onSingleClickListener)
        findViewById<LinearLayout>(R.id.ll_top_header_11_search).setOnClickListener(onSingleClickListener)
        findViewById<LinearLayout>(R.id.ll_top_header_11_map).setOnClickListener(onSingleClickListener)
    }

    // 뷰 설정
    private fun initView() {
        // glide 객체 생성
        mRequestManager = Glide.with(this)

        // The layout manager is set once here; initList attaches the adapter later.
        findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).layoutManager as LinearLayoutManager).setItemPrefetchEnabled(
            true
        )

        // 권한 체크
        turnGpsOn()

        // 추천순/거리순
        findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_order_by).setOnClickListener(onSingleClickListener)

        // 상세필터
        findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_filter).setOnClickListener(onSingleClickListener)
    }

    // 데이터 호출
    private fun loadData(isShow: Boolean) {
        // Page loads pass false, so only the first load and filter reloads show the full progress
        // view.
        findViewById<View>(R.id.view_progressbar).visibility = if (isShow) View.VISIBLE else View.GONE

        if (NetworkUtils.isConnected(this)) {
            // Region, category, sort and amenity values come from the fields set in
            // onActivityResult and onPopupWindowClick; the page number comes from nPageNo.
            apiService.getRecommendGourmetList(
                config.getCityNo(this), AppController().getLangCode(this).uppercase(Locale.getDefault()), config.getCityLang(
                    this
                ), config.getLat(this), config.getLng(this), config.getLoginInfo(this).no, nPageNo, strDistance, strDeNo, strCategoryMdNo, strOrderBy, strCouponYn, "", strCard, strAliPay, strWeChatPay, strUnionPay, strWiFi, strNoSmoking, strLunchMenu, strPrivateRoom, strKid, strCharge, strTakeOut, ""
            ).enqueue(this)
        } else {
            // Without a network no callback will run, so the progress view and the paging state
            // are reset here instead.
            findViewById<View>(R.id.view_progressbar).visibility = View.GONE
            restorePaging()
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show()
        }
    }

    // 리스트 설정
    private fun initList(arr: ArrayList<CommShopListItem>) {
        // An empty result hides the list and shows the empty-state text instead.
        if (arr.size > 0) {
            findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_recommend_gourmet_list_empty).visibility = View.GONE

            // The adapter and the scroll listener are created only on the first non-empty result,
            // so the listener is added once; later calls just notify the adapter.
            if (this::mAdapter.isInitialized) {
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter = RecommendGourmetListAdapter(this, arr, isShowFooter, mRequestManager)
                findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).adapter = mAdapter
                setOnRecyclerViewScroll() // 스크롤 리스너 설정
            }

            // Example: with nTotalPage 3, the footer stays while pages 1 and 2 are shown and is
            // removed once page 3 is loaded.
            if (nPageNo == nTotalPage) {
                if (this::mAdapter.isInitialized) mAdapter.hideFooter() // footer 삭제
            } else {
                if (this::mAdapter.isInitialized) mAdapter.showFooter() // footer 추가
            }
        } else {
            findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).visibility = View.GONE
            findViewById<TextView>(R.id.tv_recommend_gourmet_list_empty).visibility = View.VISIBLE
        }
        // Releases the paging guard set by the scroll listener.
        isLoading = false
    }

    // 스크롤 리스너 설정
    private fun setOnRecyclerViewScroll() {
        findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).scrollToPosition(nStartRow) // 처음 설정 시, 0의 위치에 focus

        findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // True when the list is scrolled away from the top and cannot scroll further down,
                // so a list shorter than the screen never triggers paging.
                if (findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).canScrollVertically(-1) && !findViewById<RecyclerView>(
                        R.id.recycleView_recommend_gourmet_list
                    ).canScrollVertically(1)
                ) {

                    // nPageNo is advanced before the request; restorePaging steps it back if the
                    // request fails.
                    if (nPageNo < nTotalPage && !isLoading) {
                        // 추가 데이터 호출
                        nPageNo++
                        isLoading = true
                        loadData(false)
                    } else if (nPageNo == nTotalPage) {
                        if (this@RecommendGourmetList::mAdapter.isInitialized) mAdapter.hideFooter() // footer 삭제
                    }
                }
            }
        })
    }

    // 액티비티 콜백
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes 280, 291, 20 and 292 are handled; any other code is ignored.
        when (requestCode) {
            280 -> if (data != null) {
                // 위치 설정 콜백
                val dataItem: ShopFilterItem? = data.getParcelableExtra("SHOP_FILTER")

                if (dataItem != null) {
                    mShopFilterItem = dataItem
                    // A distance of 0.0 means no distance filter, and region number "1" is sent as
                    // an empty region.
                    strDistance = if (dataItem.dDistance == 0.0) "" else dataItem.dDistance.toString()
                    strDeNo = if (dataItem.strRegionNo == "1") "" else dataItem.strRegionNo

                    if (strDistance.isNotEmpty()) {
                        // Example: 1000.0 becomes "1km" and 500.0 becomes "500m"; the title then
                        // shows the distance label instead of the region name.
                        strDistance =
                            if (dataItem.dDistance == 1000.0) (Math.round(dataItem.dDistance) / 1000).toString() + "km"
                            else Math.round(dataItem.dDistance).toString() + "m"
                        findViewById<TextView>(R.id.tv_top_header_11_title).text =
                            getString(R.string.s3633) + " " + strDistance
                    } else {
                        findViewById<TextView>(R.id.tv_top_header_11_title).text = dataItem.strRegionName
                    }

                    // Starting over at page 1 with an empty list keeps new results from being
                    // appended to rows of the old filter.
                    nPageNo = 1
                    if (mArrRecommendGourmetList.isNotEmpty()) {
                        mArrRecommendGourmetList.clear()
                    }
                    loadData(true)
                }
            }
            291 -> {
                if (data != null) {
                    // 식당 정보 콜백
                    val dataItem: CommShopListItem? = data.getParcelableExtra("GOURMET_INFO")

                    if (dataItem != null) {
                        val nSize = mArrRecommendGourmetList.size
                        // Only the first row with the same poi_no is updated, then the loop stops.
                        for (i in 0 until nSize) {
                            if (mArrRecommendGourmetList[i].poi_no == dataItem.poi_no) {
                                mArrRecommendGourmetList[i].is_tour_shop = dataItem.is_tour_shop
                                break
                            }
                        }
                    }
                }

                // Redraws even when no data was returned.
                if (this@RecommendGourmetList::mAdapter.isInitialized) mAdapter.notifyDataSetChanged()
            }
            20 -> if (data != null) {
                // 상세 필터 콜백
                val dataItem: ShopFilterItem? = data.getParcelableExtra("SHOP_FILTER2")

                if (dataItem != null) {
                    mShopFilterItem2 = dataItem
                    // For a value like ",7" the first character is dropped, giving "7"; if the
                    // remainder is "1" or there is no comma, no category is sent.
                    if (dataItem.strCategoryNo.contains(",")) {
                        strCategoryMdNo = dataItem.strCategoryNo.substring(1)
                        if (strCategoryMdNo == "1") strCategoryMdNo = ""
                    } else {
                        strCategoryMdNo = ""
                    }

                    // The amenity flags are copied unchanged from the filter screen into the
                    // request fields.
                    strCard = dataItem.strUseCard
                    strAliPay = dataItem.strUseAliPay
                    strWeChatPay = dataItem.strUseWeChatPay
                    strUnionPay = dataItem.strUseUnionPay
                    strNoSmoking = dataItem.strNoSmoking
                    strWiFi = dataItem.strWiFi
                    strLunchMenu = dataItem.strLunchMenu
                    strPrivateRoom = dataItem.strPrivateRoom
                    strKid = dataItem.strKid
                    strCharge = dataItem.strCharge
                    strTakeOut = dataItem.strTakeOut

                    nPageNo = 1
                    if (mArrRecommendGourmetList.isNotEmpty()) {
                        mArrRecommendGourmetList.clear()
                    }
                    loadData(true)
                }
            }
            // After the user returns from the GPS settings with RESULT_OK, the location permission
            // check runs again.
            292 -> if (resultCode == RESULT_OK) {
                // GPS 설정 콜백
                val locationUtils = MyFusedLocationHelper()
                locationUtils.checkLocationPermission(this, EmptyGpsUpdateListener())
            }
        }
    }

    override fun onFragmentClick(id: Int, obj: Any?) {
        // A non-null sort field opens RecommendGourmetInfo, otherwise SearchGourmetInfo; both
        // reply under request 291.
        val item = obj as CommShopListItem
        if (item.sort != null) {
            val intent = Intent(this, RecommendGourmetInfo::class.java)
            intent.putExtra("NO", item.poi_no)
            intent.putExtra("FLAG", "1")
            intent.putExtra("TYPE", 401)
            startActivityForResult(intent, 291)
        } else {
            val intent = Intent(this, SearchGourmetInfo::class.java)
            intent.putExtra("NO", item.poi_no)
            intent.putExtra("FLAG", "1")
            intent.putExtra("TYPE", 401)
            startActivityForResult(intent, 291)
        }
    }

    override fun onFragmentClick(id: Int, pos: Int, obj: Any?) {
        if (id == R.id.ll_recommend_gourmet_list_favor_rest) {
            // The position is stored before the wish request so the reply can find the row.
            nValue = pos
            setWishRest(obj as CommShopListItem)
        }
    }

    override fun onFragmentClick(id: Int) {}

    override fun onFragmentClick(id: Int, vararg objects: String) {}

    override fun onFragmentClick(name: String?, price: String?) {}

    override fun onFragmentClick(type: String?, itemList: ArrayList<CustomPictureItem>?) {}

    override fun onFragmentClick(id: Int, pos: Int) {}

    override fun onPopupWindowClick(item: CommItem?, index: Int) {
        nPos = index
        // Index 0 selects "rank", any other index selects "distance", and the list reloads from
        // page 1.
        strOrderBy = if (index == 0) "rank" else "distance"
        findViewById<TextView>(R.id.tv_recommend_gourmet_list_order_by).text = item!!.name
        nPageNo = 1
        if (mArrRecommendGourmetList.isNotEmpty()) {
            mArrRecommendGourmetList.clear()
        }
        loadData(true)
    }

    override fun onPopupWindowClick(item: CommItem?, index: Int, type: Int) {}

    override fun onPopupWindowClick(item: MenuPanItem?, index: Int, type: Int) {}

    override fun onDialogClick(dialog: DialogFragment?) {
        // Only the dialog's FLAG_TEXT2 choice with number "1" opens the system location settings.
        val item = (dialog as CDialog).`return`
        if (item.flag == CDialog.Flag.FLAG_TEXT2 && item.no == "1") {
            startActivityForResult(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                60
            )
        }
    }

    // 데이터 호출 콜백
    override fun onFailure(call: Call<RecommendGourmetListResponse>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        // The failure also runs restorePaging, so a failed next-page request can be retried by
        // scrolling again.
        t.printStackTrace()

        ToastHelper.showToast(this, getString(R.string.s5143))
        restorePaging()
    }

    // 추가 데이터 호출 실패 시 페이지 복원
    private fun restorePaging() {
        // Only a page request started by the scroll listener has isLoading true with nPageNo above
        // 1, so only that increment is undone.
        if (isLoading && nPageNo > 1) nPageNo--
        isLoading = false
    }

    override fun onResponse(call: Call<RecommendGourmetListResponse>, response: Response<RecommendGourmetListResponse>) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE

        // 통신 성공
        if (response.isSuccessful) {
            // 데이터 저장
            val recommendGourmetList: RecommendGourmetListResponse = response.body() ?: return
            val total = recommendGourmetList.meta.total.toInt()
            // Example: total 45 gives 45 / 20 = 2 with a remainder, so 3 pages; total 40 gives
            // exactly 2; any total under 20, including 0, gives 1 page and no footer.
            if (total < 20) { // 20 미만
                nTotalPage = 1
                isShowFooter = false
            } else {
                nTotalPage = if (total % 20 == 0) total / 20 else total / 20 + 1
                isShowFooter = true
            }

            mArrRegionList = recommendGourmetList.region_list
            mArrCategoryList = recommendGourmetList.category_list
            mArrKeywordList = recommendGourmetList.keyword_list

            // An empty page removes the footer; otherwise the rows are appended after those
            // already loaded.
            if (recommendGourmetList.shop_list.size == 0) {
                if (this@RecommendGourmetList::mAdapter.isInitialized) mAdapter.hideFooter()
            } else {
                mArrRecommendGourmetList.addAll(recommendGourmetList.shop_list)
            }

            // Shows the server total followed by the number of rows loaded so far, e.g. "45/20"
            // after the first page.
            val strRestCnt = "$total/"+mArrRecommendGourmetList.size.toString()
            findViewById<TextView>(R.id.tv_recommend_gourmet_list_cnt).text = strRestCnt

            var nSize = mArrRecommendGourmetList.size
            // Every row's file list is sorted with SortFileUrl on each response, including rows
            // from earlier pages.
            for (i in 0 until nSize) {
                if (mArrRecommendGourmetList[i].file_list.size > 0) {
                    Collections.sort(
                        mArrRecommendGourmetList[i].file_list, SortFileUrl()
                    )
                }
            }

            // 데이터 표시
            initList(mArrRecommendGourmetList)
        } else {
            restorePaging()
        }
    }

    /**
     * Handles the reply to the wish request started from onFragmentClick; only a body with code
     * "200" changes the row.
     */
    override fun onCustomResponse2(call: Call<CodeItem>?, response: Response<CodeItem>?, type: String) {
        super.onCustomResponse2(call, response, type)
        // 통신 성공
        if (response!!.isSuccessful) {
            // 데이터 저장
            val codeItem = response.body() ?: return

            if (codeItem.code == "200") {
                // Type "1" sets is_tour_shop to "0" for the row at nValue; any other type sets it
                // to "1".
                if (type == "1") {
                    mArrRecommendGourmetList[nValue].is_tour_shop = "0"
                } else {
                    mArrRecommendGourmetList[nValue].is_tour_shop = "1"
                }

                if (this@RecommendGourmetList::mAdapter.isInitialized) mAdapter.notifyDataSetChanged()
            }
        }
    }

}
