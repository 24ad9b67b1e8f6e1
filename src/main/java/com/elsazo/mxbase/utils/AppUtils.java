/*
 * Reads facts about the MxBase application: package name, version name and version code from
 * PackageManager, a distribution channel cached in preferences, a device identifier, and whether
 * certain apps are present. Lookup failures yield an empty string or -1 instead of an exception.
 * The one exception is reading the channel, which rethrows when MxBase.debug is set.
 */
package com.elsazo.mxbase.utils;

import com.elsazo.mxsa.base.utils.PreferenceUtils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.elsazo.mxbase.MxBase;

import java.io.File;

/**
 * app信息工具类
 */
public class AppUtils {

    /**
     * 获取当前应用的包名
     */
    public static String getPackageName2() {
        try {
            return MxBase.getApplication().getPackageManager().
                    getPackageInfo(MxBase.getApplication().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取当前应用版本名
     */
    public static String getVersionName() {
        try {
            return MxBase.getApplication().getPackageManager().
                    getPackageInfo(MxBase.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取当前应用版本号
     */
    public static int getVersionCode() {
        try {
            return MxBase.getApplication().getPackageManager().
                    getPackageInfo(MxBase.getApplication().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 获取应用渠道号
     */
    public static String getChannel() {
        // The preference is checked first, so the channel file is only read while nothing
        // non-empty has been stored.
        String channel = PreferenceUtils.getInstance().getString("channel", "");
        if (TextUtils.isEmpty(channel)) {
            try {
                channel = WalleChannelReader.getChannel(MxBase.getApplication());
                // The value read is stored before the fallback below, so a fallback name is never
                // persisted and later calls read the channel again.
                PreferenceUtils.getInstance().putString("channel", channel);
            } catch (Exception e) {
                if (MxBase.debug) {
                    throw new RuntimeException(e);
                }
            }

            // Fallback when nothing could be read: "dev" under MxBase.debug, otherwise "acme".
            if (TextUtils.isEmpty(channel)) {
                if (MxBase.debug) {
                    channel = "dev";
                } else {
                    channel = "acme";
                }
            }
        }

        return channel;
    }

    /**
     * 获取设备标识
     */
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(MxBase.getApplication());
    }

    /**
     * 查看支付宝是否安装
     */
    public static boolean isAlipayInstalled() {
        // True when some installed activity resolves a VIEW intent for the alipays scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(MxBase.getApplication().getPackageManager());
        return componentName != null;
    }

    public static boolean isYingyongbaoChannel() {
        return TextUtils.equals("yingyongbao", getChannel());
    }

    public static boolean isWeChatInstalled() {
        return isAppInstalled("com.tencent.mm");
    }

    public static boolean isAppInstalled(String packageName) {
        // Checks only whether the app's data directory under /data/data exists.
        File paknageFile = new File("/data/data/" + packageName);
        if (paknageFile.exists()) {
            return true;
        }
        return false;
    }
}
