/*
 * Shows one brand's page: a collapsing header with the brand's names, images and optional YouTube
 * thumbnail, its first coupon, and a paged list of the brand's shops. onCreate reads the brand
 * number and name from the intent and calls loadData, which requests one page through APIService
 * with this activity as the Retrofit callback. onResponse works out the page count, appends the
 * page to mArrShopList, sorts it by distance and hands it to initList, and reaching the list's end
 * requests the next page. Sorting and filtering run on the shops already loaded, and a non-empty
 * mArrShopFilter takes precedence over mArrShopList for sorting, the map button and wish toggles.
 */
package com.seldafen.surf.brand;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.common.SortShopRank;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.brand.adapter.BrandFoodShopListAdapter;
import com.seldafen.surf.brand.adapter.item.GetBrandShopListResponse;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.seldafen.surf.gourmet.GpsUpdateListener;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopFilterResult;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.MyFusedLocationHelper;
import com.seldafen.surf.util.helper.ResolutionHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandFoodShopList extends BaseActivity implements
		View.OnClickListener,
		OnPopupWindowClickListener,
		Callback<GetBrandShopListResponse>,
		AppBarLayout.OnOffsetChangedListener,
		OnFragmentClickListener {

	/**
	 * strSortName holds the label shown for the current sort, and strName is passed to the map
	 * screen as its title.
	 */
	private String strBrandNo = "", strName = "", strSortName = "";
	/**
	 * nPageNo is the page last requested, counting from 1. nStartRow advances by 20 per page,
	 * matching the 20-item page size used in onResponse. nPos is the selected sort entry, and
	 * nValue is the list position whose wish request is in flight.
	 */
	private int nPageNo = 1, nTotalPage = 0, nStartRow = 0, nPos = 0, nValue = 0;
	private int visibleItemCount, totalItemCount, firstVisibleItem;
	/**
	 * isLoading starts true and blocks further page requests until initList or cancelPageLoad
	 * clears it. isFirst lets initList install the custom layout manager once. isSelectCondition
	 * is true while a non-default filter is applied, which stops paging.
	 */
	private boolean isLoading = true, isFirst = true, isSelectCondition = false;
	private ShopFilterItem mShopFilterItem;
	private ArrayList<CommShopListItem> mArrShopList;
	/**
	 * Filtered subset of mArrShopList built from the ShopFilter result; when it is non-empty, the
	 * sort, map and wish code use it instead of the full list.
	 */
	private ArrayList<CommShopListItem> mArrShopFilter;
	private ArrayList<CommShopListItem> mArrBrand;
	private ArrayList<CouponListItem> mArrCoupon;
	private ArrayList<RegionItem> mArrRegion;
	private BrandFoodShopListAdapter mAdapter;
	private CustomGridManager mCustomGridManager;
	private FrameLayout mFl_YoutubeThumb;
	private RecyclerView mRecyclerView;
	private RequestManager mRequestManager;
	private TextView mTv_CurrStatusName, mTv_ListCnt, mTv_Empty, mTv_CollapsedTitle;
	private TextView mTv_BrandName, mTv_BrandNameLocal;
	private TextView mTv_Benefit, mTv_Name, mTv_Shop, mTv_Date;
	private ImageView mIv_BrandLogo, mIv_BrandTourFavor, mIv_Close, mIv_SkinPhoto, mIv_Thumbnail, mIv_NoImgLogo, mIv_YouTubeThumb;
	private View mView_Progressbar, mView_CurrentStatus, mView_Coupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On Lollipop and later the status bar is made translucent and tinted the orange brand
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
		}
		setContentView(R.layout.activity_brand_shop_list);

		// The views must be bound before any data arrives, because loadData and the response
		// handlers write straight into these fields.
		initTopView();
		initCouponView();
		initView();

		Bundle bundle = getIntent().getExtras();
		// Without extras no brand number is known, so nothing is requested and the screen stays
		// empty.
		if (bundle != null) {
			strBrandNo = bundle.getString("NO", "");
			strName = bundle.getString("NAME", "");
			loadData(true);
		}
	}

	private void initTopView() {
		mTv_BrandName = (TextView) findViewById(R.id.tv_top_info_brand_name);
		mTv_BrandNameLocal = (TextView) findViewById(R.id.tv_top_info_brand_name_local);

		mIv_SkinPhoto = (ImageView) findViewById(R.id.iv_top_info_skin_photo);
		mIv_NoImgLogo = (ImageView) findViewById(R.id.iv_top_info_no_img_logo);
		mIv_BrandLogo = (ImageView) findViewById(R.id.iv_top_info_brand_logo);
	}

	private void initCouponView() {
		mView_Coupon = findViewById(R.id.view_coupon);

		mTv_Benefit = (TextView) findViewById(R.id.tv_coupon_promotion_list_benefit_1);
		mTv_Name = (TextView) findViewById(R.id.tv_coupon_promotion_list_name_1);
		mTv_Shop = (TextView) findViewById(R.id.tv_coupon_promotion_list_shop_cnt_1);
		mTv_Date = (TextView) findViewById(R.id.tv_coupon_promotion_list_date_1);

		mIv_Thumbnail = (ImageView) findViewById(R.id.iv_coupon_promotion_list_thumbnail_1);

		findViewById(R.id.ll_coupon_promotion_list_main_1).setOnClickListener(this);
		mView_Coupon.setOnClickListener(this);
	}

	private void initView() {
		// A single Glide request manager tied to this activity is shared by the header, the coupon
		// and the adapter, so image loads follow the activity's lifecycle.
		mRequestManager = Glide.with(this);
		mArrShopList = new ArrayList<>();
		mView_Progressbar = findViewById(R.id.ll_custom_progressbar);
		// View
		mView_CurrentStatus = findViewById(R.id.view_current_status2);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_brand_shop_list);
		mFl_YoutubeThumb = (FrameLayout) findViewById(R.id.fl_brand_shop_list_youtube_thumbnail);

		mTv_CollapsedTitle = (TextView) findViewById(R.id.tv_brand_shop_list_collapsed_title);
		mTv_Empty = (TextView) findViewById(R.id.tv_brand_shop_list_empty);
		mTv_CurrStatusName = (TextView) mView_CurrentStatus.findViewById(R.id.tv_custom_current_status_name);
		mTv_ListCnt = (TextView) mView_CurrentStatus.findViewById(R.id.tv_custom_current_status_list_cnt);
		mIv_BrandTourFavor = (ImageView) findViewById(R.id.iv_brand_shop_list_brand_tour_favor);
		mIv_Close = (ImageView) findViewById(R.id.iv_brand_shop_list_close);
		mIv_YouTubeThumb = (ImageView) findViewById(R.id.iv_brand_shop_list_youtube_thumbnail);

		findViewById(R.id.btn_custom_bottom_map).setOnClickListener(this);

		// current status
		mView_CurrentStatus.setVisibility(View.VISIBLE);

		findViewById(R.id.ll_brand_shop_list_close).setOnClickListener(this);

		AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout_brand_shop_list);
		appBarLayout.addOnOffsetChangedListener(this);

		// A one-column placeholder manager; initList replaces it with CustomGridManager once the
		// first adapter exists.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

		// Default sort label is the first popup entry, which selects SortDistance, matching the
		// distance sort applied to every response.
		strSortName = getString(R.string.s6688);

		turnGpsOn();

		// Event..
		mIv_BrandTourFavor.setOnClickListener(this);
		mIv_YouTubeThumb.setOnClickListener(this);
	}

	/**
	 * The parameter shadows the isLoading field and only chooses whether the progress bar shows:
	 * true for the first load, false for later pages. The field itself is not changed here.
	 */
	private void loadData(boolean isLoading) {
		if (isLoading) {
			mView_Progressbar.setVisibility(View.VISIBLE);
		} else {
			mView_Progressbar.setVisibility(View.GONE);
		}

		if (NetworkUtils.isConnected(this)) {
			APIService apiService = retrofit.create(APIService.class);
			// Requests page nPageNo for strBrandNo, passing city, upper-cased language code,
			// member number, city language and the stored coordinates. The reply comes back to
			// onResponse or onFailure on this activity.
			apiService.getBrandShopList2(config.getCityNo(this),
					new AppController().getLangCode(this).toUpperCase(),
					config.getLoginInfo(this).getNo(),
					config.getCityLang(this),
					strBrandNo, nPageNo,
					config.getLat(this),
					config.getLng(this)).enqueue(BrandFoodShopList.this);
		} else {
			// Offline: hide the progress bar and roll back any page increment so scrolling can try
			// again.
			mView_Progressbar.setVisibility(View.GONE);
			cancelPageLoad();
			Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fills the header and coupon card from the lists the last response set; it reads only the
	 * first coupon and the first brand entry.
	 */
	public void makeInfo() {
		if (!TypeHelper.isNullOrEmpty(mArrCoupon)) {
			mView_Coupon.setVisibility(View.VISIBLE);

			CouponListItem item = mArrCoupon.get(0);
			if (item != null) {
				mTv_Benefit.setText(item.getBenefit());
				mTv_Name.setVisibility(View.GONE);
				// An empty shop count is shown as "0" rather than a blank.
				if (!TextUtils.isEmpty(item.getShop_cnt())) {
					mTv_Shop.setText(item.getShop_cnt());
				} else {
					mTv_Shop.setText("0");
				}
				mTv_Date.setText(getString(R.string.s6915) + " /"
						+ item.getExpiration_date());

				if (!TextUtils.isEmpty(item.getLogo_url())) {
					mRequestManager.load(item.getLogo_url()).into(mIv_Thumbnail);
				}
			}

		} else {
			mView_Coupon.setVisibility(View.GONE);
		}

		if (!TypeHelper.isNullOrEmpty(mArrBrand)) {
			CommShopListItem item = mArrBrand.get(0);
			if (item != null) {
				mTv_BrandName.setText(item.getPoi_name());
				mTv_BrandNameLocal.setText(item.getPoi_name_local());
				// The heart is selected only when the brand's is_wish flag equals "1".
				mIv_BrandTourFavor.setSelected(item.getIs_wish().equals("1"));

				// With no skin photo, the placeholder logo shows and the icons and text switch to
				// their grey variants so they stay readable on a plain background.
				if (TextUtils.isEmpty(item.getFile_url2())) {
					mIv_NoImgLogo.setVisibility(View.VISIBLE);

					mIv_BrandTourFavor.setBackgroundResource(R.drawable.heart_off);
					mIv_Close.setBackgroundResource(R.drawable.icon_arrow_grey);

					mTv_BrandName.setTextColor(getResources().getColor(R.color.color_666666));
					mTv_BrandNameLocal.setTextColor(getResources().getColor(R.color.color_bbbbbb));

				} else {
					mIv_NoImgLogo.setVisibility(View.GONE);

					mRequestManager.asBitmap().load(item.getFile_url2()).into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
							int deviceWidth = ResolutionHelper.getWidth(BrandFoodShopList.this);

							// Scales the skin photo to the device width while keeping its aspect
							// ratio. The multiply comes before the divide to keep integer
							// precision; for example, an 800x600 image on a 1080-pixel-wide screen
							// becomes 1080x(1080*600/800) = 1080x810.
							Bitmap bitmap = Bitmap.createScaledBitmap(resource, deviceWidth, (deviceWidth * resource.getHeight()) / resource.getWidth(), true);
							mIv_SkinPhoto.setImageBitmap(bitmap);
						}
					});
				}

				mIv_BrandLogo.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(item.getFile_url())) {
					mRequestManager.load(item.getFile_url()).into(mIv_BrandLogo);
				}
			}

			// The thumbnail URL comes from inserting the brand's youtube value into a format
			// string resource, and the frame is hidden when that value is empty.
			if (!TextUtils.isEmpty(item.getYoutube())) {
				mFl_YoutubeThumb.setVisibility(View.VISIBLE);
				String strYouTubeUrl = String.format(getString(R.string.youtube_thumbanil), item.getYoutube());
				mRequestManager.load(strYouTubeUrl).into(mIv_YouTubeThumb);
			} else {
				mFl_YoutubeThumb.setVisibility(View.GONE);
			}
		}
	}

	// 식당리스트를 초기화한다.
	public void initList(ArrayList<CommShopListItem> mArrList) {
		// The count shows the size of whichever list was passed, so after filtering it shows the
		// filtered count.
		mTv_ListCnt.setText(String.valueOf(mArrList.size()));

		if (mArrList.size() > 0) {
			setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);

			mRecyclerView.setVisibility(View.VISIBLE);
			mTv_Empty.setVisibility(View.GONE);

			// A new adapter is built for the first page, or whenever no page load is pending
			// (after a sort or filter). A later page arriving while isLoading is true only
			// refreshes the existing adapter, whose list has already grown through addAll.
			if (nPageNo == 1 || !isLoading) {
				mAdapter = new BrandFoodShopListAdapter(this, mArrList, false, mRequestManager, strBrandNo);
				mRecyclerView.setAdapter(mAdapter);

				// On the last page there is nothing more to fetch, so the loading footer is
				// removed.
				if (nPageNo == nTotalPage) {
					mAdapter.hideFooter();
				}

				// Must run before setOnRecyclerViewScroll, whose listener reads
				// mCustomGridManager.
				if (isFirst) {
					mCustomGridManager = new CustomGridManager(this, 1, mAdapter);
					mRecyclerView.setLayoutManager(mCustomGridManager);
					isFirst = false;
				}

				// A filtered list is complete in memory, so paging is not attached and the footer
				// is hidden.
				if (isSelectCondition) {
					mAdapter.hideFooter();
				} else {
					setOnRecyclerViewScroll();
				}
			} else {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			mTv_Empty.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}

		// Clearing the flag here re-enables the scroll listener for the next page.
		isLoading = false;
	}

	// 리스트를 스크롤할때, 리스너로 처리
	private void setOnRecyclerViewScroll() {
		// Returns to the first row of the newest page, so rebuilding the adapter does not jump
		// back to the top.
		mRecyclerView.scrollToPosition(nStartRow);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				if (!isSelectCondition) {
					visibleItemCount = mCustomGridManager.getChildCount();
					totalItemCount = mCustomGridManager.getItemCount();
					firstVisibleItem = mCustomGridManager.findFirstVisibleItemPosition();

					// Triggers when the last item is on screen, more pages remain and no request
					// is pending. For example, with 20 items, first visible 12 and 8 visible, 12+8
					// == 20, so page 2 is requested.
					if (firstVisibleItem + visibleItemCount == totalItemCount && nPageNo < nTotalPage && !isLoading) {
						nStartRow = nStartRow + 20;
						nPageNo = nPageNo + 1;
						isLoading = true;

						if (nPageNo == nTotalPage) {
							mAdapter.hideFooter();
						}

						// Passing false keeps the full-screen progress bar hidden for later pages.
						loadData(false);
					}
				}
			}
		});
	}

	/**
	 * Sort
	 */
	// 선택된 조건에 따라 다르게 정렬
	private void setSortShopList(Comparator<CommShopListItem> mComparator) {
		// Sorts the list the user is looking at: the filtered list if one is in effect, otherwise
		// the full list. The lists are sorted in place, so the caller must rebuild the view
		// afterwards.
		if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
			Collections.sort(mArrShopFilter, mComparator);
		} else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
			Collections.sort(mArrShopList, mComparator);
		}
	}

	/**
	 * The sort control opens a two-entry popup with the current choice checked, and its result
	 * arrives in onPopupWindowClick. The filter control opens ShopFilter with request code 20, and
	 * only once shops are loaded.
	 */
	public void onClickHandler(View v) {
		switch (v.getId()) {
			case R.id.ll_custom_current_status_sort:
				// Sort
				ArrayList<CommItem> mArrSort = new ArrayList<>();
				mArrSort.add(new CommItem("", getString(R.string.s6688), nPos == 0));
				mArrSort.add(new CommItem("", getString(R.string.s4629), nPos == 1));
				setPopupWindow(this, v, mArrSort);
				break;

			case R.id.ll_custom_current_status_filter:
				if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
					Intent intent = new Intent(this, ShopFilter.class);
					intent.putExtra("REGION_LIST", mArrRegion);
					intent.putExtra("SHOP_FILTER", mShopFilterItem);
					intent.putExtra("SHOP_FILTER_SET", "56242:56243:56246");
					startActivityForResult(intent, 20);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_brand_shop_list_close:
				finish();
				break;

			case R.id.view_coupon:
				if (!TypeHelper.isNullOrEmpty(mArrCoupon)) {
					Intent mIntent = new Intent(this, RecommendCouponView.class);
					mIntent.putExtra("NO", mArrCoupon.get(0).getCoupon_no());
					startActivity(mIntent);
				}
				break;

			case R.id.iv_brand_shop_list_brand_tour_favor:
				// The wish toggle needs the brand entry, whose number and current state come from
				// the first element.
				if (mArrBrand != null && mArrBrand.size() > 0)  {
					setWishBrand(mArrBrand.get(0));
				}
				break;

			case R.id.iv_brand_shop_list_youtube_thumbnail:
				if (!TypeHelper.isNullOrEmpty(mArrBrand) && mArrBrand.size() > 0) {
					String strYouTubeUrl = String.format(getString(R.string.youtube_url), mArrBrand.get(0).getYoutube());

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(strYouTubeUrl));
					startActivity(intent);
				}
				break;

			case R.id.btn_custom_bottom_map:
				// The map receives the filtered shops when a filter is active, otherwise every
				// loaded shop.
				if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
					goCustomRestMap(mArrShopFilter, strName);
				} else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
					goCustomRestMap(mArrShopList, strName);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 292 re-checks location permission and ignores the update, and code 20 is the
		// ShopFilter result requested in onClickHandler.
		switch (requestCode) {
			case 292:
				MyFusedLocationHelper helper = new MyFusedLocationHelper();
				helper.checkLocationPermission(this, new GpsUpdateListener() {
					@Override
					public void onGpsUpdated() {}
				});
				break;

			case 20:
				try {
					mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");
					if (mShopFilterItem != null) {
						// Region "1", zero distance and no payment option set to "1" are treated
						// as no filter: the full list is shown again and paging resumes.
						if (mShopFilterItem.getStrRegionNo().equals("1")
								&& mShopFilterItem.getdDistance() == 0.0
								&& !mShopFilterItem.getStrUseTaxFree().equals("1")
								&& !mShopFilterItem.getStrUseCard().equals("1")
								&& !mShopFilterItem.getStrUseUnionPay().equals("1")
								&& !mShopFilterItem.getStrUseAliPay().equals("1")
								&& !mShopFilterItem.getStrUseWeChatPay().equals("1")) {
							isSelectCondition = false;
							if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
								mArrShopFilter.clear();
							}
							initList(mArrShopList);
						} else {
							// Any other combination builds mArrShopFilter from the loaded shops,
							// and setting isSelectCondition makes initList hide the footer and
							// skip paging.
							isSelectCondition = true;
							mArrShopFilter = new ArrayList<>();
							mArrShopFilter = ShopFilterResult.setShopFilterResult(mArrShopFilter, mArrShopList, mShopFilterItem);
							initList(mArrShopFilter);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onPopupWindowClick(CommItem item, int nPos) {
		// Position 0 sorts by distance and any other position sorts by rank. The chosen label then
		// appears in the status bar through initList.
		this.nPos = nPos;
		if (nPos == 0) {
			SortDistance sortDistance = new SortDistance();
			setSortShopList(sortDistance);
		} else {
			setSortShopList(new SortShopRank());
		}
		strSortName = item.getName();

		// Redisplaying with isLoading false makes initList rebuild the adapter over the freshly
		// sorted list.
		if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
			initList(mArrShopFilter);
		} else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
			initList(mArrShopList);
		}
	}

	/**
	 * Required by the implemented listener interfaces; this screen ignores these callbacks.
	 */
	@Override
	public void onPopupWindowClick(CommItem item, int position1, int position2) {

	}

	@Override
	public void onPopupWindowClick(MenuPanItem item, int position1, int position2) {

	}

	@Override
	public void onFragmentClick(int actionType) {

	}

	@Override
	public void onFragmentClick(String strNo, String strGroupNo) {

	}

	@Override
	public void onFragmentClick(int actionType, int groupPosition) {

	}

	@Override
	public void onFragmentClick(int actionType, Object object) {

	}

	@Override
	public void onFragmentClick(int actionType, String... strings) {

	}

	@Override
	public void onFragmentClick(String title, ArrayList<CustomPictureItem> mListBody) {

	}

	@Override
	public void onResponse(Call<GetBrandShopListResponse> call, Response<GetBrandShopListResponse> response) {
		// The lists are reset before parsing, so an unsuccessful or empty response leaves them
		// empty rather than holding the previous page's coupon, brand and region data.
		mView_Progressbar.setVisibility(View.GONE);
		mArrCoupon = new ArrayList<>();
		mArrBrand = new ArrayList<>();
		mArrRegion = new ArrayList<>();

		if (response.isSuccessful()) {
			GetBrandShopListResponse item = response.body();
			if (item != null) {
				// Pages hold 20 shops, so the count is the total divided by 20, rounded up and at
				// least 1. For example, 45 gives 2 remainder 5, so 3 pages, 40 gives exactly 2,
				// and anything under 20 (including 0) gives 1.
				int nTotal = Integer.valueOf(item.getMeta().getTotal());

				if (nTotal < 20) {
					nTotalPage = 1;
				} else {
					int nRemainder = (nTotal % 20);
					int nDivide = (nTotal / 20);

					if (nRemainder != 0) {
						nDivide = nDivide + 1;
					}
					nTotalPage = nDivide;
				}

				mArrCoupon = item.getCoupon_list();
				mArrBrand = item.getBrand_list();
				mArrRegion = item.getRegion_list();
				// Shops accumulate across pages, while coupons, brand and regions are replaced by
				// each response.
				mArrShopList.addAll(item.getShop_list());

				makeInfo();

				if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
					// The whole accumulated list is re-sorted by distance each time, so rows from
					// a new page can land among earlier rows.
					Collections.sort(mArrShopList, new SortDistance());
					initList(mArrShopList);
				}
			}
		}
	}

	@Override
	public void onFailure(Call<GetBrandShopListResponse> call, Throwable t) {
		mView_Progressbar.setVisibility(View.GONE);
		// Undo the page increment made by the scroll listener so the same page can be requested
		// again.
		cancelPageLoad();
		t.printStackTrace();
		Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
	}

	// 페이지 요청이 실패하면 페이지 번호를 되돌린다.
	private void cancelPageLoad() {
		// Only a pending next-page request is rolled back. For example, page 3 at row 40 becomes
		// page 2 at row 20, and the first page is never decremented.
		if (isLoading && nPageNo > 1) {
			nPageNo = nPageNo - 1;
			nStartRow = nStartRow - 20;
		}
		isLoading = false;
	}

	@Override
	public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String string) {
		super.onCustomResponse(call, response);

		mView_Progressbar.setVisibility(View.GONE);

		if (response.isSuccessful()) {
			CodeItem codeItem = response.body();

			if (codeItem != null) {
				// On code "200" the brand's wish flag flips from the state passed in: "1" becomes
				// "0" and anything else becomes "1". The heart is then redrawn from the new flag.
				if (codeItem.getCode().equals("200")) {
					if (!TypeHelper.isNullOrEmpty(mArrBrand)) {
						CommShopListItem commShopListItem = mArrBrand.get(0);
						if (string.equals("1")) {
							commShopListItem.setIs_wish("0");
						} else {
							commShopListItem.setIs_wish("1");
						}
						mIv_BrandTourFavor.setSelected(commShopListItem.getIs_wish().equals("1"));
					}
				}
			}
		}
	}

	@Override
	public void onCustomFailure(Call<CodeItem> call, Throwable t) {
		super.onCustomFailure(call, t);
		mView_Progressbar.setVisibility(View.GONE);
		t.printStackTrace();
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
		// The bar is fully collapsed when the absolute offset equals the total scroll range; only
		// then the brand name appears as a compact title and the close icon switches.
		if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
			mTv_CollapsedTitle.setVisibility(View.VISIBLE);
			if (!TypeHelper.isNullOrEmpty(mArrBrand)) {
				mTv_CollapsedTitle.setText(mArrBrand.get(0).getPoi_name());
			}
			mIv_Close.setBackgroundResource(R.drawable.top_arrow);
		} else {
			mTv_CollapsedTitle.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFragmentClick(int actionType, int position1, Object object) {
		// Only the shop row's wish icon is handled. The position is kept in nValue because the
		// request's result is applied later in onCustomResponse2.
		if (actionType == R.id.iv_brand_tour_food_shop_list_wish) {
			this.nValue = position1;
			// The position indexes into the filtered list when it is non-empty, matching the list
			// the adapter was built from.
			if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
				setWishRest(mArrShopFilter.get(nValue));
			} else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
				setWishRest(mArrShopList.get(nValue));
			}
		}
	}

	@Override
	public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String wish) {
		super.onCustomResponse(call, response);

		mView_Progressbar.setVisibility(View.GONE);

		if (response.isSuccessful()) {
			CodeItem codeItem = response.body();
			if (codeItem != null) {
				// On success the stored position's wish state is updated in the same list the
				// click used, and the adapter is refreshed to redraw the icon.
				if (codeItem.getCode().equals("200")) {
					if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
						setIsWishShop(mArrShopFilter, wish, nValue);

					} else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
						setIsWishShop(mArrShopList, wish, nValue);
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
		super.onCustomFailure(call, t);
		mView_Progressbar.setVisibility(View.GONE);
		t.printStackTrace();
	}

}
