package com.elsazo.mxsa.modules.order.address.contract;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

public interface TakeoutAddressView extends Presenter {

    /**
     * The item must not be null; it marks the address that becomes the default.
     */
    void setDefaultAddress(@NonNull TakeoutInfoItem info);

    /**
     * The item must not be null; it marks the address to delete.
     */
    void deleteAddress(@NonNull TakeoutInfoItem info);
}
