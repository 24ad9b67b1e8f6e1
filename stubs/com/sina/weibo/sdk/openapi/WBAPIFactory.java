// Stand-in for the Weibo SDK (not served): Weibo is not on this host, so a share is refused. The SDK
// hands a share's outcome back as the result of the screen that shared; here that result is
// "cancelled" at once, delivered to the screen's onActivityResult on its main thread.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.reflect.Method;

public class WBAPIFactory {

    private static final int SHARE_REQUEST = 10001;

    /**
     * The context goes unused and no app key is checked, and the handle never opens Weibo or its
     * web share page, unlike the SDK's handle, which does.
     */
    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                Log.i("WBAPI", "Weibo is not installed; share refused");
                activity.runOnUiThread(() -> {
                    try {
                        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        onResult.setAccessible(true);
                        onResult.invoke(activity, SHARE_REQUEST, Activity.RESULT_CANCELED, null);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        };
    }
}
