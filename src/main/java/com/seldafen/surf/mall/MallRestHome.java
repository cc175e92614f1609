/*
 * Shows one mall's restaurant list, with a header for the mall itself, and lets the user narrow
 * that list by text search or by a choice made in RestFilter. onCreate reads the NO and NAME
 * extras and starts an asynchronous Retrofit request. onResponse stores three lists: mall info,
 * every shop, and parts. makeInfo then fills the header and shows the full list. A text search
 * builds mArrSearchShopList, and a RestFilter result builds mArrFilterShopList. Row buttons
 * resolve a tapped position against the filter list first, then the search list, then the full
 * list, so each mode change clears the lists it overrides. Favorite toggles finish in the base
 * class callbacks, which flip the is_tour_shop flag.
 */
package com.seldafen.surf.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText2;
import com.seldafen.surf.app.widget.VerticalSpaceItemDecoration;
import com.seldafen.surf.gourmet.CustomYouTubePlayer;
import com.seldafen.surf.gourmet.GpsUpdateListener;
import com.seldafen.surf.gourmet.RestRsvInfoInput2;
import com.seldafen.surf.imagemap.CustomMakeImageMap;
import com.seldafen.surf.mall.adapter.RestListAdapter;
import com.seldafen.surf.mall.adapter.item.MallRestHomeResponse;
import com.seldafen.surf.mall.adapter.item.PartListItem;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.HangulHelper;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.MyFusedLocationHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance acts as its own click, editor action, Retrofit, app bar offset and text-change
 * listener, so every handler below shares the same fields.
 */
public class MallRestHome extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        retrofit2.Callback<MallRestHomeResponse>, AppBarLayout.OnOffsetChangedListener, TextWatcher {

    /**
     * Holds shop_info from the response; only its first element is used, for the header and the
     * map button.
     */
    private ArrayList<CommShopListItem> mArrMallList;
    /**
     * Part list from the response, forwarded unchanged to RestFilter.
     */
    private ArrayList<PartListItem> mArrPartList;

    /**
     * Full shop list from the response and the source of every search and filter; replaced on each
     * response.
     */
    private ArrayList<CommShopListItem> mArrShopList;
    /**
     * Result of the last category, floor or initial-sound filter; when non-empty it takes
     * precedence in every position lookup.
     */
    private ArrayList<CommShopListItem> mArrFilterShopList;
    /**
     * Result of the last text search; used for position lookups only while the filter list is null
     * or empty.
     */
    private ArrayList<CommShopListItem> mArrSearchShopList;

    /**
     * First element of mArrMallList, set in makeInfo; stays null until a response arrives with a
     * non-empty shop_info.
     */
    private CommShopListItem mMallListItem;
    private RequestManager mRequestManager;

    private RecyclerView mRecyclerView;
    private RestListAdapter mAdapter;

    private LinearLayout mLl_CurrStatus;
    private FrameLayout mFl_YoutubeThumb;
    private ClearSearchEditText2 mClearSearchEditText;
    private TextView mTv_CurrStatusName, mTv_ListCnt, mTv_CollapsedTitle;
    private TextView mTv_Name, mTv_NameLocal, mTv_Distance, mTv_Empty;
    private ImageButton mIb_TourFavor, mIb_YouTube;
    private ImageView mIv_SkinPhoto, mIv_Dim, mIv_YouTubeThumb;
    private View mView_Progressbar;

    /**
     * Taken from the NO extra; sent as the POI number and passed on to RestFilter, the floor map
     * and the mall favorite call.
     */
    private String strNo = "";
    /**
     * Starts from the NAME extra and is overwritten with the POI name in makeInfo before it is
     * forwarded to RestFilter.
     */
    private String strName = "";
    /**
     * Set together with strFloorName from the RestFilter result; both are used only to label the
     * status bar.
     */
    private String strCategoryName = "";
    private String strFloorName = "";

    /**
     * Position of the last tapped row favorite. onCustomResponse reads it again to find the item
     * to flip, so it has to point into the same list when the reply arrives.
     */
    private int nValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 21 and above the status bar is made translucent, system bar backgrounds are
        // drawn, and the bar is tinted.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_mall_rest_home);

        // Views are bound before loadData runs, because its offline branch already uses
        // mView_Progressbar.
        initSearch();
        initTab();
        initView();

