package com.elsazo.mxsa.modules.order.pay.coupon;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.call;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.logInWithCart;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.next;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.tap;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.network.NetworkManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderAllCouponItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderStatusItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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

    /** Buying makes an unpaid order of the pack and hands it to WeChat pay; once paid, the page goes to the order. */
    @Test
    public void buyingThePackOrdersItAndAPaidOrderOpensItsPage() throws InterruptedException {
        logInWithCart("13912340042");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MxbcProduct pack = new MxbcProduct();
        pack.productId = "P403";
        pack.productPrice = 990;
        ARouter.getInstance().build("/buy/virtualProduct").withSerializable("virtualProduct", pack).withString("shopId", "S002")
                .navigation(RuntimeEnvironment.getApplication());
        ActivityController<BuyCouponActivity> controller = Robolectric.buildActivity(BuyCouponActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        BuyCouponActivity page = controller.get();

        tap(page.goBuyButton);
        JSONObject[] order = new JSONObject[1];
        waitFor(() -> (order[0] = firstPackOrder()) != null);
        assertEquals(10, order[0].getIntValue("orderStatus"));
        assertEquals(990, order[0].getIntValue("price"));

        // back from WeChat unpaid: the page stays
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(page.isFinishing());

        ApiStandIn.markPaid(order[0].getString("orderCode"));
        controller.pause().stop().restart().start().resume();
        waitFor(page::isFinishing);
        // the paid pack's order is finished
        OrderFinishActivity done = next(page, OrderFinishActivity.class);
        waitFor(() -> !done.items.isEmpty());
        assertEquals("订单已完成", ((OrderStatusItem) done.items.get(0)).title);
    }

    private static JSONObject firstPackOrder() {
        try {
            JSONArray list = call(NetworkManager.getInstance().getCartApi().getCartPage(1, 10)).getJSONArray("list");
            return list == null || list.isEmpty() ? null : list.getJSONObject(0);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
