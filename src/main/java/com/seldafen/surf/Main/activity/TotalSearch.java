/*
 * Runs one search screen with four tabs (goods, shop, gourmet, brand) that share a single search
 * box and a single RecyclerView. A tab click, the search icon or the keyboard's search action sets
 * nType and strKeyword. changeTabLoad then highlights the tab, sets the hint and, when the keyword
 * is not empty, starts the matching Retrofit request. Each asynchronous callback hides the
 * progress view and either installs a new adapter or shows the empty-result text instead of the
 * list. Shop, mall and gourmet results are first grouped into category sections by
 * setSearchShopList, which builds them in the shared mArrSectionShop field.
 */
package com.seldafen.surf.Main.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.SearchBrandListAdapter;
import com.seldafen.surf.adapter.SearchGoodsListAdapter;
import com.seldafen.surf.adapter.SearchSectionGourmetListAdapter;
import com.seldafen.surf.adapter.SearchSectionMallListAdapter;
import com.seldafen.surf.adapter.SearchSectionShopListAdapter;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.adapter.item.SearchGoodsResponse;
import com.seldafen.surf.app.common.SortCategoryMdName;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.brand.adapter.item.BrandListItem;
import com.seldafen.surf.brand.adapter.item.BrandListResponse;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.SectionShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShopSearchResponse;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the search icon, clear button, tabs and move-top button, as the
 * editor-action listener of the search field, and as the OnFragmentClickListener target; only the
 * single-int onFragmentClick overload does anything.
 */
public class TotalSearch extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnFragmentClickListener {
    private ClearSearchEditText mClearSearchEditText;
    private View mView_Progressbar;
    private LinearLayout mLl_MoveTop;
    private TextView mTv_Empty;
    /**
     * Tab views sit in three parallel arrays of length 4 that initTab fills from the id arrays
     * below; index i of every array belongs to tab i, and that index is the value nType holds for
     * the tab.
     */
    private View[] mView_Tab = new View[4];
    private LinearLayout[] mLl_Tab = new LinearLayout[4];
    private TextView[] mTv_Tab = new TextView[4];

    /**
     * One RecyclerView serves every tab; each result replaces its adapter, and each section result
     * also replaces its layout manager.
     */
    private RecyclerView mRecyclerView;
    private RequestManager mRequestManager;
    /**
     * Set whenever a section list (shop, gourmet, mall) is shown; the scroll listeners read this
     * field when they run, so they use the most recently created manager.
     */
    private CustomGridManager mCustomGridManager;

    /**
     * Each callback first resets its list to an empty one, then on a successful response replaces
     * it with the body's list, which is null when the body is null.
     */
    private ArrayList<GoodsItem> mArrGoods; //상품
    private ArrayList<CommShopListItem> mArrShop; //숍리스트
    /**
     * Also the working list inside setSearchShopList for every grouped category, so a mall or
     * gourmet search replaces its contents too.
     */
    private ArrayList<SectionShopListItem> mArrSectionShop; //숍섹션리스트
    private ArrayList<CommShopListItem> mArrMall; //몰리스트
    private ArrayList<SectionShopListItem> mArrSectionMall; //몰섹션리스트
    private ArrayList<CommShopListItem> mArrGourmet; //고메리스트
    private ArrayList<SectionShopListItem> mArrSectionGourmet; //고메섹션리스트
    private ArrayList<BrandListItem> mArrBrand; //브랜드

