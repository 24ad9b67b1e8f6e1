/*
 * Multi-item adapter that groups items under sticky texts taken from StickyTextProvider items, so
 * StickyHeaderDecoration can find group starts and the current title. Each item inherits the text
 * of the nearest provider at or before it; isGroupStart compares neighbours and may notify a
 * change listener, and indexOfText finds where a title first appears.
 */
package com.elsazo.mxsa.modules.common.stick;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.model.ElapsedTimer;

import java.util.List;

public class StickyAdapter<T extends ItemInfo> extends MultiItemAdapter<T> {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Elapsed time on throttleTimer that must be exceeded before isGroupStart notifies the
     * listener; resetThrottle is the only place here that resets the timer.
     */
    public static final long THROTTLE_INTERVAL_MS = 500;
    public StickyChangeListener changeListener;

    public ElapsedTimer throttleTimer = new ElapsedTimer();

    public StickyAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void setItemListener(StickyChangeListener listener) {
        this.changeListener = listener;
    }

    public boolean isGroupStart(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1367,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (i == 0) {
            return true;
        }
        String cur = this.getStickyText(i - 1);
        String next = this.getStickyText(i);

        // The listener fires on every call while the timer exceeds the interval, even when both
        // texts are equal; position 0 returns earlier and never notifies.
        if (throttleTimer.getElapsedTime() > THROTTLE_INTERVAL_MS) {
            if (changeListener != null) {
                changeListener.onStickyChanged(cur, next);
            }
        }
        return !TextUtils.equals(cur, next);
    }

    public void resetThrottle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1370, new Class[0], void.class).isSupported) {
            return;
        }
        throttleTimer.reset();
    }

    public String getStickyText(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1368,
                new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Walks back to the nearest provider, e.g. items [providerA, x, providerB, y] give A's
        // text for position 1 and B's for 3. A position at or past the end, a negative one, or no
        // provider before it yields an empty string.
        if (items.size() > position) {
            for (int i = position; i >= 0; i--) {
                if (items.get(i) instanceof StickyTextProvider) {
                    return ((StickyTextProvider) items.get(i)).getStickyText();
                }
            }
        }
        return "";
    }

    public int indexOfText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1369,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the first matching provider's index, or -1 when none has the text;
        // TextUtils.equals lets null match a null text.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof StickyTextProvider) {
                if (TextUtils.equals(text, ((StickyTextProvider) items.get(i)).getStickyText())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
