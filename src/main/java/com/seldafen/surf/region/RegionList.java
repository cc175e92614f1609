/*
 * Shows a screen that fetches the list of regions for the configured city from the server.
 * onCreate sets the layout, then wires the toolbar and the views, and only then calls loadData,
 * because every branch of loadData hides the progress view that initView looks up. loadData checks
 * connectivity first: offline, it hides the progress view and shows a toast without sending a
 * request; online, it enqueues an asynchronous Retrofit call whose callbacks hide the progress
 * view and then either store the response body or show an error toast.
 */
package com.seldafen.surf.region;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.region.item.RegionListItem;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionList extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ArrayList<RegionListItem> mArrRegionList;
    private View mView_Progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_list);
        initToolbar();
        initView();
        loadData();
    }

    private void loadData(){
        if(NetworkUtils.isConnected(this)){
            // The city number comes from the shared config, and the language code is upper-cased
            // before it is sent, so a code such as "ko" goes out as "KO".
            apiService.getRegionList(config.getCityNo(this), new AppController().getLangCode(this).toUpperCase()).enqueue(new Callback<ArrayList<RegionListItem>>() {
                @Override
                public void onResponse(Call<ArrayList<RegionListItem>> call, Response<ArrayList<RegionListItem>> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    mArrRegionList = new ArrayList<>();
                    // This holds whatever body Retrofit parsed, which is null when the response
                    // was not successful.
                    mArrRegionList = response.body();
                }

                @Override
                public void onFailure(Call<ArrayList<RegionListItem>> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    Toast.makeText(RegionList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();                }
            });
        }else{
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(ArrayList<RegionListItem> mArrRegionList) {
        mArrRegionList.size();
    }

    private void initView(){
        mRecyclerView = findViewById(R.id.recycleView_region_list);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initToolbar(){
        LinearLayout llBack = findViewById(R.id.ll_common_toolbar_back);
        TextView textViewTitle = findViewById(R.id.textView_common_toolbar_title);
        textViewTitle.setText("지역리스트");
        // Tapping the back area simply finishes this activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
