/*
 * Shows the signed-in user's wish-listed goods for one city and lets the user unwish them or add
 * them to a trip. With a TOUR_INFO extra, the city and trip come from that trip and adding goes
 * straight to it. Without it, the saved city is used and adding opens InsertInTourPopup to choose
 * a trip. onClickHandler records the tapped row and button in nValue and nClickId, and the later
 * server or popup result applies its change to that row. The view-type button cycles the list
 * through three layouts.
 */
package com.seldafen.surf.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.InsertInTourPopup;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.adapter.MyFavorGoodsGrid2Adapter;
import com.seldafen.surf.shop.adapter.MyFavorGoodsGridAdapter;
import com.seldafen.surf.shop.adapter.MyFavorGoodsListAdapter;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 찜한 상품 (메뉴, MyPage, ShoppingList)
 *  TOUR_INFO 가 있으면 그 여행 도시의 찜한 상품을 여행(쇼핑리스트)에 담는다
 */
public class MyFavorGoods extends BaseActivity implements View.OnClickListener, Callback<ArrayList<GoodsItem>> {
    /**
     * The server response replaces this list as a whole. Adapters are built over this same list,
     * so flag changes made in place show after notifyDataSetChanged.
     */
    private ArrayList<GoodsItem> mArrGoods = new ArrayList<>();
    private TourListItem mTourListItem;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<?> mAdapter;
    private TextView mTv_ListCnt;
    private TextView mTv_Empty;
    private ImageButton mIb_ViewType;
    private View mView_Progressbar;
    private RequestManager mRequestManager;

    private String strCityNo = "";
    /**
     * Stays empty without TOUR_INFO, and is still sent to getUserGoodsList.
     */
    private String strTourNo = "";
    private boolean isTourFavor = false;
    private int nType = 0;      // 0 : 리스트, 1 : 그리드, 2 : 그리드(2개씩)
    /**
     * Row position of the last tapped button, read again when the asynchronous result arrives.
     */
    private int nValue = 0;
    /**
     * Id of the last tapped button. It tells onCustomResponse whether the result was a wish toggle
     * or a trip add.
     */
    private int nClickId = 0;

