/*
 * Prepares server text for display: line breaks become HTML breaks, phone numbers are checked for
 * shape and digit count, and HTML is rendered into styled text.
 */
package com.seldafen.surf.util.helper;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * 문자열 처리
 */
public class StringHelper {

    /**
     * 서버 문자열의 줄바꿈 (실제 줄바꿈과 "\n" 문자)을 HTML 줄바꿈으로
     */
    public static String handleEscapeCharacter(String text) {
        if (text == null) {
            return "";
        }
        // The escaped backslash-r-backslash-n is replaced before backslash-n, and a real CR LF
        // pair before a lone LF, so each pair becomes a single <br> with no carriage return left
        // over.
        return text.replace("\\r\\n", "<br>").replace("\\n", "<br>")
                .replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * 전화번호 형식인지 (숫자, 앞의 +, 중간의 - 와 공백 허용, 숫자 7~15자리)
     */
    public static boolean isValidPhoeNumber(String phone) {
        if (phone == null || !phone.trim().matches("\\+?[0-9][0-9\\- ]*")) {
            return false;
        }
        int digits = phone.replaceAll("[^0-9]", "").length();
        // For example, "+82 10-1234-5678" matches the pattern and has 12 digits, so it is
        // accepted.
        return digits >= 7 && digits <= 15;
    }

    @SuppressWarnings("deprecation")
    public static Spanned setTextHtml(String text) {
        if (text == null) {
            text = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }
}