        // Without extras, strNo stays empty and the empty value is sent as the POI number.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strNo = bundle.getString("NO", "");
            strName = bundle.getString("NAME", "");
        }

        loadData();
    }

    private void initSearch() {
        mClearSearchEditText = (ClearSearchEditText2) findViewById(R.id.ClearSearchEditText_search_list);
        // Sets the keyboard's action to search, which is the action id that onEditorAction checks
        // for.
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        // The watcher only reacts when the text becomes empty; typing itself does not start a
        // search.
        mClearSearchEditText.edit_text.addTextChangedListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
    }

    private void initTab() {
        // All three tabs go to onClick, which opens RestFilter with a different TYPE for each.
        findViewById(R.id.ll_mall_rest_home_initial_sound_tab).setOnClickListener(this);
        findViewById(R.id.ll_mall_rest_home_category_tab).setOnClickListener(this);
        findViewById(R.id.ll_mall_rest_home_floor_tab).setOnClickListener(this);
    }

    private void initView() {
        // One Glide RequestManager, bound to this activity, loads the header images and is handed
        // to every RestListAdapter.
        mRequestManager = Glide.with(this);

        mView_Progressbar = findViewById(R.id.ProgressBar);

        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView_mall_rest_home);

        mFl_YoutubeThumb = (FrameLayout) findViewById(R.id.fl_mall_rest_home_youtube_thumbnail);

        mLl_CurrStatus = (LinearLayout) findViewById(R.id.ll_mall_rest_home_current_status);

        mTv_CollapsedTitle = (TextView) findViewById(R.id.tv_mall_rest_home_title);
        mTv_Name = (TextView) findViewById(R.id.tv_mall_rest_home_name);
        mTv_NameLocal = (TextView) findViewById(R.id.tv_mall_rest_home_name_local);
        mTv_Distance = (TextView) findViewById(R.id.tv_mall_rest_home_distance);

        mTv_CurrStatusName = (TextView) findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = (TextView) findViewById(R.id.tv_custom_current_status_list_cnt);

        mIb_TourFavor = (ImageButton) findViewById(R.id.ib_mall_rest_home_tour_favor);

        mIb_YouTube = (ImageButton) findViewById(R.id.ib_mall_rest_home_youtube);

        mIv_SkinPhoto = (ImageView) findViewById(R.id.iv_mall_rest_home_skin_photo);
        mIv_Dim = (ImageView) findViewById(R.id.iv_mall_rest_home_dim);

        mTv_Empty = (TextView) findViewById(R.id.tv_mall_rest_home_empty);

        mIv_YouTubeThumb = (ImageView) findViewById(R.id.iv_mall_rest_home_youtube_thumbnail);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration = new VerticalSpaceItemDecoration(this, LinearLayoutManager.VERTICAL,
                false, R.drawable.line_divider_cdcdcd);
        mRecyclerView.addItemDecoration(itemDecoration);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout_mall_rest_home);
        // Lets onOffsetChanged show the collapsed title only when the app bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(this);

        findViewById(R.id.ll_mall_rest_home_close).setOnClickListener(this);
        findViewById(R.id.btn_mall_rest_home_shopping_home).setOnClickListener(this);
        findViewById(R.id.btn_mall_rest_home_show_map).setOnClickListener(this);

        // Asks the helper to turn GPS on when the service is off; the request in loadData still
        // reads latitude and longitude from config.
        if (!config.checkGpsService(this)) {
            new MyFusedLocationHelper().turnGpsOn(this);
        }

        mIb_TourFavor.setOnClickListener(this);
        mIb_YouTube.setOnClickListener(this);
        mIv_YouTubeThumb.setOnClickListener(this);
    }

    /**
     * Sends the mall request only when the network is up; the reply arrives in onResponse or
     * onFailure.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService APIService = retrofit.create(APIService.class);

            AppController appController = new AppController();
            // The language code is upper-cased before it is sent.
            String strLang = appController.getLangCode(this).toUpperCase();
            String strMemberNo = config.getLoginInfo(this).getNo();
            String strAreaNo = config.getCityNo(this);
            String strAreaLang = config.getCityLang(this);
            String strLat = config.getLat(this);
            String strLng = config.getLng(this);

            String strPoiNo = strNo;
            String strRelatedCheck = "y";

            // Parameters are the POI number, language, member, area, area language, latitude,
            // longitude, an empty string, the related flag "y", and another empty string.
            Call<MallRestHomeResponse> responseCall = APIService.getMallRestHome(strPoiNo, strLang, strMemberNo, strAreaNo,
                    strAreaLang, strLat, strLng, "", strRelatedCheck, "");
            // enqueue runs asynchronously, and on Android Retrofit delivers the callback on the
            // main thread, so onResponse can touch views.
            responseCall.enqueue(this);
        } else {
            // When offline the progress view is hidden and a toast shown; every list stays null.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches the query as a substring. name_sort and name_sort_en are compared case-insensitively
     * and name_sort_jy as-is. For example, "cafe" matches a name_sort_en of "Blue Cafe". An empty
     * query matches every shop, because contains("") is true.
     */
    private void loadSearch() {
        // A new list object is built for each search rather than filtering the previous one in
        // place.
        mArrSearchShopList = new ArrayList<>();

        if (TypeHelper.isNullOrEmpty(mArrShopList)) {
        } else {
            for (int i = 0; i < mArrShopList.size(); i++) {
                if (mArrShopList.get(i).getName_sort().toLowerCase().contains(mClearSearchEditText.getCustomText().toLowerCase())
                        || mArrShopList.get(i).getName_sort_en().toLowerCase().contains(mClearSearchEditText.getCustomText().toLowerCase())
                        || mArrShopList.get(i).getName_sort_jy().contains(mClearSearchEditText.getCustomText())) {
                    mArrSearchShopList.add(mArrShopList.get(i));
                }
            }
        }

        // The status shows the match count; with no shops loaded it shows 0 and initList shows the
        // empty view.
        setCurrStatus(getString(R.string.s381), mArrSearchShopList.size());
        initList(mArrSearchShopList);
    }

    /**
     * Builds a new RestListAdapter for each call instead of updating the old one. A null or empty
     * list hides the RecyclerView and shows the empty text instead.
     */
    public void initList(ArrayList<CommShopListItem> arrList) {
        if (arrList != null && arrList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter = new RestListAdapter(this, R.layout.row_rest_list, arrList, false, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the mall list is null or empty, so the header and list stay blank.
     */
    private void makeInfo() {
        if (!TypeHelper.isNullOrEmpty(mArrMallList)) {
            mMallListItem = mArrMallList.get(0);
            strName = mMallListItem.getPoi_name();

            mTv_Name.setText(Html.fromHtml(mMallListItem.getPoi_name()));
            mTv_NameLocal.setText(Html.fromHtml(mMallListItem.getLocal_poi_name()));
            if (!TextUtils.isEmpty(mMallListItem.getRegion_name())) {
                StringBuilder region = new StringBuilder();
                // Html.fromHtml drops markup from the region name before its plain text is
                // appended. A distance of "1.2km" and a region of "<b>Center</b>" become "1.2km
                // Center".
                region.append(mMallListItem.getDistance_txt()).append(" ");
                region.append(Html.fromHtml(mMallListItem.getRegion_name()));

                mTv_Distance.setText(region.toString());
            } else {
                mTv_Distance.setText(mMallListItem.getDistance_txt());
            }

            // The dim layer is made visible only when a skin photo URL exists; otherwise its
            // visibility is left as it was.
            if (!TextUtils.isEmpty(mMallListItem.getFile_url())) {
                mIv_Dim.setVisibility(View.VISIBLE);
                mRequestManager.load(mMallListItem.getFile_url()).centerCrop().into(mIv_SkinPhoto);
            }

            if (!TextUtils.isEmpty(mMallListItem.getYoutube())) {
                mFl_YoutubeThumb.setVisibility(View.VISIBLE);
                // The thumbnail URL comes from formatting a string resource with the video id.
                String strYoutubeUrl = String.format(getString(R.string.youtube_thumbanil), mMallListItem.getYoutube());
                mRequestManager.load(strYoutubeUrl).into(mIv_YouTubeThumb);
            } else {
                mFl_YoutubeThumb.setVisibility(View.GONE);
            }

            // A value of "1" in is_tour_shop shows the mall favorite button as selected.
            mIb_TourFavor.setSelected(mMallListItem.getIs_tour_shop().equals("1"));

            // The header is only filled in here, so the full list is shown with the default status
            // label at the same time.
            setCurrStatus(getString(R.string.s38), mArrShopList.size());
            initList(mArrShopList);
        }
    }

    /**
     * Replaces every "#" in the count template with the number. A count of 12 turns each "#" into
     * "12".
     */
    private void setCurrStatus(String strCurrStatus, int nListCnt) {
        mLl_CurrStatus.setVisibility(View.VISIBLE);
        mTv_CurrStatusName.setText(strCurrStatus);

        String ListCnt = getString(R.string.s1864).replace("#", String.valueOf(nListCnt));
        mTv_ListCnt.setText(ListCnt);
    }

    /**
     * Category "1" returns to the full list and clears both derived lists, so position lookups
     * fall back to mArrShopList.
     */
    private void getCategoryRestList(String categoryNo) {
        if(categoryNo.equals("1")){

            if (!TypeHelper.isNullOrEmpty(mArrFilterShopList)) {
                mArrFilterShopList.clear();
            }
            if (mArrSearchShopList != null) {
                mArrSearchShopList.clear();
            }
            setCurrStatus(getString(R.string.s38), mArrShopList.size());
            initList(mArrShopList);

        } else {
            // Any other category keeps shops whose category_sm_no or category2_sm_no equals it.
            // For "5", a shop with "3" and "5" is kept.
            mArrFilterShopList = new ArrayList<>();
            if (TypeHelper.isNullOrEmpty(mArrShopList)) {
            } else {
                for (int i = 0; i < mArrShopList.size(); i++) {
                    CommShopListItem item = mArrShopList.get(i);

                    if (categoryNo.equals(item.getCategory_sm_no())
                            || categoryNo.equals(item.getCategory2_sm_no())) {
                        mArrFilterShopList.add(item);
                    }
                }
            }

            StringBuilder category = new StringBuilder();
            category.append(getString(R.string.s3666)).append(" : ").append(strCategoryName);
            setCurrStatus(category.toString(), mArrFilterShopList.size());
            initList(mArrFilterShopList);
        }
    }

    /**
     * Compares the keyword with one leading character: the English sort name for type 0,
     * name_sort_jy for 1, the Korean sort name for 2. Any other type leaves the character at 0, so
     * nothing matches. The match is exact and case-sensitive: "a" does not match "A".
     */
    private void getInitialSoundRestList(String keyword, int type) {
        mArrFilterShopList = new ArrayList<>();
        if (TypeHelper.isNullOrEmpty(mArrShopList)) {
        } else {
            for (int i = 0; i < mArrShopList.size(); i++) {
                CommShopListItem item = mArrShopList.get(i);
                char korean = 0;
                switch (type) {
                    case 0:
                        if (!TextUtils.isEmpty(item.getName_sort_en())) {
                            korean = item.getName_sort_en().charAt(0);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(item.getName_sort_jy())) {
                            korean = item.getName_sort_jy().charAt(0);
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(item.getName_sort_kr())) {
                            korean = item.getName_sort_kr().charAt(0);
                            // digits are compared as they are, Hangul by its initial consonant
                            if (!TypeHelper.isValidNumber(String.valueOf(korean))) {
                                korean = HangulHelper.getInitialSound(korean);
                            }
                        }
                        break;
                }
                // A character of 0 means the chosen sort name was empty, and that shop is skipped.
                if (korean != 0 && keyword.equals(String.valueOf(korean))) {
                    mArrFilterShopList.add(item);
                }
            }
        }

        // The label is a fixed three-script prefix followed by the selected keyword.
        setCurrStatus("A 가 あ : " + keyword, mArrFilterShopList.size());
        initList(mArrFilterShopList);
    }

    private void getFloorRestList(String floorNo) {
        mArrFilterShopList = new ArrayList<>();
        if (TypeHelper.isNullOrEmpty(mArrShopList)) {
        } else {
            for (int i = 0; i < mArrShopList.size(); i++) {
                CommShopListItem item = mArrShopList.get(i);

                // Keeps only shops whose upper_floor equals the chosen floor number exactly.
                if (floorNo.equals(item.getUpper_floor())) {
                    mArrFilterShopList.add(item);
                }
            }
        }

        StringBuilder floorName = new StringBuilder();
        floorName.append(getString(R.string.s3667)).append(" : ").append(strFloorName);
        setCurrStatus(floorName.toString(), mArrFilterShopList.size());
        initList(mArrFilterShopList);
    }

    /**
     * Opens the floor image map only when the shop's point is "1"; otherwise it shows a toast.
     */
    private void goCustomMakeImageMap(CommShopListItem item) {
        if(item.getPoint().equals("1")){
            Intent intent = new Intent(this, CustomMakeImageMap.class);
            intent.putExtra("NO", strNo);
            intent.putExtra("FLOOR_NO", item.getUpper_floor());

            StringBuilder floorName = new StringBuilder();
            // The floor label is the part name and the floor display name joined with a space.
            floorName.append(item.getPart_name()).append(" ").append(item.getFloor_display_name());
            intent.putExtra("FLOOR_NAME", floorName.toString());

            intent.putExtra("SUB_NO", item.getPoi_no());
            intent.putExtra("SUB_NAME", item.getName());
            startActivity(intent);
        }else {
            ToastHelper.showToast(this, getString(R.string.s1880));
        }
    }

    /**
     * Handles row buttons by view id. Each reads the row position from the view tag, which must be
     * an Integer, since the (int) cast unboxes it.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_rest_list_favor_rest:
                // Stored in a field so onCustomResponse can find the same row once the favorite
                // call returns.
                nValue = (int) v.getTag();

                // The first non-empty list wins: filter, then search, then full. After a category
                // filter with three results, tag 2 resolves to mArrFilterShopList.get(2).
                if (!TypeHelper.isNullOrEmpty(mArrFilterShopList)) {
                    setWishRest(mArrFilterShopList.get(nValue));
                } else if (!TypeHelper.isNullOrEmpty(mArrSearchShopList)) {
                    setWishRest(mArrSearchShopList.get(nValue));
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    setWishRest(mArrShopList.get(nValue));
                }
                break;
            case R.id.btn_rest_list_floor_map:
                int nIndex = (int) v.getTag();
                if (!TypeHelper.isNullOrEmpty(mArrFilterShopList)) {
                    goCustomMakeImageMap(mArrFilterShopList.get(nIndex));
                } else if (!TypeHelper.isNullOrEmpty(mArrSearchShopList)) {
                    goCustomMakeImageMap(mArrSearchShopList.get(nIndex));
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    goCustomMakeImageMap(mArrShopList.get(nIndex));
                }
                break;
            case R.id.btn_rest_list_rsv:
                // If all three lists are empty, item stays null and the intent carries a null
                // SHOP_INFO extra.
                CommShopListItem item = null;
                int nRsvIndex = (int) v.getTag();

                Intent intent = new Intent(this, RestRsvInfoInput2.class);

                if (!TypeHelper.isNullOrEmpty(mArrFilterShopList)) {
                    item = mArrFilterShopList.get(nRsvIndex);
                } else if (!TypeHelper.isNullOrEmpty(mArrSearchShopList)) {
                    item = mArrSearchShopList.get(nRsvIndex);
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    item = mArrShopList.get(nRsvIndex);
                }

                intent.putExtra("SHOP_INFO", item);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_clear_search:
                // Clearing the search hides the status, empties both derived lists and shows the
                // full list, like erasing the text does in onTextChanged.
                mClearSearchEditText.textClear();
                mLl_CurrStatus.setVisibility(View.GONE);
                if (mArrSearchShopList != null) {
                    mArrSearchShopList.clear();
                }
                if (mArrFilterShopList != null) {
                    mArrFilterShopList.clear();
                }
                initList(mArrShopList);
                break;
            case R.id.btn_custom_search:
                KeyboardHelper.hideKeyboard(this, v);
                // The filter list is emptied first so that lookups use the new search results
                // rather than an earlier filter.
                if (!TypeHelper.isNullOrEmpty(mArrFilterShopList)) {
                    mArrFilterShopList.clear();
                }
                loadSearch();
                break;

            case R.id.ib_mall_rest_home_youtube:
                Intent youtubeIntent = new Intent(this, CustomYouTubePlayer.class);
                // Plays the mall's video in the in-app player by its id.
                youtubeIntent.putExtra("VIDEO_ID", mMallListItem.getYoutube());
                startActivity(youtubeIntent);
                break;

            case R.id.iv_mall_rest_home_youtube_thumbnail:
                // The thumbnail opens the formatted video URL with ACTION_VIEW, so any app that
                // handles the URL can show it.
                String youtubeLogo = String.format(getString(R.string.youtube_url), mMallListItem.getYoutube());
                Intent youtubeLogoIntent = new Intent(Intent.ACTION_VIEW);
                youtubeLogoIntent.setData(Uri.parse(youtubeLogo));
                startActivity(youtubeLogoIntent);
                break;

            case R.id.ll_mall_rest_home_initial_sound_tab:
                // The three tabs differ only in TYPE: 1 here, 0 for category, 2 for floor. All
                // share request code 20. The lists go as Serializable ArrayList extras, so their
                // elements must be serializable at runtime.
                Intent notiIntent0 = new Intent(this, RestFilter.class);
                notiIntent0.putExtra("NO", strNo);
                notiIntent0.putExtra("NAME", strName);
                notiIntent0.putExtra("TYPE", 1);
                notiIntent0.putExtra("SHOP_LIST", mArrShopList);
                notiIntent0.putExtra("PART_LIST", mArrPartList);
                startActivityForResult(notiIntent0, 20);
                break;

            case R.id.ll_mall_rest_home_category_tab:
                Intent notiIntent1 = new Intent(this, RestFilter.class);
                notiIntent1.putExtra("NO", strNo);
                notiIntent1.putExtra("NAME", strName);
                notiIntent1.putExtra("TYPE", 0);
                notiIntent1.putExtra("SHOP_LIST", mArrShopList);
                notiIntent1.putExtra("PART_LIST", mArrPartList);
                startActivityForResult(notiIntent1, 20);
                break;

            case R.id.ll_mall_rest_home_floor_tab:
                Intent notiIntent2 = new Intent(this, RestFilter.class);
                notiIntent2.putExtra("NO", strNo);
                notiIntent2.putExtra("NAME", strName);
                notiIntent2.putExtra("TYPE", 2);
                notiIntent2.putExtra("SHOP_LIST", mArrShopList);
                notiIntent2.putExtra("PART_LIST", mArrPartList);
                startActivityForResult(notiIntent2, 20);
                break;

            case R.id.ll_mall_rest_home_close:
                finish();
                break;

            case R.id.btn_mall_rest_home_shopping_home:
                Intent notiIntent7 = new Intent(this, Launcher.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing Launcher to the front and removes the
                // activities above it; this screen then finishes.
                notiIntent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(notiIntent7);
                finish();
                break;

            case R.id.btn_mall_rest_home_show_map:
                // Nothing happens until the mall list has loaded.
                if (TypeHelper.isNullOrEmpty(mArrMallList)) {
                } else {
                    // A location counts as missing only when both coordinates are "0.0" or both
                    // are empty; a single empty value still opens the map.
                    if ((mArrMallList.get(0).getLat().equals("0.0")
                            && mArrMallList.get(0).getLng().equals("0.0"))
                            || (mArrMallList.get(0).getLat().equals("")
                            && mArrMallList.get(0).getLng().equals(""))
                    ) {
                        Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent notiIntent8 = new Intent(this, CustomShopMap.class);
                        notiIntent8.putExtra("NAME", "지도");
                        notiIntent8.putExtra("SHOP_LIST", mArrMallList);
                        startActivity(notiIntent8);
                    }
                }
                break;

            // Toggles the mall favorite for strNo; the result comes back in onCustomResponse2.
            case R.id.ib_mall_rest_home_tour_favor:
                if (mMallListItem != null) {
                    setWishShop(mMallListItem, strNo);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 is the RestFilter result. Each non-empty value runs its filter in order:
        // category, floor, then initial sound. If several are set, the last one decides the list
        // shown. If data is null, the exception is caught and the list is left unchanged.
        switch (requestCode) {
            case 20:
                try {
                    String categoryNo = data.getStringExtra("CATEGORY_NO");
                    strCategoryName = data.getStringExtra("CATEGORY_NAME");
                    String floorNo = data.getStringExtra("FLOOR_NO");
                    strFloorName = data.getStringExtra("FLOOR_NAME");
                    String initialSound = data.getStringExtra("NAME");
                    // Without a TYPE extra, -1 is passed, which matches no case in
                    // getInitialSoundRestList.
                    int nType = data.getIntExtra("TYPE", -1);

                    if (!TextUtils.isEmpty(categoryNo)) {
                        getCategoryRestList(categoryNo);
                    }

                    if (!TextUtils.isEmpty(floorNo)) {
                        getFloorRestList(floorNo);
                    }

                    if (!TextUtils.isEmpty(initialSound)) {
                        getInitialSoundRestList(initialSound, nType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 292:
                // Request code 292 re-runs the location permission check, with a listener that
                // does nothing.
                MyFusedLocationHelper myFusedLocationHelper = new MyFusedLocationHelper();
                myFusedLocationHelper.checkLocationPermission(this, new GpsUpdateListener() {
                    @Override
                    public void onGpsUpdated() {

                    }
                });
                break;
        }
    }

    @Override
    public void onResponse(Call<MallRestHomeResponse> call, Response<MallRestHomeResponse> response) {
        // The lists are reset to empty before the body is read. An unsuccessful reply therefore
        // leaves empty lists instead of null, and makeInfo is not called.
        mView_Progressbar.setVisibility(View.GONE);
        mArrMallList = new ArrayList<>();
        mArrShopList = new ArrayList<>();
        mArrPartList = new ArrayList<>();
        if (response.isSuccessful()) {
            MallRestHomeResponse apiResponse = response.body();
            if (apiResponse != null) {
                mArrMallList = apiResponse.getShop_info();
                mArrShopList = apiResponse.getSub_all_list();
                mArrPartList = apiResponse.getPart_list();

                makeInfo();
            }
        }
    }

    @Override
    public void onFailure(Call<MallRestHomeResponse> call, Throwable t) {
        // On failure only the progress view and a toast change; the lists keep their earlier
        // values, which are null on the first load.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String isWishState) {
        super.onCustomResponse(call, response, isWishState);
        if (response.isSuccessful()) {
            CodeItem codeItem = response.body();
            if (codeItem != null && codeItem.getCode().equals("200")) {
                CommShopListItem tempItem = null;
                if (!TypeHelper.isNullOrEmpty(mArrFilterShopList)) {
                    tempItem = mArrFilterShopList.get(nValue);
                } else if (!TypeHelper.isNullOrEmpty(mArrSearchShopList)) {
                    tempItem = mArrSearchShopList.get(nValue);
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    tempItem = mArrShopList.get(nValue);
                }

                if (tempItem != null) {
                    if (isWishState.equals("1")) {
                        tempItem.setIs_tour_shop("0");
                    } else {
                        tempItem.setIs_tour_shop("1");
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String tourFlag) {
        // Same flip as onCustomResponse, but for the mall's own flag, and the header button's
        // selected state is synced to the new value.
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem codeItem = response.body();
            if (codeItem != null && codeItem.getCode().equals("200")) {
                if (mMallListItem != null) {
                    if (tourFlag.equals("1")) {
                        mMallListItem.setIs_tour_shop("0");
                    } else {
                        mMallListItem.setIs_tour_shop("1");
                    }
                    mIb_TourFavor.setSelected(mMallListItem.getIs_tour_shop().equals("1"));
                }
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        // Passes the failure to the base handler, then hides the progress view.
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, int offset) {
        // The offset grows more negative as the bar collapses, and the difference is 0 only when
        // fully collapsed. With a range of 300, an offset of -300 shows the title and -299 hides
        // it.
        int nOffset = Math.abs(offset) - appBarLayout.getTotalScrollRange();
        if (nOffset == 0) {
            mTv_CollapsedTitle.setVisibility(View.VISIBLE);
            if (mMallListItem != null) {
                mTv_CollapsedTitle.setText(mMallListItem.getPoi_name());
            }
        } else {
            mTv_CollapsedTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(this, v);
            if (!TypeHelper.isNullOrEmpty(mArrFilterShopList)) {
                mArrFilterShopList.clear();
            }
            loadSearch();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            mLl_CurrStatus.setVisibility(View.GONE);
            if (mArrSearchShopList != null && mArrSearchShopList.size() > 0) {
                mArrSearchShopList.clear();
            }
            if (mArrFilterShopList != null) {
                mArrFilterShopList.clear();
            }
            initList(mArrShopList);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
