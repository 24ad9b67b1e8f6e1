/*
 * Wraps one RewardInfo as a row for the point-exchange list. Its fixed item type 104 and group
 * type 4 are exactly what PointExchangeDelegate checks, so changing either number stops that
 * delegate from binding these rows.
 */
package com.elsazo.mxsa.modules.order.menu.point.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class PointExchangeItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * serialVersionUID : -8925460154021280715
     */
    public static final long serialVersionUID = -8925460154021280715L;

    public PointPrizeInfo.RewardInfo pointPrizeInfo;

    public PointPrizeInfo.RewardInfo getPointPrizeInfo() {
        return pointPrizeInfo;
    }

    public void setPointPrizeInfo(PointPrizeInfo.RewardInfo pointPrizeInfo) {
        this.pointPrizeInfo = pointPrizeInfo;
    }

    @Override
    public int getDataItemType() {
        return 104;
    }

    @Override
    public int getDataGroupType() {
        return 4;
    }
}
