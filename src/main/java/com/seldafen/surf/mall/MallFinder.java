/*
 * Lets the user collect brands and then look up the malls that carry them. Typing a keyword and
 * searching opens SearchBrandList for a result with request code 230, passing the current
 * selection. The list it sends back replaces mArrSearchBrandList and is shown in the RecyclerView.
 * Tapping a row keeps its position in nPos and asks for confirmation through a CDialog, whose
 * answer in onDialogClick removes that row. The search-mall button joins the owner numbers of the
 * selection into one comma-separated extra for SearchBrandMallList.
 */
package com.seldafen.surf.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.mall.adapter.MallFinderAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class MallFinder extends BaseActivity implements TextView.OnEditorActionListener,
                                                        CDialog.CDialogListener,
                                                        View.OnClickListener{
    //Layout
    private RecyclerView mRecyclerView;
    /**
     * Created in initList only when the list is non-empty; a row tap, and so the notify call in
     * onDialogClick, can only happen after that.
     */
    private MallFinderAdapter mAdapter;
    private View mView_Progressbar;
    private LinearLayout mLl_Empty;
    private ClearSearchEditText mClearSearchEditText;
    private ImageButton mIb_ShopSearch;
    private Button mBtn_SearchMall;

    //Image Load
    private RequestManager mRequestManager;

    //List & Size
    private ArrayList<CommShopListItem> mArrSearchBrandList;

    //RequestData
    private int nPos = 0;

    //Item Touch
    private RecyclerViewOnItemClickListener mItemTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar;
        // the translucent flag is set together with the flag that lets the window draw the bar
        // background.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_mall_finder);

        initToolbar4(0);

        setToolbarTitle("Mall Finder");

        initView();
    }

    private void initView(){
        mRequestManager = Glide.with(this);

        mArrSearchBrandList = new ArrayList<CommShopListItem>();

        mRecyclerView = (RecyclerView)findViewById(R.id.recycleView_mall_finder);
        mView_Progressbar = (View)findViewById(R.id.progressbar_shop_map);
        mLl_Empty = (LinearLayout)findViewById(R.id.ll_search_mall_finder_empty);
        mClearSearchEditText = (ClearSearchEditText)findViewById(R.id.ClearSearchEdittext_mall_finder);
        mBtn_SearchMall = (Button)findViewById(R.id.btn_mall_finder_search_mall);

        // A grid with a span count of 1 lays the brands out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // The search IME action makes the keyboard's action key arrive in onEditorAction as
        // IME_ACTION_SEARCH, which follows the same path as the search icon.
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setHint(getString(R.string.s4839));
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);

        mBtn_SearchMall.setOnClickListener(this);
    }

    /**
     * Shows either the selected brands or the empty view. The list given to the adapter is the
     * caller's own list object, which is mArrSearchBrandList in the only call, so removals in
     * onDialogClick act on the list the adapter was built with.
     */
    private void initList(ArrayList<CommShopListItem> arrList){
        if(arrList.size() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mLl_Empty.setVisibility(View.GONE);

            mAdapter = new MallFinderAdapter(MallFinder.this,
                                             R.layout.row_brand_list,
                                             arrList,
                                             mRequestManager);
            mRecyclerView.setAdapter(mAdapter);

            // Each call adds a fresh touch listener, so the previous one is removed first;
            // otherwise one tap would run every listener added so far and open one dialog per
            // listener.
            if(mItemTouchListener != null)
                mRecyclerView.removeOnItemTouchListener(mItemTouchListener);

            mItemTouchListener = new RecyclerViewOnItemClickListener(this, mRecyclerView,
                    new RecyclerViewOnItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //삭제
                            nPos = position;
                            // The tapped position is kept in nPos because the dialog answers later
                            // in onDialogClick, which has no position of its own; the tag names
                            // the dialog in the fragment manager.
                            CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s240),
                                                getString(R.string.s4837)).show(getSupportFragmentManager(),
                                                                                "BRAND_DELETE");
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
            mRecyclerView.addOnItemTouchListener(mItemTouchListener);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            mLl_Empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_mall_finder_search_mall:
                // Each owner number is followed by a comma, e.g. owner numbers 12 and 34 give
                // "12,34,", and the last comma is cut off in the putExtra below so "12,34" is
                // sent.
                String strBrandNoList = "";

                for(int i=0;i<mArrSearchBrandList.size();i++){
                    strBrandNoList += mArrSearchBrandList.get(i).getOwner_no() + ",";
                }

                // An empty selection gives an empty string; returning here also keeps substring
                // from being called with an end index of -1.
                if(TextUtils.isEmpty(strBrandNoList)){
                    Toast.makeText(MallFinder.this, getString(R.string.s4839),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(MallFinder.this, SearchBrandMallList.class);
                intent.putExtra("BRAND_NO",
                        strBrandNoList.substring(0, strBrandNoList.length()-1));
                startActivity(intent);

                break;

            case R.id.ib_search_clear:
                mClearSearchEditText.textClear();
                break;

            case R.id.ib_search_search:
                // Once five brands are selected, no further search is opened; the keyboard is
                // hidden and a toast is shown instead. onEditorAction applies the same check.
                if(mArrSearchBrandList.size() == 5){
                    KeyboardHelper.hideKeyboard(MallFinder.this, v);
                    Toast.makeText(MallFinder.this, getString(R.string.s7194), Toast.LENGTH_SHORT).show();
                }else{
                    goSearchBrandList(v);
                }

                break;
        }
    }

    /**
     * Starts the brand search with the typed keyword and the current selection; the result comes
     * back to onActivityResult under request code 230, which has to match the case there.
     */
    private void goSearchBrandList(View v){
        KeyboardHelper.hideKeyboard(MallFinder.this, v);

        Intent intent = new Intent(MallFinder.this, SearchBrandList.class);
        intent.putExtra("KEYWORD",
                mClearSearchEditText.getCustomText());
        intent.putExtra("BRAND_LIST", mArrSearchBrandList);
        startActivityForResult(intent, 230);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){
            case 230:
                // No result data when the search screen is left without a selection
                if(data == null)
                    break;

                //Brand List
                ArrayList<CommShopListItem> mArrBrandList = data.getParcelableArrayListExtra("BRAND_LIST");

                // A returned list replaces the whole selection rather than adding to it, and the
                // search text is cleared so the field is empty for the next search.
                if(mArrBrandList != null){
                    mClearSearchEditText.textClear();

                    mArrSearchBrandList = new ArrayList<CommShopListItem>();
                    mArrSearchBrandList = mArrBrandList;
                    initList(mArrSearchBrandList);
                }

                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch(actionId){
            case EditorInfo.IME_ACTION_SEARCH:
                if(mArrSearchBrandList.size() == 5){
                    KeyboardHelper.hideKeyboard(MallFinder.this, v);
                    Toast.makeText(MallFinder.this, getString(R.string.s7194), Toast.LENGTH_SHORT).show();
                }else{
                    goSearchBrandList(v);
                }

                break;
        }

        // Returning false leaves the event unconsumed, so the editor's default handling for the
        // action still runs.
        return false;
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialogReturnItem returnItem = ((CDialog)dialog).getReturn();

        // Only the text dialog opened from a row tap is handled, and only an answer of "1" removes
        // the row at nPos; any other answer keeps the list as it is.
        if (returnItem.getFlag() == CDialog.Flag.FLAG_TEXT2) {
            if(returnItem.getNo().equals("1")){
                mArrSearchBrandList.remove(nPos);
                mAdapter.notifyDataSetChanged();

                // Removing the last brand switches back to the empty view, matching what initList
                // shows for an empty list.
                if(mArrSearchBrandList.size() == 0){
                    mRecyclerView.setVisibility(View.GONE);
                    mLl_Empty.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
