/*
 * Asks for the runtime permissions an activity still lacks and judges the answer. checkPermission
 * puts every ungranted permission into one request under requestCode, and checkGrant reads the
 * result array that such a request returns.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    // 一次申请尚未授予的权限，全部已授予时返回true
    public static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // False means the dialog is pending, and the answer arrives later under the same
        // requestCode.
        activity.requestPermissions(denied.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean checkGrant(int[] grantResults) {
        // An empty array counts as refused, which is what Android delivers when the request is
        // cancelled.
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
}
