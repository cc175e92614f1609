/*
 * A screen where the logged-in user picks a tour, a visit date and a pickup time for a shopping
 * reservation at one point of interest, whose number arrives in the "NO" extra. onCreate builds
 * the views and then requests the tour list asynchronously. The activity is itself the Retrofit
 * callback that fills the list and the shared set-list item. Row taps in onClickHandler record the
 * row index in nPos, and the date picker and popup callbacks write the chosen date and time into
 * both the fields and that row. Completing sends a second request that creates a reservation
 * number and hands the selected row to the goods list screen.
 */
package com.seldafen.surf.reservation_shopping;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.seldafen.surf.tour.TourReg;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RsvShoppingSelectTour2 extends BaseActivity implements View.OnClickListener, Callback<RsvPickupDateResponse>, DatePickerFragment.SelectDate, OnPopupWindowClickListener {

    private RecyclerView mRecyclerView;
    private View mView_Progressbar;
    private LinearLayout mLl_RegTitle;

    /**
     * The date parts hold today's date until onDate replaces them. strVisitDate and strVisitTime
     * stay empty until the user picks, and the complete button refuses to proceed while either is
     * empty.
     */
    private String strYear = "", strMonth = "", strDay = "", strRsvNo = "", strTourNo = "", strPoiNo = "",
      strVisitDate = "", strVisitTime = "";
    /**
     * Index of the row tapped last, set in onClickHandler from the view tag and read by onDate,
     * the time popup callback and loadRsvNoData. A date and a time picked on different rows still
     * both land in the single strVisitDate and strVisitTime.
     */
    private int nPos = 0;

    /**
     * Taken from the set list, so every row offers the same pickup times.
     */
    private ArrayList<CommItem> mArrPickupTime;
    /**
     * Null until the first successful or unsuccessful response, which the complete button checks
     * before looping.
     */
    private ArrayList<RsvPickupDateListItem> mArrRsvPickupDate;
    private RsvShoppingSelectTourAdapter2 mAdapter;
    /**
     * First entry of the response's set_list; it supplies the reservation code and is passed on to
     * the date picker and TourReg.
     */
    private RsvSetListItem mRsvSetListItem;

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
        setContentView(R.layout.activity_reservation_shopping_select_tour2);

        initToolbar();
        initView();

        // The point-of-interest number must be read before loadData, because the request sends it;
        // a missing extra leaves it empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strPoiNo = bundle.getString("NO", "");
        }
        loadData();
    }

    private void initToolbar() {
        LinearLayout ll_Complete = (LinearLayout) findViewById(R.id.ll_top_header_8_complete);
        LinearLayout ll_Cancel = (LinearLayout) findViewById(R.id.ll_top_header_8_cancel);
        TextView tv_title = findViewById(R.id.tv_top_header_8_title);

        tv_title.setText(R.string.s7113);

        ll_Complete.setOnClickListener(this);
        ll_Cancel.setOnClickListener(this);
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.progressbar);
        mRecyclerView = findViewById(R.id.RecyclerView_reservation_shopping_select_tour);
        mLl_RegTitle = findViewById(R.id.ll_reservation_shopping_select_tour_reg_title);
        findViewById(R.id.ll_reservation_shopping_select_tour_reg).setOnClickListener(this);
        // Seeds the date picker's default year, month and day with today.
        initDate();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void loadData() {
        APIService service = retrofit.create(APIService.class);
        // Sends city number, upper-cased language code, user number and point-of-interest number,
        // with an empty last argument; the reply reaches onResponse or onFailure below.
        Call<RsvPickupDateResponse> call = service.getShoppingReservationPickupDate(config.getCityNo(this), new AppController().getLangCode(this).toUpperCase(), config.getLoginInfo(this).getNo(), strPoiNo, "");
        call.enqueue(this);
    }

    private void loadRsvNoData() {
        APIService service = retrofit.create(APIService.class);
        // visit_time carries the code of the chosen time item, while the row shows its name.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_no", config.getLoginInfo(this).getNo()); //유저 no
        hashMap.put("tour_no", strTourNo); //투어 no
        hashMap.put("poi_no", strPoiNo); //poi no
        hashMap.put("visit_date", strVisitDate); //방문 날짜
        hashMap.put("visit_time", strVisitTime); //방문 시간
        hashMap.put("poi_reservation_code", mRsvSetListItem.getPoi_reservation_code()); //쇼핑예약코드
        hashMap.put("country_no", config.getLoginInfo(this).getCountry_no()); //예약 국가 No값

        Call<CodeItem> callRno = service.setReservationShoppingMakeRno(hashMap);
        callRno.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    CodeItem codeItem = response.body();
                    if (codeItem != null) {
                        String code = codeItem.getCode();
                        // Only code "200" proceeds; any other code or an unsuccessful response
                        // just hides the progress bar without a message.
                        if (code.equals("200")) {
                            strRsvNo = codeItem.getRsv_no();
                            // The new reservation number and the point-of-interest number are
                            // stored on the selected row so the parcelable sent as TOUR_INFO
                            // carries them. finish() then removes this screen from the back stack.
                            mArrRsvPickupDate.get(nPos).setRsv_no(strRsvNo);
                            mArrRsvPickupDate.get(nPos).setPoi_no(strPoiNo);
                            Intent intent = new Intent(RsvShoppingSelectTour2.this, RsvAvailableGoodsList.class);
                            intent.putExtra("TOUR_INFO", mArrRsvPickupDate.get(nPos));
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(RsvShoppingSelectTour2.this, getString(R.string.s5143));
            }
        });
    }

    private void initDate() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // Locale.KOREA fixes the digits, and the patterns zero-pad, so March 5 gives "03" and
        // "05".
        SimpleDateFormat sYear = new SimpleDateFormat("yyyy", Locale.KOREA);
        SimpleDateFormat sMonth = new SimpleDateFormat("MM", Locale.KOREA);
        SimpleDateFormat sDay = new SimpleDateFormat("dd", Locale.KOREA);

        strYear = sYear.format(date);
        strMonth = sMonth.format(date);
        strDay = sDay.format(date);
    }

    private void initList(ArrayList<RsvPickupDateListItem> mArrRsvPickupDate) {
        // An empty list shows the registration title and sets no adapter, which leaves mAdapter
        // null.
        if (mArrRsvPickupDate.size() > 0) {
            mLl_RegTitle.setVisibility(View.GONE);
            mAdapter = new RsvShoppingSelectTourAdapter2(this, mArrRsvPickupDate);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mLl_RegTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with empty RSV_NO and TOUR_INFO, whereas the cancel button calls
        // finish() and sets no result.
        Intent intent = new Intent();
        intent.putExtra("RSV_NO", "");
        intent.putExtra("TOUR_INFO", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * 이벤트 핸들러
     *
     * @param view
     */
    public void onClickHandler(View view) {
        final int id = view.getId();
        // The tag must hold the row's Integer index, or this cast throws.
        nPos = (int) view.getTag();
        switch (id) {
            case R.id.ll_select_tour_list_pickup_date: {
                // Only checked rows respond. Code "200" opens the date picker, "201" shows the
                // server message, and any other code does nothing.
                if (mArrRsvPickupDate.get(nPos).isCheck()) {
                    if (mArrRsvPickupDate.get(nPos).getCode().equals("200")) {
                        DatePickerFragment datePickerFragment = new DatePickerFragment();
                        datePickerFragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);

                        // The picker gets today or the last picked date as its default, plus the
                        // row's sd_start and sd_end limits, the row itself and the set list when
                        // present.
                        Bundle bundle = new Bundle();
                        bundle.putString("YEAR", strYear);
                        bundle.putString("MONTH", strMonth);
                        bundle.putString("DAY", strDay);
                        bundle.putString("SD_START", mArrRsvPickupDate.get(nPos).getSd_start());
                        bundle.putString("SD_END", mArrRsvPickupDate.get(nPos).getSd_end());
                        bundle.putParcelable("RSV_PICKUP_DATE", mArrRsvPickupDate.get(nPos));
                        if (mRsvSetListItem != null)
                            bundle.putParcelable("SET_LIST", mRsvSetListItem);
                        datePickerFragment.setArguments(bundle);
                        datePickerFragment.show(getSupportFragmentManager(), "datePicker");
                    } else if (mArrRsvPickupDate.get(nPos).getCode().equals("201")) {
                        Toast.makeText(this, mArrRsvPickupDate.get(nPos).getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            case R.id.ll_select_tour_list_pickup_time: {
                if (mArrRsvPickupDate.get(nPos).isCheck()) {
                    // The popup's choice comes back through onPopupWindowClick(CommItem, int).
                    setPopupWindow(RsvShoppingSelectTour2.this, view, mArrPickupTime);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_header_8_cancel:
                finish();
                break;
            case R.id.ll_top_header_8_complete:
                String code = "";
                Boolean bCheck = false;
                // Before the tour list response arrives there is nothing to check, so the tap is
                // ignored.
                if (mArrRsvPickupDate == null)
                    break;
                // The first checked row whose code is "200" or "201" decides; checked rows with
                // other codes are skipped. For example, rows checked with codes "300" then "201"
                // end with code "201" and a toast, and no request is sent.
                for (int i = 0; i < mArrRsvPickupDate.size(); i++) {
                    if (mArrRsvPickupDate.get(i).isCheck()) {
                        code = mArrRsvPickupDate.get(i).getCode();
                        if (mArrRsvPickupDate.get(i).getCode().equals("200")) {
                            bCheck = true;
                            strTourNo = mArrRsvPickupDate.get(i).getNo_tour();
                            break;
                        } else if (mArrRsvPickupDate.get(i).getCode().equals("201")) {
                            bCheck = true;
                            Toast.makeText(this, mArrRsvPickupDate.get(i).getMsg(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }

                // A "201" row sets bCheck but fails the "200" test, so only its message is shown.
                // With no checked row of either code, s7154 is shown.
                if (bCheck) {
                    if (code.equals("200")) {
                        // The date is checked before the time, so a user missing both sees only
                        // the date message.
                        if (TextUtils.isEmpty(strVisitDate)) {
                            Toast.makeText(this, getString(R.string.s7152), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (TextUtils.isEmpty(strVisitTime)) {
                            Toast.makeText(this, getString(R.string.s7153), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        loadRsvNoData();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.s7154), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.ll_reservation_shopping_select_tour_reg: {
                // Opens TourReg with this point of interest and the set list while keeping this
                // screen open.
                Intent intent2 = new Intent(this, TourReg.class);
                intent2.putExtra("TYPE", 360);
                intent2.putExtra("NO", strPoiNo);
                intent2.putExtra("SET_LIST", mRsvSetListItem);
                startActivity(intent2);
                break;
            }
        }
    }

    @Override
    public void onResponse(Call<RsvPickupDateResponse> call, Response<RsvPickupDateResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // The list is replaced with an empty one before the success check, so an unsuccessful
        // response leaves nothing to select and the complete button shows s7154.
        mArrRsvPickupDate = new ArrayList<>();
        if (response.isSuccessful()) {
            RsvPickupDateResponse mResponse = response.body();
            if (mResponse != null) {
                //set_list
                mRsvSetListItem = mResponse.getSet_list().get(0);
                //시간
                mArrPickupTime = mRsvSetListItem.getArray_pickup_time();
                //투어
                mArrRsvPickupDate = mResponse.getRsv_list();
                // initList decides between showing the rows and showing the registration title.
                initList(mArrRsvPickupDate);
            }
        }
    }

    @Override
    public void onFailure(Call<RsvPickupDateResponse> call, Throwable t) {
        // On failure mArrRsvPickupDate stays as it was, null on first load, so the complete button
        // does nothing.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDate(int year, int month, int day) {
        strYear = String.valueOf(year);
        // Pads to two digits: 3 becomes "03" and 12 stays "12". The month is used as the picker
        // delivers it, with no offset applied here.
        strMonth = month > 9 ? String.valueOf(month) : "0" + String.valueOf(month);
        strDay = day > 9 ? String.valueOf(day) : "0" + String.valueOf(day);
        // The visit_date string resource is used as a format taking year, month and day in that
        // order.
        strVisitDate = String.format(getString(R.string.visit_date), strYear, strMonth, strDay);
        // Written onto row nPos; this needs mAdapter to be set, which happens only when the list
        // was non-empty.
        mArrRsvPickupDate.get(nPos).setVisitDate(strVisitDate);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * The menu-item variant of the popup callback is not used by this screen.
     */
    @Override
    public void onPopupWindowClick(MenuPanItem item, int index, int position) {

    }

    @Override
    public void onPopupWindowClick(CommItem item, int position) {
        // The code is kept for the reservation request, and the name is what the row displays.
        strVisitTime = item.getCode();
        mArrRsvPickupDate.get(nPos).setVisitTime(String.valueOf(item.getName()));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPopupWindowClick(CommItem item, int position, int id) {

    }
}
