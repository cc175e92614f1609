/*
 * Shows a dimmed popup that lists the signed-in user's tours and lets the user pick one to add a
 * single item to. The item's number comes from the NO extra. onCreate runs initView (builds the
 * API service and wires the controls), then setData (reads the NO, GUBUN and TYPE extras and sets
 * the titles), then loadData (fetches the tours into mArrTourList and binds the adapter). Row taps
 * arrive through onClickHandler, which leaves one tour selected. Confirm finds that tour, adds the
 * wish prefix, and sends one of three save requests chosen by TYPE 0, 100 or 240. Every path that
 * finishes the activity first sets RESULT_OK: saves attach the item number and the chosen
 * TourListItem, and the other exits attach empty strings.
 */
package com.seldafen.surf.Main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.InsertInTourAdapter;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.TourReg;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InsertInTourPopup2 extends FragmentActivity implements View.OnClickListener {
    /**
     * Shared config that supplies the login user number and city number sent with every request.
     */
    private Config config = Config.getInstance();
    private APIService apiService;
    private RecyclerView mRecyclerView;
    private LinearLayout mLl_NewTourReg;
    private View mView_Progressbar;
    /**
     * Item number from the NO extra. It is sent as goods_no, poi_no or coupon_no depending on
     * nType, and returned under the matching result key.
     */
    private String strNo = "";
    /**
     * Stays empty until confirm finds a selected tour, and may then carry the wish prefix, e.g.
     * "0," plus "17" gives "0,17". When it is non-empty, success results also include TOUR_INFO.
     */
    private String strTourNo = "";
    private String strGubun = "";
    /**
     * Assigned only when the tour-list response has a body. The adapter, onClickHandler, confirm
     * and the success handlers all read this same list.
     */
    private ArrayList<TourListItem> mArrTourList;
    private TextView mTv_Title, mTv_Title2, mTv_SubTitle;
    private RadioButton mRb_Wish_Y, mRb_Wish_N;
    /**
     * "0," while the yes option is chosen (the default) and "" after the no option. When it is
     * empty, confirm closes the popup without saving.
     */
    private String strYnWish = "0,";
    /**
     * nType comes from the TYPE extra (0 when absent) and picks both the titles and the save
     * request. nPos is the index of the selected tour, set at confirm and used to fetch TOUR_INFO.
     */
    private int nType, nPos;
    private InsertInTourAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams with only the dim flag replaces the window attributes, so the
        // activity behind is darkened to 80%.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;

        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.activity_insert_in_tour_popup2);

        // The order matters: setData writes to title views found in initView, and loadData calls
        // apiService, which initView creates.
        initView();
        setData();
        loadData();
    }

    private void initView() {
        // Gson-converting Retrofit client; the resulting apiService serves the list request and
        // all three save requests.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://travel-api.example/api/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiService = retrofit.create(APIService.class);

        mRecyclerView = findViewById(R.id.recyclerview_insert_in_popup_tour_list);
        mView_Progressbar = findViewById(R.id.view_progress);
        LinearLayout ll_Wish_Yes = findViewById(R.id.ll_insert_in_tour_popup_wish_yes);
        LinearLayout ll_Wish_No = findViewById(R.id.ll_insert_in_tour_popup_wish_no);
        mLl_NewTourReg = findViewById(R.id.ll_insert_in_tour_popup_new_tour_reg);
        LinearLayout ll_Close = findViewById(R.id.ll_insert_in_tour_popup_close);
        mTv_Title = findViewById(R.id.tv_insert_in_tour_popup_title);
        mTv_Title2 = findViewById(R.id.tv_insert_in_tour_popup_title2);
        mTv_SubTitle = findViewById(R.id.tv_insert_in_tour_popup_sub_title);
        Button btnCancel = findViewById(R.id.btn_insert_in_tour_popup_cancel);
        Button btnConfirm = findViewById(R.id.btn_insert_in_tour_popup_confirm);
        mRb_Wish_Y = findViewById(R.id.rb_insert_in_tour_popup_wish_yes);
        mRb_Wish_N = findViewById(R.id.rb_insert_in_tour_popup_wish_no);

        LinearLayoutManager llm  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);

        // All six controls route to onClick, which tells them apart by view id.
        ll_Wish_Yes.setOnClickListener(this);
        ll_Wish_No.setOnClickListener(this);
        mLl_NewTourReg.setOnClickListener(this);
        ll_Close.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void setData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras, strNo and strGubun stay "", nType stays 0, and the titles keep their
        // layout text.
        if (null != bundle) {
            strNo = bundle.getString("NO", "");
            strGubun = bundle.getString("GUBUN", "");
            nType = bundle.getInt("TYPE");

            // Any other TYPE leaves the layout titles in place, and confirm then sends no request
            // for it.
            switch (nType) {
                case 0:
                    mTv_Title.setText(R.string.s6713);
                    mTv_Title2.setText(R.string.s6714);
                    break;
                case 100:
                    mTv_Title.setText(R.string.s6708);
                    mTv_Title2.setText(R.string.s6709);
                    break;
                case 240:
                    mTv_Title.setText("관심쿠폰 등록");
                    mTv_Title2.setText("관심쿠폰 넣기");
                    break;
            }
        }
    }

    private void loadData() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://travel-api.example/api/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        // The progress view is hidden in every outcome: on a response, on a failure, and when
        // offline.
        if(NetworkUtils.isConnected(this)) {
            Call<ArrayList<TourListItem>> repos = apiService.getMyTour(config.getLoginInfo(this).getNo(),
                    new AppController().getLangCode(this).toUpperCase(),
                    config.getCityNo(this), "1", "0");

            repos.enqueue(new Callback<ArrayList<TourListItem>>() {
                @Override
                public void onResponse(Call<ArrayList<TourListItem>> call, retrofit2.Response<ArrayList<TourListItem>> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if(response.isSuccessful()) {
                        // A null body leaves mArrTourList unset and the list unbound.
                        mArrTourList = response.body();
                        if(mArrTourList != null) {
                            initList(mArrTourList);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<TourListItem>> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    ToastHelper.showToast(InsertInTourPopup2.this, getString(R.string.s2218));

                }
            });
        }else {
            mView_Progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(InsertInTourPopup2.this, getString(R.string.s5143));
        }
    }

    private void loadSetTourGoods() {
        // Form fields for the goods save. no_tour carries the possibly prefixed tour number, and
        // mode is always sent empty.
        HashMap<String, String> mHashMap = new HashMap<>();

        mHashMap.put("no_tour", strTourNo);
        mHashMap.put("user_no", config.getLoginInfo(this).getNo());
        mHashMap.put("region", config.getCityNo(this));
        mHashMap.put("mode", "");
        mHashMap.put("goods_no", strNo);
        mHashMap.put("shopping_no", "");

        if(NetworkUtils.isConnected(this)) {
            Call<CodeItem> repos = apiService.setTourGoods(mHashMap);

            repos.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // The body is read without checking isSuccessful. For a non-2xx response
                    // Retrofit's body() is null, so the null check covers it.
                    CodeItem mCodeItem = response.body();
                    if(mCodeItem != null) {
                        // Only the code "200" closes the popup. Any other code just hides the
                        // progress view and keeps the popup open.
                        if(mCodeItem.getCode().equals("200")) {
                            Intent intent = new Intent();
                            intent.putExtra("GOODS_NO", strNo);
                            // TOUR_INFO is attached only when a tour was chosen. The list item is
                            // cast to Parcelable so it can travel in the Intent.
                            if(!TextUtils.isEmpty(strTourNo)) {
                                intent.putExtra("TOUR_INFO", (Parcelable) mArrTourList.get(nPos));
                            }

                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    ToastHelper.showToast(InsertInTourPopup2.this, getString(R.string.s2218));

                }
            });
        }else {
            mView_Progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(InsertInTourPopup2.this, getString(R.string.s5143));
        }
    }

    private void loadSetTourShop() {
        HashMap<String, String> mHashMap = new HashMap<>();

        mHashMap.put("no_tour", strTourNo);
        mHashMap.put("user_no", config.getLoginInfo(this).getNo());
        mHashMap.put("region", config.getCityNo(this));
        mHashMap.put("poi_no", strNo);
        mHashMap.put("mode", "");
        // Only "M" passes through unchanged. Any other gubun, including "", is sent as "S".
        mHashMap.put("gubun", strGubun.equals("M") ? strGubun : "S");
        mHashMap.put("lang", new AppController().getLangCode(this).toUpperCase());

        if(NetworkUtils.isConnected(this)) {
            Call<CodeItem> repos = apiService.setTourShop(mHashMap);

            repos.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // Unlike the goods and coupon handlers, this one also checks the HTTP status
                    // before reading the body.
                    if(response.isSuccessful()) {
                        CodeItem mCodeItem = response.body();
                        if(mCodeItem != null) {
                            if(mCodeItem.getCode().equals("200")) {
                                Intent intent = new Intent();
                                intent.putExtra("POI_NO", strNo);
                                if(!TextUtils.isEmpty(strTourNo)) {
                                    intent.putExtra("TOUR_INFO", (Parcelable) mArrTourList.get(nPos));
                                }

                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    ToastHelper.showToast(InsertInTourPopup2.this, getString(R.string.s2218));

                }
            });
        }else {
            mView_Progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(InsertInTourPopup2.this, getString(R.string.s5143));
        }
    }

    private void loadSetTourCoupon() {
        HashMap<String, String> mHashMap = new HashMap<>();

        // The coupon request names the tour field tour_no, where the goods and shop requests use
        // no_tour.
        mHashMap.put("tour_no", strTourNo);
        mHashMap.put("user_no", config.getLoginInfo(this).getNo());
        mHashMap.put("region", config.getCityNo(this));
        mHashMap.put("coupon_no", strNo);
        mHashMap.put("mode", "");

        if(NetworkUtils.isConnected(this)) {
            Call<CodeItem> repos = apiService.setSurfUserPublicCoupon(mHashMap);

            repos.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    CodeItem mCodeItem = response.body();
                    if(mCodeItem != null) {
                        if(mCodeItem.getCode().equals("200")) {
                            Intent intent = new Intent();
                            intent.putExtra("COUPON_NO", strNo);
                            if(!TextUtils.isEmpty(strTourNo)) {
                                intent.putExtra("TOUR_INFO", (Parcelable) mArrTourList.get(nPos));
                            }

                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    // Same messages as the other handlers, shown with Toast directly instead of
                    // ToastHelper.
                    Toast.makeText(InsertInTourPopup2.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(InsertInTourPopup2.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(ArrayList<TourListItem> mArr) {
        // A non-empty list hides the new-tour entry and the subtitle. An empty list shows both, so
        // the user can start a tour instead.
        if(mArr.size() > 0) {
            mLl_NewTourReg.setVisibility(View.GONE);
            mTv_SubTitle.setVisibility(View.GONE);
            mTv_SubTitle.setText(R.string.s6834);
            mAdapter = new InsertInTourAdapter(this, R.layout.row_tour_list2, mArr);
            mRecyclerView.setAdapter(mAdapter);
        }else {
            mLl_NewTourReg.setVisibility(View.VISIBLE);
            mTv_SubTitle.setVisibility(View.VISIBLE);
            mTv_SubTitle.setText(R.string.s6775);
        }
    }

    /**
     * Expects the clicked view's tag to hold an Integer row index into mArrTourList.
     */
    public void onClickHandler(View v) {
        switch(v.getId()) {
            case R.id.ll_tour_list:
                int nPosition = (Integer)v.getTag();
                // Every row is cleared first, so the toggle below always selects the tapped row.
                // After any tap exactly one tour is selected, e.g. tapping row 2 twice leaves row
                // 2 selected.
                for(int i=0;i<mArrTourList.size();i++) {
                    mArrTourList.get(i).setSelect(false);
                }

                if(mArrTourList.get(nPosition).isSelect()) {
                    mArrTourList.get(nPosition).setSelect(false);
                }else {
                    mArrTourList.get(nPosition).setSelect(true);
                }

                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK rather than a cancel, with every value empty. TOUR_INFO is an
        // empty String here, not a Parcelable.
        Intent intent = new Intent();
        intent.putExtra("GOODS_NO","");
        intent.putExtra("POI_NO","");
        intent.putExtra("COUPON_NO","");
        intent.putExtra("TOUR_INFO","");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // The two wish radio buttons are kept mutually exclusive by hand, and strYnWish tracks
            // which one is on.
            case R.id.ll_insert_in_tour_popup_wish_yes:
                mRb_Wish_Y.setChecked(true);
                mRb_Wish_N.setChecked(false);
                strYnWish = "0,";
                break;
            case R.id.ll_insert_in_tour_popup_wish_no:
                mRb_Wish_Y.setChecked(false);
                mRb_Wish_N.setChecked(true);
                strYnWish = "";
                break;
            case R.id.ll_insert_in_tour_popup_new_tour_reg:
                // Sets an empty result before opening TourReg with TYPE 250, so the caller is
                // answered even though the user moves on to create a tour.
                Intent intent = new Intent();
                intent.putExtra("GOODS_NO", "");
                intent.putExtra("POI_NO", "");
                intent.putExtra("COUPON_NO", "");
                intent.putExtra("TOUR_INFO","");
                setResult(RESULT_OK, intent);

                Intent tourRegIntent = new Intent(this, TourReg.class);
                tourRegIntent.putExtra("TYPE", 250);
                startActivity(tourRegIntent);

                finish();
                break;
            case R.id.ll_insert_in_tour_popup_close:
                intent = new Intent();
                intent.putExtra("GOODS_NO", "");
                intent.putExtra("POI_NO", "");
                intent.putExtra("COUPON_NO", "");
                intent.putExtra("TOUR_INFO","");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_insert_in_tour_popup_cancel:
                // Cancel sets only POI_NO and TOUR_INFO, unlike close and back, which also set
                // GOODS_NO and COUPON_NO.
                intent = new Intent();
                intent.putExtra("POI_NO", "");
                intent.putExtra("TOUR_INFO","");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_insert_in_tour_popup_confirm:

                // Takes the first selected tour. If none is selected, strTourNo and nPos keep
                // their earlier values.
                for(int i=0;i<mArrTourList.size();i++) {
                    if(mArrTourList.get(i).isSelect()) {
                        strTourNo = mArrTourList.get(i).getNo_tour();
                        nPos = i;
                        break;
                    }
                }

                // The prefix is added only when both parts are present, e.g. "0," and "17" give
                // "0,17". With no tour, strTourNo stays "".
                if(!TextUtils.isEmpty(strTourNo) && !TextUtils.isEmpty(strYnWish)) {
                    strTourNo = strYnWish + strTourNo;
                }

                // The no option closes with an empty result and no request. Otherwise nType picks
                // the goods (0), shop (100) or coupon (240) save. Each save hides the progress
                // view and finishes only on code "200".
                if(TextUtils.isEmpty(strYnWish)) {
                    intent = new Intent();
                    intent.putExtra("GOODS_NO","");
                    intent.putExtra("POI_NO","");
                    intent.putExtra("COUPON_NO","");
                    intent.putExtra("TOUR_INFO","");
                    setResult(RESULT_OK, intent);
                    finish();
                }else if(nType == 0){
                    loadSetTourGoods();
                }else if(nType == 100) {
                    loadSetTourShop();
                }else if(nType == 240) {
                    loadSetTourCoupon();
                }

                break;
        }
    }
}