    /**
     * Last submitted search text; while it is empty, changeTabLoad switches tabs without sending
     * any request.
     */
    private String strKeyword = "";
    /**
     * Selected tab as dispatched in changeTabLoad: 0 goods, 1 shop, 2 gourmet, 3 brand; any other
     * value matches no case there.
     */
    private int nType = 0;
    /**
     * Indicator view ids, in tab order; the order must match nLl_Tab and nTv_Tab because initTab
     * pairs the three arrays by index.
     */
    private int[] nView_Tab = {
            R.id.view_custom_tab6_1,
            R.id.view_custom_tab6_2,
            R.id.view_custom_tab6_3,
            R.id.view_custom_tab6_4
    };
    private int[] nLl_Tab = {
            R.id.ll_custom_tab6_1,
            R.id.ll_custom_tab6_2,
            R.id.ll_custom_tab6_3,
            R.id.ll_custom_tab6_4
    };
    private int[] nTv_Tab = {
            R.id.tv_custom_tab6_1,
            R.id.tv_custom_tab6_2,
            R.id.tv_custom_tab6_3,
            R.id.tv_custom_tab6_4
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 21 and above the status bar is made translucent, the window draws system bar
        // backgrounds, and the bar is tinted with color_ff7200.
        super.onCreate(savedInstanceState);
        //Status Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        // The layout must be set before the init methods below, since each of them looks up views
        // in it.
        setContentView(R.layout.activity_search_list);
        initToolbar4(0);
        setToolbarTitle(R.string.s619); //통합검색

        // initSearch and initTab bind the views that changeTabLoad uses, and initView installs the
        // list's first layout manager, so all three must run before the first load.
        initSearch();
        initTab();
        initView();

        // TYPE picks the starting tab (default 0) and KEYWORD the starting search (default empty);
        // without extras both keep their field defaults.
        Bundle extras = getIntent().getExtras(); //Activity간 데이터 넘기기(Bundle 사용)
        if (extras != null) {
            nType = extras.getInt("TYPE", 0); // intent type 확인
            strKeyword = extras.getString("KEYWORD", ""); //intent keyword 확인
            // Shows the incoming keyword in the box; tab clicks reuse strKeyword directly, while
            // the search icon and keyboard action read the box again.
            mClearSearchEditText.edit_text.setText(strKeyword); //검색 내용 set
        }
        // Runs the first load; with an empty KEYWORD only the tab highlight and hint are set and
        // no request is made.
        changeTabLoad();
    }

    /**
     * Makes the keyboard's action key a Search key routed to onEditorAction; the search icon and
     * clear button are routed to onClick.
     */
    private void initSearch(){
        mClearSearchEditText = (ClearSearchEditText) findViewById(R.id.ClearSearchEditText_search_list);
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
    }
    /**
     * Looks up each tab's indicator, container and label by index and makes every container
     * clickable; the labels of tabs 1 and 2 are replaced here, while tabs 0 and 3 keep the text
     * from the layout.
     */
    private void initTab(){
        for(int i=0; i<nView_Tab.length; i++){
            mView_Tab[i] = findViewById(nView_Tab[i]);

            mLl_Tab[i] = (LinearLayout) findViewById(nLl_Tab[i]);
            mTv_Tab[i] = (TextView) findViewById(nTv_Tab[i]);
            mLl_Tab[i].setOnClickListener(this);
        }
        mTv_Tab[1].setText(R.string.s3923);
        mTv_Tab[2].setText(R.string.s7310);
    }
    /**
     * Creates the Glide request manager tied to this activity for the goods adapter, binds the
     * list, move-top button and empty text, and starts the list with a vertical
     * LinearLayoutManager.
     */
    private void initView(){
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_search_list);
        mLl_MoveTop = (LinearLayout) findViewById(R.id.ll_search_list_move_top);
        mTv_Empty = (TextView) findViewById(R.id.tv_search_list_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mLl_MoveTop.setOnClickListener(this);
    }

