/*
 * View contract that adds showCards, which receives the list of OwnGiftCardInfo records to render.
 */
package com.elsazo.mxsa.modules.giftcard.main.my.contact;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.giftcard.model.OwnGiftCardInfo;

import java.util.List;

public interface ContactView extends View2 {
    void showCards(List<OwnGiftCardInfo> mDataList);
}
