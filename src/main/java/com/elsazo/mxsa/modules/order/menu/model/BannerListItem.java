/*
 * Adapter list entry holding a list of banners; it reports a fixed item type of 40 and group type
 * of 2.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.banner.Banner;

import java.util.List;

public class BannerListItem implements ItemInfo {
    public List<Banner> banners;

    @Override
    public int getDataItemType() {
        return 40;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
