/*
 * Shows a list of parts passed in through the fragment arguments, where tapping a part toggles an
 * expanded floor list under it. onPartClick stores the tapped position in nPos and cancels any
 * pending request. It then collapses the part, expands it from floors already stored on the item,
 * or fetches the floors through Retrofit. onResponse later writes the fetched floors into the part
 * at nPos and selects only that part. Every change is made on mArrPartList and then shown through
 * the adapter's notifyDataSetChanged.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.VerticalSpaceItemDecoration;
import com.seldafen.surf.fragment.adapter.RestPartListAdapter;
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

/**
 * The fragment is its own callback for floor-list requests, so each response applies to the part
 * whose position nPos holds when the response arrives.
 */
public class RestPartListFragment extends BaseFragment implements Callback<MallFloorListResponse> {

    private View                        mView_Progressbar;

    private AppCompatActivity           mAct;

    private RecyclerView                mRecyclerView;

    private RestPartListAdapter         mAdapter;

    /**
     * This list is passed to the adapter in initList, and selection and floor changes are made on
     * its items before the adapter is notified.
     */
    private ArrayList<PartListItem>     mArrPartList;

    private String strNo = "", strName = "";

    /**
     * Position of the part last tapped, which onResponse uses to choose the part that receives the
     * fetched floors.
     */
    private int      nPos       = 0;

    /**
     * The latest floor request, kept so that a new tap can cancel it.
     */
    private Call<MallFloorListResponse> mFloorCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            // Missing NO or NAME keys fall back to empty strings, and PART_LIST stays null if
            // absent.
            strNo               = arg.getString("NO", "");
            strName             = arg.getString("NAME", "");
            mArrPartList        = arg.getParcelableArrayList("PART_LIST");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity) {
            // mAct is the context for the layout manager, the network check, the request
            // parameters and the toasts.
            mAct                = (AppCompatActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view               = inflater.inflate(R.layout.fragment_floor_list, container, false);

        mView_Progressbar       = view.findViewById(R.id.progressbar);
        mRecyclerView           = (RecyclerView) view.findViewById(R.id.RecyclerView_floor_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

        //리사이클러뷰 아이템 간 간격주기
        VerticalSpaceItemDecoration verticalSpaceItemDecoration = new VerticalSpaceItemDecoration(mAct, 1, false);
        mRecyclerView.addItemDecoration(verticalSpaceItemDecoration);

        // Every part starts collapsed each time the view is created. For a null or empty list no
        // adapter is set.
        mView_Progressbar.setVisibility(View.GONE);
        if (!TypeHelper.isNullOrEmpty(mArrPartList)) {
            for (int i = 0; i < mArrPartList.size(); i++) {
                mArrPartList.get(i).setSelect(false);
            }
            initList(mArrPartList);
        }

        return view;
    }

    // 선택한 파트의 층 리스트 불러오기
    private void loadData(String strNo) {
        if (NetworkUtils.isConnected(mAct)) {
            mView_Progressbar.setVisibility(View.VISIBLE);

            mView_Progressbar.setVisibility(View.VISIBLE);
            // The request sends the city number, the upper-cased language code, the part number,
            // the city language and the fixed values "y" and "upper".
            APIService service      = retrofit.create(APIService.class);
            Call<MallFloorListResponse> call          = service.getMallFloorList(
                    config.getCityNo(mAct),
                    new AppController().getLangCode(mAct).toUpperCase(),
                    strNo,
                    config.getCityLang(mAct),
                    "y",
                    "upper"
            );
            mFloorCall = call;
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    // 리스트 세팅값
    private void initList(ArrayList<PartListItem> arrList) {
        // An empty list sets no adapter, so mAdapter stays unset.
        if (arrList.size() > 0) {
            mAdapter        = new RestPartListAdapter(mAct, R.layout.row_part_list, arrList, strNo, strName);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    // ------------------------------------------------------------------------
    //  층 리스트 인터페이스 콜백 함수
    // ------------------------------------------------------------------------
    @Override
    public void onResponse(Call<MallFloorListResponse> call, Response<MallFloorListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // An unsuccessful response or an empty body only hides the progress bar and leaves the
        // selection unchanged.
        if (response.isSuccessful()) {
            MallFloorListResponse resItem = response.body();
            if (resItem != null) {
                ArrayList<FloorListItem> arrItem = resItem.getList();
                // All parts are cleared before nPos is selected, so at most one part is expanded.
                // For example, loading part 2 while part 0 is open collapses part 0.
                for (int i = 0; i < mArrPartList.size(); i++) {
                    mArrPartList.get(i).setSelect(false);
                }
                mArrPartList.get(nPos).setArrFloorList(arrItem);
                mArrPartList.get(nPos).setSelect(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<MallFloorListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        // A call cancelled by onPartClick ends without a toast.
        if (call.isCanceled()) return;
        Toast.makeText(mAct, mAct.getString(R.string.s5143), Toast.LENGTH_SHORT).show();
    }

    public void onPartClick(int nPos, String strNo) {
        this.nPos              = nPos;
        // nPos has already moved to the new tap, so cancelling the old call stops its response
        // from being written into the newly tapped part.
        if (mFloorCall != null) mFloorCall.cancel();
        if (mArrPartList.get(this.nPos).isSelect()) {
            mArrPartList.get(this.nPos).setSelect(false);
            mAdapter.notifyDataSetChanged();
        } else {
            // Floors fetched once stay on the item, so expanding that part again needs no request.
            if (TypeHelper.isNullOrEmpty(mArrPartList.get(this.nPos).getArrFloorList())) {
                loadData(strNo);
            } else {
                for (int i = 0; i < mArrPartList.size(); i++) {
                    mArrPartList.get(i).setSelect(false);
                }
                mArrPartList.get(this.nPos).setSelect(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
