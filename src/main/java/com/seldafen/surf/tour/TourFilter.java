/*
 * Lets the user pick four tour filter values (country, sex, age and shopping type) and hands them
 * back to the caller as a TourFilterItem parcelable under the "TOUR_FILTER" extra, the same key
 * onCreate reads to prefill the screen. Each choice is held as a pair of fields, a value to send
 * and a label to show, and each picker writes its pair and updates the matching TextView. Country
 * comes from a remote list shown in a CDialog, and the selection returns through onDialogClick.
 * Sex and age come from popup menus, and shopping type comes from the ShoppingType activity
 * through onActivityResult with request code 40. Nothing is returned until the complete button
 * builds the item from the current fields.
 */
package com.seldafen.surf.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CountryListResponse;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.tour.adapter.item.TourFilterItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the header buttons and the four selector rows, and as
 * the CDialog listener for the country list.
 */
public class TourFilter extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener {

    // View
    private LinearLayout   mLl_SelectCountry, mLl_SelectSex, mLl_SelectAge, mLl_SelectShoppingType;
    private TextView       mTv_SelectCountry, mTv_SelectSex, mTv_SelectAge, mTv_SelectShoppingType;

    // Object
    private ArrayList<CommItem> mArrCountry, mArrCountry2;

    /**
     * Holds the filter received at start and is replaced by a new item when the user confirms; it
     * is not read back after onCreate.
     */
    private TourFilterItem mTourFilterItem;

    // Data
    private String strSendCountryNo = "1", strSendCountryName = "", strSendSex = "", strSendSexName = "",
                   strSendAge = "", strSendAgeName = "", strSendShoppingTypeNo = "", strSendShoppingTypeName = "";

