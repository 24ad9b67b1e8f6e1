/*
 * Serializes a bridge reply into a JSON string with a code, a message and, when one is given, a
 * data field. The two shorter overloads fill in either success (0, "success") or a null data
 * value.
 */
package com.elsazo.mxjsbridge.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer a bridge handler sends back to the page: code 0 with data on success, or a code and
 * message on failure.
 */
public class JsResponse {

    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";

    public static String generateResponseString(Object data) {
        return generateResponseString(0, "success", data);
    }

    public static String generateResponseString(int code, String msg) {
        return generateResponseString(code, msg, null);
    }

    public static String generateResponseString(int code, String msg, Object data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CODE, code);
            jsonObject.put(KEY_MSG, msg);
            if (data != null) {
                // JSONObject.wrap converts collections, arrays and maps into JSON types. If wrap
                // gives null, the key is left out, because put with a null value removes the key.
                jsonObject.put(KEY_DATA, JSONObject.wrap(data));
            }
        } catch (JSONException e) {
            // On a JSON error the fields already put are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
