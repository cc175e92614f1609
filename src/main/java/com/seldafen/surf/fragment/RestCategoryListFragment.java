/*
 * Shows a vertical list of categories passed in through the fragment arguments and returns the
 * tapped one to the hosting activity as its result. onAttach keeps the host activity, which
 * supplies the context for the layout manager, adapter and touch listener. onCreate reads the
 * list, onCreateView builds the RecyclerView, and initList attaches the adapter and click handling
 * only when the list has items. A tap puts the item's number and name into a result Intent and
 * finishes the host activity.
 */
package com.seldafen.surf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.fragment.adapter.FloorCategoryListAdapter;

import java.util.ArrayList;

public class RestCategoryListFragment extends BaseFragment {

    private AppCompatActivity mAct;
    private RecyclerView mRecyclerView;
    private ArrayList<CommItem> mArrCategory;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an AppCompatActivity host is kept, since the click handler calls setResult and
        // finish on it.
        if (context instanceof AppCompatActivity) {
            mAct = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle mBundle = getArguments();

            // When the key holds no list, mArrCategory stays null and onCreateView leaves the
            // RecyclerView without an adapter.
            if (mBundle.getParcelableArrayList("CATEGORY_LIST") != null) {
                mArrCategory = mBundle.getParcelableArrayList("CATEGORY_LIST");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_floor_list, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView_floor_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));

        if (mArrCategory != null) {
            initList(mArrCategory);
        }

        return view;
    }

    private void initList(ArrayList<CommItem> mArrCategory) {
        // With an empty list, no adapter or listener is attached, so the list shows nothing and
        // taps do nothing.
        if (mArrCategory.size() > 0) {

            FloorCategoryListAdapter mAdapter = new FloorCategoryListAdapter(mAct, R.layout.row_floor_list, mArrCategory);
            mRecyclerView.setAdapter(mAdapter);

            // CLICK LISTENER
            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(mAct, mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent mIntent = new Intent();
                    // position indexes the same list the adapter displays, so tapping the third
                    // row returns the third category's number and name.
                    mIntent.putExtra("CATEGORY_NO", mArrCategory.get(position).getNo());
                    mIntent.putExtra("CATEGORY_NAME", mArrCategory.get(position).getName());
                    // The host activity finishes with RESULT_OK and these two extras, which go
                    // back to the activity that started it for a result.
                    mAct.setResult(Activity.RESULT_OK, mIntent);
                    mAct.finish();
                }

                // Long presses are ignored.
                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }
}
