/*
 * Shows the best-selling goods for one shop, whose number comes from the "NO" extra, and lets the
 * user filter, sort, re-lay out and wish-list them. onCreate binds the views and then calls
 * loadData, whose Retrofit callback fills the shop header through makeInfo and the goods through
 * initList. The full server list stays in mArrGoods, and each filter builds a new list for
 * initList, which records it in mArrShowGoods and builds a fresh adapter for the layout chosen in
 * nType. Tapping a goods favour button opens InsertInTourPopup with request 110. Its result marks
 * the goods as wished and raises a CDialog, and the answer in onDialogClick either opens TourInfo
 * or closes this screen.
 */
package com.seldafen.surf.goods;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.InsertInTourPopup;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortRankingGoods;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter2;
import com.seldafen.surf.fragment.adapter.GoodsGrid2ByShopAdapter;
import com.seldafen.surf.fragment.adapter.GoodsGrid3ByShopAdapter;
import com.seldafen.surf.fragment.adapter.GoodsGridByShopAdapter;
import com.seldafen.surf.fragment.adapter.GoodsListByShopAdapter;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.CategoryList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.GoodsByShopResponse;
import com.seldafen.surf.tour.TourInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 베스트 상품 목록 화면
 */
public class BestGoodsList extends BaseActivity implements
        View.OnClickListener,
        CDialog.CDialogListener,
        OnPopupWindowClickListener {

    private RequestManager mRequestManager; // 글라이드
    private RecyclerView mRecyclerView;     // 상품 더 보기 리스트 뷰
    private View mView_Progressbar;         // 프로그레스바

    private TextView mTv_Name;                  // 상단 팝업 - 제목
    private TextView mTv_NameLocal;             // 상단 팝업 - 국가 언어별 제목
    private TextView mTv_Phone;                 // 상단 팝업 - 전화번호
    private TextView mTv_Distance;              // 상단 팝업 - 상품별 거리
    private ImageView mIv_TaxFree;              // 상단 팝업 - 텍스 프리
    private ImageView mIv_Card;                 // 상단 팝업 - 카드
    private ImageView mIv_WeChatPay;            // 상단 팝업 - 위챗 페이
    private ImageView mIv_AliPay;               // 상단 팝업 - 알리 페이
    private ImageView mIv_UnionPay;             // 상단 팝업 - 유니온 페이

    /**
     * Taken from the first entry of the response's shop info list and read by makeInfo.
     */
    private CommShopListItem mShopListItem;     // 매장 객체
    /**
     * Set only from the request-110 result and passed on to TourInfo when the user answers yes in
     * the dialog.
     */
    private TourListItem mTourListItem;         // 투어 리스트 객체

    /**
     * Stays null when the intent has no extras; becomes "" when extras exist but lack "NO".
     */
    private String strPoiNo;                    // 가맹점 번호
    /**
     * Holds the complete list from the server. The ranking sort reorders this list in place, and
     * every filter reads from it.
     */
    private ArrayList<GoodsItem> mArrGoods = new ArrayList<GoodsItem>();     // 상품리스트 객체
    /**
     * Same reference as the list last given to initList, so adapter positions match its indexes;
     * onClickHandler looks up goods by those positions.
     */
    private ArrayList<GoodsItem> mArrShowGoods = new ArrayList<GoodsItem>(); // 화면에 표시 중인 상품리스트 객체
    /**
     * Built from the loaded goods and handed to CategoryList as the "CATEGORY" extra.
     */
    private ArrayList<CommItem> mArrGoodsCategory;   // 상품 카테고리 리스트 객체

    /**
     * Last category chosen in CategoryList; sent back as "CATEGORY_NO" when that screen is opened
     * again.
     */
    private String strCategory_md_no = "";      // 상품 카테고리 번호
    private TextView mTv_Sort;                  // 상품 정렬 텍스트뷰

    private GoodsListByShopAdapter mAdapter; // 상품 리스트 어댑터
    private GoodsGridByShopAdapter mGridAdapter; // 상품 그리드 어댑터
    private GoodsGrid2ByShopAdapter mGrid2Adapter; // 상품 그리드 어댑터
    private GoodsGrid3ByShopAdapter mGrid3Adapter; // 상품 그리드 어댑터

    private ImageButton mIb_SortType;           // 상품 보기 형식 버튼
    /**
     * 0 is the line list, and 1, 2 and 3 are grids with that many columns. It picks both the
     * adapter in initList and the adapter refreshed after a wish result.
     */
    private int nType = 0;                      // 상품 보기 형식 구분

    private GridLayoutManager mGridLayoutManager;   // 리스트 레이아웃 매니저

    /**
     * The views must be bound before loadData, because its asynchronous callback writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 롤리팝 이상이면 상태표시줄 색상 변경
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_goods_list_by_shop);

        initView();
        initTab();

        // The shop number must be read before loadData, which sends it in the request.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strPoiNo = extras.getString("NO", "");
        }


        loadData();
    }

    /**
     * 화면 뷰 설정
     */
    private void initView() {
        mRequestManager = Glide.with(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_goods_list_by_shop);
        mView_Progressbar = findViewById(R.id.view_progress_bar);

        mTv_Name = (TextView) findViewById(R.id.tv_goods_list_by_shop_name);
        mTv_NameLocal = (TextView) findViewById(R.id.tv_goods_list_by_shop_name_local);
        mTv_Phone = (TextView) findViewById(R.id.tv_goods_list_by_shop_business_hour);
        mTv_Distance = (TextView) findViewById(R.id.tv_goods_list_by_shop_distance);
        mIv_TaxFree = (ImageView) findViewById(R.id.iv_goods_list_by_shop_tax) ;
        mIv_Card = (ImageView) findViewById(R.id.iv_goods_list_by_shop_card) ;
        mIv_AliPay = (ImageView) findViewById(R.id.iv_goods_list_by_shop_alipay) ;
        mIv_WeChatPay = (ImageView) findViewById(R.id.iv_goods_list_by_shop_wechatpay) ;
        mIv_UnionPay = (ImageView) findViewById(R.id.iv_goods_list_by_shop_unionpay) ;

        findViewById(R.id.ib_goods_list_by_shop_close).setOnClickListener(this);

        // Starts with a single column to match the default nType of 0.
        mGridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    /**
     * 탭 정리
     */
    private void initTab() {
        findViewById(R.id.ll_custom_tab_1).setOnClickListener(this);
        findViewById(R.id.ll_custom_tab_2).setOnClickListener(this);
        mTv_Sort = (TextView) findViewById(R.id.tv_custom_tab_2);

        mIb_SortType = (ImageButton) findViewById(R.id.ib_custom_tab_sort_type);
        mIb_SortType.setOnClickListener(this);

    }

    /**
     * 매장 정보와 상품 데이터 가져오기
     */
    private void loadData() {

        // The request carries the shop number, the upper-cased language code, the login number,
        // the city and its language, the literal 1 and the current coordinates.
        APIService service = retrofit.create(APIService.class);
        Call<GoodsByShopResponse> call = service.getBestItemList(strPoiNo,
                new AppController().getLangCode(this).toUpperCase(),
                config.getLoginInfo(this).getNo(),
                config.getCityNo(this),
                config.getCityLang(this),
                1, config.getLat(this), config.getLng(this));
        call.enqueue(new Callback<GoodsByShopResponse>() {
            @Override
            public void onResponse(Call<GoodsByShopResponse> call, Response<GoodsByShopResponse> response) {

                // The progress bar is hidden whether the call succeeds or fails, so it never stays
                // on screen.
                mView_Progressbar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    GoodsByShopResponse responseBody = response.body();

                    // An unsuccessful status or an empty body leaves the screen unfilled with no
                    // message; only a transport failure shows a toast.
                    if (responseBody != null) {
                        mShopListItem = responseBody.getShop_info().get(0);
                        mArrGoods = responseBody.getList();
                        mArrGoodsCategory = new ArrayList<CommItem>();
                        // The category list is derived from the goods just received, so it only
                        // offers categories that have goods.
                        mArrGoodsCategory = getCategory2(mArrGoods);

                        // 상단 팝업 정의
                        makeInfo(mShopListItem);

                        // 상품 리스트 정의
                        initList(mArrGoods);
                    }
                }
            }

            @Override
            public void onFailure(Call<GoodsByShopResponse> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                Toast.makeText(BestGoodsList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 상단 팝업 데이터 정의
     */
    private void makeInfo(CommShopListItem item) {
        // Names go through Html.fromHtml, so markup and entities in the server text are rendered,
        // not shown raw.
        mTv_Name.setText(Html.fromHtml(item.getShop_name()));
        mTv_NameLocal.setText(Html.fromHtml(item.getShop_name_local()));
        mTv_Phone.setText(item.getPhone());
        mTv_Distance.setText(item.getDistance_txt());
        // Each payment or tax icon is selected only when its flag is exactly "1"; any other string
        // leaves the icon unselected.
        mIv_TaxFree.setSelected(item.getIs_tax().equals("1"));
        mIv_Card.setSelected(item.getIs_card().equals("1"));
        mIv_WeChatPay.setSelected(item.getUse_wechatpay().equals("1"));
        mIv_AliPay.setSelected(item.getUse_alipay().equals("1"));
        mIv_UnionPay.setSelected(item.getUse_unionpay().equals("1"));
    }

    // 그리드의 컬럼 수를 변경
    private void setGridLayoutManager(int spanCount) {
        // A new manager is built on each call because the column count is fixed when a
        // GridLayoutManager is created.
        mGridLayoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    /**
     * 상품 리스트 정의
     *
     * @param arrGoods 리스트
     */
    private void initList(ArrayList<GoodsItem> arrGoods) {
        // An empty list changes nothing, so a filter with no matches leaves the previous goods and
        // mArrShowGoods on screen.
        if (arrGoods.size() > 0) {
            // The reference is stored, not a copy, so later changes to that list show up in
            // mArrShowGoods too.
            mArrShowGoods = arrGoods;
            // Every call builds a new adapter over the given list, so switching layout or filter
            // always resets scrolling to a fresh adapter.
            switch (nType) {
                case 0: // 리스트
                    setGridLayoutManager(1);
                    mAdapter = new GoodsListByShopAdapter(this, R.layout.row_goods_list_by_shop, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mAdapter);
                    break;
                case 1: // 그리드 1단
                    setGridLayoutManager(1);
                    mGridAdapter = new GoodsGridByShopAdapter(this, R.layout.row_goods_grid, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGridAdapter);
                    break;
                case 2: // 그리드 2단
                    setGridLayoutManager(2);
                    mGrid2Adapter = new GoodsGrid2ByShopAdapter(this, R.layout.row_goods_grid2, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGrid2Adapter);
                    break;
                case 3: // 그리드 3단
                    setGridLayoutManager(3);
                    mGrid3Adapter = new GoodsGrid3ByShopAdapter(this, R.layout.row_goods_grid3, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGrid3Adapter);
                    break;
            }

        }
    }

    /**
     * 정렬 팝업
     *
     * @param v    클릭 View
     * @param arrs 정렬 텍스트 리스트
     */
    private void setPopupWindow(View v, final ArrayList<CommItem> arrs) {
        final PopupWindow sortPopupWindow = new PopupWindow(this);
        ListView sortListView = new ListView(this);
        sortListView.setAdapter(new PopupWindowAdapter(this, arrs));
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the three entries built in onClick: 0 is all, 1 is
                // ranking and 2 is wished only.
                switch (position) {
                    case 0:
                        // This shows mArrGoods in whatever order it now has, which after a ranking
                        // sort is the ranked order.
                        initList(mArrGoods);
                        break;
                    case 1: // 랭킹 순으로 정렬
                        Collections.sort(mArrGoods, new SortRankingGoods());
                        initList(mArrGoods);
                        break;
                    case 2: // 찜한 상품만 표시
                        setWishGoods();
                        break;
                }

                // The tab label takes the chosen entry's name, so it shows the active sort or
                // filter.
                mTv_Sort.setText(arrs.get(position).getName());
                sortPopupWindow.dismiss();
            }
        });

        // The drop-down is as wide as the tab that opened it, and focus plus outside touch let a
        // tap elsewhere close it.
        sortPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setWidth(v.getWidth());
        sortPopupWindow.setContentView(sortListView);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.showAsDropDown(v);
    }

    /**
     * 선택한 카테고리 상품만 뽑아낸다.
     *
     * @param strKey 선택한 카테고리 번호
     */
    private void setCategoryGoodsList(String strKey) {
        if (mArrGoods.size() > 0) {

            // Key "1" means every category. Any other key keeps goods whose category number
            // matches exactly; for example, key "7" over goods in categories 7, 3 and 7 shows two
            // goods.
            if (!strKey.equals("1")) {

                ArrayList<GoodsItem> newItems = new ArrayList<GoodsItem>();
                for (int i=0; i<mArrGoods.size(); i++){
                    if (strKey.equals(mArrGoods.get(i).getItem_cate_md_no())){
                        newItems.add(mArrGoods.get(i));
                    }
                }

                initList(newItems); // 출력할 데이터 초기화

            } else {
                initList(mArrGoods);
            }
        }
    }

    /**
     * 찜한 상품만 추출한다.
     */
    private void setWishGoods() {
        // With no goods loaded, nothing happens and the current display stays.
        if (mArrGoods.size() > 0) {

            ArrayList<GoodsItem> newItems = new ArrayList<GoodsItem>();
            for (int i=0; i<mArrGoods.size(); i++){
                // Only goods whose wish flag is exactly "1" are kept.
                if (mArrGoods.get(i).getIs_wish().equals("1")){
                    newItems.add(mArrGoods.get(i));
                }
            }

            initList(newItems); // 출력할 데이터 초기화
        }
    }

    /**
     * 매장 그리드 팝업
     *
     * @param v    클릭 View
     * @param arrs 정렬 텍스트 리스트
     */
    private void setPopupWindow2(View v, final ArrayList<CommItem> arrs) {
        final PopupWindow sortPopupWindow = new PopupWindow(this);
        ListView sortListView = new ListView(this);
        sortListView.setAdapter(new PopupWindowAdapter2(this, arrs));
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The four positions match the entries built in onClick, and each sets nType and
                // the lit icon on the sort-type button.
                switch (position) {
                    case 0:
                        nType = 0;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_line_on);
                        break;
                    case 1:
                        nType = 1;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_1_on);
                        break;
                    case 2:
                        nType = 2;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_4_on);
                        break;
                    case 3:
                        nType = 3;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_9_on);
                        break;
                }

                // A layout change always redisplays the full mArrGoods, so any category or wish
                // filter shown before is dropped.
                initList(mArrGoods);

                sortPopupWindow.dismiss();
            }
        });

        sortPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setWidth(v.getWidth());
        sortPopupWindow.setContentView(sortListView);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.showAsDropDown(v);
    }

    /**
     * 버튼 클릭
     */
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.ll_goods_grid_tour_favor: // 그리드 - 즐겨찾기 버튼 클릭
            case R.id.ll_goods_list_by_shop_tour_favor: // 리스트 - 즐겨찾기 버튼 클릭
                // The tag holds the row position as an Integer, which is unboxed here and used as
                // an index into the shown list.
                int position = (int) view.getTag();

                // Goods already wished do nothing; for the rest, the popup's result comes back as
                // request 110.
                if (!mArrShowGoods.get(position).getIs_wish().equals("1")) {
                    Intent intent = new Intent(this, InsertInTourPopup.class);
                    intent.putExtra("NO", mArrShowGoods.get(position).getGoods_no());
                    intent.putExtra("TYPE", 0);
                    startActivityForResult(intent, 110);
                }

                break;
        }
    }

    /**
     * 버튼 클릭 연동
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_goods_list_by_shop_close:
                finish();
                break;
            case R.id.ll_custom_tab_1:
                Intent intent = new Intent(this, CategoryList.class);
                intent.putExtra("CATEGORY_NO", strCategory_md_no);
                intent.putExtra("CATEGORY", mArrGoodsCategory);
                // Request 10 returns the chosen category number, which setCategoryGoodsList then
                // applies.
                startActivityForResult(intent, 10);
                break;
            case R.id.ll_custom_tab_2:
                ArrayList<CommItem> arrList = new ArrayList<CommItem>();
                // Only the names matter here; the list position decides the action in
                // setPopupWindow.
                arrList.add(new CommItem("", getString(R.string.s1553)));
                arrList.add(new CommItem("", getString(R.string.s6686)));
                arrList.add(new CommItem("", getString(R.string.s6640)));

                setPopupWindow(v, arrList);
                break;
            case R.id.ib_custom_tab_sort_type:
                arrList = new ArrayList<CommItem>();
                // Ids "0" to "3" follow the nType values, and only the entry for the current nType
                // gets its "on" icon.
                arrList.add(new CommItem("0", "리스트형", nType == 0 ? R.drawable.icon_list_line_on : R.drawable.icon_list_line_off, false));
                arrList.add(new CommItem("1", "그리드형", nType == 1 ? R.drawable.icon_list_1_on : R.drawable.icon_list_1_off, false));
                arrList.add(new CommItem("2", "그리드형2", nType == 2 ? R.drawable.icon_list_4_on : R.drawable.icon_list_4_off, false));
                arrList.add(new CommItem("3", "그리드형3", nType == 3 ? R.drawable.icon_list_9_on : R.drawable.icon_list_9_off, false));

                setPopupWindow2(v, arrList);
                break;
        }
    }

    /**
     * 액티비티의 결과 처리
     *
     * @param requestCode   요청 구분
     * @param resultCode    결과 값
     * @param data          받는 데이터
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or one without data is ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 10: // 카테고리 선택
                strCategory_md_no = data.getStringExtra("CATEGORY_MD_NO");

                // The category filter replaces what was shown, including any wish filter or
                // ranking view.
                setCategoryGoodsList(strCategory_md_no);
                break;

            case 110: // 찜하기
                // 찜한 상품이 표시되게 아이템 값을 변경해 준다.
                String strItemNo = data.getStringExtra("GOODS_NO");
                mTourListItem = data.getParcelableExtra("TOUR_INFO");

                // A missing or empty goods number means nothing was added, so no item changes and
                // no dialog appears.
                if (strItemNo != null && strItemNo.length() > 0) {

                    // Only the first goods with that number is marked as wished, and the loop
                    // stops there.
                    for (int i = 0; i < mArrGoods.size(); i++) {
                        if (strItemNo.equals(mArrGoods.get(i).getGoods_no())) {
                            mArrGoods.get(i).setIs_wish("1");
                            break;
                        }
                    }

                    // Only the adapter for the current layout is refreshed; it redraws from its
                    // own list, which is mArrShowGoods.
                    switch (nType) {
                        case 0: // 리스트
                            mAdapter.notifyDataSetChanged();
                            break;
                        case 1: // 그리드
                            mGridAdapter.notifyDataSetChanged();
                            break;
                        case 2: // 그리드 2개
                            mGrid2Adapter.notifyDataSetChanged();
                            break;
                        case 3: // 그리드 3개
                            mGrid3Adapter.notifyDataSetChanged();
                            break;
                    }


                    // The user's answer to this FLAG_TEXT2 dialog comes back through
                    // onDialogClick.
                    CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s2944), getString(R.string.s6972));
                    dialog.show(getSupportFragmentManager(), "MOVE_TOUR_INFO");
                }
                break;

        }
    }

    @Override
    public void onDialogClick(DialogFragment fragment) {
        CDialog dialog = (CDialog) fragment;
        CDialogReturnItem result = dialog.getReturn();

        // Only FLAG_TEXT2 results are handled. An answer number of "1" opens TourInfo with TYPE 0
        // and the tour item from the wish result, and any other answer closes this screen.
        if (result.getFlag() == CDialog.Flag.FLAG_TEXT2) {
            if (result.getNo().equals("1")) {   // 예
                Intent intent = new Intent(BestGoodsList.this, TourInfo.class);
                intent.putExtra("TYPE", 0);
                intent.putExtra("TOUR_INFO", mTourListItem);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    /**
     * Required by OnPopupWindowClickListener; this screen's popups use their own item listeners,
     * so all three callbacks do nothing.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int position) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int nPosition, int nDiv) {

    }

    @Override
    public void onPopupWindowClick(CommItem mCICountryItem, int nPosition, int div) {

    }

}
