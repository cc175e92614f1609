/*
 * Shows a dimmed popup where the signed-in user attaches one item to one of their tours; the item
 * is a goods entry, a shop/POI or a coupon, chosen by the TYPE extra. onCreate reads the extras
 * and calls loadTourList, whose Retrofit callback marks the preselection, sets the cancel button's
 * visibility and passes the list to initList to bind the adapter or show the new-tour row. Row
 * taps go through onClickHandler, which keeps at most one unregistered tour selected. Confirm
 * stores that tour's number and index in strTourNo and nPos, then calls the set request for the
 * type, whose success returns the item number and the chosen TourListItem. Back, close and cancel
 * return RESULT_OK with empty strings instead of a tour.
 */
package com.seldafen.surf.Main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.InsertInTourAdapter;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.TourReg;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles the header and footer views registered in initView; row taps are handled separately in
 * onClickHandler.
 */
public class InsertInTourPopup extends FragmentActivity implements View.OnClickListener {

    private Config config = Config.getInstance();
    private Retrofit retrofit;
    private RecyclerView mRecyclerView;
    private InsertInTourAdapter mAdapter;
    private LinearLayout mLl_NewTourReg, mLl_Close;
    private ArrayList<TourListItem> mArrTourList;
    private Button mBtn_Cancel,mBtn_Confirm;
    private View mView_Progressbar,mView_Line;
    private TextView mTv_SubTitle;
    /**
     * strNo is the item number, whose meaning depends on nType. strTourNo starts as the TOUR_NO
     * extra, is sent with the list request, and is overwritten on confirm by the chosen tour's
     * number. All default to empty, so missing extras are sent as empty strings.
     */
    private String strNo = "", strTourNo = "",strGubun="",strCityNo="";
    /**
     * nType picks the item kind (0, 100 or 240). nPos is the index in mArrTourList of the
     * confirmed tour, which the set-request callbacks read to return that tour.
     */
    private int nType, nPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams object carries FLAG_DIM_BEHIND with dimAmount 0.8, so whatever lies
        // behind the popup is darkened by 80%.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.activity_insert_in_tour_popup);

        // Must run before loadTourList, because it builds retrofit and finds the progress view and
        // buttons that the callbacks touch.
        initView();


        Bundle extras = getIntent().getExtras();
        if(extras !=  null) {
            strNo = extras.getString("NO","");
            strGubun = extras.getString("GUBUN","");
            strCityNo = extras.getString("CITY_NO","");
            strTourNo = extras.getString("TOUR_NO","");
            // getInt without a default returns 0 when TYPE is absent, and nType also stays 0 when
            // there are no extras, so either case takes the goods path.
            nType = extras.getInt("TYPE");
        }

