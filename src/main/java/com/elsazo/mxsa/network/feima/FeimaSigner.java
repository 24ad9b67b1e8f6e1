/*
 * Builds the signature sent with each request: the parameters become one canonical key=value
 * string, which is passed to MxSign, and line breaks are then removed from the result. The string
 * depends only on the keys and values, not on the order of the map, and leaves out values whose
 * text is empty.
 */
package com.elsazo.mxsa.network.feima;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.sign.MxSign;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class FeimaSigner {

    /**
     * Joins the non-empty parameters sorted by key as key=value pairs and signs the result.
     */
    public static String buildSignedParams(Map<String, Object> request) {
        // Copies the caller's map so later changes to it cannot alter the string being signed.
        Map<String, Object> paramMap = new HashMap<>(request);
        // TreeSet orders keys by natural String order, so the signed string is the same for the
        // same parameters whatever order they were put in the map.
        TreeSet<String> keySet = new TreeSet<>(paramMap.keySet());
        StringBuilder params = new StringBuilder();
        for (String key : keySet) {
            Object value = paramMap.get(key);
            String valueString;
            // Primitives, booleans, chars and strings go in as their plain text; any other value,
            // including null, is serialized to JSON.
            if (value instanceof Byte ||
                    value instanceof Short ||
                    value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Float ||
                    value instanceof Double ||
                    value instanceof Boolean ||
                    value instanceof Character ||
                    value instanceof String) {
                // Numbers use Java's own text form, so a Double 1.0 signs as "1.0" and a Long 5 as
                // "5".
                valueString = String.valueOf(value);
            } else {
                // Lists, maps and beans are signed as their fastjson JSON text, and their key is
                // sorted in with the rest.
                valueString = JSON.toJSONString(paramMap.get(key));
            }
            // Parameters whose text is empty are left out, so an empty string value signs the same
            // as an absent key.
            if (!TextUtils.isEmpty(valueString)) {
                // Example: {b=2, a="x", c=""} gives the signed input a=x&b=2, with c dropped
                // because its text is empty.
                params.append(key).append('=').append(valueString).append('&');
            }
        }
        // Drops the trailing '&'; with no parameters left the signed input is the empty string.
        if (params.length() > 0) {
            params.deleteCharAt(params.length() - 1);
        }
        // The full string being signed is written at warn level, but only while logging is enabled
        // in AppConfig.
        if (AppConfig.getInstance().isLogEnabled()) {
            Logger.warn("NetRequest", params.toString());
        }
        // Line breaks are stripped from the signature so it can be placed in a header or form
        // value.
        return sign(params.toString())
                .replace("\n", "")
                .replace("\r", "");
    }

    /**
     * Returns an empty string when signing throws, so callers get "" rather than an exception.
     */
    public static String sign(String body) {
        try {
            return MxSign.getInstance().mxSign(body);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
