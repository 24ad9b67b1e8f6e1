// Stand-in for AMap's location client (a device that can't be had here). It reports the position
// that the setting gives: system property "amap.location" = "lat,lng[,city[,adcode[,address]]]".
// Without the setting it reports error 12 (no location permission), as a phone without a fix does.
// The fix is delivered on the main thread, as the real client does.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "amap.location";

    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    /**
     * Never throws; the SDK client throws when privacy consent has not been recorded.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    /**
     * Empty, as is updatePrivacyAgree; the SDK records the consent here.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Gives one fix per call even without once mode, where the SDK keeps reporting at its
     * interval.
     */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started || listener == null) {
                return;
            }
            listener.onLocationChanged(currentFix());
            if (option.isOnceLocation()) {
                started = false;
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    /** The fix the device reports now, read from the setting. */
    public static AMapLocation currentFix() {
        AMapLocation fix = new AMapLocation("gps");
        String setting = System.getProperty(SETTING, "");
        String[] parts = setting.split(",", 5);
        try {
            if (parts.length < 2) {
                throw new NumberFormatException(setting);
            }
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.setCity(parts.length > 2 ? parts[2].trim() : "");
            fix.setAdCode(parts.length > 3 ? parts[3].trim() : "");
            fix.setAddress(parts.length > 4 ? parts[4].trim() : "");
            fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        } catch (NumberFormatException e) {
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            fix.setErrorInfo("缺少定位权限");
        }
        return fix;
    }
}
