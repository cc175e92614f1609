/*
 * Shows the last step of a shopping reservation flow. It loads reservation and goods details for
 * the reservation and POI numbers in the launching intent, fills the screen, and submits a status
 * change once the user meets every condition. onResume reads the extras and calls loadData, and
 * the Retrofit reply reaches onResponse, which keeps the first goods and reservation entries and
 * hands them to makeInfo. Confirm is gated by the pickup state, a stored phone number, acceptance
 * of the caution dialog and a nonzero quantity. Both dialogs answer through onDialogClick, which
 * sets isCation or starts loadRsvStatus, and a successful status change opens Launcher and
 * finishes the tracked activities.
 */
package com.seldafen.surf.reservation_shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingInfoResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.tour.adapter.item.TourGoodsListItem;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, its own callback for the reservation-info request and
 * its own listener for CDialog, so results from all three come back into the methods below.
 */
public class RsvShoppingApplyInfo extends BaseActivity implements View.OnClickListener, Callback<RsvShoppingInfoResponse>, CDialog.CDialogListener {

    /**
     * Fixed at four slots, so the step loop in initView must not run past index 3.
     */
    private LinearLayout[] mLl_Step = new LinearLayout[4];
    private TextView[] mTv_Step = new TextView[4];
    private TextView[] mTv_Step2 = new TextView[4];

    /**
     * Both items stay null until onResponse fills them, and they are set back to null when the
     * server returns an empty list, so every reader below checks them or runs only after such a
     * check.
     */
    private TourGoodsListItem mGoodsItem;
    private RsvShoppingListItem mRsvShoppingListItem;

    private LinearLayout mLl_TermsAndConditions;

    private TextView mTv_GoodsCnt, mTv_GoodsQty, mTv_GoodsPrice, mTv_TourName, mTv_TourDate, mTv_TourCityName;

    private TextView mTv_ShopName, mTv_PickupDate, mTv_PickupDateNotice, mTv_RsvNo, mTv_Phone, mTv_TermsAndConditions;

    private Button mBtn_ShoppingList, mBtn_PhoneCerti, mBtn_PickupDateEdit, mBtn_TermsAndConditions, mBtn_Confirm;

