/*
 * Lets the user pick one of their tours for a shopping reservation at the place whose number
 * arrives in the "NO" extra, set a pickup date and time for it, and then requests a reservation
 * number before opening the goods list. onCreate reads that number and calls loadData, whose
 * response (onResponse) stores the set item, the pickup-time options and the tour list, and
 * initList builds one row per tour. Clicking a row selects it. Date and time clicks go through
 * onClickHandler to a date dialog or a time popup. Their results come back through onDate and
 * onPopupWindowClick into the tour at nPos. setSelectTour checks the selection and calls
 * loadRsvNoData, which starts RsvAvailableGoodsList and finishes this screen.
 */
package com.seldafen.surf.reservation_shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.DatePickerFragment;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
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

public class RsvShoppingSelectTour extends BaseActivity implements View.OnClickListener, Callback<RsvPickupDateResponse>,
                                                                    DatePickerFragment.SelectDate, OnPopupWindowClickListener{

    /**
     * Views of the four step indicators in the header; the matching view ids are indexed the same
     * way.
     */
    private LinearLayout[] mLl_Step = new LinearLayout[4];
    private TextView[] mTv_Step = new TextView[4];
    private TextView[] mTv_Step2 = new TextView[4];

    /**
     * Tours from the pickup-date response; row i built by initList shows element i, and the row
     * tags, nPos and nValue all index into this list.
     */
    private ArrayList<RsvPickupDateListItem> mArrRsvPickupDate = new ArrayList<>();
    /**
     * Pickup-time choices from the first set item; used for the time popup and by
     * findPickupTimeCode to turn a displayed name back into its code.
     */
    private ArrayList<CommItem> mArrPickupTime;

    /**
     * Per-row views collected by initList in row order, so index i here matches element i of the
     * tour list.
     */
    private ArrayList<RadioButton>  mArrRb;
    private ArrayList<TextView> mArrTvVisitDate;
    private ArrayList<TextView> mArrTvVisitTime;
    private ArrayList<TextView> mArrTvGoGoodsList;

    private LinearLayout    mLl_TourAdd;
    private View            mView_Progressbar;

    /**
     * Date handed to the date picker as its starting value: today from initDate until the user
     * picks a date, then the picked one.
     */
    private String  strYear = "";
    private String  strMonth = "";
    private String  strDay = "";

    private String  strRsvNo = "";
    private String  strTourNo = "";
    private String  strPoiNo = "";
    /**
     * Values sent by loadRsvNoData; strVisitTime holds the time code, not the displayed name.
     */
    private String  strVisitDate = "";
    private String  strVisitTime = "";

    /**
     * nPos is the row index taken from the tag of the last sub-view passed to onClickHandler.
     * nValue is the index of the last tapped row. Because only the tapped row can be checked, and
     * the date and time actions run only on a checked row, the two are equal whenever onDate or
     * onPopupWindowClick runs.
     */
    private int nPos = 0;
    private int nValue = 0;

    private RsvSetListItem  mRsvSetListItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the status bar is made translucent and tinted with the screen's
        // accent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_reservation_shopping_select_tour);

        initToolbar4(0);
        setToolbarTitle("[STEP 1] " + getString(R.string.s7113));

        initView();
        // The place number must be read before loadData, because the request sends it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strPoiNo = bundle.getString("NO", "");
        }
        loadData();
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mLl_TourAdd = findViewById(R.id.ll_reservation_shopping_select_tour_add);
        findViewById(R.id.ll_reservation_shopping_new_tour_reg).setOnClickListener(this);

        // Tags each step view with its index so onClick can tell which step was tapped.
        for(int i=0; i<idTv_Step.length ; i++){
            mLl_Step[i] = findViewById(idLl_Step[i]);
            mTv_Step[i] = findViewById(idTv_Step[i]);
            mTv_Step2[i] = findViewById(idTv2_Step[i]);
            mLl_Step[i].setTag(i);
            mLl_Step[i].setOnClickListener(this);
        }
        changeStep();
        initDate();
    }

    /**
     * Paints every step grey, then marks only the first as active, since this screen is step one.
     */
    private void changeStep() {
        for (int i=0; i<idTv_Step.length; i++){
            mTv_Step[i].setBackgroundResource(R.drawable.btn_bbbbbb);
            mTv_Step[i].setTextColor(getResources().getColor(R.color.color_999999));
            mTv_Step2[i].setTextColor(getResources().getColor(R.color.color_999999));
        }
        mTv_Step[0].setBackgroundResource(R.drawable.btn_ff7200_3);
        mTv_Step[0].setTextColor(getResources().getColor(R.color.color_white));
        mTv_Step2[0].setTextColor(getResources().getColor(R.color.color_999999));
    }

    //날짜, 시간정보를 가져온다.
    private void loadData() {
        // Requests the user's tours for this place, sending city number, upper-cased language
        // code, user number, place number and an empty last argument; the activity itself is the
        // callback.
        APIService service = retrofit.create(APIService.class);
        Call<RsvPickupDateResponse> call = service.getShoppingReservationPickupDate(config.getCityNo(this)
                , new AppController().getLangCode(this).toUpperCase()
                , config.getLoginInfo(this).getNo()
                , strPoiNo
                , "");
        call.enqueue(this);
    }

    /**
     * Sends the chosen tour, visit date, time code and the set item's reservation code. The set
     * item must already have come from onResponse. It runs only after setSelectTour has filled
     * strTourNo, strVisitDate and strVisitTime.
     */
    private void loadRsvNoData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_no", config.getLoginInfo(this).getNo());
        hashMap.put("tour_no", strTourNo);
        hashMap.put("poi_no", strPoiNo);
        hashMap.put("visit_date", strVisitDate);
        hashMap.put("visit_time", strVisitTime);
        hashMap.put("poi_reservation_code", mRsvSetListItem.getPoi_reservation_code());
        hashMap.put("country_no", config.getLoginInfo(this).getCountry_no());

        APIService  service = retrofit.create(APIService.class);
        Call<CodeItem> call = service.setReservationShoppingMakeRno(hashMap);

        call.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    CodeItem codeItem = response.body();
                    if (codeItem != null) {
                        // Only code "200" moves on: the new reservation number and place number
                        // are written into the tour at nPos, and that tour is passed as
                        // "TOUR_INFO". Any other code or an empty body just hides the progress
                        // view and leaves the user here.
                        if (codeItem.getCode().equals("200")){
                            strRsvNo = codeItem.getRsv_no();
                            mArrRsvPickupDate.get(nPos).setRsv_no(strRsvNo);
                            mArrRsvPickupDate.get(nPos).setPoi_no(strPoiNo);
                            Intent intent = new Intent(RsvShoppingSelectTour.this, RsvAvailableGoodsList.class);
                            intent.putExtra("TOUR_INFO", (Parcelable) mArrRsvPickupDate.get(nPos));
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
                ToastHelper.showToast(RsvShoppingSelectTour.this, getString(R.string.s5143));
            }
        });
    }

    /**
     * Fills the picker's starting date with today as a four-digit year and two-digit month and
     * day, formatted in the Korean locale.
     */
    private void initDate() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);

        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.KOREA);
        SimpleDateFormat month = new SimpleDateFormat("MM", Locale.KOREA);
        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.KOREA);

        strYear = year.format(date);
        strMonth = month.format(date);
        strDay = day.format(date);
    }

    /**
     * An empty list leaves the container as it was, so rows from an earlier load would stay on
     * screen.
     */
    private void initList(final ArrayList<RsvPickupDateListItem> arr) {
        if (arr.size() > 0) {
            mLl_TourAdd.removeAllViews();
            mArrRb = new ArrayList<>();
            mArrTvVisitDate     = new ArrayList<>();
            mArrTvVisitTime     = new ArrayList<>();
            mArrTvGoGoodsList   = new ArrayList<>();

            for (int i = 0; i < arr.size(); i++) {
                // Each row, and its date, time and goods-link views, is tagged with its index so
                // the click handlers can find the matching tour.
                View view = View.inflate(this, R.layout.row_select_tour_list, null);
                LinearLayout llPickupDate   = view.findViewById(R.id.ll_select_tour_list_pickup_date);
                LinearLayout llPickupTime   = view.findViewById(R.id.ll_select_tour_list_pickup_time);

                RadioButton rbTour = view.findViewById(R.id.rb_select_tour_list);
                TextView tvTourName = view.findViewById(R.id.tv_select_tour_list_tour_name);
                TextView tvTourDate = view.findViewById(R.id.tv_select_tour_list_tour_date);
                TextView tvPickupDate = view.findViewById(R.id.tv_select_tour_list_pickup_date);
                TextView tvPickupTime = view.findViewById(R.id.tv_select_tour_list_pickup_time);
                TextView tvPickupLimit = view.findViewById(R.id.tv_select_tour_list_pickup_limit);
                TextView tvGoGoodsList = view.findViewById(R.id.tv_select_tour_list_step2_go_goods_list);
                // For the "jp" language code the pickup date and time text is shrunk to size 11.
                if(new AppController().getLangCode(this).equals("jp")){
                    tvPickupDate.setTextSize(11);
                    tvPickupTime.setTextSize(11);
                }

                mArrRb.add(rbTour);
                mArrTvVisitDate.add(tvPickupDate);
                mArrTvVisitTime.add(tvPickupTime);
                mArrTvGoGoodsList.add(tvGoGoodsList);

                final RsvPickupDateListItem item = arr.get(i);
                if (item != null) {
                    llPickupDate.setFocusable(false);
                    llPickupTime.setFocusable(false);

                    view.setTag(i);
                    llPickupDate.setTag(i);
                    llPickupTime.setTag(i);
                    tvGoGoodsList.setTag(i);

                    tvGoGoodsList.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    rbTour.setChecked(item.isCheck());
                    tvTourName.setText(item.getNm_subj());
                    tvTourDate.setText(item.getSd_start() + " ~ " + item.getSd_end());
                    if(!TextUtils.isEmpty(item.getVisitDate())){
                        tvPickupDate.setText(item.getVisitDate());
                    }
                    if(!TextUtils.isEmpty(item.getVisitTime())){
                        tvPickupTime.setText(item.getVisitTime());
                    }
                    tvPickupLimit.setText(item.getMsg());

                    // Unchecks every tour and hides every goods link, then checks the tapped row.
                    // The row's check was just cleared, so the else branch always runs: exactly
                    // one row ends checked with its goods link showing. Tapping a selected row
                    // again keeps it selected.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nValue = (int)v.getTag();

                            for(int j=0; j<arr.size(); j++){
                                arr.get(j).setCheck(false);
                                mArrRb.get(j).setChecked(arr.get(j).isCheck());
                                mArrTvGoGoodsList.get(j).setVisibility(View.GONE);
                            }
                            if(arr.get(nValue).isCheck()){
                                arr.get(nValue).setCheck(false);
                                mArrTvGoGoodsList.get(nValue).setVisibility(View.GONE);
                            }else{
                                arr.get(nValue).setCheck(true);
                                mArrTvGoGoodsList.get(nValue).setVisibility(View.VISIBLE);
                            }
                            mArrRb.get(nValue).setChecked(arr.get(nValue).isCheck());
                        }
                    });
                }
                mLl_TourAdd.addView(view);
            }
        }
    }

    /**
     * Returns RESULT_OK with empty "RSV_NO" and "TOUR_INFO" extras, so the caller gets a result
     * even when nothing was reserved.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("RSV_NO", "");
        intent.putExtra("TOUR_INFO", "");
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Row sub-view clicks arrive here with the row index as the tag. Date and time actions do
     * nothing unless that row is the checked one.
     */
    public void onClickHandler(View v) {
        nPos = (int) v.getTag();

        switch (v.getId()){
            case R.id.ll_select_tour_list_pickup_date:
                if(mArrRsvPickupDate.get(nPos).isCheck()){
                    // Code "200" opens the date dialog with the current date, the tour's start and
                    // end dates, the tour itself and, when loaded, the set item. Code "201" only
                    // shows the server's message for that tour. Other codes do nothing.
                    if(mArrRsvPickupDate.get(nPos).getCode().equals("200")){
                        DialogFragment dialogFragment = new DatePickerFragment();
                        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
                        Bundle bundle = new Bundle();
                        bundle.putString("YEAR", strYear);
                        bundle.putString("MONTH", strMonth);
                        bundle.putString("DAY", strDay);
                        bundle.putString("SD_START", mArrRsvPickupDate.get(nPos).getSd_start());
                        bundle.putString("SD_END", mArrRsvPickupDate.get(nPos).getSd_end());
                        bundle.putParcelable("RSV_PICKUP_DATE", mArrRsvPickupDate.get(nPos));
                        if(mRsvSetListItem != null) {
                            bundle.putParcelable("SET_LIST", mRsvSetListItem);
                        }
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getSupportFragmentManager(), "datePicker");
                    }else if(mArrRsvPickupDate.get(nPos).getCode().equals("201")){
                        Toast.makeText(this, mArrRsvPickupDate.get(nPos).getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ll_select_tour_list_pickup_time:
                if(mArrRsvPickupDate.get(nPos).isCheck()){
                    setPopupWindow(this, v, mArrPickupTime);
                }
                break;

            case R.id.tv_select_tour_list_step2_go_goods_list:
                setSelectTour();
                break;

        }
    }

    /**
     * Uses the first checked tour. With code "200" it copies the tour number and visit date and
     * maps the shown time name to its code. With "201" it shows the tour's message. A checked tour
     * with any other code is passed over, and if none matches, the "no selection" toast appears.
     */
    private void setSelectTour() {
        // true once a checked tour was found (code 200 or 201)
        boolean isCheck = false;
        String strCode = "";

        for(int i=0; i<mArrRsvPickupDate.size(); i++){
            if(mArrRsvPickupDate.get(i).isCheck()){
                strCode = mArrRsvPickupDate.get(i).getCode();
                if(mArrRsvPickupDate.get(i).getCode().equals("200")){
                    strTourNo = mArrRsvPickupDate.get(i).getNo_tour();
                    strVisitDate = mArrRsvPickupDate.get(i).getVisitDate();
                    strVisitTime = findPickupTimeCode(mArrRsvPickupDate.get(i).getVisitTime());
                    isCheck = true;
                    break;
                }else if(mArrRsvPickupDate.get(i).getCode().equals("201")){
                    Toast.makeText(this, mArrRsvPickupDate.get(i).getMsg(), Toast.LENGTH_SHORT).show();
                    isCheck = true;
                    break;
                }
            }
        }
        if(isCheck){
            if(strCode.equals("200")){
                // Both values are needed; for example, a time name with no match in the
                // pickup-time list maps to "" and blocks the request.
                if(!TextUtils.isEmpty(strVisitDate) && !TextUtils.isEmpty(strVisitTime)) {
                    loadRsvNoData();
                }else{
                    Toast.makeText(this, getString(R.string.s7244), Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            Toast.makeText(this, getString(R.string.s7154), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the code of the first pickup-time option whose name equals the given text. It
     * returns "" when the options are not loaded, the name is empty or nothing matches.
     */
    private String findPickupTimeCode(String name) {
        if (mArrPickupTime != null && !TextUtils.isEmpty(name)) {
            for (CommItem commItem : mArrPickupTime) {
                if (name.equals(String.valueOf(commItem.getName()))) {
                    return commItem.getCode();
                }
            }
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_reservation_shopping_new_tour_reg:
                // Opens tour registration with type 360, the place number and the current set
                // item.
                Intent intent = new Intent(this, TourReg.class);
                intent.putExtra("TYPE", 360);
                intent.putExtra("NO", strPoiNo);
                intent.putExtra("SET_LIST", (Parcelable)mRsvSetListItem);
                startActivity(intent);
                break;
            case R.id.ll_rsv_step_1:
            case R.id.ll_rsv_step_2:
            case R.id.ll_rsv_step_3:
            case R.id.ll_rsv_step_4:
                // This local index shadows the nPos field and leaves it unchanged. Tapping the
                // second step (tag 1) does the same as the goods link.
                int nPos = (int) view.getTag();
                if(nPos == 1){
                    setSelectTour();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDate(int year, int month, int dayOfMonth) {
        // Zero-pads month and day, for example 3 becomes "03" and 12 stays "12". The result is
        // formatted through the visit_date string resource, stored on the tour at nPos and shown
        // in that row's date view.
        strYear = String.valueOf(year);
        strMonth = month>9 ? String.valueOf(month) : "0"+ String.valueOf(month);
        strDay = dayOfMonth>9? String.valueOf(dayOfMonth) : "0"+String.valueOf(dayOfMonth);
        strVisitDate = String.format(getString(R.string.visit_date), strYear, strMonth, strDay);
        mArrRsvPickupDate.get(nPos).setVisitDate(strVisitDate);
        mArrTvVisitDate.get(nValue).setText(mArrRsvPickupDate.get(nPos).getVisitDate());
    }

    @Override
    public void onPopupWindowClick(CommItem commItem, int nBranch) {
        // Keeps the picked time's code for the request and stores its name on the tour for
        // display. setSelectTour later derives the code again from that name.
        strVisitTime = commItem.getCode();
        mArrRsvPickupDate.get(nPos).setVisitTime(String.valueOf(commItem.getName()));
        mArrTvVisitTime.get(nValue).setText(mArrRsvPickupDate.get(nPos).getVisitTime());
    }

    @Override
    public void onPopupWindowClick(CommItem commItem, int nBranch, int nPosition) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem menuPanItem, int nBranch, int nPosition) {

    }

    //날짜, 시간정보 응답
    @Override
    public void onResponse(Call<RsvPickupDateResponse> call, Response<RsvPickupDateResponse> response) {
        // The tour list is replaced with an empty one first, so a failed or empty response leaves
        // no stale tours for the click handlers.
        mView_Progressbar.setVisibility(View.GONE);
        mArrRsvPickupDate = new ArrayList<>();
        if (response.isSuccessful()) {
            RsvPickupDateResponse rsvPickupDateResponse = response.body();
            if (rsvPickupDateResponse != null) {
                // Only the first set item is used; it provides the reservation code and the
                // pickup-time options for every tour.
                mRsvSetListItem = rsvPickupDateResponse.getSet_list().get(0);
                mArrPickupTime = mRsvSetListItem.getArray_pickup_time();
                mArrRsvPickupDate = rsvPickupDateResponse.getRsv_list();
                initList(mArrRsvPickupDate);
            }
        }
    }

    @Override
    public void onFailure(Call<RsvPickupDateResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
