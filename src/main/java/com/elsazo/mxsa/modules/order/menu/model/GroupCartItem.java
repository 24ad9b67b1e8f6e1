/*
 * Row for a shared cart holding an open flag, a share card with title and image, marketing and
 * guide image urls, and rule text. All of these are public fields with no accessors.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class GroupCartItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 5763827858155860648L;
    public boolean open;
    public BillShareCards billShareCards;
    public String marketingImageUrl;
    public String guideImageUrl;
    public String ruleDesc;


    /**
     * Serializable as well, so the card is written along with the outer item when it is
     * serialized.
     */
    public static class BillShareCards implements Serializable {
        public static final long serialVersionUID = 4410478119450416923L;
        public String title;
        public String imageUrl;
    }


    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 92;
    }
}
