/*
 * Shows the signed-in user's shopping orders in two tabs, planned and previous, and lets the user
 * open, cancel or delete an order. onCreate reads the FLAG and NO extras, and loadData then asks
 * the server for the whole list. This activity's own onResponse splits that list by status and
 * visit date into the two lists and shows the first tab. Tab clicks set nType and rebuild the
 * adapter from that tab's list, and each row action uses nType with the row index from the view
 * tag to find its item. The row index is kept in nValue from the moment the popup menu opens until
 * the dialog is confirmed, so a confirmed cancel or delete removes the item at that index from the
 * current tab's list.
 */
package com.seldafen.surf.reservation_shopping;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.MyRsvShoppingAdapter2;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingResponse;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the tabs, the listener for the confirm dialogs and the Retrofit
 * callback for the order list request. onClickHandler is public and receives row views whose tag
 * is read as the row index.
 */
public class MyRsvShopping extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, Callback<RsvShoppingResponse> {

    // 탭 터치 리스너
    private LinearLayout mLl_Tab_1;
    private LinearLayout mLl_Tab_2;

    // 탭 텍스트
    private TextView mTv_Tab_1;
    private TextView mTv_Tab_2;

    private View mView_Progressbar;
    private RecyclerView mRecyclerView;

    /**
     * Both lists are replaced by new instances on each list response and are changed afterwards
     * only by refreshReservationList removing a row.
     */
    private ArrayList<RsvShoppingListItem> mArrPreReservationList = new ArrayList<>(); // 이전 예약 List
    private ArrayList<RsvShoppingListItem> mArrPlanReservationList = new ArrayList<>(); // 예정 예약 List
    /**
     * Item last picked from a row. onClickHandler sets it, and onDialogClick sets it again before
     * the server call.
     */
    private RsvShoppingListItem mRsvShoppingListItem;
    /**
     * Rebuilt by initList for every non-empty list it shows, and stays null until one has been
     * shown.
     */
    private MyRsvShoppingAdapter2 mAdapter;

    /**
     * Used as the dialog fragment tag, so onDialogClick can tell a cancel confirmation from a
     * delete one through dialog.getTag().
     */
    private final String TYPE_CANCEL = "CANCEL";
    private final String TYPE_DELETE = "DELETE";

    // 탭 인덱스
    private final int TAB_PLAN_RESERVATION = 0; // 예정 예약
    /**
     * Values stored in nType. changeTabTitle switches on the literals 0 and 1, so these constants
     * must keep those values.
     */
    private final int TAB_PRE_RESERVATION = 1; // 이전 예약

    private TextView mTv_Empty;

    /**
     * Sent unchanged with the list request along with strFlag. Both stay empty when the intent has
     * no extras.
     */
    private String strPoiNo = "";
    private String strFlag = "";
    /**
     * Current tab, one of the TAB_ constants. It starts on the planned tab, which is also the list
     * onResponse shows.
     */
    private int nType = 0;
    /**
     * Row index of the item whose popup was opened. onDialogClick and refreshReservationList both
     * use it, so it must still point at the same row when the dialog is confirmed.
     */
    private int nValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the status bar is made translucent and coloured with
        // R.color.color_ff7200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        // The layout must be set before initTab and initView, because both look up views in it.
        setContentView(R.layout.activity_my_reservation_list);

        initToolbar4(0);
        setToolbarTitle(R.string.s6855); // 주문 내역
        initTab();
        initView();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Extras are read after the views exist but before loadData, which sends them with the
        // request.
        if(bundle != null) {
            strFlag = bundle.getString("FLAG", "");
            strPoiNo = bundle.getString("NO", "");
        }

