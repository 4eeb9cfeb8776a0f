/*
 * Checks runtime permissions with ContextCompat. anyDenied returns true at the first denied
 * permission, and false when none is denied or none is given.
 */
package com.peldenix.tool.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static boolean isDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean anyDenied(Context context, String ... permissions) {
        boolean denied = false;
        for (String permission: permissions) {
            if (isDenied(context, permission)) {
                denied = true;
                break;
            }
        }

        return denied;
    }
}
