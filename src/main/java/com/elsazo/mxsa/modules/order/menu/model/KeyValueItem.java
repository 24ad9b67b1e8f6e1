/*
 * Adapter list entry pairing a key string with a value string, both filled by the constructor; it
 * reports item type 70 and group 2.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class KeyValueItem implements ItemInfo {
    public String key;
    public String value;


    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int getDataItemType() {
        return 70;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
