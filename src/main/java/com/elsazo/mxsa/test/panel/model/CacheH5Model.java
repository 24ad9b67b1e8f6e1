/*
 * Panel item model with item type 4 and one preference key constant.
 */
package com.elsazo.mxsa.test.panel.model;

public class CacheH5Model extends BaseItemModel {

    public static final String cacheH5Url = "cache_h5_url";

    @Override
    public int getDataItemType() {
        return 4;
    }
}
