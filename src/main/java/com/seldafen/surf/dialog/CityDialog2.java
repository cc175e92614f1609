/*
 * Builds the city picker from data instead of fixed cells: cities are split by nara_no into a
 * Korean and a Japanese list and laid out two per row in separate TableLayouts. initView reuses
 * the city list held by Config or requests it over HTTP, and onResponse parses the reply before
 * calling initList. A cell is highlighted when its city number equals the stored "REGION"
 * preference. A tap resets every cell in both tables, highlights the tapped one, and finishes with
 * REGION_NO and REGION_NAME as the result.
 */
package com.seldafen.surf.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.dialog.adapter.item.CityItem;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 도시선택 팝업
 */

public class CityDialog2 extends BaseActivity {
    private final int TYPE_KOREA = 0;
    private final int TYPE_JAPAN = 1;
    private int nMode;

    private Config config;

    /**
     * Kept in server order; initList splits it by country, so a cell's tag is its index within its
     * own country list, not within this one.
     */
    private ArrayList<CityItem> mArrOriginCity;

    private ArrayList<CommItem> mArrLangCity; // 언어코드가 들어가있는 도시리스트
    private String strRegion_no; // 여정정보 도시번호
    private int nRegion_name; // 언어코드값

    private TableLayout mTl_Korea, mTl_Japan;
    private ArrayList<CityItem> mArrKoreaCity;
    private ArrayList<CityItem> mArrJapanCity;

    /**
     * Spans both tables and grows as initCityList adds cells, so a tap can reset every cell
     * regardless of country.
     */
    private List<TextView> mArrRegionTv; // 선택 효과를 주기 위한 전체 도시 TextView 목록

    private int nSelectPos = -1; // 선택된 도시 위치

