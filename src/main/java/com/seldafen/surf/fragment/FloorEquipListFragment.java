/*
 * Shows the floor list from the fragment arguments in a vertical RecyclerView whose adapter loads
 * images through a Glide RequestManager tied to the host activity. Tapping the info area opens
 * EquipPopup with the equipment list that came in the same arguments. The floor and equipment
 * lists are read once in onCreate and are not changed afterwards.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.fragment.adapter.FloorEquipListAdapter;
import com.seldafen.surf.mall.EquipPopup;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.seldafen.surf.mall.adapter.item.IconListItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class FloorEquipListFragment extends BaseFragment implements View.OnClickListener{
    private AppCompatActivity mAct;
    private RecyclerView mRecyclerView;
    private LinearLayout mLl_Info;
    private FloorEquipListAdapter mAdapter;
    private ArrayList<FloorListItem> mArrFloorList;
    private ArrayList<IconListItem> mArrEquipList;
    private String strNo, strName;

    /**
     * One RequestManager is created per fragment and passed to the adapter, so image loads follow
     * the activity's lifecycle.
     */
    private RequestManager mRequestManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof AppCompatActivity)
            mAct = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            strNo = args.getString("NO", "");
            strName = args.getString("NAME", "");
            mArrFloorList = args.getParcelableArrayList("FLOOR_LIST");
            mArrEquipList = args.getParcelableArrayList("EQUIP_LIST");
        }
        // This relies on onAttach having already stored the activity; onAttach runs before
        // onCreate, and mAct stays null if the host is not an AppCompatActivity.
        mRequestManager = Glide.with(mAct);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_floor_equip_list, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_floor_equip_list);
        mLl_Info = (LinearLayout) v.findViewById(R.id.ll_floor_equip_list_info);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));

        initList(mArrFloorList);

        mLl_Info.setOnClickListener(this);

        return v;
    }

    private void initList(final ArrayList<FloorListItem> arrInfo) {
        // An empty floor list leaves the RecyclerView without an adapter and shows no empty-state
        // message.
        if(arrInfo.size()>0){
            mAdapter = new FloorEquipListAdapter(mAct, R.layout.row_floor_equip_list, arrInfo, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the info area is registered with this listener, so other view ids fall through
            // the switch unhandled.
            case R.id.ll_floor_equip_list_info:
                Intent intent = new Intent(mAct, EquipPopup.class);
                // The equipment list is forwarded exactly as it was received in the arguments.
                intent.putExtra("EQUIP_LIST",mArrEquipList);
                startActivity(intent);
                break;
        }
    }
}
