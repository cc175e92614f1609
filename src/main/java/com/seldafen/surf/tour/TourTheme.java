/*
 * A screen that fetches a list of code items over Retrofit, pre-marks the ones whose numbers
 * arrived with the launching intent, lets the user toggle items, and hands the chosen numbers and
 * names back as the activity result. onCreate reads the extras, prepares the views and starts the
 * request. onResponse marks the preselection and attaches the adapter. onClickHandler toggles
 * items in the same list the adapter shows. The complete, cancel and back actions all pack the
 * current selection into a RESULT_OK intent and finish.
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
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TourTheme extends BaseActivity implements Callback<CodeResponse> {

    private RecyclerView mRecyclerView;
    /**
     * Filled by onResponse and handed unchanged to the adapter, so toggling an item here changes
     * what the adapter shows.
     */
    private ArrayList<CodeItem> mArrTourTheme;
    private ShoppingTypeAdapter mAdapter;
    private View mView_Progressbar;
    private TextView mTv_Empty;
    private TourListItem mTourListItem;
    /**
     * Comma-separated item numbers from the "NO" extra. It is used for preselection only when no
     * TOUR_INFO parcel was passed.
     */
    private String strNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_shopping_type);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strNo = bundle.getString("NO", "");
            mTourListItem = bundle.getParcelable("TOUR_INFO");
        }
        initToolbar8();
        setToolbarTitle(R.string.s2178);
        initView();
        loadData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycleView_shopping_type);
        mView_Progressbar = findViewById(R.id.view_progress);
        mTv_Empty = findViewById(android.R.id.empty);
        // A grid with one column lays the items out as a single vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Marks as selected each item whose number matches an entry in name. For "3, 7" the split
     * gives "3" and "7", and the first item numbered 3 and the first numbered 7 get selected. A
     * name with no comma must equal one number exactly. An empty name changes nothing.
     */
    private void setTourTheme(String name) {
        /* 선택한 여행 테마 설정 */
        if (name.length() > 0) {
            if (name.contains(",")) {
                String[] str = name.split(", ");
                for (String s : str) {
                    for (int i = 0; i < mArrTourTheme.size(); i++) {
                        if (s.trim().equals(mArrTourTheme.get(i).getNo())) {
                            mArrTourTheme.get(i).setSelect(true);
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < mArrTourTheme.size(); i++) {
                    if (mArrTourTheme.get(i).getNo().equals(name)) {
                        mArrTourTheme.get(i).setSelect(true);
                        break;
                    }
                }
            }
        }
    }


    private void loadData() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.sample-host.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // When offline no request is made, so the progress view is hidden here, because no
        // callback will arrive to hide it.
        if (NetworkUtils.isConnected(TourTheme.this)) {
            APIService mService = mRetrofit.create(APIService.class);
            Call<CodeResponse> call = mService.getCode("55837", new AppController().getLangCode(TourTheme.this));
            call.enqueue(TourTheme.this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(TourTheme.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(ArrayList<CodeItem> result) {
        // An empty result shows the empty-text view in place of the list. No adapter is set then,
        // so mAdapter stays null.
        if (result.size() > 0) {
            mAdapter = new ShoppingTypeAdapter(TourTheme.this, result);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // An unsuccessful HTTP status only hides the progress view. mArrTourTheme then keeps its
        // earlier value.
        if (response.isSuccessful()) {
            // If the body is null, this empty list is what initList receives, so the empty view is
            // shown.
            mArrTourTheme = new ArrayList<>();
            CodeResponse mCodeResponse = response.body();
            if (mCodeResponse != null) {
                mArrTourTheme = mCodeResponse.getList();
                // The keyword numbers of a passed tour take priority over the plain "NO" extra.
                if (mTourListItem != null) {
                    setTourTheme(mTourListItem.getKwd_no());
                } else if (strNo.length() > 0) {
                    setTourTheme(strNo);
                }
            }
            initList(mArrTourTheme);
        }
    }

    @Override
    public void onFailure(Call<CodeResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(TourTheme.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_check:
                // The clicked view's tag must hold the item's Integer position in mArrTourTheme.
                int pos = (int) v.getTag();
                if (mArrTourTheme.get(pos).isSelect()) { // 선택 해제
                    mArrTourTheme.get(pos).setSelect(false);
                } else { // 선택
                    mArrTourTheme.get(pos).setSelect(true);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Joins the numbers and names of the selected items, each followed by ", ", and returns them
     * without the last separator. If items 3 and 7 are selected, No becomes "3, 7, " and "3, 7" is
     * returned. With isError set and nothing selected, it shows a message and returns without
     * finishing. If the list is null or empty, it returns empty strings.
     */
    private void setSelectTourTheme(boolean isError) {
        StringBuilder No = new StringBuilder();
        StringBuilder Name = new StringBuilder();

        if (!TypeHelper.isNullOrEmpty(mArrTourTheme)) {
            for (int i = 0; i < mArrTourTheme.size(); i++) {
                CodeItem item = mArrTourTheme.get(i);
                if (item != null) {
                    if (item.isSelect()) {
                        No.append(item.getNo());
                        No.append(", ");
                        Name.append(item.getName());
                        Name.append(", ");
                    }
                }
            }
            if (isError) {
                if (TextUtils.isEmpty(No.toString())) {
                    if (TextUtils.isEmpty(Name.toString())) {
                        Toast.makeText(TourTheme.this, getString(R.string.s6752), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        Intent intent = new Intent();
        if (TextUtils.isEmpty(No.toString())) {
            intent.putExtra("TOUR_THEME_NO", "");
        } else {
            // Removes the last two characters, which are the trailing ", ".
            intent.putExtra("TOUR_THEME_NO", No.substring(0, No.length() - 2));
        }
        if (TextUtils.isEmpty(Name.toString())) {
            intent.putExtra("TOUR_THEME_NAME", "");
        } else {
            intent.putExtra("TOUR_THEME_NAME", Name.substring(0, Name.length() - 2));
        }
        // Every way out of this screen reports RESULT_OK, so the caller tells a selection apart
        // from none only by the extras being empty.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();
        // Only this path refuses to finish when nothing is selected.
        setSelectTourTheme(true);
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        setSelectTourTheme(false);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes through finish() in setSelectTourTheme, and
        // the selection is still returned.
        setSelectTourTheme(false);
    }
}
