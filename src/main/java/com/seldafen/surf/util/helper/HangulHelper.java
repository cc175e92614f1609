package com.seldafen.surf.util.helper;

/**
 * 한글 초성
 */
public class HangulHelper {

    private static final char HANGUL_BEGIN = 0xAC00; // 가
    private static final char HANGUL_END = 0xD7A3;   // 힣

    /** 초성 19자 (유니코드 순서) */
    private static final char[] INITIAL_SOUND = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ',
            'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

    /**
     * 한글 음절의 초성 (한글 음절이 아니면 그대로)
     */
    public static char getInitialSound(char c) {
        if (c < HANGUL_BEGIN || c > HANGUL_END) {
            return c;
        }
        return INITIAL_SOUND[(c - HANGUL_BEGIN) / (21 * 28)];
    }
}