        loadData();
    }

    /**
     * 예정, 이전 예약 타이틀 TAB
     */
    private void initTab() {
        // 탭 터치 리스너
        mLl_Tab_1 = findViewById(R.id.ll_my_reservation_list_tab_1);
        mLl_Tab_2 = findViewById(R.id.ll_my_reservation_list_tab_2);

        // 탭 텍스트
        mTv_Tab_1 = findViewById(R.id.tv_my_reservation_list_tab_1);
        mTv_Tab_2 = findViewById(R.id.tv_my_reservation_list_tab_2);

        mTv_Tab_1.setText(R.string.s7211);
        mTv_Tab_2.setText(R.string.s7212);

        mLl_Tab_1.setOnClickListener(this);
        mLl_Tab_2.setOnClickListener(this);
    }

    /**
     * 뷰 초기화
     */
    private void initView() {

        mView_Progressbar = findViewById(R.id.layout_progress);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_my_reservation_list);
        mTv_Empty = (TextView) findViewById(R.id.tv_my_reservation_list_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * 네트워크
     * Shopping 주문 내역 가져오기
     */
    private void loadData(){

        // retrofit and config are inherited, not declared here, and a new service proxy is created
        // for each request.
        APIService service = retrofit.create(APIService.class);

        Call<RsvShoppingResponse> call;

        // The language code is upper-cased before it is sent.
        String ago = new AppController().getLangCode(this).toUpperCase();
        String city_lang = config.getCityLang(this);
        String user_no = config.getLoginInfo(this).getNo();

        // strFlag and strPoiNo go in as the last two arguments. The call is enqueued with this
        // activity as callback, so loadData returns before any list exists and the result arrives
        // in onResponse.
        call = service.getShoppingReservationList(ago, city_lang, user_no, strFlag, strPoiNo);
        call.enqueue(this);
    }

    /**
     * Removes the item at nValue from the given list after a successful cancel or delete, tells
     * the adapter to redraw, then refreshes the current tab's count. For example, with three
     * planned orders and row 1 deleted, the list drops to two and the tab label shows a count of
     * 2. The empty message replaces the RecyclerView only when the list has just become empty.
     */
    private void refreshReservationList(ArrayList<RsvShoppingListItem> arrReservationlList){
        arrReservationlList.remove(nValue);
        mAdapter.notifyDataSetChanged();
        changeTabTitle(nType);
        if (arrReservationlList.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
            switch (nType){
                case TAB_PLAN_RESERVATION:
                    mTv_Empty.setText(R.string.s7241);
                    break;
                case TAB_PRE_RESERVATION:
                    mTv_Empty.setText(R.string.s7240);
                    break;
            }
        }
    }

    /**
     * 주문 삭제
     */
    private void loadRsvDel(HashMap<String, String> hashMap){

        // The spinner is shown here and hidden in both callbacks, whatever the result.
        mView_Progressbar.setVisibility(View.VISIBLE);

        APIService service = retrofit.create(APIService.class);
        Call<CodeItem> call = service.setSurfReservationStatusDelete(hashMap);
        call.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if(response.isSuccessful()) {
                    CodeItem item = response.body();
                    // Only a body whose code is "200" removes the row. Any other code, a null body
                    // or an unsuccessful response leaves the lists and the title unchanged and
                    // shows no message.
                    if(item != null && item.getCode().equals("200")) {
                        switch (nType){
                            case TAB_PLAN_RESERVATION:
                                refreshReservationList(mArrPlanReservationList);
                                break;
                            case TAB_PRE_RESERVATION:
                                refreshReservationList(mArrPreReservationList);
                                break;
                        }
                        // The toolbar count is the sum of both tabs: 3 planned and 2 previous give
                        // " (5" followed by the s311 text and ")".
                        int value = mArrPlanReservationList.size() + mArrPreReservationList.size();
                        setToolbarTitle(getString(R.string.s6855) + " (" + value + getString(R.string.s311) + ")");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(MyRsvShopping.this, getString(R.string.s5143));
            }
        });
    }
    /**
     * 주문 취소
     */
    private void loadRsvCancel(HashMap<String, String> hashMap){

        // Same flow as loadRsvDel except for the service method. On a "200" code the row also
        // leaves the current tab's list.
        mView_Progressbar.setVisibility(View.VISIBLE);

        APIService service = retrofit.create(APIService.class);
        Call<CodeItem> call = service.setSurfReservationStatusCancel(hashMap);
        call.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if(response.isSuccessful()) {
                    CodeItem item = response.body();
                    if(item != null && item.getCode().equals("200")) {
                        switch (nType){
                            case TAB_PLAN_RESERVATION:
                                refreshReservationList(mArrPlanReservationList);
                                break;
                            case TAB_PRE_RESERVATION:
                                refreshReservationList(mArrPreReservationList);
                                break;
                        }
                        int value = mArrPlanReservationList.size() + mArrPreReservationList.size();
                        setToolbarTitle(getString(R.string.s6855) + " (" + value + getString(R.string.s311) + ")");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(MyRsvShopping.this, getString(R.string.s5143));
            }
        });
    }

    /**
     * 탭 텍스트 변경
     */
    private void changeTabTitle(int index) {
        // Rewrites only the given tab's label, using that tab's own list size. Any index other
        // than 0 or 1 changes nothing.
        switch (index) {
            case 0:
                mTv_Tab_1.setText(getString(R.string.s7211) +
                        " (" + mArrPlanReservationList.size() + getString(R.string.s311) +")");
                break;

            case 1:
                mTv_Tab_2.setText(getString(R.string.s7212) +
                        " (" + mArrPreReservationList.size() + getString(R.string.s311) +")");
                break;
        }
    }

    /**
     * 탭 또는 주문 내역 삭제 시 탭 및 타이틀 개수 변경
     */
    private void changeTab(int index) {
        // The count is refreshed first. The chosen tab then gets the color_white background and
        // color_ff7200 text, and the other tab gets color_eeeeee and color_333333.
        changeTabTitle(index);
        switch (index) {
            case TAB_PLAN_RESERVATION:
                mLl_Tab_1.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLl_Tab_2.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                mTv_Tab_1.setTextColor(getResources().getColor(R.color.color_ff7200));
                mTv_Tab_2.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case TAB_PRE_RESERVATION:
                mLl_Tab_2.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLl_Tab_1.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                mTv_Tab_2.setTextColor(getResources().getColor(R.color.color_ff7200));
                mTv_Tab_1.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }
        // The toolbar total is recomputed from both lists on each tab switch, so after a load it
        // reflects only the items that were sorted into a tab.
        int value = mArrPlanReservationList.size() + mArrPreReservationList.size();
        setToolbarTitle(getString(R.string.s6855) + " (" + value + getString(R.string.s311) + ")");
    }

    /**
     * 리스트
     */
    private void initList(ArrayList<RsvShoppingListItem> arrReservationList) {

        // A new adapter is created on every non-empty call, which rebinds the RecyclerView to the
        // list passed in. An empty list hides the RecyclerView and shows the message chosen by
        // nType, the same one refreshReservationList uses.
        if(arrReservationList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            mAdapter = new MyRsvShoppingAdapter2(this, arrReservationList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
            switch (nType){
                case TAB_PLAN_RESERVATION:
                    mTv_Empty.setText(R.string.s7241);
                    break;
                case TAB_PRE_RESERVATION:
                    mTv_Empty.setText(R.string.s7240);
                    break;
            }
        }
    }

    /**
     * 버튼 이벤트 클릭 리스너
     */
    public void onClickHandler(View view) {
        switch (view.getId()){
            case R.id.btn_my_reservation_shopping_voucher: // 이용권 출력 버튼 클릭
                // The tag is read as a position in the current tab's list, and nType picks which
                // list, so it must match the list the adapter was built from.
                int nIndex = (int) view.getTag();
                switch (nType){
                    case TAB_PLAN_RESERVATION:
                        mRsvShoppingListItem = mArrPlanReservationList.get(nIndex);
                        break;
                    case TAB_PRE_RESERVATION:
                        mRsvShoppingListItem = mArrPreReservationList.get(nIndex);
                        break;
                }
                    // 예약 번호가 있고 예약 상태가 20이어야 함.
                    if(!TextUtils.isEmpty(mRsvShoppingListItem.getRsv_no()) && mRsvShoppingListItem.getStatus().equals("20")){
                        // Any other item gets no response to the click. The whole item is passed
                        // as an extra, so RsvShoppingListItem must be Serializable or Parcelable
                        // for putExtra to accept it.
                        Intent intent = new Intent(this, RsvShoppingVoucher.class);
                        intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                        startActivity(intent);
                    }
                    break;
            case R.id.ll_my_reservation_shopping_edit: // 예약 항목 수정
                // Stored in a field rather than a local because the dialog answer arrives later in
                // onDialogClick, which looks up the row again by this index.
                nValue = (int)view.getTag();
                switch (nType){
                    case TAB_PLAN_RESERVATION:
                        mRsvShoppingListItem = mArrPlanReservationList.get(nValue);
                        break;
                    case TAB_PRE_RESERVATION:
                        mRsvShoppingListItem = mArrPreReservationList.get(nValue);
                        break;
                }
                // cancel_ok is checked first. An item with both flags at "1" gets only the
                // info/cancel menu, and an item with neither flag gets no menu at all.
                if( mRsvShoppingListItem.getCancel_ok().equals("1")) {
                    PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.popup_menu_rsv, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.popup_menu_info:
                                    Intent intent = new Intent(MyRsvShopping.this, RsvShoppingInfo.class);
                                    intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                                    intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                                    startActivity(intent);
                                    break;
                                case R.id.popup_menu_rsv_cancel:
                                    // The dialog tag TYPE_CANCEL is what routes the confirmation
                                    // to loadRsvCancel in onDialogClick.
                                    CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s1275), getString(R.string.s7169))
                                            .show(getSupportFragmentManager(), TYPE_CANCEL);
                                    break;
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                } else if (mRsvShoppingListItem.getDel_ok().equals("1")) {
                    // Items that can be deleted get the second menu, which offers either the
                    // RsvShoppingApplyInfo screen or deletion.
                    PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.popup_menu_rsv2, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.popup_menu_rsv_continue:
                                    Intent intent = new Intent(MyRsvShopping.this, RsvShoppingApplyInfo.class);
                                    intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                                    intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                                    startActivity(intent);
                                    break;
                                case R.id.popup_menu_rsv_delete:
                                    // Tagged TYPE_DELETE so that the confirmation ends in
                                    // loadRsvDel.
                                    CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s1275), getString(R.string.s7171))
                                            .show(getSupportFragmentManager(), TYPE_DELETE);
                                    break;
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                }
                break;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // nType is set before changeTab and initList, because initList reads it to choose the
            // empty message.
            case R.id.ll_my_reservation_list_tab_1:
                nType = TAB_PLAN_RESERVATION;
                changeTab(nType);
                initList(mArrPlanReservationList);

                break;
            case R.id.ll_my_reservation_list_tab_2:
                nType = TAB_PRE_RESERVATION;
                changeTab(nType);
                initList(mArrPreReservationList);

                break;
        }
    }
    /**
     * 주문 내역 삭제 또는 취소 버튼 콜백
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {

        // Every CDialog from this screen arrives here. Only a FLAG_TEXT2 result whose number is
        // "1" goes on; any other result is ignored.
        CDialogReturnItem returnItem = ((CDialog)dialog).getReturn();
        // 다이얼로그 선택 결과가 "1"인 경우
        if(returnItem.getFlag() == CDialog.Flag.FLAG_TEXT2 && returnItem.getNo().equals("1")) {
            // Looking the item up again by nValue gives the row chosen from the popup, even if a
            // voucher click has since replaced mRsvShoppingListItem.
            switch (nType) {
                case TAB_PLAN_RESERVATION:
                    mRsvShoppingListItem = mArrPlanReservationList.get(nValue);
                    break;
                case TAB_PRE_RESERVATION:
                    mRsvShoppingListItem = mArrPreReservationList.get(nValue);
                    break;
            }
            // The same four-key map (rsv_no, user_no, tour_no, poi_no) is used for both cancel and
            // delete.
            HashMap<String, String> map = new HashMap<>();
            map.put("rsv_no", mRsvShoppingListItem.getRsv_no());
            map.put("user_no", config.getLoginInfo(this).getNo());
            map.put("tour_no", mRsvShoppingListItem.getTour_no());
            map.put("poi_no", mRsvShoppingListItem.getPoi_no());
            // A dialog with no tag, or with a tag other than the two TYPE_ values, sends nothing.
            if (dialog.getTag() != null) {
                switch (dialog.getTag()) {
                    case TYPE_CANCEL:
                        loadRsvCancel(map);
                        break;
                    case TYPE_DELETE:
                        loadRsvDel(map);
                        break;
                }
            }
        }
    }

    /**
     * 주문 리스트 콜백 부분
     */
    @Override
    public void onResponse(@NonNull Call<RsvShoppingResponse> call, @NonNull Response<RsvShoppingResponse> response) {

        // Both lists are replaced with fresh ones before parsing, so an unsuccessful reply or a
        // missing body ends with both lists empty.
        mView_Progressbar.setVisibility(View.GONE);
        mArrPreReservationList = new ArrayList<>();
        mArrPlanReservationList = new ArrayList<>();

        if(response.isSuccessful()){

            RsvShoppingResponse rsvShoppingResponse = response.body();

            if (rsvShoppingResponse != null){
                ArrayList<RsvShoppingListItem> rsv_list = rsvShoppingResponse.getRsv_list();
                // The title count uses the full server list, so it can be larger than the two tab
                // counts when some items are placed in neither list.
                setToolbarTitle(getString(R.string.s6855) + " (" + rsv_list.size() + getString(R.string.s311) + ")");
                try {
                    // 날짜 가져오기
                    long currentTime = System.currentTimeMillis();
                    // Formatting the current time and parsing it back gives today at the precision
                    // of SIMPLE_DATE_FORMAT, which matches how visit dates are parsed below.
                    String str = iConfig.SIMPLE_DATE_FORMAT.format(currentTime);

                    Date formatDate1 = iConfig.SIMPLE_DATE_FORMAT.parse(str);

                    // The try block wraps the whole loop, so one exception, such as an unparsable
                    // visit date, stops sorting and leaves every later item in neither list.
                    for (int i = 0; i < rsv_list.size(); i++) {
                        RsvShoppingListItem rsvShoppingListItem = rsv_list.get(i);
                        // 예약 상태가 30 또는 31인 경우 무조건 "이전 예약" 탭으로 넣어야함
                        if(rsvShoppingListItem.getStatus().equals("30") || rsvShoppingListItem.getStatus().equals("31")){
                            mArrPreReservationList.add(rsvShoppingListItem);
                        } else {
                            // 현재 날짜(formatDate1)와 방문 날짜(visit_date)를 비교하기 위해 파싱.
                            if (rsvShoppingListItem.getVisit_date().contains("-")) {
                                // Only the first three hyphen-separated parts are kept and
                                // rejoined before parsing. An item whose visit date has no hyphen
                                // and whose status is not 30 or 31 is placed in neither list.
                                String[] temp = rsvShoppingListItem.getVisit_date().split("-");
                                String year = temp[0];
                                String month = temp[1];
                                String day = temp[2];

                                String date_str = year + "-" + month + "-" + day;
                                // "방문날짜"를 SIMPLE_DATE_FORMAT으로 파싱
                                Date formatDate2 = iConfig.SIMPLE_DATE_FORMAT.parse(date_str);
                                // 기기 내부 현재 날짜(formatDate1)와 방문 날짜(formatDate2)를 비교하여 list에 저장.
                                if(formatDate2.compareTo(formatDate1) < 0){ // 방문 날짜 < 현재 날짜 이면 아래 if문, 그렇지 않으면 else문
                                    // Equal dates compare as 0 and fall to the planned list, so an
                                    // order whose visit date is today stays planned. Only a date
                                    // before today moves it to previous.
                                    mArrPreReservationList.add(rsvShoppingListItem);
                                } else {
                                    mArrPlanReservationList.add(rsvShoppingListItem);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Both labels get their counts, then the planned list is shown, matching the starting
            // value of nType.
            changeTabTitle(0);
            changeTabTitle(1);

            initList(mArrPlanReservationList);

        }
    }

    /**
     * 주문 리스트 콜백 예외 처리
     */
    @Override
    public void onFailure(@NonNull Call<RsvShoppingResponse> call, @NonNull Throwable t) {
        // On a network failure the lists keep their current contents and only a message is shown.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(this, getString(R.string.s5143));
    }
}
