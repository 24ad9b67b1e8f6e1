/*
 * Holds whether a pack bag is bought, plus a nested PackBagInfo with an integer enabled value, as
 * an ItemInfo entry of item type 90 and group type 2.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderPackBagItem implements ItemInfo {
    /**
     * Starts non-null with enabled 0. The no-argument PackBagInfo constructor also leaves enabled
     * at 0 through its field initializer.
     */
    public PackBagInfo packBagInfo = new PackBagInfo(0);

    public boolean isPackBag() {
        return packBag;
    }

    public void setPackBag(boolean packBag) {
        this.packBag = packBag;
    }

    // 购买打包袋
    public boolean packBag = false;

    @Override
    public int getDataItemType() {
        return 90;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    public static class PackBagInfo implements Serializable{
        public static final long serialVersionUID = -1742889093998320428L;

        public PackBagInfo(int enabled) {
            this.enabled = enabled;
        }

        public PackBagInfo() {
        }

        public int enabled = 0;

    }
}