    /**
     * First paints all four tabs as unselected (grey background, grey text, indicator visible),
     * then repaints only nTab as selected with a white background, dark text and its indicator
     * hidden; nTab must be 0 to 3 or the array access throws.
     */
    private void changeTab(int nTab){
        for(int i=0; i<nView_Tab.length; i++){
            mLl_Tab[i].setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
            mTv_Tab[i].setTextColor(getResources().getColor(R.color.color_888888));
            mView_Tab[i].setVisibility(View.VISIBLE);
        }
        mLl_Tab[nTab].setBackgroundColor(getResources().getColor(R.color.color_white));
        mTv_Tab[nTab].setTextColor(getResources().getColor(R.color.color_333333));
        mView_Tab[nTab].setVisibility(View.GONE);
    }
    /**
     * Sends the goods search with city number, upper-cased language code, city language, user
     * number and strKeyword; the progress view stays visible until one of the two callbacks runs.
     */
    private void loadGoodsSearch(){
        mView_Progressbar.setVisibility(View.VISIBLE);
        retrofit.create(APIService.class)
                .getSearchResultGoods(
                        config.getCityNo(this), //도시코드
                        new AppController().getLangCode(this).toUpperCase(), //언어코드(한국어 KO(기본값), 영어 EN, 중국어 CN, 일본어 JP)
                        config.getCityLang(this), //도시언어코드(한국어 KO(기본값), 영어 EN, 중국어 CN, 일본어 JP)
                        config.getLoginInfo(this).getNo(), //사용자고유번호(게스트 고유번호 : 000000)
                        strKeyword, //검색어(2글자 이상)
                        "goods" //검색 타입(상품 goods)
                ).enqueue(new Callback<SearchGoodsResponse>() {
                    @Override
                    public void onResponse(Call<SearchGoodsResponse> call, Response<SearchGoodsResponse> response) {
                        // Hidden first so it also disappears on an unsuccessful response, which
                        // leaves the list and empty text as they were.
                        mView_Progressbar.setVisibility(View.GONE);
                        mArrGoods = new ArrayList<>();

                        if(response.isSuccessful()){
                            SearchGoodsResponse resGoods = response.body();
                            // A null body gives a null list, and both null and an empty list take
                            // the empty-text branch below.
                            mArrGoods = resGoods != null ? resGoods.getList() : null;

                            if(!TypeHelper.isNullOrEmpty(mArrGoods)){
                                initGoodsList(mArrGoods);
                            }else{
                                // The list is hidden so results from an earlier search or tab do
                                // not stay visible under the message.
                                mTv_Empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                mTv_Empty.setText("검색한 상품이 없습니다.");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<SearchGoodsResponse> call, Throwable t) {
                        mView_Progressbar.setVisibility(View.GONE);
                        // On a network or parsing failure only a toast appears; the list from the
                        // previous load stays on screen.
                        ToastHelper.showToast(TotalSearch.this, getString(R.string.s5143));
                        t.printStackTrace();
                    }
                });
    }
    /**
     * Same request pattern as the goods search, plus the stored latitude and longitude and search
     * type shop; the flat response is grouped into category sections before display.
     */
    private void loadShopSearch(){
        mView_Progressbar.setVisibility(View.VISIBLE);
        retrofit.create(APIService.class)
                .getSearchResultShop(
                        config.getCityNo(this), //도시코드
                        new AppController().getLangCode(this).toUpperCase(), //언어코드(한국어 KO(기본값), 영어 EN, 중국어 CN, 일본어 JP)
                        config.getCityLang(this), //도시언어코드(한국어 KO(기본값), 영어 EN, 중국어 CN, 일본어 JP)
                        config.getLoginInfo(this).getNo(), //사용자고유번호(게스트 고유번호 : 000000)
                        strKeyword, //검색어(2글자 이상)
                        config.getLat(this),
                        config.getLng(this),
                        "shop" //검색 타입(상품 shop)
                ).enqueue(new Callback<ShopSearchResponse>() {
                    @Override
                    public void onResponse(Call<ShopSearchResponse> call, Response<ShopSearchResponse> response) {
                        mView_Progressbar.setVisibility(View.GONE);
                        mArrShop = new ArrayList<>();
                        mArrSectionShop = new ArrayList<>();

                        if(response.isSuccessful()){
                            ShopSearchResponse resShop = response.body();
                            mArrShop = resShop != null ? resShop.getList() : null;

                            if(!TypeHelper.isNullOrEmpty(mArrShop)){
                                // Groups the flat list by category number; for example, three
                                // shops in categories 10, 20 and 10 become two sections.
                                mArrSectionShop = setSearchShopList(mArrShop);
                                initShopList(mArrSectionShop);
                            }else{
                                mTv_Empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                mTv_Empty.setText(R.string.s7229); //검색한 숍이 없습니다
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ShopSearchResponse> call, Throwable t) {
                        mView_Progressbar.setVisibility(View.GONE);
                        ToastHelper.showToast(TotalSearch.this, getString(R.string.s5143));
                        t.printStackTrace();
                    }
                });
    }
    /**
     * Calls the same getSearchResultShop endpoint as loadShopSearch but with type mall, and shows
     * the grouped result through the mall adapter.
     */
    private void loadMallSearch(){
        mView_Progressbar.setVisibility(View.VISIBLE);
        retrofit.create(APIService.class)
                .getSearchResultShop(
                        config.getCityNo(this), //도시코드
                        new AppController().getLangCode(this).toUpperCase(), //언어코드(한국어 KO(기본값), 영어 EN, 중국어 CN, 일본어 JP)
                        config.getCityLang(this), //도시언어코드(한국어 KO(기본값), 영어 EN, 중국어 CN, 일본어 JP)
                        config.getLoginInfo(this).getNo(), //사용자고유번호(게스트 고유번호 : 000000)
                        strKeyword, //검색어(2글자 이상)
                        config.getLat(this),
                        config.getLng(this),
                        "mall" //검색 타입(상품 mall)
                ).enqueue(new Callback<ShopSearchResponse>() {
                    @Override
                    public void onResponse(Call<ShopSearchResponse> call, Response<ShopSearchResponse> response) {
                        mView_Progressbar.setVisibility(View.GONE);
                        mArrMall = new ArrayList<>();
                        mArrSectionMall = new ArrayList<>();

                        if(response.isSuccessful()){
                            ShopSearchResponse resMall = response.body();
                            mArrMall = resMall != null ? resMall.getList() : null;

                            if(!TypeHelper.isNullOrEmpty(mArrMall)){
                                mArrSectionMall = setSearchShopList(mArrMall);
                                initMallList(mArrSectionMall);

                            }else{
                                mTv_Empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                mTv_Empty.setText(R.string.s7230); //검색한 몰이 없습니다
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ShopSearchResponse> call, Throwable t) {
                        mView_Progressbar.setVisibility(View.GONE);
                        ToastHelper.showToast(TotalSearch.this, getString(R.string.s5143));
                        t.printStackTrace();
                    }
                });
    }
    /**
     * Puts strKeyword into exactly one of two parameters: a keyword accepted by
     * TypeHelper.isValidNumber is sent as wsCode with empty search text, and any other keyword is
     * sent as search text with an empty wsCode.
     */
    private void loadGourmetSearch(){
        mView_Progressbar.setVisibility(View.VISIBLE);

        APIService mService = retrofit.create(APIService.class);
        String wsCode; //키워드를 입력값을 분리하기 위해서 선언
        String search_txt; //키워드를 입력값을 분리하기 위해서 선언

        //검색어가 번호이면 음식점 번호 탐색용으로 활용하기 위해서
        if(TypeHelper.isValidNumber(strKeyword)){
            wsCode = strKeyword;
        }else{
            wsCode = "";
        }
        // 검색어가 문자열이면 검색용으로 활용하기 위해서
        if(TextUtils.isEmpty(wsCode)){
            search_txt = strKeyword;
        }else{
            search_txt ="";
        }

        mService.getSearchResultGourmet(
                config.getCityNo(this), //지역코드(도시코드)
                new AppController().getLangCode(this).toUpperCase(), //언어코드
                config.getCityLang(this), //도시언어코드
                config.getLoginInfo(this).getNo(), //멤버코드 게스트 000000
                search_txt, //검색어
                config.getLat(this),
                config.getLng(this),
                "rest",
                wsCode //음식점 번호
        ).enqueue(new Callback<ShopSearchResponse>() {
            @Override
            public void onResponse(Call<ShopSearchResponse> call, Response<ShopSearchResponse> response) {
                mView_Progressbar.setVisibility(View.GONE);
                // Only this callback hides the keyboard when results arrive; on the other tabs the
                // keyboard is hidden only when the search is submitted.
                KeyboardHelper.hideKeyboard(TotalSearch.this, mClearSearchEditText.edit_text);
                mArrGourmet = new ArrayList<>();
                mArrSectionGourmet = new ArrayList<>();

                if(response.isSuccessful()){
                    ShopSearchResponse resGourmet = response.body();
                    mArrGourmet = resGourmet != null ? resGourmet.getList() : null;

                    if(!TypeHelper.isNullOrEmpty(mArrGourmet)){
                        mArrSectionGourmet = setSearchShopList(mArrGourmet);
                        initGourmetList(mArrSectionGourmet);
                    }else{
                        mTv_Empty.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        mTv_Empty.setText("검색한 맛집이 없습니다");
                    }
                }
            }
            @Override
            public void onFailure(Call<ShopSearchResponse> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                ToastHelper.showToast(TotalSearch.this, getString(R.string.s5143));
                t.printStackTrace();
            }
        });
    }
    /**
     * Brand search sends no location, and its results go straight to the brand adapter without
     * grouping.
     */
    private void loadBrandSearch(){
        mView_Progressbar.setVisibility(View.VISIBLE);
        retrofit.create(APIService.class)
                .getSearchResultBrand(
                        config.getCityNo(this), //도시코드
                        new AppController().getLangCode(this).toUpperCase(), //언어코드(한국어 KO(기본값), 영어 EN, 중국어 CN, 일본어 JP)
                        config.getCityLang(this), //도시언어코드(한국어 KO(기본값), 영어 EN, 중국어 CN, 일본어 JP)
                        config.getLoginInfo(this).getNo(), //사용자고유번호(게스트 고유번호 : 000000)
                        strKeyword, //검색어(2글자 이상)
                        "brand" //검색 타입(상품 brand)
                ).enqueue(new Callback<BrandListResponse>() {
                    @Override
                    public void onResponse(Call<BrandListResponse> call, Response<BrandListResponse> response) {
                        mView_Progressbar.setVisibility(View.GONE);
                        mArrBrand = new ArrayList<>();

                        if(response.isSuccessful()){
                            BrandListResponse resBrand = response.body();
                            mArrBrand = resBrand != null ? resBrand.getList() : null;

                            if(!TypeHelper.isNullOrEmpty(mArrBrand)){
                                initBrandList(mArrBrand);
                            }else{
                                mTv_Empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                mTv_Empty.setText(R.string.s7231);//"검색한 브랜드가 없습니다."
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<BrandListResponse> call, Throwable t) {
                        mView_Progressbar.setVisibility(View.GONE);
                        t.printStackTrace();
                        ToastHelper.showToast(TotalSearch.this, getString(R.string.s5143));
                    }
                });
    }

    /**
     * Starts a new section from one item, taking the section's number and name from that item's
     * category, and appends it to mArrSectionShop, which must already hold a list.
     */
    private void setSectionShop(CommShopListItem item){
        ArrayList<CommShopListItem> arr = new ArrayList<>();
        arr.add(item);
        SectionShopListItem shopListItem = new SectionShopListItem(item.getCategory_md_no(), item.getCategory_md_name(), arr);
        mArrSectionShop.add(shopListItem);
    }
    /**
     * Groups items by category number into sections in first-seen order, drops items whose
     * category name is empty, sorts the sections with SortCategoryMdName and returns the
     * mArrSectionShop field itself. Example: A(10, Cafe), B(20, Bar), C(10, Cafe), D(30, empty
     * name) give section 10 holding A and C and section 20 holding B; D appears in neither.
     */
    private ArrayList<SectionShopListItem> setSearchShopList(ArrayList<CommShopListItem> arr){

        // With an empty input the field is not reset, so whatever sections it already held are
        // returned.
        if(arr.size() > 0){
            mArrSectionShop = new ArrayList<>();
            for(int i=0; i < arr.size(); i++){
                CommShopListItem item = arr.get(i);
                if(!TextUtils.isEmpty(item.getCategory_md_name())){
                    // The first item, or any item seen while no section exists yet, starts a new
                    // section; every other item is matched by a linear scan over the existing
                    // sections.
                    if(i != 0){
                        if(mArrSectionShop.size() != 0){
                            boolean isSame = false;
                            int position = 0;
                            for(int a=0; a<mArrSectionShop.size(); a++){
                                // Items are matched by category number, not by name, so two
                                // numbers that share a name stay in separate sections.
                                if(mArrSectionShop.get(a).getCategory_md_no().equals(item.getCategory_md_no())){
                                    isSame = true;
                                    position = a;
                                    // A section is created only when no match exists, so each
                                    // number has at most one section and the first match is the
                                    // only one.
                                    break;
                                }
                            }
                            if(isSame){
                                mArrSectionShop.get(position).getArrShop().add(item);
                            }else{
                                setSectionShop(item);
                            }
                        }else{
                            setSectionShop(item);
                        }
                    }else{
                        setSectionShop(item);
                    }
                }
            }
        }

        // Sorting happens after grouping, so items keep their input order inside a section while
        // the sections are reordered by the comparator.
        if(mArrSectionShop != null && mArrSectionShop.size() > 0){
            Collections.sort(mArrSectionShop, new SortCategoryMdName());
        }
        return mArrSectionShop;
    }
    /**
     * Installs the goods adapter with the Glide manager; the layout manager is left unchanged, so
     * it is the vertical LinearLayoutManager until a section list has replaced it with a
     * CustomGridManager.
     */
    private void initGoodsList(ArrayList<GoodsItem> arr){
        if(arr.size() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            SearchGoodsListAdapter adapter = new SearchGoodsListAdapter(this, 0, arr, mRequestManager);
            mRecyclerView.setAdapter(adapter);
        }else{
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setText(R.string.s7228);
        }
    }
    /**
     * Builds the section adapter, then a one-span CustomGridManager that takes that adapter, and
     * adds a scroll listener that shows or hides the move-top button.
     */
    private void initShopList(ArrayList<SectionShopListItem> arr){
        if(arr.size() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            SearchSectionShopListAdapter adapter = new SearchSectionShopListAdapter(this, R.layout.row_shop_mall_search_section, arr);
            mRecyclerView.setAdapter(adapter);
            // The adapter is created first because the manager's constructor takes it; storing the
            // manager in the field is what lets the scroll listener query it.
            mCustomGridManager = new CustomGridManager(this, 1, adapter);
            mRecyclerView.setLayoutManager(mCustomGridManager);
            // A listener is added on every call and earlier ones are not removed; each reads
            // mCustomGridManager when it runs rather than a manager captured at creation.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // While position 0 is the first visible item the list is at its top, so the
                    // move-top button is hidden; any later first position shows it.
                    if(mCustomGridManager.findFirstVisibleItemPosition() == 0){
                        mLl_MoveTop.setVisibility(View.GONE);
                    }else{
                        mLl_MoveTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setText(R.string.s7229); //검색한 숍이 없습니다
        }
    }
    /**
     * Same display steps as initShopList, using the gourmet section adapter and its own
     * empty-result text.
     */
    private void initGourmetList(ArrayList<SectionShopListItem> arr){
        if(arr.size() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            SearchSectionGourmetListAdapter adapter = new SearchSectionGourmetListAdapter(this, R.layout.row_shop_mall_search_section, arr);
            mRecyclerView.setAdapter(adapter);
            mCustomGridManager = new CustomGridManager(this, 1, adapter);
            mRecyclerView.setLayoutManager(mCustomGridManager);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if(mCustomGridManager.findFirstVisibleItemPosition() == 0){
                        mLl_MoveTop.setVisibility(View.GONE);
                    }else{
                        mLl_MoveTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setText(R.string.s7433); //검색한 맛집이 없습니다
        }
    }
    /**
     * Same display steps as initShopList, using the mall section adapter and its own empty-result
     * text.
     */
    private void initMallList(ArrayList<SectionShopListItem> arr){
        if(arr.size() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            SearchSectionMallListAdapter adapter = new SearchSectionMallListAdapter(this, R.layout.row_shop_mall_search_section, arr);
            mRecyclerView.setAdapter(adapter);
            mCustomGridManager = new CustomGridManager(this, 1, adapter);
            mRecyclerView.setLayoutManager(mCustomGridManager);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if(mCustomGridManager.findFirstVisibleItemPosition() == 0){
                        mLl_MoveTop.setVisibility(View.GONE);
                    }else{
                        mLl_MoveTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setText(R.string.s7230); //검색한 몰이 없습니다
        }
    }
    /**
     * Installs the brand adapter on the current layout manager; no scroll listener is added here.
     */
    private void initBrandList(ArrayList<BrandListItem> arr){
        if(arr.size() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            SearchBrandListAdapter adapter = new SearchBrandListAdapter(this, arr);
            mRecyclerView.setAdapter(adapter);
        }else{
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setText(R.string.s7231);//"검색한 브랜드가 없습니다."
        }
    }

    /**
     * For the tab in nType, sets its hint, highlights it through changeTab and requests only when
     * strKeyword is not empty, so switching tabs runs the current keyword in the new category. A
     * value outside 0 to 3 matches no case and changes nothing.
     */
    private void changeTabLoad(){
        switch (nType) {
            case 0:
                //상품
                mClearSearchEditText.edit_text.setHint(getString(R.string.s7291));
                changeTab(nType);
                if (!TextUtils.isEmpty(strKeyword)) {
                    loadGoodsSearch();
                }
                break;
            case 1:
                //숍
                mClearSearchEditText.edit_text.setHint(R.string.s5768);
                changeTab(nType);
                if (!TextUtils.isEmpty(strKeyword)) {
                    loadShopSearch();
                }
                break;
            case 2:
                //고메
                mClearSearchEditText.edit_text.setHint(R.string.s7348);
                changeTab(nType);
                if (!TextUtils.isEmpty(strKeyword)) {
                    loadGourmetSearch();
                }
                break;
            case 3:
                //브랜드
                mClearSearchEditText.edit_text.setHint(R.string.s5778);
                changeTab(nType);
                if (!TextUtils.isEmpty(strKeyword)) {
                    loadBrandSearch();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_custom_search_search:
                // The icon path has no two-character minimum; an empty box only updates the tab
                // and hint, because changeTabLoad skips the request.
                strKeyword = mClearSearchEditText.getCustomText();

                // A keyword accepted as a number moves to the gourmet tab, where loadGourmetSearch
                // sends it as the restaurant number.
                if(TypeHelper.isValidNumber(strKeyword)){
                    nType = 2;
                }
                // Hides the keyboard before the load, so it is closed while the new results are
                // fetched.
                KeyboardHelper.hideKeyboard(this, view);
                changeTabLoad();
                break;
            case R.id.btn_custom_search_clear:
                mClearSearchEditText.textClear();
                break;
            case R.id.ll_search_list_move_top:
                // Uses whichever layout manager is installed, either the grid or the linear one.
                mRecyclerView.getLayoutManager().scrollToPosition(0);
                break;
            // Tab clicks leave strKeyword unchanged and only set nType, so the same keyword is
            // searched in the chosen category.
            case R.id.ll_custom_tab6_1:
                nType = 0;
                changeTabLoad();
                break;
            case R.id.ll_custom_tab6_2:
                nType = 1;
                changeTabLoad();
                break;
            case R.id.ll_custom_tab6_3:
                nType = 2;
                changeTabLoad();
                break;
            case R.id.ll_custom_tab6_4:
                nType = 3;
                changeTabLoad();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            KeyboardHelper.hideKeyboard(this, v);
            strKeyword = mClearSearchEditText.getCustomText();

            // Keywords shorter than two characters get a toast and no request: "a" is refused,
            // while "ab" is searched.
            if(strKeyword.length() >= 2){
                if(TypeHelper.isValidNumber(strKeyword)){
                    nType = 2;
                }
                changeTabLoad();
            }else{
                ToastHelper.showToast(this, getString(R.string.s7242));
            }
        }
        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs.
        return false;
    }

    /**
     * Shows the move-top button and scrolls to the item after nPos; for example, nPos 2 scrolls to
     * position 3.
     */
    @Override
    public void onFragmentClick(int nPos) {
        mLl_MoveTop.setVisibility(View.VISIBLE);
        mRecyclerView.getLayoutManager().scrollToPosition(nPos+1);
    }
    /**
     * The remaining overloads are required by OnFragmentClickListener and do nothing on this
     * screen.
     */
    @Override
    public void onFragmentClick(String CODE, String PARAM) {}
    @Override
    public void onFragmentClick(int position, String... PARAMS) {}
    @Override
    public void onFragmentClick(int position, Object NO) {}
    @Override
    public void onFragmentClick(int position, int TYPE) {}
    @Override
    public void onFragmentClick(String title, ArrayList<CustomPictureItem> arr) {}
    @Override
    public void onFragmentClick(int position, int TYPE, Object NO) {}
}
