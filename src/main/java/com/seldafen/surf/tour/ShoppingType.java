/*
 * Shows a one-column list of shopping-type codes fetched from the server, lets the user toggle
 * entries, and returns the chosen numbers and names to the caller. onCreate reads the "NO" and
 * "TOUR_INFO" extras, builds the views and calls loadData, which enqueues a request with this
 * activity as the callback. onResponse replaces mArrShoppingType, pre-selects entries and hands
 * that same list instance to the adapter, so onClickHandler's toggles show after
 * notifyDataSetChanged. Complete, cancel and back all end in setSelectShoppingType, which joins
 * the selected items and finishes the activity.
 */
package com.seldafen.surf.tour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.ShoppingTypeAdapter;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.tour.adapter.item.CodeResponse;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShoppingType extends BaseActivity implements Callback<CodeResponse> {
    private View mView_Progressbar;
    private TextView mTv_Empty;

    private RecyclerView mRecyclerView;
    private ShoppingTypeAdapter mAdapter;

    /**
     * Empty until onResponse assigns the server list; before that, every exit path returns empty
     * strings.
     */
    private ArrayList<CodeItem> mArrShoppingType = new ArrayList<>();
    private TourListItem mTourListItem;
    /**
     * Comma-separated numbers to pre-select, used only when no tour item arrived; the "" default
     * keeps the length checks null-free.
     */
    private String strNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring uses Window APIs available from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shopping_type);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if(bundle != null){
            strNo = bundle.getString("NO", "");
            mTourListItem = bundle.getParcelable("TOUR_INFO");
        }
        initToolbar8();
        setToolbarTitle(R.string.s6938);

        initView();
        loadData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycleView_shopping_type);
        mView_Progressbar = findViewById(R.id.progressbar);
        mTv_Empty = findViewById(android.R.id.empty);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Marks every item whose number equals one of the tokens. Input is expected as "3, 7": it
     * splits on ", " into "3" and "7", and each token selects the first matching item (break). An
     * empty string selects nothing; a string without a comma is compared whole.
     */
    private void setShoppingType(String strType) {
        if (strType.length() > 0) {
            if (strType.contains(",")) {
                String[] temp = strType.split(", ");
                String strTemp = "";
                for (int i = 0; i < temp.length; i++) {
                    strTemp = temp[i];
                    for (int j = 0; j < mArrShoppingType.size(); j++) {
                        if (strTemp.equals(mArrShoppingType.get(j).getNo())) {
                            mArrShoppingType.get(j).setSelect(true);
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < mArrShoppingType.size(); i++) {
                    if (mArrShoppingType.get(i).getNo().equals(strType)) {
                        mArrShoppingType.get(i).setSelect(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The request runs only when NetworkUtils reports a connection; otherwise the spinner is
     * hidden and a toast shown, and neither callback ever runs.
     */
    private void loadData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.sample.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        if (NetworkUtils.isConnected(this)) {
            APIService apiService = retrofit.create(APIService.class);
            Call<CodeResponse> requestCode = apiService.getCode("55930", new AppController().getLangCode(this));
            // Asynchronous; the result arrives in onResponse or onFailure below.
            requestCode.enqueue(this);
        }else{
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A non-empty list gets a new adapter; an empty one swaps the list for the empty view and
     * leaves mAdapter null.
     */
    private void initList(ArrayList<CodeItem> arrayList) {
        if (arrayList.size() > 0) {
            mAdapter = new ShoppingTypeAdapter(this, arrayList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Each ll_check row carries its list position as an Integer tag, which indexes
     * mArrShoppingType directly, so the tag must match the list the adapter was given.
     */
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                int nPos = (Integer) view.getTag();

                if (mArrShoppingType.get(nPos).isSelect())
                    mArrShoppingType.get(nPos).setSelect(false);
                else
                    mArrShoppingType.get(nPos).setSelect(true);

                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds "no, no, " and "name, name, " from selected items in list order, then trims the last
     * ", ". Example: items 3/"A" and 7/"B" selected give "3, 7" and "A, B". Only completion with
     * nothing selected shows a toast and keeps the screen open; cancel and back return RESULT_OK
     * even with two empty strings, so callers must read "" as no selection.
     */
    private void setSelectShoppingType(boolean isComplete) {
        StringBuilder builderNo = new StringBuilder();
        StringBuilder builderName = new StringBuilder();

        for (int i = 0; i < mArrShoppingType.size(); i++) {
            CodeItem item = mArrShoppingType.get(i);
            if (item != null) {
                if (item.isSelect()) {
                    builderNo.append(item.getNo()).append(", ");
                    builderName.append(item.getName()).append(", ");
                }
            }
        }

        if(isComplete){
            if (TextUtils.isEmpty(builderNo.toString()) && TextUtils.isEmpty(builderName.toString())) {
                Toast.makeText(this, getString(R.string.s6701), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Strip the trailing ", " separator
        Intent intent = new Intent();
        // The two-character trim is valid only because a non-empty builder always ends with ", ".
        if(TextUtils.isEmpty(builderNo.toString()))
            intent.putExtra("SHOPPING_TYPE_NO", "");
        else
            intent.putExtra("SHOPPING_TYPE_NO", builderNo.substring(0, builderNo.length() - 2));

        if (TextUtils.isEmpty(builderName.toString()))
            intent.putExtra("SHOPPING_TYPE_NAME", "");
        else
            intent.putExtra("SHOPPING_TYPE_NAME", builderName.substring(0, builderName.length() - 2));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCompleteClick() {
        setSelectShoppingType(true);
    }

    @Override
    protected void onCancelClick() {
        setSelectShoppingType(false);
    }

    @Override
    public void onBackPressed() {
        setSelectShoppingType(false);
    }

    /*************************************** Retrofit Method Start *******************************************************/

    /*
        쇼핑 타입 데이터 처리
     */
    @Override
    public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
        // The list is reset first, so an unsuccessful response leaves it empty and, since initList
        // is skipped, no empty view is shown.
        mView_Progressbar.setVisibility(View.GONE);
        mArrShoppingType = new ArrayList<>();
        if (response.isSuccessful()) {
            CodeResponse result = response.body();

            if(result != null){
                mArrShoppingType = result.getList();

                // A passed tour item takes precedence over the "NO" extra for pre-selection.
                if (mTourListItem != null)
                    setShoppingType(mTourListItem.getShoptype_no());
                else if(strNo.length() > 0){
                    setShoppingType(strNo);
                }
            }

            initList(mArrShoppingType);
        }
    }
    @Override
    public void onFailure(Call<CodeResponse> call, Throwable t) {
        // On network failure the list and adapter remain as they were and only a toast tells the
        // user.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
    /***************************************** Retrofit Method End ***********************************************************/
}
