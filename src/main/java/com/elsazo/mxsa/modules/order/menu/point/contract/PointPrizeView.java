/*
 * Declares the view callbacks for the point prize screen: show prize info, show list items, and
 * report an exchange result as a success flag with a message.
 */
package com.elsazo.mxsa.modules.order.menu.point.contract;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.menu.point.model.PointPrizeInfo;

import java.util.List;

public interface PointPrizeView extends View2 {

    void showPrizeInfo(PointPrizeInfo info);

    void showExchangeResult(boolean isSuccess, String message);

    void showItems(List<ItemInfo> items);

}
