package com.seldafen.surf.util.helper;

import android.util.Patterns;

import java.util.Collection;

/**
 * 값 형식 확인
 */
public class TypeHelper {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 숫자로만 이루어졌는지
     */
    public static boolean isValidNumber(String value) {
        return value != null && value.matches("[0-9]+");
    }

    /**
     * 이메일 형식인지
     */
    public static boolean checkEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * 비밀번호 구성 : 영문자와 숫자를 모두 포함하고, 영문자, 숫자, 특수문자(공백 제외)로만 이루어졌는지 (길이는 호출하는 쪽에서 확인)
     */
    public static boolean isValidUserPWD2(String password) {
        return password != null
                && password.matches("[\\x21-\\x7E]+")
                && password.matches(".*[A-Za-z].*")
                && password.matches(".*[0-9].*");
    }
}
