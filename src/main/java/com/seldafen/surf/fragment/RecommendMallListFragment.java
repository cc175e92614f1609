/*
 * Shows a searchable, sortable and filterable list of recommended shops for one brand, loaded from
 * the server through Retrofit with the fragment itself as the callback. A list passed in the
 * arguments is held until onResponse replaces it with the server's shop list, region list and
 * derived categories. Three lists coexist: the full list, a filter result and search results. Most
 * actions pick the first non-empty one in the order filter, search, full. initList rebuilds the
 * adapter over whichever list is chosen, so later edits to that list only need
 * notifyDataSetChanged.
 */
package com.seldafen.surf.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.common.SortShop;
import com.seldafen.surf.app.common.SortShopName;
import com.seldafen.surf.app.common.SortShopRank;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.fragment.adapter.RecommendMallListAdapter;
import com.seldafen.surf.fragment.adapter.item.RecommendShopListResponse;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopFilterResult;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NonConstantResourceId")
public class RecommendMallListFragment extends BaseFragment implements View.OnClickListener, Callback<RecommendShopListResponse>, TextView.OnEditorActionListener, TextWatcher {
	/**
	 * Set in onAttach only when the host is an AppCompatActivity. onCreate and the network calls
	 * rely on it, and they run after onAttach in the fragment lifecycle.
	 */
	private AppCompatActivity mAct;
	private View mView_Progressbar;
	private RecyclerView mRecyclerView;
	private TextView mTv_CurrStatusName, mTv_ListCnt, mTv_Empty;
	private ClearSearchEditText mClearSearchEditText;

	private RequestManager mRequestManager;

	/**
	 * Label of the current sort order, passed to setPoiCurrentStatus. It starts as the s7005
	 * label, which matches the default order (nPos 2, SortShop).
	 */
	private String strSortName = "";
	/**
	 * Brand number from the arguments, sent as the last request parameter. It is empty when no
	 * argument was given.
	 */
	private String strBrandNo = "";
	/**
	 * Row index taken from the tapped favourite view's tag. setIsWishShop reuses it when the wish
	 * result arrives, so it must still point at the same row in the same list.
	 */
	private int nValue = 0;
	/**
	 * Selected sort option, 0 to 3, used to tick the matching entry in the sort popup.
	 */
	private int nPos = 2;

	/**
	 * Result of the filter screen. It is null when the filter is at its default, and it is emptied
	 * by a search that finds matches.
	 */
	private ArrayList<CommShopListItem> mArrMallFilter;
	private ArrayList<CommShopListItem> mArrSearchRecommendMall;
	private ArrayList<CommItem> mArrCategory;

	private ShopFilterItem mShopFilterItem;
	private ArrayList<CommShopListItem> mArrRecommendMall;
	private ArrayList<RegionItem> mArrRegion;

	private RecommendMallListAdapter mAdapter;

