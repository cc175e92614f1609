/*
 * Shows a three-column grid of pictures passed in under "PICTURE", and lets the user pick up to
 * three of them in order. onAttach keeps the activity, onCreate makes a Glide request manager from
 * it for the adapter, and onCreateView sets up the grid and calls loadData when arguments exist.
 * loadData clears any earlier selection before initList builds the adapter. The touch listener set
 * in initList toggles selection on each tap and keeps the selected items' selectPos values as a
 * run from 1 to cnt.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.widget.SpacesItemDecoration;
import com.seldafen.surf.fragment.adapter.GalleryGridAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class GalleryListFragment extends BaseFragment {
    private AppCompatActivity mAct;
    private OnFragmentClickListener mListener;
    private RecyclerView mRecyclerView;
    private GalleryGridAdapter mAdapter;

    private ArrayList<CustomPictureItem> mArrPicture;

    /**
     * Created from mAct in onCreate; this works because the fragment lifecycle calls onAttach
     * before onCreate.
     */
    private RequestManager mRequestManager;

    /**
     * Number of currently selected pictures, kept between 0 and 3 by the click handler.
     */
    private int cnt = 0;
    private boolean isPicSelect = false;

    /**
     * Attaches the given bundle as arguments; the picture list is read from it under "PICTURE".
     */
    public static GalleryListFragment newInstance(Bundle args) {
        GalleryListFragment fragment = new GalleryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestManager = Glide.with(mAct);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery_list, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_gallery_list);

        // Adds spacing with 3 passed in, alongside a grid of three columns.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mAct, 3));

        Bundle args = getArguments();
        if(args != null) {
            mArrPicture = args.getParcelableArrayList("PICTURE");
            // Without arguments, loadData is not called, so no adapter is created and the grid
            // stays empty.
            loadData();
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof AppCompatActivity)
            mAct = (AppCompatActivity)context;
        if (context instanceof OnFragmentClickListener)
            mListener = (OnFragmentClickListener) context;
    }

    private void loadData(){
        isPicSelect = true;
        // Resets the counter together with every item's flag and order, so the two stay
        // consistent.
        cnt = 0;
        for(int i=0; i<mArrPicture.size(); i++){
            mArrPicture.get(i).setSelect(false);
            mArrPicture.get(i).setSelectPos(0);
        }
        initList(mArrPicture);
    }

    public void initList(final List<CustomPictureItem> arrPicture) {
        // An empty list leaves the grid with no adapter and no click listener.
        if(arrPicture.size()>0){
            mAdapter =
                    new GalleryGridAdapter(mAct, R.layout.row_picture, arrPicture, mRequestManager);

            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(mAct, mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(mArrPicture.get(position).isSelect()){
                        // Selected items hold orders 1 to 3, so this check passes for every
                        // selected item.
                        if(mArrPicture.get(position).getSelectPos()<=3){
                            int selectPos = mArrPicture.get(position).getSelectPos();
                            mArrPicture.get(position).setSelect(false);
                            mArrPicture.get(position).setSelectPos(0);
                            // Shift the order of the remaining later selections down by one
                            for(int i = 0; i<mArrPicture.size(); i++) {
                                int selectPos2 = mArrPicture.get(i).getSelectPos();
                                // Example: with A=1, B=2 and C=3, tapping B clears B to 0. A stays
                                // at 1 because 2 > 1, C drops to 2, and B is skipped since it is
                                // no longer selected. That leaves orders 1 and 2 with cnt at 2.
                                if(mArrPicture.get(i).isSelect() && (selectPos <= selectPos2)) {
                                    mArrPicture.get(i).setSelectPos(selectPos2 - 1);
                                }
                            }
                            cnt = cnt-1;
                        }
                    }
                    else{
                        // At most three pictures can be selected
                        if(cnt <3) {
                            cnt = cnt+1;
                            mArrPicture.get(position).setSelect(true);
                            // The new item takes the next order, so the first pick gets 1 and the
                            // third gets 3; a fourth tap while cnt is 3 changes nothing.
                            mArrPicture.get(position).setSelectPos(cnt);
                        }
                    }
                    // Redraws every cell, because a deselection can also change the order numbers
                    // of other items.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }
}
