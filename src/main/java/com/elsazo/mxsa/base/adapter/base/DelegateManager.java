package com.elsazo.mxsa.base.adapter.base;

import androidx.collection.SparseArrayCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Maps view types to delegates. A delegate's view type is one more than the largest view type in
 * use when it was added, so the first delegate gets 0, the second 1, and so on.
 */
public class DelegateManager<T extends ItemInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SparseArrayCompat<ItemDelegate<T>> delegates = new SparseArrayCompat<>();

    public ItemDelegate<T> fallbackDelegate = null;

    /**
     * Kept far above any index-based view type so that it never collides with a registered
     * delegate.
     */
    public static final int FALLBACK_VIEW_TYPE = Integer.MAX_VALUE - 1;

    public int getItemViewType(T item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 421, new Class[]{ItemInfo.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Scans from the last-added delegate, so later registrations win when several match;
        // binding scans in the same order.
        for (int i = delegates.size() - 1; i >= 0; --i) {
            ItemDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForPosition(item, position) && delegate.isForViewType(item, position)) {
                // Returns the stored key, not the loop index, so the view type stays stable if an
                // earlier delegate has been removed.
                return delegates.keyAt(i);
            }
        }
        return FALLBACK_VIEW_TYPE;
    }

    public void onBindViewHolder(BaseViewHolder holder, T item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 422,
                new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // Scans from the last-added delegate, as getItemViewType does, so the bound delegate is
        // the one that chose the view type.
        int delegateSize = delegates.size();
        for (int i = delegateSize - 1; i >= 0; i--) {
            ItemDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForPosition(item, position) && delegate.isForViewType(item, position)) {
                delegate.onBindViewHolder(holder, item, position);
                return;
            }
        }
        // With no match and no fallback set, the holder is left unbound.
        if (fallbackDelegate != null) {
            fallbackDelegate.onBindViewHolder(holder, item, position);
        }
    }

    public DelegateManager<T> addDelegate(ItemDelegate<T> delegate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 423,
                new Class[]{ItemDelegate.class}, DelegateManager.class);
        if (result.isSupported) {
            return (DelegateManager<T>) result.result;
        }
        // Uses one more than the largest key in use, so the key never equals one still in use.
        int viewType = delegates.size() == 0 ? 0 : delegates.keyAt(delegates.size() - 1) + 1;
        // A null delegate is ignored, and the manager is still returned for chaining.
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public DelegateManager<T> removeDelegate(ItemDelegate<T> delegate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 424,
                new Class[]{ItemDelegate.class}, DelegateManager.class);
        if (result.isSupported) {
            return (DelegateManager<T>) result.result;
        }
        if (delegate == null) {
            return this;
        }
        // Looks the delegate up by value; a delegate that is not registered gives a negative index
        // and nothing is removed.
        int indexToRemove = delegates.indexOfValue(delegate);

        if (indexToRemove >= 0) {
            delegates.removeAt(indexToRemove);
        }
        return this;
    }

    public ItemDelegate<T> getDelegate(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect,
                false, 425, new Class[]{int.class}, ItemDelegate.class);
        if (result.isSupported) {
            return (ItemDelegate<T>) result.result;
        }
        // Returns null here if no fallback delegate has been set.
        if (viewType == FALLBACK_VIEW_TYPE) {
            return fallbackDelegate;
        }
        return delegates.get(viewType);
    }

    public void setFallbackDelegate(ItemDelegate<T> delegate) {
        fallbackDelegate = delegate;
    }
}
