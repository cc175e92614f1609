/*
 * Shows the same grouped shop list as a RecyclerView with an extra header row at position 0. That
 * header holds initial-sound buttons laid out ten per row, and a tap reports the button's index to
 * the host through OnFragmentClickListener. Positions 1 to mList.size() map to mList[position -
 * 1]. The Context must be both an OnFragmentClickListener and a BaseActivity, because the
 * constructor and the header binding cast it to each. Tapping a shop row opens the gourmet or the
 * shop detail screen, depending on the shop's category number.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.mall.adapter.item.InitialShopListItem;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class InitialShopListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnFragmentClickListener mListener;
    private ArrayList<CommItem> mArrInitialSound;
    private ArrayList<InitialShopListItem> mList;
    private boolean isShowHeader = true;
    private boolean isPart = false;

    /**
     * These are the ten button ids in row_initial_sound; index j here matches column j. The length
     * must stay at 10 to fit the tv_RowTv array size and nMaxCount.
     */
    private int[] id_RowTv = {
            R.id.tv_initial_sound_1, R.id.tv_initial_sound_2, R.id.tv_initial_sound_3, R.id.tv_initial_sound_4, R.id.tv_initial_sound_5,
            R.id.tv_initial_sound_6, R.id.tv_initial_sound_7, R.id.tv_initial_sound_8, R.id.tv_initial_sound_9, R.id.tv_initial_sound_10
    };

    private class InitialShopListHolder extends RecyclerView.ViewHolder{

        LinearLayout mLl_Main;
        LinearLayout mLl_ShopList;
        TextView mTv_InitialSound;

        private InitialShopListHolder(View view){
            super(view);
            mLl_Main = view.findViewById(R.id.ll_initial_sound_shop_list_main);
            mLl_ShopList = view.findViewById(R.id.ll_initial_sound_shop_list_add);
            mTv_InitialSound = view.findViewById(R.id.tv_initial_sound_initial_sound);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder{
        LinearLayout mLl_HeaderAdd;

        private HeaderHolder(View view){
            super(view);
            mLl_HeaderAdd = view.findViewById(R.id.ll_initial_header_add);
        }
    }

    public InitialShopListAdapter2(Context context, ArrayList<CommItem> initialsound, ArrayList<InitialShopListItem> arrList, boolean part){
        mContext = context;
        mArrInitialSound = initialsound;
        mList = arrList;
        isPart = part;
        // The cast throws ClassCastException right away if the context does not implement
        // OnFragmentClickListener.
        mListener = (OnFragmentClickListener) mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        // getItemViewType returns 1 for every shop-group position, so any other type (only 0, for
        // position 0) gets the header layout.
        if(viewType == 1){
            View view = View.inflate(mContext, R.layout.row_initial_sound_shop_list, null);
            holder = new InitialShopListHolder(view);
        }else{
            View view = View.inflate(mContext, R.layout.row_initial_sound_header, null);
            holder = new HeaderHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderHolder){
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // The header's button rows are rebuilt from scratch on each bind, so a rebind does not
            // stack duplicate rows.
            headerHolder.mLl_HeaderAdd.removeAllViews();

            int nMaxCount = 10;
            // This is a ceiling division into rows of ten: 23 initials gives 23 % 10 = 3, which is
            // not zero, so 2 + 1 = 3 rows; 20 initials gives exactly 2.
            int nMaxPageIndex = (mArrInitialSound.size() % nMaxCount == 0) ? mArrInitialSound.size() / nMaxCount : mArrInitialSound.size() / nMaxCount + 1;
            for(int i = 0; i < nMaxPageIndex; i++){
                View view = View.inflate(mContext, R.layout.row_initial_sound, null);
                headerHolder.mLl_HeaderAdd.addView(view);

                TextView[] tv_RowTv = new TextView[10];

                for(int j = 0; j < id_RowTv.length; j++){
                    tv_RowTv[j] = view.findViewById(id_RowTv[j]);
                }

                int nMaxPageLen = 10;
                // Earlier rows are always full at 10 buttons. The last row's button count comes
                // from BaseActivity.getFirstPageLen, given the total count, the row count and
                // 10.0.
                if(i == nMaxPageIndex -1){
                    nMaxPageLen = ((BaseActivity)mContext).getFirstPageLen(mArrInitialSound.size(), nMaxPageIndex, 10.0);
                }

                for(int j = 0; j < nMaxPageLen; j++){
                    // This is the flat index into mArrInitialSound; for example, row 2, column 3
                    // gives 2 * 10 + 3 = 23. It is stored as the tag so the shared click code
                    // knows which button was pressed.
                    int nAllIndex = i * nMaxCount + j;
                    tv_RowTv[j].setTag(nAllIndex);

                    // The final button of the final row also gets a 13sp text size.
                    if(i == nMaxPageIndex - 1 && j == (nMaxPageLen - 1)){
                        tv_RowTv[j].setVisibility(View.VISIBLE);
                        tv_RowTv[j].setTextSize(13f);
                    }

                    tv_RowTv[j].setVisibility(View.VISIBLE);
                    tv_RowTv[j].setText(mArrInitialSound.get(nAllIndex).getName());
                    tv_RowTv[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int nIndex = (int) v.getTag();
                            // The index is reported one-based, so the first initial sends 1; the
                            // code 230 is passed along unchanged.
                            mListener.onFragmentClick(230, nIndex + 1); //초성 클릭
                        }
                    });
                }
            }

        }else if(holder instanceof InitialShopListHolder){
            // The header occupies position 0, so position 1 binds mList[0].
            final InitialShopListItem item = mList.get(position - 1);
            final InitialShopListHolder listHolder = (InitialShopListHolder) holder;
            listHolder.mTv_InitialSound.setText(item.getInitialSound());

            if(item.getArrShopList().size() > 0){
                // Visibility is set back to VISIBLE because a recycled holder may have been hidden
                // by an empty group earlier.
                listHolder.mLl_Main.setVisibility(View.VISIBLE);
                listHolder.mLl_ShopList.removeAllViews();
                for(int ishops = 0; ishops < item.getArrShopList().size(); ishops++){
                    CommShopListItem item1 = item.getArrShopList().get(ishops);

                    View view2 = View.inflate(mContext, R.layout.row_initial_shop_list, null);
                    listHolder.mLl_ShopList.addView(view2);
                    TextView tvname = view2.findViewById(R.id.tv_initial_shop_list_name);
                    TextView tvfloor = view2.findViewById(R.id.tv_initial_shop_list_floor_display);
                    View lastinitialshoplist = view2.findViewById(R.id.view_initial_shop_list_last_gap);

                    tvname.setText(Html.fromHtml(item1.getName()));

                    // Here the floor label is always shown: with isPart set it reads "(part
                    // floor)", otherwise "(floor)".
                    if(isPart){
                        tvfloor.setVisibility(View.VISIBLE);
                        String strPart;
                        strPart = "(" + item1.getPart_name() + " " + item1.getFloor_display_name() + ")";
                        tvfloor.setText(strPart);
                    } else {
                        tvfloor.setVisibility(View.VISIBLE);
                        tvfloor.setText("(" + item1.getFloor_display_name() + ")");
                    }


                    // position 0 is the header, so the last item sits at mList.size()
                    if(position == mList.size()){ //마지막 글자
                        if(ishops == item.getArrShopList().size() - 1){ //마지막 리스트
                            lastinitialshoplist.setVisibility(View.VISIBLE);
                        }else{
                            lastinitialshoplist.setVisibility(View.GONE);
                        }
                    }else{
                        lastinitialshoplist.setVisibility(View.GONE);
                    }

                    // The shop's index within the group goes into the tag, and the click handler
                    // reads it back to look up the shop in the captured group item.
                    view2.setTag(ishops);
                    view2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int nPosition = (int) v.getTag();
                            // The category is compared as a string. Only an exact match of "4836"
                            // goes to RecommendGourmetInfo, and any other value goes to
                            // RecommendShopInfo; both pass the shop number under "NO".
                            if(item.getArrShopList().get(nPosition).getCategory_lg_no().equals("4836")){ //gourmet
                                Intent intent  = new Intent(mContext, RecommendGourmetInfo.class);
                                intent.putExtra("NO", item.getArrShopList().get(nPosition).getNo());
                                mContext.startActivity(intent);
                            }else{
                                Intent intent  = new Intent(mContext, RecommendShopInfo.class);
                                intent.putExtra("NO", item.getArrShopList().get(nPosition).getNo());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }else{
                // A group with no shops collapses its whole block, label included.
                listHolder.mLl_Main.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty mList still yields one item.
        return mList.size() + 1;
    }

    private boolean isPositionFooter(int position){
        return (position == mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every later position is a shop group.
        if(position == 0) return 0;
        return 1;
    }
}
