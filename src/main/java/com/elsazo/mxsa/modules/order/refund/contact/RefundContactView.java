/*
 * Callbacks through which the refund contact screen receives its results: the reason list as
 * adapter items, the shop's contact info, a finished submission, and a failure code with an
 * optional message.
 */
package com.elsazo.mxsa.modules.order.refund.contact;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;

/**
 * 申请售后之联系方式选择
 */
public interface RefundContactView extends View2 {
    void showReasonList(List<ItemInfo> itemInfoList);
    void showShopPhones(ShopInfo shopInfo);
    void onRefundSubmitted();
    void showFailure(int resultCode, @Nullable String errorMsg);
}