    /**
     * Filled from the intent extras in onResume and sent with loadData; they default to "" when a
     * key is missing.
     */
    private String strRsvNo = "";
    private String strPoiNo = "";
    /**
     * Becomes true only when the caution dialog is answered with choice "1", and the confirm
     * button refuses to continue until then.
     */
    private boolean isCation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_reservation_shopping_apply_info);

        initToolbar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the extras here, not in onCreate, makes the screen reload each time it comes
        // back to the foreground, for example after the cart or pickup-date screen closes. With no
        // extras nothing is requested and the fields keep their defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strRsvNo = extras.getString("RSV_NO", "");
            strPoiNo = extras.getString("NO", "");
            loadData();
        }
    }

    private void initToolbar() {
        LinearLayout ll_Close = findViewById(R.id.ll_toolbar_close_close);
        TextView tv_Title = findViewById(R.id.tv_toolbar_close_title);
        tv_Title.setText(R.string.s7151);
        ll_Close.setOnClickListener(this);
    }

    /**
     * Shown while the status request runs and hidden again by each response and failure callback,
     * whichever of the two requests it belongs to.
     */
    private View mView_Progressbar;

    private void initView() {
        mView_Progressbar = findViewById(R.id.include_progressbar);

        mLl_TermsAndConditions = findViewById(R.id.ll_reservation_shopping_apply_info_term_and_conditions);

        mTv_TourName = findViewById(R.id.tv_reservation_shopping_apply_info_tour_name);
        mTv_TourDate = findViewById(R.id.tv_reservation_shopping_apply_info_date);
        mTv_TourCityName = findViewById(R.id.tv_reservation_shopping_apply_info_city_name);
        mTv_GoodsCnt = findViewById(R.id.tv_reservation_shopping_apply_info_goods_cnt);
        mTv_GoodsQty = findViewById(R.id.tv_reservation_shopping_apply_info_goods_qty);
        mTv_GoodsPrice = findViewById(R.id.tv_reservation_shopping_apply_info_goods_price);
        mTv_ShopName = findViewById(R.id.tv_reservation_shopping_apply_info_shop_name);

        mTv_PickupDate = findViewById(R.id.tv_reservation_shopping_apply_info_pickup_date);
        mTv_PickupDateNotice = findViewById(R.id.tv_reservation_shopping_apply_info_pickup_date_notice);

        mTv_RsvNo = findViewById(R.id.tv_reservation_shopping_apply_info_rsv_no);
        mTv_Phone = findViewById(R.id.tv_reservation_shopping_apply_info_phone);
        mTv_TermsAndConditions = findViewById(R.id.tv_reservation_shopping_apply_info_term_and_conditions);

        mBtn_ShoppingList = findViewById(R.id.btn_reservation_shopping_apply_info_shopping_list);
        mBtn_PhoneCerti = findViewById(R.id.btn_reservation_shopping_apply_info_phone_certi);
        mBtn_PickupDateEdit = findViewById(R.id.btn_reservation_shopping_apply_info_pickup_date_edit);
        mBtn_TermsAndConditions = findViewById(R.id.btn_reservation_shopping_apply_info_term_and_conditions);
        mBtn_Confirm = findViewById(R.id.btn_reservation_shopping_apply_info_confirm);

        //STEP1.2.3.4
        for (int i = 0; i < idTv_Step.length; i++) {
            mLl_Step[i] = findViewById(idLl_Step[i]);
            mTv_Step[i] = findViewById(idTv_Step[i]);
            mTv_Step2[i] = findViewById(idTv2_Step[i]);

            mLl_Step[i].setTag(i);
            mLl_Step[i].setOnClickListener(this);
        }
        // Needs the step views found above, because changeStep styles them straight away.
        changeStep();
        mLl_TermsAndConditions.setOnClickListener(this);
        mBtn_ShoppingList.setOnClickListener(this);
        mBtn_PhoneCerti.setOnClickListener(this);
        mBtn_PickupDateEdit.setOnClickListener(this);
        mBtn_TermsAndConditions.setOnClickListener(this);
        mBtn_Confirm.setOnClickListener(this);
    }

    /**
     * Resets every step to the grey style, then highlights only index 3. The fourth step therefore
     * always shows as current on this screen.
     */
    private void changeStep() {
        for (int i = 0; i < idTv_Step.length; i++) {
            mTv_Step[i].setBackgroundResource(R.drawable.btn_bbbbbb);
            mTv_Step[i].setTextColor(getResources().getColor(R.color.color_999999));
            mTv_Step2[i].setTextColor(getResources().getColor(R.color.color_999999));
        }
        mTv_Step[3].setBackgroundResource(R.drawable.btn_ff7200_3);
        mTv_Step[3].setTextColor(getResources().getColor(R.color.color_white));
        mTv_Step2[3].setTextColor(getResources().getColor(R.color.color_999999));
    }

    //예약정보
    private void loadData() {
        // The reply is delivered asynchronously to onResponse or onFailure of this activity. The
        // language code is upper-cased before sending, so "ko" goes out as "KO".
        APIService apiService = retrofit.create(APIService.class);
        Call<RsvShoppingInfoResponse> call
                = apiService.getShoppingReservationInfo(strRsvNo, strPoiNo, new AppController().getLangCode(this).toUpperCase()
                , config.getCityLang(this), config.getCityNo(this), config.getLoginInfo(this).getNo());
        call.enqueue(this);
    }

    //쇼핑 예약 Status 변경 요청
    private void loadRsvStatus() {

        // Builds the form fields from the loaded reservation and goods items. Both must be
        // non-null, and this method is reached only through the CONFIRM dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("rsv_no", mRsvShoppingListItem.getRsv_no());
        map.put("user_no", config.getLoginInfo(this).getNo());
        map.put("tour_no", mRsvShoppingListItem.getTour_no());//상품번호
        map.put("poi_no", mRsvShoppingListItem.getPoi_no());//매장번호
        map.put("shop_price", mGoodsItem.getPrice());//제품원가
        map.put("rsv_price", mGoodsItem.getSale_price());//제품원가(세전)
        map.put("tax_rsv_price", mGoodsItem.getTax_sale_price());//제품원가(세포함)
        map.put("currency", mGoodsItem.getCurrency());//통화

        mView_Progressbar.setVisibility(View.VISIBLE);

        APIService apiService = retrofit.create(APIService.class);
        Call<CodeItem> call = apiService.setSurfReservationStatus10(map);
        call.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    CodeItem out = response.body();
                    // The code must be "200". A call that is not successful, a null body or any
                    // other code only hides the progress bar, with no message shown.
                    if (out != null && out.getCode().equals("200")) {
                        Intent intent = new Intent(RsvShoppingApplyInfo.this, Launcher.class);
                        // Launcher is brought up with CLEAR_TOP and then each activity stored in
                        // config is finished, so the earlier screens of the flow do not stay on
                        // the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        if (config.getActivities() != null) {
                            for (int i = 0; i < config.getActivities().size(); i++) {
                                Activity activity = (Activity) config.getActivities().get(i);
                                activity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(RsvShoppingApplyInfo.this, getString(R.string.s5143));
            }
        });
    }

    private void makeInfo() {
        // With a stored phone number, the number is shown and the button gets one label. Without
        // one, the number view is hidden and the button gets the other label. The confirm checks
        // in onClick read the same stored value.
        if (!TextUtils.isEmpty(config.getLoginInfo(this).getPhone())) {
            mTv_Phone.setVisibility(View.VISIBLE);
            mTv_Phone.setText(config.getLoginInfo(this).getPhone());
            mBtn_PhoneCerti.setText(R.string.s7182);
        } else {
            mTv_Phone.setVisibility(View.GONE);
            mBtn_PhoneCerti.setText(R.string.s7190);
        }

        if (mRsvShoppingListItem != null) {
            mTv_TourName.setText(mRsvShoppingListItem.getNm_subj());
            mTv_TourCityName.setText(mRsvShoppingListItem.getCity_name());

            String strDate = String.valueOf(mRsvShoppingListItem.getSd_start()) + " ~ " + String.valueOf(mRsvShoppingListItem.getSd_end());
            mTv_TourDate.setText(strDate);

            mTv_ShopName.setText(mRsvShoppingListItem.getPoi_name());

            String strTime = "";
            // Only an eight-character visit time is formatted, using the first two characters as
            // the start hour and characters 4–5 as the end hour. For example "09001300" becomes
            // "09:00 ~ 13:00", while any other length leaves strTime empty.
            if (mRsvShoppingListItem.getVisit_time().length() == 8) {
                strTime = mRsvShoppingListItem.getVisit_time().substring(0, 2) + ":00" + " ~ " + mRsvShoppingListItem.getVisit_time().substring(4, 6) + ":00";
            }

            // When strTime is empty, the date is still followed by a single space.
            String visitDate = String.valueOf(mRsvShoppingListItem.getVisit_date()) + " " + strTime;
            mTv_PickupDate.setText(visitDate);
            // Pickup flag "1" reveals the edit button and the notice. Nothing here hides them
            // again, and the same flag blocks the confirm button.
            if (mRsvShoppingListItem.getPickup_exit().equals("1")) {
                mBtn_PickupDateEdit.setVisibility(View.VISIBLE);
                mTv_PickupDateNotice.setVisibility(View.VISIBLE);
            }

            mTv_RsvNo.setText(mRsvShoppingListItem.getRsv_no());
        }
        if (mGoodsItem != null) {
            mTv_GoodsCnt.setText(mGoodsItem.getCnt());
            mTv_GoodsQty.setText(mGoodsItem.getQty());

            // Concatenates the currency symbol with the price, and an empty price string shows as
            // zero. For example symbol "$" and price "" give "$0".
            String strPrice = String.valueOf(mGoodsItem.getSymbol()) + (mGoodsItem.getPrice().length() > 0 ? mGoodsItem.getPrice() : "0");
            mTv_GoodsPrice.setText(strPrice);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes every activity tracked in config and empties the list before closing this
        // screen. Without a list, only this screen closes.
        if (config.getActivities() != null) {
            for (int i = 0; i < config.getActivities().size(); i++) {
                Activity activity = (Activity) config.getActivities().get(i);
                activity.finish();
            }
            config.getActivities().clear();
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in order and stop at the first failure with a toast. The order is:
            // pickup flag "1", no stored phone, caution not accepted, and goods quantity "0". The
            // quantity check is skipped when no goods item was loaded.
            case R.id.btn_reservation_shopping_apply_info_confirm: {
                if (mRsvShoppingListItem == null) {
                    return;
                }
                if (mRsvShoppingListItem.getPickup_exit().equals("1")) {
                    Toast.makeText(this, getString(R.string.s7221), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(config.getLoginInfo(this).getPhone())) {
                    Toast.makeText(this, getString(R.string.s7215), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isCation) {
                    Toast.makeText(this, getString(R.string.s7140), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mGoodsItem != null) {
                    if (mGoodsItem.getQty().equals("0")) {
                        Toast.makeText(this, getString(R.string.s7213), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Status "20" passes every check above yet opens no dialog, so confirm then does
                // nothing. The phone test here is already guaranteed by the earlier check. The
                // "CONFIRM" tag is how onDialogClick routes the answer to loadRsvStatus.
                if (!mRsvShoppingListItem.getStatus().equals("20") && !TextUtils.isEmpty(config.getLoginInfo(this).getPhone())) {
                    CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s7165), getString(R.string.s7164));
                    dialog.show(getSupportFragmentManager(), "CONFIRM");
                }
            }
            break;
            case R.id.btn_reservation_shopping_apply_info_shopping_list:// go to 장바구니 리스트
            {
                // Blocked when the reservation is missing or its status is "20". The cart gets the
                // reservation number, the POI number, the whole item and the ACT_TYPE value 370.
                if (mRsvShoppingListItem != null && !mRsvShoppingListItem.getStatus().equals("20")) {
                    Intent intent = new Intent(this, RsvShoppingGoodsCart.class);
                    intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                    intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                    intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                    intent.putExtra("ACT_TYPE", 370);
                    startActivity(intent);
                }
            }
            break;
            case R.id.btn_reservation_shopping_apply_info_phone_certi: {
                if (mRsvShoppingListItem == null) {
                    return;
                }
                Intent intent = new Intent(this, SMSCertification2.class);
                intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                // Request code 220 must match the case in onActivityResult, where the result of
                // the certification screen is handled.
                startActivityForResult(intent, 220);
            }
            break;

            case R.id.btn_reservation_shopping_apply_info_pickup_date_edit: {
                Intent intent = new Intent(this, PickupDateEdit.class);
                // Passes the reservation item as loaded, which may still be null if no reservation
                // came back.
                intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                startActivity(intent);
            }
            break;

            case R.id.btn_reservation_shopping_apply_info_term_and_conditions: {
                // Opens the caution text only until it has been accepted. The "CAUTION" tag sends
                // the answer to onDialogClick.
                if (!isCation && mRsvShoppingListItem != null) {
                    CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s4765), mRsvShoppingListItem.getRsv_caution());
                    dialog.show(getSupportFragmentManager(), "CAUTION");
                }
            }
            break;

            case R.id.ll_rsv_step_1:
            case R.id.ll_rsv_step_2:
            case R.id.ll_rsv_step_3:
            case R.id.ll_rsv_step_4: {
                // 태그는 initView에서 설정한 단계 인덱스
                int step = (Integer) v.getTag();
                if (step == 1) {
                    Intent intent = new Intent(this, RsvAvailableGoodsList.class);
                    if (mRsvShoppingListItem != null) {
                        intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                    }
                    startActivity(intent);
                    finish();
                } else if (step == 2 && mRsvShoppingListItem != null) {

                    Intent intent = new Intent(this, RsvShoppingGoodsCart.class);
                    intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                    intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                    intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                    intent.putExtra("ACT_TYPE", 370);
                    startActivity(intent);
                    finish();
                }
            }
            break;

            case R.id.ll_toolbar_close_close:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResponse(Call<RsvShoppingInfoResponse> call, Response<RsvShoppingInfoResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            RsvShoppingInfoResponse out = response.body();
            if (out != null) {
                // Keeps only the first element of each list, and an empty list leaves the field
                // null. makeInfo then skips the section whose item is missing.
                mGoodsItem = out.getGoods_list().isEmpty() ? null : out.getGoods_list().get(0);
                mRsvShoppingListItem = out.getRsv_list().isEmpty() ? null : out.getRsv_list().get(0);
                makeInfo();
            }
        }
    }

    @Override
    public void onFailure(Call<RsvShoppingInfoResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        // The same generic failure toast is used for the status request, and no retry is
        // attempted.
        ToastHelper.showToast(this, getString(R.string.s5143));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 220://SMS인증완료시 이쪽으로
            {
                // Acts only when the certification screen returns CODE "200". It then re-reads the
                // phone from the stored login info, and if that is still empty the screen stays
                // unchanged. Otherwise it shows the number and hides the certification button.
                if (data != null && "200".equals(data.getStringExtra("CODE"))) {
                    if (!TextUtils.isEmpty(config.getLoginInfo(this).getPhone())) {
                        mTv_Phone.setVisibility(View.VISIBLE);
                        mTv_Phone.setText(config.getLoginInfo(this).getPhone());//입력한번호
                        mBtn_PhoneCerti.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        CDialogReturnItem out = ((CDialog) dialogFragment).getReturn();
        //TODO 2버튼에 대한것 다시 확인하기.(확인버튼에 대한 설정(선택번호 확인))
        if (out.getFlag() == CDialog.Flag.FLAG_TEXT2 && dialogFragment.getTag() != null) {
            switch (dialogFragment.getTag()) {
                case "CAUTION": {
                    if (out.getNo().equals("1")) {
                        // Setting this flag lifts the caution check on the confirm button. The
                        // accept button is swapped for the accepted text, so the caution dialog
                        // cannot be reopened.
                        isCation = true;
                        mBtn_TermsAndConditions.setVisibility(View.GONE);
                        mTv_TermsAndConditions.setVisibility(View.VISIBLE);
                    }
                }
                break;

                case "CONFIRM":
                    if (out.getNo().equals("1")) {
                        // Submits the status change, which on a "200" reply leaves for Launcher
                        // and finishes the tracked activities.
                        loadRsvStatus();
                    }
                    break;
            }
        }
    }
}
