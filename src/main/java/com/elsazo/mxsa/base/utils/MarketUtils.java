/*
 * Lists the packages that provide app-market launcher activities and opens a market details page
 * for a given package. Both methods catch failures and never throw from their main work.
 */
package com.elsazo.mxsa.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场工具模块
 */
public class MarketUtils {

    /**
     * 获取应用市场包名
     */
    public static ArrayList<String> getMarketPackages(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        if (context == null) {
            return packages;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // Matches activities that declare MAIN with the APP_MARKET category.
        intent.addCategory("android.intent.category.APP_MARKET");
        List<ResolveInfo> appMarkets = context.getPackageManager().queryIntentActivities(intent, 0);
        if (appMarkets == null || appMarkets.size() == 0) {
            return packages;
        }

        int size = appMarkets.size();
        // The list is not de-duplicated, so a package with several matching activities appears
        // more than once.
        for (int i = 0; i < size; i++) {
            String name = "";
            try {
                name = appMarkets.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Entries whose package name cannot be read or is empty are left out.
            if (!TextUtils.isEmpty(name)) {
                packages.add(name);
            }
        }

        return packages;
    }

    /**
     * 打开应用市场
     */
    public static void openAppMarket(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-Activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
