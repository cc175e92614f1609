/*
 * Lets the user change the pickup date and time of an existing shopping reservation. On creation
 * it reads the reservation from the "RSV_INFO" extra and asks the server for that reservation's
 * pickup-date rows, keyed by its poi_no and tour_no. The response fills the list and the
 * pickup-time choices, which come from the first set-list entry. A row tap goes through
 * onClickHandler, which stores the row index in nPos and opens a date picker or a time popup.
 * Their callbacks write strVisitDate or strVisitTime and update that same row. The complete button
 * checks both values, sends the update, then opens the reservation detail screen and closes this
 * one.
 */
package com.seldafen.surf.reservation_shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.DatePickerFragment;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.RsvShoppingSelectTourAdapter2;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvPickupDateListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvPickupDateResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvSetListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, Retrofit callback for the date-list request, date-picker
 * receiver and popup receiver, so the results of every dialog and request come back to methods in
 * this class.
 */
public class PickupDateEdit extends BaseActivity implements View.OnClickListener, Callback<RsvPickupDateResponse>,
        DatePickerFragment.SelectDate, OnPopupWindowClickListener {

    private View mView_Progressbar;

    private RecyclerView mRecyclerView;

    private RsvShoppingListItem mRsvShoppingListItem;

    private RsvSetListItem mRsvSetListItem;

    private RsvShoppingSelectTourAdapter2 mAdapter;

    /**
     * Time choices for the popup, filled by onResponse from the first set-list entry.
     */
    private ArrayList<CommItem> mArrPickupTime;

    /**
     * Starts empty and is replaced in onResponse by the server's rsv_list; the adapter gets this
     * same list, so setVisitDate and setVisitTime on its elements show up after
     * notifyDataSetChanged.
     */
    private ArrayList<RsvPickupDateListItem> mArrRsvPickupDate = new ArrayList<>();

    /**
     * Holds today's date from initDate until a date is picked, then the last picked date; passed
     * to the picker as its starting date.
     */
    private String strYear = "", strMonth = "", strDay = "";
    /**
     * Both stay empty until the user picks a value, and an empty value blocks submission in
     * onClick.
     */
    private String strVisitDate = "";
    private String strVisitTime = "";
    /**
     * Index of the row last tapped; onDate and onPopupWindowClick write into the row at this
     * index.
     */
    private int nPos = 0;

    /*
     * 생명 주기
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_date_edit);

        initToolbar();
        // initView must run before loadData, because loadData's offline branch uses
        // mView_Progressbar, which initView looks up.
        initView();

        Bundle data = getIntent().getExtras();
        if (data != null) {
            // The reservation being edited; loadData and loadUpdateRsvNoData read its poi_no,
            // tour_no and rsv_no.
            mRsvShoppingListItem = data.getParcelable("RSV_INFO");
        }

        loadData();
    }

    /*
     * 초기화 함수
     */
    private void initToolbar() {
        LinearLayout ll_top_header_8_complete = (LinearLayout) findViewById(R.id.ll_top_header_8_complete);
        LinearLayout ll_top_header_8_cancel = (LinearLayout) findViewById(R.id.ll_top_header_8_cancel);

        TextView tv_top_header_8_title = (TextView) findViewById(R.id.tv_top_header_8_title);
        tv_top_header_8_title.setText(R.string.s242);

        ll_top_header_8_complete.setOnClickListener(this);
        ll_top_header_8_cancel.setOnClickListener(this);
    }

    /*
     * 초기화 함수
     */
    private void initView() {
        mView_Progressbar = findViewById(R.id.include_progressbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView_pickup_date_edit);
        initDate();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /*
     * API request : 데이터 불러오기
     */
    private void loadData() {
        // When offline, no request is made, the progress view is hidden and the list stays empty.
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            String cityNo = config.getCityNo(PickupDateEdit.this);
            // The language code is upper-cased before sending, for example "ko" becomes "KO".
            String langCode = new AppController().getLangCode(PickupDateEdit.this).toUpperCase();
            String userNo = config.getLoginInfo(PickupDateEdit.this).getNo();
            Call<RsvPickupDateResponse> call =
                    service.getShoppingReservationPickupDate(cityNo, langCode, userNo, mRsvShoppingListItem.getPoi_no(), mRsvShoppingListItem.getTour_no());
            // Passing this as the callback routes the result to onResponse or onFailure below.
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * API request : reservation number update
     */
    private void loadUpdateRsvNoData() {
        // The visit date and time sent here were already checked as non-empty by onClick before
        // this method is called.
        HashMap<String, String> param = new HashMap<>();
        param.put("rsv_no", mRsvShoppingListItem.getRsv_no());
        param.put("user_no", config.getLoginInfo(PickupDateEdit.this).getNo());
        param.put("visit_date", strVisitDate);
        param.put("visit_time", strVisitTime);

        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            Call<CodeItem> call = service.setReservationShoppingUpdateRno(param);
            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        CodeItem codeItem = response.body();

                        // Only code "200" moves on; a null body or any other code leaves the
                        // screen open with the progress view hidden and no message.
                        if (codeItem != null && codeItem.getCode().equals("200")) {
                            Intent i = new Intent(PickupDateEdit.this, RsvShoppingApplyInfo.class);
                            i.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                            i.putExtra("NO", mRsvShoppingListItem.getPoi_no());

                            // 만약 이 activity 위에 다른 activity 가 쌓여 있으면,
                            // 다른 activity들은 다 destroy 하고 새로운 activity 를 가동한다.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            // Closing this screen keeps it from staying behind the detail screen.
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    ToastHelper.showToast(PickupDateEdit.this, getString(R.string.s5143));
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * 초기화 날짜 설정, 현재 날짜
     */
    private void initDate() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);

        // Each format gives a zero-padded field, so a month of 3 becomes "03", matching the
        // padding onDate applies later.
        SimpleDateFormat CurYearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        SimpleDateFormat CurMonthFormat = new SimpleDateFormat("MM", Locale.KOREA);
        SimpleDateFormat CurDayFormat = new SimpleDateFormat("dd", Locale.KOREA);

        strYear = CurYearFormat.format(date);
        strMonth = CurMonthFormat.format(date);
        strDay = CurDayFormat.format(date);
    }

    /*
     * 리스트 초기화 함수
     */
    private void initList(ArrayList<RsvPickupDateListItem> arrData) {
        // For an empty list no adapter is set, so mAdapter stays unset.
        if (arrData.size() > 0) {
            mAdapter = new RsvShoppingSelectTourAdapter2(PickupDateEdit.this, arrData);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /*
     * 생명 주기 : back key pressed
     */
    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with empty RSV_NO and TOUR_INFO extras, while the cancel button
        // calls finish() without setting a result.
        Intent intent = new Intent();
        intent.putExtra("RSV_NO", "");
        intent.putExtra("TOUR_INFO", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    public void onClickHandler(View view) {
        // The view's tag must hold the row index as an Integer, or this cast throws.
        nPos = (int) view.getTag();

        switch (view.getId()) {
            case R.id.ll_select_tour_list_pickup_date:
                // Only checked rows respond: code "200" opens the picker, "201" shows the server's
                // message, and any other code does nothing.
                if (mArrRsvPickupDate.get(nPos).isCheck()) {
                    if (mArrRsvPickupDate.get(nPos).getCode().equals("200")) {
                        DatePickerFragment datePickerFragment = new DatePickerFragment();
                        datePickerFragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);

                        Bundle args = new Bundle();
                        args.putString("YEAR", strYear);
                        args.putString("MONTH", strMonth);
                        args.putString("DAY", strDay);
                        // The row's sd_start and sd_end are passed unchanged alongside the
                        // starting date.
                        args.putString("SD_START", mArrRsvPickupDate.get(nPos).getSd_start());
                        args.putString("SD_END", mArrRsvPickupDate.get(nPos).getSd_end());
                        args.putParcelable("RSV_PICKUP_DATE", mArrRsvPickupDate.get(nPos));

                        // The set list is added only once onResponse has stored it.
                        if (null != mRsvSetListItem) {
                            args.putParcelable("SET_LIST", mRsvSetListItem);
                        }

                        datePickerFragment.setArguments(args);
                        // The picked date comes back through onDate.
                        datePickerFragment.show(getSupportFragmentManager(), "datePicker");
                    } else if (mArrRsvPickupDate.get(nPos).getCode().equals("201")) {
                        Toast.makeText(PickupDateEdit.this, mArrRsvPickupDate.get(nPos).getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_select_tour_list_pickup_time:
                if (mArrRsvPickupDate.get(nPos).isCheck()) {
                    // The chosen time comes back through onPopupWindowClick(CommItem, int).
                    setPopupWindow(PickupDateEdit.this, view, mArrPickupTime);
                }
                break;
        }
    }

    /*
     * 클릭
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_header_8_complete:
                boolean bRet = false;
                String strCode = "";

                // Finds the first checked row whose code is "200" or "201"; checked rows with
                // other codes are skipped. When bRet becomes true, strCode is that row's code.
                for (int i = 0 ; i < mArrRsvPickupDate.size() ; i++) {
                    if (mArrRsvPickupDate.get(i).isCheck()) {
                        strCode = mArrRsvPickupDate.get(i).getCode();

                        if (mArrRsvPickupDate.get(i).getCode().equals("200")) {
                            bRet = true;
                            break;
                        } else if (mArrRsvPickupDate.get(i).getCode().equals("201")) {
                            Toast.makeText(PickupDateEdit.this, mArrRsvPickupDate.get(i).getMsg(), Toast.LENGTH_SHORT).show();
                            bRet = true;
                            break;
                        }
                    }
                }

                // If no row qualifies, s7154 is shown; for "201" the message was already shown in
                // the loop and nothing is sent.
                if (bRet) {
                    if (strCode.equals("200")) {
                        // Each break here leaves the switch, so the update request is skipped
                        // until both values are chosen.
                        if (TextUtils.isEmpty(strVisitDate)) {
                            Toast.makeText(PickupDateEdit.this, getString(R.string.s7152), Toast.LENGTH_SHORT).show();
                            break;
                        }

                        if (TextUtils.isEmpty(strVisitTime)) {
                            Toast.makeText(PickupDateEdit.this, getString(R.string.s7153), Toast.LENGTH_SHORT).show();
                            break;
                        }

                        loadUpdateRsvNoData();
                    }
                } else {
                    Toast.makeText(PickupDateEdit.this, getString(R.string.s7154), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_top_header_8_cancel:
                finish();
                break;
        }
    }

    /*
     * 인터페이스 콜백관련
     */
    @Override
    public void onDate(int year, int month, int day) {
        strYear = String.valueOf(year);

        // Pads single digits the same way initDate does: month 3 becomes "03", and 12 stays "12".
        // The month is stored exactly as the picker passes it.
        if (month > 9) {
            strMonth = String.valueOf(month);
        } else {
            strMonth = "0" + String.valueOf(month);
        }

        if (day > 9) {
            strDay = String.valueOf(day);
        } else {
            strDay = "0" + String.valueOf(day);
        }

        // The three padded parts fill the visit_date format resource, and the result is both sent
        // to the server and shown in the row.
        strVisitDate = String.format(getString(R.string.visit_date), strYear, strMonth, strDay);
        // Writes the date into the row tapped last and redraws the list.
        mArrRsvPickupDate.get(nPos).setVisitDate(strVisitDate);
        mAdapter.notifyDataSetChanged();
    }

    /*
     * 인터페이스 콜백관련 : call back
     */
    @Override
    public void onPopupWindowClick(CommItem d, int value) {
        // The item's code is what gets sent to the server, while its name is what the row shows.
        strVisitTime = d.getCode();
        mArrRsvPickupDate.get(nPos).setVisitTime(String.valueOf(d.getName()));
        mAdapter.notifyDataSetChanged();
    }

    /*
     * 인터페이스 콜백관련 : call back
     */
    @Override
    public void onPopupWindowClick(MenuPanItem d, int value, int pos) {}

    /*
     * 인터페이스 콜백관련 : call back
     */
    @Override
    public void onPopupWindowClick(CommItem d, int value, int pos) {}

    /*
     * Retrofit2 : on response
     */
    @Override
    public void onResponse(@NonNull Call<RsvPickupDateResponse> call, @NonNull Response<RsvPickupDateResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // The list is cleared first, so an unsuccessful or empty response leaves no rows for the
        // click handlers to read.
        mArrRsvPickupDate = new ArrayList<>();

        if (response.isSuccessful()) {
            RsvPickupDateResponse rsvPickupDateResponse = response.body();

            if (rsvPickupDateResponse != null) {
                // Only the first set-list entry is used, and its pickup times feed the time popup.
                mRsvSetListItem = (RsvSetListItem) rsvPickupDateResponse.getSet_list().get(0);
                mArrPickupTime = mRsvSetListItem.getArray_pickup_time();
                mArrRsvPickupDate = rsvPickupDateResponse.getRsv_list();

                initList(mArrRsvPickupDate);
            }
        }
    }

    /*
     * Retrofit2 : on failure
     */
    @Override
    public void onFailure(@NonNull Call<RsvPickupDateResponse> call, @NonNull Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        // A failed request shows s2218, a different message from the s5143 shown when offline.
        Toast.makeText(PickupDateEdit.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
