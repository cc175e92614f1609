/*
 * Shows the shops linked to one tour, which arrives as a parcelable under "TOUR_INFO", in a
 * vertical list fetched from the server. onCreate reads the tour, and onCreateView binds the views
 * and calls loadData. The Retrofit callback in loadData passes a non-null body to initList, which
 * builds the adapter and handles item taps. The fetched list sits in a field shared by item taps
 * and the bottom map button; while that field is null the button does nothing.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.adapter.FavorShopAdapter;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.shop.GoodsListByShop;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavorShopFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set only when the hosting context is an AppCompatActivity; it is used for network checks,
     * toasts, intents and the adapter.
     */
    private AppCompatActivity mAct;
    private RecyclerView mRecyclerView;
    private FavorShopAdapter mAdapter;
    private View mView_Progressbar, mView_BottomMap;
    private TextView mTv_Empty;
    private Button mBtn_BottomMap;
    /**
     * Null until a response arrives, an empty list after an unsuccessful HTTP status, otherwise
     * the response body; item taps and the map button both read it.
     */
    private ArrayList<CommShopListItem> mArrMyFavorShop;

    private TourListItem mTourListItem;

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
            // Without arguments this stays null, yet loadData reads it right away, so a
            // "TOUR_INFO" argument is a precondition.
            mTourListItem = args.getParcelable("TOUR_INFO");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_shopping_list);
        mView_Progressbar = v.findViewById(R.id.progressbar_tingle);
        mView_BottomMap = v.findViewById(R.id.view_custom_bottom_map);
        mTv_Empty = v.findViewById(R.id.tv_custom_empty);

        mBtn_BottomMap = v.findViewById(R.id.btn_custom_bottom_map);

        // The request is asynchronous, so its callback runs after this method has set the layout
        // manager and click listener below.
        loadData();

        mView_BottomMap.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));

        mBtn_BottomMap.setOnClickListener(this);

        return v;
    }
    
    private void loadData(){
        if(NetworkUtils.isConnected(mAct)) {
            // Query: tour and user numbers, upper-cased app language code, an empty string, city
            // language, and the stored latitude and longitude.
            apiService.getShopByTour( mTourListItem.getNo_tour(), mTourListItem.getNo_user(),
                                    new AppController().getLangCode(mAct).toUpperCase(),"",
                                    config.getCityLang(mAct),
                                    config.getLat(mAct),config.getLng(mAct)
                                    ).enqueue(new Callback<ArrayList<CommShopListItem>>() {
                @Override
                public void onResponse(Call<ArrayList<CommShopListItem>> call, Response<ArrayList<CommShopListItem>> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // Reset first, so an unsuccessful status still leaves a non-null empty list
                    // and the map button opens with a count of 0.
                    mArrMyFavorShop = new ArrayList<>();
                    if (response.isSuccessful()) {
                        mArrMyFavorShop = response.body();
                        // A null body skips initList, so the list and empty-text views keep
                        // whatever visibility the layout gave them.
                        if (mArrMyFavorShop != null) {
                            initList(mArrMyFavorShop);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<CommShopListItem>> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else{
            // Offline, no request is sent, so the list field stays null and the map button stays
            // inert.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(final ArrayList<CommShopListItem> arrList) {
        // An empty response shows the empty-text view in place of the list.
        if(arrList.size()>0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter = new FavorShopAdapter(mAct, R.layout.row_shop_list, arrList, mTourListItem.getCity_no(),false,true);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(mAct, mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mAct, GoodsListByShop.class);
                    // The field is the same list the adapter shows, so the tapped position indexes
                    // the right shop.
                    intent.putExtra("NO",mArrMyFavorShop.get(position).getPoi_no());
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_custom_bottom_map:
                if (mArrMyFavorShop == null) break;
                Intent intent = new Intent(mAct,CustomShopMap.class);
                // Title is the string plus the shop count, e.g. 3 shops gives "...(3)".
                intent.putExtra("NAME",getString(R.string.s6712)+"("+mArrMyFavorShop.size()+")");
                intent.putExtra("SHOP_LIST",mArrMyFavorShop);
                startActivity(intent);
                break;
        }
    }
}
