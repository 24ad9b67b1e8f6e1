/*
 * Wraps one header bean as a list row for the adapter, reporting item type 0 and group type 0.
 */
package com.elsazo.mxsa.test.net.header;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class NetHeaderItem implements ItemInfo {

    public NetHeaderBean header;

    public NetHeaderItem(NetHeaderBean header) {
        this.header = header;
    }

    public NetHeaderBean getHeader() {
        return header;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }
}
