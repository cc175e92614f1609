/*
 * Shows the list of themes and styles the status bar. onCreate sets the layout and toolbar and
 * binds the views in initView before calling loadData, so the views exist before any network
 * callback touches them. loadData requests themes for the stored city, language, login number and
 * city language. The Retrofit callback hides the progress view and passes the result to initList,
 * which creates the adapter only for a non-empty list. A failed request or a missing connection
 * hides the progress view and shows a toast instead.
 */
package com.seldafen.surf.theme;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.adapter.item.ThemeListItem;
import com.seldafen.surf.theme.adapter.ThemeListAdapter;
import com.seldafen.surf.theme.adapter.item.ThemeResponse;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeList extends BaseActivity {

    private RecyclerView mRecyclerView;
    private View mView_Progressbar;
    private ThemeListAdapter mAdapter;
    private ArrayList<ThemeListItem> mArrThemeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar color calls need API 21 (Lollipop), so older devices skip this block and
        // keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_theme_list);
        initToolbar4(0);
        setToolbarTitle(R.string.s7545);
        initView();
        loadData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recycleView_theme_list);
        mView_Progressbar = findViewById(R.id.viewProgressBar);

        // A GridLayoutManager with a span count of 1 places one row per line, like a vertical
        // list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

    }

    private void loadData() {
        if (NetworkUtils.isConnected(this)) {

            String CiytNo = config.getCityNo(this);
            // The language code is upper-cased before it is sent, so "en" is sent as "EN".
            String Lang = new AppController().getLangCode(this).toUpperCase();
            // The value sent in this position is the number from the stored login info.
            String CountryCode = config.getLoginInfo(this).getNo();
            String CityLang = config.getCityLang(this);

            Call<ThemeResponse> request = apiService.getThemeList(CiytNo, Lang, CountryCode, CityLang);
            // enqueue runs the request asynchronously. On Android, Retrofit delivers both
            // callbacks on the main thread, which lets them change views directly.
            request.enqueue(new Callback<ThemeResponse>() {
                @Override
                public void onResponse(Call<ThemeResponse> call, Response<ThemeResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // The field is reset to an empty list first. An unsuccessful response or a
                    // null body therefore leaves it empty, and no adapter is set.
                    mArrThemeList = new ArrayList<>();

                    if (response.isSuccessful()) {
                        ThemeResponse listResponse = response.body();

                        if (listResponse != null) {
                            mArrThemeList = listResponse.getTheme_list();
                            initList(mArrThemeList);
                        }
                    }
                }
                @Override
                public void onFailure(Call<ThemeResponse> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    ToastHelper.showToast(ThemeList.this, getString(R.string.s2218));
                }
            });

        } else {
            // With no connection no request is made. The progress view is hidden and the toast is
            // shown at once.
            mView_Progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(this, getString(R.string.s5143));
        }
    }

    private void initList(ArrayList<ThemeListItem> arrItems) {
        // An empty list creates no adapter, so the RecyclerView keeps any adapter it already had.
        // On the first load that means it has none.
        if (arrItems.size() > 0) {
            mAdapter = new ThemeListAdapter(this, R.layout.row_theme_list, arrItems);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
