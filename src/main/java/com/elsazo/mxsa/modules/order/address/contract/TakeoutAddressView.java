package com.elsazo.mxsa.modules.order.address.contract;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

public interface TakeoutAddressView extends Presenter {

    /**
     * The item must not be null; it marks the address that becomes the default.
     */
    void setDefaultAddress(@i0 TakeoutInfoItem info);

    /**
     * The item must not be null; it marks the address to delete.
     */
    void deleteAddress(@i0 TakeoutInfoItem info);
}
