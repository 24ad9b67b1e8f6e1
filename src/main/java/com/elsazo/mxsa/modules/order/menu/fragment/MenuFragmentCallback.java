package com.elsazo.mxsa.modules.order.menu.fragment;

/**
 * Lets a menu page ask its host to reorder an earlier order.
 */
public interface MenuFragmentCallback {

    /**
     * orderCode is the code of the earlier order to place again.
     */
    void onReorder(String orderCode);
}
