/*
 * Lists the menu items of one pick, given by the PICK_NO extra, with NAME as the toolbar title.
 * onCreate binds the views, then loadData sends the pick number with the user, language, city and
 * location settings. This activity is its own Retrofit callback, and initList shows the returned
 * items or an empty message. Without extras, no request is made and the title is not set.
 */
package com.seldafen.surf.gourmet;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.gourmet.adapter.MustEatMenuListAdapter;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanResponse2;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MustEatMenuList extends BaseActivity implements Callback<MenuPanResponse2> {

    private View mView_Progressbar;
    private TextView mTv_Empty;
    private RecyclerView mRecyclerView;

    /**
     * Pick number from the PICK_NO extra; the request uses it as its first argument.
     */
    private String strPickNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Status bar color
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_must_eat_list);
        initToolbar4(0);
        initView();

        // initView runs first so loadData and the callbacks find the views bound.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strPickNo = extras.getString("PICK_NO", "");
            String name = extras.getString("NAME", "");
            setToolbarTitle(name);
            loadData();
        }
    }

    void initView() {
        mView_Progressbar = findViewById(R.id.container_progressBar);
        mRecyclerView = findViewById(R.id.RecyclerView);
        mTv_Empty = findViewById(R.id.tv_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    void loadData() { // 음식 상세 리스트
        if (NetworkUtils.isConnected(this)) {
            // Besides the pick number, the request sends the user number, the fixed type "poi",
            // the upper-cased language code, the city settings and the stored latitude and
            // longitude.
            Call<MenuPanResponse2> call = apiService.getSurfMustEatMenuList(strPickNo, config.getLoginInfo(this).getNo(),
                    "poi", new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(this), config.getCityNo(this), config.getLat(this), config.getLng(this));
            call.enqueue(this);
        } else {
            // The progress view is hidden only here or in a callback; initView leaves it as the
            // layout sets it.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-empty list only gets an adapter and keeps its layout visibility. An empty one hides
     * the list and shows the empty text.
     */
    void initList(ArrayList<MenuPanItem> arr) {
        if (arr.size() > 0) {
            MustEatMenuListAdapter adapter = new MustEatMenuListAdapter(this, arr);
            mRecyclerView.setAdapter(adapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override // Retrofit
    public void onResponse(@NonNull Call<MenuPanResponse2> call, @NonNull Response<MenuPanResponse2> response) {
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            MenuPanResponse2 res = response.body();
            if (res != null) {
                // A null body or an error status leaves the screen with no list and no empty
                // message, only the progress view hidden.
                initList(res.getReq().getMenu());
            }
        }
    }

    @Override // Retrofit
    public void onFailure(@NonNull Call<MenuPanResponse2> call, @NonNull Throwable t) {
        // On failure, the progress view is hidden and a network message is shown; no retry is
        // made.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(this, getString(R.string.s5143));
    }
}
