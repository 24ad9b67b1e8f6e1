package com.elsazo.mxsa.modules.order.menu.choose.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.model.CreditsExchangeItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.util.List;

public interface MenuChooseView extends Presenter {

    void loadExchangeInfo(int orderType, ProductItem productItem, ShopInfo shopInfo);

    /**
     * Returns the exchange rule text: type 1 for the point exchange, any other type for the
     * product exchange; empty when there is no exchange data.
     */
    String getExchangeRule(int type);

    void buyNow(ProductItem productItem, ShopInfo shopInfo, int orderType, String consigneeAddressId);
    void saveFavouriteTaste(List<GoodsAttribute> goodsAttributes);
    void loadProductDetail(int orderType, ProductItem productItem, ShopInfo shopInfo);

    /**
     * Exchanges points for the product with the given id; the outcome goes to the view's
     * showExchangeResult.
     */
    void exchangePoints(String shopId, int orderType, String captchaVerifyParam, String productId);

    void cancelFavouriteTaste(String productId);

    /**
     * Supplies the points-exchange item being chosen, if there is one.
     */
    CreditsExchangeItem getCreditsItem();
}
