/*
 * Shows a one-column list of shops for shopping reservations, filled from a single bridge request
 * made when the screen is created. The activity is its own Retrofit callback: onCreate sets up the
 * views and then starts the request, and the response handler hands both the shop list and the
 * reservation list to the adapter. If there is no network or the call fails, the progress view is
 * hidden and a toast is shown instead of the list.
 */
package com.seldafen.surf.reservation_shopping;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.RsvShoppingShopListAdapter;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingBridgeResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RsvShoppingShopList extends BaseActivity implements Callback<RsvShoppingBridgeResponse> {
    private RecyclerView mRecyclerView;
    private TextView mTv_Empty;
    private View mView_Progressbar;

    private ArrayList<RsvShoppingListItem> mArrRsvShoppingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //상태바 색상 설정
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //status bar color
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_reservation_shopping_shop_list);

        initToolbar4(0);
        setToolbarTitle(R.string.s7130);
        // initView must run before loadData, because the offline branch and both callbacks use
        // mView_Progressbar.
        initView();
        loadData();
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.progressbar);
        mRecyclerView = findViewById(R.id.recycleView_reservation_shopping_shop_list);
        mTv_Empty = findViewById(R.id.tv_reservation_shopping_shop_list_empty);

        // A grid with a span count of 1 lays the rows out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            // The last argument is always sent as an empty string.
            Call<RsvShoppingBridgeResponse> callRSV = service.getShoppingReservationBridge(config.getLoginInfo(this).getNo(),
              new AppController().getLangCode(this).toUpperCase(), config.getCityNo(this), config.getCityLang(this), "");
            // enqueue runs the request asynchronously, so onResponse or onFailure is called later
            // with this activity as the callback.
            callRSV.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(ArrayList<CommShopListItem> mArrShopList) {
        // A non-empty list gets a new adapter; an empty one hides the list and shows the empty
        // text.
        if (mArrShopList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            RsvShoppingShopListAdapter adapter = new RsvShoppingShopListAdapter(this, R.layout.row_reservation_shopping_shop_list, mArrShopList, mArrRsvShoppingList);
            mRecyclerView.setAdapter(adapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Call<RsvShoppingBridgeResponse> call, Response<RsvShoppingBridgeResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // The list is reset on every response. If the response is unsuccessful or its body is
        // null, only the progress view changes, and neither the list nor the empty text is shown.
        mArrRsvShoppingList = new ArrayList<>();
        if (response.isSuccessful()) {
            RsvShoppingBridgeResponse respon = response.body();
            if (respon != null) {
                ArrayList<CommShopListItem> mArrShopList = respon.getShop_info();
                mArrRsvShoppingList = respon.getRsv_list();
                initList(mArrShopList);
            }
        }
    }

    @Override
    public void onFailure(Call<RsvShoppingBridgeResponse> call, Throwable t) {
        // Called for transport errors or responses that cannot be converted, not for HTTP error
        // codes.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
