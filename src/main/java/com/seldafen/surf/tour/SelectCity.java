package com.seldafen.surf.tour;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.SelectCityItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.adapter.item.CityItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user pick one or more cities, grouped by country, and returns them to the caller as
 * "NO" and "NAME" extras, each a list joined with ", ".
 */
public class SelectCity extends BaseActivity implements Callback<ArrayList<CityItem>> {

    /**
     * Holds the incoming selection until a response arrives, then the result being built.
     * onResponse splits it on ", ", so callers pass the same format this screen returns, e.g. "12,
     * 15".
     */
    private String strCity_no = "";
    private String strCity_name = "";

    private boolean isTripRegister = false;

    private LinearLayout mLl_NaraAdd;
    private ArrayList<CityItem> mArrOriginCity; // 전체 리스트 원본 객체
    private ArrayList<CityItem> mArrOriginCity2; // 준비중인 항목을 제외한 전체 리스트 원본 객체
    /**
     * Starts as an empty list so onCompleteClick can iterate before or without a response and
     * simply finds nothing selected.
     */
    private ArrayList<SelectCityItem> mArrSelectCity = new ArrayList<>(); // 나라에 따라 나눈 리스트 객체

    private View mView_Progressbar; // 프로그레스바

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 상태바 색 변경
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_select_city);
        initToolbar8();
        setToolbarTitle(R.string.s6050);

        initView();

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            strCity_no = extras.getString("NO", ""); // 번호
            strCity_name = extras.getString("NAME", ""); // 이름
            isTripRegister = extras.getBoolean("IS_TRIP_REGISTER", false); // 트립 업체 전용 화면인지 여부(true 일 경우 데이터를 불러옴)
        }

        // The city list is requested only when this flag is set. Otherwise nothing is drawn and
        // confirming shows the "nothing selected" toast.
        if(isTripRegister)
            this.loadData();
    }

    /**
     * 뷰 초기화
     */
    private void initView() {
        mLl_NaraAdd = findViewById(R.id.ll_select_city_nara_add);
        mView_Progressbar = findViewById(R.id.progressbar);
    }

    /**
     * 데이터 로딩
     */
    private void loadData() {
        // 네트워크 연결 시
        if(NetworkUtils.isConnected(this)) {
            APIService apiService = retrofit.create(APIService.class);
            Call<ArrayList<CityItem>> call = apiService.city();
            call.enqueue(this);
        }
        // 네트워크 연결 안됨
        else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 나라에 따라 나눈 리스트 가져오기
     */
    private ArrayList<SelectCityItem> getNaraList() {
        // Groups the shown cities by country number, keeping countries in first-seen order and
        // cities in their original order. Example: A(country 1), B(2), C(1) gives [1: A, C] and
        // [2: B]. Reads mArrOriginCity2, so onResponse must fill it first; an empty list yields no
        // countries.
        ArrayList<SelectCityItem> arrNara = new ArrayList<>(); // 나라에 따라 나눈 리스트 객체
        ArrayList<CityItem> arrCity; // 해당하는 도시 객체 리스트

        CityItem cityItem_origin; // 전체 데이터의 아이템
        for(int i = 0;i < mArrOriginCity2.size();i++) {
            cityItem_origin = mArrOriginCity2.get(i);
            // 리스트에 아무것도 없으면 바로 추가
            if(i == 0) {
                // The first city has no group to join yet, so it opens one directly, the same as
                // the not-found branch below.
                arrCity = new ArrayList<>();
                arrCity.add(cityItem_origin);
                arrNara.add(new SelectCityItem(cityItem_origin.getNara_no(), cityItem_origin.getNara_name(), cityItem_origin.getNara_name_en(), cityItem_origin.getNara_name_jp(), cityItem_origin.getNara_name_cn(), cityItem_origin.getNara_name_cn2(), arrCity)); // 한국어, 영어, 일본어, 중국어, 중국어번체, 도시목록 순
                continue;
            }

            /**
             * 리스트에 객체가 있을 경우...
             */
            // 동일한 나라를 가진 도시 목록 객체를 리스트에 추가, 없다면 새로 리스트를 생성
            int nIndex = 0; // 동일한 국가가 있을 경우 해당 index 가 저장됨
            boolean isEqual_Country_Index = false; // 나라번호가 동일한 객체가 있다면 true, 없다면 false
            // Linear search over the groups built so far. Country numbers are compared with
            // equals, so they must be non-null.
            for(int j = 0;j < arrNara.size();j++) {
                SelectCityItem naraItem = arrNara.get(j); // 나라에 따라 나눈 데이터의 아이템
                // 도시와 나라 번호가 서로 같을 경우
                if(cityItem_origin.getNara_no().equals(naraItem.getNara_no())) {
                    isEqual_Country_Index = true; // 나라번호가 서로 같은 객체가 리스트에 있으니 true
                    nIndex = j; // 해당 index 저장
                    break; // 반복문 종료
                }
            }

            if(isEqual_Country_Index) { // 동일한 나라가 있을 경우
                // 객체에 해당되는 index 로 가서 기존 도시목록을 노출된 국가 데이터 객체에 아이템 추가
                arrNara.get(nIndex).getArrCity().add(cityItem_origin);
            } else { // 동일한 국가가 없을 경우 새로 리스트를 생성
                arrCity = new ArrayList<>(); // 도시목록을 초기화
                arrCity.add(cityItem_origin); // 현재 도시 객체를 기존 도시목록에 추가
                arrNara.add(new SelectCityItem(cityItem_origin.getNara_no(), cityItem_origin.getNara_name(), cityItem_origin.getNara_name_en(), cityItem_origin.getNara_name_jp(), cityItem_origin.getNara_name_cn(), cityItem_origin.getNara_name_cn2(), arrCity)); // 한국어, 영어, 일본어, 중국어, 중국어번체, 도시목록 순
            }
        }

        return arrNara;
    }

    /**
     * 해당 리스트로 리스트 생성
     */
    private void initList(ArrayList<CityItem> arr) {
        // Groups hold the same CityItem objects as mArrOriginCity2, so the selection flags toggled
        // on screen are the ones onCompleteClick reads.
        mArrSelectCity = new ArrayList<>();
        mArrSelectCity = getNaraList();

        // Clears rows from any earlier response so countries are not listed twice.
        mLl_NaraAdd.removeAllViews();

        View view; // row_select_city 에 해당하는 뷰 객체를 위한 변수
        LinearLayout ll_citiesAdd; // 나라에 해당하는 도시들을 추가하기 위한 레이아웃
        TextView tv_nara; // 나라이름
        SelectCityItem naraItem; // 나라에 따라 나눈 아이템 객체

        for(int i = 0;i < mArrSelectCity.size();i++) {
            view = View.inflate(this, R.layout.row_select_city, null); // 레이아웃 설정
            mLl_NaraAdd.addView(view); // 뷰 추가
            ll_citiesAdd = view.findViewById(R.id.ll_select_city_add);
            tv_nara = view.findViewById(R.id.tv_select_city_nara_name);
            naraItem = mArrSelectCity.get(i);
            String strLang = new AppController().getLangCode(this);
            String strLang_text = "";
            // An unrecognised language code leaves the country name empty. The same five codes
            // select city names and the returned NAME.
            switch (strLang) {
                case "kr" :
                    strLang_text = naraItem.getNara_name();
                    break;
                case "en" :
                    strLang_text = naraItem.getNara_name_en();
                    break;
                case "jp" :
                    strLang_text = naraItem.getNara_name_jp();
                    break;
                case "cn" :
                    strLang_text = naraItem.getNara_name_cn();
                    break;
                case "cn2" :
                    strLang_text = naraItem.getNara_name_cn2();
                    break;
            }
            tv_nara.setText(strLang_text);

            initCityList(naraItem.getArrCity(), ll_citiesAdd); // 도시명 출력
        }
    }

    /**
     * 도시명 출력
     */
    private void initCityList(final List<CityItem> arr, LinearLayout ll_add) {
        int rowCount; // row_city.xml 을 사용할 반복 횟수

        // Two cities per row, so rows = ceil(size / 2): 5 cities give 3 rows, 4 give 2, and an
        // empty list adds none.
        if(arr.size() % 2 == 0)
            rowCount = (arr.size() / 2);
        else
            rowCount = (arr.size() / 2) + 1;

        final List<TextView> myList_tv_city = new ArrayList<>(); // 도시명 텍스트뷰를 담는 리스트 객체 (선택, 미선택 표시 처리를 위해)
        int nIndex = 0; // 도시 객체를 리스트에 추가할 때 positon 값이 초기화 되면 안되므로 여기다가 사용!(row_city.xml 의 뷰를 갯수만큼 객체를 추가해아하기 때문에)
        View view;
        TextView tv_city;
        ll_add.removeAllViews();
        for(int i = 0;i < rowCount;i++) { // row_city.xml 를 반복횟수 만큼 추가!
            view = LayoutInflater.from(this).inflate(R.layout.row_city, null);
            int max; // 각 rowCity 가 가지고 있는 textView 갯수
            // Only the last row of an odd count uses one view. Its tv_city_2 stays as the layout
            // defines it.
            if(i == rowCount - 1) { // 마지막에 add 해야하는 row_city.xml 은 몇 개의 텍스트뷰를 사용할지 결정되게 해야함!
                // 아이템의 갯수가 짝수일 경우 row_city 에 따른 텍스트뷰 2개 다 사용!
                if(arr.size() % 2 == 0) {
                    max = 2;
                } else { // 아이템의 갯수가 홀수 일 경우 앨리먼트가 1개만 있는 row_city 가 필요함!
                    max = 1;
                }
            } else
                max = 2;

            for(int j = 0;j < max;j++) {
                if(j == 0) {
                    tv_city = view.findViewById(R.id.tv_city_1);
                    // The view must be added before setCityText, which looks it up by nIndex.
                    // nIndex is therefore both the city index in arr and the view index in
                    // myList_tv_city.
                    myList_tv_city.add(tv_city);
                    setCityText(arr, myList_tv_city, tv_city, nIndex); // 도시명 처리
                } else if(j == 1) {
                    tv_city = view.findViewById(R.id.tv_city_2);
                    myList_tv_city.add(tv_city);
                    setCityText(arr, myList_tv_city, tv_city, nIndex); // 도시명 처리
                }
                nIndex++;
            }

            ll_add.addView(view);
        }
    }

    /**
     * 도시명 처리
     */
    private void setCityText(final List<CityItem> arr, final List<TextView> myList_tv_city, TextView tv_city, final int nPosition) {
        // The click listener reads the index back from this tag, so it must stay an Integer
        // matching the position in arr and myList_tv_city.
        tv_city.setTag(nPosition); // 태그값으로 index 저장
        String city_name = "";
        String strLang = new AppController().getLangCode(this);
        switch (strLang) {
            case "kr" :
                city_name = arr.get(nPosition).getCity_name();
                break;
            case "en" :
                city_name = arr.get(nPosition).getCity_name_en();
                break;
            case "jp" :
                city_name = arr.get(nPosition).getCity_name_jp();
                break;
            case "cn" :
                city_name = arr.get(nPosition).getCity_name_cn();
                break;
            case "cn2" :
                city_name = arr.get(nPosition).getCity_name_cn2();
                break;
        }
        tv_city.setText(city_name); // 도시명 설정

        // 저장된 투어 데이터의 도시 번호에 해당하는 도시를 select 처리
        try {
            // Any city whose number appears in the saved tour is marked selected, on top of the
            // incoming selection. This pass only sets flags, never clears them, and runs again for
            // every city drawn. An exception here is only logged and drawing continues.
            TourListItem tourListItem = config.getTourList(this);
            if (tourListItem != null) {
                // Split on a bare comma, so each saved number must equal a city number exactly,
                // with no surrounding spaces.
                String[] citiesSplit = tourListItem.getCity_no().split(",");
                for (int i = 0; i < arr.size(); i++) {
                    for (String aCitiesSplit : citiesSplit) {
                        if (arr.get(i).getCity_no().equals(aCitiesSplit))
                            arr.get(i).setSelect(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 선택일 경우
        if(arr.get(nPosition).isSelect()) {
            // The style follows the flag: orange border and text when selected, grey otherwise.
            myList_tv_city.get(nPosition).setBackgroundResource(R.drawable.border_ff8a00);
            myList_tv_city.get(nPosition).setTextColor(getResources().getColor(R.color.color_ff8a00));
            arr.get(nPosition).setSelect(true);
        } else { // 미선택일 경우
            myList_tv_city.get(nPosition).setBackgroundResource(R.drawable.border);
            myList_tv_city.get(nPosition).setTextColor(getResources().getColor(R.color.color_cdcdcd));
            arr.get(nPosition).setSelect(false);
        }

        // 텍스트뷰 설정
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only this city; the others keep their state, so several may be selected.
                int nPos = (int)v.getTag(); // tag 에서 인덱스 추출

                // 선택였던 경우
                if(arr.get(nPos).isSelect()) {
                    myList_tv_city.get(nPos).setBackgroundResource(R.drawable.border);
                    myList_tv_city.get(nPos).setTextColor(getResources().getColor(R.color.color_cdcdcd));
                    arr.get(nPos).setSelect(false);
                } else { // 미선택이었던 경우
                    myList_tv_city.get(nPos).setBackgroundResource(R.drawable.border_ff8a00);
                    myList_tv_city.get(nPos).setTextColor(getResources().getColor(R.color.color_ff8a00));
                    arr.get(nPos).setSelect(true);
                }
            }
        });
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();
        SelectCityItem selectCityItem;
        CityItem cityItem;

        // 초기화
        strCity_no = "";
        strCity_name = "";

        // The fields were just reset, so repeated taps do not pile up earlier results. A tap with
        // nothing selected leaves them empty, and onCancelClick and onBackPressed then return
        // empty strings.
        for(int i = 0;i < mArrSelectCity.size();i++) {
            selectCityItem = mArrSelectCity.get(i);
            if(selectCityItem != null) { // 나라에 다른 도시들 중 선택이 되었는지 파악
                for(int j = 0;j < selectCityItem.getArrCity().size();j++) {
                    cityItem = selectCityItem.getArrCity().get(j);
                    if(cityItem.isSelect()) {
                        // Every entry gets a trailing ", ", which is stripped below. Numbers
                        // follow country order, then city order, from the grouped list.
                        strCity_no += (cityItem.getCity_no() + ", ");
                        switch (new AppController().getLangCode(this)) {
                            case "kr" :
                                strCity_name += (cityItem.getCity_name() + ", ");
                                break;
                            case "en" :
                                strCity_name += (cityItem.getCity_name_en() + ", ");
                                break;
                            case "jp" :
                                strCity_name += (cityItem.getCity_name_jp() + ", ");
                                break;
                            case "cn" :
                                strCity_name += (cityItem.getCity_name_cn() + ", ");
                                break;
                            case "cn2" :
                                strCity_name += (cityItem.getCity_name_cn2() + ", ");
                                break;
                        }
                    }
                }
            }
        }

        // 선택된게 없을 경우
        if(TextUtils.isEmpty(strCity_no) && TextUtils.isEmpty(strCity_name)) {
            // With nothing selected the screen stays open.
            Toast.makeText(this, getString(R.string.s5880), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // Drops the final ", ", e.g. "12, 15, " becomes "12, 15".
            intent.putExtra("NO", strCity_no.substring(0, strCity_no.length() - 2)); // 마지막의 콤마 제거
            intent.putExtra("NAME", strCity_name.substring(0, strCity_name.length() - 2)); // 마지막의 콤마 제거
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        Intent intent = new Intent();
        // Cancel still reports RESULT_OK, sending back the incoming selection or whatever the last
        // confirm attempt left in the fields.
        intent.putExtra("NO", strCity_no);
        intent.putExtra("NAME", strCity_name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("NO", strCity_no);
        intent.putExtra("NAME", strCity_name);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * api 요청 성공 일 경우
     */
    @Override
    public void onResponse(Call<ArrayList<CityItem>> call, Response<ArrayList<CityItem>> response) {
        // Hidden before any check, so it also disappears on an unsuccessful response, which draws
        // nothing and shows no message.
        mView_Progressbar.setVisibility(View.GONE);
        mArrOriginCity = new ArrayList<>();
        mArrOriginCity2 = new ArrayList<>();
        if(response.isSuccessful()) {
            mArrOriginCity = response.body();
            // 선택 상태를 false 로 초기화
            if(mArrOriginCity != null) {
                for(int i = 0;i < mArrOriginCity.size();i++) {
                    mArrOriginCity.get(i).setSelect(false);
                }
            }

            // 도시 번호가 비어있지 않은 경우 선택했던 도시에 대한 정보를 갱신한다.
            if(!TextUtils.isEmpty(strCity_no)) {
                // 다중 선택된 도시가 있을 경우(콤마 포함 여부로 파악)
                if(strCity_no.contains(",")) {
                    // Several numbers arrive as "12, 15". The presence of a comma decides between
                    // splitting and a single exact match.
                    String[] arrCity_no = strCity_no.split(", ");
                    for(String city_no : arrCity_no) {
                        for(int i = 0;i < mArrOriginCity.size();i++) {
                            if(city_no.equals(mArrOriginCity.get(i).getCity_no())) {
                                mArrOriginCity.get(i).setSelect(true);
                            }
                        }
                    }
                } else { // 단일 선택된 도시
                    for(int i = 0;i < mArrOriginCity.size();i++) {
                        if(strCity_no.equals(mArrOriginCity.get(i).getCity_no())) {
                            mArrOriginCity.get(i).setSelect(true);
                        }
                    }
                }
            }

            // Entries with on_off_yn "2" stay in mArrOriginCity but are left out of the displayed
            // list, so onCompleteClick never returns them even if marked above.
            if(mArrOriginCity.size() > 0) {
                mArrOriginCity2 = new ArrayList<>();
                for(int i = 0;i < mArrOriginCity.size();i++) {
                    if(!mArrOriginCity.get(i).getOn_off_yn().equals("2")) {
                        mArrOriginCity2.add(mArrOriginCity.get(i)); // 준비중 항목을 제외한 배열
                    }
                }
            }
            this.initList(mArrOriginCity2);
        }
    }

    /**
     * api 요청 실패 일 경우
     */
    @Override
    public void onFailure(Call<ArrayList<CityItem>> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
