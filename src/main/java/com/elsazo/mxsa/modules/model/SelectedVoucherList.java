/*
 * Pairs one cart product's view id with the coupon codes chosen for it, as a serializable request
 * model with no logic.
 */
package com.elsazo.mxsa.modules.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The product vouchers chosen for one cart product, sent with the settlement and order requests.
 */
public class SelectedVoucherList implements Serializable {
    public String cartProductViewId;
    /**
     * Starts as an empty list so the no-argument form can be filled by adding codes; the
     * two-argument constructor stores the caller's list instead, null included.
     */
    public List<String> couponCodeList = new ArrayList<>();

    public SelectedVoucherList() {
    }

    public SelectedVoucherList(String cartProductViewId, List<String> couponCodeList) {
        this.cartProductViewId = cartProductViewId;
        this.couponCodeList = couponCodeList;
    }
}
