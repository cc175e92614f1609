/*
 * Fetches the public coupons for the user's language, city and login over Retrofit, shows them in
 * a list, and lets the user re-sort them, filter them by category and toggle favorites. onResponse
 * fills two shared lists, the general coupons and the recommended ones. It marks general items
 * with recomm_yn "0", sorts them by hit, inserts the recommended items at the front marked "1",
 * derives the category list and hands both lists to a fresh adapter. Sort popup choices and the
 * category screen's result rebuild that combined list or a filtered copy of it, and a non-empty
 * filtered copy takes precedence over the full list. A favorite click stores the row index and
 * which list it came from, so the later favorite callback can flip the flag on the same item.
 */
package com.seldafen.surf.coupon;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.app.common.SortCouponHit;
import com.seldafen.surf.app.common.SortExpirationDate;
import com.seldafen.surf.app.common.SortRecommCoupon;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.DividerItemDecoration;
import com.seldafen.surf.coupon.adapter.CustomCouponListAdapter;
import com.seldafen.surf.coupon.adapter.item.CouponListResponse;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.CategoryList;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own Retrofit callback for the coupon list request and as the listener for the sort
 * popup.
 */
public class CustomCouponList extends BaseActivity implements OnPopupWindowClickListener, Callback<CouponListResponse>
{
    private CustomCouponListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private RequestManager mRequestManager;

    private TextView mTv_Tab_1, mTv_Tab_2;
    /**
     * Chosen sort option: 0 for hit order, 1 for expiration order. It marks the selected entry
     * when the popup is reopened.
     */
    private int nPos = 0;
    /**
     * Row index read from the tag of the last favorite view clicked; onCustomResponse uses it to
     * find the coupon whose wish flag to flip.
     */
    private int nValue = 0;
    /**
     * True when the last favorite click came from a recommended row, so the favorite callback
     * looks in the recommended lists instead of the general ones.
     */
    private boolean isRecommendCoupon = false;

    private View mView_Progressbar;

