/*
 * Shared base giving every panel item model group type -1.
 */
package com.elsazo.mxsa.test.panel.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public abstract class BaseItemModel implements ItemInfo {

    @Override
    public int getDataGroupType() {
        return -1;
    }
}
