/*
 * Presenter contract, despite its name, since it extends Presenter. refresh and loadMore take the
 * order status code each tab supplies: 1, 2 or 3.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.util.List;

public interface OrderManageView extends Presenter {

    void loadPointInfo(List<String> shopIds, List<ItemInfo> items);

    void loadMore(int orderStatus);

    void refresh(int orderStatus);

    void reorder(OrderDetailResp resp);

    @Deprecated
    void showOrderDetailLegacy(OrderDetailResp resp);
}
