/*
 * Groups a shop list passed in the fragment arguments by the first character of each shop's sort
 * name, for one of three tabs, and shows the groups in a RecyclerView. onCreate copies the list
 * while dropping shops whose number repeats. onCreateView wires the tabs and calls makeData, which
 * builds the initial-sound lists and shows tab 0. Each tab click re-sorts that shared deduplicated
 * list in place with the tab's comparator. It then rebuilds one group per initial sound and hands
 * both lists, with isPart, to a new InitialShopListAdapter2.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortShopSortNameEn;
import com.seldafen.surf.app.common.SortShopSortNameJp;
import com.seldafen.surf.app.common.SortShopSortNameKr;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.fragment.adapter.InitialShopListAdapter2;
import com.seldafen.surf.mall.adapter.item.InitialShopListItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.helper.HangulHelper;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.Collections;

public class InitialSearchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only in onAttach when the context is an AppCompatActivity; makeData, changeTab and the
     * adapter all use it.
     */
    private AppCompatActivity mAct;

    private ArrayList<CommShopListItem> mArrShopList;
    /**
     * Deduplicated copy of mArrShopList that keeps the first shop for each number; it is re-sorted
     * in place on every tab switch.
     */
    private ArrayList<CommShopListItem> mArrSortShopList;
    /**
     * One entry per initial sound of the current tab, in the same order as that tab's CommItem
     * list; it is replaced on every rebuild.
     */
    private ArrayList<InitialShopListItem> mArrInitialShopList;

    private ArrayList<CommItem> mArrInitialSoundEn;
    private ArrayList<CommItem> mArrInitialSoundJp;
    private ArrayList<CommItem> mArrInitialSoundKr;

    private RecyclerView mRecyclerView;

    private LinearLayout mLl_InitialSoundAdd;
    /**
     * Index 0, 1 and 2 of these three arrays match the id arrays below and the tags read in
     * onClick.
     */
    private LinearLayout[] mLl_InitialSearchTab = new LinearLayout[3];
    private View[] mView_InitialSearchIndicator = new View[3];
    private TextView[] mTv_InitialSearch = new TextView[3];

    private InitialShopListAdapter2 mAdapter2;

    private int nMode = 0;

    private int[] id_Ll = {R.id.ll_initial_search_en, R.id.ll_initial_search_jp, R.id.ll_initial_search_kr};
    private int[] id_Indicator = {R.id.view_initial_search_en_indicator, R.id.view_initial_search_jp_indicator, R.id.view_initial_search_kr_indicator};
    private int[] id_Tv = {R.id.tv_initial_search_en, R.id.tv_initial_search_jp, R.id.tv_initial_search_kr};
    private int[] id_RowTv = {R.id.tv_initial_sound_1, R.id.tv_initial_sound_2, R.id.tv_initial_sound_3, R.id.tv_initial_sound_4, R.id.tv_initial_sound_5,
            R.id.tv_initial_sound_6, R.id.tv_initial_sound_7, R.id.tv_initial_sound_8, R.id.tv_initial_sound_9, R.id.tv_initial_sound_10};

    /**
     * Read from the arguments and passed unchanged to the adapter.
     */
    private boolean isPart = false;

    public InitialSearchFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof AppCompatActivity){
            this.mAct = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if(arg != null){
            isPart = arg.getBoolean("IS_PART");
            // makeData later sorts mArrSortShopList, so this fragment relies on the arguments
            // holding SHOP_LIST.
            mArrShopList = arg.getParcelableArrayList("SHOP_LIST");

            // drop shops with a duplicate number
            mArrSortShopList = new ArrayList<>();
            // Each shop is compared by getNo with equals against every shop kept so far, so the
            // cost grows with the square of the list size; numbers A, B, A keep the first A and B.
            for(int i = 0; i < mArrShopList.size(); i++){
                if(i == 0){
                    mArrSortShopList.add(mArrShopList.get(i));
                }else{
                    if(!TypeHelper.isNullOrEmpty(mArrSortShopList)){
                        boolean isAdd = true;
                        for(int j = 0; j < mArrSortShopList.size(); j++){
                            if(mArrSortShopList.get(j).getNo().equals(mArrShopList.get(i).getNo())){
                                isAdd = false;
                                break;
                            }
                        }

                        if(isAdd){
                            mArrSortShopList.add(mArrShopList.get(i));
                        }
                    }else{
                        mArrSortShopList.add(mArrShopList.get(i));
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initial_search, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerview_initial_search);

        mLl_InitialSoundAdd = view.findViewById(R.id.ll_initial_search_add);

        // Each tab gets its index as a tag, which onClick casts back to int to pick the sort type
        // and list.
        for(int i = 0; i < id_Ll.length; i++){
            mLl_InitialSearchTab[i] = view.findViewById(id_Ll[i]);
            mView_InitialSearchIndicator[i] = view.findViewById(id_Indicator[i]);
            mTv_InitialSearch[i] = view.findViewById(id_Tv[i]);

            mLl_InitialSearchTab[i].setTag(i);
            mLl_InitialSearchTab[i].setOnClickListener(this);
        }

        // Builds the three initial-sound lists and sets the adapter for tab 0 before the layout
        // manager is attached.
        makeData();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

        return view;
    }

    /**
     * Wraps every string of the three iConfig arrays in a CommItem, one list per tab, so the tab
     * lists keep the order of those arrays.
     */
    private void makeData(){
        mArrInitialSoundEn = new ArrayList<>();
        for(int i = 0; i < iConfig.strEn.length; i++){
            CommItem item = new CommItem("", iConfig.strEn[i], false);
            mArrInitialSoundEn.add(item);
        }

        mArrInitialSoundJp = new ArrayList<>();
        for(int i = 0; i < iConfig.strJp.length; i++){
            CommItem item = new CommItem("", iConfig.strJp[i], false);
            mArrInitialSoundJp.add(item);
        }

        mArrInitialSoundKr = new ArrayList<>();
        for(int i = 0; i < iConfig.strKr.length; i++){
            CommItem item = new CommItem("", iConfig.strKr[i], false);
            mArrInitialSoundKr.add(item);
        }

        settingInitialShopList(0, mArrInitialSoundEn);
    }

    /**
     * Hides every indicator, then shows only the one at val; val must be 0, 1 or 2.
     */
    private void changeTab(int val) {
        for (int i = 0; i < id_Ll.length; i++) {
            mTv_InitialSearch[i].setTextColor(mAct.getResources().getColor(R.color.color_333333));
            mView_InitialSearchIndicator[i].setVisibility(View.INVISIBLE);
        }

        mTv_InitialSearch[val].setTextColor(mAct.getResources().getColor(R.color.color_333333));
        mView_InitialSearchIndicator[val].setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls the list so that the given adapter position is visible.
     */
    public void selectInitialSound(int position){
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * type 0, 1 and 2 pick both the comparator and the sort-name field: English, Japanese or
     * Korean; any other type leaves the order and every group empty.
     */
    private void settingInitialShopList(int type, ArrayList<CommItem> arrInitial){
        switch (type){
            case 0 :
                Collections.sort(mArrSortShopList, new SortShopSortNameEn());
                break;
            case 1 :
                Collections.sort(mArrSortShopList, new SortShopSortNameJp());
                break;
            case 2 :
                Collections.sort(mArrSortShopList, new SortShopSortNameKr());
                break;
        }

        // Group keys come from getName of each CommItem, so matching depends on those names being
        // single characters.
        mArrInitialShopList = new ArrayList<>();
        for(int i = 0; i < arrInitial.size(); i++){
            mArrInitialShopList.add(new InitialShopListItem(arrInitial.get(i).getName(), new ArrayList<>()));
        }

        for(int i = 0; i < mArrSortShopList.size(); i++){
            // 0x0000 means no key, so a shop whose sort name for this tab is empty goes into no
            // group.
            char c = 0x0000;
            CommShopListItem row = mArrSortShopList.get(i);
            switch (type){
                case 0 :
                    if(row.getName_sort_en().length() > 0){
                        c = row.getName_sort_en().charAt(0);
                    }
                    break;
                case 1 :
                    if(row.getName_sort_jy().length() > 0){
                        c = row.getName_sort_jy().charAt(0);
                    }
                    break;
                case 2 :
                    if(row.getName_sort_kr().length() > 0){
                        c = row.getName_sort_kr().charAt(0);

                        // A leading digit is kept as it is; any other character is reduced to its
                        // initial sound through HangulHelper before matching.
                        if(!TypeHelper.isValidNumber(String.valueOf(c))){
                            c = HangulHelper.getInitialSound(c);
                        }
                    }
                    break;
            }

            if(c != 0x0000){
                // names starting with a digit go into the last group
                boolean addNum = false;
                // The shop goes into the first group whose key equals c. If no key equals c and c
                // is a digit, it goes into the last group, so '3' with no group "3" lands in the
                // last one. A character that is neither matched nor a digit is dropped.
                for(int j = 0; j < mArrInitialShopList.size(); j++){
                    InitialShopListItem row2 = mArrInitialShopList.get(j);
                    if(String.valueOf(c).equals(row2.getInitialSound())){

                        row2.getArrShopList().add(mArrSortShopList.get(i));
                        addNum = false;
                        break;
                    }else{
                        if(TypeHelper.isValidNumber(String.valueOf(c))){
                            addNum = true;
                        }
                    }
                }

                if(addNum){
                    mArrInitialShopList.get(mArrInitialShopList.size() - 1).getArrShopList().add(mArrSortShopList.get(i));
                }
            }
        }

        // Sorted order carries into each group, because shops are appended in the order of
        // mArrSortShopList.
        initList(arrInitial, mArrInitialShopList);
    }

    private void initList(ArrayList<CommItem> arrInitial, ArrayList<InitialShopListItem> arr){
        // With no initial sounds the adapter is not replaced, so the list shown before stays on
        // screen.
        if(arr.size() > 0) {
            mAdapter2 = new InitialShopListAdapter2(mAct, arrInitial, arr, isPart);
            mRecyclerView.setAdapter(mAdapter2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_initial_search_en :
            case R.id.ll_initial_search_jp :
            case R.id.ll_initial_search_kr :
                // The tag is the tab index set in onCreateView, and it is also the type passed to
                // settingInitialShopList.
                int tag = (int)v.getTag();
                changeTab(tag);

                switch (tag) {
                    case 0 :
                        settingInitialShopList(0, mArrInitialSoundEn);
                        break;
                    case 1 :
                        settingInitialShopList(1, mArrInitialSoundJp);
                        break;
                    case 2 :
                        settingInitialShopList(2, mArrInitialSoundKr);
                        break;
                }
                break;
            case R.id.tv_initial_sound_1 :
            case R.id.tv_initial_sound_2 :
            case R.id.tv_initial_sound_3 :
            case R.id.tv_initial_sound_4 :
            case R.id.tv_initial_sound_5 :
            case R.id.tv_initial_sound_6 :
            case R.id.tv_initial_sound_7 :
            case R.id.tv_initial_sound_8 :
            case R.id.tv_initial_sound_9 :
            case R.id.tv_initial_sound_10 :
                int pos = (int)v.getTag();
                selectInitialSound(pos);
                break;
        }
    }
}
