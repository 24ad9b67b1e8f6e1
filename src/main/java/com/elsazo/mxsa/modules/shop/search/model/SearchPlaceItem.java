/*
 * Pairs a found Location with the searched keyword, so PlaceAdapter can show the location and
 * highlight the keyword in its texts; it reports group and item type 0.
 */
package com.elsazo.mxsa.modules.shop.search.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.location.location.Location;

public class SearchPlaceItem implements ItemInfo {

    public Location location;
    public String keyword;

    public Location getLocation() {
        return location;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
