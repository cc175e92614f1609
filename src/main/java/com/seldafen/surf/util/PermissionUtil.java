/*
 * Checks runtime permissions and asks only for the missing ones. Both checkAndRequestPermission
 * overloads filter the given permissions through getDeniedPermissions, request whatever is not yet
 * granted, and return true only when nothing was missing. The answer arrives later in the caller's
 * onRequestPermissionsResult under the same request code, where verifyPermission decides whether
 * every entry was granted.
 */
package com.seldafen.surf.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 런타임 권한 확인 및 요청
 */
public class PermissionUtil {

    /**
     * 권한이 모두 있으면 true, 없으면 없는 권한을 요청하고 false (결과는 onRequestPermissionsResult)
     */
    public static boolean checkAndRequestPermission(Activity activity, int requestCode, String... permissions) {
        String[] denied = getDeniedPermissions(activity, permissions);
        if (denied.length == 0) {
            return true;
        }
        // Only the denied subset is requested; with camera already granted, asking for camera and
        // storage requests storage alone.
        ActivityCompat.requestPermissions(activity, denied, requestCode);
        return false;
    }

    public static boolean checkAndRequestPermission(Fragment fragment, int requestCode, String... permissions) {
        String[] denied = getDeniedPermissions(fragment.requireContext(), permissions);
        if (denied.length == 0) {
            return true;
        }
        // Requested through the fragment so that the result comes back to the fragment's own
        // callback.
        fragment.requestPermissions(denied, requestCode);
        return false;
    }

    /**
     * 요청한 권한이 모두 허용되었는지
     */
    public static boolean verifyPermission(int[] grantResults) {
        // A missing or empty result array counts as not granted, so a request that returned no
        // answers never reads as success.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] getDeniedPermissions(Context context, String... permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
