/*
 * Shows the detail tabs of one restaurant shop: description, keywords, payment and service icons,
 * directions with a static map and rail list, business hours, Wi-Fi, reservation and seating
 * details, and a paged photo strip. Everything starts from the fragment arguments read in
 * onCreate, after which onViewCreated calls initView, which fills the static sections through
 * makeInfo and registers this fragment as click listener for the tappable views. Photos arrive
 * four at a time from the API and are appended to one list, and the page-change callbacks ask for
 * the next page once the user drags past the last loaded photo. Business hours are drawn into one
 * container by initBusinessHourList, either as a single first-day row, as every row of the list,
 * or as the one row matching a date picked in onDateSet.
 */
package com.seldafen.surf.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.widget.CustomPageChangeListener
import com.seldafen.surf.app.widget.CustomViewPager
import com.seldafen.surf.app.widget.GoogleStaticMapView
import com.seldafen.surf.goods.BestGoodsList
import com.seldafen.surf.gourmet.RecommendGourmetInfo
import com.seldafen.surf.gourmet.RestGalleryList
import com.seldafen.surf.gourmet.adapter.GourmetPhotoPagerAdapter2
import com.seldafen.surf.gourmet.adapter.item.BusinessHourInfoReponse
import com.seldafen.surf.gourmet.adapter.item.LiquorInfoItem
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.gourmet.adapter.item.RecommendGourmetPhotoListResponse
import com.seldafen.surf.mall.adapter.item.BusinessHourWeekItem
import com.seldafen.surf.map.CustomRestMap
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.shop.adapter.item.RailListItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.CalendarHelper
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.ClipboardManagerHelper
import com.seldafen.surf.util.helper.DateTimeHelper
import com.seldafen.surf.util.helper.MarginHelper
import com.seldafen.surf.util.helper.ResolutionHelper
import com.seldafen.surf.util.helper.StringHelper
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import me.gujun.android.taggroup.TagGroup

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment for the restaurant information tab that also acts as the single click listener for its
 * views, so onClick dispatches on which view was tapped. The page-change and date callbacks near
 * the end are public so that other objects can forward ViewPager and date picker events here.
 */
class GourmetInfoFragment : BaseFragment2(), View.OnClickListener {

    /**
     * Set in onAttach and used for inflating rows, resolving colors and building intents, so no
     * method that touches it may run before the fragment is attached.
     */
    private lateinit var mContext: Context
    /**
     * Root view returned by onCreateView; initPhotoList and onClick look views up through it
     * because they run later, from network callbacks or taps, without the view being passed in.
     */
    private lateinit var itemView: View
    /**
     * Created once, when the first photo page arrives, and only notified afterwards; the page
     * callbacks dereference it with !!, so they rely on the first page having loaded before any
     * scroll event arrives.
     */
    private var mAdapter: GourmetPhotoPagerAdapter2? = null
    /**
     * Glide request manager bound to the context in onViewCreated and handed to the photo pager
     * adapter for image loading.
     */
    private var mRequestManager: RequestManager? = null

    /**
     * Date helper built in onViewCreated; onDateSet uses it with !! to pad month and day and
     * compute the weekday, so it must exist before a date is picked.
     */
    private var cal: CalendarHelper? = null

    /**
     * Set by onPageScrollStateChange when a drag starts while the last loaded photo is shown;
     * onPageScroll only loads the next page while this is true.
     */
    private var isLastPageChange: Boolean = false

    // 파라미터
    private var item: CommShopListItem? = null

    /**
     * Number of photo pages of four, derived from the server total in loadPhotoListData; paging
     * stops once nPage reaches it.
     */
    private var nTotalPage = 0
    /**
     * Total photo count reported by the server, shown as the "/total" part of the photo counter.
     */
    private var nTotalCnt = 0

    /**
     * Real line count of the description, measured after layout in makeInfo and reused by onClick
     * to expand the description back to its full height.
     */
    private var nLineCnt = 0

    /**
     * Seven date cells of the business-hour table, filled in initView in the order of the layout
     * ids 01 to 07.
     */
    private var mTvDate: List<TextView> = emptyList()
    /**
     * Seven weekday cells of the business-hour table, in the same order as mTvDate.
     */
    private var mTvDayOfWeek: List<TextView> = emptyList()
    /**
     * Seven start-time cells, in the same order as mTvDate.
     */
    private var mTvStartTime: List<TextView> = emptyList()
    /**
     * Seven end-time cells, in the same order as mTvDate.
     */
    private var mTvEndTime: List<TextView> = emptyList()

    /**
     * Weekday index of the date chosen in onDateSet, as returned by the calendar helper and passed
     * to the activity to get its display name.
     */
    private var nDayOfWeek: Int = 0

    /**
     * Photos loaded so far; each page response is appended, never replaced, so its size grows by
     * up to four per page and drives the pager position.
     */
    private var mArrPhotoList: ArrayList<FileListItem> = ArrayList()
    /**
     * Keyword codes from the arguments; their code_name values become the tags of the keyword
     * group.
     */
    private var mArrKeywordList: ArrayList<CodeItem> = ArrayList()
    /**
     * Rail access entries from the arguments, one inflated row per entry in initRailList.
     */
    private var mArrRailList: ArrayList<RailListItem> = ArrayList()

    /**
     * Per-day business hours, first taken from the arguments and replaced wholesale when
     * loadBusinessHourData succeeds; the "today" view shows only its first element.
     */
    private var mArrBusinessHourWeek: ArrayList<BusinessHourWeekItem> = ArrayList()
    /** 영업일자 선택시에 사용 */
    private var mArrCalendarBusinessHourWeek: ArrayList<BusinessHourWeekItem> = ArrayList()

    /** 식당 정보 > 서비스 */
    private var mArrServiceList: ArrayList<CommItem> = ArrayList()
    /**
     * Seat entries from the arguments; their counts by kind code are summed into the total seat
     * figure.
     */
    private var mArrTableList: ArrayList<CommItem> = ArrayList()
    /**
     * Liquor groups from the arguments, each drawn as one row with its sub names joined.
     */
    private var mArrLiquorInfo: ArrayList<LiquorInfoItem> = ArrayList()
    /**
     * Menu board counts from the arguments, matched by bank_name to three count fields.
     */
    private var mArrMenuCounter: ArrayList<MenuPanItem> = ArrayList()
    /**
     * Wi-Fi name and password pairs from the arguments; rows are drawn only when the shop's
     * use_wifi flag is "1".
     */
    private var mArrUseWifi: ArrayList<CommShopListItem> = ArrayList()

    /**
     * Business hour text from the arguments under "BUSINESS_HOUR"; empty when the key is missing.
     */
    private var mStrBusinessHour: String = ""
    /**
     * Regular holiday text; setHoliday strips a localized label prefix from it before display.
     */
    private var mStrHolidayNormal: String = ""
    /**
     * Special holiday text, appended after the regular one with ", " when both are present.
     */
    private var mStrHolidaySpecial: String = ""
    /**
     * Full schedule text whose "|" separators become line breaks in initBusinessHourList.
     */
    private var mStrBusinessHourAll: String = ""
    /**
     * Special schedule text, also split into lines on "|".
     */
    private var mStrBusinessHourAllS: String = ""

    /**
     * Year of the selected date, starting as the current year and replaced by onDateSet.
     */
    private var mStrSelYear: String = ""
    /**
     * Month of the selected date: two digits from "MM" on view creation, then the unpadded 1-based
     * month from onDateSet.
     */
    private var mStrSelMonth: String = ""
    /**
     * Day of the selected date, two digits at start and unpadded after onDateSet.
     */
    private var mStrSelDay: String = ""
    /**
     * Selected date as year, converted month and converted day joined by dots; onDateSet compares
     * it with each day's date field.
     */
    private var mStrSelDate: String = ""

    /**
     * Charging availability text from service code "56989"; code "57142" compares it with a
     * localized string to decide whether outlet and cable rows appear.
     */
    private var mStrCharge: String = ""
    /**
     * Outlet text from service code "57141", shown with a leading "*" under the charging row.
     */
    private var mStrOutletInfo: String = ""
    /**
     * Smoking text assembled across the service loop: code "7855" assigns it and code "57184"
     * appends to it, so the result depends on the order of the service list.
     */
    private var mStrSmoking: String = ""
    /**
     * Charging cable text from service code "57142", shown with a leading "*" when non-empty.
     */
    private var mStrChargingTable: String = ""

    /**
     * 1-based photo page to request next; page 1 builds the adapter, later pages only extend it.
     */
    private var nPage: Int = 1
    /**
     * Guards against overlapping photo requests; it starts true and is cleared only in
     * initPhotoList, so paging by scroll cannot begin before the first page has been drawn.
     */
    private var isLoading: Boolean = true

    /**
     * Keeps the context for later use because the view and network callbacks need one after
     * attachment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Copies every optional argument into fields; each value is read only when present, so a
     * missing key leaves the empty default, and a missing "SHOP_INFO" leaves item null, which
     * skips every item?.let block further on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each key is fetched twice, once for the null test and once for the assignment; the !!
        // after the second read relies on the bundle not changing between the two calls.
        arguments?.let {
            if ((it.getString("BUSINESS_HOUR")) != null) {
                mStrBusinessHour = it.getString("BUSINESS_HOUR")!!
            }

            if ((it.getString("HOLIDAY_NORMAL")) != null) {
                mStrHolidayNormal = it.getString("HOLIDAY_NORMAL")!!
            }

            if ((it.getString("HOLIDAY_SPECIAL")) != null) {
                mStrHolidaySpecial = it.getString("HOLIDAY_SPECIAL")!!
            }

            if ((it.getString("BUSINESS_HOURS_ALL")) != null) {
                mStrBusinessHourAll = it.getString("BUSINESS_HOURS_ALL")!!
            }

            if ((it.getString("BUSINESS_HOURS_ALL_S")) != null) {
                mStrBusinessHourAllS = it.getString("BUSINESS_HOURS_ALL_S")!!
            }

            /** 파라미터 - 매장 정보 */
            if ((it.getParcelable<CommShopListItem>("SHOP_INFO")) != null) {
                item = it.getParcelable<CommShopListItem>("SHOP_INFO")
            }