        // 0: goods, 100: shop, 240: coupon
        switch (nType){
            case 240:
                loadTourList("","",strNo);
                break;
            case 0:
                loadTourList(strNo,"","");
                break;
            case 100:
                loadTourList("",strNo,"");
                break;
        }

    }



    private void initView() {

        // One Retrofit instance serves every request in this activity; Gson maps the JSON
        // responses to TourListItem lists and CodeItem.
        retrofit = new Retrofit.Builder().baseUrl("https://tour.api-host.example/api/").addConverterFactory(GsonConverterFactory.create()).build();

        mRecyclerView = findViewById(R.id.recyclerview_insert_in_tour_list);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mView_Line = findViewById(R.id.view_insert_in_tour_line);
        mLl_NewTourReg = findViewById(R.id.ll_insert_in_tour_new_tour_reg);
        mLl_Close = findViewById(R.id.ll_insert_in_tour_close);
        mTv_SubTitle = findViewById(R.id.tv_insert_in_tour_sub_title);
        mBtn_Cancel = findViewById(R.id.btn_insert_in_tour_cancel);
        mBtn_Confirm = findViewById(R.id.btn_insert_in_tour_confirm);

        // A grid with a single column lays the tours out as a vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        mLl_NewTourReg.setOnClickListener(this);
        mLl_Close.setOnClickListener(this);
        mBtn_Cancel.setOnClickListener(this);
        mBtn_Confirm.setOnClickListener(this);


    }
    /**
     * The parameters are positional; callers decide which one carries strNo, as the switch in
     * onCreate shows.
     */
    private void loadTourList(String strGoods_no, String strCounpon_no, String strShopping_no) {
        if (NetworkUtils.isConnected(this)) {
            // Besides the item number, the request sends the logged-in user's number and the
            // current strTourNo.
            retrofit.create(APIService.class).getNowTourList(
                    strGoods_no,strCounpon_no,strShopping_no,
                    config.getLoginInfo(this).getNo(),this.strTourNo
            ).enqueue(new Callback<ArrayList<TourListItem>>() {
                @Override
                public void onResponse(Call<ArrayList<TourListItem>> call, Response<ArrayList<TourListItem>> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // body() is null when the response is not successful; the guard below then
                    // skips, and initList shows the new-tour row.
                    mArrTourList =  response.body();
                    if(!TypeHelper.isNullOrEmpty(mArrTourList)){
                        // With exactly one tour, that tour is preselected. The cancel button and
                        // its divider are hidden when it is already registered (is_reg "1") and
                        // shown otherwise.
                        if(mArrTourList.size() == 1) {
                            if(mArrTourList.get(0).getIs_reg().equals("1")){
                                mBtn_Cancel.setVisibility(View.GONE);
                                mView_Line.setVisibility(View.GONE);
                            }else{
                                mBtn_Cancel.setVisibility(View.VISIBLE);
                                mView_Line.setVisibility(View.VISIBLE);
                            }
                            mArrTourList.get(0).setSelect(true);
                        } else{
                            // isCheck ends true only when every tour has is_reg "1"; the first
                            // other value resets it and breaks. For example, "1","0","1" gives
                            // false, so cancel is shown. Nothing is preselected when there are
                            // several tours.
                            boolean isCheck = false;
                            for(int i=0; i<mArrTourList.size(); i++){
                                if(mArrTourList.get(i).getIs_reg().equals("1")){
                                    isCheck = true;
                                }else{
                                    isCheck = false;
                                    break;
                                }
                            }

                            if(isCheck){
                                mBtn_Cancel.setVisibility(View.GONE);
                                mView_Line.setVisibility(View.GONE);
                            }else{
                                mBtn_Cancel.setVisibility(View.VISIBLE);
                                mView_Line.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    // Called for null and empty lists as well, so the empty-state layout is
                    // applied.
                    initList(mArrTourList);


                }

                @Override
                public void onFailure(Call<ArrayList<TourListItem>> call, Throwable t) {
                    // On failure only a toast appears; initList is not called and the popup stays
                    // open.
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(InsertInTourPopup.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadSetTourGoods(){
        if (NetworkUtils.isConnected(this)) {
            // Goods request: the tour is sent as no_tour, the region comes from the CITY_NO extra,
            // and shopping_no and mode are sent empty.
            HashMap<String, String> map = new HashMap<>();
            map.put("no_tour",strTourNo);
            map.put("user_no",config.getLoginInfo(this).getNo());
            map.put("region",strCityNo );
            map.put("mode","");
            map.put("goods_no", strNo);
            map.put("shopping_no", "");

            retrofit.create(APIService.class).setTourGoods(map).enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    CodeItem codeItem = response.body();
                    // Only code "200" closes the popup. Any other code, or a null body, just hides
                    // the progress view and leaves the popup open without a message.
                    if (codeItem != null && codeItem.getCode().equals("200")) {
                        Intent intent = new Intent();
                        intent.putExtra("GOODS_NO", strNo);
                        // nPos was set by the confirm handler just before this request, so this
                        // returns the tour the user picked.
                        intent.putExtra("TOUR_INFO", (Parcelable) mArrTourList.get(nPos));
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(InsertInTourPopup.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(InsertInTourPopup.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadSetTourShop(){
        if (NetworkUtils.isConnected(this)) {
            // Shop request: the item goes as poi_no, together with the GUBUN extra and the app
            // language code in upper case.
            HashMap<String, String> map = new HashMap<>();
            map.put("no_tour",strTourNo);
            map.put("user_no",config.getLoginInfo(this).getNo());
            map.put("region",strCityNo );
            map.put("poi_no",strNo );
            map.put("mode","");
            map.put("gubun",strGubun );
            map.put("lang",new AppController().getLangCode(this).toUpperCase());

            retrofit.create(APIService.class).setTourShop(map).enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // Unlike the goods and coupon requests, this one checks isSuccessful before
                    // reading the body.
                    if(response.isSuccessful()) {
                        CodeItem codeItem = response.body();
                        if (codeItem != null) {
                            if (codeItem.getCode().equals("200")) {
                                Intent intent = new Intent();
                                intent.putExtra("POI_NO", strNo);
                                intent.putExtra("TOUR_INFO", (Parcelable) mArrTourList.get(nPos));
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(InsertInTourPopup.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(InsertInTourPopup.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadSetTourCoupon(){
        if (NetworkUtils.isConnected(this)) {
            // Coupon request: uses the key tour_no instead of no_tour, and takes region from the
            // city number stored in config rather than the CITY_NO extra.
            HashMap<String, String> map = new HashMap<>();
            map.put("tour_no",strTourNo);
            map.put("user_no",config.getLoginInfo(this).getNo());
            map.put("region", config.getCityNo(this));
            map.put("coupon_no",strNo);
            map.put("mode","");

            retrofit.create(APIService.class).setSurfUserPublicCoupon(map).enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    CodeItem codeItem = response.body();
                    if (codeItem != null && codeItem.getCode().equals("200")) {
                        Intent intent = new Intent();
                        intent.putExtra("COUPON_NO", strNo);
                        intent.putExtra("TOUR_INFO", (Parcelable) mArrTourList.get(nPos));
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(InsertInTourPopup.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(InsertInTourPopup.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameter shadows the field, but it is always given the field's value. On an empty list
     * no adapter is set, so mAdapter stays null.
     */
    private void initList(ArrayList<TourListItem> mArrTourList) {

        if(mArrTourList != null && mArrTourList.size()>0){
            mLl_NewTourReg.setVisibility(View.GONE);
            mTv_SubTitle.setText(R.string.s6834);
            // The adapter also gets strTourNo and nType along with the row layout.
            mAdapter = new InsertInTourAdapter(this,R.layout.row_tour_list2, mArrTourList,strTourNo,nType);
            mRecyclerView.setAdapter(mAdapter);
        }else{
            mLl_NewTourReg.setVisibility(View.VISIBLE);
            mTv_SubTitle.setText(R.string.s7268);
        }

    }

    /**
     * The tapped row's tag holds its position in mArrTourList. For an unregistered tour every flag
     * is cleared first, so the check below always sees false and the tapped row ends up selected.
     * This keeps a single selection.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_tour_list:
                // This local shadows the nPos field; the field changes only on confirm.
                int nPos = (int)v.getTag();

                if(!mArrTourList.get(nPos).getIs_reg().equals("1")) {
                    for (int i = 0; i < mArrTourList.size(); i++) {
                        mArrTourList.get(i).setSelect(false);
                    }
                    if (mArrTourList.get(nPos).isSelect()) {
                        mArrTourList.get(nPos).setSelect(false);
                    } else {
                        mArrTourList.get(nPos).setSelect(true);
                    }

                }else{
                    // Tours already registered (is_reg "1") can never be selected.
                    mArrTourList.get(nPos).setSelect(false);
                }


                // A full refresh is needed because the selection flags of other rows may have
                // changed too.
                mAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Every key is filled with an empty string, so the caller gets RESULT_OK but can see that no
     * tour was chosen. Here TOUR_INFO is a String, whereas on success it is a Parcelable.
     */
    private void initEmptyData(){
        Intent intent = new Intent();
        intent.putExtra("GOODS_NO", "");
        intent.putExtra("POI_NO", "");
        intent.putExtra("COUPON_NO", "");
        intent.putExtra("TOUR_INFO", "");
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * Replaces the default back behaviour, so backing out returns the empty RESULT_OK result
     * instead of RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        initEmptyData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_insert_in_tour_new_tour_reg:
                // The empty result is set before TourReg is started with TYPE 250 for creating a
                // new tour.
                initEmptyData();
                Intent intent = new Intent(InsertInTourPopup.this, TourReg.class);
                intent.putExtra("TYPE",250);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_insert_in_tour_close:
                initEmptyData();
                break;
            case R.id.btn_insert_in_tour_cancel:
                // Cancel sends only POI_NO and TOUR_INFO, both empty, and none of the goods or
                // coupon keys.
                Intent intent2 = new Intent();
                intent2.putExtra("POI_NO", "");
                intent2.putExtra("TOUR_INFO", "");
                setResult(Activity.RESULT_OK,intent2);
                finish();
                break;
            case R.id.btn_insert_in_tour_confirm:
                // Takes the first tour with is_reg "0" that is selected. For example, with flags
                // registered/unselected, unregistered/selected, it picks index 1, sets nPos to 1
                // and sets strTourNo to that tour's number.
                if(!TypeHelper.isNullOrEmpty(mArrTourList)) {
                    boolean isCheck = false;
                    for (int i = 0; i < mArrTourList.size(); i++) {
                        if(mArrTourList.get(i).getIs_reg().equals("0")) {
                            if (mArrTourList.get(i).isSelect()) {
                                strTourNo = mArrTourList.get(i).getNo_tour();
                                nPos = i;
                                isCheck = true;
                                break;
                            }
                        }
                    }
                    if(isCheck){
                        // Only 100, 0 and 240 send a request. Any other type does nothing after a
                        // tour is picked.
                        switch (nType){
                            case 100:
                                loadSetTourShop();
                                break;
                            case 0:
                                loadSetTourGoods();
                                break;
                            case 240:
                                loadSetTourCoupon();
                                break;
                        }
                    }else{
                        // Shown when no unregistered tour is selected. The popup stays open.
                        Toast.makeText(this, getString(R.string.s6834), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // With no tours loaded, confirm acts like close and returns the empty result.
                    initEmptyData();
                }
                break;
        }
    }
}
