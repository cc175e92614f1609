/*
 * Shows the shops tied to one tour, fetched from the server and sorted by distance, and lets the
 * user remove a shop from their favorites. onCreate reads the tour from the launching intent,
 * builds the views and starts the list request. The activity is itself the Retrofit callback, so
 * onResponse or onFailure receives the result and initList fills the RecyclerView. Tapping a row's
 * favor control stores that row's position in nValue and opens a confirm dialog; confirming sends
 * a removal request, and onCustomResponse2 then deletes that position from mArrShoppingShop. A
 * plus button toggles a small floating menu over a dimmed background.
 */
package com.seldafen.surf.shop;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.common.SortMyFavorShopDistance;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.ShoppingShopAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingShop extends BaseActivity implements View.OnClickListener, Callback<ArrayList<CommShopListItem>>, CDialog.CDialogListener {

    private ShoppingShopAdapter mAdapter;
    /**
     * Tour passed in as the TOUR_INFO extra. It stays null when the extra is missing, and it is
     * forwarded to MyFavorShop.
     */
    private TourListItem mTourListItem;

    /**
     * Tour number sent with the list request; it stays an empty string when no tour was passed.
     */
    private String strTourNo = "";
    /**
     * Position in mArrShoppingShop of the row awaiting removal. onClickHandler sets it, and
     * onDialogClick and onCustomResponse2 read it, so the list must not change between the tap and
     * the server reply.
     */
    private int nValue = 0;
    /**
     * True while the floating menu is open. It drives the plus button toggle and the
     * end-of-animation check in closeFabMenu.
     */
    private boolean isFabOpen = false;

    private RecyclerView mRecyclerView;
    /**
     * Server result in distance order. The adapter is built from this list, and removals are made
     * on it directly.
     */
    private ArrayList<CommShopListItem> mArrShoppingShop;

    private LinearLayout mLl_Title;
    private LinearLayout mLl_MyFavorShop;

    private TextView mTv_ListCnt;
    private TextView mTv_Empty;
    private View mView_Progressbar;

    private ImageButton mIb_Plus;

    private View mView_DimBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar colour and flag calls exist only from Lollipop (API 21) on, so older
        // devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shopping_shop);

        initToolbar4(0);
        // Views must be bound before the extras are read, because the tour branch below shows
        // mLl_Title.
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTourListItem = (TourListItem) bundle.getParcelable("TOUR_INFO");
            if (mTourListItem != null) {
                strTourNo = mTourListItem.getNo_tour();

                setToolbarTitle(mTourListItem.getNm_tour());
                mLl_Title.setVisibility(View.VISIBLE);
            }
        }

        // The request sends strTourNo, so it is started only after the extra has been read.
        loadData();

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_shopping_shop);
        mView_Progressbar = (View) findViewById(R.id.view_progressbar);
        mView_DimBg = (View) findViewById(R.id.view_dim_bg);

        mLl_Title = (LinearLayout) findViewById(R.id.ll_shopping_shop_title);
        mLl_MyFavorShop = (LinearLayout) findViewById(R.id.ll_shopping_shop_my_favor_shop);

        mTv_ListCnt = (TextView) findViewById(R.id.tv_shopping_shop_cnt);
        mTv_Empty = (TextView) findViewById(R.id.tv_shopping_shop_empty);

        mIb_Plus = (ImageButton) findViewById(R.id.ib_shopping_shop_plus);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mLl_MyFavorShop.setOnClickListener(this);

        mIb_Plus.setOnClickListener(this);
    }


    /**
     * @Method Name : loadData
     * @Description : 쇼핑몰 목록 조회
     */
    private void loadData() {

        // Arguments, in order: tour number, logged-in user number, an empty string, the
        // upper-cased language code, the city language, and the stored latitude and longitude.
        // enqueue runs the call asynchronously and delivers the result to this activity's
        // onResponse or onFailure.
        APIService service = retrofit.create(APIService.class);
        Call<ArrayList<CommShopListItem>> call = service.getPoiListByTour(
                strTourNo,
                config.getLoginInfo(this).getNo(),
                "",
                new AppController().getLangCode(this).toUpperCase(),
                config.getCityLang(this),
                config.getLat(this),
                config.getLng(this));
        call.enqueue(this);
    }


    /**
     * A non-empty list sets the count label to the size followed by the s6915 string (3 shops give
     * "3" plus that suffix) and gets a fresh adapter. An empty list hides the RecyclerView and
     * leaves the count label unchanged.
     */
    private void initList(ArrayList<CommShopListItem> arrList) {
        if (arrList.size() > 0) {
            mTv_ListCnt.setText(String.valueOf(arrList.size()) + getString(R.string.s6915));

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter = new ShoppingShopAdapter(this, R.layout.row_my_favor_shop, arrList);
            mRecyclerView.setAdapter(mAdapter);

        } else {

            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Method Name : showFabMenu
     * @Description : Floating Action Button Show
     */
    private void showFabMenu() {
        isFabOpen = true;

        mView_DimBg.setVisibility(View.VISIBLE);
        mLl_MyFavorShop.setVisibility(View.VISIBLE);


        // rotation(45) sets an absolute angle, while closeFabMenu turns back with rotationBy(-45),
        // so opening and then closing goes from 45 back to 0 degrees.
        mIb_Plus.animate().rotation(45);

        float dp = getResources().getDimension(R.dimen.button_height);
        // Lifts the favorites row above the plus button by the button's height plus a 20dp gap;
        // closeFabMenu animates it back to 0.
        mLl_MyFavorShop.animate().translationY(-(mIb_Plus.getHeight() + getResources().getDimension(R.dimen.space_20dp)));

    }

    /**
     * @Method Name : closeFabMenu
     * @Description : Floating Action Button Hide
     */
    private void closeFabMenu() {
        isFabOpen = false;

        mView_DimBg.setVisibility(View.GONE);

        mIb_Plus.animate().rotationBy(-45);
        // The listener stays on this view's animator, so it also fires after later opening
        // animations. onAnimationEnd hides the row only while the menu is closed, so reopening
        // before the close animation ends leaves the row visible.
        mLl_MyFavorShop.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFabOpen) {
                    mLl_MyFavorShop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * The view's tag must hold the row position as an Integer, which the cast unboxes. The user's
     * answer to the dialog arrives in onDialogClick.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_my_favor_shop_tour_favor:
                nValue = (int) v.getTag();

                CDialog dialog2 = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s7024));
                dialog2.show(getSupportFragmentManager(), "DELETE");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_shopping_shop_plus:
                if (isFabOpen) {
                    closeFabMenu();
                } else {
                    showFabMenu();
                }
                break;

            case R.id.ll_shopping_shop_map:
                // The shop map opens only when the list holds at least one shop.
                if (!TypeHelper.isNullOrEmpty(mArrShoppingShop)) {
                    goCustomShopMap(mArrShoppingShop, getString(R.string.s7032));
                }
                break;

            case R.id.ll_shopping_shop_my_favor_shop: //추가되는 쇼핑몰 내 찜한 쇼핑몰 화면으로...
                Intent intent3 = new Intent(this, MyFavorShop.class);
                // mTourListItem may be null here if the activity was started without TOUR_INFO.
                intent3.putExtra("TOUR_INFO", mTourListItem);
                startActivity(intent3);
                break;
        }
    }


    @Override
    public void onResponse(Call<ArrayList<CommShopListItem>> call, Response<ArrayList<CommShopListItem>> response) {

        mView_Progressbar.setVisibility(View.GONE);

        // A reply that is not successful only hides the progress view; the list is not filled.
        if (response.isSuccessful()) {

            mArrShoppingShop = new ArrayList<>();

            // The response body replaces the empty list created on the line above.
            mArrShoppingShop = response.body();
            if (!TypeHelper.isNullOrEmpty(mArrShoppingShop)) {

                // Sorting is skipped when the body is null or empty.
                Collections.sort(mArrShoppingShop, new SortMyFavorShopDistance());
            }

            initList(mArrShoppingShop);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<CommShopListItem>> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);

        t.printStackTrace();
        Toast.makeText(ShoppingShop.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        CDialog dialog = (CDialog) dialogFragment;
        CDialogReturnItem returnItem = dialog.getReturn();

        // Acts only on the FLAG_TEXT2 confirm dialog when its return number is "1"; any other
        // answer leaves the favorite in place.
        if (returnItem.getFlag() == CDialog.Flag.FLAG_TEXT2) {
            if (returnItem.getNo().equals("1")) {
                if (returnItem.getNo().equals("1")) {

                    // Builds the removal request for the row at nValue from that row's poi_no and
                    // sm_no. mTourListItem must be non-null here, because its tour number is read
                    // directly.
                    HashMap<String, String> hmapParams = new HashMap<>();
                    hmapParams.put("no_tour", mTourListItem.getNo_tour());
                    hmapParams.put("user_no", config.getLoginInfo(this).getNo());
                    hmapParams.put("poi_no", mArrShoppingShop.get(nValue).getPoi_no());
                    hmapParams.put("region", mArrShoppingShop.get(nValue).getSm_no());
                    hmapParams.put("gubun", "S");
                    hmapParams.put("lang", new AppController().getLangCode(this).toUpperCase());
                    hmapParams.put("mode", "1");//찜해제

                    loadWishShop(hmapParams, "1");
                }
            }
        }
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String code) {
        // The base class handling runs first, then the list is updated locally.
        super.onCustomResponse2(call, response, code);

        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            CodeItem codeItem = response.body();
            if (codeItem != null) {
                // Only the code "200" in the body counts as success; any other code leaves the
                // list unchanged.
                if (codeItem.getCode().equals("200")) {

                    // Removes by index. With 3 shops and nValue 1, the second shop is removed and
                    // the label then reads "2" plus the s6915 suffix.
                    mArrShoppingShop.remove(nValue);

                    String strCnt = String.valueOf(mArrShoppingShop.size()) + getString(R.string.s6915);
                    mTv_ListCnt.setText(strCnt);

                    // The adapter was given this same list object in initList, so it redraws from
                    // the shortened data.
                    mAdapter.notifyDataSetChanged();

                    // After the last shop is removed, the empty message replaces the list,
                    // matching what initList shows for an empty result.
                    if (mArrShoppingShop.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        mTv_Empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

}
