/*
 * Shows one tour's coupons in a single-column list from the server and lets the user remove a
 * coupon after confirming in a dialog. onCreate reads the optional tour from the intent extras,
 * then loadData enqueues the request with this activity as the Retrofit callback, and onResponse
 * sorts the result and binds it through initList. Tapping a row's favor view stores that row's
 * index in nValue and opens the dialog. Confirming sends a removal through loadWishCoupon, and a
 * "200" reply in onCustomResponse drops that index from mArrTourCoupon, so the list and nValue are
 * shared across these callbacks.
 */
package com.seldafen.surf.coupon;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.app.common.SortCouponHit;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.adapter.TourCouponListAdapter;
import com.seldafen.surf.coupon.adapter.item.CouponListResponse;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class TourCouponList extends BaseActivity implements retrofit2.Callback<CouponListResponse>, View.OnClickListener,
		CDialog.CDialogListener {

	private RecyclerView mRecyclerView;
	private TourCouponListAdapter mAdapter;
	private RequestManager mRequestManager;
	private View mView_Progressbar;
	private LinearLayout mLl_Title;
	/**
	 * Holds the coupons in the order bound to the adapter. It is null until onResponse runs.
	 */
	private ArrayList<CouponListItem> mArrTourCoupon;
	private TourListItem mTourListItem;
	/**
	 * Sent unchanged as the tour argument of the list request and the removal map; it is replaced
	 * only when a TOUR_INFO extra is present.
	 */
	private String strTourNo = "";
	private TextView mTv_ListCnt,mTv_Empty;
	/**
	 * Index into mArrTourCoupon of the row chosen for removal, taken from the tapped view's tag.
	 */
	private int nValue=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// status bar color
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// The status bar is made translucent yet given its own background color, so the layout
			// draws beneath a colored bar.
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
		}
		setContentView(R.layout.activity_tour_coupon_list);

		//ToolBar
		initToolbar4(0);
		setToolbarTitle(R.string.s6908);
		initView();

		// The resource title set above stays unless a tour is passed; then the tour name replaces
		// it and the title row becomes visible.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mTourListItem = bundle.getParcelable("TOUR_INFO");
			if (mTourListItem != null) {
				setToolbarTitle(mTourListItem.getNm_tour());
				mLl_Title.setVisibility(View.VISIBLE);
				strTourNo = mTourListItem.getNo_tour();
			}
		}
		// Runs after initView because the offline branch hides mView_Progressbar, which must
		// already be looked up.
		loadData();
	}


	private void initView() {

		mRequestManager = Glide.with(this);
		mRecyclerView = findViewById(R.id.recycleView_tour_coupon_list);
		mView_Progressbar = findViewById(R.id.progress);
		mLl_Title = findViewById(R.id.ll_tour_coupon_list_title);
		LinearLayout Ll_Plus=findViewById(R.id.ll_tour_coupon_plus);
		mTv_ListCnt = findViewById(R.id.tv_tour_coupon_list_cnt);
		mTv_Empty = findViewById(R.id.tv_tour_coupon_list_empty);

		//RecyclerView Setting
		mRecyclerView.setLayoutManager(new GridLayoutManager(this,1));

		Ll_Plus.setOnClickListener(this);
	}

	private void loadData() {

		if(NetworkUtils.isConnected(TourCouponList.this)) {
			APIService api = retrofit.create(APIService.class);
			// The third argument is passed empty, and the language code is upper-cased before
			// sending.
			Call<CouponListResponse> call = api.getSurfUserPublicCouponList(strTourNo,
					config.getLoginInfo(TourCouponList.this).getNo(),
					"",
					new AppController().getLangCode(TourCouponList.this).toUpperCase());

			call.enqueue(this);
		}else{
			// When offline, no request is made, so the list and empty text keep their layout
			// defaults.
			mView_Progressbar.setVisibility(View.GONE);
			Toast.makeText(TourCouponList.this,getString(R.string.s5143),Toast.LENGTH_SHORT).show();
		}

	}
	private void initList(ArrayList<CouponListItem> arr) {

		if (arr.size() > 0) {
			// The count uses mArrTourCoupon, which is the same list as arr when this is called
			// from onResponse.
			mTv_ListCnt.setText(mArrTourCoupon.size() + getString(R.string.s6915));
			mRecyclerView.setVisibility(View.VISIBLE);
			mTv_Empty.setVisibility(View.GONE);
			// A new adapter is built on each call rather than refreshing an existing one.
			mAdapter = new TourCouponListAdapter(TourCouponList.this, R.layout.row_custom_coupon_list, arr, mRequestManager);
			mRecyclerView.setAdapter(mAdapter);
		}else{
			mTv_Empty.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}
	}

	public void onClickHandler(View view) {
		switch (view.getId()) {
			case R.id.ll_coupon_list_tour_favor:
				// The tag must hold an Integer, because the cast to int fails on any other type.
				nValue=(int)view.getTag();
				CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s7025));
				dialog.show(getSupportFragmentManager(), "DELETE");
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_tour_coupon_plus:
				Intent intent =new Intent(TourCouponList.this, MyFavorCouponList.class);
				intent.putExtra("TOUR_INFO", mTourListItem);
				startActivity(intent);
				break;
		}
	}


	@Override
	public void onResponse(Call<CouponListResponse> call, Response<CouponListResponse> response) {
		mView_Progressbar.setVisibility(View.GONE);
		// Reset before the status check. A non-successful reply or a null body leaves an empty
		// list, but initList is not called, so the views stay unchanged.
		mArrTourCoupon=new ArrayList<>();
		if(response.isSuccessful()) {
			CouponListResponse data = response.body();
			if (data != null) {
				mArrTourCoupon = data.getList();
				if (mArrTourCoupon == null) mArrTourCoupon = new ArrayList<>();
				if(!TypeHelper.isNullOrEmpty(mArrTourCoupon))
					Collections.sort(mArrTourCoupon,new SortCouponHit());
				initList(mArrTourCoupon);
			}
		}
	}

	@Override
	public void onFailure(Call<CouponListResponse> call, Throwable t) {
		mView_Progressbar.setVisibility(View.GONE);
		t.printStackTrace();
		Toast.makeText(TourCouponList.this,getString(R.string.s2218),Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDialogClick(DialogFragment dialog) {

		CDialogReturnItem returnItem = ((CDialog) dialog).getReturn();
		if (returnItem.getFlag() == CDialog.Flag.FLAG_TEXT2) {
				 // Only the FLAG_TEXT2 dialog returning "1" sends a removal; any other return does
				 // nothing.
				 if (returnItem.getNo().equals("1")) {
					 HashMap<String,String> map = new HashMap<>();
					 map.put("tour_no",strTourNo);
					 map.put("user_no",config.getLoginInfo(TourCouponList.this).getNo());
					 map.put("region",config.getCityNo(TourCouponList.this));
					 map.put("coupon_no",mArrTourCoupon.get(nValue).getCoupon_no());
					 map.put("mode", "1");
					 // The "1" passed here is checked as arg1 in onCustomResponse to choose the
					 // removal branch.
					 loadWishCoupon(map,"1");
				 }
		}
	}
	@Override
	public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String arg1) {
		super.onCustomResponse(call, response, arg1);
		mView_Progressbar.setVisibility(View.GONE);
		if (response.isSuccessful()) {
			CodeItem result = response.body();
			if (result != null){
				if(result.getCode().equals("200")) {
					if(arg1.equals("1")) {//삭제
						// Removal is by index, so later items shift down by one. The count text
						// and adapter are then refreshed to match.
						mArrTourCoupon.remove(nValue);
						mTv_ListCnt.setText(mArrTourCoupon.size() + getString(R.string.s6915));
						mAdapter.notifyDataSetChanged();
					}else{
						// A "200" reply with any other arg1 shows only a toast. Non-200 codes do
						// nothing beyond hiding the progress view.
						Toast.makeText(this, getString(R.string.s7283), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
