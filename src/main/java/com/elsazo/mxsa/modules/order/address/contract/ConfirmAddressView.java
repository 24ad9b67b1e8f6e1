package com.elsazo.mxsa.modules.order.address.contract;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

import java.util.List;

public interface ConfirmAddressView extends Presenter {
    /**
     * The tags may hold more than one label to store with the address.
     */
    void saveAddress(Location location, TakeoutInfoItem takeoutInfoItem, String name, List<String> tags);

    void onConfirmClick();
}