    // --------------------------------------------------------
    // super
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_filter);

        initToolbar();
        // initView must run before the extras are applied below, because the prefill writes into
        // the TextViews it looks up.
        initView();

        // Without a "TOUR_FILTER" extra the fields keep their initial values, so the country value
        // stays "1" and every other value and label stays empty.
        Bundle extras = getIntent().getExtras();
        if(extras !=null) {
            mTourFilterItem = extras.getParcelable("TOUR_FILTER");
            if(mTourFilterItem != null) {
                // Copies every value and label from the incoming item, so the stored fields start
                // from the caller's filter rather than the defaults.
                strSendCountryName      = mTourFilterItem.getStrCountryName();
                strSendCountryNo        = mTourFilterItem.getStrCountryNo();
                strSendSex              = mTourFilterItem.getStrSex();
                strSendSexName          = mTourFilterItem.getStrSexName();
                strSendAge              = mTourFilterItem.getStrSendAge();
                strSendAgeName          = mTourFilterItem.getStrSendAgeName();
                strSendShoppingTypeNo   = mTourFilterItem.getStrShoppingTypeNo();
                strSendShoppingTypeName = mTourFilterItem.getStrShoppingTypeName();
                mTv_SelectCountry.setText(mTourFilterItem.getStrCountryName());
                mTv_SelectSex.setText(mTourFilterItem.getStrSexName());
                mTv_SelectAge.setText(mTourFilterItem.getStrSendAgeName());
                mTv_SelectShoppingType.setText(mTourFilterItem.getStrShoppingTypeName());
            }
        }

    }

    // --------------------------------------------------------
    // 1. Custom function

    // 1-1. 툴바 설정
    private void initToolbar() {
        LinearLayout layoutComplete     = findViewById(R.id.ll_top_header_8_complete);
        LinearLayout layoutCancel       = findViewById(R.id.ll_top_header_8_cancel);
        TextView     layoutTitle        = findViewById(R.id.tv_top_header_8_title);

        layoutTitle.setText(R.string.s6702);

        // Both header buttons share onClick and are told apart there by view id.
        layoutComplete.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
    }

    // 1-2. 각종 View 정의
    private void initView() {
        mLl_SelectCountry       = findViewById(R.id.ll_trip_filter_select_country);
        mLl_SelectSex           = findViewById(R.id.ll_trip_filter_select_sex);
        mLl_SelectAge           = findViewById(R.id.ll_trip_filter_select_age);
        mLl_SelectShoppingType  = findViewById(R.id.ll_trip_filter_select_shopping_type);

        mTv_SelectCountry       = findViewById(R.id.tv_trip_filter_select_country);
        mTv_SelectSex           = findViewById(R.id.tv_trip_filter_select_sex);
        mTv_SelectAge           = findViewById(R.id.tv_trip_filter_select_age);
        mTv_SelectShoppingType  = findViewById(R.id.tv_trip_filter_select_shopping_type);

        // Each selector row, not its TextView, receives the tap, and onClick dispatches on the
        // row's id.
        mLl_SelectCountry.setOnClickListener(this);
        mLl_SelectSex.setOnClickListener(this);
        mLl_SelectAge.setOnClickListener(this);
        mLl_SelectShoppingType.setOnClickListener(this);
    }

    // 1-3. remote : 국가 목록 가져오기
    private void loadCountry() {
        // A new AppController is created here only to read the language code sent with the
        // request.
        AppController ac = new AppController();

        // The request runs asynchronously and the dialog is shown only from onResponse, so a
        // failed call or an unsuccessful response leaves the screen unchanged. Each tap on the
        // country row issues a fresh request.
        apiService2.countryList(ac.getLangCode(this)).enqueue(new Callback<CountryListResponse>() {
            @Override
            public void onResponse(Call<CountryListResponse> call, Response<CountryListResponse> response) {
                // Both lists are recreated on every response, so results from an earlier tap are
                // not carried over.
                mArrCountry     = new ArrayList<>();
                mArrCountry2    = new ArrayList<>();

                if(response.isSuccessful()) {
                    CountryListResponse countryListResponse = response.body();

                    if(countryListResponse != null) {
                        mArrCountry     = countryListResponse.getList();

                        // Collects the entries whose code is one of six listed codes, in the order
                        // the server returns them; initCountryList later takes their names from
                        // this list by position.
                        for(int i = 0; i < mArrCountry.size(); i++) {
                            switch(mArrCountry.get(i).getCode()) {
                                case "53397":
                                case "53414":
                                case "52112":
                                case "53569":
                                case "52111":
                                case "53426":
                                    mArrCountry2.add(new CommItem(mArrCountry.get(i).getCode(), mArrCountry.get(i).getName()));
                                    break;
                            }
                        }

                        // Passes the same list object taken from the response, which
                        // initCountryList edits in place.
                        initCountryList(mLl_SelectCountry, mArrCountry);

                    }
                }
            }

            @Override
            public void onFailure(Call<CountryListResponse> call, Throwable t) {
                // Only logs the error; the user gets no dialog and no message.
                t.printStackTrace();
            }
        });
    }

    // 1-4. Init 국가 목록 배열 & 노출
    private void initCountryList(View v, ArrayList<CommItem> arrCountry) {
        // Removes the six listed codes from wherever they appear so they can be reinserted at the
        // top in a fixed order.
        for(int i = 0; i < arrCountry.size(); i++) {
            switch(arrCountry.get(i).getCode()) {
                case "53397":
                case "53414":
                case "52112":
                case "53569":
                case "52111":
                case "53426":
                    arrCountry.remove(i);
                    // Stepping back keeps the element that shifted into slot i from being skipped.
                    // For example, with listed codes at slots 3 and 4, removing slot 3 moves the
                    // second one into slot 3, and i-- makes the next pass check slot 3 again.
                    i--;
                    break;
            }
        }

        // Pins the six codes to slots 0 to 5 in this fixed order, each taking its name from
        // mArrCountry2 by index. This needs all six codes in the response, because an index past
        // the end of mArrCountry2 throws. The names match their codes only when the server's order
        // lines up with these indices.
        arrCountry.add(0, new CommItem("","53397", mArrCountry2.get(2).getName()));
        arrCountry.add(1, new CommItem("","52112", mArrCountry2.get(1).getName()));
        arrCountry.add(2, new CommItem("","52111", mArrCountry2.get(5).getName()));
        arrCountry.add(3, new CommItem("","53426", mArrCountry2.get(3).getName()));
        arrCountry.add(4, new CommItem("","53569", mArrCountry2.get(4).getName()));
        arrCountry.add(5, new CommItem("","53414", mArrCountry2.get(0).getName()));

        // The user's pick comes back through onDialogClick rather than as a return value.
        CDialog.newInstance(CDialog.Flag.FLAG_LIST, "", arrCountry).show(getSupportFragmentManager(), "BIRTHDAY_LIST");
    }

    // --------------------------------------------------------
    // 2. Override function

    // 2-1. onClick Event
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_top_header_8_complete :
                // Builds the result from the current fields, so it carries the choices made on
                // this screen or copied from the incoming extra.
                mTourFilterItem = new TourFilterItem(strSendCountryName, strSendCountryNo, strSendAge, strSendAgeName,
                                                     strSendSex, strSendSexName, strSendShoppingTypeName, strSendShoppingTypeNo);

                Intent iFilterOK = new Intent();
                iFilterOK.putExtra("TOUR_FILTER", mTourFilterItem);

                // Returning RESULT_OK with the filter lets the caller tell a confirm from a
                // cancel.
                setResult(Activity.RESULT_OK, iFilterOK);
                finish();
                break;
            case R.id.ll_top_header_8_cancel :
                // Finishing without setResult gives the caller RESULT_CANCELED and no data, so any
                // selections made here are dropped.
                finish();
                break;
            case R.id.ll_trip_filter_select_country :
                // 국가 선택
                loadCountry();
                break;
            case R.id.ll_trip_filter_select_sex :
                // 성별
                PopupMenu popupMenuSex = new PopupMenu(v.getContext(), mLl_SelectSex);
                // The menu is anchored under the sex row, and the selection is applied in the
                // listener, not when the menu opens.
                popupMenuSex.getMenuInflater().inflate(R.menu.popup_menu_sex, popupMenuSex.getMenu());
                popupMenuSex.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()) {
                            case R.id.popup_menu_sex_all    :
                                // The "all" item sends an empty value, the same value the field
                                // starts with.
                                strSendSex  = "";
                                break;
                            case R.id.popup_menu_sex_m      :
                                strSendSex  = "M";
                                break;
                            case R.id.popup_menu_sex_f      :
                                strSendSex  = "F";
                                break;
                        }
                        // The label is taken from the tapped item's title for every item, even an
                        // id not matched above, while the value then stays unchanged.
                        strSendSexName      = (String) item.getTitle();
                        mTv_SelectSex.setText(strSendSexName);

                        // Returning true marks the click as handled.
                        return true;
                    }
                });
                popupMenuSex.show();
                break;
            case R.id.ll_trip_filter_select_age :
                // age
                PopupMenu popupMenuAge = new PopupMenu(v.getContext(), mLl_SelectAge);
                // Age choices send an empty value, a single number or a comma-separated pair. For
                // example, popup_menu_age_3 sends "26,30" and shows that item's title as the
                // label.
                popupMenuAge.getMenuInflater().inflate(R.menu.popup_menu_age, popupMenuAge.getMenu());
                popupMenuAge.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()) {
                            case R.id.popup_menu_age_all   :
                                strSendAge      = "";
                                strSendAgeName  = (String) item.getTitle();
                                break;
                            case R.id.popup_menu_age_1     :
                                strSendAge      = "20";
                                strSendAgeName  = (String) item.getTitle();
                                break;
                            case R.id.popup_menu_age_2     :
                                strSendAge      = "21,25";
                                strSendAgeName  = (String) item.getTitle();
                                break;
                            case R.id.popup_menu_age_3     :
                                strSendAge      = "26,30";
                                strSendAgeName  = (String) item.getTitle();
                                break;
                            case R.id.popup_menu_age_4     :
                                strSendAge      = "31,35";
                                strSendAgeName  = (String) item.getTitle();
                                break;
                            case R.id.popup_menu_age_5     :
                                strSendAge      = "36,40";
                                strSendAgeName  = (String) item.getTitle();
                                break;
                            case R.id.popup_menu_age_6     :
                                strSendAge      = "41,50";
                                strSendAgeName  = (String) item.getTitle();
                                break;
                            case R.id.popup_menu_age_7     :
                                strSendAge      = "51";
                                strSendAgeName  = (String) item.getTitle();
                                break;
                        }

                        // Unlike the sex picker, the label is set only inside a matched case, so
                        // an unmatched item leaves both the value and the label as they were.
                        mTv_SelectAge.setText(strSendAgeName);

                        return true;
                    }
                });
                popupMenuAge.show();
                break;
            // Request code 40 links this launch to the matching case in onActivityResult.
            case R.id.ll_trip_filter_select_shopping_type :
                // shopping type
                startActivityForResult(new Intent(TourFilter.this, ShoppingType.class), 40);
                break;
        }
    }

    // 2-2. onActivityResult Event
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 40:
                // Only request code 40 is handled; the shopping type value and label both come
                // from the returned Intent's extras and replace the current pair.
                strSendShoppingTypeNo   = data.getStringExtra("SHOPPING_TYPE_NO");
                strSendShoppingTypeName = data.getStringExtra("SHOPPING_TYPE_NAME");
                mTv_SelectShoppingType.setText(strSendShoppingTypeName);
                break;
        }
    }

    // 2-3. Dialog Event Override
    @Override
    public void onDialogClick(DialogFragment which) {
        // The cast expects every dialog reporting here to be a CDialog; the country list is the
        // only dialog this screen shows.
        CDialog returnDialog = ((CDialog) which);
        CDialogReturnItem returnItem = returnDialog.getReturn();
        switch(returnItem.getFlag()) {
            case FLAG_LIST :
                // 선택한 국가
                strSendCountryNo    = returnItem.getNo();
                // The value from getNo and the label from getName replace the current country
                // pair, and on confirm they go out as the country number and name.
                strSendCountryName  = returnItem.getName();
                mTv_SelectCountry.setText(strSendCountryName);
                break;
        }
    }
}