            /** 파라미터 - 매장 정보 > 키워드 리스트 */
            if ((it.getParcelableArrayList<CodeItem>("KEYWORD_LIST")) != null) {
                mArrKeywordList = it.getParcelableArrayList("KEYWORD_LIST")!!
            }

            /** 파라미터 - 매장 정보 > 지하철 이용 */
            if ((it.getParcelableArrayList<RailListItem>("RAIL_LIST")) != null) {
                mArrRailList = it.getParcelableArrayList("RAIL_LIST")!!
            }

            /** 파라미터 - 매장 정보 > 영업시간 */
            if ((it.getParcelableArrayList<BusinessHourWeekItem>("BUSINESS_HOUR_WEEK")) != null) {
                mArrBusinessHourWeek = it.getParcelableArrayList("BUSINESS_HOUR_WEEK")!!
            }

            /** 파라미터 - 매장 정보 > 식당 정보 > 서비스 */
            if ((it.getParcelableArrayList<CommItem>("SERVICE_LIST")) != null) {
                mArrServiceList = it.getParcelableArrayList("SERVICE_LIST")!!
            }

            /** 파라미터 - 매장 정보 > 식당 정보 > 테이블 */
            if ((it.getParcelableArrayList<CommItem>("TABLE_LIST")) != null) {
                mArrTableList = it.getParcelableArrayList("TABLE_LIST")!!
            }

            /** 파라미터 - 매장 정보 > 식당 정보 > 주류정보 */
            if ((it.getParcelableArrayList<LiquorInfoItem>("LIQUOR_INFO")) != null) {
                mArrLiquorInfo = it.getParcelableArrayList("LIQUOR_INFO")!!
            }

            /** 파라미터 - 매장 정보 > 식당 정보 > 메뉴정보 */
            if ((it.getParcelableArrayList<MenuPanItem>("MENU_COUNTER")) != null) {
                mArrMenuCounter = it.getParcelableArrayList("MENU_COUNTER")!!
            }