    private ArrayList<CouponListItem> mArrCoupon;               // 쿠폰 LIST
    /**
     * Rebuilt on each category choice and cleared when "1" is chosen; while null or empty, callers
     * fall back to the full list.
     */
    private ArrayList<CouponListItem> mArrCouponSortType;       // 카테고리 필터링 쿠폰
    private ArrayList<CouponListItem> mArrRecommendCoupon;      // 추천 쿠폰 LIST
    /**
     * Same rule as the filtered general list: null or empty means the full recommended list is
     * used.
     */
    private ArrayList<CouponListItem> mArrRecommendCouponSortType;  // 필터링 추천 쿠폰
    private ArrayList<CommItem> mArrGoodsCategory;              // 카테고리 LIST
    /**
     * Category number returned by the category screen, where "1" means all categories; it stays
     * null until a choice is made.
     */
    private String mStrCategory_md_no;                          // 카테고리 선택한 값

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The status bar color is set only on API 21 and above, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_coupon_list);
        initToolbar4(0);
        setToolbarTitle(R.string.s4947);
        initView();
        setTabTitle(R.string.s259, R.string.s6888);
        loadData();
    }

    @Override
    protected void setTabTitle(int nTitle_1, int nTitle_2)
    {
        mTv_Tab_1 = (TextView)findViewById(R.id.textView_coupon_list_popup_doller_popular);//인기순
        mTv_Tab_2 = (TextView)findViewById(R.id.textView_coupon_list_popup_doller_time);//전체
        mTv_Tab_1.setText(nTitle_1);
        mTv_Tab_2.setText(nTitle_2);
    }

    private void initView()
    {
        mRequestManager = Glide.with(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_coupon_list);
        mView_Progressbar = findViewById(R.id.view_coupon_list_progressbar);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void loadData()
    {
        // Without a connection no request is made, so the coupon lists stay null and sort popup
        // choices are ignored.
        if (NetworkUtils.isConnected(this))
        {
            // retrofit and config come from BaseActivity; passing this activity as the callback
            // routes the result to onResponse or onFailure below.
            APIService service = retrofit.create(APIService.class);
            Call<CouponListResponse> call = service.getPublicCouponList(new AppController().getLangCode(this).toUpperCase()
                    , config.getCityNo(this), config.getLoginInfo(this).getNo());
            call.enqueue(this);
        }
        else
        {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 서버에서 받은 쿠폰을 카테고리별로 나누어 주기
     */
    private void setCategory()
    {
        // Builds the category list in first-seen order, one entry per distinct category name; for
        // names A, B, A the result is [A, B]. The first coupon's category is added without a
        // check, and an empty coupon list leaves the category list empty. Duplicates are found by
        // name, but each entry keeps the number of the coupon that first introduced that name.
        mArrGoodsCategory = new ArrayList<>();
        for (int i = 0; i < mArrCoupon.size(); i++)
        {
            CouponListItem couponItem = mArrCoupon.get(i);
            if (i != 0)
            {
                // Stays true only if no existing entry has the same name; a match sets it false
                // and ends the scan.
                boolean isAddCategory = false;
                for (int j = 0; j < mArrGoodsCategory.size(); j++)
                {
                    if (!mArrGoodsCategory.get(j).getName().equals(couponItem.getCategory_name()))
                        isAddCategory = true;
                    else
                    {
                        isAddCategory = false;
                        break;
                    }
                }
                if (isAddCategory)
                    mArrGoodsCategory.add(new CommItem(couponItem.getCategory_no(), couponItem.getCategory_name()));
            }
            else
                mArrGoodsCategory.add(new CommItem(couponItem.getCategory_no(), couponItem.getCategory_name()));
        }
    }

    /**
     * 카테고리별로 나누어진 쿠폰
     * @param category_md_no
     */
    private void setCouponCategory(String category_md_no)
    {
        // Does nothing when no coupons were loaded; the value "1" stands for all categories and
        // shows the full lists unchanged.
        if (mArrCoupon.size() > 0)
        {
            if (!category_md_no.equals("1"))
            {
                // Keeps coupons whose category number equals the chosen one in the combined list's
                // order, so recommended items at its front come first.
                mArrCouponSortType = new ArrayList<>();
                for (int i = 0; i < mArrCoupon.size(); i++)
                {
                    if (category_md_no.equals(mArrCoupon.get(i).getCategory_no()))
                        mArrCouponSortType.add(mArrCoupon.get(i));
                }

                // The recommended subset is taken before the sort below, so it keeps the combined
                // list's order rather than the SortRecommCoupon order.
                mArrRecommendCouponSortType = new ArrayList<>();
                for (int i = 0; i < mArrCouponSortType.size(); i++)
                {
                    if (mArrCouponSortType.get(i).getRecomm_yn().equals("1"))
                        mArrRecommendCouponSortType.add(mArrCouponSortType.get(i));
                }

                if (mArrCouponSortType != null)
                {
                    if (mArrCouponSortType.size() > 0)
                        Collections.sort(mArrCouponSortType, new SortRecommCoupon());
                }

                initList(mArrRecommendCouponSortType, mArrCouponSortType);
            }
            else
                initList(mArrRecommendCoupon, mArrCoupon);
        }
    }

    private void initList(ArrayList<CouponListItem> arrItemRecommShop, ArrayList<CouponListItem> arrItemShop)
    {
        // A new adapter is built on every call instead of updating the old one; nothing changes
        // when the general list is null.
        if (arrItemShop != null)
        {
            mAdapter = new CustomCouponListAdapter(this, R.layout.row_custom_coupon_list, arrItemRecommShop, arrItemShop, true, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void onClickHandler(View v)
    {
        switch (v.getId())
        {

            //인기순
            case R.id.linearLayout_coupon_list_popup_doller_popular:
                // Option ids "0" and "1" match the positions handled in onPopupWindowClick, and
                // the entry equal to nPos is shown as selected.
                ArrayList<CommItem> arrItemPopular = new ArrayList<>();
                arrItemPopular.add(new CommItem("0", getString(R.string.s4629), nPos == 0));
                arrItemPopular.add(new CommItem("1", getString(R.string.s6889), nPos == 1));
                setPopupWindow(this, v, arrItemPopular);
                break;

            //전체쿠폰
            case R.id.linearLayout_coupon_list_popup_doller_category:
                // Request code 10 is the one onActivityResult checks; the current categories and
                // selection are passed along so the category screen can show them.
                Intent intent = new Intent(this, CategoryList.class);
                intent.putExtra("TITLE", getString(R.string.s6888)); //제목
                intent.putExtra("CATEGORY", mArrGoodsCategory);                       //데이터
                intent.putExtra("CATEGORY_NO", mStrCategory_md_no);                   //선택된 no값
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                break;

            // 쿠폰 즐겨찾기
            case R.id.ll_coupon_list_favor:
                // The favorite view must carry an Integer tag holding its row index, or the cast
                // fails. The index points into the filtered list when that list has items and into
                // the full list otherwise, the same choice onCustomResponse makes.
                nValue = (int) v.getTag();
                isRecommendCoupon = false;
                // 정렬된 쿠폰이 있을때
                if (mArrCouponSortType != null)
                {
                    if (mArrCouponSortType.size() > 0)
                        setWishCoupon(mArrCouponSortType.get(nValue));
                    else
                        setWishCoupon(mArrCoupon.get(nValue));
                }
                else
                {
                    setWishCoupon(mArrCoupon.get(nValue));
                }
                break;

            case R.id.ll_recommend_coupon_list_tour_favor_1:
            case R.id.ll_recommend_coupon_list_tour_favor_2:

                //쿠폰 즐겨찾기
                nValue = (int) v.getTag();
                // Recommended rows index into the recommended lists, filtered first when
                // non-empty, with the same fallback as general rows.
                isRecommendCoupon = true;
                //추천목록이 있을때
                if (mArrRecommendCouponSortType != null)
                {
                    //리스트가 있을때
                    if (mArrRecommendCouponSortType.size() > 0)
                        setWishCoupon(mArrRecommendCouponSortType.get(nValue));
                    else
                        setWishCoupon(mArrRecommendCoupon.get(nValue));
                }
                //없을때
                else
                    setWishCoupon(mArrRecommendCoupon.get(nValue));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with data is handled; a result without data leaves the current list
        // and tab text untouched.
        if (requestCode == 10 && data != null)
        {
            // 카테고리에서 넘어온 값
            mStrCategory_md_no = data.getStringExtra("CATEGORY_MD_NO");
            String strCategory_md_name = data.getStringExtra("CATEGORY_MD_NAME");
            if (!TextUtils.isEmpty(strCategory_md_name))
                mTv_Tab_2.setText(strCategory_md_name);
            if (!TextUtils.isEmpty(mStrCategory_md_no))
            {
                // Clearing the filtered lists instead of nulling them is enough to restore the
                // full view, because every reader checks size as well as null.
                if (mStrCategory_md_no.equals("1"))
                {
                    if (mArrCouponSortType != null)
                        mArrCouponSortType.clear();
                    if (mArrRecommendCouponSortType != null)
                        mArrRecommendCouponSortType.clear();
                    initList(mArrRecommendCoupon, mArrCoupon);
                }
                else
                    setCouponCategory(mStrCategory_md_no);
            }
        }
    }

    @Override
    public void onPopupWindowClick(MenuPanItem menu, int stockPosition, int position)
    {

    }

    @Override
    public void onPopupWindowClick(CommItem data, int position, int i1)
    {

    }

    @Override
    public void onPopupWindowClick(CommItem data, int position)
    {
        // Returns early while the coupon request is pending or after it failed, when the list is
        // still null.
        if (mArrCoupon == null)
            return;
        this.nPos = position;
        switch (position)
        {
            //인기순
            case 0:
                mTv_Tab_1.setText(R.string.s4629);
                //추천쿠폰 삭제
                for (int i = 0; i < mArrCoupon.size(); i++)
                {
                    // Strips the recommended items that were inserted at the front; i-- re-checks
                    // the index the next item shifted into after removal.
                    if (mArrCoupon.get(i).getRecomm_yn().equals("1"))
                    {
                        mArrCoupon.remove(i);
                        i--;
                    }
                }

                //인기순 쿠폰 정렬
                if (mArrCoupon != null)
                {
                    if (mArrCoupon.size() > 0)
                        Collections.sort(mArrCoupon, new SortCouponHit());
                }

                // 추천쿠폰 넣기
                if (mArrRecommendCoupon.size() > 0)
                {
                    // Puts the recommended items back at the front in server order; for [R1, R2,
                    // C3, C4], if C4 ranks above C3 by hits, the result is [R1, R2, C4, C3].
                    for (int i = 0; i < mArrRecommendCoupon.size(); i++)
                    {
                        mArrCoupon.add(i, mArrRecommendCoupon.get(i));
                        mArrCoupon.get(i).setRecomm_yn("1");
                    }
                }
                // An active category filter is rebuilt from the re-sorted list so the filtered
                // view follows the new order.
                if (!TextUtils.isEmpty(mStrCategory_md_no))
                    setCouponCategory(mStrCategory_md_no);
                else
                    initList(mArrRecommendCoupon, mArrCoupon);
                break;
            //만기일순
            case 1:
                mTv_Tab_1.setText(R.string.s6889);//만기일순
                //추천쿠폰 삭제
                for (int i = 0; i < mArrCoupon.size(); i++)
                {
                    // Same steps as the hit order case, but the general coupons are sorted by
                    // expiration date.
                    if (mArrCoupon.get(i).getRecomm_yn().equals("1"))
                    {
                        mArrCoupon.remove(i);
                        i--;
                    }
                }

                //만기일순 쿠폰 정렬
                if (mArrCoupon != null)
                {
                    if (mArrCoupon.size() > 0)
                        Collections.sort(mArrCoupon, new SortExpirationDate());
                }

                // 추천쿠폰 넣기
                if (mArrRecommendCoupon.size() > 0)
                {
                    for (int i = 0; i < mArrRecommendCoupon.size(); i++)
                    {
                        mArrCoupon.add(i, mArrRecommendCoupon.get(i));
                        mArrCoupon.get(i).setRecomm_yn("1");
                    }
                }
                if (!TextUtils.isEmpty(mStrCategory_md_no))
                    setCouponCategory(mStrCategory_md_no);
                else
                    initList(mArrRecommendCoupon, mArrCoupon);
                break;
        }
    }

    private void setIsWishCoupon(ArrayList<CouponListItem> arrCouponList, String isCheck)
    {
        // Flips the wish flag of the item at nValue: "1" becomes "0", and any other value becomes
        // "1".
        if (isCheck.equals("1"))
        {
            arrCouponList.get(nValue).setIs_wish_coupon("0");
        }
        else
        {
            arrCouponList.get(nValue).setIs_wish_coupon("1");
        }
    }

    /**
     * 쿠폰 즐겨찾기 등록 콜백
     *
     * @param call
     * @param response
     * @param isCheck
     */
    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String isCheck)
    {
        super.onCustomResponse(call, response);
        if (response.isSuccessful())
        {
            // Picks the list by the same rule as onClickHandler, so nValue points at the clicked
            // coupon as long as the lists did not change between the click and this callback.
            if (isRecommendCoupon)
            {
                //정렬된 쿠폰이 있을때
                if (mArrRecommendCouponSortType != null)
                {
                    // 정렬된 쿠폰이 있을때
                    if (mArrRecommendCouponSortType.size() > 0)
                        setIsWishCoupon(mArrRecommendCouponSortType, isCheck);
                    else
                        setIsWishCoupon(mArrRecommendCoupon, isCheck);
                }
                else
                    setIsWishCoupon(mArrRecommendCoupon, isCheck);

            }
            else
            {
                //정렬된 쿠폰이 있을때
                if (mArrCouponSortType != null)
                {
                    // 정렬된 쿠폰이 있을때
                    if (mArrCouponSortType.size() > 0)
                        setIsWishCoupon(mArrCouponSortType, isCheck);
                    else
                        setIsWishCoupon(mArrCoupon, isCheck);
                }
                else
                    setIsWishCoupon(mArrCoupon, isCheck);
            }
            // Runs only on a successful response; otherwise no flag changes and the list is not
            // refreshed.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCustomFailure(Call<CodeItem> call, Throwable t)
    {
        super.onCustomFailure(call, t);
        // A failed favorite request only logs the error, so the wish flag stays as it was.
        t.printStackTrace();
    }

    /**
     * 쿠폰 목록 콜백
     *
     * @param call
     * @param response
     */
    @Override
    public void onResponse(Call<CouponListResponse> call, Response<CouponListResponse> response)
    {
        // Both lists are reset to empty first, so an unsuccessful response or empty body leaves
        // them empty rather than null, and no adapter is set.
        mView_Progressbar.setVisibility(View.GONE);
        mArrRecommendCoupon = new ArrayList<>();
        mArrCoupon = new ArrayList<>();
        CouponListResponse couponResponse;
        if (response.isSuccessful())
        {
            couponResponse = response.body();
            if (couponResponse != null)
            {
                mArrRecommendCoupon = couponResponse.getRecomm_list();  //추천쿠폰
                mArrCoupon = couponResponse.getList();              //일반쿠폰

                if (mArrCoupon.size() > 0)
                {
                    // Every general coupon is marked "0" so the sort handlers can later strip only
                    // the recommended items marked "1"; the hit sort that follows matches the
                    // initial nPos of 0.
                    for (int i = 0; i < mArrCoupon.size(); i++)
                        mArrCoupon.get(i).setRecomm_yn("0");    //추천 해제

                    //인기순 쿠폰 정렬
                    Collections.sort(mArrCoupon, new SortCouponHit());
                }

                // 추천 쿠폰 넣기
                if (mArrRecommendCoupon.size() > 0)
                {
                    // Inserting at index i keeps the recommended items at the front in server
                    // order. setCategory runs after this insertion, so the categories of
                    // recommended coupons are included too.
                    for (int i = 0; i < mArrRecommendCoupon.size(); i++)
                    {
                        mArrCoupon.add(i, mArrRecommendCoupon.get(i));
                        mArrCoupon.get(i).setRecomm_yn("1");
                    }
                }

                //카테고리 코드 가져오기
                setCategory();

                //화면 설정
                initList(mArrRecommendCoupon, mArrCoupon);
            }
        }
    }

    /**
     * 쿠폰 목록 에러
     *
     * @param call
     * @param t
     */
    @Override
    public void onFailure(Call<CouponListResponse> call, Throwable t)
    {
        // mArrCoupon stays null after a failure, so later sort popup choices are ignored.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
