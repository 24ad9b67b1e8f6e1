package com.elsazo.mxsa.modules.order.pay.coupon;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.logInWithCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderAllCouponItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coupon pack page [/buy/virtualProduct] opened by its route for a pack sold at the shop the
 * user is at: it shows the pack, the shop and the price on its buy button.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCouponActivityTest {

    @Test
    public void packPageShowsThePackAtTheShop() throws InterruptedException {
        // signs in and leaves S002 in the shop cache, as the menu does
        logInWithCart("13912340041");
        MxbcProduct pack = new MxbcProduct();
        pack.setName("奶茶券包");
        pack.productPrice = 990;
        ARouter.getInstance().build("/buy/virtualProduct").withSerializable("virtualProduct", pack).withString("shopId", "S002")
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BuyCouponActivity page = Robolectric.buildActivity(BuyCouponActivity.class, intent).setup().get();

        assertFalse(page.isFinishing());
        assertEquals("¥9.90立即购买", page.goBuyButton.getText().toString());
        assertEquals("奶茶券包", ((OrderAllCouponItem) page.items.get(0)).name);
        assertEquals("S002", ((OrderShopItem) page.items.get(1)).mxbcShop.getShopId());
    }
}
