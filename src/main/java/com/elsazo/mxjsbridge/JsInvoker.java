/*
 * Runs raw script, or calls a named JavaScript handler with optional arguments and a result
 * callback.
 */
package com.elsazo.mxjsbridge;

/**
 * 调起JavaScript方法的封装类
 */
public interface JsInvoker {

    void evaluateScript(String script);

    void callHandler(String method, ResponseCallback responseCallback);

    void callHandler(String method, String args, ResponseCallback responseCallback);
}
