/*
 * Shows the parts passed in through the fragment arguments and expands one part at a time to show
 * its floors. Tapping a part toggles it: an open part closes, a part with cached floors opens
 * without a request, and otherwise its floors are fetched over the network and this fragment
 * receives the Retrofit callback. Selection flags and floor lists are set on the shared list
 * items, and then the adapter is told to redraw. nPos carries the tapped index from the click to
 * the response.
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

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.VerticalSpaceItemDecoration;
import com.seldafen.surf.fragment.adapter.PartListAdapter;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.seldafen.surf.mall.adapter.item.MallFloorListResponse;
import com.seldafen.surf.mall.adapter.item.PartListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PartListFragment extends BaseFragment implements Callback<MallFloorListResponse> {
    private AppCompatActivity mAct;
    private RecyclerView mRecyclerView;
    private View mView_Progressbar;

    private PartListAdapter mAdapter;
    private ArrayList<PartListItem> mArrPartList;
    private ArrayList<FloorListItem> mArrFloorList;

    private String strPartNo = "";
    private String strNo = "";
    private String strName = "";

    /**
     * Index of the last tapped part. onResponse reads it when the reply arrives, so a later tap
     * made before then decides which item receives the floors.
     */
    private int nPos = 0;

    private OnFragmentClickListener mListener;

    public PartListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle == null) return;

        strNo           = bundle.getString("NO", "");
        strName         = bundle.getString("NAME", "");
        mArrPartList    = bundle.getParcelableArrayList("PART_LIST");
        // Clears every selection flag so that all parts start closed, whatever state the items
        // carried in the bundle.
        if(!TypeHelper.isNullOrEmpty(mArrPartList)) {
            for(int i = 0; i < mArrPartList.size(); i++) {
                mArrPartList.get(i).setSelect(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof AppCompatActivity) mAct = (AppCompatActivity)context;

        // Stays null when the host does not implement the listener interface.
        if(context instanceof OnFragmentClickListener) mListener = (OnFragmentClickListener)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_floor_list, container, false);

        mView_Progressbar = view.findViewById(R.id.progressbar);
        mRecyclerView = view.findViewById(R.id.RecyclerView_floor_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

        VerticalSpaceItemDecoration decoration = new VerticalSpaceItemDecoration(mAct, RecyclerView.VERTICAL, false);
        mRecyclerView.addItemDecoration(decoration);

        // The adapter is created only for a non-empty list, so with a null or empty list mAdapter
        // stays null.
        initList(mArrPartList);

        return view;
    }

    private void loadData(String no) {
        if(NetworkUtils.isConnected(mAct)) {
            // Sends the city number, the upper-cased language code, the part number, the city
            // language and two fixed strings. The result arrives in onResponse or onFailure.
            retrofit.create(APIService.class).getMallFloorList(
                    config.getCityNo(mAct),
                    new AppController().getLangCode(mAct).toUpperCase(),
                    no,
                    config.getCityLang(mAct),
                    "y",
                    "upper"
            ).enqueue(this);
        } else {
            // When offline, no request is made. The progress bar is hidden and an error toast is
            // shown.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(ArrayList<PartListItem> list) {
        if(list != null && list.size() > 0) {
            mAdapter = new PartListAdapter(mAct, R.layout.row_part_list, list, strNo, strName);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResponse(Call<MallFloorListResponse> call, Response<MallFloorListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // Starts from an empty list. If the call failed or the body is null, nothing else changes
        // and the list is not redrawn.
        mArrFloorList = new ArrayList<>();

        if(response.isSuccessful()) {
            MallFloorListResponse result = response.body();

            if(result != null) {
                mArrFloorList = result.getList();

                // Keeps only one part open. For example, with parts 0 to 2 and part 1 open, a
                // reply for a tap on part 2 closes part 1, attaches the floors to part 2 and opens
                // it.
                for(int i = 0; i < mArrPartList.size(); i++) {
                    mArrPartList.get(i).setSelect(false);
                }

                mArrPartList.get(nPos).setArrFloorList(mArrFloorList);
                mArrPartList.get(nPos).setSelect(true);

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<MallFloorListResponse> call, Throwable t) {
        // The selection is left unchanged, so the tapped part stays closed.
        mView_Progressbar.setVisibility(View.GONE);
        Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
    }

    public void onPartClick(int pos, String no) {
        nPos = pos;

        // Closing an open part keeps its cached floors, so reopening it needs no request.
        if(mArrPartList.get(nPos).isSelect()) {
            mArrPartList.get(nPos).setSelect(false);
            mAdapter.notifyDataSetChanged();
            return;
        }

        // The floors are already cached, so the part is opened at once without a network call.
        if(!TypeHelper.isNullOrEmpty(mArrPartList.get(nPos).getArrFloorList())) {
            for(int i = 0; i < mArrPartList.size(); i++) {
                mArrPartList.get(i).setSelect(false);
            }

            mArrPartList.get(nPos).setSelect(true);
            mAdapter.notifyDataSetChanged();
            return;
        }

        // There are no cached floors. The part opens only once the response arrives.
        loadData(no);
    }
}
