/*
 * A null or empty number is ignored. The dialer is started from the application context.
 */
package com.elsazo.mxsa.base.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 拨打电话: opens the phone's dialer with the number filled in (the user places the call).
 */
public class PhoneUtils {

    public static void dial(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Android requires this flag when an activity is started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(intent);
    }
}
