/*
 * Lists the floors of one mall, identified by the "NO" argument, in a vertical RecyclerView.
 * onCreate reads the mall number, name, part flag and any floor list from the arguments.
 * onCreateView shows the progress bar and calls loadData, which requests the floor list with
 * Retrofit and passes a successful result to initList. initList wraps the number, name and flag in
 * a CommItem, so FloorListAdapter receives them together with the floors.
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
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.adapter.FloorListAdapter;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.seldafen.surf.mall.adapter.item.MallFloorListResponse;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloorListFragment extends BaseFragment {
    private AppCompatActivity mAct;
    private RecyclerView mRecyclerView;
    private View mView_Progressbar;
    private FloorListAdapter mAdapter;
    /**
     * Both default to an empty string when the argument is absent; strNo is also sent as the mall
     * identifier in the request.
     */
    private String strNo, strName;
    /**
     * Stays false when there are no arguments, because onCreate reads it only when args is
     * non-null.
     */
    private boolean isPart = false;
    private ArrayList<FloorListItem> mArrFloorList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof AppCompatActivity)
            mAct = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            strNo = args.getString("NO", "");
            strName = args.getString("NAME", "");
            isPart = args.getBoolean("IS_PART");
            // Replaced by a new list in onResponse, so it holds the passed value only until the
            // server answers.
            mArrFloorList = args.getParcelableArrayList("FLOOR_LIST");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_floor_list, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.RecyclerView_floor_list);
        mView_Progressbar = v.findViewById(R.id.progressbar_tingle);

        // Shown before the request starts, and hidden in every branch of loadData, including the
        // offline one.
        mView_Progressbar.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));

        loadData();

        return v;
    }

    private void loadData(){
        if(NetworkUtils.isConnected(mAct)) {
            // Creates the API service on each load, then sends the city number, upper-cased
            // language code, mall number, city language and two fixed string arguments.
            retrofit.create(APIService.class).getMallFloorList(config.getCityNo(mAct), new AppController().getLangCode(mAct).toUpperCase(),strNo,
                                                               config.getCityLang(mAct),"y", "upper").enqueue(new Callback<MallFloorListResponse>() {
                @Override
                public void onResponse(Call<MallFloorListResponse> call, Response<MallFloorListResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // Cleared first, so an unsuccessful response or a null body leaves an empty
                    // list rather than the one from the arguments.
                    mArrFloorList = new ArrayList<>();
                    if (response.isSuccessful()) {
                        MallFloorListResponse result = response.body();
                        if (result != null) {
                            mArrFloorList = result.getList();
                            // Only a non-null body reaches initList; otherwise the recycler view
                            // keeps no adapter.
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
        } else{
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(final ArrayList<FloorListItem> arrInfo) {
        // With no floors, no adapter is set and no empty message is shown.
        if(arrInfo.size()>0){
            // Bundles the three arguments read in onCreate into one CommItem for the adapter.
            CommItem commItem = new CommItem(strNo,strName,isPart);
            mAdapter = new FloorListAdapter(mAct, R.layout.row_floor_list, arrInfo, commItem);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
