package com.elsazo.mxsa.modules.order.address.contract;

import com.elsazo.mxsa.base.mvp.View2;

public interface LoadingView extends View2 {
    void showLoading();

    /**
     * Called once an address was saved or updated.
     */
    void onAddressSaved();

}