            /** 파라미터 - 매장 정보 > 식당 정보 > 와이파이 정보 */
            if ((it.getParcelableArrayList<CommShopListItem>("USE_WIFI")) != null) {
                mArrUseWifi = it.getParcelableArrayList("USE_WIFI")!!
            }
        }

        // Works on a fresh Calendar instance whose result is not kept, so no field of the fragment
        // changes here.
        Calendar.getInstance().add(Calendar.DATE, 7)
    }

    /**
     * Inflates the info layout and stores it in itemView so callbacks that receive no view can
     * still find their widgets.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_gourmet_info, container, false)
        return itemView
    }

    /**
     * Order matters here: the Glide manager and calendar helper must exist before initView,
     * because the photo callback started from makeInfo hands mRequestManager to the adapter and
     * onDateSet relies on cal.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRequestManager = Glide.with(mContext)
        cal = CalendarHelper(mContext)
        // Seeds the selected year, month and day with today's values formatted under the Korean
        // locale, giving a four-digit year and two-digit month and day, for example "03" for
        // March.
        val date = Date(System.currentTimeMillis())
        val format1 = SimpleDateFormat("yyyy", Locale.KOREA)
        mStrSelYear = format1.format(date)
        val format2 = SimpleDateFormat("MM", Locale.KOREA)
        mStrSelMonth = format2.format(date)
        val format3 = SimpleDateFormat("dd", Locale.KOREA)
        mStrSelDay = format3.format(date)
        initView(view)
    }


    /**
     * Wires the photo pager, gathers the seven business-hour cell views, fills all sections
     * through makeInfo and then registers this fragment as click listener for each tappable view;
     * the one-week tab is registered but onClick has no branch for it.
     */
    private fun initView(v: View) {
        // 맛집 / 추천 photo list 페이지 스크롤 리스너
        CustomPageChangeListener().onCustomPageScrolled(v.findViewById(R.id.CustomViewPager_top_info_skin_photo),mContext)

        // 맛집 / 추천 photo list 페이징 설정
        v.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo).setPagingEnabled()

        // 맛집/추천 photo list > 동영상 버튼 visible
        item?.let { youtube ->
            if (youtube.youtube.isNotEmpty()) {
                // The video button shows only when the shop has a non-empty youtube link; with no
                // shop record its visibility stays as the layout set it.
                v.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube).visibility = View.VISIBLE
            } else {
                v.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube).visibility = View.GONE
            }
        }

        // 영업시간 (일자)
        mTvDate = listOf(
            v.findViewById(R.id.tv_add_info_business_hour_date01),
            v.findViewById(R.id.tv_add_info_business_hour_date02),
            v.findViewById(R.id.tv_add_info_business_hour_date03),
            v.findViewById(R.id.tv_add_info_business_hour_date04),
            v.findViewById(R.id.tv_add_info_business_hour_date05),
            v.findViewById(R.id.tv_add_info_business_hour_date06),
            v.findViewById(R.id.tv_add_info_business_hour_date07)
        )

        // 영업시간 (요일)
        mTvDayOfWeek = listOf(
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week01),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week02),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week03),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week04),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week05),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week06),
            v.findViewById(R.id.tv_add_info_business_hour_day_of_the_week07)
        )

        // 영업시간 (시작시간)
        mTvStartTime = listOf(
            v.findViewById(R.id.tv_add_info_business_hour_start_time01),
            v.findViewById(R.id.tv_add_info_business_hour_start_time02),
            v.findViewById(R.id.tv_add_info_business_hour_start_time03),
            v.findViewById(R.id.tv_add_info_business_hour_start_time04),
            v.findViewById(R.id.tv_add_info_business_hour_start_time05),
            v.findViewById(R.id.tv_add_info_business_hour_start_time06),
            v.findViewById(R.id.tv_add_info_business_hour_start_time07)
        )

        // 영업시간 (종료시간)
        mTvEndTime = listOf(
            v.findViewById(R.id.tv_add_info_business_hour_end_time01),
            v.findViewById(R.id.tv_add_info_business_hour_end_time02),
            v.findViewById(R.id.tv_add_info_business_hour_end_time03),
            v.findViewById(R.id.tv_add_info_business_hour_end_time04),
            v.findViewById(R.id.tv_add_info_business_hour_end_time05),
            v.findViewById(R.id.tv_add_info_business_hour_end_time06),
            v.findViewById(R.id.tv_add_info_business_hour_end_time07)
        )

        // makeInfo runs before the listeners are attached, so a photo request is already in flight
        // while the click handlers are being set.
        makeInfo(v)

        // 맛집/추천 photo list 동영상 재생
        v.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube).setOnClickListener(this)

        // 매장 / 추천 매장 photo 전체보기
        v.findViewById<ImageView>(R.id.ib_top_info_skin_photo_gallery).setOnClickListener(this)

        // 설명 전체보기
        v.findViewById<LinearLayout>(R.id.ll_content_info_desc_more).setOnClickListener(this)

        // 베스트 상품 리스트 전체보기
        v.findViewById<LinearLayout>(R.id.ll_best_goods_more).setOnClickListener(this)

        // 관련 브랜드 정보
        v.findViewById<LinearLayout>(R.id.ll_associated_with_shop_brand_info).setOnClickListener(this)

        // 관련 몰 정보
        v.findViewById<LinearLayout>(R.id.ll_associated_with_shop_mall_info).setOnClickListener(this)

        // 전화번호
        v.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_phone).setOnClickListener(this)

        // 홈페이지
        v.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_homepage).setOnClickListener(this)

        // 영업정보 오늘
        v.findViewById<TextView>(R.id.tv_rest_info_business_hour_today).setOnClickListener(this)

        // 영업정보 한주
        v.findViewById<TextView>(R.id.tv_rest_info_business_hour_one_week).setOnClickListener(this)

        // 영업정보 달력
        v.findViewById<TextView>(R.id.tv_rest_info_business_hour_calendar).setOnClickListener(this)


        // 오시는 길 - 클립보드 복사
        v.findViewById<Button>(R.id.btn_go_to_address_clipboard).setOnClickListener(this)

        // 오시는 길 - 현지 주소 클립보드 복사
        v.findViewById<Button>(R.id.btn_go_to_address_local_clipboard).setOnClickListener(this)

        // 오시는 길 - 현지인에게 물어보자
        v.findViewById<Button>(R.id.btn_go_to_ask_the_locals).setOnClickListener(this)

        // 오시는 길 - 현재 위치 검색
        v.findViewById<Button>(R.id.btn_go_to_current_location_search).setOnClickListener(this)

        // 오시는 길 - 지도 보기
        v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).setOnClickListener(this)

    }


    /*
     * [1] 맛집 / 추천 photo list 로드
     */
    private fun loadPhotoListData() {
        // Requests one page of four photos for the shop's poi_no; nothing is sent and a toast is
        // shown when there is no network connection.
        if (NetworkUtils.isConnected(activity)) {
            // The call builder is dereferenced with !!, and poi_no comes from item!!, so both the
            // service result and the shop record must be non-null here.
            apiService.getRecommendGourmetPhotoList(
                item!!.poi_no,
                nPage,
                4
            )!!.enqueue(object : Callback<RecommendGourmetPhotoListResponse> {
                // A failed request only prints the stack trace; isLoading is not reset here, so no
                // further page is requested by scrolling after a failure.
                override fun onFailure(
                    call: Call<RecommendGourmetPhotoListResponse>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<RecommendGourmetPhotoListResponse>,
                    response: Response<RecommendGourmetPhotoListResponse>
                ) {
                    // Unsuccessful HTTP responses and empty bodies are ignored silently, leaving
                    // the photo list unchanged.
                    if (response.isSuccessful) {
                        response.body()?.let { response ->
                            // 전체 리스트 개수
                            nTotalCnt = response.photo_total.toInt()
                            // 전체 페이지 값 정의
                            nTotalPage = if (nTotalCnt % 4 == 0)
                                // Page count is the total divided by four, rounded up: 10 photos
                                // give 10 / 4 = 2 with remainder 2, so 3 pages, while 8 photos
                                // give exactly 2.
                                nTotalCnt / 4
                            else
                                (nTotalCnt / 4) + 1

                            // New photos are appended to the shared list before initPhotoList,
                            // which relies on the list size to place the pager after a later page.
                            mArrPhotoList.addAll(response.photo_list)
                            initPhotoList(mArrPhotoList)
                        }
                    }
                }
            })
        } else {
            // Offline case: the same toast string is used by loadBusinessHourData.
            ToastHelper.showToast(activity, getString(R.string.s5143))
        }
    }


    /*
     * [2] 영업시간 정보 로드
     */
    private fun loadBusinessHourData() {
        // Fetches the week of business hours for this shop using the city, upper-cased language
        // code, city language and logged-in user number from config; when offline only a toast is
        // shown.
        if (NetworkUtils.isConnected(activity)) {
            apiService.getBusinessHourInfo(
                config.getCityNo(activity),
                AppController().getLangCode(activity)!!.uppercase(Locale.getDefault()),
                config.getCityLang(activity),
                config.getLoginInfo(activity).no,
                item!!.poi_no
            )?.enqueue(object : Callback<BusinessHourInfoReponse?> {
                // Failures are only printed, so the table keeps whatever hours it showed before.
                override fun onFailure(call: Call<BusinessHourInfoReponse?>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<BusinessHourInfoReponse?>,
                    response: Response<BusinessHourInfoReponse?>
                ) {
                    // On success the server's week replaces mArrBusinessHourWeek entirely, then
                    // each day's display date is rewritten before the week is drawn.
                    if (response.isSuccessful) {
                        response.body()?.let { reponse ->
                            // 매장 주 영업정보
                            mArrBusinessHourWeek = reponse.business_hours_week

                            // 날짜 표시 형식 변환 (요일 추가)
                            mArrBusinessHourWeek.size.let {
                                // Each date_display has every "/" turned into "." followed by a
                                // space and the weekday name that DateTimeHelper returns for the
                                // item's week value; the same item objects are changed in place.
                                for (i in 0 until it) {
                                    val weekItem: BusinessHourWeekItem = mArrBusinessHourWeek[i]
                                    var strDate = weekItem.date_display
                                    var convertToInt = strDate.replace("/", ".") + " "

                                    strDate = convertToInt + DateTimeHelper.getStrDayOfWeekTime(
                                        activity, weekItem.week)
                                    weekItem.date_display = strDate

                                    // Assigns bhour to itself, so the hour text of each day is
                                    // left as the server sent it.
                                    weekItem.bhour = weekItem.bhour
                                }
                            }

                            // Highlights the calendar tab and redraws the whole returned week
                            // through the type 2 branch of initBusinessHourList.
                            tabChange(2)
                            setBusinessHour(2)
                        }
                    }
                }
            })
        } else {
            // Offline case, same message as the photo request.
            ToastHelper.showToast(activity, getString(R.string.s5143))
        }
    }


    /*
     * 매장 정보 설정
     * 1) 카테고리 & 설명
     * 2) 핵심 키워드
     * 3) 서비스
     * 4) 오시는 길
     * 5) 영업 시간
     * 6) WiFi 정보
     * 7) 식당 서비스
     * 8) photo list
     */
    private fun makeInfo(v: View) {
        // Category and description are filled only when the shop record exists; an empty
        // description hides its text view.
        item?.let { item ->
            /**
             * [1] 카테고리 & 설명
             */
            // 홈 카테고리
            v.findViewById<TextView>(R.id.tv_content_info_category).text = item.category_name

            // item.p_desc (설명)
            if (item.p_desc.isNotEmpty()) {
                v.findViewById<TextView>(R.id.tv_content_info_desc).visibility = View.VISIBLE

                // The description first has its escape sequences handled, then is rendered as
                // HTML, so markup in p_desc is shown formatted rather than as raw tags.
                StringHelper.handleEscapeCharacter(item.p_desc).also {
                    v.findViewById<TextView>(R.id.tv_content_info_desc).text =
                        StringHelper.setTextHtml(it)
                }
            } else {
                v.findViewById<TextView>(R.id.tv_content_info_desc).visibility = View.GONE
            }
        }

        /**
         * 텍스트뷰 라인 개수에 따른 내용더보기 버튼 visible 처리
         */
        v.findViewById<TextView>(R.id.tv_content_info_desc).post {
            // Line count is only known after layout, which is why this runs in a posted runnable;
            // the measured value is stored for onClick to expand to later.
            this.nLineCnt = v.findViewById<TextView>(R.id.tv_content_info_desc).lineCount
            // More than three lines collapses the text to three with an ending ellipsis and marks
            // the "more" view selected, which onClick treats as the collapsed state; three lines
            // or fewer hides the "more" view and fixes the height at the real count.
            if (nLineCnt > 3) {
                v.findViewById<TextView>(R.id.tv_content_info_desc_more).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_content_info_desc_more).isSelected = true
                v.findViewById<TextView>(R.id.tv_content_info_desc).setLines(3)
                v.findViewById<TextView>(R.id.tv_content_info_desc).ellipsize = TextUtils.TruncateAt.END
            } else {
                v.findViewById<TextView>(R.id.tv_content_info_desc_more).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_content_info_desc_more).isSelected = false
                v.findViewById<TextView>(R.id.tv_content_info_desc).maxLines = nLineCnt
                v.findViewById<TextView>(R.id.tv_content_info_desc).ellipsize = null
            }
        }

        /**
         * [2] 핵심 키워드
         */
        initKeywordList(mArrKeywordList, v)

        /**
         * [3] 서비스
         */
        makeRestService(v)

        /**
         * [4] 오시는 길
         * 지하철 이용
         */
        makeGoTo(v)

        /**
         * [5] 영업 시간 & 매장정보
         */
        setBusinessHour(0)

        /**
         * [6] WiFi 정보
         */
        makeWifiInfo()

        /**
         * [7] 식당 서비스
         */
        makeRestDetailService(v)

        /**
         * [8] 맛집 / 추천 photo list
         */
        loadPhotoListData()
    }


    /*
     * [2] 매장 정보 핵심 키워드
     */
    private fun initKeywordList(arr: ArrayList<CodeItem>, v: View) {
        // Copies each code_name into a String array and spreads it into setTags; an empty list
        // leaves the tag group as the layout defined it.
        if (arr.size > 0) {
            val sHash = arrayOfNulls<String>(arr.size)
            for (i in arr.indices) {
                sHash[i] = arr[i].code_name
            }
            v.findViewById<TagGroup>(R.id.tag_group).setTags(*sHash)
        }
    }

    /*
     * [10] 맛집 photo list
     */
    private fun initPhotoList(arr: ArrayList<FileListItem>) {
        // Shows the photo frame and the "/total" counter when at least one photo is loaded,
        // otherwise hides the frame; in both cases isLoading is cleared at the end so paging may
        // continue.
        if (arr.size > 0) {
            itemView.findViewById<FrameLayout>(R.id.fl_top_info_skin_photo).visibility = View.VISIBLE

            val strTotal = "/$nTotalCnt"
            itemView.findViewById<TextView>(R.id.tv_top_info_skin_photo_total_pos).text = strTotal

            // The first page resets the counter to "1" and builds the adapter over the shared
            // list, so later pages can just notify it because it holds the same list object.
            if (nPage == 1) {
                val strCurr = "1"
                itemView.findViewById<TextView>(R.id.tv_top_info_skin_photo_curr_pos).text = strCurr

                // The adapter is only created when a shop record exists; without one mAdapter
                // stays null.
                item?.let { item -> // 맛집 / 추천 photo list - 상세 매장 정보 > photo list
                    mAdapter = GourmetPhotoPagerAdapter2(
                        mContext, arr, mRequestManager,
                        item.poi_no,
                        item.poi_name
                    )
                    itemView.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo).adapter = mAdapter
                }
            } else {
                // Later pages refresh the adapter and, on the next message loop pass, scroll to
                // size minus four: with 8 photos after page 2 that is index 4, the first new photo
                // when the added page was full.
                mAdapter?.notifyDataSetChanged()
                Handler().post {
                    itemView.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)
                        .setCurrentItem(mArrPhotoList.size - 4, true)
                }
            }
        } else {
            // No photos at all hides the whole photo frame.
            itemView.findViewById<FrameLayout>(R.id.fl_top_info_skin_photo).visibility = View.GONE
        }

        // Clearing this last lets onPageScroll request the next page once the user drags past the
        // end again.
        isLoading = false
    }

    /*
     * [3] 매장 정보 > 식당 서비스 중요 서비스 아이콘 display
     */
    private fun makeRestService(v: View) {
        // use_card "1" shows the card icon and label, and any other value, including empty, shows
        // cash.
        item?.let { item -> // 현금 이용 / 카드 이용
            if (item.use_card == "1") { // [3] 식당 정보 - 식당 서비스 - 결제 : 카드 결제
                // Alipay, WeChat Pay, UnionPay and Wi-Fi icons each show only for the value "1"
                // and are hidden otherwise.
                v.findViewById<ImageView>(R.id.iv_rest_service_card_cash)
                    .setBackgroundResource(R.drawable.card_50)
                v.findViewById<TextView>(R.id.tv_rest_service_card_cash).text = getString(R.string.s7318)
            } else {
                v.findViewById<ImageView>(R.id.iv_rest_service_card_cash)
                    .setBackgroundResource(R.drawable.cash_50)
                v.findViewById<TextView>(R.id.tv_rest_service_card_cash).text = getString(R.string.s7319)
            }


            // 알리페이 사용 여부
            v.findViewById<LinearLayout>(R.id.ll_rest_service_alipay)
                .visibility = if (item.use_alipay == "1") View.VISIBLE else View.GONE

            // 위챗 사용 여부
            v.findViewById<LinearLayout>(R.id.ll_rest_service_wechatpay)
                .visibility = if (item.use_wechatpay == "1") View.VISIBLE else View.GONE

            // 유니온 사용 여부
            v.findViewById<LinearLayout>(R.id.ll_rest_service_unionpay)
                .visibility = if (item.use_unionpay == "1") View.VISIBLE else View.GONE

            // 와이파이 사용 여부
            v.findViewById<LinearLayout>(R.id.ll_rest_service_wifi)
                .visibility = if (item.use_wifi == "1") View.VISIBLE else View.GONE

            // 부가서비스
            if (item.service_list.isNotEmpty()) {
                // Only the first entry of service_list is read; smoke codes "1" to "4" each pick
                // an icon and label, and any other code leaves the smoking row as the layout
                // defined it.
                item.service_list.run {
                    // 금연 / 흡연 여부
                    var strSmoke: String?
                    if (this[0].smoke.also { strSmoke = it } == "1") {
                        v.findViewById<LinearLayout>(R.id.ll_rest_service_smoking).visibility = View.VISIBLE
                        v.findViewById<ImageView>(R.id.iv_rest_service_smoking).setBackgroundResource(R.drawable.smoking_50)
                        v.findViewById<TextView>(R.id.tv_rest_service_smoking).text =
                            getString(R.string.s7321)
                    } else if (strSmoke == "2") {
                        v.findViewById<LinearLayout>(R.id.ll_rest_service_smoking).visibility = View.VISIBLE
                        v.findViewById<ImageView>(R.id.iv_rest_service_smoking).setBackgroundResource(R.drawable.nosmoking_50)
                        v.findViewById<TextView>(R.id.tv_rest_service_smoking).text =
                            getString(R.string.s7322)
                    } else if (strSmoke == "3") {
                        v.findViewById<LinearLayout>(R.id.ll_rest_service_smoking).visibility = View.VISIBLE
                        v.findViewById<ImageView>(R.id.iv_rest_service_smoking).setBackgroundResource(R.drawable.smoking_sp_50)
                        v.findViewById<TextView>(R.id.tv_rest_service_smoking).text =
                            getString(R.string.s7320)
                    } else if (strSmoke == "4") {
                        v.findViewById<LinearLayout>(R.id.ll_rest_service_smoking).visibility = View.VISIBLE
                        v.findViewById<ImageView>(R.id.iv_rest_service_smoking).setBackgroundResource(R.drawable.smoking_time_50)
                        v.findViewById<TextView>(R.id.tv_rest_service_smoking).text =
                            getString(R.string.s7442)
                    }

                    // 런치 메뉴
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_lunch_menu)
                        .visibility = if (this[0].lunch == "1") View.VISIBLE else View.GONE
                    // 구분된 룸 여부
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_private_room)
                        .visibility = if (this[0].private_room == "1") View.VISIBLE else View.GONE
                    // 아이 동반
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_kid)
                        .visibility = if (this[0].kid == "1") View.VISIBLE else View.GONE
                    // charge 여부
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_charge)
                        .visibility = if (this[0].charge == "1") View.VISIBLE else View.GONE
                    // 테이크 아웃
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_takeout)
                        .visibility = if (this[0].takeout == "1") View.VISIBLE else View.GONE
                    // 야간 영업
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_night)
                        .visibility = if (this[0].night == "1") View.VISIBLE else View.GONE
                }
            }
        }

        // The centering check is posted so it runs after layout, when the row's width is real
        // rather than 0.
        v.findViewById<LinearLayout>(R.id.ll_rest_service_main).apply {
            // 아이콘 이미지위치 가운데로, left 단독 Gravity
            post {
                // If the icon row fits within the width given by ResolutionHelper.getWidth it is
                // centered; wider rows get plain wrap-content parameters with no gravity, so they
                // start at the left edge.
                if (v.findViewById<LinearLayout>(R.id.ll_rest_service_main).width <= ResolutionHelper.getWidth(
                        mContext
                    )
                ) {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.CENTER
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_main).layoutParams = params
                } else {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    v.findViewById<LinearLayout>(R.id.ll_rest_service_main).layoutParams = params
                }
            }
        }
    }

    /*
     * [4] 매장 정보 > 오시는 길
     */
    private fun makeGoTo(v: View) {
        // Address is always filled from the shop record; the local-language address row is hidden
        // when the app language code is "jp".
        item?.let { item ->
            // 매장 주소 : 상세 매장 정보 > 오시는 길 > 매장 주소
            v.findViewById<TextView>(R.id.tv_go_to_address).text = item.address

            if (AppController().getLangCode(mContext) == "jp") { // 매장 현지 주소 : 상세 매장 정보 > 현지인에게 물어보자 > 현지 언어 주소
                v.findViewById<LinearLayout>(R.id.ll_go_to_address_local).visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.tv_go_to_address_local).text = item.address_local
            }

            // 현재위치 거리
            val sb  = "${getString(R.string.s3633)} ${item.distance_txt}"
            v.findViewById<TextView>(R.id.tv_go_to_distance).visibility = View.GONE
            v.findViewById<Button>(R.id.btn_go_to_ask_the_locals).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_go_to_distance2).apply {
                visibility = View.VISIBLE
                text = sb
            }

            // 매장 위치: Google Static map 표시 분기 ( 설정 X 위치 1 : ( 0.0, 0.0 ) / 2 : ( "" , "" ) )
            if ((item.lat == "0.0" && item.lng == "0.0") || item.lat == "" || item.lng == "") {
                v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).visibility = View.GONE
            } else { // 매장 위치 : 상세 매장 정보 > 오시는 길 > Google static map
                v.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).apply {
                    visibility = View.VISIBLE
                    // The static map is drawn at zoom 14 with a medium red marker, with lat and
                    // lng parsed from text into floats.
                    setZoom(14)

                    findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map).setMarker(
                        "size:mid|color:red"
                    )

                    setMap(item.lat.toFloat(), item.lng.toFloat(), false)
                }
            }
        }

        // 지하철 이용 리스트
        initRailList(mArrRailList, v)
    }

    /*
     * [5] 오시는 길 > 지하철정보(호선, 역이름, 출구, 도보거리, 도보시간)
     */
    private fun initRailList(arr: java.util.ArrayList<RailListItem>, v: View) {
        // Clears the container and inflates one row per rail entry, or hides the container when
        // the list is empty.
        if (arr.size > 0) {
            v.findViewById<LinearLayout>(R.id.ll_go_to_rail_list_add).visibility = View.VISIBLE
            v.findViewById<LinearLayout>(R.id.ll_go_to_rail_list_add).removeAllViews()
            for (i in arr.indices) {
                val rowView = View.inflate(mContext, R.layout.row_rail_list, null)
                v.findViewById<LinearLayout>(R.id.ll_go_to_rail_list_add).addView(rowView)

                val railInfo = arr[i]
                rowView.findViewById<TextView>(R.id.tv_rail_list_station_name).text = railInfo.station_name
                // Station detail line joins exit name, distance and moving time with "/".
                val strInfo = "${railInfo.exit_name}/${railInfo.distance}/${railInfo.movingtime}"

                rowView.findViewById<TextView>(R.id.tv_rail_list_info).text = strInfo

                // line_name values separated by commas become one badge each, so "2,4" yields two
                // badges while a plain value yields one.
                if (railInfo.line_name.contains(",")) {
                    val listLine = railInfo.line_name.split(",")
                    initLineList(rowView.findViewById<LinearLayout>(R.id.ll_rail_list_line_name_add), listLine)
                } else {
                    val listLine = listOf(railInfo.line_name)
                    initLineList(rowView.findViewById<LinearLayout>(R.id.ll_rail_list_line_name_add), listLine)
                }
            }
        } else {
            v.findViewById<LinearLayout>(R.id.ll_go_to_rail_list_add).visibility = View.GONE
        }
    }

    /*
     * [5] 오시는 길 > 지하철정보 > 노선 정보
     */
    private fun initLineList(ll_Add: LinearLayout, line: List<String>) {
        // Clears the badge container first so each rail row holds only its own line names, one
        // inflated badge per entry.
        ll_Add.removeAllViews()
        for (item in line) {
            val rowView: View = View.inflate(mContext, R.layout.row_line_name, null)
            ll_Add.addView(rowView)
            rowView.findViewById<TextView>(R.id.tv_line_name).text = item
        }
    }

    /*
     * TAB CHANGE
     * 선택한 탭 색상 변경
     */
    private fun tabChange(type: Int) {
        // Type 0 highlights the today tab and type 2 the calendar tab, using the orange color for
        // the active tab and grey for the others; the one-week tab stays grey in both cases and
        // other values change nothing.
        when(type) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_today).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_ff7200)
                )

                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_one_week).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_666666)
                )

                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_calendar).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_666666)
                )
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_today).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_666666)
                )

                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_one_week).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_666666)
                )

                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_calendar).setTextColor(
                    ContextCompat.getColor(mContext, R.color.color_ff7200)
                )
            }
        }
    }

    /**
     * Fills one business-hour row from a day item: a comma in bhour splits it into lunch and
     * dinner parts, and last_order text is appended in parentheses. For example bhour
     * "11:00~15:00,17:00~22:00" with last_order "14:30,21:30" gives lunch "11:00~15:00 (Last Order
     * 14:30) " and dinner "17:00~22:00 (Last Order 21:30) ".
     */
    private fun setBusinessHour(businessHourView: View, item: BusinessHourWeekItem) {    // bhour
        businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_date).text = item.date_display
        
        // bhour 필드 split 구분
        if (item.bhour.contains(",")) {
            // last_order
             if (item.last_order!!.contains("")) {
                        // Two hour parts show the dinner line; a blank last_order shows the parts
                        // unchanged, two last orders are paired with lunch and dinner, and a
                        // single last order is attached to dinner only.
                        val bHour = item.bhour.split(",")
                        if (bHour.size == 2) {
                            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.VISIBLE
                            if (item.last_order == null || item.last_order!!.isBlank()) {
                                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text = bHour[0]
                                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).text = bHour[1]
                            } else {

                                val strLastOrder = item.last_order!!.split(",")

                                if (strLastOrder.size == 2) {// last_order 2개
                                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text  =
                                        bHour[0] + " (Last Order " + strLastOrder[0] + ") "
                                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).text =
                                        bHour[1] + " (Last Order " + strLastOrder[1] + ") "
                                } else if (strLastOrder.size == 1) {// last_order 1개
                                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text  = bHour[0]
                                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).text =
                                        bHour[1] + " (Last Order " + strLastOrder[0] + ") "
                                }
                            }
                        } else if (bHour.size == 1) {
                            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.GONE
                            if (item.last_order == null || item.last_order!!.isBlank()) {
                                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text = bHour[0]
                            } else {

                                val strLastOrder = item.last_order!!.split(",")

                                if (strLastOrder.size == 1) {
                                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text  =
                                        bHour[0] + " (Last Order " + strLastOrder[0] + ") "
                                }
                            }
                        }
                    } else {
                        // Splitting without last orders: two parts fill lunch and dinner, one part
                        // fills lunch alone.
                        val bHour = item.bhour.split(",")
                        if (bHour.size == 2) {
                            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.VISIBLE
                            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text = bHour[0]
                            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).text = bHour[1]
                        } else if (bHour.size == 1) {
                            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.GONE
                            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text = bHour[0]
                        }
                    }
        } else {

            // Without a comma the whole bhour goes to the lunch line and dinner is hidden; a
            // non-empty last_order is appended the same way as above.
            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_dinner).visibility = View.GONE

            if (item.last_order != null) {
                if (item.last_order!!.isNotEmpty()) {
                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text =
                        item.bhour + " (Last Order " + item.last_order + ") "
                } else {
                    businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text = item.bhour
                }
            } else {
                businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text = item.bhour
            }
        }

        // A non-blank holiday_name replaces whatever hour text was set, so closed days show the
        // holiday name instead of hours.
        if (item.holiday_name.isNullOrBlank().not()) {
            businessHourView.findViewById<TextView>(R.id.tv_rest_info_business_hour_lunch).text = item.holiday_name
        }
    }

    /**
     * Removes the localized label followed by two spaces from the regular holiday text and joins
     * it to the special holiday text with ", " when both exist; with only special text, or
     * neither, the special text is shown as is.
     */
    private fun setHoliday() {
        if (mStrHolidayNormal.isNotEmpty() && mStrHolidaySpecial.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_holiday).text = mStrHolidayNormal.replace("${getString(R.string.s3436)}  ", "") + ", " + mStrHolidaySpecial
        } else if (mStrHolidayNormal.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_holiday).text = mStrHolidayNormal.replace("${getString(R.string.s3436)}  ", "")
        } else {
            requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_holiday).text = mStrHolidaySpecial
        }
    }

    /*
     * [6] 영업 시간 & 매장정보
     * 영업시간 리스트
     */
    private fun initBusinessHourList(arr: ArrayList<BusinessHourWeekItem>, type: Int) {
        // Phone and homepage rows are shown only for non-empty values, and their text also feeds
        // the dial and browser intents in onClick.
        item?.let { item->
            // phone
            if (item.phone.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_phone).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_phone).text = item.phone
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_phone).visibility = View.GONE
            }

            // homepage
            if (item.homepage.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_homepage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_homepage).text = item.homepage
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_homepage).visibility = View.GONE
            }
        }

        // 매장 영업 일정
        requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour).text = mStrBusinessHourAll.replace("|","\n")

        // 특별 영업 일정
        requireView().findViewById<TextView>(R.id.tv_rest_info_business_hour_special).text = mStrBusinessHourAllS.replace("|","\n")

        // 휴일
        setHoliday()

        // 영업일자 표시
        if (arr.size > 0) {
            // An empty list leaves the previous rows in place, since rows are only cleared and
            // rebuilt when at least one day is given.
            requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_add).removeAllViewsInLayout()
            when (type) {
                // Type 0 draws only the first day, using the last-row background and no divider
                // line.
                0 -> { // 오늘
                    val businessHourView = View.inflate(mContext, R.layout.row_rest_info_business_hour, null)
                    businessHourView.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_main).setBackgroundResource(R.drawable.table_row_last_bg)
                    businessHourView.findViewById<ImageView>(R.id.iv_rest_info_business_hour_line).visibility = View.GONE
                    setBusinessHour(businessHourView, arr[0])
                    requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_add).addView(businessHourView)
                }
                // Type 2 draws every day with the regular background and shows the divider line
                // only on the last row.
                2 -> { // 한주
                    for (i in 0 until arr.size) {
                        val businessHourView = View.inflate(mContext, R.layout.row_rest_info_business_hour, null)
                        val item = arr[i]
                        businessHourView.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_main).setBackgroundResource(R.drawable.table_row_bg)
                        setBusinessHour(businessHourView, item)
                        if (i == arr.size - 1) {
                            businessHourView.findViewById<ImageView>(R.id.iv_rest_info_business_hour_line).visibility = View.VISIBLE
                        } else {
                            businessHourView.findViewById<ImageView>(R.id.iv_rest_info_business_hour_line).visibility = View.GONE
                        }
                        requireView().findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_add).addView(businessHourView)
                    }
                }
            }


        }
    }

    /*
     * [6] 영업 시간 & 매장정보
     * 영업시간 표시
     */
    private fun setBusinessHour(type: Int) {
        // Redraws the hours from mArrBusinessHourWeek: 0 for the first day only, 2 for all days;
        // other values do nothing.
        when(type) {
            0 -> {  // 오늘
                initBusinessHourList(mArrBusinessHourWeek, 0)
            }
            2 -> { // 한주
                initBusinessHourList(mArrBusinessHourWeek, 2)
            }
        }
    }
    /*
     * 매장정보 > WiFi 이용정보 여부에 따른 ui display
     */
    private fun makeWifiInfo()  {
        // use_wifi "1" with entries adds a row for each pair whose name or password is non-empty;
        // "1" without entries or "0" shows the notice and hides the list, and any other value
        // changes nothing.
        item?.let { item ->
            if (item.use_wifi == "1") {
                if (mArrUseWifi.isNotEmpty()) { // wifi 정보 TableRow 추가
                    for (i in mArrUseWifi.indices) {
                        val wifiNameItem = mArrUseWifi[i]
                        if (wifiNameItem.wifi_name.isNotEmpty() || wifiNameItem.wifi_pwd.isNotEmpty()) {
                            // Rows are appended without clearing the container, so each call adds
                            // another set of rows.
                            val rowView: View = View.inflate(mContext, R.layout.row_rest_info_wifi_info, null)
                            rowView.findViewById<TableRow>(R.id.TableRow_rest_info_wifi_pw).visibility = View.VISIBLE
                            rowView.findViewById<TextView>(R.id.tv_rest_info_wifi_name).setText(wifiNameItem.wifi_name)
                            rowView.findViewById<TextView>(R.id.tv_rest_info_wifi_pw).setText(wifiNameItem.wifi_pwd)
                            requireView().findViewById<LinearLayout>(R.id.ll_rest_detail_service_wifi_info_add).addView(rowView)
                        }
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_rest_detail_service_wifi_notice).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_rest_detail_service_wifi_info_add).visibility = View.GONE
                }
            } else if (item.use_wifi == "0") {
                requireView().findViewById<TextView>(R.id.tv_rest_detail_service_wifi_notice).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_rest_detail_service_wifi_info_add).visibility = View.GONE
            }
        }
    }

    /*
     * [7] 식당 서비스
     * 부가서비스 & 식당서비스
     */
    private fun makeRestDetailService(v: View) {
        // Fills tax, corkage, reservation and service details from the shop record, then seat,
        // menu and liquor sections from the argument lists.
        item?.let { item ->
            /**
             * 부가 서비스
             */
            /** [10]  TAX */
            // TAX 부가서비스 detail
            // 0 : 미포함 / 1 : 포함
            item.order_info[0]?.apply {
                // Reads order_info at index 0; tax "0" picks the not-included texts, and any other
                // value puts the value into the second text, so tax "10" replaces "#" with "10% ".
                if (this.tax == "0") {
                    v.findViewById<TextView>(R.id.tv_rest_detail_service_tax_notice).text = getString(R.string.s7478)
                    v.findViewById<TextView>(R.id.tv_rest_detail_service_tax_notice2).text = getString(R.string.s7453)
                } else {
                    v.findViewById<TextView>(R.id.tv_rest_detail_service_tax_notice).text = getString(R.string.s7479)
                    v.findViewById<TextView>(R.id.tv_rest_detail_service_tax_notice2).text = getString(R.string.s7454).replace("#", "${this.tax}% ")
                }
            }

            /** [12] JERK */
            // otosi_info - 첫 번째 항목만 표시
            if (item.otosi_info.isNotEmpty()) {
                // Only the first otosi_info entry is shown, as the label followed by unit and
                // price and then its text on a new line; an empty list shows the fallback string.
                item.otosi_info[0].apply {
                    v.findViewById<TextView>(R.id.tv_rest_detail_service_jerk).text =
                        "${getString(R.string.s7450)} / ${this.unit}${this.price}\n${this.text}"
                }
            } else {
                v.findViewById<TextView>(R.id.tv_rest_detail_service_jerk).text = getString(R.string.s449)
            }

            /** [13] 예약가능 인원 */
            if (item.member_min.isNotEmpty() && item.member_max.isNotEmpty()) {
                // The bookable range fills "#" with member_min and "@" with member_max, and is
                // left untouched unless both values are present.
                v.findViewById<TextView>(R.id.tv_rest_detail_service_bookable).text =
                    getString(R.string.s7437).replace("#", "${item.member_min}").replace("@", "${item.member_max}")
            }

            /** [14] 예약가능 기한 */
            if (item.rsv_start_unit == "H" && item.rsv_end_unit == "D") {
                // A start unit "H" with an end unit "D" selects one period template and every
                // other unit pair selects the other; in both cases "#" and "@" take rsv_start and
                // rsv_end, and nothing is set unless both are non-empty.
                if (item.rsv_start.isNotEmpty() && item.rsv_end.isNotEmpty()) {
                    v.findViewById<TextView>(R.id.tv_rest_detail_service_reservation_period).text =
                        getString(R.string.s7438).replace("#", "${item.rsv_start}").replace("@","${item.rsv_end}")
                }
            } else if (item.rsv_start.isNotEmpty() && item.rsv_end.isNotEmpty()){
                v.findViewById<TextView>(R.id.tv_rest_detail_service_reservation_period).text =
                    getString(R.string.s7439).replace("#", "${item.rsv_start}").replace("@","${item.rsv_end}")
            }

            /** [15] 예약 방법 */
            if (item.reserve_yn == "N") {
                // reserve_yn "N" shows the no-reservation text, turns the method row into the last
                // row with 1dp vertical padding and hides the bookable, period and
                // safe-reservation rows.
                v.findViewById<TextView>(R.id.tv_rest_detail_service_reservation).text = getString(R.string.s6546)
                requireView().findViewById<TableRow>(R.id.TableRow_rest_detail_service_reservation).setBackgroundResource(R.drawable.table_row_last_bg)
                val padding = mContext.resources.getDimension(R.dimen.space_1dp).toInt()
                requireView().findViewById<TableRow>(R.id.TableRow_rest_detail_service_reservation).setPadding(0, padding, 0, padding)
                requireView().findViewById<TableRow>(R.id.TableRow_rest_detail_service_bookable).visibility = View.GONE
                requireView().findViewById<TableRow>(R.id.TableRow_rest_detail_service_reservation_period).visibility = View.GONE
                requireView().findViewById<TableRow>(R.id.TableRow_rest_detail_service_safe_reservation).visibility = View.GONE
            } else {
                // Otherwise the method name is shown and the safe-reservation row appears; its day
                // count replaces "#" only when safe_reserve_day is non-empty.
                v.findViewById<TextView>(R.id.tv_rest_detail_service_reservation).text = item.rsv_method_name
                requireView().findViewById<TableRow>(R.id.TableRow_rest_detail_service_safe_reservation).visibility = View.VISIBLE

                if (item.safe_reserve_day.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_rest_detail_service_safe_reservation).text =
                        getString(R.string.s7443).replace("#", item.safe_reserve_day)
                }
            }

            /**
             * 식당 서비스
             */
            if (mArrServiceList.isNotEmpty()) {

                // Each service entry is routed by its no code to one field or view; later entries
                // for the same code overwrite earlier text, and unknown codes are skipped.
                for (i in mArrServiceList.indices) {
                    val data: CommItem = mArrServiceList[i]

                    when (data.no) {
                        /** [16] 흡연정보 */
                        "7855" -> {
                            // A name containing " / " followed by a second space is split into a
                            // first line and a second line prefixed with "*", so "A /  B" becomes
                            // "A" then "*B"; otherwise a " / -" suffix is removed.
                            mStrSmoking = if (data.name.contains(" /  ")) {
                                data.name.split(" /  ").let { smoking ->
                                    smoking[0] + "\n" + "*" + smoking[1]
                                }
                            } else {
                                data.name.replace(" / -","")
                            }
                        }

                        /** [17] */
                        // 신발벗고 들어가는 좌석
                        "7857" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_shoes).text = data.name

                        /** [18] Dress Code */
                        "7861" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_dress_code).text = data.name

                        /** [19] Restroom */
                        "7863" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_restroom).text = data.name

                        /** [20] Cource Menu */
                        // 56537 코스 메뉴 / 56538 런치 메뉴 / 56539 노미호다이 / 56540 아이 메뉴
                        "7868" -> {
                            // Course menu names list entries separated by " / ", each starting
                            // with a code before ":"; the four known codes each set their menu row
                            // to the same localized text, and other codes are ignored.
                            if (data.name.contains(" / ")) {
                                data.name.split(" / ").let { arrName ->
                                    for (j in arrName.indices) {
                                        when (arrName[j].split(":")[0]) {
                                            "56537" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_course_menu).text = getString(R.string.s654)
                                            "56538" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_lunch_menu).text = getString(R.string.s654)
                                            "56539" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_nomihodai).text = getString(R.string.s654)
                                            "56540" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_children_menu).text = getString(R.string.s654)
                                        }
                                    }
                                }
                            } else {
                                when (data.name.split(":")[0]) {
                                    "56537" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_course_menu).text = getString(R.string.s654)
                                    "56538" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_lunch_menu).text = getString(R.string.s654)
                                    "56539" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_nomihodai).text = getString(R.string.s654)
                                    "56540" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_children_menu).text = getString(R.string.s654)
                                }
                            }
                        }

                        /** [21] 서비스 요금  */
                        "7873" -> {
                            // An empty service charge shows the fallback string used elsewhere for
                            // missing values.
                            if (data.name == "") {
                                v.findViewById<TextView>(R.id.tv_rest_detail_service_service_charge).text = getString(R.string.s449)
                            } else {
                                v.findViewById<TextView>(R.id.tv_rest_detail_service_service_charge).text = data.name
                            }
                        }
                        /** [22] 어린이 이용정보  */
                        "7881" -> v.findViewById<TextView>(R.id.tv_rest_detail_service_children).text = data.name

                        /** [23] 메뉴판 언어  */
                        "7882" -> {
                            // Menu language entries use the same " / " and "code:" layout; each
                            // known code makes one language flag visible, and flags for absent
                            // codes keep their layout visibility.
                            if (data.name.contains(" / ")) {
                                val strSurfMenu = data.name.split(" / ")

                                for (j in strSurfMenu.indices) {
                                    when (strSurfMenu[j].split(":")[0]) {
                                        "7883" -> v.findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_kr).visibility = View.VISIBLE
                                        "7884" -> requireView().findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_en).visibility = View.VISIBLE
                                        "7885" -> v.findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_jp).visibility = View.VISIBLE
                                        "7886" -> requireView().findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_cn).visibility = View.VISIBLE
                                        "7887" -> requireView().findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_cn2).visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                when (data.name.split(":")[0]) {
                                    "7883" -> v.findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_kr).visibility = View.VISIBLE
                                    "7884" -> requireView().findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_en).visibility = View.VISIBLE
                                    "7885" -> v.findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_jp).visibility = View.VISIBLE
                                    "7886" -> requireView().findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_cn).visibility = View.VISIBLE
                                    "7887" -> requireView().findViewById<ImageView>(R.id.iv_rest_detail_service_surf_menu_lang_cn2).visibility = View.VISIBLE
                                }
                            }
                        }

                        /** [24]  인당예산*/
                        "7968" -> {
                            // Budget text with exactly two " / " parts shows the second budget row
                            // and its icon; any other split count, or no separator, fills only the
                            // first row.
                            if (data.name.isNotEmpty()) {
                                if (data.name.contains(" / ")) {
                                   data.name.split(" / ").let { singleStrBudget ->
                                       if (singleStrBudget.size == 2) {
                                           v.findViewById<LinearLayout>(R.id.ll_rest_detail_service_budget_per_person2).visibility = View.VISIBLE
                                           v.findViewById<ImageView>(R.id.iv_rest_detail_service_budget_per_person).visibility = View.VISIBLE
                                           v.findViewById<TextView>(R.id.tv_rest_detail_service_budget_per_person1).text = singleStrBudget[0]
                                           v.findViewById<TextView>(R.id.tv_rest_detail_service_budget_per_person2).text = singleStrBudget[1]
                                       } else {
                                           v.findViewById<TextView>(R.id.tv_rest_detail_service_budget_per_person1).text = singleStrBudget[0]
                                       }
                                   }
                                } else {
                                    v.findViewById<TextView>(R.id.tv_rest_detail_service_budget_per_person1).text = data.name
                                }
                            }
                        }

                        /** [모바일 충전정보 - oulet info & charging cable] */
                        "56989" ->  mStrCharge = data.name

                        /** [25]  콜키지 */
                        "57123" -> {
                            // Corkage, room and order details share one rule: a " /  " separator
                            // puts the second part on a new line after "*", and empty names leave
                            // the view unchanged.
                            if (data.name.isNotEmpty()) {
                                if (data.name.contains(" /  ")) {
                                    data.name.split(" /  ").let { strCorkage ->
                                        v.findViewById<TextView>(R.id.tv_rest_detail_service_corkage).text =
                                            strCorkage[0] + "\n" + "*" + strCorkage[1]
                                    }
                                } else {
                                    v.findViewById<TextView>(R.id.tv_rest_detail_service_corkage).text = data.name
                                }
                            }
                        }

                        /** [26]  객실 이용정보 */
                        "57127" -> {
                            if (data.name.isNotEmpty()) {
                                if (data.name.contains(" /  ")) {
                                    data.name.split(" /  ").let { strUserRoom ->
                                        v.findViewById<TextView>(R.id.tv_rest_detail_service_user_room).text =
                                            strUserRoom[0] + "\n" + "*" + strUserRoom[1] // 객실이용정보
                                    }
                                } else {
                                    v.findViewById<TextView>(R.id.tv_rest_detail_service_user_room).text = data.name
                                }
                            }
                        }

                        /** [27]  주문 정보 */
                        "57132" -> {
                            if (data.name.isNotEmpty()) {
                                if (data.name.contains(" /  ")) {
                                    data.name.split(" /  ").let { strOrder ->
                                        v.findViewById<TextView>(R.id.tv_rest_detail_service_order).text =
                                            strOrder[0] + "\n" + "*" + strOrder[1]
                                    }
                                } else {
                                    v.findViewById<TextView>(R.id.tv_rest_detail_service_order).text = data.name
                                }
                            }
                        }

                        /**  outlet info */
                        "57141" -> mStrOutletInfo = data.name

                        /**  charging cable */
                        "57142" -> {
                            // Charging details appear only when code "56989" has already stored a
                            // charge text equal to the localized string; outlet and cable lines
                            // are each hidden when their text is empty, and the charge text is
                            // always written.
                            mStrChargingTable = data.name

                            if (getString(R.string.s184) == mStrCharge) {
                                v.findViewById<TextView>(R.id.tv_rest_detail_service_outlet_info).visibility = View.VISIBLE
                                v.findViewById<TextView>(R.id.tv_rest_detail_service_charging_cable).visibility = View.VISIBLE

                                if (mStrOutletInfo.isNotEmpty()) {
                                    v.findViewById<TextView>(R.id.tv_rest_detail_service_outlet_info).text = "*" + mStrOutletInfo
                                } else {
                                    v.findViewById<TextView>(R.id.tv_rest_detail_service_outlet_info).visibility = View.GONE
                                }

                                if (mStrChargingTable.isNotEmpty()) {
                                    v.findViewById<TextView>(R.id.tv_rest_detail_service_charging_cable).text = "*" + mStrChargingTable
                                } else {
                                    v.findViewById<TextView>(R.id.tv_rest_detail_service_charging_cable).visibility = View.GONE
                                }
                            }

                            v.findViewById<TextView>(R.id.tv_rest_detail_service_charge).text = mStrCharge
                        }
                        /** [흡연정보] */
                        "57184" -> {
                            // Each " / " part, or the whole name, is appended to mStrSmoking on a
                            // new line after "*", so the smoking view shows the "7855" text
                            // followed by these lines when "7855" came earlier in the list.
                            if (data.name.isNotEmpty()) {
                                if (data.name.contains(" / ")) {
                                    data.name.split(" / ").let { strSmoke ->
                                        for (j in strSmoke.indices) {
                                            mStrSmoking += "\n" + "*" + strSmoke[j]
                                        }
                                    }
                                } else {
                                    mStrSmoking += "\n" + "*" + data.name
                                }
                            }

                            v.findViewById<TextView>(R.id.tv_rest_detail_service_smoking).text = mStrSmoking
                        }
                    }
                }
            }
        }

        /**
         *  좌석수
         */
        if (mArrTableList.isNotEmpty()) {
            // Seat counts are summed over the four known kind codes, for example a table count of
            // 20 and a counter count of 8 give a total of 28; counts must be numeric text because
            // each goes through toInt.
            var nTotalSeatCnt = 0
            for (i in mArrTableList.indices) {
                val data: CommItem = mArrTableList[i]
                when (data.kind_code) {
                    "49960" -> {
                        // Each seat row is floor name, count and a localized unit suffix; a second
                        // entry of the same kind code overwrites the row text but still adds to
                        // the total.
                        v.findViewById<TextView>(R.id.tv_rest_detail_service_table).text =
                            "${data.floor_name}${data.count}${getString(R.string.s1605)}"
                        nTotalSeatCnt += data.count.toInt()
                    }
                    "49962" -> {
                        v.findViewById<TextView>(R.id.tv_rest_detail_service_counter).text =
                            "${data.floor_name}${data.count}${getString(R.string.s1605)}"
                        nTotalSeatCnt += data.count.toInt()
                    }
                    "49963" -> {
                        v.findViewById<TextView>(R.id.tv_rest_detail_service_room_info).text =
                            "${data.floor_name}${data.count}${getString(R.string.s1605)}"
                        nTotalSeatCnt += data.count.toInt()
                    }
                    "49964" -> {
                        v.findViewById<TextView>(R.id.tv_rest_detail_service_terrace).text =
                            "${data.floor_name}${data.count}${getString(R.string.s1605)}"
                        nTotalSeatCnt += data.count.toInt()
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tv_rest_detail_service_total_number_of_seats).text =
                "${nTotalSeatCnt}${getString(R.string.s1605)}"
        }

        /**
         *  메뉴정보
         */
        if (mArrMenuCounter.isNotEmpty()) {
            // Menu board counts are matched by bank_name to the liquor, drink and food count
            // views; other names are ignored.
            for (i in mArrMenuCounter.indices) {
                val data: MenuPanItem = mArrMenuCounter[i]

                when (data.bank_name) {
                    "pmenuliquorbank" -> requireView().findViewById<TextView>(R.id.tv_rest_detail_service_liquor_menu_cnt).text = data.cnt       // 주류 메뉴판
                    "pmenudrinkbank" -> requireView().findViewById<TextView>(R.id.tv_rest_detail_service_drink_menu_cnt).text = data.cnt           // 음료 메뉴판
                    "pmenubank" -> requireView().findViewById<TextView>(R.id.tv_rest_detail_service_food_menu_cnt).text = data.cnt                   // 식품 메뉴판
                }
            }
        }

        /**
         *  주류정보
         */
        if (mArrLiquorInfo.isNotEmpty()) {
            for (i in mArrLiquorInfo.indices) {
                val liquorInfo = mArrLiquorInfo[i]

                // One row is inflated per liquor group, with its sub md_name values joined by ", "
                // and the final separator removed.
                val rowView = View.inflate(mContext, R.layout.row_rest_info_liquor, null)
                rowView.findViewById<TextView>(R.id.tv_rest_info_liquor_name).text = liquorInfo.name

                // md_name
                if (liquorInfo.sub != null) {
                    var strMD = ""

                    liquorInfo.sub?.apply {
                        for (j in this.indices) {
                            val strSingle: String = this[j].md_name + ", "
                            strMD += strSingle
                        }
                    }
                    rowView.findViewById<TextView>(R.id.tv_rest_info_liquor_md_name).text = strMD.removeSuffix(", ")
                }

                // The last liquor row gets the last-row background with top and bottom margins of
                // 1dp, the others the regular background with only a top margin.
                if (i == mArrLiquorInfo.size - 1) {
                    rowView.findViewById<LinearLayout>(R.id.ll_rest_info_liquor_main).setBackgroundResource(R.drawable.table_row_last_bg)
                    MarginHelper.setTopBottomMargin(
                        rowView.findViewById(R.id.ll_rest_info_liquor_name),
                        mContext.resources.getDimension(R.dimen.space_1dp).toInt()
                    )
                } else {
                    rowView.findViewById<LinearLayout>(R.id.ll_rest_info_liquor_main).setBackgroundResource(R.drawable.table_row_bg)
                    MarginHelper.setTopMargin(
                        rowView.findViewById(R.id.ll_rest_info_liquor_name),
                        mContext.resources.getDimension(R.dimen.space_1dp).toInt()
                    )
                }
                requireView().findViewById<LinearLayout>(R.id.ll_rest_detail_service_liquor_add).addView(rowView)
            }
        }
    }


    /*
     * OnPageChange Listener
     */
    fun onPageScroll(v: View?, position: Int) {
        // findViewById on a view also matches the view itself, so this test is true when v carries
        // the photo pager id.
        if (v == v?.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)) {
            // Last loaded index; a next page is requested only while the drag flag is set, the
            // pager sits at that index, more pages remain and no request is running.
            val nSize = mAdapter!!.count - 1
            if(isLastPageChange) {
                if (position == nSize) {
                    if (nPage < nTotalPage && !isLoading) {
                        nPage++
                        isLoading = true

                        loadPhotoListData() // 다음 페이지 photo list 로드
                    }
                }
            }
            (v?.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo))!!.requestDisallowInterceptTouchEvent(true)
        } else if (v == v?.findViewById<CustomViewPager>(R.id.customviewpager_best_goods)) {
            (v?.findViewById<CustomViewPager>(R.id.customviewpager_best_goods))!!.requestDisallowInterceptTouchEvent(true) // 베스트 상품 viewPager
        }
    }

    /**
     * State 1 is the ViewPager dragging state, so the flag is set only when a drag begins while
     * the last loaded photo is shown, and cleared on any other state or position.
     */
    fun onPageScrollStateChange(v: View?, state: Int) {
        if (v == v?.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)) {
            val nEndPos = mAdapter!!.count - 1
            val nCurrPos = v?.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)?.currentItem
            isLastPageChange = nCurrPos != null && (nCurrPos == nEndPos && state == 1)
        }
    }

    /**
     * Converts the 0-based page position into the 1-based photo counter.
     */
    fun onPageSelect(v: View?, position: Int) {
        if (v == v?.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)) { // 현재 위치
            itemView.findViewById<TextView>(R.id.tv_top_info_skin_photo_curr_pos)!!.text = (position + 1).toString()
        }
    }
    
    /*
     * Calendar
     */
    fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is 0-based, so the stored month is one higher; day and month are kept
        // unpadded here and padded through the calendar helper when the date text is built.
        mStrSelYear = year.toString()
        mStrSelMonth = (monthOfYear + 1).toString()
        mStrSelDay = dayOfMonth.toString()
        
        mStrSelDate = "${mStrSelYear}."+ cal!!.getConvertMonth(mStrSelMonth) + "." + cal!!.getConvertDay(mStrSelDay)
        nDayOfWeek = cal!!.getDayOfWeek(mStrSelYear, mStrSelMonth, mStrSelDay)
        // Second form of the date with a space and the weekday name from the activity; matching
        // accepts either form, which lets a day already rewritten by an earlier pick match again.
        var strDate: String? =
            "${mStrSelYear}."+ cal!!.getConvertMonth(mStrSelMonth) + "." + cal!!.getConvertDay(
                mStrSelDay
            ) + " " + (mContext as RecommendGourmetInfo).getStrDayOfWeekTime(nDayOfWeek)
        var strSubjectDate: String? = ""

        /** 새로운 arrayList Create */
        mArrCalendarBusinessHourWeek = ArrayList()
        if (mArrBusinessHourWeek.isNotEmpty()) {
            for (i in mArrBusinessHourWeek.indices) {
                val weekItem = mArrBusinessHourWeek[i]
                strSubjectDate = weekItem.date

                // The first day whose date equals either form is added, its date field is
                // overwritten with the weekday form, and the loop stops; the item is the same
                // object held in mArrBusinessHourWeek, so that list sees the change too.
                if (strSubjectDate == mStrSelDate || strSubjectDate == strDate) {
                    weekItem.date = strDate
                    mArrCalendarBusinessHourWeek.add(weekItem)
                    break
                }

            }

            // 달력 영업시간 리스트
            initBusinessHourList(mArrCalendarBusinessHourWeek, 2)
        }
    }



    /**
     * Dispatches on the tapped view by testing it against each id in turn, since every listener
     * registered in initView points here.
     */
    override fun onClick(v: View?) {
        // 맛집/추천 photo list 동영상 재생
        if (v == v?.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube)) {
            item?.let {  item ->
                if (item.youtube.isNotEmpty()) {
                    // Opens the youtube link with a generic view intent; startActivity is called
                    // without checking for a handling app.
                    Intent(Intent.ACTION_VIEW).also {
                        it.data = Uri.parse(item.youtube)
                        startActivity(it)
                    }
                }
            }
            // 매장 photo list 전체보기
        } else if (v == v?.findViewById<ImageView>(R.id.ib_top_info_skin_photo_gallery)) {
            // The gallery opens only after at least one photo has loaded; otherwise a toast is
            // shown.
            item?.let { item ->
                if (mArrPhotoList.isNotEmpty()) {
                    Intent(mContext, RestGalleryList::class.java).also {
                        it.putExtra("NO", item.poi_no)
                        it.putExtra("NAME", item.poi_name)
                        startActivity(it)
                    }
                } else {
                    ToastHelper.showToast(mContext, getString(R.string.s3859))
                }
            }
            // 매장정보 MORE - text T, F 분기: true 접기 상태
        } else if (v == v?.findViewById<LinearLayout>(R.id.ll_content_info_desc_more)) {
            // A selected "more" view means the text is collapsed: tapping expands it to the
            // measured nLineCnt and switches the label, while tapping again collapses it to three
            // lines with an ending ellipsis.
            if (itemView.findViewById<TextView>(R.id.tv_content_info_desc_more).isSelected) {
                itemView.findViewById<TextView>(R.id.tv_content_info_desc_more)?.apply {
                    this.isSelected = false
                    this.visibility = View.VISIBLE
                    this.text = getString(R.string.s998)
                }
                itemView.findViewById<TextView>(R.id.tv_content_info_desc)?.apply {
                   setLines(nLineCnt)
                    ellipsize = null
                }

            } else {
                itemView.findViewById<TextView>(R.id.tv_content_info_desc_more).apply {
                    isSelected  = true
                    visibility = View.VISIBLE
                    text = getString(R.string.s5431)
                }

                itemView.findViewById<TextView>(R.id.tv_content_info_desc).apply {
                    setLines(3)
                }

                itemView.findViewById<TextView>(R.id.tv_content_info_desc).apply {
                    ellipsize = TextUtils.TruncateAt.END
                }
            }

            // 베스트 상품 - MORE
        } else if (v == v?.findViewById<LinearLayout>(R.id.ll_best_goods_more)) {
            item?.let { item ->
                Intent(mContext, BestGoodsList::class.java).also {
                    it.putExtra("NO", item.poi_no)
                    startActivity(it)
                }

            }

            // 전화번호 클릭
        } else if (v == v?.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_phone)) {
            item?.let { item ->
                if (item.phone.isNotEmpty()) {
                    // Dial intent prefills the number with the "tel:" scheme and leaves the call
                    // to the user.
                    Intent(Intent.ACTION_DIAL).also {
                        it.data = Uri.parse("tel:" + item.phone)
                        startActivity(it)
                    }
                }
            }

            // 홈페이지 클릭
        } else if (v == v?.findViewById<LinearLayout>(R.id.ll_rest_info_business_hour_homepage)) {
            item?.let { item ->
                if (item.homepage.isNotEmpty()) {
                    Intent(Intent.ACTION_VIEW).also {
                        it.data = Uri.parse(item.homepage)
                        startActivity(it)
                    }
                }
            }

            // 클립 보드 > 오시는 길 주소 복사
        } else if (v == v?.findViewById<Button>(R.id.btn_go_to_address_clipboard)) {
            // The two clipboard buttons copy the displayed address and the local-language address
            // respectively.
            item?.let { item ->
                ClipboardManagerHelper.setClipboard(mContext, item.address)
            }

            // 클립 보드 > 오시는 길 현지 주소 복사
        } else if (v == v?.findViewById<Button>(R.id.btn_go_to_address_local_clipboard)) {
            item?.let { item ->
                ClipboardManagerHelper.setClipboard(mContext, item.address_local)
            }

            // 오시는 길 > 현지인에게 물어보자
        } else if (v == v?.findViewById<Button>(R.id.btn_go_to_ask_the_locals)) {
            ToastHelper.showToast(mContext, getString(R.string.s725))

            // 오시는 길 > 현재 장소 검색하기
        } else if (v == v?.findViewById<Button>(R.id.btn_go_to_current_location_search)) {
            // Hands the raw lat and lng strings to goGoogleMap without the unset-coordinate test
            // used by the static map.
            item?.let { item ->
                goGoogleMap(item.lat, item.lng)
            }

            // 오시는 길 > Static map 지도 리스트
        } else if (v == v?.findViewById<GoogleStaticMapView>(R.id.iv_go_to_static_map)) {
            item?.let { item ->
                if ((item.lat == "0.0" && item.lng == "0.0") || item.lat == "" || item.lng == "") {
                    // Same unset-coordinate rule as makeGoTo; valid coordinates open the map
                    // screen with this shop as a one-element list under "SHOP_LIST".
                    ToastHelper.showToast(mContext, getString(R.string.s5486))
                } else {
                    ArrayList<CommShopListItem>().also {
                        it.add(item)
                        Intent(mContext, CustomRestMap::class.java).also { mKt ->
                            mKt.putExtra("NAME", item.poi_name)
                            mKt.putExtra("SHOP_LIST", it)
                            startActivity(mKt)
                        }
                    }
                }
            }

            // 메인 탭 > 영업 정보 오늘영업시간 정보
        } else if (v == v?.findViewById<TextView>(R.id.tv_rest_info_business_hour_today)) {
            // The today tab redraws only the first day of mArrBusinessHourWeek.
            tabChange(0)
            setBusinessHour(0)

            // 메인 탭 > 영업 정보 달력
        }  else if (v == v?.findViewById<TextView>(R.id.tv_rest_info_business_hour_calendar)) {
            // The calendar tab redraws every day currently in mArrBusinessHourWeek.
            tabChange(2)
            setBusinessHour(2)
        }

    }
}
