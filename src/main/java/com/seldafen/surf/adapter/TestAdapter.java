/*
 * Shows a list of TestItem entries as rows of two text views, one row per list element: the field
 * name from getAdiFieldNm and its value from getAdiFieldValue.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.TestItem;

import java.util.List;

/** 상세 항목 (항목명 / 값) 목록 */
public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestViewHolder> {
    private Context mContext;
    private List<TestItem> mList;

    public TestAdapter(Context context, List<TestItem> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TestViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
        TestItem item = mList.get(position);
        holder.mTv_Name.setText(item.getAdiFieldNm());
        holder.mTv_Value.setText(item.getAdiFieldValue());
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so changes to that list appear once
        // the caller notifies the adapter.
        return mList.size();
    }

    /**
     * Holds the name and value views, looked up once when the row is inflated.
     */
    class TestViewHolder extends RecyclerView.ViewHolder {
        TextView mTv_Name;
        TextView mTv_Value;

        TestViewHolder(View itemView) {
            super(itemView);
            mTv_Name = itemView.findViewById(R.id.tv_test_name);
            mTv_Value = itemView.findViewById(R.id.tv_test_value);
        }
    }
}
