package com.elsazo.mxsa.modules.order.address.contract;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface AddressSearchView extends Presenter {

    /**
     * The keyword must not be null.
     */
    void showSuggestion(@NonNull String keyword);

    /**
     * The message may be null.
     */
    void showSearchError(String message);
}
