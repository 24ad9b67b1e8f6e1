/*
 * Gives callers static access to Glide's singleton: photo cache directories, the Glide instance,
 * test-time setup and teardown, and request managers for a Context, Activity, FragmentActivity,
 * AndroidX or framework Fragment, or View. Most methods first hand PatchProxy their arguments, a
 * null target, true for a static method and their own index. When the returned result reports
 * isSupported, its value is returned and the Glide call is skipped; otherwise the body forwards to
 * the matching Glide static. The manager getters cast Glide's RequestManager to
 * GlideRequestManager, so Glide must be set up to build that subclass or the cast throws
 * ClassCastException.
 */
package com.elsazo.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public final class GlideHelper {
    /**
     * Shared by every proxied method in the class; each pairs it with a distinct index from 2 to
     * 11 in its PatchProxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cacheName}, null, changeQuickRedirect, true, 3,
                new Class[]{Context.class, String.class}, File.class);
        // A supported result's value is cast to File, so whatever supplies it must be a File or
        // null.
        if (result.isSupported) {
            return (File) result.result;
        }
        // Glide returns null when the app cache directory is unavailable or the named subdirectory
        // cannot be created, hence @Nullable.
        File photoCacheDir = Glide.getPhotoCacheDir(context, cacheName);
        return photoCacheDir;
    }

    @Nullable
    public static File getDefaultPhotoCacheDir(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2,
                new Class[]{Context.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File defaultPhotoCacheDir = Glide.getPhotoCacheDir(context);
        return defaultPhotoCacheDir;
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4,
                new Class[]{Context.class}, Glide.class);
        if (result.isSupported) {
            return (Glide) result.result;
        }
        // Glide.get builds the singleton on its first call, so that call does the setup work;
        // later calls return the same instance.
        Glide glide = Glide.get(context);
        return glide;
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(Glide glide) {
        // Installs the given instance as Glide's singleton; no PatchProxy check comes before it.
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder){
        // For void methods only isSupported matters: true means the call was handled, and Glide is
        // not touched.
        if (PatchProxy.proxy(new Object[]{context, builder}, null, changeQuickRedirect, true, 5,
                new Class[]{Context.class, GlideBuilder.class}, void.class).isSupported) {
            return;
        }
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops the singleton, so the next getGlide or Glide.with builds a new one; it pairs with
        // initGlide in tests.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7,
                new Class[]{Context.class}, GlideRequestManager.class);
        if (result.isSupported) {
            return (GlideRequestManager) result.result;
        }
        // Glide uses the activity's manager when the context is or wraps an Activity and the call
        // is on the main thread, and the application-wide manager otherwise.
        GlideRequestManager requestManager = (GlideRequestManager) Glide.with(context);
        return requestManager;
    }

    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8,
                new Class[]{Activity.class}, GlideRequestManager.class);
        if (result.isSupported) {
            return (GlideRequestManager) result.result;
        }
        // Off the main thread, Glide hands back the application-wide manager instead of one tied
        // to this activity.
        GlideRequestManager requestManager = (GlideRequestManager) Glide.with(activity);
        return requestManager;
    }

    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull FragmentActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 9,
                new Class[]{FragmentActivity.class}, GlideRequestManager.class);
        if (result.isSupported) {
            return (GlideRequestManager) result.result;
        }
        // Java picks this overload over the Activity one whenever the static type is
        // FragmentActivity, so such callers get index 9 rather than 8.
        GlideRequestManager requestManager = (GlideRequestManager) Glide.with(activity);
        return requestManager;
    }

    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 10,
                new Class[]{Fragment.class}, GlideRequestManager.class);
        if (result.isSupported) {
            return (GlideRequestManager) result.result;
        }
        // Requests then follow the AndroidX fragment's lifecycle rather than the host activity's.
        GlideRequestManager requestManager = (GlideRequestManager) Glide.with(fragment);
        return requestManager;
    }

    @Deprecated
    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull android.app.Fragment fragment) {
        // Overload for the framework Fragment; it calls Glide.with directly, with no PatchProxy
        // check.
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11,
                new Class[]{View.class}, GlideRequestManager.class);
        if (result.isSupported) {
            return (GlideRequestManager) result.result;
        }
        // Glide looks for the fragment or activity that holds the view and falls back to the
        // activity's manager.
        GlideRequestManager requestManager = (GlideRequestManager) Glide.with(view);
        return requestManager;
    }
}
