/*
 * Reads the text of the most recent toast from its custom layout under Robolectric.
 */
package com.elsazo.mxsa.base.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.elsazo.glide.R;

import org.robolectric.shadows.ShadowToast;

/** The text of the latest toast: ToastUtils shows it in its own view (R.layout.view_toast). */
public final class LatestToast {
    private LatestToast() {
    }

    public static String text() {
        // toasts asked for off the main thread are posted to it
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. The view found by R.id.toast is cast to
        // TextView, so a toast without that view throws.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast)).getText().toString();
    }
}
