/*
 * A Handler that holds its Context weakly and forwards messages to onSafeMessage only while that
 * Context is still reachable. Each constructor mirrors one of Handler's constructors and binds the
 * context. Once the Context is gone, each message is serialized with fastjson into an
 * IllegalStateException, reported, and dropped.
 */
package com.elsazo.mxsa.base.safe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.utils.ExceptionUtils;

import java.lang.ref.WeakReference;

public abstract class SafeHandler extends Handler {

    public WeakReference<Context> contextRef;

    public SafeHandler(Context ctx) {
        bindContext(ctx);
    }

    public SafeHandler(Context ctx, Callback callback) {
        super(callback);
        bindContext(ctx);
    }

    public SafeHandler(Context ctx, Looper looper) {
        super(looper);
        bindContext(ctx);
    }

    public SafeHandler(Context ctx, Looper looper, Callback callback) {
        super(looper, callback);
        bindContext(ctx);
    }

    private void bindContext(Context ctx) {
        this.contextRef = new WeakReference<>(ctx);
    }

    @Override
    public void handleMessage(Message msg) {
        // A null ctx passed to a constructor also fails this check, so every message is dropped.
        if (contextRef == null || contextRef.get() == null) {
            ExceptionUtils.reportException(new IllegalStateException(String.format("message %s is ignored", JSON.toJSONString(msg))));
            return;
        }

        onSafeMessage(msg);
    }

    public abstract void onSafeMessage(Message msg);

}
