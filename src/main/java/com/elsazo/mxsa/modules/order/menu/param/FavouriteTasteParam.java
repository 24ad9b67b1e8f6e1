/*
 * Serializable request parameters: product and cup ids, attribute strings, and spec maps holding
 * arbitrary values.
 */
package com.elsazo.mxsa.modules.order.menu.param;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FavouriteTasteParam implements Serializable {
    public String productId;
    public String cupId;
    public List<String> attrs;
    public List<Map<String, Object>> specs;
}
