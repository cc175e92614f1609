/*
 * Shows a city list fetched over the network and stores the user's chosen city before opening
 * Launcher. The activity is its own Retrofit callback for the city request, which starts from
 * onCreate. The response fills mArrCity, and the row buttons index it through their view tags, so
 * a pick only works once that list has loaded. Tapping the info header runs a second request
 * through its own Retrofit instance and passes the returned list to CityServiceIconPopup. Leaving
 * by back or the back header returns RESULT_OK (-1) with an empty REGION_NO.
 */
package com.seldafen.surf.Main.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.CitySettingsAdapter;
import com.seldafen.surf.adapter.item.CityInfoItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.adapter.item.CityItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.tour.adapter.item.CodeResponse;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CitySettings extends BaseActivity implements
        View.OnClickListener, Callback<ArrayList<CityItem>> {
    private int                 nRegion_name    = 0;
    /**
     * Stays null until the city response arrives; onClickHandler reads from it by the position
     * held in each button's tag.
     */
    private ArrayList<CityItem> mArrCity        = null;
    /**
     * Holds the list from the service-code response, which is sent to CityServiceIconPopup under
     * the key SERVICE_ICON.
     */
    private ArrayList<CodeItem> mArrServiceIcon = null;
    private CityInfoItem        mCityInfoItem   = null;
    private RecyclerView        mRecyclerView   = null;
    /**
     * Overlay (disable_bg) shown while the info request runs; every response, failure and offline
     * branch hides it again.
     */
    private View                mView_Progressbar    = null;
    private RequestManager      mRequestManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so the status bar styling is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        // The layout must be set before initToolbar and initView, since both find views in it, and
        // initView also starts the city request.
        setContentView(R.layout.activity_city_settings);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        LinearLayout back_layout     = (LinearLayout) findViewById(R.id.ll_go_back_forward);
        LinearLayout city_info_layout= (LinearLayout) findViewById(R.id.ll_top_header_4_info);
        LinearLayout menu_layout     = (LinearLayout) findViewById(R.id.ll_top_header_4_settings);

        // Only the back and info headers get click handling, both routed to onClick; the settings
        // header is hidden.
        city_info_layout.setVisibility(View.VISIBLE);
        menu_layout.setVisibility(View.GONE);

        back_layout.setOnClickListener(this);
        city_info_layout.setOnClickListener(this);
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mRecyclerView   = (RecyclerView) findViewById(R.id.recycleView_region_settings);
        mView_Progressbar    = findViewById(R.id.disable_bg);

        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager layoutManager= new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        loadData();
    }

    /**
     * Uses the retrofit client from BaseActivity with this activity as callback; when offline no
     * request is made, so mArrCity stays null and the list stays empty.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            Call<ArrayList<CityItem>> call = service.city();
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a separate Retrofit client with its own base URL and Gson conversion, then asks for
     * codes under a fixed code and the language code from AppController.
     */
    private void loadServiceData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.service-host.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            Call<CodeResponse> call = service.getCode("56158", new AppController().getLangCode(this));
            call.enqueue(new Callback<CodeResponse>() {
                @Override
                public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // The popup opens only when the body is non-null; a null body, as Retrofit
                    // gives for error statuses, just hides the overlay.
                    mArrServiceIcon = new ArrayList<>();

                    CodeResponse responesData = response.body();

                    if(responesData != null) {
                        mArrServiceIcon = responesData.getList();

                        Intent intent = new Intent(CitySettings.this, CityServiceIconPopup.class);
                        intent.putExtra("SERVICE_ICON", mArrServiceIcon);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<CodeResponse> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only passes through to BaseActivity; the city results arrive in the Retrofit onResponse
     * further down.
     */
    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
    }

    /**
     * An empty list sets no adapter, so the RecyclerView shows nothing.
     */
    private void initList(ArrayList<CityItem> listItem) {
        if (listItem.size() > 0) {
            CitySettingsAdapter mAdapter = new CitySettingsAdapter(this, listItem, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("REGION_NO", "");
        setResult(-1, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * 도시 선택 처리
     * @param city : 선택 도시
     */
    public void goLauncher(CityItem city) {
        // An on_off_yn of "2" marks the city as unavailable: its on_off_name is shown and nothing
        // is stored. Otherwise the city, mustbuy and nara numbers and the CityInfoItem are all
        // written before Launcher starts.
        if (city.getOn_off_yn().equals("2")) {
            Toast.makeText(this, city.getOn_off_name(), Toast.LENGTH_SHORT).show();
        } else {
            // 도시 no 설정
            config.setCityNo(this, city.getCity_no());

            // mustbuy no 설정
            CSharedPreferencesHelper.setMustBuyNo(this, city.getMustbuy_no());

            // nara no 설정
            CSharedPreferencesHelper.setValue(this, "SURF", "NARA_NO", city.getNara_no());

            // 도시 정보 설정
            mCityInfoItem = new CityInfoItem(city.getCity_no(), city.getCity_name(), city.getCity_name_en(),
                    city.getCity_name_jp(), city.getCity_name_cn(), city.getCity_name_cn2(),
                    city.getNara_no(), city.getTax(), city.getCity_curr(), city.getImg_url(), city.getMenu_set());
            config.setCityInfo(this, mCityInfoItem);

            // 런처 화면으로 이동
            Intent intent = new Intent(this, Launcher.class);
            intent.putExtra("REGION_NO", city.getCity_no());
            // If Launcher is already in the task, the activities above it are cleared and it comes
            // to the front; finish() also ends this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The view's tag must be an Integer position into mArrCity. Shopping always stores CITY_HOME
     * 0. Gourmet stores 1 only when the city has a mustbuy_no. For example, tag 2 on gourmet, with
     * mArrCity.get(2) lacking a mustbuy_no, shows the s725 toast and changes nothing.
     */
    public void onClickHandler(View view) {
        int pos = (int) view.getTag();

        switch(view.getId()) {
            case R.id.btn_city_setting_shopping:
                CSharedPreferencesHelper.setValue(this, "SURF", "CITY_HOME", 0);
                goLauncher(mArrCity.get(pos));
                break;
            case R.id.btn_city_setting_gourmet:
                if (mArrCity.get(pos).getMustbuy_no() != null) {
                    CSharedPreferencesHelper.setValue(this, "SURF", "CITY_HOME", 1);
                    goLauncher(mArrCity.get(pos));
                } else {
                    ToastHelper.showToast(this, getString(R.string.s725));
                }

          break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back_forward:
                Intent intent = new Intent();
                intent.putExtra("REGION_NO", "");
                setResult(-1, intent);
                finish();
                break;
            case R.id.ll_top_header_4_info:
                // The overlay is shown first, and each outcome of loadServiceData hides it.
                mView_Progressbar.setVisibility(View.VISIBLE);
                loadServiceData();
                break;
        }
    }

    @Override
    public void onResponse(Call<ArrayList<CityItem>> call, Response<ArrayList<CityItem>> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // An error status leaves mArrCity as this empty list. On success it becomes the body,
        // which may be null, and then no list is built.
        mArrCity = new ArrayList<>();

        if (response.isSuccessful()) {
            mArrCity = response.body();
            if(mArrCity != null) {
                initList(mArrCity);
            }
        }
        else {
            Toast.makeText(CitySettings.this,"cancel",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<CityItem>> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(this, getString(R.string.s5143));
    }
}
