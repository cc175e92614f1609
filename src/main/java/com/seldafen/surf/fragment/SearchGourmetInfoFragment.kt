/*
 * Builds a shop detail screen from the values passed in the fragment's arguments. onCreate copies
 * the shop item and its lists into fields, onCreateView inflates one layout, and onViewCreated
 * fills the sections in a fixed order: header photos, description, keywords, services, directions,
 * business hours, best goods and coupons. Most sections read the nullable shop item through
 * item?.let, so a missing SHOP_INFO leaves them in their layout defaults. Every click goes to one
 * onClick, which matches the clicked view by id and opens a dialer, browser, map, gallery or
 * another screen. The business-hour block is rebuilt by the today and calendar tabs and by
 * onDateSet, and onPageSelect and onPageScroll react to the two pagers.
 */
package com.seldafen.surf.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.adapter.item.CouponListItem
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.widget.CustomPageChangeListener
import com.seldafen.surf.app.widget.CustomViewPager
import com.seldafen.surf.app.widget.GoogleStaticMapView
import com.seldafen.surf.brand.BrandFoodShopList
import com.seldafen.surf.coupon.CouponView
import com.seldafen.surf.coupon.RecommendCouponView
import com.seldafen.surf.goods.BestGoodsList
import com.seldafen.surf.goods.adapter.item.GoodsItem
import com.seldafen.surf.gourmet.SearchGourmetInfo
import com.seldafen.surf.gourmet.adapter.GourmetPhotoPagerAdapter2
import com.seldafen.surf.gourmet.adapter.item.LiquorInfoItem
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.gourmet.adapter.item.WiFiGroupItem
import com.seldafen.surf.mall.RecommendMallInfo2
import com.seldafen.surf.mall.adapter.item.BusinessHourWeekItem
import com.seldafen.surf.map.CustomShopMap
import com.seldafen.surf.shop.PhotoGalleryGrid2
import com.seldafen.surf.shop.adapter.item.BrandInfoItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.shop.adapter.item.RailListItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.CalendarHelper
import com.seldafen.surf.util.helper.ClipboardManagerHelper
import com.seldafen.surf.util.helper.StringHelper
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import me.gujun.android.taggroup.TagGroup

/**
 * Registers itself as the click listener for every tappable view wired in initView, so onClick has
 * to tell the sources apart by id.
 */
class SearchGourmetInfoFragment : BaseFragment2(), View.OnClickListener {

    /**
     * Set in onAttach, so it is usable in every later lifecycle step; reading it before attachment
     * throws because it is lateinit.
     */
    private lateinit var mContext :Context
    /**
     * Glide manager created in onViewCreated before any section is built; the photo adapter and
     * coupon thumbnails both use it, so it is still null if they run earlier.
     */
    private var mRequestManager : RequestManager? = null

    /**
     * Shop being shown; stays null when the arguments carry no SHOP_INFO, and every section
     * guarded by item?.let then keeps its layout defaults.
     */
    private var item : CommShopListItem? = null
    /**
     * Root view returned from onCreateView; onClick and onPageSelect look up the description and
     * counter views through it, not through the clicked view.
     */
    private lateinit var itemView : View

    /**
     * Weekday value computed by the calendar helper in onDateSet.
     */
    private var nDayOfWeek = 0
    /**
     * Line count of the description, measured after layout in makeInfo; onClick uses it to restore
     * the full height when the text is expanded.
     */
    private var nLineCnt = 0
    private var cal : CalendarHelper? = null

    /**
     * Each of the four lists holds seven text views, gathered in initView in the order of their
     * numbered ids 01 to 07.
     */
    private var mTvDate = listOf<TextView>()
    private var mTvDayOfWeek = listOf<TextView>()
    private var mTvStartTime = listOf<TextView>()
    private var mTvEndTime = listOf<TextView>()


    /**
     * Each list starts empty and is replaced in onCreate only when the matching argument key is
     * present, so builders can check size without handling null.
     */
    private var mArrPhotoList = arrayListOf<FileListItem>()
    private var mArrKeywordList = arrayListOf<CodeItem>()
    private var mArrRailList = arrayListOf<RailListItem>()

    private var mArrBusinessHourWeek = arrayListOf<BusinessHourWeekItem>()
    /**
     * Holds the entry matching the date picked in onDateSet; it is rebuilt empty on each call and
     * holds at most one entry because the search stops at the first match.
     */
    private var mArrCalendarBusinessHourWeek = arrayListOf<BusinessHourWeekItem>()

    private var mArrBestGoods = arrayListOf<GoodsItem>()
    /**
     * Dot image views added by initBestGoodsDotList, one per page of six goods; onPageSelect
     * indexes it by pager position.
     */
    private var mArrBestGoodsDot = arrayListOf<ImageView>()
    private var mArrCouponList = arrayListOf<CouponListItem>()

    /**
     * Only read in onClick, where the brand and mall screens open just when these lists have at
     * least one entry.
     */
    private var mArrBrandInfo = arrayListOf<BrandInfoItem>()
    private var mArrMallInfo = arrayListOf<CommShopListItem>()

    private var mArrServiceList = arrayListOf<CommItem>()
    private var mArrTableList = arrayListOf<CommItem>()

    private var mArrLiquorInfo = arrayListOf<LiquorInfoItem>()
    private var mArrMenuCounter = arrayListOf<MenuPanItem>()
    private var mArrUWifiGroup = arrayListOf<WiFiGroupItem>()

    private var mArrUseWifi = arrayListOf<CommShopListItem>()


    private var mStrBusinessHour = ""
    private var mStrHolidayNormal = ""
    private var mStrHolidaySpecial = ""


    /**
     * Start as today's year, two-digit month and two-digit day, formatted in onViewCreated;
     * onDateSet replaces them with the picker's values.
     */
    private var mStrSelYear = ""                                                //날짜 선택
    private var mStrSelMonth = ""                                               //날짜 선택
    private var mStrSelDay = ""                                                 //날짜 선택
    /**
     * Date key built in onDateSet as year.month.day and compared there with
     * BusinessHourWeekItem.date.
     */
    private var mStrSelDate = ""

