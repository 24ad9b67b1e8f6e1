/*
 * Puts text, a URI or an Intent on the system clipboard as its primary clip, confirming each copy
 * with a toast, and reads the current primary clip back.
 */
package com.elsazo.mxbase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elsazo.mxbase.MxBase;

public class ClipboardUtils {
    public static void copyText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) MxBase.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // All three copy methods use the same "Label" description; the toast appears only when the
        // clipboard service was obtained.
        ClipData clip = ClipData.newPlainText("Label", text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast("已经复制到剪贴板");
        }
    }

    public static void copyUri(String uri) {
        ClipboardManager clipboardManager = (ClipboardManager) MxBase.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The string is parsed with Uri.parse and stored as a raw URI clip.
        ClipData clip = ClipData.newRawUri("Label", Uri.parse(uri));
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast("已经复制到剪贴板");
        }
    }

    public static void copyIntent(Intent intent) {
        ClipboardManager clipboardManager = (ClipboardManager) MxBase.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newIntent("Label", intent);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast("已经复制到剪贴板");
        }
    }

    /**
     * Returns null when the service is unavailable, or else whatever the manager reports, which
     * can itself be null when nothing is on the clipboard.
     */
    public static ClipData getClipData() {
        ClipboardManager clipboardManager = (ClipboardManager) MxBase.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboardManager != null) {
            return clipboardManager.getPrimaryClip();
        }else {
            return null;
        }
    }
}
