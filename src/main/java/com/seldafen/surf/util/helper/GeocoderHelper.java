package com.seldafen.surf.util.helper;

/**
 * 지도 경로
 */
public class GeocoderHelper {

    /**
     * 출발지에서 도착지까지의 구글 지도 경로 주소
     */
    public static String getGoogleRoute(String fromLat, String fromLng, String toLat, String toLng) {
        return "https://www.google.com/maps/dir/?api=1&origin=" + fromLat + "," + fromLng
                + "&destination=" + toLat + "," + toLng;
    }
}
