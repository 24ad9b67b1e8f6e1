/*
 * Request body for adding a product to the cart; the caller fills the public fields and nothing is
 * checked here.
 */
package com.elsazo.mxsa.modules.order.menu.param;

import java.io.Serializable;
import java.util.List;

/**
 * A product put into the cart with its choices; a combo carries its parts.
 */
public class AddCartParam implements Serializable {
    public String customerId;
    public List<String> attributeIds;
    public String cupId;
    public String modifiedTime;
    public int productAmount;
    public String productCouponId;
    public String productId;
    public String shopId;
    /** Chosen specs: each a map of specId and selectAmount. */
    public List<Object> specIds;
    public String groupId;
    public String consigneeAddressId;
    /**
     * Nests the same type, so each part of a combo carries its own choices; it stays null for a
     * single product unless set.
     */
    public List<AddCartParam> comboProductDetail;
}
