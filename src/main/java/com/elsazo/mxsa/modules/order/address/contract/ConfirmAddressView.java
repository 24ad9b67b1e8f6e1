package com.elsazo.mxsa.modules.order.address.contract;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

import java.util.List;

public interface ConfirmAddressView extends Presenter {
    /**
     * The shop ids are sent only with a coupon rule id, and may hold more than one shop.
     */
    void loadShops(Location location, TakeoutInfoItem takeoutInfoItem, String couponRuleId, List<String> shopIds);

    void showAddressOnly();
}
