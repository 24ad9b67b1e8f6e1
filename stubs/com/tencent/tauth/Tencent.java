// Stand-in for the QQ SDK (com.tencent.tauth, not served): QQ is not on this host, so each share
// is refused at once through the listener's onError, as the SDK does when QQ is missing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // No QQ screen was ever started, so no result belongs to QQ.
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    private void refuse(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "appId " + appId));
        }
    }
}
