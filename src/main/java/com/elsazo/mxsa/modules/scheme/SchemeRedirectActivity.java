/*
 * Forwards a custom-scheme link into the app's router, but only for a logged-in account. The
 * link's "mxbc:" prefix is rewritten to "mxsa:" first. A logged-in user with no link goes to
 * "/home/index", and a logged-out user gets the splash screen. Every path ends in finish, so this
 * activity never stays on screen.
 */
package com.elsazo.mxsa.modules.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.splash.SplashActivity;
import com.elsazo.service.ServiceLocator;

public class SchemeRedirectActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5576, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String scheme = null;
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                scheme = uri.toString();
                if (scheme.startsWith("mxbc:")) {
                    scheme = scheme.replaceFirst("mxbc", "mxsa");
                }
            }
        }
        AccountService accountService = ServiceLocator.getService(AccountService.class);
        if (accountService.isLogin()) {
            if (!TextUtils.isEmpty(scheme)) {
                Router.route(scheme);
            } else {
                // The home page is opened from the top activity of ActivityStack, not from this
                // activity, which closes right after.
                ARouter.getInstance().build("/home/index").navigation(ActivityStack.instance.getTopActivity());
            }
        } else {
            // When the user is not logged in, the link in scheme is not passed on; only the splash
            // screen starts.
            SplashActivity.start(this);
        }
        finish();
    }
}
