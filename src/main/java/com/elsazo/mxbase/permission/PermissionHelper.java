/*
 * Requests Android runtime permissions through RxPermissions and keeps the latest result for each
 * permission name in a static map. Single-permission requests check that map first. A cached
 * granted result goes straight to the callback without a new request. Anything else starts a
 * request whose results are written back to the map before the callback runs. Each request is
 * wrapped in a SafeRunnable, so an exception thrown while setting it up goes to onError, which
 * these anonymous subclasses leave empty, and the callback is then not called.
 */
package com.elsazo.mxbase.permission;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elsazo.mxbase.activity.ActivityStack;
import com.elsazo.mxbase.safe.SafeRunnable;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {
    // 缓存权限请求结果
    public static Map<String, Permission> permissions = new HashMap<>();

    public static Map getPermissions() {
        return permissions;
    }

    /**
     * Builds one line per cached entry as name, colon, space and granted flag, e.g.
     * "android.permission.CAMERA: true" plus a newline; an empty map gives an empty string.
     */
    public static String describePermissions() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Permission> entry : permissions.entrySet()) {
            sb.append(entry.getKey()).append(":").append(" ").append(entry.getValue().granted).append("\n");
        }
        return sb.toString();
    }

    /**
     * 请求权限
     */
    public static void requestPermission(String permission, PermissionCallback callback) {
        if (isGranted(permission)) {
            if (callback != null) {
                callback.onPermissionResult(permissions.get(permission));
            }
            return;
        }

        // Without an explicit host this uses the top of ActivityStack; if that is not a
        // FragmentActivity, nothing is requested and the callback is never called.
        Activity activity = ActivityStack.INSTANCE.peek();
        if (activity instanceof FragmentActivity) {
            requestPermission((FragmentActivity) activity, permission, callback);
        }
    }

    @SuppressLint("CheckResult")
    public static void requestPermission(final FragmentActivity activity, final PermissionCallback callback,
            final String... names) {
        // This overload skips the cache, so every name is passed to RxPermissions again; the
        // callback fires once per name as each result arrives.
        if (activity == null || names == null) {
            return;
        }

        new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                new RxPermissions(activity).requestEach(names).subscribe(permission -> {
                    PermissionHelper.getPermissions().put(permission.name, permission);
                    if (callback != null) {
                        callback.onPermissionResult(permission);
                    }
                });
            }
        }.run();
    }

    /**
     * 请求权限
     *
     * @param permission 权限名称
     * @param callback   结果
     */
    @SuppressLint("CheckResult")
    public static void requestPermission(final FragmentActivity activity, final String permission,
            final PermissionCallback callback) {
        if (activity == null) {
            return;
        }

        // Only a cached granted result short-circuits; a cached denial falls through and the user
        // may be asked again.
        if (isGranted(permission)) {
            if (callback != null) {
                callback.onPermissionResult(permissions.get(permission));
            }
            return;
        }

        new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                new RxPermissions(activity).requestEach(permission).subscribe(p -> {
                    PermissionHelper.getPermissions().put(p.name, p);
                    if (callback != null) {
                        callback.onPermissionResult(p);
                    }
                });
            }
        }.run();
    }

    @SuppressLint("CheckResult")
    public static void requestPermission(final Fragment fragment, final String permission,
            final PermissionCallback callback) {
        if (fragment == null) {
            return;
        }

        if (isGranted(permission)) {
            if (callback != null) {
                callback.onPermissionResult(permissions.get(permission));
            }
            return;
        }

        new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                new RxPermissions(fragment).requestEach(permission).subscribe(p -> {
                    PermissionHelper.getPermissions().put(p.name, p);
                    if (callback != null) {
                        callback.onPermissionResult(p);
                    }
                });
            }
        }.run();
    }

    public static boolean isGranted(String permission) {
        // True only for a cached, non-null, granted entry; a name never requested yields false.
        if (permissions.containsKey(permission)) {
            Permission p = permissions.get(permission);
            return p != null && p.granted;
        }
        return false;
    }
}
