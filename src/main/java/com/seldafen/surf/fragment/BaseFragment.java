/*
 * Base fragment that gives subclasses shared network calls and UI helpers. It builds three
 * Retrofit clients when constructed: two share a base URL, one of those two adds an RxJava2 call
 * adapter, and the third uses another host. Its load methods check connectivity, send a request
 * and pass the result to overridable hooks that do nothing here. Other helpers build wish-list
 * request maps, toggle item flags, show a dropdown popup whose choice goes to the hosting
 * activity, render up to two shopping tip rows and open map or detail screens. Everything that
 * reads the activity field must run after onAttach.
 */
package com.seldafen.surf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowInfo;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseFragment extends Fragment {

    /**
     * Captured in onAttach, then used as the context for connectivity checks, config lookups,
     * toasts and intents.
     */
    private Activity activity;

    protected Config config = Config.getInstance();


    /**
     * Last mode computed by setWishShop or setWishMall: "1" when the item was flagged as a tour
     * shop, empty otherwise.
     */
    private String strMode = "";

    protected Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://tour-api.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    protected Retrofit retrofit2_2 = new Retrofit.Builder()
            .baseUrl("https://maps-api.example")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Uses the same base URL as retrofit, but the RxJava2 adapter lets service methods return
     * RxJava2 types instead of Call.
     */
    protected Retrofit retrofit3 = new Retrofit.Builder()
            .baseUrl("https://tour-api.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     * Created during fragment construction from the clients above.
     */
    protected APIService apiService = retrofit.create(APIService.class);
    protected APIService apiService2 = retrofit2_2.create(APIService.class);

    protected APIService apiService3 = retrofit3.create(APIService.class);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * When offline, only a toast appears and no request is sent. When online, the request is
     * queued asynchronously and its outcome goes to onCustomResponse or onCustomFailure.
     */
    void loadTourGoodsDelete(HashMap<String, String> data){
        if (NetworkUtils.isConnected(activity)){
            APIService apiService = retrofit.create(APIService.class);

            Call<CodeItem> call = apiService.setTourGoods(data);
            call.enqueue(new Callback<CodeItem>() {

                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    onCustomResponse(call, response);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure(call, t);
                }

            });

        } else {
            Toast.makeText(activity, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These default hooks do nothing, and subclasses override them. loadTourGoodsDelete,
     * loadTourCouponDelete and loadTourDelete all report through these same two hooks.
     */
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response){ }

    public void onCustomFailure(Call<CodeItem> call, Throwable t){ }


    /**
     * Works like loadTourGoodsDelete but calls setTourShop, and passes mode through to
     * onCustomResponse2 so the handler knows which mode the request used.
     */
    void loadWishShop(HashMap<String, String> data, final String mode){
        if (NetworkUtils.isConnected(activity)){
            APIService apiService = retrofit.create(APIService.class);

            Call<CodeItem> call = apiService.setTourShop(data);
            call.enqueue(new Callback<CodeItem>() {

                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    onCustomResponse2(call, response, mode);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure2(call, t);
                }

            });

        } else {
            Toast.makeText(activity, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, final String mode){ }

    public void onCustomFailure2(Call<CodeItem> call, Throwable t){ }

    void loadTourCouponDelete(HashMap<String, String> data){
        if (NetworkUtils.isConnected(activity)){
            APIService apiService = retrofit.create(APIService.class);

            Call<CodeItem> call = apiService.setSurfUserPublicCoupon(data);
            call.enqueue(new Callback<CodeItem>() {

                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    onCustomResponse(call, response);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure(call, t);
                }

            });

        } else {
            Toast.makeText(activity, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the logged-in user's number from config together with the given number.
     */
    void loadTourDelete(String no){
        if (NetworkUtils.isConnected(activity)){
            APIService apiService = retrofit.create(APIService.class);

            Call<CodeItem> call = apiService.setDeleteTour(config.getLoginInfo(activity).getNo(), no);
            call.enqueue(new Callback<CodeItem>() {

                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    onCustomResponse(call, response);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure(call, t);
                }

            });

        } else {
            Toast.makeText(activity, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the shop request with type "S" and an always-empty no_tour. mode is "1" when the
     * item's tour-shop flag is "1" and empty for any other value, including "0"; the same mode
     * goes to the response hook.
     */
    protected void setWishShop(CommShopListItem item){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("no_tour", "");
        hashMap.put("user_no", config.getLoginInfo(activity).getNo());
        hashMap.put("region", config.getCityNo(activity));
        hashMap.put("poi_no", item.getPoi_no());
        hashMap.put("gubun", "S");
        hashMap.put("lang", new AppController().getLangCode(activity).toUpperCase());

        strMode = item.getIs_tour_shop().equals("1") ? "1" : "";
        hashMap.put("mode", strMode);

        loadWishShop(hashMap, strMode);
    }

    /**
     * Sends the same request as setWishShop, except that the type is "M" instead of "S".
     */
    protected void setWishMall(CommShopListItem item){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("no_tour", "");
        hashMap.put("user_no", config.getLoginInfo(activity).getNo());
        hashMap.put("region", config.getCityNo(activity));
        hashMap.put("poi_no", item.getPoi_no());
        hashMap.put("lang", new AppController().getLangCode(activity).toUpperCase());
        hashMap.put("gubun", "M");

        strMode = item.getIs_tour_shop().equals("1") ? "1" : "";
        hashMap.put("mode", strMode);

        loadWishShop(hashMap, strMode);
    }

    /**
     * Flips the flag at pos based on the passed value, not the item's current value. "1" becomes
     * "0", and anything else, including empty, becomes "1". An out-of-range pos throws.
     */
    protected void setIsWishShop(ArrayList<CommShopListItem> arr, String strIsTourShop, int pos){
        if (strIsTourShop.equals("1")){
            arr.get(pos).setIs_tour_shop("0");
        } else {
            arr.get(pos).setIs_tour_shop("1");
        }
    }

    /**
     * Behaves the same as setIsWishShop for the same arguments.
     */
    protected void setIsWishShop2(ArrayList<CommShopListItem> arr, String strIsTourShop, int pos){
        if (strIsTourShop.equals("1")){
            arr.get(pos).setIs_tour_shop("0");
        } else {
            arr.get(pos).setIs_tour_shop("1");
        }
    }

    /**
     * Returns totalCount minus cnt times the number of whole pages before page. For example,
     * totalCount 45, page 3 and cnt 20 give 45 - 20 * 2 = 5. The result turns negative once page
     * lies past the last item, e.g. page 4 gives -15.
     */
    protected int getFirstPageLen(int totalCount, double page, double cnt){
        return (int)(totalCount - cnt * Math.floor(page - 1));
    }

    /**
     * Shows arr as a dropdown list under v, as wide as v. The listener is taken from the context
     * only if the context implements OnPopupWindowClickListener. A chosen row goes to that
     * listener with its item and position, and then the popup closes.
     */
    protected void setPopupWindow(Context context, View v, final ArrayList<CommItem> arr){

        if (context instanceof OnPopupWindowClickListener){
            mOnPopupWindowClickListener = (OnPopupWindowClickListener)context;
        }

        //Popup Window
        final PopupWindow popupWindow = new PopupWindow(context);
        ListView listView = new ListView(context);

        PopupWindowAdapter popupAdapter = new PopupWindowAdapter(context, arr);
        listView.setAdapter(popupAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pass position and item to interface
                mOnPopupWindowClickListener.onPopupWindowClick(arr.get(position), position);
                popupWindow.dismiss();
            }
        });

        // some other visual settings
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(v.getWidth());

        // set the list view as popup content
        popupWindow.setContentView(listView);

        // Being outside-touchable and focusable lets a tap outside the popup or the back key close
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // show the popup at bottom of the clicked item
        popupWindow.showAsDropDown(v);
    }

    /**
     * Set by setPopupWindow and read when a popup row is chosen.
     */
    OnPopupWindowClickListener mOnPopupWindowClickListener;

    /**
     * Opens the shop map screen with the shop list, the chosen number and a name as extras; the
     * list travels through the Serializable putExtra overload.
     */
    protected void goCustomShopMap(ArrayList<CommShopListItem> arrShop, String pickNo, String name){
        Intent intent = new Intent(activity, CustomShopMap.class);
        intent.putExtra("PICK_NO", pickNo);
        intent.putExtra("NAME", name);
        intent.putExtra("SHOP_LIST", arrShop);

        startActivity(intent);
    }

    /**
     * Marks only the first shop whose poi number equals pickNo; with no match the list is
     * unchanged.
     */
    protected void setIsWishShop(ArrayList<CommShopListItem> arrShop, String pickNo){

        for (int i = 0; i < arrShop.size(); i ++){
            if (pickNo.equals(arrShop.get(i).getPoi_no())){
                arrShop.get(i).setIs_tour_shop("1");
                break;
            }
        }
    }

    // current status
    protected void setPoiCurrentStatus(ShopFilterItem itemFilter, TextView txtView, String strKeyword){
        // With no filter, the status line shows the default region text; otherwise the filter's
        // region name fills the second format slot after the keyword.
        if (itemFilter == null){
            txtView.setText(String.format(getString(R.string.current_status_message), strKeyword, activity.getString(R.string.s4609)));
        } else {
            txtView.setText(String.format(getString(R.string.current_status_message), strKeyword, itemFilter.getStrRegionName()));
        }
    }

    /**
     * Works like setPoiCurrentStatus but uses the category name, or the default category text when
     * no filter is given.
     */
    protected void setPoiCurrentStatus2(ShopFilterItem itemFilter, TextView txtView, String strKeyword){
        if (itemFilter == null){
            txtView.setText(String.format(getString(R.string.current_status_message), strKeyword, activity.getString(R.string.s7007)));
        } else {
            txtView.setText(String.format(getString(R.string.current_status_message), strKeyword, itemFilter.getStrCategoryName()));
        }
    }

    /**
     * Renders at most two tips into the data container, replacing any earlier rows, and shows the
     * section and its footer. With an empty list only the footer is hidden, and the section's own
     * visibility stays as it was.
     */
    protected void initShoppingTipNowList(final ArrayList<ShoppingTipNowItem> arr, LinearLayout layoutShoppingTipNow, LinearLayout layoutShoppingTipNowData, LinearLayout layoutShoppingTipNowFooter){

        if (arr.size() > 0){

            int cnt = 0;

            layoutShoppingTipNow.setVisibility(View.VISIBLE);
            layoutShoppingTipNowFooter.setVisibility(View.VISIBLE);
            layoutShoppingTipNowData.removeAllViews();

            // cnt is the smaller of the list size and 2: five tips show two rows, one tip shows
            // one.
            if (arr.size() >= 2){
                cnt = 2;
            } else {
                cnt = arr.size();
            }

            for (int i = 0; i < cnt; i ++){

                // Rows are inflated with the application context and no parent, and addView then
                // attaches each one to the data container.
                View view = View.inflate(AppController.getGlobalApplicationContext(), R.layout.row_shopping_tip_now, null);
                layoutShoppingTipNowData.addView(view);

                TextView txtComment = (TextView)view.findViewById(R.id.tv_shopping_tip_now_comment);
                TextView txtRegDate = (TextView)view.findViewById(R.id.tv_shopping_tip_now_reg_date);
                TextView txtName = (TextView)view.findViewById(R.id.tv_shopping_tip_now_name);
                TextView txtDistance = (TextView)view.findViewById(R.id.tv_shopping_tip_now_distance);
                TextView txtArea = (TextView)view.findViewById(R.id.tv_shopping_tip_now_area);
                TextView txtLikeCnt = (TextView)view.findViewById(R.id.tv_shopping_tip_now_like_cnt);
                TextView txtCommentCnt = (TextView)view.findViewById(R.id.tv_shopping_tip_now_reply_cnt);
                ImageView imgThumbnail = (ImageView) view.findViewById(R.id.iv_shopping_tip_now_thumbnail);

                final ShoppingTipNowItem item = arr.get(i);

                // A null entry still adds an inflated row, but that row is left unfilled and has
                // no click handlers.
                if (item != null){

                    txtComment.setText(item.getComment().trim());

                    // Both branches show the name as HTML, and only a tip with a poi number gets
                    // the underline, matching the name click below that acts only in that case.
                    if (TextUtils.isEmpty(item.getPoi_no())){
                        txtName.setVisibility(View.VISIBLE);
                        txtName.setText(Html.fromHtml(item.getPoi_name()));
                    } else {
                        txtName.setVisibility(View.VISIBLE);
                        txtName.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        txtName.setText(Html.fromHtml(item.getPoi_name()));
                    }

                    if (!TextUtils.isEmpty(item.getHour_format())){
                        txtRegDate.setText(item.getHour_format());
                    }

                    if (!TextUtils.isEmpty(item.getDistance())){
                        txtDistance.setText(item.getDistance());
                    }

                    txtLikeCnt.setText(item.getLike_cnt());
                    txtCommentCnt.setText(item.getComment_cnt());

                    final RequestManager requestManager = Glide.with(AppController.getGlobalApplicationContext());

                    // Loads the first file URL through Glide. When there are no files or the first
                    // URL is empty, the empty-photo background is used instead.
                    if (!TypeHelper.isNullOrEmpty(item.getFile_url())){
                        if (!TextUtils.isEmpty(item.getFile_url().get(0).getFile_url())){
                            requestManager.load(item.getFile_url().get(0).getFile_url()).into(imgThumbnail);
                        } else {
                            imgThumbnail.setBackgroundResource(R.drawable.photo_empty);
                        }
                    } else {
                        imgThumbnail.setBackgroundResource(R.drawable.photo_empty);
                    }

                    // The row index is stored as the tag, so the click handler reads the position
                    // back from the tapped view.
                    view.setTag(i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int pos = (int) v.getTag();
                            Intent intent = new Intent(activity, ShoppingTipNowInfo.class);
                            intent.putExtra("TYPE", 150);
                            intent.putExtra("TIP_NO", arr.get(pos).getTip_no());
                            intent.putExtra("NO", "");
                            startActivity(intent);

                        }
                    });

                    txtName.setTag(i);
                    txtName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int pos = (int) v.getTag();

                            // Only tips with a poi number open the shop screen; for the others the
                            // tap does nothing.
                            if (!TextUtils.isEmpty(item.getPoi_no())){
                                Intent intent = new Intent(activity, ShopInfo.class);
                                intent.putExtra("NO", arr.get(pos).getPoi_no());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        } else {
            layoutShoppingTipNowFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a geo URI centred on the stored current location at zoom 17, with the given lat,lng
     * as the search query, and restricts the intent to the maps app package.
     */
    protected void goGoogleMap(String lat, String lng){
        String strURI = "geo:" + config.getLat(activity) + "," + config.getLng(activity) + "?z=17&q=" + lat + "," + lng;
        Uri gmmIntentUri = Uri.parse(strURI);

        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        // Make the Intent explicit by setting the Google Maps package
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");

        // Attempt to start an activity that can handle the Intent
        if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }


}
