/*
 * Singleton that keeps two in-memory lists (screens to close together and cities from the server).
 * It also reads and writes session settings through CSharedPreferencesHelper in the SURF, LANG and
 * LOGIN preference files. The language code comes from the stored LANGUAGE value first and the
 * LANG_POS index second. getRegion and getCityName use that code to pick a localized city name.
 * Preference getters pass a default (false, 0, "" or "0.0") for when nothing is stored, and
 * getLoginInfo falls back to a guest item.
 */
package com.seldafen.surf.app.config;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.seldafen.surf.adapter.item.CityInfoItem;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.dialog.adapter.item.CityItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 앱 설정 및 세션 정보 (SharedPreferences : CSharedPreferencesHelper)
 * <p/>
 * SURF : LAT, LNG, LANGUAGE, CITY_NO, CITY_INFO, NARA_NO, REGION, TITLE, TOUR_INFO
 * LANG : LANG_POS
 * LOGIN : CHECK_LOGIN
 * 기본 Preference : Login_Info
 */
public class Config {

    private static final String PREF_SURF = "SURF";
    private static final String PREF_LANG = "LANG";
    private static final String PREF_LOGIN = "LOGIN";
    private static final String KEY_LOGIN_INFO = "Login_Info";

    /** 게스트 사용자 고유번호 */
    private static final String GUEST_NO = "000000";

    /** 언어 위치(LANG_POS)별 언어코드 */
    private static final String[] LANG_CODES = {"en", "jp", "cn", "cn2", "kr"};

    /**
     * Created lazily in the synchronized getInstance. The two lists below live only in memory and
     * are lost with the process, unlike the preference values.
     */
    private static Config instance;

    /** 로그인 후 함께 종료할 화면 목록 */
    private ArrayList<Activity> mActivities;

    /** 서버에서 받은 도시 목록 */
    private ArrayList<CityItem> mArrCity;

    private Config() {
    }

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /* 화면 목록 */
    public ArrayList<Activity> getActivities() {
        // Null until setActivities has been called.
        return mActivities;
    }

    /**
     * Each call replaces the list with a new empty one, dropping any activities added before.
     */
    public void setActivities() {
        mActivities = new ArrayList<>();
    }

    /* 도시 목록 */
    public ArrayList<CityItem> getmArrCity() {
        return mArrCity;
    }

    public void setmArrCity(ArrayList<CityItem> arrCity) {
        mArrCity = arrCity;
    }

    /* 로그인 */
    public boolean isLoginCheck(Context context) {
        return CSharedPreferencesHelper.getValue(context, PREF_LOGIN, "CHECK_LOGIN", false);
    }

    /**
     * Gives the same result as isLoginCheck.
     */
    public boolean getLoginCheck(Context context) {
        return isLoginCheck(context);
    }

    public void setLoginCheck(Context context, boolean login) {
        CSharedPreferencesHelper.setValue(context, PREF_LOGIN, "CHECK_LOGIN", login);
    }

    public void removeLoginCheck(Context context) {
        CSharedPreferencesHelper.removeValue(context, PREF_LOGIN, "CHECK_LOGIN");
    }

