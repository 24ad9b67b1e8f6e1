/*
 * Carries a poster's background image address as a serializable list item whose fixed group type 2
 * and item type 99 route it to MarketingPosterDelegate.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class MarketingCampaignPosterItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 8459871177644813461L;
    /**
     * Image address handed unchanged to ImageLoader when the poster row is bound; null until
     * setBackgroundImage is called.
     */
    public String backgroundImage;

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 99;
    }
}
