/*
 * Reads a bundled asset file as UTF-8 text and returns it whole, or whatever was read before an
 * I/O failure, which is only logged.
 */
package com.seldafen.surf.util.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * assets 파일 읽기
 */
public class AssetsReaderHelper {

    /**
     * @return 파일 내용 (읽지 못하면 "")
     */
    public static String readFromAssets(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets a newline back; a file holding
                // "a" and "b" without a final newline comes back as "a\nb\n".
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
