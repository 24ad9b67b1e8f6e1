package com.elsazo.mxsa.modules.order.status.finish.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

/**
 * Contract for the contact section of a finished order; the shop name, status text and cart id
 * travel through it.
 */
public interface FinishContactView extends Presenter {

    void setShopName(@NonNull String name);

    void setShopPhone(String phone);

    OrderDetailResp getOrderDetail();

    String getShopName();
    
    String getShopPhone();

    void setTip(String tip);
    
    void setStatusText(@NonNull String text);

    void setCartId(String cartId);

    /**
     * Returns the cart id set earlier, for use when sharing a joint order.
     */
    String getCartId();
}
