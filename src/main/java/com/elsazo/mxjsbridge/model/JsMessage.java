/*
 * Carries one bridge message as five nullable strings named by the JSON key constants. fromJson
 * and fromJsonArray read those keys into new messages and toJson writes them back, so both
 * directions share the same field names. Parse errors are printed, not thrown, and callers get
 * whatever was read before the failure.
 */
package com.elsazo.mxjsbridge.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsMessage {

    /**
     * These names serve both parsing and toJson, so changing one changes what is read and what is
     * emitted.
     */
    public static final String KEY_HANDLER_NAME = "handlerName";
    public static final String KEY_CALLBACK_ID = "callbackId";
    public static final String KEY_RESPONSE_DATA = "responseData";
    public static final String KEY_RESPONSE_ID = "responseId";
    public static final String KEY_DATA = "data";

    public String callbackId;
    public String data;
    public String handlerName;
    public String responseData;
    public String responseId;

    /**
     * An absent key gives null, and getString turns a non-string value such as a nested object
     * into its JSON text. Invalid JSON yields a message whose unread fields are null.
     */
    public static JsMessage fromJson(String jsonStr) {
        JsMessage message = new JsMessage();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            message.setHandlerName(jsonObject.has(KEY_HANDLER_NAME)
                    ? jsonObject.getString(KEY_HANDLER_NAME) : null);
            message.setCallbackId(jsonObject.has(KEY_CALLBACK_ID)
                    ? jsonObject.getString(KEY_CALLBACK_ID) : null);
            message.setResponseData(jsonObject.has(KEY_RESPONSE_DATA)
                    ? jsonObject.getString(KEY_RESPONSE_DATA) : null);
            message.setResponseId(jsonObject.has(KEY_RESPONSE_ID)
                    ? jsonObject.getString(KEY_RESPONSE_ID) : null);
            message.setData(jsonObject.has(KEY_DATA) ? jsonObject.getString(KEY_DATA) : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Repeats the fromJson mapping for each element, so the two must change together. A bad
     * element stops the loop: if the second element is not an object, the list holds only the
     * first message, and invalid JSON gives an empty list.
     */
    public static List<JsMessage> fromJsonArray(String jsonStr) {
        List<JsMessage> jsMessageList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JsMessage message = new JsMessage();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                message.setHandlerName(jsonObject.has(KEY_HANDLER_NAME)
                        ? jsonObject.getString(KEY_HANDLER_NAME) : null);
                message.setCallbackId(jsonObject.has(KEY_CALLBACK_ID)
                        ? jsonObject.getString(KEY_CALLBACK_ID) : null);
                message.setResponseData(jsonObject.has(KEY_RESPONSE_DATA)
                        ? jsonObject.getString(KEY_RESPONSE_DATA) : null);
                message.setResponseId(jsonObject.has(KEY_RESPONSE_ID)
                        ? jsonObject.getString(KEY_RESPONSE_ID) : null);
                message.setData(jsonObject.has(KEY_DATA) ? jsonObject.getString(KEY_DATA) : null);
                jsMessageList.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsMessageList;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getData() {
        return data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getResponseData() {
        return responseData;
    }

    public String getResponseId() {
        return responseId;
    }

    /**
     * Null fields are left out because putting null removes the key, and fromJson reads absent
     * keys back as null, so nulls survive a round trip.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CALLBACK_ID, getCallbackId());
            jsonObject.put(KEY_DATA, getData());
            jsonObject.put(KEY_HANDLER_NAME, getHandlerName());
            jsonObject.put(KEY_RESPONSE_DATA, getResponseData());
            jsonObject.put(KEY_RESPONSE_ID, getResponseId());
            return jsonObject.toString();
        } catch (JSONException e) {
            // Callers must handle null here when serialization fails.
            e.printStackTrace();
            return null;
        }
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
