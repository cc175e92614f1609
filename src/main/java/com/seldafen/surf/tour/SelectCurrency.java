/*
 * Shows a currency list fetched from the server as a single choice and returns the chosen code and
 * symbol to the caller. onCreate builds the views, and initView starts the request. onResponse
 * fills mArrCurrencyList, preselects a currency and passes that same list to initList, which sets
 * up the adapter and tap handling. A tap clears every flag and sets only the tapped one. Complete
 * returns the first selected item, while cancel and back return empty strings.
 */
package com.seldafen.surf.tour;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.adapter.item.CurrencyItem;
import com.seldafen.surf.tour.adapter.SelectCurrencyAdapter;
import com.seldafen.surf.tour.adapter.item.CurrencyResponse;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCurrency extends BaseActivity implements Callback<CurrencyResponse> {

    private int nPos = 0;

    private View mView_Progressbar; // 프로그레스바

    private RecyclerView mRecyclerView;
    private SelectCurrencyAdapter mAdapter;

    private RequestManager mRequestManager;

    private ArrayList<CurrencyItem> mArrCurrencyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 상태바 색 변경
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_select_currency);
        initToolbar8();
        setToolbarTitle(R.string.s6402);

        initView();
    }

    /**
     * 뷰 초기화
     */
    private void initView() {
        mRequestManager = Glide.with(this);

        mRecyclerView = findViewById(R.id.recycleView_currency); // 통화 리스트
        mView_Progressbar = findViewById(R.id.progressbar); // 프로그레스바

        // A span count of 1 lays the rows out as a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // The request starts only after the progress bar and RecyclerView are found, because both
        // response callbacks hide mView_Progressbar.
        this.loadData();
    }

    /**
     * 데이터 로딩
     */
    private void loadData() {
        // 네트워크 연결 시
        if(NetworkUtils.isConnected(this)) {
            // The request carries the app's current language code from AppController.
            Call<CurrencyResponse> call = apiService2.surfCurrency(new AppController().getLangCode(this));
            call.enqueue(this);
        }
        // 네트워크 연결 안됨
        else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 해당 리스트로 리스트 생성
     */
    private void initList(ArrayList<CurrencyItem> arr) {
        // With an empty list no adapter or tap listener is set, so nothing can be selected and
        // complete does nothing.
        if(arr.size() > 0) {
            mAdapter = new SelectCurrencyAdapter(this, R.layout.row_currency, arr, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(this, mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Clearing every flag before setting the tapped one keeps at most one currency
                    // selected. Any row may have changed, so notifyDataSetChanged redraws them
                    // all.
                    for (int i = 0; i < mArrCurrencyList.size(); i++) {
                        mArrCurrencyList.get(i).setSelect(false);
                    }

                    mArrCurrencyList.get(position).setSelect(true);

                    mAdapter.notifyDataSetChanged();

                   nPos = position;
                }

                @Override
                public void onItemLongClick(View view, int position) {}
            }));
        }
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();

        String cCode = "";
        String cSymbol = "";
        // The list is still null while the request is pending or after onFailure, so complete
        // returns without a result.
        if(mArrCurrencyList == null) {
            return;
        }
        // The first selected item wins; tap handling keeps it the only one.
        for(int i = 0;i < mArrCurrencyList.size();i++) {
            if(mArrCurrencyList.get(i).isSelect()) {
                cCode = mArrCurrencyList.get(i).getCode();
                cSymbol = mArrCurrencyList.get(i).getSymbol();
                break;
            }
        }

        // Both code and symbol must be non-empty, otherwise the screen stays open without any
        // message.
        if(!TextUtils.isEmpty(cCode) && !TextUtils.isEmpty(cSymbol)) {
            Intent intent = new Intent();
            intent.putExtra("CURRENCY", cCode);
            intent.putExtra("CURRENCY_SYMBOL", cSymbol);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCancelClick() {
        // Cancel still reports RESULT_OK, but with empty extras, so callers tell it apart by the
        // empty strings.
        super.onCancelClick();
        Intent intent = new Intent();
        intent.putExtra("CURRENCY", "");
        intent.putExtra("CURRENCY_SYMBOL", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("CURRENCY", "");
        intent.putExtra("CURRENCY_SYMBOL", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onResponse(Call<CurrencyResponse> call, Response<CurrencyResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // A non-2xx response leaves an empty, non-null list and skips initList, so complete finds
        // nothing selected.
        mArrCurrencyList = new ArrayList<>();
        if(response.isSuccessful()) {
            CurrencyResponse result = response.body();
            if(result != null) {
                mArrCurrencyList = result.getList();
                for(int i = 0;i < mArrCurrencyList.size();i++) {
                    CurrencyItem currencyItem = mArrCurrencyList.get(i);
                    currencyItem.setSelect(false);
                    // 저장된 투어 데이터의 통화를 select 된 것으로 보여주자!
                    if(config.getTourList(this) != null) {
                        // When a saved tour exists, the currency whose code equals its saved
                        // currency is preselected. If it holds "EUR", only the EUR row gets the
                        // flag, and if no code matches, nothing is preselected.
                        if(config.getTourList(this).getCd_curr().equals(currencyItem.getCode())) {
                            nPos = i;
                            currencyItem.setSelect(true);
                        }
                    } else { // 만약 저장된 데이터가 없다면 처음부터 일본 엔화에 선택 지정
                        // If the list has no "JPY" entry, nothing starts selected and the user
                        // must tap a row before complete returns anything.
                        if(currencyItem.getCode().equals("JPY")) {
                            nPos = i;
                            currencyItem.setSelect(true);
                        }
                    }
                }
            }
            initList(mArrCurrencyList);
        }
    }

    @Override
    public void onFailure(Call<CurrencyResponse> call, Throwable t) {
        // The list stays null here, so complete does nothing until another successful load.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
