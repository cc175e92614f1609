/*
 * Activity that searches shops by keyword and shows the results in a single-column list. onCreate
 * styles the status bar and binds the search field and list. When launched with extras, it fills
 * the field from the KEYWORD extra and runs a search. The search button and the keyboard's search
 * action both hide the keyboard and call loadData. loadData sends the field's current text to the
 * shop search API and replaces the list adapter with the returned shops.
 */
package com.seldafen.surf.shop;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.shop.adapter.ShopSearchListAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShopSearchResponse;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopSearchList extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Filled from the DE_NO and KEYWORD extras. strKeyword only seeds the search field; later
     * searches read the field's text.
     */
    private String strDeNo = "";
    private String strKeyword = "";

    private RecyclerView mRecyclerView;
    private ShopSearchListAdapter mAdapter;
    private ArrayList<CommShopListItem> mArrShopSearch;
    private View mView_Progressbar;
    private ClearSearchEditText mClearSearchEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above, makes the status bar translucent and colors it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shop_search_list);

        initToolbar4(0);
        setToolbarTitle(R.string.s5620);

        initView();

        // Without extras no search runs, and the list stays empty until the user searches.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strDeNo = bundle.getString("DE_NO", "");
            strKeyword = bundle.getString("KEYWORD", "");

            mClearSearchEditText.edit_text.setText(strKeyword);
            // Places the cursor after the pre-filled keyword.
            mClearSearchEditText.edit_text.setSelection(mClearSearchEditText.edit_text.length());

            loadData(true);
        }

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_shop_search_list);
        mView_Progressbar = (View) findViewById(R.id.view_progressbar);
        mClearSearchEditText = (ClearSearchEditText) findViewById(R.id.ClearSearchEditText_shop_search);

        // A grid with a span of 1 lays the items out as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Makes the keyboard show a search action, which onEditorAction handles.
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);

    }


    /**
     * @Method Name : loadData
     * @Description : 쇼핑몰 목록 조회
     */
    private void loadData(boolean isProgress) {

        // The flag only controls the progress view, and every outcome below hides it again.
        if (isProgress) {
            mView_Progressbar.setVisibility(View.VISIBLE);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
        }

        if (NetworkUtils.isConnected(this)) {
            // Sends the current city number, the field's text, the upper-cased language code, the
            // logged-in user's number and the stored latitude and longitude; the remaining
            // arguments are empty strings.
            Call<ShopSearchResponse> call = apiService.getShopSearch(config.getCityNo(this),
                    "",
                    mClearSearchEditText.getCustomText(),
                    new AppController().getLangCode(this).toUpperCase(),
                    "",
                    config.getLoginInfo(this).getNo(),
                    config.getLat(this),
                    config.getLng(this),
                    "");
            call.enqueue(new Callback<ShopSearchResponse>() {
                @Override
                public void onResponse(Call<ShopSearchResponse> call, Response<ShopSearchResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);

                    // The list is reset before the body is checked, but initList runs only for a
                    // successful response with a body. An error response therefore leaves the
                    // previous adapter on screen.
                    mArrShopSearch = new ArrayList<>();

                    if (response.isSuccessful()) {
                        ShopSearchResponse shopSearchResponse = response.body();
                        if (shopSearchResponse != null) {
                            mArrShopSearch = shopSearchResponse.getList();

                            initList(mArrShopSearch);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ShopSearchResponse> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);

                    t.printStackTrace();
                    // A failed request only shows a toast, and the current list stays as it was.
                    Toast.makeText(ShopSearchList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // When offline, no request is sent and a toast is shown instead.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }


    private void initList(ArrayList<CommShopListItem> arrList) {
        if (arrList.size() > 0) {

            // A new adapter is built for every search instead of the old one being updated.
            mAdapter = new ShopSearchListAdapter(this, arrList);
            mRecyclerView.setAdapter(mAdapter);

        } else {
            mAdapter = new ShopSearchListAdapter(this, arrList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_search:
                KeyboardHelper.hideKeyboard(this, v);

                loadData(true);

                break;

            case R.id.btn_clear:
                // Clearing only empties the field and does not reload the list.
                mClearSearchEditText.textClear();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {

            case EditorInfo.IME_ACTION_SEARCH:
                KeyboardHelper.hideKeyboard(this, v);

                loadData(true);

                break;
        }
        // Returning false leaves the action unconsumed, so the framework's default handling still
        // runs.
        return false;
    }
}
