/*
 * Receives a call's result as a single string.
 */
package com.elsazo.mxjsbridge;

public interface ResponseCallback {
    void onResult(String result);
}
