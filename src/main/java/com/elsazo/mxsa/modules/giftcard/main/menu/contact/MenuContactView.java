/*
 * View contract that the menu presenter calls back with the loaded gift card menu entries and the
 * banner list.
 */
package com.elsazo.mxsa.modules.giftcard.main.menu.contact;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.giftcard.model.GiftCardMenuInfoBean;

import java.util.List;

public interface MenuContactView extends View2 {

    void showMenuList(List<GiftCardMenuInfoBean> itemInfoList);
    void showBannerList(List<Banner> banners);
}
