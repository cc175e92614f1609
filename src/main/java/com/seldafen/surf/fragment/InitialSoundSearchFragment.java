/*
 * Shows the initial sounds of one of three alphabets as buttons, in inflated rows of up to ten,
 * and returns the chosen one to the hosting activity. nMode holds the current tab (0, 1 or 2); it
 * picks the list that initList draws and also the list that a button click reads from. Every
 * button's tag is its index in that list. A tap sets RESULT_OK with an Intent that carries TYPE
 * (the tab) and NAME (that item's getName), then finishes the activity. The RecyclerView is
 * inflated but kept hidden.
 */
package com.seldafen.surf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.iConfig;

import java.util.ArrayList;

public class InitialSoundSearchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cast to BaseActivity in initList and finished on a tap, so the host has to be a
     * BaseActivity.
     */
    private AppCompatActivity mAct;

    private LinearLayout mLl_InitialSoundAdd;
    private LinearLayout[] mLl_InitialSearchTab = new LinearLayout[3];
    private View[] mView_InitialSearchIndicator = new View[3];
    private TextView[] mTv_InitialSearch = new TextView[3];

    private ArrayList<CommItem> mArrInitialSoundEn;
    private ArrayList<CommItem> mArrInitialSoundJp;
    private ArrayList<CommItem> mArrInitialSoundKr;

    private RecyclerView mRecyclerView;

    /**
     * Starts at 0, so English is drawn first; onClick updates it before redrawing, so the tags and
     * the list lookup stay in step.
     */
    private int nMode = 0;

    private int[] id_Ll = {R.id.ll_initial_search_en, R.id.ll_initial_search_jp, R.id.ll_initial_search_kr};
    private int[] id_Indicator = {R.id.view_initial_search_en_indicator, R.id.view_initial_search_jp_indicator, R.id.view_initial_search_kr_indicator};
    private int[] id_Tv = {R.id.tv_initial_search_en, R.id.tv_initial_search_jp, R.id.tv_initial_search_kr};
    /**
     * Ten button ids per inflated row; a row's ten buttons fill in this order.
     */
    private int[] id_RowTv = {R.id.tv_initial_sound_1, R.id.tv_initial_sound_2, R.id.tv_initial_sound_3, R.id.tv_initial_sound_4, R.id.tv_initial_sound_5,
            R.id.tv_initial_sound_6, R.id.tv_initial_sound_7, R.id.tv_initial_sound_8, R.id.tv_initial_sound_9, R.id.tv_initial_sound_10};

    private boolean isPart = false;

    private int nValue;

    public InitialSoundSearchFragment() {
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
            // Only IS_PART is read here; this fragment needs no shop list.
            isPart = arg.getBoolean("IS_PART");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initial_search, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerview_initial_search);

        mLl_InitialSoundAdd = view.findViewById(R.id.ll_initial_search_add);

        for(int i = 0; i < id_Ll.length; i++){
            mLl_InitialSearchTab[i] = view.findViewById(id_Ll[i]);
            mView_InitialSearchIndicator[i] = view.findViewById(id_Indicator[i]);
            mTv_InitialSearch[i] = view.findViewById(id_Tv[i]);

            mLl_InitialSearchTab[i].setTag(i);
            mLl_InitialSearchTab[i].setOnClickListener(this);
        }

        // initList fills mLl_InitialSoundAdd, so makeData must run after the view lookups above.
        makeData();
        mLl_InitialSoundAdd.setVisibility(View.VISIBLE);
        // Only the button rows are shown; the RecyclerView stays GONE.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));
        return view;
    }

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

        // If the view is created again, the tab kept in nMode is the one that gets redrawn.
        switch (nMode){
            case 0:
                initList(mArrInitialSoundEn);
                break;
            case 1:
                initList(mArrInitialSoundJp);
                break;
            case 2:
                initList(mArrInitialSoundKr);
                break;
        }
    }

    /**
     * Hides every indicator, then shows the one at val; val must be 0, 1 or 2.
     */
    private void changeTab(int val) {
        for (int i = 0; i < id_Ll.length; i++) {
            mTv_InitialSearch[i].setTextColor(mAct.getResources().getColor(R.color.color_333333));
            mView_InitialSearchIndicator[i].setVisibility(View.INVISIBLE);
        }

        mTv_InitialSearch[val].setTextColor(mAct.getResources().getColor(R.color.color_333333));
        mView_InitialSearchIndicator[val].setVisibility(View.VISIBLE);
    }

    // lays out the initial sounds in rows of ten
    private void initList(ArrayList<CommItem> arr) {
        if (arr.size() > 0) {
            // Clears the rows of the tab shown before.
            mLl_InitialSoundAdd.removeAllViews();

            int cnt = 0;
            // The row count is the item count divided by ten and rounded up: 26 items give 3 rows,
            // 20 give 2.
            if (arr.size() % 10 == 0) {
                cnt = arr.size() / 10;
            } else {
                cnt = arr.size() / 10 + 1;
            }

            for (int i = 0, dataPos = 0; i < cnt; i++) {
                // First list index shown in this row: row 2 starts at 20.
                dataPos = i * 10;
                int nLen = 10;

                if (i == (cnt - 1)) {
                    // Only the last row's length is asked from BaseActivity.getFirstPageLen, given
                    // the item count, the row count and a row size of 10.0.
                    nLen = ((BaseActivity) mAct).getFirstPageLen(arr.size(), cnt, 10.0);
                }

                View view = View.inflate(mAct, R.layout.row_initial_sound,null);
                // Buttons beyond nLen keep the layout's defaults, with no tag or listener.
                TextView[] mTv_InitialSound = new TextView[10];

                mLl_InitialSoundAdd.addView(view);
                for (int k = 0; k < id_RowTv.length; k++) {
                    mTv_InitialSound[k] = view.findViewById(id_RowTv[k]);
                }

                for (int k = 0; k < nLen; k++) {
                    int p = dataPos + k;
                    // The tag is the item's index in the whole list, not in the row, so onClick
                    // can index the list directly.
                    mTv_InitialSound[k].setTag(p);

                    // The final button of the last row gets text size 13.
                    if (i == (cnt - 1)) {
                        if (k == (nLen - 1)) {
                            mTv_InitialSound[k].setVisibility(View.VISIBLE);
                            mTv_InitialSound[k].setTextSize(13);
                        }
                    }
                    mTv_InitialSound[k].setVisibility(View.VISIBLE);
                    mTv_InitialSound[k].setText(arr.get(p).getName());
                    mTv_InitialSound[k].setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_initial_search_en :
            case R.id.ll_initial_search_jp :
            case R.id.ll_initial_search_kr :
                // The tab index from the tag becomes the new mode before the tab and the buttons
                // are redrawn.
                nMode = (int)v.getTag();
                changeTab(nMode);
                switch (nMode) {
                    case 0:
                        initList(mArrInitialSoundEn);
                        break;
                    case 1:
                        initList(mArrInitialSoundJp);
                        break;
                    case 2:
                        initList(mArrInitialSoundKr);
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
                // pos indexes the list for nMode, the same list that drew these buttons.
                int pos = (int) v.getTag();
                String value = null;
                switch (nMode){
                    case 0 :
                        value = mArrInitialSoundEn.get(pos).getName();
                        break;
                    case 1 :
                        value = mArrInitialSoundJp.get(pos).getName();
                        break;
                    case 2 :
                        value = mArrInitialSoundKr.get(pos).getName();
                        break;
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("TYPE",nMode);
                returnIntent.putExtra("NAME",value);
                // The result is set before finish so that the caller receives TYPE and NAME.
                mAct.setResult(Activity.RESULT_OK,returnIntent);
                mAct.finish();
                break;
        }
    }
}
