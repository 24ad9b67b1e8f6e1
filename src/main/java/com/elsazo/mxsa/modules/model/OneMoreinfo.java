/*
 * Serializable list item that carries a customer, shop, address and order type together with
 * products that can no longer be ordered. For the adapter it reports the fixed group type 2 and
 * item type 69. Each InvalidProduct turns its numeric status into a display label.
 */
package com.elsazo.mxsa.modules.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class OneMoreinfo implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String customerId;
    public String shopId;
    public String consigneeAddressId;
    public int orderType;

    public List<InvalidProduct> invalidProductList;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 69;
    }

    public static class InvalidProduct implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int productAmount;
        public int productStatus;
        public String productName;
        public String productId;

        /**
         * Status codes 2 to 6 each map to a fixed label; any other code returns an empty string.
         */
        public String getStatus() {
            //    商品状态 2 - 下架，3 - 售罄，4 - 失效，5- 超限，6-社群商品
            if (productStatus == 2) {
                return "已下架";
            } else if (productStatus == 3) {
                return "已售罄";
            } else if (productStatus == 4) {
                return "已失效";
            } else if (productStatus == 5) {
                return "已超限";
            } else if (productStatus == 6) {
                return "社群商品";
            }
            return "";
        }
    }
}
