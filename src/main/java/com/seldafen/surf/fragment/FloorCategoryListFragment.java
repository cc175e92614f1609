/*
 * Shows the mall categories passed in the fragment arguments as a vertical list and opens the shop
 * list for whichever category is chosen. A category can be chosen by tapping a row or through the
 * string variant of onFragmentClick; both store the category number and name in shared fields and
 * then call setCategory. setCategory keeps only the shops whose category number matches and hands
 * them, with the mall number and name, to ShopListByFloor. An empty category list shows the
 * empty-state text instead of the list.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.fragment.adapter.FloorCategoryListAdapter;
import com.seldafen.surf.mall.ShopListByFloor;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class FloorCategoryListFragment extends BaseFragment implements OnFragmentClickListener {
    private AppCompatActivity mAct;
    private RecyclerView mRecyclerView;
    private FloorCategoryListAdapter mAdapter;
    private TextView mTv_Empty;
    /**
     * strCategoryNo and strCategoryName hold the last chosen category and must be set before
     * setCategory runs.
     */
    private String strNo, strName, strCategoryNo, strCategoryName;
    private ArrayList<CommItem> mArrCategory;
    /**
     * mArrSendShopList is rebuilt on every setCategory call, so it holds only the most recent
     * filter result.
     */
    private ArrayList<CommShopListItem> mArrShopList, mArrSendShopList;
    private ArrayList<FloorListItem> mArrFloorList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mAct stays null unless the host is an AppCompatActivity, and the adapter, layout manager
        // and intents all use it.
        if(context instanceof AppCompatActivity)
            mAct = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are read once here, before onCreateView needs mArrCategory.
        Bundle args = getArguments();
        if(args != null) {
            strNo = args.getString("NO", "");
            strName = args.getString("NAME", "");
            mArrCategory = args.getParcelableArrayList("CATEGORY_LIST");
            mArrShopList = args.getParcelableArrayList("SHOP_LIST");
            mArrFloorList = args.getParcelableArrayList("FLOOR_LIST");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_floor_list, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.RecyclerView_floor_list);
        mTv_Empty = (TextView) v.findViewById(R.id.tv_floor_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        initList(mArrCategory);
        return v;
    }

    /**
     * Choosing a row uses mArrCategory at the tapped position, so the adapter's list and
     * mArrCategory must keep the same order.
     */
    private void initList(ArrayList<CommItem> arrCategory) {
        if (arrCategory.size() > 0) {
            mAdapter = new FloorCategoryListAdapter(mAct, R.layout.row_floor_list, arrCategory);
            mRecyclerView.setAdapter(mAdapter);

            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(mAct, mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    strCategoryNo = mArrCategory.get(position).getNo();
                    strCategoryName = mArrCategory.get(position).getName();
                    setCategory();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } else {
            // With no categories no adapter or touch listener is attached, so taps cannot reach
            // setCategory through the list.
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setCategory(){
        mArrSendShopList = new ArrayList<>();
        // Matching is exact string equality on the category number, and shop order is kept; for
        // category "3" and shops numbered "3", "5", "3", the first and third shops are sent.
        for (int i = 0; i<mArrShopList.size(); i++){
            if(strCategoryNo.equals(mArrShopList.get(i).getCategory_md_no())){
                mArrSendShopList.add(mArrShopList.get(i));
            }
        }
        Intent intent = new Intent(mAct, ShopListByFloor.class);
        intent.putExtra("NO",strNo);
        intent.putExtra("NAME",strName);
        // The category name is sent under the FLOOR_NAME key that ShopListByFloor receives.
        intent.putExtra("FLOOR_NAME",strCategoryName);
        intent.putExtra("SHOP_LIST",mArrSendShopList);
        startActivity(intent);
    }

    @Override
    public void onFragmentClick(int index, String... strings) {
        // The index is ignored; strings must hold at least the category number and then its name.
        strCategoryNo = strings[0];
        strCategoryName = strings[1];
        setCategory();
    }

    /**
     * The remaining overloads do nothing, so only the string variant leads to the shop list.
     */
    @Override
    public void onFragmentClick(int index) {

    }

    @Override
    public void onFragmentClick(int index, Object object) {

    }

    @Override
    public void onFragmentClick(int index, int position) {

    }

    @Override
    public void onFragmentClick(int index, int position, Object object) {

    }

    @Override
    public void onFragmentClick(String name, String phone) {

    }

    @Override
    public void onFragmentClick(String tag, ArrayList<CustomPictureItem> arrList) {
    }
}
