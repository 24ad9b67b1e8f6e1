/*
 * Handles one JavaScript call's parameter string and replies via the callback.
 */
package com.elsazo.mxjsbridge;

import android.content.Context;

public interface BridgeHandler {
    void handler(Context context, String jsParams, ResponseCallback responseCallback);
}
