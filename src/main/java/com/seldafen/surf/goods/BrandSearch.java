/*
 * Lets the user search brands by name and pick one, then returns the choice to the calling
 * activity. If the starting intent carries a name under NAME, it fills the field and starts a
 * search at once. The search button, the keyboard search action and that start path each set
 * strBrandName and call loadData, which queues an HTTP request. The reply arrives in onResponse,
 * which parses it into mArrBrand and passes it to initList for the RecyclerView. Confirm reads the
 * selected item from mArrBrand, while close and back return empty values, all with RESULT_OK.
 */
package com.seldafen.surf.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.goods.adapter.BrandSearchAdapter;
import com.seldafen.surf.util.CustomLog;
import com.seldafen.surf.util.helper.KeyboardHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandSearch extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private EditText mEt_BrandSearch;
    private ImageButton mIb_Delete, mIb_BrandSearch, mIb_Close, mIb_Confirm;
    private LinearLayout mLl_Confirm;

    private BrandSearchAdapter mAdapter;

    /**
     * Holds the items from the latest reply and is scanned by confirm for the selection. It is
     * null until the first reply, and onResponse replaces it with a new list on each reply.
     */
    private List<CommItem> mArrBrand;

    /**
     * strBrandNo is set only by confirm, while strBrandName is overwritten by each search and by
     * confirm.
     */
    private String strBrandNo, strBrandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_brand_search);
        initToolbar();
        initView();

        // Extras are optional; without them the screen opens with an empty field and sends no
        // request.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            strBrandName = bundle.getString("NAME", "");
            mEt_BrandSearch.setText(strBrandName);

            if(strBrandName != null) {
                loadData();
            }
        }
    }

    private void initToolbar() {

        setToolbar(getString(R.string.s5098));

        mLl_Confirm = (LinearLayout) findViewById(R.id.ll_custom_toolbar_confirm);
        mIb_Close = (ImageButton) findViewById(R.id.ib_custom_toolbar_close);

        mLl_Confirm.setVisibility(View.VISIBLE);

        mLl_Confirm.setOnClickListener(BrandSearch.this);
        mIb_Close.setOnClickListener(BrandSearch.this);
    }

    private void initView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_brand_search);
        mEt_BrandSearch = (EditText) findViewById(R.id.et_brand_search);
        mIb_Delete = (ImageButton) findViewById(R.id.ib_brand_search_delete);
        mIb_BrandSearch = (ImageButton) findViewById(R.id.ib_brand_search);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(BrandSearch.this, LinearLayoutManager.VERTICAL, false));

        mEt_BrandSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEt_BrandSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the brand field's search action runs a query, and returning false lets the
                // keyboard keep its default handling.
                switch(v.getId()) {

                    case R.id.et_brand_search:
                        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                            strBrandName = mEt_BrandSearch.getText().toString();
                            loadData();
                        }
                        break;
                }
                return false;
            }
        });

        mEt_BrandSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds text; INVISIBLE keeps its
                // layout space so the field does not shift.
                if(s.length() > 0) {
                    mIb_Delete.setVisibility(View.VISIBLE);
                } else {
                    mIb_Delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIb_BrandSearch.setOnClickListener(BrandSearch.this);
        mIb_Delete.setOnClickListener(BrandSearch.this);
        mIb_BrandSearch.setOnClickListener(BrandSearch.this);
    }

    /**
     * Builds the query URL from strBrandName and queues the request; the result comes back later
     * through onResponse rather than as a return value.
     */
    private void loadData() {

        StringBuffer sb = new StringBuffer();
        sb.append("http://shop.example/api/brand_by_name.php?");

        // the brand name is user input, so it is encoded before it goes into the query
        String encodedName = strBrandName;
        if(strBrandName != null) {
            try {
                // For example "A B&C" becomes "A+B%26C", so spaces and ampersands cannot break the
                // query string.
                encodedName = URLEncoder.encode(strBrandName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        sb.append("name=" + encodedName);

        CustomLog.d("comm", "sb.toString() : " + sb.toString());

        Map<String, String> header = new HashMap<>();

        addHttpQueue(BrandSearch.this, sb.toString());

    }

    /**
     * An empty list detaches the adapter, so results from an earlier search disappear instead of
     * staying on screen.
     */
    private void initList(List<CommItem> arr) {

        if(arr.size() > 0) {
            mAdapter = new BrandSearchAdapter(BrandSearch.this, arr);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter = null;
            mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {

            case R.id.ib_brand_search_delete :
                mEt_BrandSearch.setText("");
                break;

            case R.id.ib_brand_search :
                strBrandName = mEt_BrandSearch.getText().toString();
                loadData();
                break;

            case R.id.ll_custom_toolbar_confirm :

                // Takes the first item whose isSelect() is true and ignores any later ones; items
                // start unselected when onResponse creates them.
                if(mArrBrand != null) {
                    for(int i = 0; i < mArrBrand.size(); i ++) {

                        if(mArrBrand.get(i).isSelect()) {
                            strBrandNo = mArrBrand.get(i).getNo();
                            strBrandName = mArrBrand.get(i).getName();

                            break;
                        }
                    }
                }
                // strBrandNo stays null until an item is picked, so confirming without a selection
                // shows a short toast and keeps the screen open.
                if(strBrandNo != null && strBrandName != null) {

                    Intent intent = new Intent();
                    intent.putExtra("NO", strBrandNo);
                    intent.putExtra("NAME", strBrandName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else {
                    Toast.makeText(BrandSearch.this, "브랜드를 선택하세요.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ib_custom_toolbar_close :

                // Close also reports RESULT_OK, with empty NO and NAME, so the caller must treat
                // empty strings as no choice.
                Intent closeIntent = new Intent();
                closeIntent.putExtra("NO", "");
                closeIntent.putExtra("NAME", "");
                setResult(Activity.RESULT_OK, closeIntent);

                finish();
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);

        try {

            // The progress bar is dismissed before parsing, so it closes even when the reply is
            // malformed.
            dismissProgressBar();

            CustomLog.d("comm", "response.toString() :" + response.toString());

            JSONObject jsonObject = new JSONObject(response.toString());

            // The list is replaced before the code check, so a reply whose code is not 200 leaves
            // mArrBrand empty while the RecyclerView keeps the earlier results.
            mArrBrand = new ArrayList<>();

            // The code is compared as a string; if the field is missing, optString gives an empty
            // string and the check fails.
            if (jsonObject.optString("code").equals("200")) {

                JSONArray resultArray = jsonObject.getJSONArray("result");

                // For an entry {"no":"7","brand_name":"Acme"} this adds CommItem("7", "Acme",
                // false); missing fields become empty strings.
                for(int i = 0 ; i < resultArray.length(); i++) {
                    JSONObject o = resultArray.getJSONObject(i);

                    String no = o.optString("no", "");
                    String brand_name = o.optString("brand_name", "");

                    CommItem item = new CommItem(no, brand_name, false);

                    mArrBrand.add(item);
                }

                // The keyboard is hidden only after a successful reply, just before the new list
                // is shown.
                KeyboardHelper.hideKeyboard(BrandSearch.this, mEt_BrandSearch);
                initList(mArrBrand);
            }

        } catch (JSONException e) {
            // A parse failure is only printed, and the list on screen is left as it was.
            e.printStackTrace();
        }

    }

    /**
     * Back mirrors the close button, returning RESULT_OK with empty values before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("NO", "");
        intent.putExtra("NAME", "");
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
