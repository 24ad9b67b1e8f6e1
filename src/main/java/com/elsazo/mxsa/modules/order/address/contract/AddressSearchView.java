package com.elsazo.mxsa.modules.order.address.contract;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface AddressSearchView extends Presenter {

    /**
     * The keyword must not be null.
     */
    void showSuggestion(@i0 String keyword);

    /**
     * The message may be null.
     */
    void showSearchError(String message);
}
