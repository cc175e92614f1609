/*
 * Shows the shopping reservation intro screen, with a collapsing header and two tabs that share
 * one content container. onCreate colours the status bar and adds the activity to the shared
 * activity list. It then calls initTab and initView, and loadData requests the bridge data through
 * Retrofit with this activity as the callback. onResponse keeps the process and FAQ lists and
 * draws the process list. Each tab click restyles the tabs and redraws mLl_ContentAdd from the
 * kept list, without a new request.
 */
package com.seldafen.surf.reservation_shopping;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvIntroItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingBridgeResponse;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 쇼핑 예약 소개 페이지
 */
public class RsvShoppingIntro extends BaseActivity implements View.OnClickListener,
														 AppBarLayout.OnOffsetChangedListener,
														 retrofit2.Callback<RsvShoppingBridgeResponse> {
	/**
	 * Tab indicator views; changeTab hides the selected tab's view and shows the other tab's.
	 */
	private View mView_Tab_1, mView_Tab_2;
	private View mView_Progressbar;
	private LinearLayout mLl_Tab_1, mLl_Tab_2;
	private TextView mTv_Tab_1, mTv_Tab_2;
	private NestedScrollView mNestedScrollView;
	private LinearLayout mLl_ExpandBack, mLl_Collapsed, mLl_ContentAdd;
	/**
	 * Both lists stay null until onResponse runs. The draw methods skip a null or empty list, so a
	 * tab click before a response leaves the container unchanged.
	 */
	private ArrayList<RsvIntroItem> mArrProcess, mArrFaq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The status bar colour calls need API 21 or higher, so older devices keep the default
		// bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
		}

		setContentView(R.layout.activity_reservation_shopping_intro);

		// The shared activity list is created on first use, so every instance is added whether or
		// not the list exists yet.
		if (config.getActivities() == null) {
			config.setActivities();
			config.getActivities().add(this);
		} else {
			config.getActivities().add(this);
		}

		// The order matters: loadData and its callbacks use mView_Progressbar and mLl_ContentAdd,
		// which initView assigns.
		initTab();
		initView();
		loadData();
	}

	/**
	 * 탭 설정
	 */
	private void initTab() {
		mView_Tab_1 = findViewById(R.id.view_custom_tab7_1);
		mView_Tab_2 = findViewById(R.id.view_custom_tab7_2);

		mLl_Tab_1 = findViewById(R.id.ll_custom_tab7_1);
		mLl_Tab_2 = findViewById(R.id.ll_custom_tab7_2);

		mTv_Tab_1 = findViewById(R.id.tv_custom_tab7_1);
		mTv_Tab_2 = findViewById(R.id.tv_custom_tab7_2);

		// Japanese tab labels are shrunk to 13 so that they fit; other languages keep the layout
		// size.
		String lang = new AppController().getLangCode(this);
		if(lang.equals("jp")) {  // 일어
			mTv_Tab_1.setTextSize(13);
			mTv_Tab_2.setTextSize(13);
		}

		mTv_Tab_1.setText(R.string.s7114);
		mTv_Tab_2.setText(R.string.s7115);

		mLl_Tab_1.setOnClickListener(this);
		mLl_Tab_2.setOnClickListener(this);
	}

	/**
	 * 뷰 설정
	 */
	private void initView() {
		mView_Progressbar = findViewById(R.id.ProgressBar);
		mNestedScrollView = findViewById(R.id.NestedScrollView_reservation_shopping_intro);
		mLl_ExpandBack = findViewById(R.id.ll_reservation_shopping_intro_expand_back);
		mLl_Collapsed = findViewById(R.id.ll_reservation_shopping_intro_collapsed);
		mLl_ContentAdd = findViewById(R.id.ll_reservation_shopping_intro_content_add);

		ImageView top_bg = (ImageView) findViewById(R.id.iv_reservation_shopping_intro_top_bg);
		String lang = new AppController().getLangCode(this);
		// "en" reuses the Korean header image. Any language code not listed leaves the header
		// background unset.
		switch (lang) {
			case "kr":		// 한국어
			case "en":		// 영어
				top_bg.setBackgroundResource(R.drawable.reservtop_kor); break;
			case "cn":		// 중국어
				top_bg.setBackgroundResource(R.drawable.reservtop_cn); break;
			case "cn2":		// 대만어
				top_bg.setBackgroundResource(R.drawable.reservtop_cn2); break;
			case "jp":		// 일본어
				top_bg.setBackgroundResource(R.drawable.reservtop_jp); break;
		}

		findViewById(R.id.CoordinatorLayout_reservation_shopping_intro);
		AppBarLayout appBarLayout = findViewById(R.id.AppBarLayout_reservation_shopping_intro);
		appBarLayout.addOnOffsetChangedListener(this);

		findViewById(R.id.ll_reservation_shopping_intro_back).setOnClickListener(this);
		findViewById(R.id.btn_reservation_shopping_intro_go_shop).setOnClickListener(this);
		mLl_ExpandBack.setOnClickListener(this);
	}

	/**
	 * 데이터 로드
	 */
	private void loadData() {
		// When offline, no request is sent and the lists stay null. Only the progress bar is
		// hidden and a toast is shown.
		if (NetworkUtils.isConnected(this)) {
			APIService request = retrofit.create(APIService.class);
			// The language code is sent in upper case, so "kr" becomes "KR".
			request.getShoppingReservationBridge(config.getLoginInfo(this).getNo(),
												  new AppController().getLangCode(this).toUpperCase(),
												  config.getCityNo(this),
												  config.getCityLang(this),
												  "").enqueue(this);

		} else {
			mView_Progressbar.setVisibility(View.GONE);
			Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 탭 변경
	 * @param index: 변경할 탭 인덱스(0, 1)
	 */
	private void changeTab(int index) {
		// An index other than 0 or 1 changes no styling, but the view still scrolls to the top.
		switch (index) {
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

		// Scrolls back to the top so the newly drawn list starts from its first row.
		mNestedScrollView.smoothScrollTo(0, 0);
	}

	/**
	 * 쇼핑 예약 진행과정 리스트 설정
	 * @param arr: 진행과정 리스트
	 */
	private void initProcessList(ArrayList<RsvIntroItem> arr) {
		// Clearing happens only inside this check, so a null or empty list leaves the previous
		// tab's rows showing.
		if (arr != null && arr.size() > 0) {
			mLl_ContentAdd.removeAllViews();

			for (int i = 0; i < arr.size(); i++) {
				View view = View.inflate(this, R.layout.row_reservation_shopping_process, null);

				View view_space = view.findViewById(R.id.view_reservation_shopping_process_space);
				TextView tv_num = view.findViewById(R.id.tv_reservation_shopping_process_num);
				TextView tv_title = view.findViewById(R.id.tv_reservation_shopping_process_title);
				TextView tv_content = view.findViewById(R.id.tv_reservation_shopping_process_content);
				ImageView iv_arrow = view.findViewById(R.id.iv_reservation_shopping_process_arrow);

				RsvIntroItem item = arr.get(i);
				// A null item still adds a row, left with the layout's default text.
				if (item != null) {
					tv_num.setText(item.getSort());
					tv_title.setText(item.getTitle());
					tv_content.setText(item.getContents());

					// The spacer appears only above the first row. The arrow links each step to
					// the next, so with 3 items rows 0 and 1 show arrows and row 2 does not.
					if (i == 0) view_space.setVisibility(View.VISIBLE);
					else view_space.setVisibility(View.GONE);

					if (arr.size() - 1 == i) iv_arrow.setVisibility(View.GONE);
					else iv_arrow.setVisibility(View.VISIBLE);
				}

				mLl_ContentAdd.addView(view);
			}
		}
	}

	/**
	 * 쇼핑 예약 FAQ 리스트 설정
	 * @param arr: FAQ 리스트
	 */
	private void initFaqList(ArrayList<RsvIntroItem> arr) {
		// Same rules as the process list: a null or empty list keeps the current rows.
		if (arr != null && arr.size() > 0) {
			mLl_ContentAdd.removeAllViews();

			for (int i = 0; i < arr.size(); i++) {
				View view = View.inflate(this, R.layout.row_reservation_shopping_faq, null);

				View view_space = view.findViewById(R.id.view_reservation_shopping_faq_space);
				TextView tv_title = view.findViewById(R.id.tv_reservation_shopping_faq_title);
				TextView tv_content = view.findViewById(R.id.tv_reservation_shopping_faq_content);

				RsvIntroItem item = arr.get(i);
				if (item != null) {
					tv_title.setText(item.getTitle());
					tv_content.setText(item.getContents());
					// Makes links inside the FAQ answer text respond to taps.
					tv_content.setMovementMethod(LinkMovementMethod.getInstance());

					if (i == 0) view_space.setVisibility(View.VISIBLE);
					else view_space.setVisibility(View.GONE);
				}

				mLl_ContentAdd.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
			// Both the collapsed and the expanded back buttons close the screen.
			case R.id.ll_reservation_shopping_intro_back:
			case R.id.ll_reservation_shopping_intro_expand_back:
				finish();
				break;

			case R.id.ll_custom_tab7_1:     // 탭 (쇼핑예약 진행과정)
				changeTab(0);
				// Redraws from the list kept by onResponse; no network call is made here.
				initProcessList(mArrProcess);
				break;

			case R.id.ll_custom_tab7_2:     // 탭 (쇼핑예약 FAQ)
				changeTab(1);
				initFaqList(mArrFaq);
				break;

			case R.id.btn_reservation_shopping_intro_go_shop:
				intent = new Intent(this, RsvShoppingShopList.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// The header counts as fully collapsed only when the offset magnitude equals the total
		// scroll range. For example, with a range of 300, an offset of -300 shows the collapsed
		// bar, while -299 still shows the expanded back button.
		if ((Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange()) == 0) {
			mLl_ExpandBack.setVisibility(View.GONE);
			mLl_Collapsed.setVisibility(View.VISIBLE);
		} else {
			mLl_ExpandBack.setVisibility(View.VISIBLE);
			mLl_Collapsed.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResponse(Call<RsvShoppingBridgeResponse> call, Response<RsvShoppingBridgeResponse> response) {
		mView_Progressbar.setVisibility(View.GONE);
		// Both lists are reset first, so an unsuccessful response or an empty body leaves empty
		// lists instead of null, and nothing is drawn.
		mArrProcess = new ArrayList<>();
		mArrFaq = new ArrayList<>();

		if (response.isSuccessful()) {
			RsvShoppingBridgeResponse obj = response.body();
			if (obj != null) {
				mArrProcess = obj.getRsv_process();
				mArrFaq = obj.getRsv_faq();

				// The process tab is drawn by default. changeTab is not called here, so the first
				// tab keeps the styling set in the layout.
				initProcessList(mArrProcess);
			}
		}
	}

	@Override
	public void onFailure(Call<RsvShoppingBridgeResponse> call, Throwable t) {
		// On failure the progress bar is hidden and the same message as the offline case is shown,
		// while the lists stay null.
		mView_Progressbar.setVisibility(View.GONE);
		t.printStackTrace();
		ToastHelper.showToast(this, getString(R.string.s5143));
	}
}