    /**
     * Keeps the context for the inflation, Glide, string and colour lookups that all the builders
     * below depend on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are optional: with no bundle every field keeps its default and item stays
        // null.
        arguments?.let {

            // A missing key gives "" here; initBusinessHourList shows the holiday line only when
            // the normal holiday is non-blank.
            mStrBusinessHour = it.getString("BUSINESS_HOUR", "")
            mStrHolidayNormal = it.getString("HOLIDAY_NORMAL", "")
            mStrHolidaySpecial = it.getString("HOLIDAY_SPECIAL", "")

            // The parcelable is read twice, the first time only as a presence test; when it is
            // absent, item remains null.
            if (it.getParcelable<CommShopListItem>("SHOP_INFO") != null) {
                item = it.getParcelable<CommShopListItem>("SHOP_INFO") as CommShopListItem
            }

            // A missing key yields null, and the ?.let then keeps the empty default list; the same
            // rule holds for every list key below.
            it.getParcelableArrayList<FileListItem>("PHOTO_LIST")?.let { mArrList ->
                mArrPhotoList = mArrList
            }

            it.getParcelableArrayList<CodeItem>("KEYWORD_LIST")?.let { mArrList ->
                mArrKeywordList = mArrList
            }

            it.getParcelableArrayList<RailListItem>("RAIL_LIST")?.let { mArrList ->
                mArrRailList = mArrList
            }

            it.getParcelableArrayList<BusinessHourWeekItem>("BUSINESS_HOUR_WEEK")?.let { mArrList ->
                mArrBusinessHourWeek = mArrList
            }

            it.getParcelableArrayList<GoodsItem>("GOODS_INFO")?.let { mArrList ->
                mArrBestGoods = mArrList
            }

            it.getParcelableArrayList<CouponListItem>("COUPON_INFO")?.let { mArrList ->
                mArrCouponList = mArrList
            }

            it.getParcelableArrayList<CommItem>("SERVICE_LIST")?.let{ mArrList ->
                mArrServiceList = mArrList
            }

            it.getParcelableArrayList<CommItem>("TABLE_LIST")?.let{ mArrList ->
                mArrTableList = mArrList
            }

            it.getParcelableArrayList<LiquorInfoItem>("LIQUOR_INFO")?.let { mArrList ->
                mArrLiquorInfo = mArrList
            }

            it.getParcelableArrayList<MenuPanItem>("MENU_COUNTER")?.let { mArrList ->
                mArrMenuCounter = mArrList
            }

            it.getParcelableArrayList<CommShopListItem>("USE_WIFI")?.let { mArrList ->
                mArrUseWifi = mArrList
            }

            Calendar.getInstance().apply { this.add(Calendar.DATE, 7) }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        itemView= inflater!!.inflate(R.layout.fragment_search_gourmet_info, container, false)!!
        // The inflated root is also kept in itemView, so click and pager callbacks can reach its
        // child views later.
        return itemView
    }

    /**
     * Runs after onCreateView, so the inflated layout exists before the section builders look up
     * views in it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before initPhotoList and initCouponList, which pass it to the photo adapter and
        // use it to load coupon thumbnails.
        mRequestManager = Glide.with(mContext)
        cal = CalendarHelper(mContext)

        // Today's date is split into yyyy, MM and dd strings with a Korean locale; these seed the
        // selected-date fields before any date is picked.
        val mNow = System.currentTimeMillis()
        val mDate = Date(mNow)

        mStrSelYear = SimpleDateFormat("yyyy", Locale.KOREA).format(mDate)
        mStrSelMonth = SimpleDateFormat("MM", Locale.KOREA).format(mDate)
        mStrSelDay = SimpleDateFormat("dd", Locale.KOREA).format(mDate)

        // initView must run first. It hides the photo frame, description and tag group, and the
        // builders that follow show only what has data; for example, initPhotoList makes the photo
        // frame visible again when there is at least one photo.
        initView(view)

        makeInfo(view)
        initPhotoList(mArrPhotoList, view)
        // Keyword tags come from the list read in onCreate; an empty list leaves the tag group
        // with no tags.
        initKeywordList(mArrKeywordList, view)

        makeService(view)
        makeGo(view)
        // Builds the business-hour block in its today form, which shows only the first week entry.
        setBusinessHour(0)

        initBestGoodsList(mArrBestGoods, view)
        // The dot count comes from the goods count, and the dot views are appended to
        // mArrBestGoodsDot, which onPageSelect later indexes.
        initBestGoodsDotList(mArrBestGoodsDot, view, mArrBestGoods.size)

        // Coupons are built last; the rows need mRequestManager for their thumbnails.
        initCouponList(mArrCouponList, view)
    }

    /**
     * Wires the top photo pager, collects the four lists of seven business-hour text views, sets
     * the initial visibilities and registers this fragment as click listener on every tappable
     * view that onClick handles.
     */
    private fun initView(v: View) {
        val pageChangeListener = CustomPageChangeListener()
        // The page-change listener is given the photo pager and the context before paging is
        // configured on that pager.
        pageChangeListener.onCustomPageScrolled(v.findViewById(R.id.CustomViewPager_top_info_skin_photo), mContext)
        v.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo).setPagingEnabled()