    public CityDialog2() {
        config = Config.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_dialog2);
        initView();
    }

    /**
     *  Init View
     */
    private void initView() {
        mArrRegionTv = new ArrayList<>();
        mArrLangCity = new ArrayList<>();
        mArrLangCity = config.getRegion(this, mArrLangCity);
        // 도시 세팅
        mTl_Korea = (TableLayout) findViewById(R.id.tl_korea);
        mTl_Japan = (TableLayout) findViewById(R.id.tl_japan);
        // A non-empty cached list skips the request; either way initList runs once the list is
        // available.
        if(config.getmArrCity() != null && config.getmArrCity().size() > 0) {
            mArrOriginCity = config.getmArrCity();
            initList(); // 도시 목록 세팅
        } else {
            loadData();
        }
    }

    /**
     * @description 도시번호로 언어코드값 읽어오기
     **/
    private int setRegionName(String region_no) {
        // With no matching number the field's previous value is returned, which is 0 until a match
        // is found.
        for(int i=0; i<mArrLangCity.size(); i++) {
            if (mArrLangCity.get(i).getNo().equals(region_no)){
                nRegion_name = mArrLangCity.get(i).getNCode();
                break;
            }
        }
        return nRegion_name;
    }

    /**
     *  Load Data
     */
    private void loadData() {
        addHttpQueue(this, "http://tour.travel.example/api/get_city_mustbuy.php");
    }

    /**
     * @description List Init
     **/
    private void initList() {
        // 언어별 위치명 불러오기
        for(int i=0; i<mArrLangCity.size(); i++) {
            CommItem item = mArrLangCity.get(i);
            // Language names and codes replace the server values for each city with the same
            // number; unmatched cities keep their server name.
            for (int j=0; j<mArrOriginCity.size(); j++) {
                CityItem cityItem = mArrOriginCity.get(j);
                if(item.getNo().equals(cityItem.getCity_no())) {
                    cityItem.setCity_name(item.getName());
                    cityItem.setCity_name_code(item.getNCode());
                }
            }
        }

        mArrKoreaCity = new ArrayList<>();
        mArrJapanCity = new ArrayList<>();

        for (int i = 0; i < mArrOriginCity.size(); i++) {
            CityItem item = mArrOriginCity.get(i);
            // 국가별로 도시분리
            if(item.getNara_no().equals("52111")) { // 한국도시일 경우
                mArrKoreaCity.add(item);
            } else if(item.getNara_no().equals("52112")) { // 일본도시일 경우
                mArrJapanCity.add(item);
            }
        }

        // 도시 초기화
        initCityList(mArrKoreaCity, mTl_Korea);
        initCityList(mArrJapanCity, mTl_Japan);

    }

    /**
     * @description 첫 페이지 항목 수 계산
     **/
    public int getFirstPageLen(int itemMaxLen, double maxPageLen, double firstPageChildLen) {
        // For example, itemMaxLen 7, maxPageLen 4.0 and firstPageChildLen 2.0 give 7 - floor(3.0)
        // * 2.0 = 1.
        return (int) (itemMaxLen - Math.floor(maxPageLen - 1) * firstPageChildLen);
    }

    /**
     * The row count is the item count divided by two, rounded up: five cities give three rows,
     * with the last holding one. count runs across rows, so the k-th cell filled shows arr.get(k);
     * an empty list just clears the table.
     */
    private void initCityList(List<CityItem> arr, TableLayout tableLayout){
        int totalPageNum;
        // 한 행에 두 개씩 배치하므로 행 수를 구한다.
        if (arr.size() % 2 == 0) {
            totalPageNum = arr.size() / 2;
        } else {
            // 홀수면 마지막 행에 하나의 아이템을 둔다.
            totalPageNum = (arr.size() / 2) + 1;
        }
        // Old rows are removed first so that a rebuild does not stack a second set of rows.
        tableLayout.removeAllViews();
        List<TextView> mArrTextView = new ArrayList<>();
        for (int i = 0, count = 0; i < totalPageNum; i++) {
            TableRow tableRow = new TableRow(this);
            // Each row is a fresh inflate of row_city holding the two cells tv_city_1 and
            // tv_city_2.
            View view = LayoutInflater.from(this).inflate(R.layout.row_city, null);

            int childRow = 2;
            // 마지막 행의 자식 개수를 구한다.
            if(i == totalPageNum-1) {
                if (arr.size() % 2 == 0)
                    childRow = 2;
                else
                    childRow = 1;
            }

            for (int j = 0; j < childRow; j++, count++) {
                if (j == 0) {
                    TextView childTv_1 = view.findViewById(R.id.tv_city_1);
                    mArrTextView.add(childTv_1);
                    // Each cell goes into two lists: mArrTextView, one per table, for lookup by
                    // tag, and mArrRegionTv, shared across tables, for resetting.
                    mArrRegionTv.add(childTv_1);
                    setCityText(arr, mArrTextView, childTv_1, count);
                } else if (j == 1) {
                    TextView childTv_2 = view.findViewById(R.id.tv_city_2);
                    mArrTextView.add(childTv_2);
                    mArrRegionTv.add(childTv_2);
                    setCityText(arr, mArrTextView, childTv_2, count);
                }
            }

            tableRow.addView(view);
            tableLayout.addView(tableRow);
        }
    }

    /**
     * The cell is tagged with count, which must index both arr and textViewList. The builder adds
     * the cell to textViewList just before this call, so textViewList.get(count) is this same
     * cell.
     */
    private void setCityText(List<CityItem> arr, List<TextView> textViewList, TextView childTv, int count) {
        childTv.setTag(count);
        childTv.setText(arr.get(count).getCity_name());
        // 로컬에 저장되어있는 도시와 비교하여 효과설정
        strRegion_no = CSharedPreferencesHelper.getValue(this, "SURF", "REGION", "");
        if(strRegion_no != null && strRegion_no.length() > 0
                && strRegion_no.equals(arr.get(count).getCity_no())) {
            childTv.setBackgroundResource(R.drawable.cell_shape_s);
            childTv.setTextColor(getResources().getColor(R.color.custom_textFF8A00));
        }

        childTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                for (int i=0; i<mArrRegionTv.size(); i++) {
                    // Every cell in both tables is set to cell_shape_sel first, so only the tapped
                    // cell stays highlighted.
                    mArrRegionTv.get(i).setBackgroundResource(R.drawable.cell_shape_sel);
                    mArrRegionTv.get(i).setTextColor(getResources().getColor(R.color.white_70));
                }
                // 선택한 도시 강조
                textViewList.get(pos).setBackgroundResource(R.drawable.cell_shape_s);
                textViewList.get(pos).setTextColor(getResources().getColor(R.color.custom_textFF8A00));

                // The number is read from the city item at the tag's index, so it does not depend
                // on the shown text.
                strRegion_no = arr.get(pos).getCity_no();
                Intent intent = new Intent();
                // 선택된 도시번호와 언어코드값 넘겨주기
                intent.putExtra("REGION_NO", strRegion_no);
                intent.putExtra("REGION_NAME", setRegionName(strRegion_no));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back returns the last value of strRegion_no: the stored preference once any cell has
        // been built, otherwise null. The Serializable cast gives both branches of the conditional
        // a common type for putExtra, so REGION_NAME is an Integer when strRegion_no is non-null
        // and an empty String when it is null.
        intent.putExtra("REGION_NO", strRegion_no);
        intent.putExtra("REGION_NAME", (strRegion_no != null) ? (Serializable) Integer.valueOf(setRegionName(strRegion_no)) : "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * @description Response 콜백. 네트워크 통신 결과값 이 곳에서 처리
     **/
    @Override
    public void onResponse(Object r) {
        super.onResponse(r);
        dismissProgressBar();

        try {
            mArrOriginCity = new ArrayList<>();
            // Missing fields default to empty strings; a JSONException prints the trace and leaves
            // the tables as they were.
            JSONArray jsonArray = new JSONArray(r.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                String nara_no = o.optString("nara_no", "");
                String city_no = o.optString("city_no", "");
                String nara_name = o.optString("nara_name", "");
                String city_name = o.optString("city_name", "");
                String nara_sort = o.optString("nara_sort", "");
                String city_sort = o.optString("city_sort", "");
                String mustbuy_no = o.optString("mustbuy_no", "");

                // The code starts at 0 until initList copies a language code onto the item.
                CityItem item = new CityItem(nara_no, city_no, nara_name, city_name,
                        0, nara_sort, city_sort, mustbuy_no);
                mArrOriginCity.add(item);

                // 로컬에 도시정보 저장
                config.setmArrCity(mArrOriginCity);
            }
            // Runs only after the whole array is parsed, so both tables are built from the
            // complete response.
            initList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
