/*
 * Returns the name of the process this code runs in. On API 28 and up it uses the public
 * Application call; below that it calls ActivityThread through reflection. An empty string comes
 * back when that lookup throws or returns anything but a String.
 */
package com.elsazo.glide;

import android.app.Application;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class ProcessNameUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCurrentProcessName() {
        // When isSupported is set, the value from PatchProxy is returned and the body below never
        // runs; every method in these files opens with the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 310, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // Older releases only expose the process name through the hidden ActivityThread API
        try {
            // Passing false to forName loads the class without running its static initializers,
            // and getDeclaredMethod also finds non-public methods, which is why setAccessible
            // follows.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                return (String) invoke;
            }
            // A null or non-String result becomes an empty string, so this path never hands back
            // null.
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }
}
