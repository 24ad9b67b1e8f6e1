/*
 * Base clickable text span for subclasses to give click handling through ClickableSpan's onClick;
 * it draws its text in the paint's link color and turns off the underline.
 */
package com.elsazo.mxsa.base.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // When the patch redirect reports the call as supported, the method returns before
        // changing the paint.
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 805, new Class[]{TextPaint.class},
                void.class).isSupported) {
            return;
        }
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
