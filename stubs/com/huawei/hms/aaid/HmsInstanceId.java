/*
 * Stand-in for Huawei HMS's token service (see com.huawei.hms.push.HmsMessaging): one token per app
 * install, given to callers that name an app id; without an app id the request fails as HMS does.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * Returns at once from local preferences; HMS's getToken blocks on HMS Core and belongs off
     * the main thread.
     */
    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(907135000, "app id is empty");
        }
        SharedPreferences preferences = context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE);
        String token = preferences.getString(appId + "/" + scope, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(appId + "/" + scope, token).apply();
        }
        return token;
    }
}