    /**
     * Indexed by nType, so its length sets how many layouts the toggle cycles through, and
     * initList must handle every index.
     */
    private int[] nViewTypeIcon = {R.drawable.icon_list_line_on, R.drawable.icon_list_1_on, R.drawable.icon_list_4_on};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favor_goods);
        initToolbar4(0);
        setToolbarTitle(R.string.my_page_favor_goods);

        mRequestManager = Glide.with(this);
        mRecyclerView = findViewById(R.id.recyclerView_my_favor_goods);
        mTv_ListCnt = findViewById(R.id.tv_my_favor_goods_cnt);
        mTv_Empty = findViewById(R.id.tv_my_favor_goods_empty);
        mIb_ViewType = findViewById(R.id.ib_my_favor_goods_view_type);
        mView_Progressbar = findViewById(R.id.view_progressbar);

        mIb_ViewType.setOnClickListener(this);
        findViewById(R.id.ll_top_header4_back).setOnClickListener(this);

        // The city comes from settings by default and is replaced by the trip's city when
        // TOUR_INFO is present.
        strCityNo = config.getCityNo(this);
        mTourListItem = getIntent().getParcelableExtra("TOUR_INFO");
        if (mTourListItem != null) {
            strCityNo = mTourListItem.getCity_no();
            strTourNo = mTourListItem.getNo_tour();
            isTourFavor = true;
        }

        loadData();
    }

    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            mView_Progressbar.setVisibility(View.VISIBLE);
            // The language code is upper-cased for the request. The result arrives in onResponse
            // or onFailure on this activity.
            apiService.getUserGoodsList(config.getLoginInfo(this).getNo(), new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(this), strCityNo, strTourNo, config.getLat(this), config.getLng(this)).enqueue(this);
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList() {
        // The count is shown even for an empty list. For example, 0 goods gives "0" followed by
        // the s6915 string.
        mTv_ListCnt.setText(mArrGoods.size() + getString(R.string.s6915));
        if (mArrGoods.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mTv_Empty.setVisibility(View.GONE);

        // A new layout manager and adapter are built on every call, so switching the view type
        // rebuilds from mArrGoods. Only the list adapter receives isTourFavor.
        switch (nType) {
            case 0:
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                mAdapter = new MyFavorGoodsListAdapter(this, R.layout.row_my_favor_goods_list, mArrGoods, isTourFavor, mRequestManager);
                break;
            case 1:
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                mAdapter = new MyFavorGoodsGridAdapter(this, R.layout.row_my_favor_goods_grid, mArrGoods, mRequestManager);
                break;
            case 2:
                // Uses the same row layout as case 1, but in two columns.
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                mAdapter = new MyFavorGoodsGrid2Adapter(this, R.layout.row_my_favor_goods_grid, mArrGoods, mRequestManager);
                break;
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /** 행의 찜(ll_..._favor) / 여행 담기(ll_..._tour_favor) 버튼, tag = 위치 */
    public void onClickHandler(View v) {
        // The adapter must have set the row's tag to its Integer position, which indexes
        // mArrGoods.
        nValue = (int) v.getTag();
        nClickId = v.getId();
        GoodsItem item = mArrGoods.get(nValue);

        switch (v.getId()) {
            case R.id.ll_my_favor_goods_list_favor:
            case R.id.ll_my_favor_goods_grid_favor:
                // Wish toggle. The inherited setWishGoods reports back through onCustomResponse.
                setWishGoods(item, item.getPoi_no(), item.getGoods_price());
                break;
            case R.id.ll_my_favor_goods_list_tour_favor:
            case R.id.ll_my_favor_goods_grid_tour_favor:
                // The trip-add result sets is_reg to "1", so "1" here means the item is already in
                // a trip and only a toast is shown.
                if ("1".equals(item.getIs_reg())) {
                    ToastHelper.showToast(this, getString(R.string.my_favor_goods_in_tour));
                } else if (isTourFavor) {
                    setTourGoods(item, strTourNo);
                } else {
                    Intent intent = new Intent(this, InsertInTourPopup.class);
                    intent.putExtra("NO", item.getGoods_no());
                    intent.putExtra("TYPE", 0);
                    // Request code 110 is matched in onActivityResult.
                    startActivityForResult(intent, 110);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_my_favor_goods_view_type:
                // Cycles 0 → 1 → 2 → 0. With three icons, (2 + 1) % 3 = 0.
                nType = (nType + 1) % nViewTypeIcon.length;
                mIb_ViewType.setBackgroundResource(nViewTypeIcon[nType]);
                initList();
                break;
            case R.id.ll_top_header4_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isTourFavor) {  // 담은 상품이 보이게 쇼핑리스트를 다시 연다
            Intent intent = new Intent(this, ShoppingList.class);
            intent.putExtra("TOUR_INFO", mTourListItem);
            // CLEAR_TOP reuses a ShoppingList already in the back stack and finishes the
            // activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The goods number must match the row at nValue, so a result for a different item is
        // ignored.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null
                && mArrGoods.get(nValue).getGoods_no().equals(data.getStringExtra("GOODS_NO"))) {
            mArrGoods.get(nValue).setIs_reg("1");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(Call<ArrayList<GoodsItem>> call, Response<ArrayList<GoodsItem>> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // On a failed status or a null body, the previous list is kept and drawn again.
        if (response.isSuccessful() && response.body() != null) {
            mArrGoods = response.body();
        }
        initList();
    }

    @Override
    public void onFailure(Call<ArrayList<GoodsItem>> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    /** setWishGoods / setTourGoods 결과 (isDelete "1" = 찜 해제) */
    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String isDelete) {
        CodeItem item = response.body();
        // A null body, as on an error status, is ignored without a toast.
        if (item == null) {
            return;
        }
        ToastHelper.showToast(this, item.getMessage());
        // Only code "200" updates the row. Any other code just shows the server's message.
        if (item.getCode().equals("200")) {
            if (nClickId == R.id.ll_my_favor_goods_list_favor || nClickId == R.id.ll_my_favor_goods_grid_favor) {
                // isDelete "1" means the wish was removed, so is_wish becomes "0"; any other value
                // makes it "1".
                mArrGoods.get(nValue).setIs_wish(isDelete.equals("1") ? "0" : "1");
            } else {
                // Any other remembered id came from a trip add, so the row is marked as in a trip.
                mArrGoods.get(nValue).setIs_reg("1");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCustomFailure(Call<CodeItem> call, Throwable t) {
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
