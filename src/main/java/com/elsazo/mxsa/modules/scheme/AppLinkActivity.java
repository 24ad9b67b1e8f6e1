/*
 * Turns an incoming link into an in-app route. Without a usable path the app opens the splash
 * screen. Otherwise the URI is optionally extended with the intent's "data" extra, then handed to
 * Router.handleDeepLink with its path.
 */
package com.elsazo.mxsa.modules.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.modules.push.annotation.PushTargetEnum;
import com.elsazo.mxsa.modules.push.util.PushManager2;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.splash.SplashActivity;

public class AppLinkActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5575, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A missing URI or an empty path gives the router nothing to match, so the splash screen
        // starts instead and this activity closes at once.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            SplashActivity.start(this);
            finish();
            return;
        }
        if (PushTargetEnum.OPPO.brand.equals(PushManager2.getManufacturer())) {
            String data = intent.getStringExtra("data");
            String link = uri.toString();
            if (link.endsWith("?data=")) {
                uri = Uri.parse(link + data);
            } else {
                uri = Uri.parse(link + "?data=" + data);
            }
        }
        try {
            Router.handleDeepLink(uri.getPath(), uri);
            // finish is reached only when routing returns normally. An exception is reported
            // instead, and finish is not called.
            finish();
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }
}