        // The YouTube button is shown only when the shop item has a non-empty youtube value; with
        // no item its visibility stays as inflated.
        item?.let { item ->
            if (item.youtube.length > 0) {
                v.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube).visibility = View.VISIBLE
            }
            else {
                v.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube).visibility = View.GONE
            }
        }


        // Index i in each of the four lists comes from the same numbered id, e.g. index 0 from the
        // 01 ids, so the lists line up by position.
        mTvDate = listOf(v.findViewById(R.id.tv_add_info_business_hour_date01), v.findViewById(R.id.tv_add_info_business_hour_date02),
            v.findViewById(R.id.tv_add_info_business_hour_date03), v.findViewById(R.id.tv_add_info_business_hour_date04),
            v.findViewById(R.id.tv_add_info_business_hour_date05), v.findViewById(R.id.tv_add_info_business_hour_date06),
            v.findViewById(R.id.tv_add_info_business_hour_date07))

        mTvDayOfWeek = listOf(v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week01), v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week02),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week03), v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week04),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week05), v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week06),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week07))

        mTvStartTime = listOf(v.findViewById(R.id.tv_add_info_business_hour_start_time01), v.findViewById(R.id.tv_add_info_business_hour_start_time02),
            v.findViewById(R.id.tv_add_info_business_hour_start_time03), v.findViewById(R.id.tv_add_info_business_hour_start_time04),
            v.findViewById(R.id.tv_add_info_business_hour_start_time05), v.findViewById(R.id.tv_add_info_business_hour_start_time06),
            v.findViewById(R.id.tv_add_info_business_hour_start_time07))

        mTvEndTime = listOf(v.findViewById(R.id.tv_add_info_business_hour_end_time01), v.findViewById(R.id.tv_add_info_business_hour_end_time02),
            v.findViewById(R.id.tv_add_info_business_hour_end_time03), v.findViewById(R.id.tv_add_info_business_hour_end_time04),
            v.findViewById(R.id.tv_add_info_business_hour_end_time05), v.findViewById(R.id.tv_add_info_business_hour_end_time06),
            v.findViewById(R.id.tv_add_info_business_hour_end_time07))

        // These four views start hidden; makeInfo, initPhotoList and the description toggle decide
        // later whether they appear.
        v.findViewById<FrameLayout>(R.id.fl_top_info_skin_photo).visibility = View.GONE
        v.findViewById<LinearLayout>(R.id.ll_content_info_desc_more).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_content_info_desc).visibility = View.GONE
        v.findViewById<TagGroup>(R.id.tag_group).visibility = View.GONE

        // Each view registered here needs a matching id branch in onClick, or taps on it do
        // nothing.
        v.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube).setOnClickListener(this)
        v.findViewById<ImageView>(R.id.ib_top_info_skin_photo_gallery).setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_content_info_desc_more).setOnClickListener(this)

        v.findViewById<Button>(R.id.btn_go_to_address_clipboard).setOnClickListener(this)
        v.findViewById<Button>(R.id.btn_go_to_address_local_clipboard).setOnClickListener(this)
        v.findViewById<Button>(R.id.btn_go_to_ask_the_locals).setOnClickListener(this)
        v.findViewById<Button>(R.id.btn_go_to_current_location_search).setOnClickListener(this)
        v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).setOnClickListener(this)

        v.findViewById<LinearLayout>(R.id.ll_best_goods_more).setOnClickListener(this)

        v.findViewById<LinearLayout>(R.id.ll_associated_with_shop_brand_info).setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_associated_with_shop_mall_info).setOnClickListener(this)

        v.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_phone).setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_homepage).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_rest_info_business_hour_today).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_rest_info_business_hour_one_week).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_rest_info_business_hour_calendar).setOnClickListener(this)
    }

    /**
     * Sets the category and description text, then, after layout, decides whether the description
     * needs the three-line collapse with a more toggle.
     */
    private fun makeInfo(v: View) {
        item?.let { item ->
            v.findViewById<TextView>(R.id.tv_content_info_category).text = item.category_name

            // The description text is unescaped by StringHelper and rendered as HTML; an empty
            // p_desc keeps the view hidden.
            if (item.p_desc.length > 0) {
                v.findViewById<TextView>(R.id.tv_content_info_desc).visibility = View.VISIBLE
                val strDesc = StringHelper.handleEscapeCharacter(item.p_desc)
                v.findViewById<TextView>(R.id.tv_content_info_desc).text = StringHelper.setTextHtml(strDesc)
            }
            else {
                v.findViewById<TextView>(R.id.tv_content_info_desc).visibility = View.GONE
            }
        }

        // lineCount is only known after the TextView has been laid out, so the check runs in a
        // posted Runnable and not directly here.
        v.findViewById<TextView>(R.id.tv_content_info_desc).post(
            Runnable { // 여기서 textView 객체관련한 각종함수를 사용해도 됨
                nLineCnt = v.findViewById<TextView>(R.id.tv_content_info_desc).lineCount
                // Text longer than three lines is clamped to three with a trailing ellipsis, and
                // the more label is marked selected, which onClick reads as the collapsed state.
                // Example: 5 measured lines show as 3, and expanding restores 5 from nLineCnt.
                if (nLineCnt > 3) {
                    v.findViewById<TextView>(R.id.tv_content_info_desc_more).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_content_info_desc_more).isSelected = true
                    v.findViewById<TextView>(R.id.tv_content_info_desc).setLines(3)
                    v.findViewById<TextView>(R.id.tv_content_info_desc).ellipsize = TextUtils.TruncateAt.END
                } else {
                    v.findViewById<TextView>(R.id.tv_content_info_desc_more).visibility = View.GONE
                    v.findViewById<TextView>(R.id.tv_content_info_desc_more).isSelected = false
                    v.findViewById<TextView>(R.id.tv_content_info_desc).setMaxLines(nLineCnt)
                    v.findViewById<TextView>(R.id.tv_content_info_desc).ellipsize = null
                }
            }
        )
    }

    /**
     * Copies each keyword's code_name into an array and spreads it into the tag group, one tag per
     * keyword in list order; an empty list leaves the tags untouched.
     */
    private fun initKeywordList(arr: ArrayList<CodeItem>, v: View) {
        if (arr.size > 0) {
            val arrName = arrayOfNulls<String>(arr.size)
            for (i in arr.indices) {
                arrName[i] = arr[i].code_name
            }
            v.findViewById<TagGroup>(R.id.tag_group).setTags(*arrName)
        }
    }

    /**
     * With photos, shows the frame, sets the counter to "1" and "/" plus the total (for four
     * photos, "1" and "/4"), and attaches the pager adapter; with no photos the frame is hidden.
     */
    private fun initPhotoList(arr: ArrayList<FileListItem>, v: View) {
        if (arr.size > 0) {
            v.findViewById<FrameLayout>(R.id.fl_top_info_skin_photo).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_top_info_skin_photo_curr_pos).text = "1"
            v.findViewById<TextView>(R.id.tv_top_info_skin_photo_total_pos).text = "/" + arr.size

            // Needs a shop item whenever the photo list is non-empty, because poi_no and poi_name
            // are read with !! and a missing item throws here.
            val mItem : GourmetPhotoPagerAdapter2 = GourmetPhotoPagerAdapter2(mContext, arr, mRequestManager, item!!.poi_no, item!!.poi_name)
            v.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo).adapter = mItem
        }
        else {
            v.findViewById<FrameLayout>(R.id.fl_top_info_skin_photo).visibility = View.GONE
        }
    }

    /**
     * Maps the shop's string flags to icons, texts and row visibility; "1" shows a row or picks
     * the enabled variant, and any other value hides the row or picks the alternative.
     */
    private fun makeService(v: View) {
        item?.let { item ->
            if (item.use_card == "1") {
                v.findViewById<ImageView>(R.id.iv_rest_service_card_cash).setBackgroundResource(R.drawable.card_50)
                v.findViewById<TextView>(R.id.tv_rest_service_card_cash).setText(getString(R.string.s7318))
            }
            else {
                v.findViewById<ImageView>(R.id.iv_rest_service_card_cash).setBackgroundResource(R.drawable.cash_50)
                v.findViewById<TextView>(R.id.tv_rest_service_card_cash).setText(getString(R.string.s7319))
            }
            if (item.use_alipay == "1") {
                v.findViewById<LinearLayout>(R.id.ll_rest_service_alipay).visibility = View.VISIBLE
            }
            else {
                v.findViewById<LinearLayout>(R.id.ll_rest_service_alipay).visibility = View.GONE
            }
            if (item.use_wechatpay == "1") {
                v.findViewById<LinearLayout>(R.id.ll_rest_service_wechatpay).visibility = View.VISIBLE
            }
            else {
                v.findViewById<LinearLayout>(R.id.ll_rest_service_wechatpay).visibility = View.GONE
            }
            if (item.use_unionpay == "1") {
                v.findViewById<LinearLayout>(R.id.ll_rest_service_unionpay).visibility = View.VISIBLE
            }
            else {
                v.findViewById<LinearLayout>(R.id.ll_rest_service_unionpay).visibility = View.GONE
            }
            if (item.use_wifi == "1") {
                v.findViewById<LinearLayout>(R.id.ll_rest_service_wifi).visibility = View.VISIBLE
            }
            else {
                v.findViewById<LinearLayout>(R.id.ll_rest_service_wifi).visibility = View.GONE
            }

            // Only the first service_list entry is read; an empty list leaves the smoking, lunch,
            // private room, kid, charge and takeout rows as inflated.
            if (item.service_list.isNotEmpty()) {
                val serviceListItem = item.service_list[0]
                // Smoke codes "1" to "4" each pick their own icon and string; any other code
                // leaves the smoking row in its layout state.
                if (serviceListItem.smoke == "1") {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_smoking).visibility = View.VISIBLE
                    v.findViewById<ImageView>(R.id.iv_rest_service_smoking).setBackgroundResource(R.drawable.smoking_50)
                    v.findViewById<TextView>(R.id.tv_rest_service_smoking).text = getString(R.string.s7321)
                }
                else if (serviceListItem.smoke == "2") {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_smoking).visibility = View.VISIBLE
                    v.findViewById<ImageView>(R.id.iv_rest_service_smoking).setBackgroundResource(R.drawable.nosmoking_50)
                    v.findViewById<TextView>(R.id.tv_rest_service_smoking).text = getString(R.string.s7322)
                }
                else if (serviceListItem.smoke == "3") {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_smoking).visibility = View.VISIBLE
                    v.findViewById<ImageView>(R.id.iv_rest_service_smoking).setBackgroundResource(R.drawable.smoking_sp_50)
                    v.findViewById<TextView>(R.id.tv_rest_service_smoking).text = getString(R.string.s7320)
                }
                else if (serviceListItem.smoke == "4") {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_smoking).visibility = View.VISIBLE
                    v.findViewById<ImageView>(R.id.iv_rest_service_smoking).setBackgroundResource(R.drawable.smoking_time_50)
                    v.findViewById<TextView>(R.id.tv_rest_service_smoking).text = getString(R.string.s7442)
                }
                if (serviceListItem.lunch == "1") {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_lunch_menu).visibility = View.VISIBLE
                }
                else {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_lunch_menu).visibility = View.GONE
                }
                if (serviceListItem.private_room == "1") {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_private_room).visibility = View.VISIBLE
                }
                else {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_private_room).visibility = View.GONE
                }
                if (serviceListItem.kid == "1") {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_kid).visibility = View.VISIBLE
                }
                else {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_kid).visibility = View.GONE
                }
                if (serviceListItem.charge == "1") {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_charge).visibility = View.VISIBLE
                }
                else {
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_charge).visibility = View.GONE
                }
                // requireView() returns the same root that was passed in as v, because this runs
                // from onViewCreated after onCreateView returned that root.
                if (serviceListItem.takeout == "1") {
                    requireView().findViewById<LinearLayout>(R.id.ll_rest_service_takeout).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_rest_service_takeout).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * Fills the directions section: addresses, distance text, static map and the rail station
     * list. The rail list is built even when there is no shop item.
     */
    private fun makeGo(v: View) {
        item?.let { item ->
            v.findViewById<TextView>(R.id.tv_go_to_address).setText(item.address)
            val appController = AppController()
            // The local-address row is hidden when the app language code is "jp"; for any other
            // code it shows address_local.
            if (appController.getLangCode(mContext) == "jp") {
                v.findViewById<LinearLayout>(R.id.ll_go_to_address_local).visibility = View.GONE
            }
            else {
                v.findViewById<TextView>(R.id.tv_go_to_address_local).setText(item.address_local)
            }

            // The distance appears only in the second distance view, as a prefix string, a space
            // and distance_txt; the first distance view and the ask-the-locals button are hidden.
            var strDistance = getString(R.string.s3633) + " " + item.distance_txt
            v.findViewById<TextView>(R.id.tv_go_to_distance).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_go_to_ask_the_locals).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_go_to_distance2).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_go_to_distance2).setText(strDistance)

            // Coordinates count as missing when both are the string "0.0" or either is empty; the
            // map is then hidden, and onClick applies the same test before opening the full map.
            if ((item.lat == "0.0" && item.lng == "0.0") || item.lat == "" || item.lng == ""){
                v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).visibility = View.GONE
            }
            else {
                v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).visibility = View.VISIBLE
                // zoom, lat and lng are parsed from strings, so a non-numeric value throws
                // NumberFormatException here.
                v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).setZoom(item.zoom.toInt())
                // Marker style in static-map parameter form, medium size and red, placed at the
                // shop's coordinates by the next call.
                v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).setMarker("size:mid|color:red")
                v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).setMap(item.lat.toFloat(), item.lng.toFloat(), false)
            }
        }
        initRailList(mArrRailList, v)
    }

    /**
     * Rebuilds the station list, one inflated row per rail item, each row with its own set of
     * line-name tags; an empty list hides the container.
     */
    private fun initRailList(arr: ArrayList<RailListItem>, v: View) {
        if (arr.size > 0) {
            v.findViewById<LinearLayout>(R.id.ll_go_to_rail_list_add).visibility = View.VISIBLE
            // Clearing first keeps rows from doubling when the list is built again.
            v.findViewById<LinearLayout>(R.id.ll_go_to_rail_list_add).removeAllViews()

            for (i in arr.indices) {
                // Each row is inflated without a parent and then added to the list container, so
                // its views are looked up on the row itself.
                val itemView = View.inflate(mContext, R.layout.row_rail_list, null)
                v.findViewById<LinearLayout>(R.id.ll_go_to_rail_list_add).addView(itemView)

                val item : RailListItem
                item = arr[i]

                itemView.findViewById<TextView>(R.id.tv_rail_list_station_name).setText(item.station_name)
                // The info line joins exit name, distance and moving time with slashes, e.g.
                // "2/150m/3min".
                var strRailInfo =  item.exit_name + "/" + item.distance + "/" + item.movingtime
                itemView.findViewById<TextView>(R.id.tv_rail_list_info).setText(strRailInfo)

                val strLineName = item.line_name
                // Line names are comma-separated: "1,2" gives two tags, "1" and "2". Nothing is
                // trimmed, so "1, 2" keeps the leading space on the second tag.
                if (strLineName.contains(",")){
                    val arrLineList = strLineName.split(",")
                    initLineList(itemView.findViewById<LinearLayout>(R.id.ll_rail_list_line_name_add), arrLineList)
                }
                else {
                    var arrLineList2 = listOf(strLineName)
                    initLineList(itemView.findViewById<LinearLayout>(R.id.ll_rail_list_line_name_add), arrLineList2)
                }
            }
        }
        else {
            v.findViewById<LinearLayout>(R.id.ll_go_to_rail_list_add).visibility = View.GONE
        }
    }

    /**
     * Clears the container and adds one row_line_name view per string, in order, so an empty list
     * leaves the container empty.
     */
    private fun initLineList(ll_Add: LinearLayout, line: List<String>) {
        ll_Add.removeAllViews()

        for (i in line.indices) {
            val itemView = View.inflate(mContext, R.layout.row_line_name, null)
            ll_Add.addView(itemView)

            itemView.findViewById<TextView>(R.id.tv_line_name).setText(line[i])
        }
    }

    //영업시간 tab 변경
    private fun tabChange(type: Int) {
        // Highlights the chosen tab in color_ff7200 and greys the other two; only types 0 and 2
        // are handled, and any other value changes no colours.
        when(type) {                                //type : 첫번째탭(today) : 0, 두번째탭(일주일) : 1, 세번째탭(달력) : 2
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_today).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_ff7200))
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_one_week).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_666666))
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_calendar).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_666666))
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_calendar).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_ff7200))
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_one_week).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_666666))
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_today).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_666666))
            }
        }
    }

    //검색된 날짜에 맞춰 영업시간 textView의 title과 time에 세팅
    private fun setBusinessHour(businessHourView: View, item: BusinessHourWeekItem) {
        // Fills one business-hour row: the date text, then lunch and dinner texts split from
        // bhour, with last-order times appended when present. At the end, a holiday name overrides
        // the lunch text.
        businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_date).setText(item.date_display)

        if (item.bhour.contains(",") && item.last_order.contains("")) {
            // A bhour with a comma is treated as two periods: part 0 goes to the lunch view and
            // part 1 to the dinner view, which is made visible; "11:00-14:00,17:00-22:00" puts
            // each range in its own view.
            val mArrBhour = item.bhour.split(",")
            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.VISIBLE
            if (item.last_order.isNullOrBlank()) {
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).setText(mArrBhour[0])
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).setText(mArrBhour[1])
            }
            else {
                // last_order is split on commas too. Two parts tag each period: "13:30,21:00"
                // gives "11:00-14:00 (Last Order 13:30) ". One part counts as the dinner last
                // order only. Three or more parts match neither branch, so both views keep their
                // earlier text.
                val tmepLastOrder = item.last_order.split(",")
                if (tmepLastOrder.size == 2) {
                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).setText(mArrBhour[0] + " (Last Order " + tmepLastOrder[0] +
                            ") ")
                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).setText(mArrBhour[1] + " (Last Order " + tmepLastOrder[1] +
                            ") ")
                }
                else if (tmepLastOrder.size == 1) {
                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).setText(mArrBhour[0])
                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).setText(mArrBhour[1] + " (Last Order " + tmepLastOrder[0] +
                            ") ")
                }
            }
        }
        else if (item.bhour.contains(",") && !item.last_order.contains("")) {
            val mArrBhour = item.bhour.split(",")
            if (mArrBhour.size == 2) {
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.VISIBLE
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).setText(mArrBhour[0])
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).setText(mArrBhour[1])
            }
            else if (mArrBhour.size == 1) {
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.GONE
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).setText(mArrBhour[0])
            }
        }
        else {
            // Without a comma, the whole bhour string goes to the lunch view and the dinner view
            // is hidden, with any non-blank last_order appended in the same "(Last Order ...)"
            // form.
            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.GONE
            if (!item.last_order.isNullOrBlank()) {
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).setText(item.bhour + " (Last Order " + item.last_order + ") ")
            } else {
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).setText(item.bhour)
            }
        }

        // Runs last, so a holiday name replaces whatever hours text was set above.
        if (!item.holiday_name.isNullOrBlank()) {
            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).setText(item.holiday_name)
        }
    }

    //영업시간 구성
    private fun initBusinessHourList(arr: ArrayList<BusinessHourWeekItem>, type: Int) {
        // Phone and homepage rows are shown only for non-blank values; they are refreshed on every
        // call, including calls with an empty list.
        item?.let { item ->
            if (!item.phone.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_phone).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_phone).setText(item.phone)
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_phone).visibility = View.GONE
            }

            if (!item.homepage.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_homepage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_homepage).setText(item.homepage)
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_homepage).visibility = View.GONE
            }
        }

        // An empty list skips the rebuild, so rows built earlier stay on screen.
        if (arr.size > 0) {
            // Clears the rows of the previous tab before new ones are added.
            requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_add).removeAllViewsInLayout()
            when (type) {
                // Today form: a single row for arr[0] with the last-row background, plus the
                // holiday line when mStrHolidayNormal is set.
                0 -> {
                    val itemView = View.inflate(mContext, R.layout.row_rest_info_business_hour, null)
                    itemView.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_main).setBackgroundResource(R.drawable.table_row_last_bg)
                    // The holiday text is " : " plus the normal holiday, with ", " and the special
                    // holiday appended only when both are non-blank; a special holiday on its own
                    // is not shown.
                    if (!mStrHolidayNormal.isNullOrBlank()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_holiday).visibility = View.VISIBLE
                        if (!mStrHolidaySpecial.isNullOrBlank()) {
                            itemView.findViewById<TextView>(R.id.tv_rest_info_business_hour_holiday).setText(" : " + mStrHolidayNormal + ", " + mStrHolidaySpecial)
                        }
                        else {
                            itemView.findViewById<TextView>(R.id.tv_rest_info_business_hour_holiday).setText(" : " + mStrHolidayNormal)
                        }
                    }

                    setBusinessHour(itemView, arr[0])

                    requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_add).addView(itemView)
                }
                // Calendar form: one row per entry, each with the plain row background. Only the
                // final row gets the divider line and holiday text, and earlier rows hide both;
                // with three entries, rows 0 and 1 hide them and row 2 shows them.
                2 -> {
                    for (i in 0 until arr.size) {                                       //영업시간 동적 가변텍스트

                        val item : BusinessHourWeekItem
                        item = arr[i]

                        val itemView = View.inflate(mContext, R.layout.row_rest_info_business_hour, null)
                        itemView.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_main).setBackgroundResource(R.drawable.table_row_bg)

                        setBusinessHour(itemView, item)

                        if (i == arr.size -1) {                                     //마지막 영업시간일때
                            itemView.findViewById<ImageView>(R.id.iv_rest_info_business_hour_line).visibility = View.VISIBLE
                            if (!mStrHolidayNormal.isNullOrBlank()) {
                                itemView.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_holiday).visibility = View.VISIBLE
                                if (!mStrHolidaySpecial.isNullOrBlank()) {
                                    itemView.findViewById<TextView>(R.id.tv_rest_info_business_hour_holiday).setText(" : " + mStrHolidayNormal + ", " + mStrHolidaySpecial)
                                }
                                else {
                                    itemView.findViewById<TextView>(R.id.tv_rest_info_business_hour_holiday).setText(" : " + mStrHolidayNormal)
                                }
                            }

                        }
                        else {
                            itemView.findViewById<ImageView>(R.id.iv_rest_info_business_hour_line).visibility = View.GONE
                            itemView.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_holiday).visibility = View.GONE
                        }
                        requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_add).addView(itemView)
                    }
                }
            }
        }
    }

    //탭 타입에 따른 영업시간 처리
    private fun setBusinessHour(type: Int) {
        // Both handled tab types rebuild from the full week list and differ only in the type
        // passed on, which selects one row or all rows; any other value does nothing.
        when(type) {
            0 -> {
                initBusinessHourList(mArrBusinessHourWeek, type)
            }
            2 -> {
                initBusinessHourList(mArrBusinessHourWeek, type)
            }
        }
    }

    /**
     * Shows the best-goods section only when the goods list has entries; the goods pager itself is
     * not filled here.
     */
    private fun initBestGoodsList(arr: ArrayList<GoodsItem>, v: View) {
        if (arr.size > 0) {
            v.findViewById<LinearLayout>(R.id.ll_best_goods_main).visibility = View.VISIBLE
        }
        else {
            v.findViewById<LinearLayout>(R.id.ll_best_goods_main).visibility = View.GONE
        }
    }

    /**
     * One dot per page of six goods, rounded up: 13 goods give 13 % 6 = 1, so 13 / 6 + 1 = 3 dots,
     * and 12 goods give exactly 2. The first dot starts selected. With itemCnt 0, nothing is added
     * and the list stays empty.
     */
    private fun initBestGoodsDotList(arrDotIv: ArrayList<ImageView>, v: View, itemCnt: Int) {
        if (itemCnt > 0) {
            v.findViewById<LinearLayout>(R.id.ll_best_goods_dot_add).removeAllViews()            //dot 라인 조정 가변적

            var nItemMod = itemCnt % 6

            var nDotCnt = if (nItemMod > 0) (itemCnt / 6) + 1 else itemCnt / 6

            for (i in 0 until nDotCnt) {
                val dotView = View.inflate(mContext, R.layout.row_dot, null)
                v.findViewById<LinearLayout>(R.id.ll_best_goods_dot_add).addView(dotView)
                // Dots go into the passed list, the field mArrBestGoodsDot, in page order.
                arrDotIv.add(dotView.findViewById(R.id.iv_dot))
            }

            arrDotIv.get(0).setBackgroundResource(R.drawable.dot_select)
        }
    }

    /**
     * Shows at most the first two coupons: nLoop is 2 unless the list has two or fewer, so five
     * coupons give two rows and one coupon gives one.
     */
    private fun initCouponList(arr: ArrayList<CouponListItem>, v: View) {
        if (arr.size > 0) {
            v.findViewById<LinearLayout>(R.id.ll_coupon_main).visibility = View.VISIBLE
            v.findViewById<LinearLayout>(R.id.ll_coupon_add).removeAllViews()

            var nLoop = 2
            if (arr.size <= 2) {
                nLoop = arr.size
            }
            for (i in 0 until nLoop){
                val couponView = View.inflate(mContext, R.layout.row_coupon_list3, null)
                v.findViewById<LinearLayout>(R.id.ll_coupon_add).addView(couponView)

                val item : CouponListItem
                item = arr[i]

                couponView.findViewById<TextView>(R.id.tv_coupon_list_benefit).setText(item.benefit)
                couponView.findViewById<TextView>(R.id.tv_coupon_list_name).setText(item.title_name)
                couponView.findViewById<TextView>(R.id.tv_coupon_list_date).setText(getString(R.string.s6915) + " / " + item.expiration_date)
                // A blank shop count is displayed as "0".
                if (item.shop_cnt.isNullOrBlank()) {
                    couponView.findViewById<TextView>(R.id.tv_coupon_list_shop_cnt).setText("0")
                }
                else {
                    couponView.findViewById<TextView>(R.id.tv_coupon_list_shop_cnt).setText(item.shop_cnt)
                }

                if (!item.file_url.isNullOrBlank()) {
                    // The thumbnail is loaded through Glide only for a non-blank file_url;
                    // mRequestManager must already be set in onViewCreated.
                    mRequestManager?.load(item.file_url)!!.into(couponView.findViewById<ImageView>(R.id.iv_coupon_list_thumbnail))
                }

                // The row index is stored as the tag and read back on click to pick the coupon
                // from arr.
                couponView.setTag(i)
                couponView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        val position = couponView.getTag() as Int
                        val item : CouponListItem = arr[position]

                        // recomm_yn "1" opens the recommended-coupon screen and any other value
                        // opens the normal coupon screen; both receive coupon_no under "NO".
                        if (item.recomm_yn == "1") {
                            val intent = Intent(mContext, RecommendCouponView::class.java)
                            intent.putExtra("NO", item.coupon_no)
                            mContext!!.startActivity(intent)
                        }
                        else {
                            val intent = Intent(mContext, CouponView::class.java)
                            intent.putExtra("NO", item.coupon_no)
                            mContext!!.startActivity(intent)
                        }
                    }
                })
            }
        }
        else {
            v.findViewById<LinearLayout>(R.id.ll_coupon_main).visibility = View.GONE
        }
    }

    /**
     * Each branch compares v with v.findViewById(id). View.findViewById returns the view itself
     * when its own id matches, so the test is true exactly when the clicked view carries that id.
     * Branches are checked in order and the first match wins.
     */
    override fun onClick(v: View?) {
        if (v == v?.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube)) {
            item?.let { item ->
                if (!item.youtube.isNullOrBlank()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(item.youtube)
                    startActivity(intent)
                }
            }
        }
        else if (v == v?.findViewById<ImageView>(R.id.ib_top_info_skin_photo_gallery)) {
            item?.let { item ->
                if (!mArrPhotoList.isNullOrEmpty()) {
                    val intent = Intent(mContext, PhotoGalleryGrid2::class.java)
                    intent.putExtra("TITLE", item.poi_name)
                    intent.putExtra("FILE_LIST", mArrPhotoList as Serializable)
                    startActivity(intent)
                }
                else {
                    ToastHelper.showToast(mContext, getString(R.string.s3859))
                }
            }
        }
        else if (v == v?.findViewById<LinearLayout>(R.id.ll_content_info_desc_more)) {
            // A selected more label means collapsed. Selected expands to nLineCnt lines and clears
            // the flag; unselected collapses back to three ellipsized lines and sets it. itemView
            // is used because v here is the clickable container, not the text.
            if (itemView.findViewById<TextView>(R.id.tv_content_info_desc_more)!!.isSelected) {
                itemView.findViewById<TextView>(R.id.tv_content_info_desc_more)?.isSelected = false
                itemView.findViewById<TextView>(R.id.tv_content_info_desc_more)?.visibility = View.VISIBLE                //Go -> 닫기:  선택 -> 기본
                itemView.findViewById<TextView>(R.id.tv_content_info_desc_more)?.text = getString(R.string.s998)
                itemView.findViewById<TextView>(R.id.tv_content_info_desc)?.setLines(nLineCnt)
                itemView.findViewById<TextView>(R.id.tv_content_info_desc)?.ellipsize = null
            }
            else {
                itemView.findViewById<TextView>(R.id.tv_content_info_desc_more).isSelected = true
                itemView.findViewById<TextView>(R.id.tv_content_info_desc_more).visibility = View.VISIBLE                    //기본 -> 더보기: 기본 -> 선택
                itemView.findViewById<TextView>(R.id.tv_content_info_desc_more).text = getString(R.string.s5431)
                itemView.findViewById<TextView>(R.id.tv_content_info_desc).setLines(3)
                itemView.findViewById<TextView>(R.id.tv_content_info_desc).ellipsize = TextUtils.TruncateAt.END
            }
        }
        else if (v == v?.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_phone)) {
            item?.let { item ->
                if (!item.phone.isNullOrBlank()) {
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call.
                    val intent : Intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${item.phone}")
                    startActivity(intent)
                }
            }
        }
        else if (v == v?.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_homepage)) {
            item?.let { item ->
                if (!item.homepage.isNullOrBlank()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(item.homepage)
                    startActivity(intent)
                }
            }
        }
        else if (v == v?.findViewById<Button>(R.id.btn_go_to_address_clipboard)) {
            item?.let { item ->
                ClipboardManagerHelper.setClipboard(mContext, item.address)                                   //클립보드 - 주소 복사
            }
        }
        else if (v == v?.findViewById<Button>(R.id.btn_go_to_address_local_clipboard)) {
            item?.let { item ->
                ClipboardManagerHelper.setClipboard(mContext, item.address_local)                                   //클립보드 - 주소 복사
            }
        }
        else if (v == v?.findViewById<Button>(R.id.btn_go_to_ask_the_locals)) {
            // This button only shows a toast; makeGo hides it whenever a shop item exists.
            ToastHelper.showToast(mContext, getString(R.string.s725))
        }
        else if (v == v?.findViewById<Button>(R.id.btn_go_to_current_location_search)) {
            item?.let { item ->
                var lat = item.lat
                var lng = item.lng
                goGoogleMap(lat,lng)
            }
        }
        else if (v == v?.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map)) {
            item?.let { item ->
                if ((item.lat == "0.0" && item.lng == "0.0") || item.lat == "" || item.lng == "") {
                    ToastHelper.showToast(mContext, getString(R.string.s5486))
                    return
                }
                else {
                    // The map screen takes a list, so the single shop is wrapped in a one-item
                    // ArrayList and passed as Serializable.
                    val arrShopList = arrayListOf<CommShopListItem>()
                    arrShopList.add(item)
                    val intent = Intent(mContext, CustomShopMap::class.java)
                    intent.putExtra("NAME", item.poi_name)
                    intent.putExtra("SHOP_LIST", arrShopList as Serializable)
                    startActivity(intent)
                }
            }
        }
        else if (v == v?.findViewById<LinearLayout>(R.id.ll_best_goods_more)) {
            val intent = Intent(mContext, BestGoodsList::class.java)
            // poi_no is read through item?, so with no shop item the "NO" extra is null.
            intent.putExtra("NO",item?.poi_no)
            startActivity(intent)
        }
        else if (v == v?.findViewById<LinearLayout>(R.id.ll_associated_with_shop_brand_info)) {
            if (mArrBrandInfo.size > 0) {
                val intent = Intent(mContext, BrandFoodShopList::class.java)
                intent.putExtra("NO", mArrBrandInfo[0].brand_no)
                startActivity(intent)
            }
        }
        else if (v == v?.findViewById<LinearLayout>(R.id.ll_associated_with_shop_mall_info)) {
            if (mArrMallInfo.size > 0) {
                val intent = Intent(mContext, RecommendMallInfo2::class.java)
                intent.putExtra("NO", mArrMallInfo[0].brand_no)
                // FLAG_ACTIVITY_CLEAR_TOP: if that mall screen is already in the back stack, the
                // activities above it are finished and it is brought forward rather than stacked
                // again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
        else if (v == v?.findViewById<TextView>(R.id.tv_rest_info_business_hour_today)) {
            // Tab taps recolour the tab headers and then rebuild the hours in the matching form.
            tabChange(0)
            setBusinessHour(0)
        }
        else if (v == v?.findViewById<TextView>(R.id.tv_rest_info_business_hour_calendar)) {
            tabChange(2)
            setBusinessHour(2)
        }
    }

    /**
     * Asks the pager's parents not to intercept the touch stream, so horizontal drags on either
     * pager stay with the pager. The pagers are matched with the same own-id test as in onClick.
     */
    fun onPageScroll(v: View?) {
        if (v == v?.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)) {
            v?.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)!!.requestDisallowInterceptTouchEvent(true)
        } else if (v == v?.findViewById<CustomViewPager>(R.id.customviewpager_best_goods)) {
            v?.findViewById<CustomViewPager>(R.id.customviewpager_best_goods)!!.requestDisallowInterceptTouchEvent(true)
        }
    }

    fun onPageScrollStateChange() {

    }

    /**
     * On the photo pager, position is zero-based, so page 0 shows "1", matching the counter set in
     * initPhotoList. On the goods pager, every dot is reset to the normal drawable and the dot at
     * position is selected; position must be below the dot count or the index throws.
     */
    fun onPageSelect(v: View?, position: Int) {
        if (v == v?.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)) {
            itemView.findViewById<TextView>(R.id.tv_top_info_skin_photo_curr_pos)!!.setText((position + 1).toString())
        } else if (v == v?.findViewById<CustomViewPager>(R.id.customviewpager_best_goods)) {
            for (idx in 0 until mArrBestGoodsDot.size) {
                mArrBestGoodsDot[idx].setBackgroundResource(R.drawable.dot_normal2)
            }
            mArrBestGoodsDot[position].setBackgroundResource(R.drawable.dot_select)
        }
    }

    /**
     * monthOfYear is zero-based, as the +1 shows, so 0 becomes "1". The method builds the date key
     * and its weekday-suffixed form, finds the first week entry that matches either, and rebuilds
     * the hours in calendar form from that entry alone.
     */
    fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        mStrSelYear = year.toString()
        mStrSelMonth = (monthOfYear + 1).toString()
        mStrSelDay = dayOfMonth.toString()
        mStrSelDate = mStrSelYear + "." + cal!!.getConvertMonth(mStrSelMonth) + "." + cal!!.getConvertDay(mStrSelDay)

        // nDayOfWeek feeds the next statement, where the host is cast to SearchGourmetInfo for the
        // weekday text; attaching this fragment to any other activity makes that cast throw.
        nDayOfWeek = cal!!.getDayOfWeek(mStrSelYear, mStrSelMonth, mStrSelDay)

        // 날짜 + 요일
        val strSelDateTime = mStrSelYear + "." + cal!!.getConvertMonth(mStrSelMonth) + "." + cal!!.getConvertDay(mStrSelDay) + " " + (mContext as SearchGourmetInfo).getStrDayOfWeekTime(nDayOfWeek)

        // A new list on each call, so an entry from an earlier pick does not remain.
        mArrCalendarBusinessHourWeek = arrayListOf()

        if (mArrBusinessHourWeek.size > 0) {

            for (i in 0 until mArrBusinessHourWeek.size) {
                val item : BusinessHourWeekItem
                item = mArrBusinessHourWeek[i]

                // A match on either form is rewritten to the weekday-suffixed string. The item is
                // the same object stored in mArrBusinessHourWeek, so the new date also shows when
                // the today or calendar tab rebuilds from the week list.
                if (item.date ==mStrSelDate || item.date == strSelDateTime) {
                    item.date = strSelDateTime
                    mArrCalendarBusinessHourWeek.add(item)
                    break
                }
            }

            // With no match this list is empty, and initBusinessHourList leaves the rows already
            // on screen as they are.
            initBusinessHourList(mArrCalendarBusinessHourWeek, 2)
        }
    }
}
