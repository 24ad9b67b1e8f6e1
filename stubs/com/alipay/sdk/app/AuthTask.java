// Stand-in for the Alipay SDK's AuthTask (not served): third-party sign-in is not rebuilt, so every
// authorization is refused the way the SDK reports a user who backs out (status 6001, no auth code).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Returns at once, ignoring both arguments; the SDK shows its sign-in flow first.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay sign-in is not available");
        return result;
    }
}
