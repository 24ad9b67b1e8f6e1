package com.elsazo.mxsa.modules.order.address.contract;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface AddressSearchView extends Presenter {

    /**
     * The id must not be null.
     */
    void deleteAddress(@NonNull String consigneeAddressId);

    /**
     * An empty shop id leaves out-of-range addresses out of the list.
     */
    void loadAddresses(String shopId);
}
