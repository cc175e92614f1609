/*
 * Fetches the user's goods list from the server and shows it in a one-column RecyclerView, or an
 * empty-state text when the list has no items. Lifecycle order matters: onAttach stores the
 * activity, onCreate builds the Glide request manager from it, and onCreateView binds the views
 * and starts loadData. The Retrofit callback hides the progress view and passes the result to
 * initList. With no network connection no request is made and only a toast is shown.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.goods.adapter.SelectShoppingListAdapter;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingListFragment extends BaseFragment {
    /**
     * Set only when the host context is an AppCompatActivity; every later use of the activity
     * reads this field.
     */
    private AppCompatActivity mAct;

    private ArrayList<MetaItem> mArrMeta;
    private ArrayList<GoodsItem> mArrGoods;

    private SelectShoppingListAdapter mAdapter;
    private RequestManager mRequestManager;
    private GridLayoutManager mGridLayoutManager;

    private RecyclerView mRecyclerView;
    private View mView_Progressbar;
    private TextView mTv_Empty;

    private int nType = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity)
            mAct = (AppCompatActivity) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Depends on mAct, which is set in onAttach because onAttach runs before onCreate.
        mRequestManager = Glide.with(mAct);
    }


    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerview_shopping_list);
        mView_Progressbar   = view.findViewById(R.id.view_progressbar);
        mTv_Empty           = view.findViewById(R.id.tv_empty);
        // A span count of 1 makes the grid lay items out as a single column.
        mGridLayoutManager = new GridLayoutManager(mAct, 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // This runs on every view creation, so recreating the view fetches the list again.
        loadData();
        return view;
    }

    private void loadData() {
        // When offline, the progress view is hidden and a toast is shown, but the list and
        // empty-text visibility stay as inflated.
        if (!NetworkUtils.isConnected(mAct)) {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
            return;
        }

        // The arguments are the login number, the upper-cased language code, the city language,
        // the city number, an empty string, the latitude and the longitude.
        apiService.getUserGoodsList(
                config.getLoginInfo(mAct).getNo(),
                new AppController().getLangCode(mAct).toUpperCase(),
                config.getCityLang(mAct),
                config.getCityNo(mAct),
                "",
                config.getLat(mAct),
                config.getLng(mAct))
                .enqueue(new Callback<ArrayList<GoodsItem>>() {
                    @Override
                    public void onResponse(final Call<ArrayList<GoodsItem>> call, final Response<ArrayList<GoodsItem>> response) {
                        mView_Progressbar.setVisibility(View.GONE);
                        // Starting from an empty list means a successful response with a null body
                        // still reaches initList and shows the empty text.
                        mArrGoods = new ArrayList<>();

                        // A non-successful response only hides the progress view and does not
                        // touch the list or the empty text.
                        if (response.isSuccessful()) {
                            if (response.body() != null)
                                mArrGoods = response.body();
                            initList(mArrGoods);
                        }
                    }

                    @Override
                    public void onFailure(final Call<ArrayList<GoodsItem>> call, final Throwable t) {
                        mView_Progressbar.setVisibility(View.GONE);
                        // On failure the error is only logged, and the user gets no message.
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Each call builds a new adapter instead of updating the old one; a size of 0 shows the empty
     * text and hides the list.
     */
    public void initList(ArrayList<GoodsItem> arrGoods) {
        if (arrGoods.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            mAdapter = new SelectShoppingListAdapter(mAct, arrGoods, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
