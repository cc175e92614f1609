/*
 * Shows a shopping reservation voucher screen, with a barcode image, reservation details, prices
 * and discount options. onCreate reads the reservation item from the "RSV_INFO" extra and calls
 * loadData, which sends a Retrofit request with this activity as the callback. onResponse stores
 * the lists from the response and calls makeInfo, which fills the views and loads the first
 * barcode image through Glide. The two tabs switch the barcode between the first and second file
 * of the first reservation. The download button captures the window to a PNG in external Pictures
 * after the storage permission (request code 3) is granted, then asks the media scanner to index
 * it.
 */
package com.seldafen.surf.reservation_shopping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.item.OptionListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvSetListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingVoucherResponse;
import com.seldafen.surf.tour.adapter.item.TourGoodsListItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//QR코드 설명화면
public class RsvShoppingVoucher extends BaseActivity implements View.OnClickListener,
        Callback<RsvShoppingVoucherResponse>,CDialog.CDialogListener{

    /**
     * Glide request manager bound to this activity. It is created in initView and reused for every
     * barcode load into mIv_Barcode.
     */
    private RequestManager mRequestManager;
    /**
     * Progress overlay. It is hidden on response, on failure, or when the device is offline.
     */
    private View mView_Progressbar;

    private LinearLayout mLl_OptionListAdd,mLl_Tab_1,mLl_Tab_2;
    private TextView mTv_UserName,mTv_RsvNo, mTv_PickUpDate, mTv_ShopName, mTv_TotalPrice,
            mTv_SalePrice, mTv_GoodsPrice,mTv_TaxPrice, mTv_SalePriceTitle, mTv_TaxPriceTitle,mTv_Tab_1, mTv_Tab_2;
    private ImageView mIv_Barcode;

    /**
     * Stays null until the first onResponse, which is why the tab click handlers check it for null
     * before reading it.
     */
    private ArrayList<RsvShoppingListItem>mArrRsvShoppingList;
    /**
     * Code and name pairs taken from the first set-list entry; makeInfo matches the reservation's
     * visit time code against these codes to find the label it displays.
     */
    private ArrayList<CommItem> mArrPickupTime;
    private ArrayList<OptionListItem>mArrOptionList;

    /**
     * Reservation received through the "RSV_INFO" extra. Its reservation and POI numbers drive the
     * request, its visit time selects the pickup label, and its reservation number names the
     * screenshot file.
     */
    private RsvShoppingListItem mRsvShoppingListItem;
    /**
     * First entry of the response's set_list; it supplies the tax-free flag, the sale percent and
     * the pickup times.
     */
    private RsvSetListItem mRsvSetListItem;
    /**
     * First entry of the response's goods_list; it is the source of every price text.
     */
    private TourGoodsListItem mTourGoodsListItem;

    /**
     * Decor view kept by setCaptureClick so that onRequestPermissionsResult can capture the same
     * view after the permission dialog closes.
     */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 상태바 색상 변경
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_reservation_shopping_voucher);

        initTab();
        initView();

        // loadData dereferences mRsvShoppingListItem, so the launching intent must carry
        // "RSV_INFO".
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mRsvShoppingListItem = b.getParcelable("RSV_INFO");
        }
        loadData();
    }
    private void initTab() {
        mLl_Tab_1 = findViewById(R.id.ll_rc_sc_vo_info_tab_01);
        mLl_Tab_2 = findViewById(R.id.ll_rc_sc_vo_info_tab_02);
        mTv_Tab_1 = findViewById(R.id.tv_rc_sc_vo_info_info_tab_01);
        mTv_Tab_2 = findViewById(R.id.tv_rc_sc_vo_info_info_tab_02);

        // Labels stay blank until makeInfo fills them with discount text from the response.
        mTv_Tab_1.setText("");
        mTv_Tab_2.setText("");
        // The first tab starts highlighted, which matches the first file image that makeInfo
        // loads.
        changeTab(0);

        mLl_Tab_1.setOnClickListener(this);
        mLl_Tab_2.setOnClickListener(this);
    }

    private void initView(){
        mRequestManager = Glide.with(this);

        mView_Progressbar = findViewById(R.id.layout_progress_bar);
        mLl_OptionListAdd = findViewById(R.id.ll_reservation_shopping_voucher_option_list_add);
        mTv_UserName = findViewById(R.id.tv_reservation_shopping_voucher_user_name);

        mTv_RsvNo = findViewById(R.id.tv_reservation_shopping_voucher_rsv_no);
        mTv_PickUpDate = findViewById(R.id.tv_reservation_shopping_voucher_pick_up_date);
        mTv_ShopName = findViewById(R.id.tv_reservation_shopping_voucher_shop_name);

        mTv_TotalPrice = findViewById(R.id.tv_reservation_shopping_voucher_total_price);
        mTv_GoodsPrice = findViewById(R.id.tv_reservation_shopping_voucher_goods_price);

        mTv_SalePriceTitle = findViewById(R.id.tv_reservation_shopping_voucher_sale_price_title);
        mTv_SalePrice = findViewById(R.id.tv_reservation_shopping_voucher_sale_price);

        mTv_TaxPriceTitle = findViewById(R.id.tv_reservation_shopping_voucher_tax_price_title);
        mTv_TaxPrice = findViewById(R.id.tv_reservation_shopping_voucher_tax_price);

        mIv_Barcode = findViewById(R.id.iv_reservation_shopping_voucher_barcode);

        findViewById(R.id.ll_reservation_shopping_voucher_close).setOnClickListener(this);
        findViewById(R.id.ll_reservation_shopping_voucher_download).setOnClickListener(this);
    }

    /**
     * The selected tab gets a white background and dark text, and the other tab gets a grey
     * background and lighter text. Any position other than 0 or 1 leaves the colors unchanged.
     */
    private void changeTab(int position) {
        switch (position) {
            case 0: // Tab_1
                mLl_Tab_1.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLl_Tab_2.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

                mTv_Tab_1.setTextColor(getResources().getColor(R.color.color_333333));
                mTv_Tab_2.setTextColor(getResources().getColor(R.color.color_888888));
                break;
            case 1: // Tab_2
                mLl_Tab_2.setBackgroundColor(getResources().getColor(R.color.color_white));
                mLl_Tab_1.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));

                mTv_Tab_2.setTextColor(getResources().getColor(R.color.color_333333));
                mTv_Tab_1.setTextColor(getResources().getColor(R.color.color_888888));
                break;
        }
    }

    /**
     * The request is asynchronous and its result arrives in onResponse or onFailure. The language
     * code is uppercased, so "ko" is sent as "KO". When offline, no request is sent and only the
     * overlay is hidden and a toast shown.
     */
    private void loadData(){
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            service.getShoppingReservationVoucher(
                    mRsvShoppingListItem.getRsv_no(),
                    mRsvShoppingListItem.getPoi_no(),
                    config.getCityNo(RsvShoppingVoucher.this),
                    config.getLoginInfo(RsvShoppingVoucher.this).getNo(),
                    new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(RsvShoppingVoucher.this),
                    "20").enqueue(this);
        }else {
            mView_Progressbar.setVisibility(View.GONE);

            ToastHelper.showToast(RsvShoppingVoucher.this,getString(R.string.s5143));
        }
    }

    /**
     * Reads the fields set by onResponse and must run after them. Reservation details come from
     * the first reservation only.
     */
    private void makeInfo(){
        mTv_UserName.setText(config.getLoginInfo(this).getUser_id());
        if (mArrRsvShoppingList.size()>0) {
            mTv_RsvNo.setText(mArrRsvShoppingList.get(0).getRsv_no());

            // If no pickup code matches, pickTime stays "". For example, a visit date of
            // 2024-05-01 would then display as "2024-05-01 / ".
            String pickTime = "";
            for (int i = 0; i < mArrPickupTime.size(); i++) {
                if (mRsvShoppingListItem.getVisit_time().equals(mArrPickupTime.get(i).getCode())) {
                    pickTime = mArrPickupTime.get(i).getName();
                    break;
                }
            }
            // 보이져 이미지
            if (!TextUtils.isEmpty(mArrRsvShoppingList.get(0).getFile_list().get(0).getFile_url())) {
                mRequestManager.load(mArrRsvShoppingList.get(0).getFile_list().get(0).getFile_url())
                        .into(mIv_Barcode);
            }

            mTv_PickUpDate.setText(mArrRsvShoppingList.get(0).getVisit_date() +" / "+ pickTime);
            mTv_ShopName.setText(mArrRsvShoppingList.get(0).getPoi_name());
        }

        // The price block is filled only when a goods entry exists; otherwise the price views keep
        // their layout text.
        if (mTourGoodsListItem != null){
            mTv_GoodsPrice.setText(mTourGoodsListItem.getSymbol()+mTourGoodsListItem.getPrice());
            mTv_SalePriceTitle.setText(getString(R.string.s6831)+"("+ mTourGoodsListItem.getSale_price_txt()+")");
            mTv_SalePrice.setText(mTourGoodsListItem.getSymbol()+mTourGoodsListItem.getSale_price());
            mTv_TaxPriceTitle.setText(getString(R.string.s7106)+"( "+ mTourGoodsListItem.getTax_sale_price_txt()+")");

            // For tax-free "Y", the tax line and the total both show the symbol plus the tax sale
            // price. For any other value, the tax line shows only the tax sale text and the total
            // uses the plain sale price.
            if (mRsvSetListItem.getTax_free_yn().equals("Y")) {
                mTv_TaxPrice.setText(mTourGoodsListItem.getSymbol()+ mTourGoodsListItem.getTax_sale_price());
                mTv_TotalPrice.setText(mTourGoodsListItem.getSymbol()+ mTourGoodsListItem.getTax_sale_price());
            } else {
                mTv_TaxPrice.setText(mTourGoodsListItem.getTax_sale_price_txt());
                mTv_TotalPrice.setText(mTourGoodsListItem.getSymbol()+ mTourGoodsListItem.getSale_price());
            }

        }

        // Every "#" in the template string is replaced with the sale percent. Tab 2 gets a label
        // only when at least one option exists.
        mTv_Tab_1.setText(getString(R.string.s7256).replace("#", mRsvSetListItem.getSale_p()));
        if (mArrOptionList.size() > 0) {
            mTv_Tab_2.setText(getString(R.string.s7256).replace("#", mArrOptionList.get(0).getOption_sale_p()));
        }

        initOptionList(mArrOptionList);
    }

    /**
     * Rebuilds the option rows on each call, clearing old rows first so repeated responses do not
     * stack them. Each entry gets one TextView, which is hidden when its text is empty. A null
     * entry still adds an unstyled, empty TextView. An empty list hides the container.
     */
    private void initOptionList(ArrayList<OptionListItem> optionListItem) {
        if (optionListItem.size() > 0) {
            mLl_OptionListAdd.setVisibility(View.VISIBLE);
            mLl_OptionListAdd.removeAllViews();
            for (int i = 0; i < optionListItem.size(); i++) {
                TextView textView = new TextView(this);
                OptionListItem item = optionListItem.get(i);
                if (item != null) {
                    textView.setTextSize(14);
                    if (TextUtils.isEmpty(item.getOption_sale_txt())) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        // Each visible row is a hyphen, a space, then the option text.
                        textView.setText("\u002D" + " " + item.getOption_sale_txt());
                    }
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                }
                mLl_OptionListAdd.addView(textView);
            }
        } else {
            mLl_OptionListAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Broadcasts a media scan for the saved file so that gallery apps list it. A null result from
     * ScreenShot skips both the toast and the broadcast.
     */
    private void saveCapture(View view) {
        File imagePath = ScreenShot(view);
        if (imagePath != null) {
            ToastHelper.showToast(RsvShoppingVoucher.this, "VOUCHER(予約確認証ㆍ 예약확인증)을 갤러리에 다운로드 받았습니다.");
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imagePath);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * On API 23 and above, the capture runs immediately only if the permission is already granted;
     * otherwise it continues in onRequestPermissionsResult under request code 3. Below API 23 it
     * saves at once.
     */
    public void setCaptureClick() {
        rootView = this.getWindow().getDecorView();
        String[] permission = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtil.checkAndRequestPermission(RsvShoppingVoucher.this, 3, permission)) {
                saveCapture(rootView);
            }
        } else {
            saveCapture(rootView);
        }
    }

    /**
     * Renders the view through its drawing cache and writes it as "<rsv_no>_screenshot.png" in
     * external Pictures. For example, reservation 1234 gives "1234_screenshot.png". Opening a
     * FileOutputStream replaces any earlier file with that name. PNG is lossless, so
     * Bitmap.compress ignores the quality value of 90. The method returns null on an IOException.
     */
    public File ScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap screenBitmap = view.getDrawingCache();
        String filename = mRsvShoppingListItem.getRsv_no()+"_screenshot.png";
        File file = new File(Environment.getExternalStorageDirectory() + "/Pictures", filename);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        view.setDrawingCacheEnabled(false);
        return file;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for the close button, the download button and the two tabs
        // registered in initTab and initView.
        switch (view.getId()) {
            case R.id.ll_reservation_shopping_voucher_close:
                finish();
                break;
            case R.id.ll_reservation_shopping_voucher_download:
                setCaptureClick();
                break;
            case R.id.ll_rc_sc_vo_info_tab_01:
                changeTab(0);
                // A tab can be clicked before the response arrives, so an empty or unloaded list
                // only changes the highlight.
                if (mArrRsvShoppingList == null || mArrRsvShoppingList.isEmpty()) break;
                if (!TextUtils.isEmpty(mArrRsvShoppingList.get(0).getFile_list().get(0).getFile_url())) {
                    mRequestManager.load(mArrRsvShoppingList.get(0).getFile_list().get(0).getFile_url())
                            .into(mIv_Barcode);
                }
                break;
            case R.id.ll_rc_sc_vo_info_tab_02:
                changeTab(1);
                // Overrides the colors that changeTab just set: the selected tab 2 becomes orange
                // and tab 1 becomes dark.
                mTv_Tab_2.setTextColor(getResources().getColor(R.color.color_ff7200));
                mTv_Tab_1.setTextColor(getResources().getColor(R.color.color_333333));

                if (mArrRsvShoppingList == null || mArrRsvShoppingList.isEmpty()) break;
                // Tab 2 shows the second file of the first reservation.
                if (!TextUtils.isEmpty(mArrRsvShoppingList.get(0).getFile_list().get(1).getFile_url())) {
                    mRequestManager.load(mArrRsvShoppingList.get(0).getFile_list().get(1).getFile_url())
                            .into(mIv_Barcode);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 3 from setCaptureClick is handled. A denial shows an explanatory
        // dialog instead of capturing.
        switch (requestCode) {
            case 3:
                if (PermissionUtil.verifyPermission(grantResults)) {
                    saveCapture(rootView);
                } else {
                    CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088));
                    cDialog.show(getSupportFragmentManager(), "PERMISSION");
                }
                break;
        }
    }

    @Override
    public void onResponse(Call<RsvShoppingVoucherResponse> call, Response<RsvShoppingVoucherResponse> response) {
        // The lists are reset to empty first, so an unsuccessful response or a null body leaves
        // empty lists and makeInfo is not called.
        mView_Progressbar.setVisibility(View.GONE);
        mArrRsvShoppingList = new ArrayList<>();
        mArrOptionList = new ArrayList<>();
        mArrPickupTime = new ArrayList<>();
        if (response.isSuccessful()){
            RsvShoppingVoucherResponse rsvShoppingVoucherResponse = response.body();
            if (rsvShoppingVoucherResponse != null){
                // Only the first goods entry and the first set entry are used; makeInfo reads
                // both.
                mTourGoodsListItem = rsvShoppingVoucherResponse.getGoods_list().get(0);
                mArrRsvShoppingList = rsvShoppingVoucherResponse.getRsv_list();

                mArrOptionList = rsvShoppingVoucherResponse.getOption_list();
                mRsvSetListItem = rsvShoppingVoucherResponse.getSet_list().get(0);
                mArrPickupTime = mRsvSetListItem.getArray_pickup_time();

                makeInfo();
            }
        }
    }

    @Override
    public void onFailure(Call<RsvShoppingVoucherResponse> call, Throwable t) {
        // Network or parsing failure hides the overlay, logs the throwable and shows the same
        // toast as the offline path.
        mView_Progressbar.setVisibility(View.GONE);

        t.printStackTrace();
        ToastHelper.showToast(this,getString(R.string.s5143));
    }

    /**
     * Dialog clicks need no action here. The method exists to satisfy CDialogListener.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {

    }
}
