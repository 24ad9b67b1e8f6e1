/*
 * Plain serializable holder of a shop's menu price extras, filled by assigning its public fields;
 * it has no logic of its own. Both top-level lists have no initial value, so they stay null until
 * set and readers must check before iterating.
 */
package com.elsazo.mxsa.modules.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A shop's price extras for its menu: products with an estimated price after discounts (per cup
 * where the cup changes it) and products that can be had by exchange. Prices are in cents.
 */
public class ProductDiscountExtraInfo implements Serializable {
    public List<EstimatedPriceProducts> estimatedPriceProducts;
    public List<ExchangeProducts> exchangeProducts;

    public static class EstimatedPriceProducts implements Serializable {
        public String productId;
        public double estimatedPrice;
        /**
         * Keys are not interpreted here; each value carries the estimatedCupPrice for that key.
         */
        public Map<String, CupVoBean> estimatedPriceCupVo;
    }

    public static class CupVoBean implements Serializable {
        public double estimatedCupPrice;
    }

    public static class ExchangeProducts implements Serializable {
        public String productId;
        public String marketingId;
    }
}
