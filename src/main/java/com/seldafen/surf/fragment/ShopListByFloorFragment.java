/*
 * Shows one floor's shops, passed in through the fragment arguments, as a vertical list, or an
 * empty-state text when the list has no entries. onAttach keeps the host activity and a Glide
 * request manager, onCreate reads the floor number, name and shop list, and onCreateView builds
 * the list through initList. A tap on a row's tour-favor control stores that row's position and
 * calls setWishShop. When onCustomResponse2 later reports code "200", the shop at that same stored
 * position has its tour flag flipped and the adapter is refreshed.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.mall.adapter.ShopListByFloorAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 층별 매장 리스트
 */
public class ShopListByFloorFragment extends BaseFragment {
    private AppCompatActivity   mAct;           // 현재 화면
    private RequestManager      mRequestManager; // 이미지 다운로드
    private ShopListByFloorAdapter mAdapter;        // 매장 리스트 어댑터
    private RecyclerView        mRecyclerView;  // 매장 리스트
    private TextView            mTv_Empty;      // 매장이 없는 경우 텍스트

    private ArrayList<CommShopListItem> mArrShopList;   // 매장 리스트
    private String strNo     = "";          // 층 번호
    private String strName   = "";
    private String strPoiNo  = "";
    private int    nValue    = 0;           // 위치

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity)
            mAct = (AppCompatActivity) context;

        // mAct is only assigned when the context is an AppCompatActivity; Glide is bound to it so
        // image loads follow that activity's lifecycle.
        mRequestManager = Glide.with(mAct);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null){
            strNo        = arguments.getString("NO", "");
            strName      = arguments.getString("NAME", "");
            // onCreateView hands this list straight to initList, which calls size() on it, so the
            // SHOP_LIST argument is required.
            mArrShopList = arguments.getParcelableArrayList("SHOP_LIST");
        }

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_floor_list, container, false);

        mRecyclerView           = view.findViewById(R.id.RecyclerView_floor_list);
        mTv_Empty               = view.findViewById(R.id.tv_floor_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

        initList(mArrShopList);

        return view;
    }

    /**
     * 매장 리스트 세팅
     */
    private void initList(ArrayList<CommShopListItem> arrShopList) {
        // The adapter is only created for a non-empty list; onCustomResponse2 reaches mAdapter
        // only after its own non-empty check, so the two stay consistent.
        if (arrShopList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            // The floor number strNo is handed to the adapter along with the rows and the shared
            // Glide manager.
            mAdapter = new ShopListByFloorAdapter(mAct, R.layout.row_shop_list_by_floor, arrShopList, strNo, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
        }
    }

    public void onClickHandler(final View view) {
        if (view.getId() == R.id.ll_shop_list_by_floor_tour_favor){
            // The view's tag must hold the row's Integer index into mArrShopList; it is kept in
            // nValue so the later server response updates the same row.
            nValue = (int) view.getTag();
            if (!TypeHelper.isNullOrEmpty(mArrShopList))
                setWishShop(mArrShopList.get(nValue));
        }
    }

    /**
     * 투어샵 설정/해제시 처리
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, final Response<CodeItem> response, final String tourShopFlag) {
        super.onCustomResponse(call, response);

        if (response.isSuccessful()){
            if (response.body() != null && response.body().getCode().equals("200")){
                if (!TypeHelper.isNullOrEmpty(mArrShopList)){
                    // Flag "1" sets the shop to "0", and any other flag sets it to "1", e.g. flag
                    // "0" → "1".
                    if (tourShopFlag.equals("1"))
                        mArrShopList.get(nValue).setIs_tour_shop("0");
                    else
                        mArrShopList.get(nValue).setIs_tour_shop("1");

                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call,
                                 Throwable t) {
        super.onCustomFailure(call, t);
        t.printStackTrace();
    }

}
