package com.elsazo.mxsa.modules.order.address.contract;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

public interface TakeoutAddressView extends Presenter {

    /**
     * The item must not be null; it holds the new address to save.
     */
    void addAddress(@NonNull TakeoutInfoItem info);

    /**
     * The item must not be null; it holds the changed address, named by its consigneeAddressId.
     */
    void updateAddress(@NonNull TakeoutInfoItem info);
}
