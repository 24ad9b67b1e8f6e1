/*
 * Wraps one Location as a list entry for the choosing adapter. Both type methods return 0, so all
 * entries share a single group and a single row layout.
 */
package com.elsazo.mxsa.modules.location.choose;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.location.location.Location;

public class ChooseLocationItem implements ItemInfo {

    public Location location;
    public ChooseLocationItem(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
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
