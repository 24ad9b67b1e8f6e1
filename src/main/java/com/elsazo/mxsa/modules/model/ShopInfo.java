package com.elsazo.mxsa.modules.model;

/**
 * A shop as the pages and requests see it.
 */
public interface ShopInfo {
    String getShopId();
}
