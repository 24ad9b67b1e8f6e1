package com.elsazo.mxsa.modules.order.address.contract;

import com.elsazo.mxsa.base.mvp.View2;

public interface LoadingView extends View2 {
    /**
     * Calls to showLoading and hideLoading are expected to come in pairs.
     */
    void showLoading();

    void hideLoading();

}