    /**
     * 로그인 사용자 정보 (로그인 전에는 게스트)
     */
    public LoginItem getLoginInfo(Context context) {
        ArrayList<LoginItem> arrLogin = null;
        // A JSONException is printed and leaves arrLogin null, so a broken stored value also
        // yields the guest item.
        try {
            arrLogin = CSharedPreferencesHelper.getValueLogin(context, KEY_LOGIN_INFO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (arrLogin == null || arrLogin.isEmpty()) {
            // Guest item: GUEST_NO as the user number and every other constructor argument empty.
            return new LoginItem(GUEST_NO, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        }
        // Only the first stored item is used.
        return arrLogin.get(0);
    }

    public void setLoginInfo(Context context, ArrayList<LoginItem> arrLogin) {
        CSharedPreferencesHelper.setValueLogin(context, KEY_LOGIN_INFO, arrLogin);
    }

    public void removeLoginInfo(Context context) {
        CSharedPreferencesHelper.removeValueLoginInfo(context, KEY_LOGIN_INFO);
    }

    /* 언어 */
    public int getLangPos(Context context) {
        return CSharedPreferencesHelper.getValue(context, PREF_LANG, "LANG_POS", 0);
    }

    public void setLangPos(Context context, int pos) {
        CSharedPreferencesHelper.setValue(context, PREF_LANG, "LANG_POS", pos);
    }

    /**
     * 선택한 언어코드 (en, jp, cn, cn2, kr)
     * 저장된 값이 없으면 언어 위치(LANG_POS)로 정한다.
     */
    public String getLanguage(Context context) {
        // A stored LANGUAGE value wins over LANG_POS; setLang writes this same key.
        String lang = CSharedPreferencesHelper.getValue(context, PREF_SURF, "LANGUAGE", "");
        if (lang.isEmpty()) {
            int pos = getLangPos(context);
            // An out-of-range position falls back to "en". For example, position 4 gives "kr" and
            // position 7 gives "en".
            lang = (pos >= 0 && pos < LANG_CODES.length) ? LANG_CODES[pos] : LANG_CODES[0];
        }
        return lang;
    }

    /** LocaleManager 와 같은 값(SURF/LANGUAGE)에 저장 */
    public void setLang(Context context, String lang) {
        CSharedPreferencesHelper.setValue(context, PREF_SURF, "LANGUAGE", lang);
    }

    /* 현재 위치 (MyFusedLocationHelper 가 저장) */
    public String getLat(Context context) {
        // Returned as a String, so callers parse it themselves; "0.0" means no location has been
        // saved.
        return CSharedPreferencesHelper.getValue(context, PREF_SURF, "LAT", "0.0");
    }

    public String getLng(Context context) {
        return CSharedPreferencesHelper.getValue(context, PREF_SURF, "LNG", "0.0");
    }

    public boolean checkGpsService(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network-only location reports false.
        // A missing LocationManager also gives false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /* 도시 */
    public String getCityNo(Context context) {
        return CSharedPreferencesHelper.getValue(context, PREF_SURF, "CITY_NO", "");
    }

    public void setCityNo(Context context, String cityNo) {
        CSharedPreferencesHelper.setValue(context, PREF_SURF, "CITY_NO", cityNo);
    }

    public CityInfoItem getCityInfo(Context context) {
        return CSharedPreferencesHelper.getCityInfo(context);
    }

    public void setCityInfo(Context context, CityInfoItem item) {
        CSharedPreferencesHelper.setCityInfo(context, item);
    }

    /**
     * 도시 언어코드 (KR, JP) : 선택한 도시의 나라(NARA_NO)로 정한다.
     */
    public String getCityLang(Context context) {
        // Reads NARA_NO from preferences first and, when it is empty, the nara_no of the stored
        // city info.
        String naraNo = CSharedPreferencesHelper.getValue(context, PREF_SURF, "NARA_NO", "");
        if (naraNo.isEmpty()) {
            naraNo = getCityInfo(context).getNara_no();
        }
        // Any other value, empty or unknown, also gives "KR".
        return "52112".equals(naraNo) ? "JP" : "KR"; // 52112 : 일본, 52111 : 한국(기본값)
    }

    /* 지역 (Launcher2, CityDialog) */
    public String getRegionNo(Context context) {
        return CSharedPreferencesHelper.getValue(context, PREF_SURF, "REGION", "");
    }

    public void setRegionNo(Context context, String regionNo) {
        CSharedPreferencesHelper.setValue(context, PREF_SURF, "REGION", regionNo);
    }

    /** 지역명 문자열 id */
    public int getRegionName(Context context) {
        // Stored as an int and 0 when none has been saved, and 0 is never a valid resource id.
        return CSharedPreferencesHelper.getValue(context, PREF_SURF, "TITLE", 0);
    }

    public void setRegionName(Context context, int regionName) {
        CSharedPreferencesHelper.setValue(context, PREF_SURF, "TITLE", regionName);
    }

    /**
     * 지역(도시) 목록 : 도시 목록의 도시번호와 선택한 언어의 도시명
     */
    public ArrayList<CommItem> getRegion(Context context, ArrayList<CommItem> arrRegion) {
        // Appends to the caller's list and returns that same list. With no city list the list
        // comes back unchanged, and calling twice with one list adds every city twice.
        if (mArrCity != null) {
            String lang = getLanguage(context);
            for (CityItem city : mArrCity) {
                arrRegion.add(new CommItem(city.getCity_no(), getCityName(city, lang)));
            }
        }
        return arrRegion;
    }

    /**
     * "kr" and any unknown code take the default city_name, and a null or empty localized name
     * also falls back to city_name.
     */
    private String getCityName(CityItem city, String lang) {
        String name;
        switch (lang) {
            case "en":
                name = city.getCity_name_en();
                break;
            case "jp":
                name = city.getCity_name_jp();
                break;
            case "cn":
                name = city.getCity_name_cn();
                break;
            case "cn2":
                name = city.getCity_name_cn2();
                break;
            default:
                name = city.getCity_name();
                break;
        }
        return (name == null || name.isEmpty()) ? city.getCity_name() : name;
    }

    /* 여정 */
    public TourListItem getTourList(Context context) {
        // Any exception is printed and gives null, so callers must handle a null tour list.
        try {
            return CSharedPreferencesHelper.getValueTripInfo(context, "TOUR_INFO");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
