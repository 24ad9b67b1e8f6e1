/*
 * Handler base class that keeps its Context only through a weak reference. For each message it
 * calls one of two abstract callbacks, depending on whether that Context is still reachable.
 */
package com.elsazo.mxbase.safe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 安全Handler
 */
public abstract class SafeHandler extends Handler {

    public WeakReference<Context> contextRef;

    /**
     * Without a Looper argument, the Handler binds to the calling thread's Looper.
     */
    public SafeHandler(Context context) {
        setContext(context);
    }

    public SafeHandler(Context context, Looper looper) {
        super(looper);
        setContext(context);
    }

    public SafeHandler(Context context, Handler.Callback callback) {
        super(callback);
        setContext(context);
    }

    public SafeHandler(Context context, Looper looper, Handler.Callback callback) {
        super(looper, callback);
        setContext(context);
    }

    private void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the Context has been garbage-collected, messages go to onMessageWithoutContext
        // instead.
        if (contextRef == null || contextRef.get() == null) {
            onMessageWithoutContext(msg);
        } else {
            onMessageWithContext(msg);
        }
    }

    public abstract void onMessageWithContext(Message msg);

    public abstract void onMessageWithoutContext(Message msg);
}
