/*
 * Lists the shops taken from the fragment arguments and lets the user toggle a flag on each shop
 * through the favourites request. The list, a status line with the count and an empty-state view
 * are set up once in onCreateView from the "SHOP_LIST" argument. A tap on a row's favourite
 * control reaches onClickHandler, which records the row index in nValue and hands the shop to the
 * inherited setWishShop. The server's reply then comes back through onCustomResponse2, which flips
 * that shop's is_tour_shop value and refreshes the adapter.
 */
package com.seldafen.surf.fragment;

import android.annotation.SuppressLint;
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
import com.seldafen.surf.mall.adapter.SearchShopInMallAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SearchShopInMallFragment extends BaseFragment {

    private AppCompatActivity           mAct;
    private RequestManager              mRequestManager;

    private RecyclerView                mRecyclerView;
    private TextView                    mTv_CurrStatusName;
    private TextView                    mTv_ListCnt;
    private TextView                    mTv_Empty;

    /**
     * Shop list from the arguments. The same list object is passed to the adapter, so flag changes
     * made here appear after notifyDataSetChanged.
     */
    private ArrayList<CommShopListItem> mArrShopList;
    private SearchShopInMallAdapter     mAdapter;

    private String strNo = "";
    /**
     * Index of the row whose favourite control was last tapped. onCustomResponse2 reads it again
     * to know which shop to update.
     */
    private int nValue = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity) {
            mAct                    = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            strNo               = arg.getString("NO", "");
            mArrShopList        = arg.getParcelableArrayList("SHOP_LIST");
        }

        // Relies on onAttach having run before onCreate, as the fragment lifecycle orders them, so
        // mAct is already set when Glide is bound to it.
        mRequestManager         = Glide.with(mAct);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view               = inflater.inflate(R.layout.fragment_search_shop_in_mall, container, false);

        mRecyclerView           = (RecyclerView) view.findViewById(R.id.recyclerview_search_shop_in_mall);
        mTv_CurrStatusName      = (TextView) view.findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt             = (TextView) view.findViewById(R.id.tv_custom_current_status_list_cnt);
        mTv_Empty               = (TextView) view.findViewById(R.id.tv_search_shop_mall);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

        initList(mArrShopList);

        return view;
    }

    private void initList(ArrayList<CommShopListItem> arrList) {
        if (arrList.size() > 0) {
            // The separate count view is hidden and the count is appended to the status text
            // instead. For example, a list of 12 shops shows the s381 label followed by " : 12".
            mTv_ListCnt.setVisibility(View.GONE);
            String strCurrStatusName  = getString(R.string.s381) + " : " + arrList.size();
            mTv_CurrStatusName.setText(strCurrStatusName);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter        = new SearchShopInMallAdapter(mAct, R.layout.row_shop_list_by_floor, arrList, strNo, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // With no shops, only the empty message is shown and no adapter is set.
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_shop_list_by_floor_tour_favor:
                // The tapped view's tag must hold its list position as an Integer, or the cast
                // fails.
                nValue               = (int) v.getTag();
                if (mArrShopList.size() > 0) {
                    setWishShop(mArrShopList.get(nValue));
                }
                break;

            default:    break;
        }
    }

    // ------------------------------------------------------------------------
    //  즐겨찾기 인터페이스 콜백 함수
    // ------------------------------------------------------------------------
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strFlag) {
        super.onCustomResponse(call, response);

        if(response.isSuccessful()){
            CodeItem resItem 	= response.body();
            if (resItem != null) {
                if (resItem.getCode().equals("200")) {
                    // Only on code "200" is the value inverted: strFlag "1" sets is_tour_shop to
                    // "0", and any other flag sets it to "1". Other codes leave the list as it
                    // was.
                    if (strFlag.equals("1"))
                        mArrShopList.get(nValue).setIs_tour_shop("0");
                    else
                        mArrShopList.get(nValue).setIs_tour_shop("1");

                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        // Besides delegating to the base class, a failure only prints the stack trace, and the
        // list is not changed.
        super.onCustomFailure(call, t);

        t.printStackTrace();
    }
}
