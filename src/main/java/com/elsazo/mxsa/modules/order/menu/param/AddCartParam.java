package com.elsazo.mxsa.modules.order.menu.param;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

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
    public List<Map<String, Object>> specIds;
    public String groupId;
    public String consigneeAddressId;
    public List<AddCartParam> comboProductDetail;
}
