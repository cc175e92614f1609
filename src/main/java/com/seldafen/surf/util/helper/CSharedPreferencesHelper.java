package com.seldafen.surf.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seldafen.surf.adapter.item.CityInfoItem;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.adapter.item.MustBuyNoItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.imagemap.item.EquipListItem;
import com.seldafen.surf.mall.adapter.item.FloorImgItem;
import com.seldafen.surf.imagemap.item.PointItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreference(s) Helper
 * <p/>
 * SharedPreference(s) 설정을 도와주는 클래스
 */


@SuppressWarnings("deprecation")
public class CSharedPreferencesHelper {
    public CSharedPreferencesHelper() {
    }

    private static final String ClassName = "[" + CSharedPreferencesHelper.class.getSimpleName() + "]";

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pDefaultValue Default Value
     * @return 저장된 값
     */
    public static String getValue(Context pContext, String pPreferenceID, String pKey, String pDefaultValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        return nSharePreferences.getString(pKey, pDefaultValue);
    }

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pDefaultValue Default Value
     * @return 저장된 값
     */
    public static int getValue(Context pContext, String pPreferenceID, String pKey, int pDefaultValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        return nSharePreferences.getInt(pKey, pDefaultValue);
    }

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pDefaultValue Default Value
     * @return 저장된 값
     */
    public static long getValue(Context pContext, String pPreferenceID, String pKey, long pDefaultValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        return nSharePreferences.getLong(pKey, pDefaultValue);
    }

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pDefaultValue Default Value
     * @return 저장된 값
     */
    public static boolean getWeekendValue(Context pContext, String pPreferenceID, String pKey, boolean pDefaultValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        return nSharePreferences.getBoolean(pKey, pDefaultValue);
    }

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pDefaultValue Default Value
     * @return 저장된 값
     */
    public static boolean getFOPromotion(Context pContext, String pPreferenceID, String pKey, boolean pDefaultValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        return nSharePreferences.getBoolean(pKey, pDefaultValue);
    }

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @return 저장된 값 (없으면 0)
     */
    public static int getDateValue(Context pContext, String pPreferenceID, String pKey) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        return nSharePreferences.getInt(pKey, 0);
    }

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pDefaultValue Default Value
     * @return 저장된 값
     */
    public static boolean getValue(Context pContext, String pPreferenceID, String pKey, boolean pDefaultValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);

        return nSharePreferences.getBoolean(pKey, pDefaultValue);
    }

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pDefaultValue Default Value
     * @return 저장된 값
     */
    public static byte getValue(Context pContext, String pPreferenceID, String pKey, byte pDefaultValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        String nByteString = nSharePreferences.getString(pKey, "");
        if ("".equals(nByteString)) {
            return pDefaultValue;
        }
        return Byte.parseByte(nByteString);
    }

    /**
     * 리스트 값 리턴
     *
     * @param pContext
     * @param pPreferenceID
     */
    public static HashMap<String, String> getValue(Context pContext, String pPreferenceID) {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        Map<String, ?> nAllEntries = nSharePreferences.getAll();

        HashMap<String, String> nMap = new HashMap<String, String>();
        Object[] nKeyArr = nAllEntries.keySet().toArray();

        for (int i = 0; i < nKeyArr.length; i++) {
            String key = (String) nKeyArr[i];
            nMap.put(key, (String) nAllEntries.get(key));
        }
        return nMap;
    }

    /**
     * 리스트 값 리턴
     *
     * @param pContext
     * @param pKey
     */
    public static ArrayList<String> getValue(Context pContext, String pKey, String pPreferenceID) {

        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        String nValue = nSharePreferences.getString(pKey, null);
        ArrayList<String> nStringArr = new ArrayList<String>();
        if (nValue != null) {
            try {
                JSONArray nJSONArray = new JSONArray(nValue);
                for (int i = 0; i < nJSONArray.length(); i++) {
                    nStringArr.add(nJSONArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nStringArr;
    }

    /**
     * 마지막 '여정 리스트' 조회 결과 값 리턴
     *
     * @param pContext
     * @param pKey
     * @throws JSONException
     */
    public static TourListItem getValueTripInfo(Context pContext, String pKey) throws JSONException {
        String nValue = getValue(pContext, "SURF", pKey, "");
        TourListItem nItem = new Gson().fromJson(nValue, TourListItem.class);

        if (nItem == null) {
            return null;
        } else {
            return nItem;
        }
    }

    /**
     * 층 이미지 값 리턴
     *
     * @param pContext
     * @param pKey
     * @throws JSONException
     */
    public static ArrayList<FloorImgItem> getValueFloorImage(Context pContext, String pKey) throws JSONException {
        String nValue = getValue(pContext, "SURF", pKey, "");

        ArrayList<FloorImgItem> nItem = new Gson().fromJson(nValue, new TypeToken<ArrayList<FloorImgItem>>() {
        }.getType());

        if (nItem == null) {
            nItem = new ArrayList<FloorImgItem>();
            return null;
        } else {
            return nItem;
        }
    }

    public static ArrayList<PointItem> getValuePoint(Context pContext, String pKey) throws JSONException {
        String nValue = getValue(pContext, "SURF", pKey, "");

        ArrayList<PointItem> nItem = new Gson().fromJson(nValue, new TypeToken<ArrayList<PointItem>>() {
        }.getType());

        if (nItem == null) {
            nItem = new ArrayList<PointItem>();
            return null;
        } else {
            return nItem;
        }
    }

    public static ArrayList<EquipListItem> getValueEquipList(Context pContext, String pKey) throws JSONException {
        String nValue = getValue(pContext, "SURF", pKey, "");

        ArrayList<EquipListItem> nItem = new Gson().fromJson(nValue, new TypeToken<ArrayList<EquipListItem>>() {
        }.getType());

        if (nItem == null) {
            nItem = new ArrayList<EquipListItem>();
            return null;
        } else {
            return nItem;
        }
    }

    /**
     * Login 정보 값 리턴
     *
     * @param pContext
     * @param pKey
     * @throws JSONException
     */
    public static ArrayList<LoginItem> getValueLogin(Context pContext, String pKey) throws JSONException {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        String nValue = nSharePreferences.getString(pKey, null);
        ArrayList<LoginItem> nLoginItem = new ArrayList<LoginItem>();
        if (nValue != null) {
            try {
                JSONArray nJSONArray = new JSONArray(nValue);
                for (int i = 0; i < nJSONArray.length(); i++) {
                    String nNo = "";
                    String nUser_email = "";
                    String nUser_id = "";
                    String nSex = "";
                    String nBirthday = "";
                    String nThumb_url = "";
                    String nPhoto_url = "";
                    String nCountry_no = "";
                    String nCountry_name = "";
                    String nPassport_no = "";
                    String nFirst_name = "";
                    String nLast_name = "";
                    String nSsid = "";
                    String nCookie = "";
                    String nSns_id = "";
                    String nSns_site = "";
                    String nPhone = "";
                    JSONObject nJsonObject = nJSONArray.getJSONObject(i);
                    nNo = nJsonObject.optString("no", "");
                    nUser_email = nJsonObject.optString("user_email", "");
                    nUser_id = nJsonObject.optString("user_id", "");
                    nSex = nJsonObject.optString("sex", "");
                    nBirthday = nJsonObject.optString("birthday", "");
                    nThumb_url = nJsonObject.optString("thumb_url", "");
                    nPhoto_url = nJsonObject.optString("photo_url", "");
                    nCountry_no = nJsonObject.optString("country_no", "");
                    nCountry_name = nJsonObject.optString("country_name", "");
                    nPassport_no = nJsonObject.optString("passport_no", "");
                    nFirst_name = nJsonObject.optString("first_name", "");
                    nLast_name = nJsonObject.optString("last_name", "");
                    nSsid = nJsonObject.optString("ssid", "");
                    nCookie = nJsonObject.optString("cookie", "");
                    nSns_id = nJsonObject.optString("sns_id", "");
                    nSns_site = nJsonObject.optString("sns_site", "");
                    nPhone = nJsonObject.optString("phone", "");

                    LoginItem nLoginInfo = new LoginItem(nNo, nUser_email, nUser_id, nSex, nBirthday, nThumb_url, nPhoto_url, nCountry_no,
                            nCountry_name, nPassport_no, nFirst_name, nLast_name, nSsid, nCookie, nSns_id, nSns_site, nPhone);
                    nLoginItem.add(nLoginInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return nLoginItem;
    }

    /**
     * SharedPreferences 값 리턴
     *
     * @param pContext Activity Context
     * @param pKey     Key
     * @return nCardList 값
     */
    public static ArrayList<CommItem> getValue_Surf3(Context pContext, String pKey) throws JSONException {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        String nValue = nSharePreferences.getString(pKey, null);
        ArrayList<CommItem> nCardList = new ArrayList<CommItem>();
        JSONArray nJSONArray = null;
        try {
            nJSONArray = new JSONArray(nValue);
            for (int i = 0; i < nJSONArray.length(); i++) {
                String nNo = "";
                String nTypeName = "";
                String nTypeIcon = "";

                JSONObject nJsonObject = nJSONArray.getJSONObject(i);
                nNo = nJsonObject.optString("code", "");
                nTypeName = nJsonObject.optString("name", "");
                nTypeIcon = nJsonObject.optString("img", "");

                CommItem nType = new CommItem(nNo, nTypeName, nTypeIcon);
                nCardList.add(nType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nCardList;
    }

    public static ArrayList<CommShopListItem> getValueCustomList(Context pContext, String pKey) {
        String nValue = getValue(pContext, "SURF", pKey, "");

        ArrayList<CommShopListItem> nItem = new Gson().fromJson(nValue, new TypeToken<ArrayList<CommShopListItem>>() {
        }.getType());

        if (nItem == null) {
            nItem = new ArrayList<CommShopListItem>();
            return null;
        } else {
            return nItem;
        }
    }

    /**
     * MUST_BUY_NO 값 리턴
     *
     * @param pContext
     */
    public static MustBuyNoItem getMustBuyNo(Context pContext) {
        String nValue = getValue(pContext, "SURF", "MUST_BUY_NO", "");
        MustBuyNoItem nItem = new Gson().fromJson(nValue, MustBuyNoItem.class);

        if (nItem == null) {
            return new MustBuyNoItem();
        } else {
            return nItem;
        }
    }

    /**
     * 도시 정보 값 리턴
     *
     * @param pContext
     */
    public static CityInfoItem getCityInfo(Context pContext) {
        String nValue = getValue(pContext, "SURF", "CITY_INFO", "");

        CityInfoItem nItem = new Gson().fromJson(nValue, CityInfoItem.class);

        if (nItem == null) {
            return new CityInfoItem();
        } else {
            return nItem;
        }
    }

    /**
     * SharedPreferences 값 설정
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pValue        Value
     * @return commit 결과
     */
    public static boolean setValue(Context pContext, String pPreferenceID, String pKey, String pValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);

        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.putString(pKey, pValue);

        return nEdit.commit();
    }

    /**
     * SharedPreferences 값 설정
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pValue        Value
     * @return commit 결과
     */
    public static boolean setValue(Context pContext, String pPreferenceID, String pKey, int pValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.putInt(pKey, pValue);
        return nEdit.commit();
    }

    /**
     * SharedPreferences 값 설정
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pValue        Value
     * @return commit 결과
     */
    public static boolean setValue(Context pContext, String pPreferenceID, String pKey, long pValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);

        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.putLong(pKey, pValue);

        return nEdit.commit();
    }

    /**
     * SharedPreferences 값 설정
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pValue        Value
     * @return commit 결과
     */
    public static boolean setValue(Context pContext, String pPreferenceID, String pKey, boolean pValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);

        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.putBoolean(pKey, pValue);

        return nEdit.commit();
    }

    /**
     * SharedPreferences 값 설정
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pValue        Value
     * @return commit 결과
     */
    public static boolean setValue(Context pContext, String pPreferenceID, String pKey, byte pValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);

        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.putString(pKey, Byte.toString(pValue));

        return nEdit.commit();
    }

    /**
     * 리스트 값 Preference 설정
     *
     * @param pContext
     * @param pKey
     * @param pPreferenceID
     * @param pValue
     * @return commit 결과
     */
    public static boolean setValue(Context pContext, String pKey, String pPreferenceID, ArrayList<String> pValue) {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        JSONArray nJSONArray = new JSONArray();
        for (int i = 0; i < pValue.size(); i++) {

            nJSONArray.put(pValue.get(i));

        }
        if (!pValue.isEmpty()) {
            nEdit.putString(pKey, nJSONArray.toString());
        } else {
            nEdit.putString(pKey, null);
        }
        return nEdit.commit();
    }

    /**
     * 리스트 값 전체 Preference 설정
     *
     * @param pContext
     * @param pPreferenceID
     * @param pMap
     */
    public static void setValue(Context pContext, String pPreferenceID, Map<String, String> pMap) {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor nEdit = nSharePreferences.edit();

        Object[] nKeyArr = pMap.keySet().toArray();
        for (int i = 0; i < nKeyArr.length; i++) {
            String key = (String) nKeyArr[i];
            nEdit.putString(key, pMap.get(key));
            nEdit.commit();
        }
    }

    /**
     * 전체 Preference 값 리턴
     *
     * @param pContext
     * @param pPreferenceID
     */
    public static HashMap<String, String> setValue(Context pContext, String pPreferenceID) {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        Map<String, ?> nAllEntries = nSharePreferences.getAll();

        HashMap<String, String> nMap = new HashMap<String, String>();
        Object[] nKeyArr = nAllEntries.keySet().toArray();

        for (int i = 0; i < nKeyArr.length; i++) {
            String key = (String) nKeyArr[i];
            nMap.put(key, (String) nAllEntries.get(key));
        }
        return nMap;
    }

    /**
     * SharedPreferences 날짜 값 설정
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @param pValue        Value
     */
    public static void setDateValue(Context pContext, String pPreferenceID, String pKey, int pValue) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);

        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.putInt(pKey, pValue);

        nEdit.commit();
    }

    /**
     * 마지막 '여정 리스트' 조회 결과 값 Preference 설정
     *
     * @param pContext
     * @param pKey
     * @param pValue
     */
    public static void setValueTripInfo(Context pContext, String pKey, TourListItem pValue) {
        setValue(pContext, "SURF", pKey, new Gson().toJson(pValue));
    }

    /**
     * 층 이미지 값 Preference 설정
     *
     * @param pContext
     * @param pKey
     * @param pValue
     */
    public static void setValueFloorImage(Context pContext, String pKey, ArrayList<FloorImgItem> pValue) {
        setValue(pContext, "SURF", pKey, new Gson().toJson(pValue));
    }

    public static void setValuePoint(Context pContext, String pKey, ArrayList<PointItem> pValue) {
        setValue(pContext, "SURF", pKey, new Gson().toJson(pValue));
    }

    /**
     * EquipList 값 Preference 설정
     *
     * @param pContext
     * @param pKey
     * @param pValue
     */
    public static void setValueEquipList(Context pContext, String pKey, ArrayList<EquipListItem> pValue) {
        setValue(pContext, "SURF", pKey, new Gson().toJson(pValue));
    }

    /**
     * 리스트 값[로그인] Preference 설정
     *
     * @param pContext
     * @param pPreferenceID
     * @param pValue
     * @return commit 결과
     */
    public static boolean setValueLogin(Context pContext, String pPreferenceID,
                                        ArrayList<LoginItem> pValue) {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        JSONArray nJSONArray = new JSONArray();
        for (int i = 0; i < pValue.size(); i++) {
            JSONObject nJSONObject = new JSONObject();
            LoginItem nLoginItem = pValue.get(i);

            String nNo = nLoginItem.getNo();
            String nUser_email = nLoginItem.getUser_email();
            String nUser_id = nLoginItem.getUser_id();
            String nSex = nLoginItem.getSex();
            String nBirthday = nLoginItem.getBirthday();
            String nThumb_url = nLoginItem.getThumb_url();
            String nPhoto_url = nLoginItem.getPhoto_url();
            String nCountry_no = nLoginItem.getCountry_no();
            String nCountry_name = nLoginItem.getCountry_name();
            String nPassport_no = nLoginItem.getPassport_no();
            String nFirst_name = nLoginItem.getFirst_name();
            String nLast_name = nLoginItem.getLast_name();
            String nSsid = nLoginItem.getSsid();
            String nCookie = nLoginItem.getCookie();
            String nSns_id = nLoginItem.getSns_id();
            String nSns_site = nLoginItem.getSns_site();
            String nPhone = nLoginItem.getPhone();

            try {
                nJSONObject.put("no", nNo);
                nJSONObject.put("user_email", nUser_email);
                nJSONObject.put("user_id", nUser_id);
                nJSONObject.put("sex", nSex);
                nJSONObject.put("birthday", nBirthday);
                nJSONObject.put("thumb_url", nThumb_url);
                nJSONObject.put("photo_url", nPhoto_url);
                nJSONObject.put("country_no", nCountry_no);
                nJSONObject.put("country_name", nCountry_name);
                nJSONObject.put("passport_no", nPassport_no);

                nJSONObject.put("first_name", nFirst_name);
                nJSONObject.put("last_name", nLast_name);

                nJSONObject.put("ssid", nSsid);
                nJSONObject.put("cookie", nCookie);
                nJSONObject.put("sns_id", nSns_id);
                nJSONObject.put("sns_site", nSns_site);
                nJSONObject.put("phone", nPhone);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            nJSONArray.put(nJSONObject);
        }
        if (!pValue.isEmpty()) {
            nEdit.putString(pPreferenceID, nJSONArray.toString());
        } else {
            nEdit.putString(pPreferenceID, null);
        }
        return nEdit.commit();
    }

    /**
     * SharedPreferences 리스트 값 설정
     *
     * @param pContext      Activity Context
     * @param pPreferenceID Key
     * @param pValue        저장할 리스트
     * @return commit 결과
     */

    public static boolean setValueCard(Context pContext, String pPreferenceID, ArrayList<CommItem> pValue) {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor nEdit = nSharePreferences.edit();

        Gson nGson = new Gson();
        String nJsonResult = nGson.toJson(pValue);

        JSONArray nJSONArray = new JSONArray();
        for (int i = 0; i < pValue.size(); i++) {
            JSONObject nJSONObject = new JSONObject();
            CommItem nCommItem = pValue.get(i);
            String nTypeName = nCommItem.getNo();
            String nTypeCode = nCommItem.getName();
            int nTypeIcon = nCommItem.getIcon();
            try {
                nJSONObject.put("code", nTypeName);
                nJSONObject.put("name", nTypeCode);
                nJSONObject.put("img", nTypeIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            nJSONArray.put(nJSONObject);
        }
        nEdit.putString(pPreferenceID, nJSONArray.toString());
        return nEdit.commit();
    }

    public static void setValueCustomList(Context pContext, String pKey, ArrayList<CommShopListItem> pValue) {
        setValue(pContext, "SURF", pKey, new Gson().toJson(pValue));
    }

    /**
     * MUST_BUY_NO 값 Preference 설정
     *
     * @param pContext
     * @param pValue
     */
    public static void setMustBuyNo(Context pContext, MustBuyNoItem pValue) {
        setValue(pContext, "SURF", "MUST_BUY_NO", new Gson().toJson(pValue));
    }

    /**
     * 도시 정보 값 Preference 설정
     *
     * @param pContext
     * @param pValue
     */
    public static void setCityInfo(Context pContext, CityInfoItem pValue) {
        setValue(pContext, "SURF", "CITY_INFO", new Gson().toJson(pValue));
    }

    /**
     * SharedPreferences 값 삭제
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @param pKey          Key
     * @return commit 결과
     */
    public static boolean removeValue(Context pContext, String pPreferenceID, String pKey) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);

        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.remove(pKey);

        return nEdit.commit();
    }

    /**
     * SharedPreferences 여러 값 삭제
     *
     * @param pContext      Activity Context
     * @param pPreferenceID SharedPreferences ID
     * @return commit 결과
     */
    public static boolean removeValue(Context pContext, String pPreferenceID) {
        SharedPreferences nSharePreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.clear();
        return nEdit.commit();
    }

    /**
     * 로그인 정보 삭제 (기본 Preference 전체 삭제)
     *
     * @param pContext
     * @param pPreferenceID
     */
    public static boolean removeValueLoginInfo(Context pContext, String pPreferenceID) {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.clear();
        return nEdit.commit();
    }

    /**
     * 마지막 '여정 리스트' 조회 결과 값 삭제
     *
     * @param pContext
     * @param pKey
     */
    public static boolean removeValueTourInfo(Context pContext, String pKey) {
        SharedPreferences nSharePreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        SharedPreferences.Editor nEdit = nSharePreferences.edit();
        nEdit.remove(pKey);
        return nEdit.commit();
    }

    /**
     * 마지막 '여정 리스트' 조회 결과 값 삭제
     *
     * @param pContext
     * @param pKey
     * @param pPreferenceID
     */
    public static boolean removeValueTourInfo(Context pContext, String pPreferenceID, String pKey) {
        SharedPreferences sharedPreferences = pContext.getSharedPreferences(pPreferenceID, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(pKey);
        return editor.commit();
    }
}
