/*
 * Shows the goods cart of one shopping reservation and lets the user change quantities, delete
 * items and move to other reservation steps. onCreate reads the reservation keys from the
 * launching intent and calls loadData. The activity is its own Retrofit callback, so onResponse
 * receives the cart and fills the price panel (setPrice), the option discounts (initOptionList)
 * and the goods list (initList). The row handlers, the dialog callback and the network callbacks
 * share the field nPos. Each successful quantity update or delete triggers loadData again, so the
 * screen is always redrawn from the server's copy of the cart.
 */
package com.seldafen.surf.reservation_shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.RsvShoppingGoodsCartAdapter;
import com.seldafen.surf.reservation_shopping.adapter.item.OptionListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvGoodsListResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvPickupDateListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvSetListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.tour.adapter.item.TourGoodsListItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own listener for three kinds of events: view clicks, the cart-list Retrofit
 * call and the CDialog confirmation.
 */
public class RsvShoppingGoodsCart extends BaseActivity implements View.OnClickListener, retrofit2.Callback<RsvGoodsListResponse>, CDialog.CDialogListener {
    /**
     * The step indicator has four entries. These three arrays are indexed together and filled in
     * initView from the idLl_Step, idTv_Step and idTv2_Step id arrays.
     */
    private LinearLayout[] mLl_Step = new LinearLayout[4];
    private TextView[] mTv_Step = new TextView[4];
    private TextView[] mTv_Step2 = new TextView[4];
    private RecyclerView mRecyclerView;
    private View mView_Progressbar;
    private TextView mTv_Title;
    private RequestManager mRequestManager;

    /**
     * The reservation context arrives from the intent as either a TOUR_INFO or an RSV_INFO extra.
     * Either one may be null, so every navigation path checks which one is set.
     */
    private RsvPickupDateListItem mTourListItem;
    private RsvShoppingListItem mRsvShoppingListItem;
    private RsvSetListItem mRsvSetListItem;
    /**
     * The first goods_list entry and the first set_list entry of the last cart response. setPrice
     * and initOptionList read them, so both must be set before those methods run.
     */
    private TourGoodsListItem mTourGoodsListItem;
    /**
     * Rows of the cart. onResponse replaces this list on every load, and the quantity buttons
     * update amounts in it directly.
     */
    private ArrayList<GoodsItem> mArrGoods;
    private ArrayList<OptionListItem> mArrOptionList;
    private LinearLayout mLl_OptionListAdd;
    private RsvShoppingGoodsCartAdapter mAdapter;
    private View mView_RsvStep;
    private TextView mTv_GoodsPrice;
    private TextView mTv_SalePriceTitle;
    private TextView mTv_SalePrice;
    private TextView mTv_TaxPriceTitle;
    private TextView mTv_TaxPrice;
    private TextView mTv_SalePriceTxt;
    private TextView mTv_TaxLimit;
    private TextView mTv_TotalPrice;
    private TextView mTv_Empty;
    private ImageButton mIb_GoGoods;

    /**
     * Keys sent with every cart request. They stay "" when the intent carries no matching extra.
     */
    private String strPoiNo = "", strRsvNo = "", strTourNo = "", strStatus = "";
    /**
     * Chooses where the back button and the info button lead. It defaults to 340 when the extra is
     * absent.
     */
    private int nActType;

    /**
     * Row index of the last row click. onDialogClick reads it to delete that row, and initList
     * scrolls back to it after a reload.
     */
    private int nPos = 0;
    /**
     * Working quantity and upper limit for the plus/minus buttons. loadAmountUpdate sends
     * nGoodsCnt, so it must be set before that call.
     */
    private int nGoodsCnt = 1, nGoodsCntMax = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour can only be set on API 21 and above, so the translucent flag and
        // the orange colour are applied there only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_reservation_shopping_goods_cart);

