/*
 * A throttled click handler for one hot-product row. On an accepted click it sends event code 13,
 * the whole HomeHotProductItem and the row position to the adapter's listener.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.plus.delegate;

import android.view.View;

import com.elsazo.mxbase.ThrottledClickListener;

public class HotProductClickListener extends ThrottledClickListener {

    public final HotProductAdapter adapter;
    public final int position;

    public HotProductClickListener(HotProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClickAccepted(View v) {
        // With no listener set, accepted clicks do nothing.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemEvent(13, adapter.item, position, null);
        }
    }
}
