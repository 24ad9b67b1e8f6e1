/*
 * Starts route planning in one of three external map apps by building an app-specific URI and
 * sending an ACTION_VIEW intent pinned to that app's package. Each open method adds origin
 * parameters only when fromLat is nonzero, then always adds destination parameters. The install
 * checks are separate calls, since the open methods don't check installation themselves, and
 * startActivity throws ActivityNotFoundException when nothing handles the intent. The variant that
 * uses BAIDU_MAP_PACKAGE first passes each point it sends through convertGcj02ToBd09.
 */
package com.elsazo.mxsa.modules.location.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.utils.AppInfoUtils;

import java.io.File;

public class NavigationApps {
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String TENCENT_MAP_PACKAGE = "com.tencent.map";
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isAmapInstalled() {
        return AppInfoUtils.isAppInstalled(AMAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return AppInfoUtils.isAppInstalled(BAIDU_MAP_PACKAGE);
    }

    public static boolean isTencentMapInstalled() {
        return AppInfoUtils.isAppInstalled(TENCENT_MAP_PACKAGE);
    }

    /**
     * Counts a package as installed when a directory with its name exists under /data/data/.
     */
    public static boolean isAppInstalled(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }


    public static void openAmapNavigation(Context context, double fromLat, double fromLon, String fromAddress, double toLat, double toLon, @NonNull String toAddress) {
        StringBuilder uri = new StringBuilder();
        uri.append("amapuri://route/plan?sourceApplication=mxsa");
        // A fromLat of exactly 0 means no origin, so the URI carries only the destination fields.
        if (fromLat != 0) {
            uri.append("&sname=").append(fromAddress).append("&slat=")
                    .append(fromLat)
                    .append("&slon=")
                    .append(fromLon);
        }
        uri
                .append("&dlat=").append(toLat).append("&dlon=").append(toLon)
                .append("&dname=").append(toAddress)
                .append("&dev=0")
                .append("&t=2");
        // setPackage limits resolution to that one app, so no chooser appears and no other app
        // gets the route.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage(AMAP_PACKAGE);
        intent.setData(Uri.parse(uri.toString()));
        context.startActivity(intent);
    }

    public static void openTencentNavigation(Context context, double fromLat, double fromLon, String fromAddress, double toLat, double toLon, String toAddress) {
        StringBuilder uri = new StringBuilder();
        uri.append("qqmap://map/routeplan?type=walk&policy=0&referer=mxsa");
        // The origin coordinates go in as a single fromcoord value, latitude first, separated by a
        // comma.
        if (fromLat != 0) {
            uri.append("&from=").append(fromAddress)
                    .append("&fromcoord=")
                    .append(fromLat)
                    .append(",")
                    .append(fromLon);
        }
        uri
                .append("&to=").append(toAddress)
                .append("&tocoord=").append(toLat).append(",").append(toLon);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(TENCENT_MAP_PACKAGE);
        intent.setData(Uri.parse(uri.toString()));
        context.startActivity(intent);
    }

    // Converts a coordinate pair to the Baidu (BD-09) coordinate system.
    public static double[] convertGcj02ToBd09(double gcjLat, double gcjLon) {
        double x_pi = 52.35987755982988;
        double[] bd09 = new double[2];
        // The input point is turned into a radius z and an angle theta, each shifted by a small
        // sine or cosine term, and then turned back into two Cartesian values.
        double z = Math.sqrt(gcjLat * gcjLat + gcjLon * gcjLon) + 0.00002 * Math.sin(gcjLon * x_pi);
        double theta = Math.atan2(gcjLon, gcjLat) + 0.000003 * Math.cos(gcjLat * x_pi);
        // openBaiduNavigation reads index 0 as latitude and index 1 as longitude.
        bd09[0] = z * Math.cos(theta) + 0.0065;
        bd09[1] = z * Math.sin(theta) + 0.006;
        return bd09;
    }

    public static void openBaiduNavigation(Context context, double fromLat, double fromLon, String fromAddress, double toLat, double toLon, String toAddress) {
        double bdToLat, bdToLon;
        // The destination is always converted, while the origin is converted only inside the
        // fromLat check.
        double[] bdlatLngTo = convertGcj02ToBd09(toLat, toLon);
        bdToLat = bdlatLngTo[0];
        bdToLon = bdlatLngTo[1];
        StringBuilder uri = new StringBuilder();
        uri.append("baidumap://map/direction?mode=walking&");
        if (fromLat != 0) {
            double[] bdlatLngFrom = convertGcj02ToBd09(fromLat, fromLon);
            double bdFromLat = bdlatLngFrom[0];
            double bdFromLon = bdlatLngFrom[1];
            uri.append("origin=latlng:")
                    .append(bdFromLat)
                    .append(",")
                    .append(bdFromLon)
                    .append("|name:")
                    .append(fromAddress);
        }
        uri
                .append("&destination=latlng:").append(bdToLat).append(",").append(bdToLon).append("|name:").append(toAddress);
        // Unlike openAmapNavigation, this intent adds no DEFAULT category.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.setData(Uri.parse(uri.toString()));
        context.startActivity(intent);
    }
}