        initToolbar();
        initView();
        // Without extras loadData is never called, and the screen keeps its empty views.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strStatus = extras.getString("STATUS", "");
            mTourListItem = extras.getParcelable("TOUR_INFO");
            mRsvShoppingListItem = extras.getParcelable("RSV_INFO");
            nActType = extras.getInt("ACT_TYPE", 340);
            // If both extras are present, the RSV_INFO block below runs second and its values win.
            if (mTourListItem != null) {
                strRsvNo = mTourListItem.getRsv_no();
                strPoiNo = mTourListItem.getPoi_no();
                strTourNo = mTourListItem.getNo_tour();
            }
            if (mRsvShoppingListItem != null) {
                strRsvNo = mRsvShoppingListItem.getRsv_no();
                strPoiNo = mRsvShoppingListItem.getPoi_no();
                strTourNo = mRsvShoppingListItem.getTour_no();
            }

            loadData();
        }
    }

    private void initToolbar() {
        LinearLayout mLl_Back = (LinearLayout) findViewById(R.id.ll_toolbar_back);
        mTv_Title = (TextView) findViewById(R.id.tv_toolbar_title);
        mTv_Title.setText(R.string.s7143);

        mLl_Back.setOnClickListener(this);
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.ll_progressbar_view);
        mView_RsvStep = findViewById(R.id.view_rsv_step);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_reservation_shopping_goods_cart);
        mLl_OptionListAdd = (LinearLayout) findViewById(R.id.ll_reservation_shopping_goods_cart_option_list_add);
        mTv_GoodsPrice = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_goods_price);
        mTv_SalePriceTitle = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_sale_price_title);
        mTv_SalePrice = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_sale_price);
        mTv_TaxPriceTitle = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_tax_price_title);
        mTv_TaxPrice = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_tax_price);
        mTv_SalePriceTxt = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_sale_price_txt);
        mTv_TaxLimit = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_tax_limit);
        mTv_TotalPrice = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_total_price);
        mTv_Empty = (TextView) findViewById(R.id.tv_reservation_shopping_goods_cart_empty);
        mIb_GoGoods = (ImageButton) findViewById(R.id.ib_reservation_shopping_goods_cart_go_goods);

        for (int i = 0; i < idTv_Step.length; i++) {
            mLl_Step[i] = (LinearLayout) findViewById(idLl_Step[i]);
            mTv_Step[i] = (TextView) findViewById(idTv_Step[i]);
            mTv_Step2[i] = (TextView) findViewById(idTv2_Step[i]);
            // The tag is the step index (0 to 3). onClick reads it to decide which step was
            // tapped.
            mLl_Step[i].setTag(i);
            mLl_Step[i].setOnClickListener(this);
        }
        // This runs before any data arrives, because the highlighted step does not depend on the
        // cart.
        changeStep();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mIb_GoGoods.setOnClickListener(this);

    }

    /**
     * Resets all four step labels to grey, then highlights index 2 as the current step.
     */
    private void changeStep() {
        for (int i = 0; i < idTv_Step.length; i++) {
            mTv_Step[i].setBackgroundResource(R.drawable.btn_bbbbbb);
            mTv_Step[i].setTextColor(getResources().getColor(R.color.color_999999));
            mTv_Step2[i].setTextColor(getResources().getColor(R.color.color_999999));
        }
        mTv_Step[2].setBackgroundResource(R.drawable.btn_ff7200_3);
        mTv_Step[2].setTextColor(getResources().getColor(R.color.color_white));
        mTv_Step2[2].setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Fetches the cart for the current reservation and city. The result goes to this class's
     * onResponse or onFailure. When offline it only hides the progress view and shows a toast.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            Call<RsvGoodsListResponse> call = service.getShoppingReservationGoodsCart(
                    strRsvNo,
                    strPoiNo,
                    config.getCityNo(this),
                    config.getLoginInfo(this).getNo(),
                    new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(this)
            );
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes one cart row on the server by sending its goods number, currency, price and amount
     * with the operation "del". The row is read from mArrGoods at call time, so position must be
     * valid then.
     */
    private void loadDelCart(int position) {
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            Call<CodeItem> call = service.setReservationShoppingGoodsProc(
                    strRsvNo,
                    config.getLoginInfo(this).getNo(),
                    strTourNo,
                    strPoiNo,
                    mArrGoods.get(position).getGoods_no(),
                    mArrGoods.get(position).getCurrency(),
                    mArrGoods.get(position).getGoods_price(),
                    mArrGoods.get(position).getAmount(),
                    "del"
            );
            call.enqueue(new retrofit2.Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        CodeItem items = response.body();
                        if (items != null) {
                            if (items.getCode().equals("200")) {
                                // The row is removed locally first so the list updates at once.
                                // loadData then rebuilds everything from the server.
                                mArrGoods.remove(position);
                                mAdapter.notifyDataSetChanged();
                                loadData();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    ToastHelper.showToast(RsvShoppingGoodsCart.this, getString(R.string.s5143));
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the new quantity of the row at position. The value comes from nGoodsCnt, not from the
     * row, so onClickHandler sets both to the same number before calling this.
     */
    private void loadAmountUpdate(int position) {
        APIService service = retrofit.create(APIService.class);
        Call<CodeItem> call = service.setShoppingReservationAmountUpdate(
                strRsvNo,
                mArrGoods.get(position).getGoods_no(),
                String.valueOf(nGoodsCnt),
                config.getLoginInfo(this).getNo()
        );
        call.enqueue(new retrofit2.Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    CodeItem items = response.body();
                    if (items != null) {
                        if (items.getCode().equals("200")) {
                            // Only a "200" code reloads the cart. On any other code, the amount
                            // shown stays as set locally.
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(RsvShoppingGoodsCart.this, getString(R.string.s5143));
            }
        });
    }

    /**
     * Fills the price panel from mTourGoodsListItem and mRsvSetListItem, which onResponse sets
     * just before calling this.
     */
    private void setPrice() {
        String strGoodsPrice = mTourGoodsListItem.getSymbol() + mTourGoodsListItem.getPrice();
        mTv_GoodsPrice.setText(strGoodsPrice);
        // The list price is drawn struck through, so the discounted totals below read as the price
        // to pay.
        mTv_GoodsPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String strSalePriceTitle = getString(R.string.s6831) + "(" + mTourGoodsListItem.getSale_price_txt() + ")";
        mTv_SalePriceTitle.setText(strSalePriceTitle);
        String strSalePriceTxt = "- " + mTourGoodsListItem.getSale_price_txt();
        mTv_SalePriceTxt.setText(strSalePriceTxt);
        String strSalePrice = mTourGoodsListItem.getSymbol() + mTourGoodsListItem.getSale_price();
        mTv_SalePrice.setText(strSalePrice);
        String strTaxSalePriceTitle = getString(R.string.s7106) + "( " + mTourGoodsListItem.getTax_sale_price_txt() + ")";
        mTv_TaxPriceTitle.setText(strTaxSalePriceTitle);

        // An empty tax limit on the reservation settings hides the tax-limit line. Otherwise that
        // line shows the goods' tax-free text.
        if (TextUtils.isEmpty(mRsvSetListItem.getTax_limit())) {
            mTv_TaxLimit.setVisibility(View.GONE);
        } else {
            mTv_TaxLimit.setVisibility(View.VISIBLE);
            String strTaxLimitPrice = "- " + mTourGoodsListItem.getTax_free_txt();
            mTv_TaxLimit.setText(strTaxLimitPrice);
        }

        // When tax_free_yn is "Y", both the tax line and the total show the tax sale price. For
        // any other value the tax line shows the raw tax text and the total uses the sale price.
        if (mRsvSetListItem.getTax_free_yn().equals("Y")) {
            String strTaxSalePrice = mTourGoodsListItem.getSymbol() + mTourGoodsListItem.getTax_sale_price();
            String strTotalPrice = mTourGoodsListItem.getSymbol() + mTourGoodsListItem.getTax_sale_price();
            mTv_TaxPrice.setText(strTaxSalePrice);
            mTv_TotalPrice.setText(strTotalPrice);
        } else {
            String str0 = mTourGoodsListItem.getTax_sale_price_txt();
            String strTotalPrice = mTourGoodsListItem.getSymbol() + mTourGoodsListItem.getSale_price();
            mTv_TaxPrice.setText(str0);
            mTv_TotalPrice.setText(strTotalPrice);
        }

        // For status "10" or "20" the add-goods button and the step bar are hidden and a different
        // title is shown.
        if (strStatus.equals("10") || strStatus.equals("20")) {
            mIb_GoGoods.setVisibility(View.GONE);
            mView_RsvStep.setVisibility(View.GONE);
            mTv_Title.setText(R.string.s7145);
        }

        initOptionList(mArrOptionList);
    }

    /**
     * A new adapter is created on each load, so the RecyclerView always shows the latest response.
     */
    private void initList(ArrayList<GoodsItem> list) {
        if (list.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            mAdapter = new RsvShoppingGoodsCartAdapter(this, 0, list, mRsvSetListItem, strStatus, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);

            // The scroll is posted 200 ms later so it runs after the new adapter has laid out its
            // rows. It brings the user back to row nPos after an edit reloads the list.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(nPos);
                }
            },200);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one small grey TextView per option into the option container. removeAllViews comes
     * first so that repeated loads do not stack duplicate lines.
     */
    private void initOptionList(ArrayList<OptionListItem> list) {
        if (list.size() > 0) {
            mLl_OptionListAdd.setVisibility(View.VISIBLE);
            mLl_OptionListAdd.removeAllViews();

            for (int i = 0; i < list.size(); i++) {
                TextView mTv = new TextView(this);
                OptionListItem items;
                items = list.get(i);
                // A null entry still adds an empty TextView, so the container keeps one child per
                // list entry.
                if (items != null) {
                    mTv.setTextSize(11);

                    int pad = (int) getResources().getDimension(R.dimen.space_15dp);
                    mTv.setPadding(pad, 0, pad, 0);

                    // An option with no sale text still gets a view, but it is hidden. Visible
                    // ones read "- " plus the currency symbol plus the text.
                    if (TextUtils.isEmpty(items.getOption_sale_txt())) {
                        mTv.setVisibility(View.GONE);
                    } else {
                        mTv.setVisibility(View.VISIBLE);

                        String strOptionSalePrice = "- " + mTourGoodsListItem.getSymbol() + items.getOption_sale_txt();
                        mTv.setText(strOptionSalePrice);
                    }
                    mTv.setTextColor(getResources().getColor(R.color.color_999999));
                }
                mLl_OptionListAdd.addView(mTv);
            }
        } else {
            mLl_OptionListAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the cart for the screen chosen by nActType, clearing the activities above the target.
     * Values other than 340, 350 and 370 just finish this activity.
     */
    private void activityRefresh() {
        Intent intent;

        switch (nActType) {
            case 340:
                intent = new Intent(RsvShoppingGoodsCart.this, RsvAvailableGoodsList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // TOUR_INFO is passed when present, otherwise RSV_INFO, so the goods list reopens
                // with the same reservation context.
                if (mTourListItem != null) {
                    intent.putExtra("TOUR_INFO", mTourListItem);
                } else {
                    if (mRsvShoppingListItem != null) {
                        intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                    }
                }
                startActivity(intent);
                finish();
                break;

            case 350:
                // RsvShoppingInfo receives only the RSV_INFO values. With no RSV_INFO it starts
                // with no extras.
                intent = new Intent(RsvShoppingGoodsCart.this, RsvShoppingInfo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (mRsvShoppingListItem != null) {
                    intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                    intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                    intent.putExtra("TOUR_NO", mRsvShoppingListItem.getTour_no());
                }
                startActivity(intent);
                finish();
                break;

            case 370:
                intent = new Intent(RsvShoppingGoodsCart.this, RsvShoppingApplyInfo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (mTourListItem != null) {
                    intent.putExtra("RSV_NO", mTourListItem.getRsv_no());
                    intent.putExtra("NO", mTourListItem.getPoi_no());
                    intent.putExtra("TOUR_NO", mTourListItem.getNo_tour());
                } else {
                    if (mRsvShoppingListItem != null) {
                        intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                        intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                        intent.putExtra("TOUR_NO", mRsvShoppingListItem.getTour_no());
                    }
                }
                startActivity(intent);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Back goes through activityRefresh, so it follows the same route as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        activityRefresh();
    }

    /**
     * Handles the cart rows' buttons. The view's tag must hold an Integer row index, which is
     * stored in nPos before any branch runs.
     */
    public void onClickHandler(View v) {
        nPos = (int) v.getTag();

        switch (v.getId()) {
            case R.id.ll_rsv_shopping_goods_cart:
                // With a reservation number the user is asked to confirm deletion, and
                // onDialogClick finishes the job. Without one the user is sent to choose a tour,
                // with request code 210.
                if (!TextUtils.isEmpty(strRsvNo)) {
                    CDialog.newInstance(CDialog.Flag.FLAG_TEXT2,
                            getString(R.string.s1275),
                            getString(R.string.s7128)
                    ).show(getSupportFragmentManager(), "GOODS_CART");
                } else {
                    // No reservation yet: pick a tour first
                    Toast.makeText(this, getString(R.string.s6834), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, RsvShoppingSelectTour.class);
                    intent.putExtra("NO", strPoiNo);
                    startActivityForResult(intent, 210);
                }
                break;
            case R.id.ll_rsv_shopping_goods_cart_minus:
                // For example, amount "3" becomes 2, and amount "1" stays 1. The second check
                // keeps the count at least 1 even if the server sent 0 or less.
                nGoodsCnt = Integer.valueOf(mArrGoods.get(nPos).getAmount());
                if (nGoodsCnt > 1) {
                    nGoodsCnt--;
                }
                if (nGoodsCnt <= 1) {
                    nGoodsCnt = 1;
                }
                mArrGoods.get(nPos).setAmount(String.valueOf(nGoodsCnt));
                mAdapter.notifyDataSetChanged();
                loadAmountUpdate(nPos);
                break;
            case R.id.ll_rsv_shopping_goods_cart_plus:
                // The limit is taken per goods item. For example, with goods limit "0" and reserve
                // limit "5", nGoodsCntMax is 5.
                nGoodsCnt = Integer.valueOf(mArrGoods.get(nPos).getAmount());
                // a goods limit of "0" falls back to the reservation-wide limit
                nGoodsCntMax = Integer.valueOf(
                        mArrGoods.get(nPos).getLimit().equals("0") ?
                                mRsvSetListItem.getReserve_limit() : mArrGoods.get(nPos).getLimit());

                // At the limit a toast shows the limit in place of "#" and the count is unchanged.
                // The same count is still saved and sent below.
                if (nGoodsCntMax == nGoodsCnt) {
                    Toast.makeText(this, getString(R.string.s7173).replace("#", String.valueOf(nGoodsCntMax)), Toast.LENGTH_SHORT).show();
                } else {
                    // Above the limit the count is clamped down to it. For example, with amount 7
                    // and limit 5, 5 is sent. Otherwise amount 3 and limit 5 becomes 4.
                    if (nGoodsCnt >= nGoodsCntMax) {
                        nGoodsCnt = nGoodsCntMax;
                    } else {
                        nGoodsCnt++;
                    }
                }
                // The row shows the new amount at once, and loadAmountUpdate then saves it and
                // triggers a full reload.
                mArrGoods.get(nPos).setAmount(String.valueOf(nGoodsCnt));
                mAdapter.notifyDataSetChanged();
                loadAmountUpdate(nPos);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Opens the available-goods list with the same context extras and closes the cart.
            case R.id.ib_reservation_shopping_goods_cart_go_goods:
                intent = new Intent(this, RsvAvailableGoodsList.class);
                if (mTourListItem != null) {
                    intent.putExtra("TOUR_INFO", mTourListItem);
                } else {
                    if (mRsvShoppingListItem != null) {
                        intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                    }
                }
                startActivity(intent);
                finish();
                break;
            case R.id.ll_reservation_shopping_goods_cart_go_info:
                // Only nActType 350 and 370 lead anywhere. For other values this click does
                // nothing.
                switch (nActType) {
                    case 350:
                        intent = new Intent(RsvShoppingGoodsCart.this, RsvShoppingInfo.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (mRsvShoppingListItem != null) {
                            intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                            intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                            intent.putExtra("TOUR_NO", mRsvShoppingListItem.getTour_no());
                        }
                        startActivity(intent);
                        // Every activity in config's activity list is finished after the target
                        // starts, so the new info screen is left as the only one.
                        if (config.getActivities() != null) {
                            for (int i = 0; i < config.getActivities().size(); i++) {
                                ((Activity) config.getActivities().get(i)).finish();
                            }
                        }
                        finish();
                        break;
                    case 370:
                        // This branch sends the string keys read in onCreate, not the extras
                        // objects, so it works whichever extra was supplied.
                        intent = new Intent(RsvShoppingGoodsCart.this, RsvShoppingApplyInfo.class);
                        intent.putExtra("RSV_NO", strRsvNo);
                        intent.putExtra("NO", strPoiNo);
                        intent.putExtra("TOUR_NO", strTourNo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        if (config.getActivities() != null) {
                            for (int i = 0; i < config.getActivities().size(); i++) {
                                ((Activity) config.getActivities().get(i)).finish();
                            }
                        }
                        finish();
                        break;
                }
                break;
            case R.id.ll_toolbar_back:
                activityRefresh();
                break;
            // The step buttons share one branch and use their tag as the step index. Only steps 1
            // and 3 navigate, and taps on 0 and 2 are ignored.
            case R.id.ll_rsv_step_4:
            case R.id.ll_rsv_step_3:
            case R.id.ll_rsv_step_2:
            case R.id.ll_rsv_step_1:
                // This local nPos shadows the field, so a step tap does not change the row used
                // for scrolling or deletion.
                int nPos = (int) view.getTag();
                switch (nPos) {
                    case 1:
                        if (mTourListItem != null) {
                            intent = new Intent(RsvShoppingGoodsCart.this, RsvAvailableGoodsList.class);
                            intent.putExtra("TOUR_INFO", mTourListItem);
                            intent.putExtra("ACT_TYPE", 340);
                            startActivity(intent);
                            finish();
                        } else {
                            if (mRsvShoppingListItem != null) {
                                intent = new Intent(RsvShoppingGoodsCart.this, RsvAvailableGoodsList.class);
                                intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                                intent.putExtra("ACT_TYPE", 340);
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;
                    // Step 3 passes RSV_NO and NO only, without TOUR_NO.
                    case 3:
                        intent = new Intent(RsvShoppingGoodsCart.this, RsvShoppingApplyInfo.class);
                        if (mTourListItem != null) {
                            intent.putExtra("RSV_NO", mTourListItem.getRsv_no());
                            intent.putExtra("NO", mTourListItem.getPoi_no());
                        } else {
                            if (mRsvShoppingListItem != null) {
                                intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                                intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                            }
                        }
                        startActivity(intent);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Handles the cart load started by loadData. Both lists are reset first, so a failed or empty
     * body leaves them empty instead of null, though the views are not redrawn in that case.
     */
    @Override
    public void onResponse(Call<RsvGoodsListResponse> call, Response<RsvGoodsListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        mArrOptionList = new ArrayList<>();
        mArrGoods = new ArrayList<>();
        if (response.isSuccessful()) {
            RsvGoodsListResponse items = response.body();
            if (items != null) {
                mArrGoods = items.getList();
                mArrOptionList = items.getOption_list();
                // Only the first entry of goods_list and of set_list is used, and both lists must
                // be non-empty here.
                mTourGoodsListItem = items.getGoods_list().get(0);
                mRsvSetListItem = (RsvSetListItem) items.getSet_list().get(0);

                // nGoodsCntMax is seeded from the reservation limit only when RSV_INFO was given.
                // The plus button recomputes it per row anyway.
                if (mRsvShoppingListItem != null) {
                    nGoodsCntMax = Integer.valueOf(mRsvSetListItem.getReserve_limit());
                }
                // setPrice must run after both items above are assigned, because it reads them and
                // the option list.
                setPrice();

                // Each row gets the goods' sale-price text before the adapter is built, so rows
                // can show it without the goods item.
                for (int i = 0; i < mArrGoods.size(); i++) {
                    mArrGoods.get(i).setSale_p(mTourGoodsListItem.getSale_price_txt());
                }
                initList(mArrGoods);
            }
        }
    }

    /**
     * Network or parsing failure of the cart load: the progress view is hidden and a toast is
     * shown, and the current views stay as they are.
     */
    @Override
    public void onFailure(Call<RsvGoodsListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(RsvShoppingGoodsCart.this, getString(R.string.s5143));
    }

    /**
     * Callback of the deletion dialog opened in onClickHandler. Only a FLAG_TEXT2 dialog returning
     * "1" deletes, and it uses the row stored in nPos when the dialog opened.
     */
    @Override
    public void onDialogClick(DialogFragment fragment) {
        CDialogReturnItem ri = ((CDialog) fragment).getReturn();

        if (ri.getFlag() == CDialog.Flag.FLAG_TEXT2) {
            if (ri.getNo().equals("1")) {
                loadDelCart(nPos);
            }
        }
    }
}
