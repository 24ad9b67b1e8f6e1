package com.elsazo.mxsa.modules.order.menu.choose.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.model.CreditsExchangeItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.util.List;

public interface MenuChooseView extends Presenter {

    void addProduct(int takeType, ProductItem productItem, ShopInfo shopInfo);

    /**
     * Returns the taste name at the given list position.
     */
    String getTasteName(int position);

    /**
     * Adds the product with the taste picked at that position.
     */
    void addProductWithTaste(ProductItem productItem, ShopInfo shopInfo, int positionInt, String chooseTaste);
    void showCups(List<GoodsAttribute> goodsAttributes);
    void updateProduct(int takeType, ProductItem productItem, ShopInfo shopInfo);

    /**
     * Reports a coupon result for the product with the given id.
     */
    void showCouponResult(String proId,int couponType, String couponName, String couponCode);

    void showCouponError(String message);

    /**
     * Supplies the points-exchange item being chosen, if there is one.
     */
    CreditsExchangeItem getCreditsItem();
}
