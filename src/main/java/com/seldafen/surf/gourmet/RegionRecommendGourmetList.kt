/*
 * Shows a region's recommended restaurants as a paged list: onCreate reads the region number and
 * name from the intent and calls loadData, whose Retrofit reply lands in onResponse or onFailure.
 * onResponse works out the page count from meta.total at 20 rows per page and appends the page to
 * mArrRecommendGourmetList. It then sorts each shop's files and hands the whole list to initList,
 * which builds the adapter once and afterwards only notifies it. Reaching the bottom of the list
 * raises nPageNo and loads the next page, and rollbackPage undoes that raise when the load fails.
 * Sort, filter and region changes all reset nPageNo to 1, clear the list and reload, because each
 * response is appended rather than replacing the list.
 */
package com.seldafen.surf.gourmet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.BaseActivity2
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

import java.util.Collections
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegionRecommendGourmetList : BaseActivity2(), Callback<RecommendGourmetListResponse>,
    OnPopupWindowClickListener, OnFragmentClickListener, CDialog.CDialogListener {

    /**
     * Built once in initList around the same list instance this activity fills, so the list must
     * be cleared and refilled in place, never reassigned.
     */
    private var mAdapter: RecommendGourmetListAdapter? = null
    /**
     * Set by onResponse but only read when the adapter is first built; later pages toggle the
     * footer through showFooter and hideFooter.
     */
    private var isShowFooter: Boolean = false
    private lateinit var mRequestManager: RequestManager
    private var mShopFilterItem: ShopFilterItem? = null
    /**
     * The last selection from GourmetFilter, passed back to it so the screen opens with the
     * previous choices.
     */
    private var mShopFilterItem2: ShopFilterItem? = null
    /**
     * Stays 0 in this class, so the first attach of the adapter scrolls to the top.
     */
    private var nStartRow: Int = 0
    /**
     * Page count from the last response, for example 45 rows gives 3 pages; paging stops once
     * nPageNo reaches it.
     */
    private var nTotalPage: Int = 0
    /**
     * Row index whose wish state is being toggled; onCustomResponse2 writes the result back to
     * this index.
     */
    private var nValue: Int = 0

    private var mArrRegionList: ArrayList<RegionItem> = ArrayList()
    private var mArrCategoryList: ArrayList<CommItem> = ArrayList()
    private var mArrKeywordList: ArrayList<CommItem> = ArrayList()
    /**
     * Accumulates every loaded page in order, and the adapter reads it directly.
     */
    private var mArrRecommendGourmetList: ArrayList<CommShopListItem> = ArrayList()

    /**
     * Query parameters sent by loadData; an empty string is sent as-is when a filter is unset.
     */
    private var strDistance: String = ""
    private var strDeNo: String = ""
    private var strDeName: String = ""
    private var strCategoryMdNo: String = ""
    /**
     * Index 0 of the sort popup maps to "rank" and any other index to "distance".
     */
    private var strOrderBy: String = "distance"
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
     * One-based page number requested from the server.
     */
    private var nPageNo: Int = 1
    /**
     * Selected sort option; 1 matches the default "distance" order and decides which popup entry
     * is checked.
     */
    private var nPos: Int = 1
    /**
     * Starts true so the scroll listener cannot request a page before initList has rendered the
     * first response.
     */
    private var isLoading: Boolean = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_gourmet_list)

        initToolbar()
        initView()

        // Without extras nothing is loaded and the title keeps the default set in initToolbar.
        intent.extras?.run {
            strDeNo = getString("DE_NO", "")
            strDeName = getString("NAME", "")
            findViewById<TextView>(R.id.tv_top_header_11_title).text = strDeName
            loadData(true)
        }

    }

    private fun initToolbar() {
        // Default title, replaced by the region name when the intent carries one.
        findViewById<TextView>(R.id.tv_top_header_11_title).text = getString(R.string.s4609)
        findViewById<ImageView>(R.id.iv_top_header_11_arrow).visibility = View.GONE

        // All header buttons share one listener, which tells them apart by comparing the clicked
        // view.
        findViewById<LinearLayout>(R.id.ll_top_header_11_back).setOnClickListener(onSingleClickListener)
        findViewById<LinearLayout>(R.id.ll_top_header_11_search).setOnClickListener(onSingleClickListener)
        findViewById<LinearLayout>(R.id.ll_top_header_11_map).setOnClickListener(onSingleClickListener)
    }

    private fun initView() {
        // One Glide manager bound to this activity, handed to the adapter for image loading.
        mRequestManager = Glide.with(this@RegionRecommendGourmetList)
        findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL; isItemPrefetchEnabled = true }

        turnGpsOn()

        findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_order_by).setOnClickListener(onSingleClickListener)
        findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_filter).setOnClickListener(onSingleClickListener)
    }

    /**
     * isShow controls the full-screen progress view: first loads and filter changes pass true,
     * paging passes false. The reply is delivered to onResponse or onFailure of this activity.
     */
    private fun loadData(isShow: Boolean) {
        findViewById<View>(R.id.view_progressbar).visibility = if (isShow) View.VISIBLE else View.GONE

        if (NetworkUtils.isConnected(this@RegionRecommendGourmetList)) {
            // Sends the current filter state along with the stored city, language, coordinates and
            // login number; two positions are always sent as empty strings.
            getApiService().getRecommendGourmetList(
                getConfig().getCityNo(this@RegionRecommendGourmetList),
                AppController().getLangCode(this@RegionRecommendGourmetList).uppercase(Locale.getDefault()),
                getConfig().getCityLang(this@RegionRecommendGourmetList),
                getConfig().getLat(this@RegionRecommendGourmetList),
                getConfig().getLng(this@RegionRecommendGourmetList),
                getConfig().getLoginInfo(this@RegionRecommendGourmetList).no,
                nPageNo, strDistance, strDeNo, strCategoryMdNo, strOrderBy,
                strCouponYn, "", strCard, strAliPay, strWeChatPay, strUnionPay,
                strWiFi, strNoSmoking, strLunchMenu, strPrivateRoom,
                strKid, strCharge, strTakeOut, ""
            ).enqueue(this)
        } else {
            findViewById<View>(R.id.view_progressbar).visibility = View.GONE
            // Undoes the page increment made by the scroll listener so the same page is asked for
            // again on the next scroll.
            rollbackPage()
            Toast.makeText(
                this@RegionRecommendGourmetList, getString(R.string.s5143), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * arr is the list the adapter already holds, so after the first call a notifyDataSetChanged is
     * enough to show newly appended rows.
     */
    private fun initList(arr: ArrayList<CommShopListItem>) {

        if (arr.size > 0) {
            findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_recommend_gourmet_list_empty).visibility = View.GONE

            // The elvis branch runs only while mAdapter is null, because notifyDataSetChanged
            // returns Unit; the adapter and scroll listener are therefore created once.
            mAdapter?.notifyDataSetChanged() ?: let {
                mAdapter = RecommendGourmetListAdapter(
                    this@RegionRecommendGourmetList, arr, isShowFooter, mRequestManager
                )

                findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).adapter = mAdapter

                // Attached only here, so a single scroll listener exists for the activity.
                setOnRecyclerViewScroll()
            }

            // Footer hidden on the last page, for example page 3 of 3, and shown otherwise.
            if (nPageNo == nTotalPage) {
                mAdapter?.hideFooter()
            } else {
                mAdapter?.showFooter()
            }

        } else {
            // An empty result shows the empty-state text in place of the list.
            findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).visibility = View.GONE
            findViewById<TextView>(R.id.tv_recommend_gourmet_list_empty).visibility = View.VISIBLE
        }
        // Cleared in both branches so the scroll listener may request the next page.
        isLoading = false
    }

    private fun setOnRecyclerViewScroll() {
        findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).scrollToPosition(nStartRow)

        findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // True only when the list is at its bottom and not also at its top, so a list
                    // that fits on one screen never pages.
                    if (
                        findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).canScrollVertically(-1)
                        && !findViewById<RecyclerView>(R.id.recycleView_recommend_gourmet_list).canScrollVertically(1)
                    ) {
                        // isLoading is set before loadData so repeated scroll-state events cannot
                        // send the same page twice.
                        if (nPageNo < nTotalPage && !isLoading) {
                            nPageNo++
                            isLoading = true
                            loadData(false)
                        } else if (nPageNo == nTotalPage) {
                            mAdapter?.hideFooter()
                        }
                    }

                }

            })
    }

    @SuppressLint("SetTextI18n")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            292 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // When the user accepts, the location permission is checked again with a
                    // listener that does nothing.
                    MyFusedLocationHelper().checkLocationPermission(
                        this@RegionRecommendGourmetList, object : GpsUpdateListener { override fun onGpsUpdated() {} })
                }
            }

            291 -> {
                // Copies the returned wish flag onto the first row with the same poi_no; the
                // adapter is refreshed even when no extra came back.
                data?.getParcelableExtra<CommShopListItem?>("GOURMET_INFO")?.run {
                    for (i in 0 until mArrRecommendGourmetList.size) {
                        if (mArrRecommendGourmetList[i].poi_no == poi_no) {
                            mArrRecommendGourmetList[i].is_tour_shop = is_tour_shop
                            break
                        }
                    }
                }

                mAdapter?.notifyDataSetChanged()
            }

            280 -> {
                data?.getParcelableExtra<ShopFilterItem?>("SHOP_FILTER")?.run {
                    mShopFilterItem = this
                    // A distance of 0.0 means no distance filter.
                    strDistance = if (this.dDistance != 0.0) this.dDistance.toString() else ""
                    // Region "1" is sent as an empty region number.
                    strDeNo = if (this.strRegionNo == "1") "" else this.strRegionNo

                    if (strDistance.isNotEmpty()) {
                        // Exactly 1000.0 becomes "1km"; any other value stays in metres, so 500.0
                        // gives "500m" and 3000.0 gives "3000m". This formatted text replaces the
                        // number and is what later loads send.
                        strDistance = if (this.dDistance == 1000.0) "${(Math.round(this.dDistance)/1000)}km" else "${Math.round(this.dDistance)}m"
                        findViewById<TextView>(R.id.tv_top_header_11_title).text = getString(R.string.s3633) + " " + strDistance
                    } else findViewById<TextView>(R.id.tv_top_header_11_title).text = this.strRegionName

                    // A new query starts from page 1 with an empty list.
                    nPageNo = 1

                    if (mArrRecommendGourmetList.isNotEmpty()) mArrRecommendGourmetList.clear()
                    loadData(true)
                }
            }

            20 -> {
                data?.getParcelableExtra<ShopFilterItem?>("SHOP_FILTER2")?.run {
                    mShopFilterItem2 = this
                    // With a comma the first character is dropped, so ",12,15" becomes "12,15";
                    // without a comma no category is sent.
                    strCategoryMdNo = if (this.strCategoryNo.contains(",")) {
                        this.strCategoryNo.substring(1)
                    } else ""

                    // Category "1" is sent as no category.
                    if (strCategoryMdNo == "1") strCategoryMdNo = ""

                    strCard = this.strUseCard
                    strAliPay = this.strUseAliPay
                    strWeChatPay = this.strUseWeChatPay
                    strUnionPay = this.strUseUnionPay
                    // Qualified because inside run the filter item's fields of the same names
                    // would otherwise win, turning these into self-assignments.
                    this@RegionRecommendGourmetList.strNoSmoking = this.strNoSmoking
                    this@RegionRecommendGourmetList.strWiFi = this.strWiFi
                    this@RegionRecommendGourmetList.strLunchMenu = this.strLunchMenu
                    this@RegionRecommendGourmetList.strPrivateRoom = this.strPrivateRoom
                    this@RegionRecommendGourmetList.strKid = this.strKid
                    this@RegionRecommendGourmetList.strCharge = this.strCharge
                    this@RegionRecommendGourmetList.strTakeOut = this.strTakeOut
                    nPageNo = 1

                    if (mArrRecommendGourmetList.isNotEmpty()) mArrRecommendGourmetList.clear()
                    loadData(true)
                }
            }

        }
    }

    /**
     * Transport failure: hides progress, rolls back a pending page and shows the same message as
     * the offline case.
     */
    override fun onFailure(call: Call<RecommendGourmetListResponse>, t: Throwable) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        t.printStackTrace()

        rollbackPage()
        ToastHelper.showToast(this@RegionRecommendGourmetList, getString(R.string.s5143))
    }

    /**
     * Acts only while a paging load is pending past page 1; a reload for a new query is already on
     * page 1 and has nothing to undo.
     */
    private fun rollbackPage() {
        if (isLoading && nPageNo > 1) {
            nPageNo--
            isLoading = false
        }
    }

    override fun onResponse(
        call: Call<RecommendGourmetListResponse>, response: Response<RecommendGourmetListResponse>
    ) {
        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
        if (response.isSuccessful) {
            response.body()?.run {

                // Total number of matching shops across all pages.
                val nSize = this.meta.total.toInt()

                // Twenty rows per page: 19 gives 1 page without a footer, 40 gives 2 and 45 gives
                // 3.
                if (nSize < 20) {
                    nTotalPage = 1
                    isShowFooter = false
                } else {
                    nTotalPage = if ((nSize % 20) == 0) {
                        nSize / 20
                    } else {
                        (nSize / 20) + 1
                    }
                    isShowFooter = true
                }

                // Region, category and keyword lists are replaced on every response; the latter
                // two feed GourmetFilter.
                this.region_list.run { mArrRegionList = this }
                this.category_list.run { mArrCategoryList = this }
                this.keyword_list.run { mArrKeywordList = this }

                // An empty page hides the footer; a non-empty page is appended to the accumulated
                // rows.
                if (this.shop_list.size == 0) {
                    mAdapter?.hideFooter()
                } else {
                    mArrRecommendGourmetList.addAll(this.shop_list)
                }

                // Shows total then loaded count, for example "45/20" after the first page.
                findViewById<TextView>(R.id.tv_recommend_gourmet_list_cnt).text = "$nSize/${mArrRecommendGourmetList.size}"

                // Every shop's file list is sorted on each response, including rows from earlier
                // pages.
                for (i in 0 until mArrRecommendGourmetList.size) {
                    if (mArrRecommendGourmetList[i].file_list.size > 0) {
                        Collections.sort(mArrRecommendGourmetList[i].file_list, SortFileUrl())
                    }
                }

                initList(mArrRecommendGourmetList)
            }
        } else {
            // An unsuccessful HTTP reply only rolls back the page, with no message to the user.
            rollbackPage()
        }
    }

    /**
     * Sort popup choice: it stores the index for the next popup, picks the order and reloads from
     * page 1; a null item throws.
     */
    override fun onPopupWindowClick(item: CommItem?, index: Int) {
        nPos = index
        strOrderBy = if (index == 0) "rank" else "distance"
        findViewById<TextView>(R.id.tv_recommend_gourmet_list_order_by).text = item!!.name
        nPageNo = 1

        if (mArrRecommendGourmetList.isNotEmpty()) mArrRecommendGourmetList.clear()
        loadData(true)
    }

    override fun onPopupWindowClick(item: CommItem?, index: Int, type: Int) {}

    override fun onPopupWindowClick(item: MenuPanItem?, index: Int, type: Int) {}

    /**
     * Row tap: rows with a non-null sort open RecommendGourmetInfo, the others SearchGourmetInfo.
     * Both use request 291, so the wish state they return is merged back.
     */
    override fun onFragmentClick(id: Int, obj: Any?) {
        obj as CommShopListItem
        if (obj.sort != null) {
            startActivityForResult(
                Intent(this@RegionRecommendGourmetList, RecommendGourmetInfo::class.java)
                    .putExtra("NO", obj.poi_no)
                    .putExtra("FLAG", "1")
                    .putExtra("TYPE", 401), 291
            )
        } else {
            startActivityForResult(
                Intent(this@RegionRecommendGourmetList, SearchGourmetInfo::class.java)
                    .putExtra("NO", obj.poi_no)
                    .putExtra("FLAG", "1")
                    .putExtra("TYPE", 401), 291
            )
        }
    }

    override fun onFragmentClick(strNo: String?, arr: ArrayList<CustomPictureItem>?) {}

    override fun onFragmentClick(pos: Int) {}

    override fun onFragmentClick(id: Int, pos: Int) {}

    override fun onFragmentClick(type: String?, name: String?) {}

    /**
     * Favourite button: remembers the row index so onCustomResponse2 can update that row.
     */
    override fun onFragmentClick(id: Int, pos: Int, obj: Any?) {
        if (id == R.id.ll_recommend_gourmet_list_favor_rest) {
            nValue = pos
            setWishShop(obj as CommShopListItem)
        }
    }

    override fun onFragmentClick(id: Int, vararg data: String) {
    }

    /**
     * Acts only on a "200" code: mode "1" sets is_tour_shop to "0" and any other mode sets it to
     * "1". A null response throws.
     */
    override fun onCustomResponse2(call: Call<CodeItem>?, response: Response<CodeItem>?, mode: String) {
        super.onCustomResponse2(call, response, mode)
        if (response!!.isSuccessful) {
            response.body()?.run {
                if (this.code == "200") {
                    if (mode == "1") {
                        mArrRecommendGourmetList[nValue].is_tour_shop = "0"
                    } else {
                        mArrRecommendGourmetList[nValue].is_tour_shop = "1"
                    }
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Opens the system location settings only for the FLAG_TEXT2 choice with number "1".
     */
    override fun onDialogClick(dialog: DialogFragment?) {
        dialog as CDialog
        dialog.getReturn().run {
            if (this.flag == CDialog.Flag.FLAG_TEXT2 && this.no == "1") {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 60)
            }
        }
    }

    /**
     * Each branch compares the clicked view by identity with a header or toolbar view found by id.
     */
    private val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        public override fun onSingleClick(v: View) {
            when (v) {
                findViewById<LinearLayout>(R.id.ll_top_header_11_search) -> {
                    Intent(this@RegionRecommendGourmetList, TotalSearch::class.java).run {
                        putExtra("TYPE", 2)
                        startActivity(this)
                    }
                }
                findViewById<LinearLayout>(R.id.ll_top_header_11_map) -> {
                    // Opens the map with every loaded row; nothing happens while the list is
                    // empty.
                    if (mArrRecommendGourmetList.isNotEmpty()) goCustomRestMap(
                        mArrRecommendGourmetList, getString(R.string.s891)
                    )
                }
                findViewById<LinearLayout>(R.id.ll_top_header_11_back) -> finish()
                findViewById<LinearLayout>(R.id.ll_top_header_11_title) -> {

                }
                findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_order_by) -> {

                    // Entries are rebuilt on each click, with the checked state taken from nPos;
                    // their order must match the index mapping in onPopupWindowClick.
                    ArrayList<CommItem>().run {
                        this.add(CommItem("", getString(R.string.s6030), nPos == 0))
                        this.add(CommItem("", getString(R.string.s6688), nPos == 1))

                        setPopupWindow(
                            this@RegionRecommendGourmetList, v, this
                        )
                    }
                }
                findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_filter) -> {
                    // Passes the previous selection and the category and keyword lists from the
                    // last response; the result comes back as request 20.
                    startActivityForResult(
                        Intent(this@RegionRecommendGourmetList, GourmetFilter::class.java)
                            .putExtra("SHOP_FILTER", mShopFilterItem2)
                            .putExtra("CATEGORY_LIST", mArrCategoryList)
                            .putExtra("KEYWORD_LIST", mArrKeywordList),
                        20
                    )

                    // Slides the filter screen in from below.
                    overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up)
                }
            }
        }

    }
}
