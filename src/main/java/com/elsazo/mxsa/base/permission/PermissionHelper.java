/*
 * Handles runtime permission requests in three steps: check the current grant, show a CommonDialog
 * with the caller's rationale, and run an RxPermissions request only when the confirm button is
 * pressed. Each response from that request is stored in a static map keyed by permission name,
 * then passed to the callback. isPermissionGranted reads that map before asking the system. Every
 * dialog path needs a FragmentActivity. With any other activity or context, nothing happens and
 * the callback is never invoked. The location variant also checks a persisted "do not ask again"
 * flag and whether GPS is on.
 */
package com.elsazo.mxsa.base.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.service.ServiceLocator;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    /**
     * Holds the latest response per permission name from doRequestPermission. A later response for
     * the same name replaces the earlier one.
     */
    public static final Map<String, Permission> permissionCache = new HashMap<>();

    /**
     * Returns the live map, not a copy, as a raw Map.
     */
    public static Map getPermissionCache() {
        return permissionCache;
    }

    /**
     * Targets the top activity. If it is not a FragmentActivity, including when it is null, the
     * method returns without a dialog or a callback. An already granted permission short-circuits
     * with a locally built granted Permission, which is not put in the cache. Pressing cancel
     * leaves the callback uninvoked.
     */
    public static void requestPermissionWithRationale(String permissionString,
                                                      String rationale,
                                                      PermissionCallback callback) {

        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof FragmentActivity) {
            if (hasPermission(activity, permissionString)) {
                if (callback != null) {
                    callback.onPermission(new Permission(permissionString, true));
                }

                return;
            }

            FragmentActivity targetActivity = (FragmentActivity) activity;
            CommonDialog dialog = new CommonDialog();

            dialog.setup("应用权限申请", rationale, "取消", "确定", () -> {
                // cancel
            }, () -> {
                // ok
                doRequestPermission(targetActivity, permissionString, callback);
            });

            // Any exception from show is swallowed, and in that case no request is made and the
            // callback never fires.
            try {
                dialog.show(targetActivity.getSupportFragmentManager(), "permission_dialog");
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * requestEach emits one Permission per requested name, here just one. The Disposable is
     * discarded, as the lint suppression allows. The subscription is set up on the calling thread,
     * because run is called directly, and SafeRunnable reports any exception thrown during setup.
     */
    @SuppressLint("CheckResult")
    public static void doRequestPermission(FragmentActivity activity, String permissionString, PermissionCallback callback) {
        if (activity == null) {
            return;
        }

        new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                new RxPermissions(activity)
                        .requestEach(permissionString)
                        .subscribe(response -> {
                            // Caching happens before the callback, so isPermissionGranted called
                            // inside the callback already sees this response.
                            getPermissionCache().put(response.name, response);
                            if (callback != null) {
                                callback.onPermission(response);
                            }
                        });
            }
        }.run();
    }

    /**
     * Checks happen in a fixed order, and each failure returns silently with no callback. First
     * the saved flag is checked, then the presence of a top activity, then the GPS provider, and
     * only then the grant. So with GPS off, even a granted permission yields no callback.
     */
    public static void requestLocationPermission(String permissionString,
                                                 String rationale,
                                                 PermissionCallback callback) {

        CacheService cacheService = ServiceLocator.getService(CacheService.class);
        // The default false covers the case where the flag was never saved.
        if (cacheService.getCacheWithDefault("key_has_request_location", false))
            return;

        Activity activity = ActivityStack.instance.getTopActivity();

        // With no top activity, the method returns without a dialog or callback.
        if (activity == null)
            return;

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled)
            return;

        if (activity instanceof FragmentActivity) {
            if (hasPermission(activity, permissionString)) {
                if (callback != null) {
                    callback.onPermission(new Permission(permissionString, true));
                }

                return;
            }

            FragmentActivity targetActivity = (FragmentActivity) activity;
            CommonDialog dialog = new CommonDialog();

            // The cancel button saves the flag as true, so every later call stops at the first
            // check.
            dialog.setup("应用权限申请", rationale, "不再提示", "确定", () -> {
                // cancel
                ServiceLocator.getService(CacheService.class).saveCache("key_has_request_location", true);
            }, () -> {
                // ok
                doRequestPermission(targetActivity, permissionString, callback);
            });

            try {
                dialog.show(targetActivity.getSupportFragmentManager(), "permission_dialog");
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Follows the same flow as requestPermissionWithRationale but uses the given context instead
     * of the top activity. A context that is not a FragmentActivity, such as an application
     * context, does nothing.
     */
    public static void requestPermissionForContext(Context context,
                                                   String permissionString,
                                                   String rationale,
                                                   PermissionCallback callback) {

        if (context instanceof FragmentActivity) {
            if (hasPermission((FragmentActivity) context, permissionString)) {
                if (callback != null) {
                    callback.onPermission(new Permission(permissionString, true));
                }

                return;
            }

            FragmentActivity targetActivity = (FragmentActivity) context;
            CommonDialog dialog = new CommonDialog();

            dialog.setup("应用权限申请", rationale, "取消", "确定", () -> {
                // cancel
            }, () -> {
                // ok
                doRequestPermission(targetActivity, permissionString, callback);
            });

            try {
                dialog.show(targetActivity.getSupportFragmentManager(), "permission_dialog");
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Returns true only if the GPS provider is on and, on API 23 or later, ACCESS_FINE_LOCATION is
     * granted. For example, GPS on at API 22 gives false. With GPS off, the result is a second,
     * identical provider query.
     */
    public static boolean isLocationEnabled(Context context) {

        if (context == null)
            return false;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gpsEnabled) {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            // below API 23 this reports false
            gpsEnabled = Build.VERSION.SDK_INT >= 23
                    && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        return gpsEnabled;
    }

    /**
     * A non-null cached response is returned without consulting the system, so a cached denial
     * wins over a grant made later. Otherwise the method checks the top activity, and with no
     * activity it returns false.
     */
    public static boolean isPermissionGranted(String permissionName) {
        if (permissionCache.containsKey(permissionName)) {
            Permission permission = permissionCache.get(permissionName);
            if (permission != null) {
                return permission.granted;
            }
        }

        return hasPermission(ActivityStack.instance.getTopActivity(), permissionName);
    }

    public static boolean hasPermission(Activity activity, String permissionName) {

        if (activity == null)
            return false;

        if (Build.VERSION.SDK_INT >= 23) {
            return activity.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
        }

        // Below API 23 the permission is checked directly for this process.
        return activity.checkPermission(permissionName, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

}
