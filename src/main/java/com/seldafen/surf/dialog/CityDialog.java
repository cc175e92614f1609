/*
 * Shows a fixed grid of three Korean and seven Japanese city cells. It highlights the city whose
 * number is stored under the "REGION" preference and finishes with the picked city's number and
 * language code as its result. initView binds the cells, then either reuses the city list held by
 * Config or requests it over HTTP. In the HTTP case, onResponse parses the reply, fills the cell
 * texts through initList and then applies the stored highlight. A tap resets the other country's
 * cells, highlights the tapped one, maps its shown name back to a city number through the language
 * list, and returns REGION_NO and REGION_NAME.
 */
package com.seldafen.surf.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.dialog.adapter.item.CityItem;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 도시선택 팝업
 */

public class CityDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to init to choose which country's cells are reset; init treats 0 as the Korean cells
     * and any other value as the Japanese cells.
     */
    private final int TYPE_KOREA = 0;
    private final int TYPE_JAPAN = 1;
    private int nMode;

    private Config config;

    /**
     * setRegionNo looks up a shown name here to get a city number, and setRegionName looks up that
     * number to get its language code.
     */
    private ArrayList<CommItem> mArrLangCity; // 언어코드가 들어가있는 도시리스트
    private String strRegion_no; // 여정정보 도시번호
    private int nRegion_name; // 언어코드값

    /**
     * Kept in server order; positions 0 to 2 belong to the Korean cells and positions 3 onward to
     * the Japanese cells at index minus 3.
     */
    private ArrayList<CityItem> mArrOriginCity;

    /**
     * Sized to match tv_KoreanCityId and tv_JapanCityId; each cell's tag is its index in its own
     * array, which onClick reads back.
     */
    private TextView[] mTv_KoreaCity = new TextView[3];
    private TextView[] mTv_JapanCity = new TextView[7];

    /**
     * An index into mArrOriginCity, not into a cell array; it stays -1 when the stored region
     * number is empty or matches no city.
     */
    private int nSelectPos = -1; // 선택된 도시 위치

    // 도시 TextView id
    private int[] tv_KoreanCityId = {R.id.tv_korea_city_1, R.id.tv_korea_city_2,
            R.id.tv_korea_city_3};

    private int[] tv_JapanCityId = {R.id.tv_japan_city_1, R.id.tv_japan_city_2,
            R.id.tv_japan_city_3, R.id.tv_japan_city_4, R.id.tv_japan_city_5,
            R.id.tv_japan_city_6, R.id.tv_japan_city_7};

    /**
     * Config is fetched at construction, so it is ready before onCreate runs initView.
     */
    public CityDialog() {
        config = Config.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_dialog);
        initView();
    }

    /**
     *  Init View
     */
    private void initView() {
        mArrLangCity = new ArrayList<>();
        // The list returned by getRegion is the one kept, whether or not it is the empty list
        // passed in.
        mArrLangCity = config.getRegion(this, mArrLangCity);

        // 도시 TextView세팅
        for(int i=0; i< tv_KoreanCityId.length; i++) {
            mTv_KoreaCity[i] = (TextView) findViewById(tv_KoreanCityId[i]);
            mTv_KoreaCity[i].setTag(i);
            mTv_KoreaCity[i].setOnClickListener(this);
        }

        for(int i=0; i< tv_JapanCityId.length; i++) {
            mTv_JapanCity[i] = (TextView) findViewById(tv_JapanCityId[i]);
            mTv_JapanCity[i].setTag(i);
            mTv_JapanCity[i].setOnClickListener(this);
        }

        // In this branch initList is not called, so the cells keep the layout's text, and
        // setRegionNo later matches that text against mArrLangCity names.
        if(config.getmArrCity() != null && config.getmArrCity().size() > 0) {
            mArrOriginCity = config.getmArrCity();
            getSelRegion();
        } else {
            // 기존 도시선택정보가 없으면 서버에서 가져오기
            loadData();
        }
    }

    // 이전 선택한 도시 효과적용
    private void getSelRegion() {
        // An empty or missing preference leaves every cell in its default look.
        strRegion_no = CSharedPreferencesHelper.getValue(this, "SURF", "REGION", "");
        if(strRegion_no == null || strRegion_no.length() <= 0)
            return;
        // The first city whose number equals the stored one wins. For example, a match at index 4
        // takes the Japanese branch and highlights mTv_JapanCity[1].
        for (int i = 0; i < mArrOriginCity.size(); i++) {
            CityItem item = mArrOriginCity.get(i);
            if(item.getCity_no().equals(strRegion_no)) {
                // 입력받은 도시번호로 활성화 설정
                nSelectPos = i;
                break;
            }
        }
        if(nSelectPos < 0)
            return;

        if(nSelectPos>= 3) {
            // 일본 도시 선택
            init(TYPE_KOREA);
            mTv_JapanCity[(nSelectPos-3)].setBackgroundResource(R.drawable.cell_shape_s);
            mTv_JapanCity[(nSelectPos-3)].setTextColor(getResources().getColor(R.color.custom_textFF8A00));
        } else {
            // 한국 도시 선택
            init(TYPE_JAPAN);
            mTv_KoreaCity[nSelectPos].setBackgroundResource(R.drawable.cell_shape_s);
            mTv_KoreaCity[nSelectPos].setTextColor(getResources().getColor(R.color.custom_textFF8A00));
        }
    }

    /**
     * @description 강제 초기화
     **/
    private void init(int nMode) {
        // The parameter shadows the field nMode. Only one country's cells are reset to cell_shape
        // and white_70; callers then highlight a cell of the other country.
        if (nMode == 0) { // 한국 도시
            for (int i = 0; i < tv_KoreanCityId.length; i++) {
                mTv_KoreaCity[i].setBackgroundResource(R.drawable.cell_shape);
                mTv_KoreaCity[i].setTextColor(getResources().getColor(R.color.white_70));
            }
        } else { // 일본 도시
            for (int i = 0; i < tv_JapanCityId.length; i++) {
                mTv_JapanCity[i].setBackgroundResource(R.drawable.cell_shape);
                mTv_JapanCity[i].setTextColor(getResources().getColor(R.color.white_70));
            }
        }
    }

    // 도시번호로 언어코드값 읽어오기
    private int setRegionName(String region_no) {
        // This is a linear scan by city number. With no match the field keeps its previous value,
        // so the method returns the last code found, or 0 if none has been found yet.
        for(int i=0; i<mArrLangCity.size(); i++) {
            if (mArrLangCity.get(i).getNo().equals(region_no)){
                nRegion_name = mArrLangCity.get(i).getNCode();
                break;
            }
        }
        return nRegion_name;
    }

    // 도시번호 읽어오기
    private String setRegionNo(String region_name) {
        // Matches by exact name text. With no match strRegion_no keeps its previous value, which
        // may be the number read from preferences in getSelRegion.
        for(int i=0; i<mArrLangCity.size(); i++) {
            if (mArrLangCity.get(i).getName().equals(region_name)){
                strRegion_no = mArrLangCity.get(i).getNo();
                break;
            }
        }
        return strRegion_no;
    }

    /**
     * @description 선택한 도시 강조 후 결과 반환
     **/
    private void setCitySel(TextView[] tv, int pos) {
        tv[pos].setBackgroundResource(R.drawable.cell_shape_s);
        tv[pos].setTextColor(getResources().getColor(R.color.custom_textFF8A00));
        // 언어별 도시이름 불러와야하므로 도시번호로 받아와야함
        strRegion_no = setRegionNo(tv[pos].getText().toString());
        Intent intent = new Intent();
        intent.putExtra("REGION_NO", strRegion_no);
        // 언어별 도시이름 불러오기
        intent.putExtra("REGION_NAME", setRegionName(strRegion_no));
        // REGION_NO is a String extra and REGION_NAME an int extra; finish follows at once, so the
        // highlight above shows only until the activity closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     *  Load Data
     */
    private void loadData() {
        addHttpQueue(this, "http://tour.travel.example/api/get_city_mustbuy.php");
    }

    /**
     * List Init
     */
    private void initList() {
        // 언어별 위치명 불러오기
        for(int i=0; i<mArrLangCity.size(); i++) {
            // This nested scan overwrites each city's name and code with the language entry that
            // has the same number. Cities with no entry keep the server's city_name and the code 0
            // set in onResponse.
            CommItem item = mArrLangCity.get(i);
            for (int j=0; j<mArrOriginCity.size(); j++) {
                CityItem cityItem = mArrOriginCity.get(j);
                if(item.getNo().equals(cityItem.getCity_no())) {
                    cityItem.setCity_name(item.getName());
                    cityItem.setCity_name_code(item.getNCode());
                }
            }
        }
        // For example, seven cities fill Korean cells 0 to 2 and Japanese cells 0 to 3; cells with
        // no city keep the layout's text.
        for (int i = 0; i < mArrOriginCity.size(); i++) {
            CityItem item = mArrOriginCity.get(i);
            if (i >= 3) {
                mTv_JapanCity[(i - 3)].setBackgroundResource(R.drawable.cell_shape);
                mTv_JapanCity[(i - 3)].setTextColor(getResources().getColor(R.color.white_70));
                mTv_JapanCity[(i - 3)].setText(item.getCity_name());
            } else {
                mTv_KoreaCity[i].setBackgroundResource(R.drawable.cell_shape);
                mTv_KoreaCity[i].setTextColor(getResources().getColor(R.color.white_70));
                mTv_KoreaCity[i].setText(item.getCity_name());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is still RESULT_OK, so only the empty REGION_NO and zero REGION_NAME mark a
        // cancel. setResult runs before super.onBackPressed so the result is in place when the
        // activity closes.
        Intent intent = new Intent();
        // 취소 시 빈 값 반환
        intent.putExtra("REGION_NO", "");
        intent.putExtra("REGION_NAME",0);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * @description 클릭이벤트
     **/
    @Override
    public void onClick(View v) {
        // Every case does the same work. The tag gives the cell's index in its own array, the
        // other country's cells are reset, and setCitySel highlights the cell and returns the
        // result. Views with other ids do nothing.
        int pos=0;

        switch (v.getId()) {
            case R.id.tv_korea_city_1:
                pos = (int)v.getTag();

                init(TYPE_JAPAN);
                setCitySel(mTv_KoreaCity, pos);
                break;
            case R.id.tv_korea_city_2:
                pos = (int)v.getTag();

                init(TYPE_JAPAN);
                setCitySel(mTv_KoreaCity, pos);
                break;
            case R.id.tv_korea_city_3:
                pos = (int)v.getTag();

                init(TYPE_JAPAN);
                setCitySel(mTv_KoreaCity, pos);
                break;
            case R.id.tv_japan_city_1:
                pos = (int)v.getTag();

                init(TYPE_KOREA);
                setCitySel(mTv_JapanCity, pos);
                break;
            case R.id.tv_japan_city_2:
                pos = (int)v.getTag();

                init(TYPE_KOREA);
                setCitySel(mTv_JapanCity, pos);
                break;
            case R.id.tv_japan_city_3:
                pos = (int)v.getTag();

                init(TYPE_KOREA);
                setCitySel(mTv_JapanCity, pos);
                break;
            case R.id.tv_japan_city_4:
                pos = (int)v.getTag();

                init(TYPE_KOREA);
                setCitySel(mTv_JapanCity, pos);
                break;
            case R.id.tv_japan_city_5:
                pos = (int)v.getTag();

                init(TYPE_KOREA);
                setCitySel(mTv_JapanCity, pos);
                break;
            case R.id.tv_japan_city_6:
                pos = (int)v.getTag();

                init(TYPE_KOREA);
                setCitySel(mTv_JapanCity, pos);
                break;
            case R.id.tv_japan_city_7:
                pos = (int)v.getTag();

                init(TYPE_KOREA);
                setCitySel(mTv_JapanCity, pos);
                break;
        }
    }

    /**
     * @description Response 콜백. 네트워크 통신 결과값 이 곳에서 처리
     **/
    @Override
    public void onResponse(Object r) {
        super.onResponse(r);
        dismissProgressBar();

        // A JSONException stops parsing and only prints the trace; the cells and highlight are
        // then left as initView set them.
        try {
            mArrOriginCity = new ArrayList<>();
            // The reply must be a JSON array of city objects; optString turns missing fields into
            // empty strings.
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

                // The language code starts at 0 and is replaced in initList when mArrLangCity has
                // an entry with the same city number.
                CityItem item = new CityItem(nara_no, city_no, nara_name, city_name,
                        0, nara_sort, city_sort, mustbuy_no);
                mArrOriginCity.add(item);

                // 로컬에 도시정보 저장
                config.setmArrCity(mArrOriginCity);
            }
            // initList must run before getSelRegion. initList resets every filled cell to the
            // plain look, so in the reverse order it would wipe the highlight.
            initList();
            // 이전 선택한 도시 효과적용
            getSelRegion();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
