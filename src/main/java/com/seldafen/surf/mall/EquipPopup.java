/*
 * Shows a list of equipment icons in a two-column grid, as a popup over a dimmed background. The
 * list arrives as the parcelable extra "EQUIP_LIST". onCreate builds the views first, then hands a
 * non-empty list to EquipPopupAdapter along with a Glide request manager bound to this activity.
 * The close button simply finishes the activity.
 */
package com.seldafen.surf.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.mall.adapter.EquipPopupAdapter;
import com.seldafen.surf.mall.adapter.item.IconListItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class EquipPopup extends Activity{
    //Layout
    private RecyclerView mRecyclerView;
    private EquipPopupAdapter mAdapter;
    private ImageButton mIb_Close;

    //Get List
    private ArrayList<IconListItem> mArrEquipList;

    //Image Load
    private RequestManager mRequestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams is applied with only FLAG_DIM_BEHIND set, so whatever sits behind
        // the popup is darkened by a dim amount of 0.8.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);

        setContentView(R.layout.activity_equip_popup);

        // Must run before initList, which needs both the grid and the Glide request manager
        // created here.
        initView();

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
            mArrEquipList = bundle.getParcelableArrayList("EQUIP_LIST");

            if(mArrEquipList != null)
                initList(mArrEquipList);
        }
    }

    private void initView(){
        mRequestManager = Glide.with(this);

        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview_equip_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        mIb_Close = (ImageButton)findViewById(R.id.ib_custom_dialog_close);
        mIb_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initList(ArrayList<IconListItem> arrList){
        // An empty list leaves the grid without any adapter, so nothing is drawn.
        if(arrList.size() > 0){
            mAdapter = new EquipPopupAdapter(EquipPopup.this,
                                             arrList,
                                             mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
