/*
 * Reads this app's own package metadata through the package manager of the shared
 * AppContext.context. It also derives a channel label from the device manufacturer and checks
 * whether other apps are present, using a package lookup, a data directory or intent resolution.
 * Lookups that fail return -1, an empty string or false instead of throwing.
 */
package com.elsazo.mxsa.base.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.elsazo.mxbase.utils.AppUtils;
import com.elsazo.mxsa.modules.push.annotation.PushTargetEnum;

import java.io.File;

/**
 * 应用程序信息采集工具类
 */

public class AppInfoUtils {
    /**
     * Reads versionCode from the package info of this app's own package name; any exception is
     * printed and -1 is returned.
     */
    public static int getVersionCode() {
        try {
            return AppContext.context.getPackageManager().
                    getPackageInfo(AppContext.context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getVersionName() {
        try {
            return AppContext.context.getPackageManager().
                    getPackageInfo(AppContext.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Upper-cases Build.MANUFACTURER and compares it with the brand field of four PushTargetEnum
     * entries in order. The first match picks a lowercase label, and any other maker yields
     * "official".
     */
    public static String getChannel(){
        String brand = android.os.Build.MANUFACTURER.toUpperCase();
        if(PushTargetEnum.HUAWEI.brand.equals(brand)){
            return "huawei";
        }else if(PushTargetEnum.VIVO.brand.equals(brand)){
            return "vivo";
        }else if(PushTargetEnum.OPPO.brand.equals(brand)){
            return "oppo";
        }else if(PushTargetEnum.XIAOMI.brand.equals(brand)){
            return "xiaomi";
        } else {
            return "official";
        }
    }

    /**
     * Uses AppUtils.getChannel, not the manufacturer-based getChannel in this class;
     * TextUtils.equals gives false for a null channel.
     */
    public static boolean isYingyongbaoChannel(){
        return TextUtils.equals("yingyongbao", AppUtils.getChannel());
    }

    public static String getPackageName(){
        try {
            return AppContext.context.getPackageManager()
                    .getPackageInfo(AppContext.context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * On Android 11 and later, a successful getPackageInfo means installed and
     * NameNotFoundException means absent. On older releases the result is whether a directory
     * named after the package exists under /data/data.
     */
    public static boolean isAppInstalled(String packageName) {
        if (BuildConfigUtils.isAtLeastAndroid11()) {
            try {
                AppContext.context
                        .getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) { }
        } else {
            File dataDir = new File("/data/data/" + packageName);
            return dataDir.exists();
        }
        return false;
    }

    public static boolean isWechatInstalled(){
        return isAppInstalled("com.tencent.mm");
    }

    public static boolean isQqInstalled(){
        return isAppInstalled("com.tencent.mobileqq");
    }

    /**
     * Installed is judged by whether any activity resolves a VIEW intent for this scheme URI, so
     * no package name is checked.
     */
    public static boolean isAlipayInstalled(){
       Uri uri = Uri.parse("alipays://platformapi/startApp");
       Intent it = new Intent(Intent.ACTION_VIEW, uri);
       ComponentName cn = it.resolveActivity(AppContext.context.getPackageManager());
       return cn != null;
    }

    public static String getUniqueId(){
        return DeviceUtils.getDeviceId(AppContext.context);
    }
}
