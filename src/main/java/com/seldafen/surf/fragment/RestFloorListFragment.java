/*
 * Loads the floor list for the item number passed in the arguments and shows it in a vertical
 * RecyclerView. onCreateView shows the progress bar and starts the request. The callback hides the
 * bar and attaches a RestFloorListAdapter when the list is not empty. A missing network or a
 * failed call shows a toast instead.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.adapter.RestFloorListAdapter;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.seldafen.surf.mall.adapter.item.MallFloorListResponse;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestFloorListFragment extends BaseFragment {

    private AppCompatActivity mAct;
    private RecyclerView mRecyclerView;
    private ArrayList<FloorListItem> mArrFloorList;
    private View mView_Progressbar;
    private boolean isPart = false;
    private String strNo, strName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity) {
            mAct = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, strNo stays null and is sent as such in the floor request.
        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            // The number sent as the third argument of getMallFloorList.
            strNo = mBundle.getString("NO", "");
            strName = mBundle.getString("NAME", "");
            isPart = mBundle.getBoolean("IS_PART");
            // A list passed in the arguments is replaced once the response arrives.
            mArrFloorList = mBundle.getParcelableArrayList("FLOOR_LIST");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_floor_list, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_floor_list);
        mView_Progressbar = (View) view.findViewById(R.id.view_progress_bar);
        // Shown before the request starts. It is hidden on response, on failure and when offline.
        mView_Progressbar.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));

        loadData();

        return view;
    }

    private void loadData() {
        if (NetworkUtils.isConnected(mAct)) {
            // The last two arguments are fixed values sent as they are.
            retrofit.create(APIService.class).getMallFloorList(
                    config.getCityNo(mAct),
                    new AppController().getLangCode(mAct).toUpperCase(),
                    strNo,
                    config.getCityLang(mAct),
                    "y",
                    "upper"
            ).enqueue(new Callback<MallFloorListResponse>() {
                @Override
                public void onResponse(Call<MallFloorListResponse> call, Response<MallFloorListResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // Reset before parsing. If the body is null, no adapter is set and the list
                    // stays blank.
                    mArrFloorList = new ArrayList<>();

                    if (response.isSuccessful()) {
                        MallFloorListResponse mData = response.body();
                        if (mData != null) {
                            mArrFloorList = mData.getList(); // FLOOR LIST

                            initList(mArrFloorList);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MallFloorListResponse> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameter shadows the field. An empty list leaves the RecyclerView without an adapter,
     * so nothing is drawn.
     */
    private void initList(ArrayList<FloorListItem> mArrFloorList) {
        if (mArrFloorList.size() > 0) {
            RestFloorListAdapter mAdapter = new RestFloorListAdapter(mAct, R.layout.row_floor_list, mArrFloorList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
