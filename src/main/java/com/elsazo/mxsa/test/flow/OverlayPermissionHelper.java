/*
 * Static helpers that check and request the permission to draw over other apps. From API 23,
 * hasOverlayPermission asks Settings.canDrawOverlays. Below that it reaches AppOpsManager through
 * reflection and compares the checkOp result with MODE_ALLOWED. requestOverlayPermission opens the
 * system overlay settings for this package.
 */
package com.elsazo.mxsa.test.flow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OverlayPermissionHelper {
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package URI points the settings screen at this app's own entry. Any failure,
            // such as no activity to handle the intent, is swallowed silently.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            try {
                // Below API 23 the overlay permission is checked through AppOpsManager via reflection
                Class c = Class.forName("android.content.Context");
                Field declaredField = c.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                // The field is static, so the object passed to get is ignored. Any value that is
                // not a String makes the check return false.
                Object obj = declaredField.get(c);

                if (!(obj instanceof String)) {
                    return false;
                }

                String opsServiceName = (String) obj;

                obj = c.getMethod("getSystemService", String.class).invoke(context, opsServiceName);
                c = Class.forName("android.app.AppOpsManager");
                Field field = c.getDeclaredField("MODE_ALLOWED");

                field.setAccessible(true);

                Method checkOp = c.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // Runs checkOp for the calling uid and this package; the permission counts as
                // granted only when the result equals MODE_ALLOWED.
                int result = (Integer) checkOp.invoke(obj, (Integer) 24, Binder.getCallingUid(), context.getPackageName());

                return result == field.getInt(c);
            } catch (Throwable e) {
                // Any reflection failure, such as a missing class, field or method, is treated as
                // no permission.
                return false;
            }
        } else {
            return Settings.canDrawOverlays(context);
        }
    }
}
