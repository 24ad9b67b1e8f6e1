/*
 * List entry in group 0 that reports item type TYPE_TWO, apart from the crash entries of TYPE_ONE.
 */
package com.elsazo.mxsa.test.crash.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class CrashDividerItem implements ItemInfo {
    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return CrashItemTypes.TYPE_TWO;
    }
}
