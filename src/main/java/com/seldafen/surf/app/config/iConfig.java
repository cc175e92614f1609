package com.seldafen.surf.app.config;

import android.Manifest;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 앱 공통 상수
 */
public interface iConfig {

    /** 시작할 때 요청하는 권한 (현재 위치) */
    String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** 사진 촬영 및 앨범 권한 */
    String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** 전화번호 읽기 권한 */
    String[] READ_PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /** 기기 사진 폴더 경로 구분자 */
    String LOCAL_DCIM = "/DCIM/";

    /** 날짜 형식 (yyyy-MM-dd) */
    SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** 초성 검색 색인 : 영어 (마지막은 숫자) */
    String[] strEn = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** 초성 검색 색인 : 일본어 (마지막은 숫자) */
    String[] strJp = {"あ", "か", "さ", "た", "な", "は", "ま", "や", "ら", "わ", "#"};

    /** 초성 검색 색인 : 한국어 (HangulHelper.getInitialSound 결과와 비교, 마지막은 숫자) */
    String[] strKr = {"ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ",
            "ㅍ", "ㅎ", "#"};
}
