/*
 * Opens the coupon pack page by its route, the way the menu does, and checks it end to end. The
 * helpers imported from OrderPayActivityTest sign in, call the API, find the row bound to a given
 * item type, tap, and poll until a condition holds. One test hands in a pack built by hand and
 * reads the items and the buy button. The other loads the pack from the product API and buys it,
 * marks the order paid through ApiStandIn, and follows the page on to the finished order. The paid
 * step must come after the order has been found in the order list, since the order code is read
 * from that list.
 */
package com.elsazo.mxsa.modules.order.pay.coupon;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.assertInReach;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.call;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.logInWithCart;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.next;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.row;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.tap;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.network.NetworkManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderAllProductItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderAllCouponItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderAllCouponSimpleItem;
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
        // The price is given in hundredths, so 990 shows as "¥9.90" on the buy button.
        MxbcProduct pack = new MxbcProduct();
        pack.setName("奶茶券包");
        pack.productPrice = 990;
        ARouter.getInstance().build("/buy/virtualProduct").withSerializable("virtualProduct", pack).withString("shopId", "S002")
                .navigation(RuntimeEnvironment.getApplication());
        // The route navigation only records the started intent; building the activity from that
        // intent is what lets the test read the extras exactly as the route packed them.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BuyCouponActivity page = Robolectric.buildActivity(BuyCouponActivity.class, intent).setup().get();

        assertFalse(page.isFinishing());
        assertEquals("¥9.90立即购买", page.goBuyButton.getText().toString());
        // The items run in a fixed order: the pack first, then the shop taken from the shopId
        // extra.
        assertEquals("奶茶券包", ((OrderAllCouponItem) page.items.get(0)).name);
        assertEquals("S002", ((OrderShopItem) page.items.get(1)).mxbcShop.getShopId());
    }

    /**
     * The pack as the menu serves it lists its coupons; buying makes an unpaid order of the pack
     * and hands it to WeChat pay; once paid, the page goes to the order, which shows the pack and
     * its coupons.
     */
    @Test
    public void buyingThePackOrdersItAndAPaidOrderOpensItsPage() throws InterruptedException {
        // Each test signs in with its own phone number, so the order lookup below finds only this
        // test's orders.
        logInWithCart("13912340042");
        // The package is registered with the shadow package manager so that WeChat counts as
        // installed when the buy button is tapped.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Loads pack P403 at shop S002 from the product API, so the page receives the coupon list
        // the menu would pass on.
        MxbcProduct pack = call(NetworkManager.getInstance().getProductLoader().getProductDetail(1, "P403", "S002")).toJavaObject(MxbcProduct.class);
        ARouter.getInstance().build("/buy/virtualProduct").withSerializable("virtualProduct", pack).withString("shopId", "S002")
                .navigation(RuntimeEnvironment.getApplication());
        // The controller is kept so the test can later drive the page through a pause and resume,
        // as happens when returning from the payment app.
        ActivityController<BuyCouponActivity> controller = Robolectric.buildActivity(BuyCouponActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        BuyCouponActivity page = controller.get();
        View coupons = row(page.recyclerView, page.items, OrderAllCouponItem.class);
        assertInReach(MemberScreensTest.withText(coupons, "满20减5元"));
        assertInReach(MemberScreensTest.withText(coupons, "奶茶立减3元"));

        tap(page.goBuyButton);
        // The lambda cannot assign a local variable, so it writes into this one-element array;
        // once the wait ends, order[0] holds the order that ended it.
        JSONObject[] order = new JSONObject[1];
        waitFor(() -> (order[0] = firstPackOrder()) != null);
        // Right after the tap the order is expected with status 10, before any payment has been
        // marked.
        assertEquals(10, order[0].getIntValue("orderStatus"));
        assertEquals(990, order[0].getIntValue("price"));

        // back from WeChat unpaid: the page stays
        controller.pause().stop().restart().start().resume();
        // Lets the main looper run 500 ms of queued work, so any check started on resume has time
        // to act before the test asserts that the page is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(page.isFinishing());

        // Marks the order paid by the code read from the order list, so the next resume finds it
        // paid.
        ApiStandIn.markPaid(order[0].getString("orderCode"));
        // A second return from the payment app triggers the payment check again, and this time the
        // page should finish.
        controller.pause().stop().restart().start().resume();
        waitFor(page::isFinishing);
        // the paid pack's order is finished
        OrderFinishActivity done = next(page, OrderFinishActivity.class);
        // The finished page loads its items after it opens, so the test waits until the list is
        // filled before reading the first item.
        waitFor(() -> !done.items.isEmpty());
        assertEquals("订单已完成", ((OrderStatusItem) done.items.get(0)).title);
        assertInReach(MemberScreensTest.withText(row(done.recyclerView, done.items, OrderAllProductItem.class), "超值券包"));
        // and the coupons it gave
        View given = row(done.recyclerView, done.items, OrderAllCouponSimpleItem.class);
        assertInReach(MemberScreensTest.withText(given, "满20减5元"));
        assertInReach(MemberScreensTest.withText(given, "奶茶立减3元"));
    }

    /**
     * Reads the first page of ten entries from the virtual order list and returns the first one.
     * It returns null while the list is missing or empty, which keeps the wait polling.
     */
    private static JSONObject firstPackOrder() {
        try {
            JSONArray list = call(NetworkManager.getInstance().getCartApi().getVirtualOrderList(1, 10)).getJSONArray("list");
            return list == null || list.isEmpty() ? null : list.getJSONObject(0);
        } catch (InterruptedException e) {
            // The interrupt is wrapped in an unchecked exception because the lambda passed to
            // waitFor cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
