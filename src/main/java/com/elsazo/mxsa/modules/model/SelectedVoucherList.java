package com.elsazo.mxsa.modules.model;

import java.io.Serializable;

/**
 * A product voucher chosen for one cart product, sent with the settlement and order requests.
 */
public class SelectedVoucherList implements Serializable {
    public String cartProductViewId;
    public String couponCode;

    public SelectedVoucherList() {
    }

    public SelectedVoucherList(String cartProductViewId, String couponCode) {
        this.cartProductViewId = cartProductViewId;
        this.couponCode = couponCode;
    }
}
