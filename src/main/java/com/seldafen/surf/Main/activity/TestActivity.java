/*
 * Loads a list of detail fields from a bundled JSON asset and shows them in a vertical
 * RecyclerView. onCreate builds the layout, and initView sets up the list and parses the asset
 * straight away. Each parsed element becomes a TestItem in mArrDetail, and initList then attaches
 * the adapter.
 */
package com.seldafen.surf.Main.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.TestAdapter;
import com.seldafen.surf.adapter.item.TestItem;
import com.seldafen.surf.util.helper.AssetsReaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends BaseActivity {
    private RecyclerView mRecyclerView;

    private TestAdapter mAdapter;

    private List<TestItem> mArrDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_test);
        // The layout manager is set before parsing so the RecyclerView can lay out items once an
        // adapter is attached.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        onSuccessResult();
    }

    private void initList(List<TestItem> arr) {
        // If the list is empty, no adapter is set and the RecyclerView stays blank.
        if (arr.size() > 0) {
            mAdapter = new TestAdapter(this, mArrDetail);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void onSuccessResult() {
        mArrDetail = new ArrayList<TestItem>();

        try {
            String response = AssetsReaderHelper.readFromAssets(TestActivity.this, "detailFieldList.txt");
            JSONObject jsonObject = new JSONObject(response);

            // getJSONArray throws if the key is missing or is not an array, which skips the loop
            // and initList.
            JSONArray jsonArray = jsonObject.getJSONArray("detailFieldList");
            for (int i = 0; i < jsonArray.length(); i++ ) {
                JSONObject jo = jsonArray.getJSONObject(i);

                // A missing key yields an empty string rather than an exception, so one incomplete
                // element still becomes an item.
                String cntntsId = jo.optString("cntntsId", "");
                String adiFieldId = jo.optString("adiFieldId", "");
                String adiFieldNm = jo.optString("adiFieldNm", "");
                String adiFieldValue = jo.optString("adiFieldValue", "");
                String vudtDt = jo.optString("vudtDt", "");

                TestItem ti = new TestItem(cntntsId, adiFieldId, adiFieldNm, adiFieldValue, vudtDt);
                mArrDetail.add(ti);
            }
            initList(mArrDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