	public RecommendMallListFragment(){}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof AppCompatActivity)
			mAct = (AppCompatActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mArrRecommendMall = new ArrayList<>();

		Bundle args = getArguments();
		if (args != null) {
			strBrandNo = args.getString("BRAND_NO", "");
			// getParcelableArrayList returns null when the key is absent, so the fallback below
			// keeps the list non-null.
			mArrRecommendMall = args.getParcelableArrayList("MALL_LIST");
			if (mArrRecommendMall == null) mArrRecommendMall = new ArrayList<>();
		}

		// Glide is bound to the activity from onAttach. This works only because onAttach has
		// already run.
		mRequestManager = Glide.with(mAct);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_recommend_mall_list, container, false);

		// 통신 프로그래스바
		mView_Progressbar = v.findViewById(R.id.view_progressbar);

		mRecyclerView = v.findViewById(R.id.recycleView_recommend_mall_list);
		mTv_CurrStatusName = v.findViewById(R.id.tv_custom_current_status_name);
		mTv_ListCnt = v.findViewById(R.id.tv_custom_current_status_list_cnt);
		mTv_Empty = v.findViewById(R.id.tv_custom_empty);
		mClearSearchEditText = v.findViewById(R.id.ClearSearchEditText_recommend_mall);

		v.findViewById(R.id.view_current_status).setVisibility(View.VISIBLE);
		v.findViewById(R.id.btn_custom_bottom_map).setOnClickListener(this);
		strSortName = getString(R.string.s7005);						// 타이틀 정렬 표시

		mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

		mClearSearchEditText.edit_text.setHint(getString(R.string.s7198));
		// Starts the request once the progress bar and list views exist, because loadData and
		// onResponse touch them.
		loadData();

		mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mClearSearchEditText.ib_search.setOnClickListener(this);
		mClearSearchEditText.btn_clear.setOnClickListener(this);
		mClearSearchEditText.edit_text.setOnEditorActionListener(this);
		mClearSearchEditText.edit_text.addTextChangedListener(this);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/** WEB 정보 호출 **/
	private void loadData() {
		// The progress bar is hidden again in onResponse or onFailure, or right away below when
		// there is no connection.
		mView_Progressbar.setVisibility(View.VISIBLE);

		if (NetworkUtils.isConnected(mAct)) {
			// Arguments in order: city, upper-cased language code, city language, latitude,
			// longitude, user number, the constant 1 and the brand number.
			Call<RecommendShopListResponse> call = apiService.getRecommendMallList(
					config.getCityNo(mAct)
					, new AppController().getLangCode(mAct).toUpperCase()
					, config.getCityLang(mAct), config.getLat(mAct), config.getLng(mAct), config.getLoginInfo(mAct).getNo(), 1, strBrandNo );
			call.enqueue(this);
		} else {
			mView_Progressbar.setVisibility(View.GONE);
			ToastHelper.showToast(mAct, getString(R.string.s5143));
		}
	}

	/** 검색 **/
	private void loadSearch(String query) {
		// Always searches the full list, never the filter result. The poi name is compared
		// case-insensitively, but the local name is compared as typed. For example, the query
		// "mall" matches a poi name "Grand MALL".
		if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
			mArrSearchRecommendMall = new ArrayList<CommShopListItem>();
			for (int i = 0; i < mArrRecommendMall.size(); i++) {
				if (mArrRecommendMall.get(i).getPoi_name().toLowerCase().contains(query.toLowerCase())
						|| mArrRecommendMall.get(i).getLocal_poi_name().contains(query)) {
					mArrSearchRecommendMall.add(mArrRecommendMall.get(i));
				}
			}
			// When something matches, the filter result is emptied so that later lookups fall
			// through to the search results. When nothing matches, the filter is kept and an empty
			// list is shown.
			if (mArrSearchRecommendMall.size() > 0) {
				if (mArrMallFilter != null && mArrMallFilter.size() > 0)
					mArrMallFilter.clear();
			}
			initList(mArrSearchRecommendMall);
		}
	}

	// 카테고리 목록 생성 (중복 제외)
	private void setCategory() {
		if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
			mArrCategory = new ArrayList<>();
			for (int i = 0; i < mArrRecommendMall.size(); i++) {
				CommShopListItem commShopListItem = mArrRecommendMall.get(i);
				if (!commShopListItem.getCategory_name().equals("")) {
					if (i != 0) {
						boolean isAccept = true;
						for (int j = 0; j < mArrCategory.size(); j++) {
							if (mArrCategory.get(j).getNo().equals(commShopListItem.getCategory_md_no())) {
								isAccept = false;
								break;
							}
						}
						if (isAccept)
							mArrCategory.add(new CommItem(commShopListItem.getCategory_md_no(), commShopListItem.getCategory_name()));
					} else {
						mArrCategory.add(new CommItem(commShopListItem.getCategory_md_no(), commShopListItem.getCategory_name()));
					}
				}
			}
		}
	}

	/**
	 * Creates a new adapter over loadList on every call, so the adapter shares that list with the
	 * fragment. The count text and status header are refreshed even when the list is empty.
	 */
	private void initList(ArrayList<CommShopListItem> loadList) {
		mTv_ListCnt.setText(String.valueOf(String.valueOf(loadList.size())));
		setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);
		if (loadList.size() > 0) {

			mRecyclerView.setVisibility(View.VISIBLE);
			mTv_Empty.setVisibility(View.GONE);
			mAdapter = new RecommendMallListAdapter(mAct, R.layout.row_recommend_mall_list, loadList, false, mRequestManager);
			mRecyclerView.setAdapter(mAdapter);
		} else {
			mTv_Empty.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}
	}

	// 상점 정렬
	private void setSortShopList(Comparator<CommShopListItem> cmp) {
		if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
			Collections.sort(mArrMallFilter, cmp);          // 상점 정렬
		} else if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
			Collections.sort(mArrRecommendMall, cmp);       // 상점 정렬

		}
	}

	/**
	 * Called with the index picked in the sort popup. An index outside 0 to 3 leaves the order
	 * unchanged but still takes the new label. Search results are cleared, so the sorted filter
	 * result or full list is shown.
	 */
	public void onPopupWindowClick(CommItem commItem, int nPos) {
		this.nPos = nPos;
		switch (nPos) {
			case 0:    // 가까운 순으로 정렬
				setSortShopList(new SortDistance());
				break;
			case 1:    // 평점 순으로 정렬
				setSortShopList(new SortShopRank());
				break;
			case 2:    // 기본 순으로 정렬 (추천 순)
				setSortShopList(new SortShop());
				break;
			case 3:    // 상점 이름 순으로 정렬
				setSortShopList(new SortShopName());
				break;
		}
		strSortName = commItem.getName();
		if (mArrSearchRecommendMall != null) mArrSearchRecommendMall.clear();
		if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
			initList(mArrMallFilter);
		} else if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
			initList(mArrRecommendMall);
		}
	}

	/**
	 * Opens the map screen with the given shops. TYPE 120 and the title from s917 are passed as
	 * extras for that screen.
	 */
	private void goCustomMallMap(ArrayList<CommShopListItem> loadList) {
		Intent intent = new Intent(mAct, CustomShopMap.class);
		intent.putExtra("NAME", getString(R.string.s917));
		intent.putExtra("TYPE", 120);
		intent.putExtra("SHOP_LIST", loadList);
		startActivity(intent);
	}

	// 만들어진 이벤트 리스너에 실제로 기능 구현
	public void onClickHandler(View v) {
		switch (v.getId()) {
			case R.id.ll_recommend_mall_list_tour_favor:
				// The tag holds the row index within the list on screen. The same filter, search,
				// full priority is used here to find the shop, so the index matches the displayed
				// row.
				nValue = (int) v.getTag();
				if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
					setWishMall(mArrMallFilter.get(nValue));
				} else if (!TypeHelper.isNullOrEmpty(mArrSearchRecommendMall)) {
					setWishMall(mArrSearchRecommendMall.get(nValue));
				} else if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
					setWishMall(mArrRecommendMall.get(nValue));
				}
				break;
			case R.id.ll_custom_filter_sort:    // 정렬
				// Each entry is flagged as selected when it equals the current nPos. Their order
				// must match the cases in onPopupWindowClick.
				ArrayList<CommItem> arrCategory = new ArrayList<>();
				arrCategory.add(new CommItem("", getString(R.string.s6688), nPos == 0));
				arrCategory.add(new CommItem("", getString(R.string.s6976), nPos == 1));
				arrCategory.add(new CommItem("", getString(R.string.s7005), nPos == 2));
				arrCategory.add(new CommItem("", getString(R.string.s1874), nPos == 3));
				setPopupWindow(mAct, v, arrCategory);
				break;
			case R.id.ll_custom_filter_filter:    // 필터
				Intent intent = new Intent(mAct, ShopFilter.class);
				intent.putExtra("REGION_LIST", mArrRegion);
				intent.putExtra("CATEGORY_LIST", mArrCategory);
				intent.putExtra("SHOP_FILTER", mShopFilterItem);
				intent.putExtra("SHOP_FILTER_SET", "56242:56243:56235:56246");
				// Request code 20 is matched in onActivityResult.
				startActivityForResult(intent, 20);
				mAct.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				break;
		}
	}

	// 버튼 클릭
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_custom_bottom_map:        // 지도보기
				// The map shows the filter result or the full list. Search results are not used
				// here.
				if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
					goCustomMallMap(mArrMallFilter);
				} else if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
					goCustomMallMap(mArrRecommendMall);
				}
				break;
			case R.id.ib_search:        // 돋보기 검색 버튼
				KeyboardHelper.hideKeyboard(mAct, v);
				loadSearch(mClearSearchEditText.getCustomText());
				break;
			case R.id.btn_clear:    // 입력 클리어
				mClearSearchEditText.textClear();
				// Clearing the search restores the filter result if it has items, otherwise the
				// full list. The text watcher below does the same when the text becomes empty.
				if (mArrSearchRecommendMall != null) mArrSearchRecommendMall.clear();
				if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
					initList(mArrMallFilter);
				} else {
					initList(mArrRecommendMall);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is read without a null check, so this assumes the filter screen always returns an
		// intent.
		if (requestCode == 20) {        // 필터설정 후
			mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");
			if (mShopFilterItem != null) {
				// These values count as the unfiltered default: region "1", distance 0, no
				// tax-free or payment option set to "1", coupon-all "1" and no category. Matching
				// all of them drops the filter and shows the full list.
				if (mShopFilterItem.getStrRegionNo().equals("1")
						&& mShopFilterItem.getdDistance() == 0.0
						&& !(mShopFilterItem.getStrUseTaxFree().equals("1"))
						&& !(mShopFilterItem.getStrUseCard().equals("1"))
						&& !(mShopFilterItem.getStrUseUnionPay().equals("1"))
						&& !mShopFilterItem.getStrUseAliPay().equals("1")
						&& !mShopFilterItem.getStrUseWeChatPay().equals("1")
						&& mShopFilterItem.getStrCouponAllShop().equals("1")
						&& mShopFilterItem.getStrCategoryNo().length() == 0) {
					mArrMallFilter = null;
					if (mArrSearchRecommendMall != null) mArrSearchRecommendMall.clear();
					initList(mArrRecommendMall);
				} else {
					mArrMallFilter = new ArrayList<>();
					// Builds a new filtered list from the full list and the chosen filter, then
					// discards any search results so the filter result is what is shown.
					mArrMallFilter = ShopFilterResult.setShopFilterResult2(mArrMallFilter, mArrRecommendMall, mShopFilterItem);
					if (!TypeHelper.isNullOrEmpty(mArrSearchRecommendMall)) {
						mArrSearchRecommendMall.clear();
					}
					initList(mArrMallFilter);
				}
			}
		}
	}

	@Override
	public void onResponse(Call<RecommendShopListResponse> call, Response<RecommendShopListResponse> response) {
		mView_Progressbar.setVisibility(View.GONE);
		// Reset first, so the filter screen gets an empty region list when the call is
		// unsuccessful or the body is null.
		mArrRegion = new ArrayList<>();
		if (response.isSuccessful()) {
			RecommendShopListResponse recommendShopListResponse = response.body();
			if (recommendShopListResponse != null) {
				mArrRegion = recommendShopListResponse.getRegion_list();
				// Replaces any list passed in the arguments. Categories are then derived from it
				// and it is put in the default order before display.
				mArrRecommendMall = recommendShopListResponse.getShop_list();
				setCategory();
				setSortShopList(new SortShop());    // 기본적으로 추천 순으로 정렬
				initList(mArrRecommendMall);
			}
		}
	}

	@Override
	public void onFailure(Call<RecommendShopListResponse> call, Throwable t) {
		mView_Progressbar.setVisibility(View.GONE);
		t.printStackTrace();
		Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Toggles the flag of the row at nValue. An isWish of "1" sets is_tour_shop to "0", and any
	 * other value sets it to "1".
	 */
	@Override
	public void setIsWishShop(ArrayList<CommShopListItem> commShopListItems, String isWish) {
		if (isWish.equals("1")) {
			commShopListItems.get(nValue).setIs_tour_shop("0");
		} else {
			commShopListItems.get(nValue).setIs_tour_shop("1");
		}
	}

	@Override
	public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String isWish) {
		super.onCustomResponse(call, response);
		mView_Progressbar.setVisibility(View.GONE);
		if (response.isSuccessful()) {
			CodeItem result = response.body();
			if (result != null) {
				// Only code "200" changes the row. The list is picked with the same priority as
				// onClickHandler, so nValue points at the row that was tapped.
				if (result.getCode().equals("200")) {
					if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
						setIsWishShop(mArrMallFilter, isWish);
					} else if (!TypeHelper.isNullOrEmpty(mArrSearchRecommendMall)) {
						setIsWishShop(mArrSearchRecommendMall, isWish);
					} else if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
						setIsWishShop(mArrRecommendMall, isWish);
					}
					// The adapter holds the same list object that initList gave it, so notifying
					// it redraws the toggled row.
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

	// 키보드 검색 버튼
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			KeyboardHelper.hideKeyboard(mAct, v);
			loadSearch(mClearSearchEditText.getCustomText());
		}

		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs after the search.
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button is shown only while there is text. Emptying the field also drops search
		// results and restores the filter result or full list, as the clear button does.
		if (s.length() > 0) {
			mClearSearchEditText.btn_clear.setVisibility(View.VISIBLE);
		} else {
			mClearSearchEditText.btn_clear.setVisibility(View.INVISIBLE);
			if (mArrSearchRecommendMall != null) mArrSearchRecommendMall.clear();
			if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
				initList(mArrMallFilter);
			} else {
				initList(mArrRecommendMall);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
