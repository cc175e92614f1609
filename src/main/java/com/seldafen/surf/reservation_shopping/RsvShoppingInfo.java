/*
 * Shows the details of one shopping reservation and links to related screens for re-certifying the
 * phone number, viewing the cart, the voucher, the shop and the terms. onCreate builds the tab bar
 * and the views and sends every click to this activity. Each onResume reads the reservation and
 * place numbers from the intent and sends a Retrofit request. onResponse keeps only the first
 * element of each returned list, then makeInfo copies those values into the views. Most buttons do
 * nothing until a reservation item has loaded, and status codes "10" and "20" decide which actions
 * open further screens.
 */
package com.seldafen.surf.reservation_shopping;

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
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingInfoResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.tour.adapter.item.TourGoodsListItem;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, Retrofit callback and dialog listener, so each view
 * click and network result comes back to the methods below.
 */
public class RsvShoppingInfo extends BaseActivity implements View.OnClickListener, Callback<RsvShoppingInfoResponse>, CDialog.CDialogListener {
	private View mView_Progressbar, mView_Tab_1, mView_Tab_2; // 뷰
	private LinearLayout mLl_Tab_1, mLl_Tab_2; // 뷰
	private TextView mTv_Tab_1, mTv_Tab_2, mTv_TourName, mTv_TourDate, mTv_TourCityName, mTv_Status, mTv_Phone, mTv_PickupDate, mTv_GoodsCnt, mTv_GoodsQty,
			mTv_GoodsPrice, mTv_ShopName, mTv_RsvNo, mTv_PickupDesc; // 뷰
	private Button mBtn_Voucher; // 뷰
	/**
	 * Both start empty and are set only when the intent has extras; without extras no request is
	 * sent and the screen keeps its layout defaults.
	 */
	private String strRsvNo = "", strPoiNo = ""; // 액티비티 파라미터
	/**
	 * This stays null until a successful response is parsed, so makeInfo and the click handlers
	 * check it before use.
	 */
	private RsvShoppingListItem mRsvShoppingListItem; // 예약 정보
	private TourGoodsListItem mGoodsItem; // 상품 정보
	/**
	 * Set in onResponse before makeInfo reads it; holds code/name pairs used to turn the
	 * reservation's visit_time code into readable text.
	 */
	private ArrayList<CommItem> mArrPickupTime; // 픽업 시간 목록

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 상태바 색 변경
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			// A translucent status bar plus drawing the system bar backgrounds is needed for
			// setStatusBarColor to take effect.
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
		}
		setContentView(R.layout.activity_reservation_shopping_info);

		initTab(); // 커스텀 탭 초기화
		initView(); // 뷰 초기화
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume runs on every return to this screen, including after the SMS certification
		// screen closes, so the data is fetched again each time.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			strRsvNo = bundle.getString("RSV_NO", "");
			strPoiNo = bundle.getString("NO", "");
			loadData(); // 데이터 가져오기
		}
	}

	// 커스텀 탭 초기화
	private void initTab() {
		mView_Tab_1 = findViewById(R.id.view_custom_tab7_1);
		mView_Tab_2 = findViewById(R.id.view_custom_tab7_2);
		mLl_Tab_1 = (LinearLayout) findViewById(R.id.ll_custom_tab7_1);
		mLl_Tab_2 = (LinearLayout) findViewById(R.id.ll_custom_tab7_2);
		mTv_Tab_1 = (TextView) findViewById(R.id.tv_custom_tab7_1);
		mTv_Tab_2 = (TextView) findViewById(R.id.tv_custom_tab7_2);

		mTv_Tab_1.setText(R.string.s108);
		mTv_Tab_2.setText(R.string.s1361);

		mLl_Tab_1.setOnClickListener(this);
		mLl_Tab_2.setOnClickListener(this);
	}

	// 뷰 초기화
	private void initView() {
		mView_Progressbar = findViewById(R.id.pb_progress_bar);
		mTv_TourName = (TextView) findViewById(R.id.tv_reservation_shopping_info_tour_name);
		mTv_TourDate = (TextView) findViewById(R.id.tv_reservation_shopping_info_date);
		mTv_TourCityName = (TextView) findViewById(R.id.tv_reservation_shopping_info_city_name);
		mTv_Status = (TextView) findViewById(R.id.tv_reservation_shopping_info_status);
		mTv_Phone = (TextView) findViewById(R.id.tv_reservation_shopping_info_phone);
		mTv_PickupDate = (TextView) findViewById(R.id.tv_reservation_shopping_info_pickup_date);
		mTv_GoodsCnt = (TextView) findViewById(R.id.tv_reservation_shopping_info_goods_cnt);
		mTv_GoodsQty = (TextView) findViewById(R.id.tv_reservation_shopping_info_goods_qty);
		mTv_GoodsPrice = (TextView) findViewById(R.id.tv_reservation_shopping_info_goods_price);
		mTv_ShopName = (TextView) findViewById(R.id.tv_reservation_shopping_info_shop_name);
		mTv_RsvNo = (TextView) findViewById(R.id.tv_reservation_shopping_info_rsv_no);
		mTv_PickupDesc = (TextView) findViewById(R.id.tv_reservation_shopping_info_pickup_desc);

		mBtn_Voucher = (Button) findViewById(R.id.btn_reservation_shopping_info_voucher);
		// The pickup step button is hidden but still wired, so it only reacts if something makes
		// it visible.
		Button mBtn_PickupStep = (Button) findViewById(R.id.btn_reservation_shopping_info_pickup_step);
		View mBtn_PhoneReCertic = findViewById(R.id.btn_reservation_shopping_info_phone_re_certic);
		View mBtn_ShoppingList = findViewById(R.id.btn_reservation_shopping_info_shopping_list);
		View mBtn_GuestFaq = findViewById(R.id.btn_reservation_shopping_info_faq);
		View mBtn_ShopInfo = findViewById(R.id.btn_reservation_shopping_info_shop_info);
		View mBtn_TermsAndConditions = findViewById(R.id.btn_reservation_shopping_info_terms_and_conditions);

		View mIbtn_Back = findViewById(R.id.ib_reservation_shopping_info_back);

		mIbtn_Back.setOnClickListener(this);
		mBtn_PhoneReCertic.setOnClickListener(this);
		mBtn_ShoppingList.setOnClickListener(this);
		mBtn_GuestFaq.setOnClickListener(this);
		mBtn_ShopInfo.setOnClickListener(this);
		mBtn_TermsAndConditions.setOnClickListener(this);

		mBtn_PickupStep.setVisibility(View.GONE);
		mBtn_Voucher.setOnClickListener(this);
		mBtn_PickupStep.setOnClickListener(this);
	}

	// 데이터 가져오기
	private void loadData() {
		APIService apiService = retrofit.create(APIService.class);
		// The request sends the reservation and place numbers, the app language code in upper
		// case, the city language and number, and the logged-in user's number.
		Call<RsvShoppingInfoResponse> call = apiService.getShoppingReservationInfo(strRsvNo, strPoiNo, new AppController().getLangCode(this).toUpperCase(), config.getCityLang(this), config.getCityNo(this), config.getLoginInfo(this).getNo());
		// enqueue is asynchronous; the result arrives in onResponse or onFailure, which Retrofit
		// on Android runs on the main thread, so they can update views.
		call.enqueue(this);
	}

	// 탭 변경
	private void changeTab(int iTab) {
		// Only the look of the tabs changes: the chosen tab gets a white background and dark text,
		// and the other tab's indicator view is shown. Values other than 0 and 1 do nothing.
		switch (iTab) {
			case 0:
				mLl_Tab_1.setBackgroundColor(getResources().getColor(R.color.color_white));
				mLl_Tab_2.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
				mTv_Tab_1.setTextColor(getResources().getColor(R.color.color_333333));
				mTv_Tab_2.setTextColor(getResources().getColor(R.color.color_888888));
				mView_Tab_1.setVisibility(View.GONE);
				mView_Tab_2.setVisibility(View.VISIBLE);
				break;
			case 1:
				mLl_Tab_2.setBackgroundColor(getResources().getColor(R.color.color_white));
				mLl_Tab_1.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
				mTv_Tab_2.setTextColor(getResources().getColor(R.color.color_333333));
				mTv_Tab_1.setTextColor(getResources().getColor(R.color.color_888888));
				mView_Tab_1.setVisibility(View.VISIBLE);
				mView_Tab_2.setVisibility(View.GONE);
				break;
		}
	}

	// 뷰에 데이터 셋팅
	private void makeInfo() {
		if (!TextUtils.isEmpty(config.getLoginInfo(this).getPhone())) { // 전화번호
			// The prefix string, a space and "+" are put before the stored phone digits.
			String strPhone = getString(R.string.s6223) + " +" + config.getLoginInfo(this).getPhone();
			mTv_Phone.setText(strPhone);
		}

		if (mRsvShoppingListItem != null) {
			mTv_TourName.setText(mRsvShoppingListItem.getNm_subj()); // 투어명
			mTv_TourCityName.setText(mRsvShoppingListItem.getCity_name()); // 도시명

			String strDate = mRsvShoppingListItem.getSd_start() + " ~ " + mRsvShoppingListItem.getSd_end(); // 투어 기간
			mTv_TourDate.setText(strDate);

			String strPickupTime = ""; // 픽업 시간
			// This is a linear search for the first pickup code equal to visit_time. If none
			// matches, the time part stays empty and only the date is shown.
			for (int i = 0; i < mArrPickupTime.size(); i++) {
				if (mRsvShoppingListItem.getVisit_time().equals(mArrPickupTime.get(i).getCode())) {
					strPickupTime = mArrPickupTime.get(i).getName();
					break;
				}
			}
			// Each hyphen in the visit date becomes a dot, for example "a-b-c" becomes "a.b.c",
			// followed by a space and the pickup time name.
			String strPickupDate = mRsvShoppingListItem.getVisit_date().replace("-", ".") + " " + strPickupTime; // 픽업 날자
			mTv_PickupDate.setText(strPickupDate);

			// Status "20" gets a filled orange button with its own label, and any other status
			// gets an orange border. The voucher click handler also checks for "20", so only the
			// filled style leads anywhere.
			if(mRsvShoppingListItem.getStatus().equals("20")){ // 20번만 주황색버튼
				mBtn_Voucher.setBackgroundColor(getResources().getColor(R.color.color_ff7200));
				mBtn_Voucher.setTextColor(getResources().getColor(R.color.color_white));
				mBtn_Voucher.setText(R.string.s7125);
			}else{ // 나머지 주황색테두리
				mBtn_Voucher.setBackgroundResource(R.drawable.border_ff7200);
				mBtn_Voucher.setTextColor(getResources().getColor(R.color.color_333333));
				mBtn_Voucher.setText(R.string.s7126);
			}

			mTv_Status.setText(mRsvShoppingListItem.getStatus_name()); // 상태명
			mTv_ShopName.setText(mRsvShoppingListItem.getPoi_name()); // 샵이름
			mTv_RsvNo.setText(mRsvShoppingListItem.getRsv_no()); // 예약번호
			mTv_PickupDesc.setText(mRsvShoppingListItem.getRsv_pickup());  // 픽업안내
		}
		if(mGoodsItem!=null){
			mTv_GoodsCnt.setText(mGoodsItem.getCnt()); // 장바구니
			mTv_GoodsQty.setText(mGoodsItem.getQty()); // 상품갯수
			// 통화 기호 + 가격 (가격이 비어 있으면 0)
			String strPrice = mGoodsItem.getSymbol() + (mGoodsItem.getPrice().length() > 0 ? mGoodsItem.getPrice() : "0");
			mTv_GoodsPrice.setText(strPrice); // 가격
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_reservation_shopping_info_back: // 뒤로가기
				finish();
				break;
			case R.id.ll_custom_tab7_1: // 커스텀 탭 버튼
				changeTab(0);
				break;
			case R.id.ll_custom_tab7_2: // 커스텀 탭 버튼
				changeTab(1);
				break;
			case R.id.btn_reservation_shopping_info_phone_re_certic: // 전화번호 재인증
				// The null guards here and below cover clicks made before the response has
				// arrived.
				if (mRsvShoppingListItem == null) break;
				Intent intentSMSCertification = new Intent(this, SMSCertification2.class);
				intentSMSCertification.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
				intentSMSCertification.putExtra("NO", mRsvShoppingListItem.getPoi_no());
				// Request code 220 is matched in onActivityResult to refresh the phone number.
				startActivityForResult(intentSMSCertification, 220);
				break;
			case R.id.btn_reservation_shopping_info_shopping_list: // 나의쇼핑
				// The cart opens only for status "10" or "20". The reservation, its status and
				// ACT_TYPE 350 are passed to it.
				if(mRsvShoppingListItem != null && (mRsvShoppingListItem.getStatus().equals("10") || mRsvShoppingListItem.getStatus().equals("20"))){  // 상태 10, 20일 때만 장바구니로 이동
					Intent intent = new Intent(this, RsvShoppingGoodsCart.class);
					intent.putExtra("RSV_INFO", mRsvShoppingListItem);
					intent.putExtra("STATUS", mRsvShoppingListItem.getStatus());
					intent.putExtra("ACT_TYPE" , 350);
					startActivity(intent);
				}
				break;
			case R.id.btn_reservation_shopping_info_faq: // 게스트 FAQ
				// The FAQ and pickup step buttons both show the same toast string.
				Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_reservation_shopping_info_pickup_step:
				Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
				break;
			case R.id.btn_reservation_shopping_info_shop_info: // 샵 정보
				if (mRsvShoppingListItem == null) break;
				Intent intentShopInfo = new Intent(this, ShopInfo.class);
				intentShopInfo.putExtra("NO", mRsvShoppingListItem.getPoi_no());
				startActivity(intentShopInfo);
				break;
			case R.id.btn_reservation_shopping_info_terms_and_conditions: // 이용약관
				if (mRsvShoppingListItem == null) break;
				String strPaymentDate = mRsvShoppingListItem.getRequest_date() + " " + getString(R.string.s7218);
				// The dialog body is the reservation's caution text, a blank line (two CRLFs),
				// then the request date followed by a fixed suffix string. The fragment tag is
				// "CAUTION".
				CDialog.newInstance(CDialog.Flag.FLAG_TEXT8, getString(R.string.s4765), mRsvShoppingListItem.getRsv_caution() + "\r\n\r\n" + strPaymentDate).show(getSupportFragmentManager(), "CAUTION");
				break;
			case R.id.btn_reservation_shopping_info_voucher: // 바우처 (20번 상태일때만)
				// Opening the voucher needs a loaded item, a non-empty reservation number and
				// status "20".
				if(mRsvShoppingListItem != null && !TextUtils.isEmpty(mRsvShoppingListItem.getRsv_no()) && mRsvShoppingListItem.getStatus().equals("20")) {
					Intent intent = new Intent(this, RsvShoppingVoucher.class);
					intent.putExtra("RSV_INFO", mRsvShoppingListItem);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	public void onResponse(Call<RsvShoppingInfoResponse> call, Response<RsvShoppingInfoResponse> response) {
		// The progress bar is hidden on both success and failure.
		mView_Progressbar.setVisibility(View.GONE);
		// The pickup list is reset before parsing. A failed HTTP status or a null body leaves the
		// previous goods and reservation items, and the views, as they were.
		mArrPickupTime = new ArrayList<>();
		if(response.isSuccessful()){
			RsvShoppingInfoResponse data = response.body();
			if(data!=null) {
				// Only index 0 of the set, goods and reservation lists is used. Each list must
				// have at least one element, because get(0) on an empty list throws.
				mArrPickupTime = data.getSet_list().get(0).getArray_pickup_time();
				mGoodsItem = data.getGoods_list().get(0);
				mRsvShoppingListItem = data.getRsv_list().get(0);
				makeInfo();
			}
		}
	}

	@Override
	public void onFailure(Call<RsvShoppingInfoResponse> call, Throwable t) {
		mView_Progressbar.setVisibility(View.GONE);
		t.printStackTrace();
		// The stack trace is printed and the user sees a generic error toast, but the screen keeps
		// whatever it last showed.
		ToastHelper.showToast(RsvShoppingInfo.this, getString(R.string.s5143));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 220) {
			// The phone number is refreshed only when the result carries CODE "200". It is shown
			// here without the prefix and "+", and the reload started by onResume later rewrites
			// it in makeInfo's format.
			if (data != null && "200".equals(data.getStringExtra("CODE"))) { // 인증 성공 시 전화번호 갱신
				if (!TextUtils.isEmpty(config.getLoginInfo(this).getPhone())) {
					mTv_Phone.setText(config.getLoginInfo(this).getPhone());
				}
			}
		}
	}

	/**
	 * Dialog button clicks are received here but cause no action.
	 */
	@Override
	public void onDialogClick(DialogFragment dialog) {

	}

}
