/*
 * Parses the Alipay result map once, in the constructor, and exposes only the auth code. A null
 * map, or a missing or empty "result" entry, leaves authCode null.
 */
package com.elsazo.mxsa.modules.account.login.contact.third.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay SDK's answer to an authorization: the auth code found in its result string
 * ("k1=v1&k2=v2"), with surrounding quotes dropped on request. No code means no authorization.
 */
public class AuthResult {

    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        String result = rawResult == null ? null : rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Every pair is scanned and the loop never breaks early, so if auth_code appears twice the
        // last one wins.
        for (String value : result.split("&")) {
            if (value.startsWith("auth_code=")) {
                authCode = value.substring("auth_code=".length());
                // The length check keeps a lone quote character, which both starts and ends with a
                // quote, from reaching substring(1, 0), which would throw. A quoted "abc" becomes
                // abc.
                if (removeBrackets && authCode.startsWith("\"") && authCode.endsWith("\"") && authCode.length() > 1) {
                    authCode = authCode.substring(1, authCode.length() - 1);
                }
            }
        }
    }

    public String getAuthCode() {
        return authCode;
    }
}
