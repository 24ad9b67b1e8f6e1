// Stand-in for the Weibo SDK (not served): Weibo is not on this host, so a share opens nothing and
// sends nothing (the SDK's client-only share does the same when Weibo is missing).
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                Log.i("WBAPI", "Weibo is not installed; share not sent");
            }
        };
    }
}
