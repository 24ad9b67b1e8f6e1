/*
 * These Robolectric tests drive the order status pages against orders held by ApiStandIn. Each
 * test starts from an unpaid order submitted in the setup and opens a page with that order's code
 * as the "orderId" extra. It then waits for the asynchronous load before checking the page's item
 * list and views. Paid and taken states are set with ApiStandIn.markPaid and markTaken, and the
 * open page is pushed through its lifecycle so it reloads, finishes and starts the next page. The
 * helpers paidOutside and taken are chained in that order and share the orderCode field.
 */
package com.elsazo.mxsa.modules.order;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.assertInReach;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.call;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.logInWithCart;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.next;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.row;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.tap;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderAllProductItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderStatusItem;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderTakeoutInfoItem;
import com.elsazo.mxsa.modules.order.status.remain.RemainPayActivity;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.impl.AccountApiImpl;
import com.elsazo.service.ServiceLocator;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The order status pages against the API stand-in: an unpaid order on the pay page (cancel, and a
 * payment made outside the app), the waiting page, the detail page and the redirect by state.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {
    /**
     * Account used by the setup's login; the takeout test logs in again with its own number and a
     * different cart argument.
     */
    private static final String PHONE = "13912340007";

    /**
     * Code of the order under test, set before each test; forOrder and both helpers read it, and
     * the takeout test replaces it with its own order.
     */
    private String orderCode;

    @Before
    public void unpaidOrder() throws InterruptedException {
        logInWithCart(PHONE);
        // Submits the logged-in cart as an order at shop S002; call returns the API's answer, from
        // which only the order code is kept.
        orderCode = call(NetworkManager.getInstance().getCartApi().submitOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())).getString("orderCode");
    }

    /**
     * Pages in these tests learn which order to show only through this "orderId" extra, so they
     * always follow the current orderCode.
     */
    private Intent forOrder(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("orderId", orderCode);
    }

    /** The products row of a status page lists the order's milk tea in its own list. */
    private static void showsTheProducts(RecyclerView list, List<ItemInfo> items) {
        // The products row holds its own nested RecyclerView; child 0 exists only after that list
        // has been laid out, which the caller's earlier wait allows for.
        RecyclerView products = row(list, items, OrderAllProductItem.class).findViewById(R.id.recyclerView);
        assertEquals("珍珠奶茶", ((TextView) products.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void unpaidOrderShowsOnThePayPageAndCanBeCancelled() throws InterruptedException {
        RemainPayActivity page = Robolectric.buildActivity(RemainPayActivity.class, forOrder(RemainPayActivity.class)).setup().get();
        // The page fills its list after the order loads, so checks wait until at least three items
        // are present before reading rows by position or class.
        waitFor(() -> page.items.size() > 2);
        assertTrue(page.items.get(0) instanceof OrderStatusItem);
        assertTrue(page.payButton.getText().toString().startsWith("确认支付"));
        showsTheProducts(page.orderItemList, page.items);

        tap(page.cancelButton);
        // Cancel first opens a confirm dialog fragment tagged "second_confirm_protocol"; only its
        // confirm button sends the cancel, after which the page finishes.
        tap(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("second_confirm_protocol")).getDialog().findViewById(R.id.confirm));
        waitFor(page::isFinishing);
        // Reads the order back from the API so the test proves the server state changed, not just
        // that the page closed.
        assertEquals(80, call(NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(orderCode)).getIntValue("orderStatus"));
    }

    /** The order is paid outside the app; back on the unpaid page it moves on to the waiting page, which loads the order. */
    private ActivityController<OrderWaitTakeAwayActivity> paidOutside(ActivityController<RemainPayActivity> controller) throws InterruptedException {
        RemainPayActivity page = controller.get();
        // The order is changed only on the server side, so the open page does not yet know about
        // the payment.
        ApiStandIn.markPaid(orderCode);
        // A full stop and restart makes the page load the order again; it then sees the payment,
        // starts the waiting page and finishes.
        controller.pause().stop().restart().start().resume();
        waitFor(page::isFinishing);
        // The waiting page is built from the exact intent the unpaid page started, so it gets
        // whatever extras that page passed on.
        ActivityController<OrderWaitTakeAwayActivity> waiting = Robolectric.buildActivity(OrderWaitTakeAwayActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        OrderWaitTakeAwayActivity wait = waiting.get();
        // Both the presenter's order detail and the list items load asynchronously; assertions
        // need both, so the wait covers both.
        waitFor(() -> wait.presenter.getOrderDetail() != null && !wait.items.isEmpty());
        return waiting;
    }

    /** The shop hands the order over; back on the waiting page it moves on to the finished page, which loads the order. */
    private OrderFinishActivity taken(ActivityController<OrderWaitTakeAwayActivity> waiting) throws InterruptedException {
        OrderWaitTakeAwayActivity wait = waiting.get();
        ApiStandIn.markTaken(orderCode);
        // For the waiting page a pause and resume is enough to reload the order and notice it was
        // taken.
        waiting.pause().resume();
        waitFor(wait::isFinishing);
        // Picks up the page the waiting page started, expected to be OrderFinishActivity, and
        // waits below for its list to load.
        OrderFinishActivity done = next(wait, OrderFinishActivity.class);
        waitFor(() -> !done.items.isEmpty());
        return done;
    }

    @Test
    public void paidOrderWaitsOnItsPageAndTakenIsFinished() throws InterruptedException {
        ActivityController<RemainPayActivity> controller = Robolectric.buildActivity(RemainPayActivity.class, forOrder(RemainPayActivity.class)).setup();
        RemainPayActivity page = controller.get();
        waitFor(() -> page.items.size() > 2);
        ActivityController<OrderWaitTakeAwayActivity> waiting = paidOutside(controller);
        OrderWaitTakeAwayActivity wait = waiting.get();
        // Item 0 of the list is the status row; its title shows the paid order is being prepared.
        assertEquals("制作中", ((OrderStatusItem) wait.items.get(0)).title);
        // the page's title says the order waits to be taken
        assertInReach(wait.stickerView.titleView);
        assertEquals("等待取餐", wait.stickerView.titleView.getText().toString());
        showsTheProducts(wait.recyclerView, wait.items);

        OrderFinishActivity done = taken(waiting);
        assertEquals("订单已完成", ((OrderStatusItem) done.items.get(0)).title);
        showsTheProducts(done.recyclerView, done.items);
    }

    /**
     * On a paid order's page the status row's customer service picture opens customer service, 去兑换
     * opens the points exchange, and a tap on the shop's name opens that shop's menu.
     */
    @Test
    public void paidOrdersPageOpensCustomerServiceThePointsExchangeAndTheShopsMenu() throws InterruptedException {
        // A MainActivity is set up before the order pages are opened; the shop-name tap below
        // expects MainActivity as the started page.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<RemainPayActivity> controller = Robolectric.buildActivity(RemainPayActivity.class, forOrder(RemainPayActivity.class)).setup();
        waitFor(() -> controller.get().items.size() > 2);
        OrderWaitTakeAwayActivity wait = paidOutside(controller).get();
        MemberScreensTest.tap(row(wait.recyclerView, wait.items, OrderStatusItem.class).findViewById(R.id.customer_service));
        // Customer service opens as a web page whose "url" extra carries the route checked here.
        assertTrue(MainTabsTest.nextStarted().getStringExtra("url").contains("/#/customerService"));
        View shop = row(wait.recyclerView, wait.items, OrderShopItem.class);
        TextView exchange = shop.findViewById(R.id.point_go_exchange_text);
        assertEquals("去兑换", exchange.getText().toString());
        MemberScreensTest.tap(exchange);
        assertTrue(MainTabsTest.nextStarted().getStringExtra("url").contains("/#/points-mall"));
        MemberScreensTest.tap(shop.findViewById(R.id.shop_name));
        Intent menu = MainTabsTest.nextStarted();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        // The shop tap reopens MainActivity on a chosen tab, passed as the "select_tab" extra.
        assertEquals(2, menu.getIntExtra("select_tab", 0));
        // The tapped shop's id is stored in CacheService under "key_shop_id", which is how the
        // menu knows which shop to show.
        assertEquals("S002", ServiceLocator.get(CacheService.class).getCache("key_shop_id"));
    }

    /** The takeout row of a status page shows where the order goes, in the window. */
    private static void showsTheAddress(RecyclerView list, List<ItemInfo> items) throws InterruptedException {
        TextView address = row(list, items, OrderTakeoutInfoItem.class).findViewById(R.id.order_address);
        assertInReach(address);
        assertEquals("上海市浦东新区世纪大道10号，2号楼", address.getText().toString());
    }

    /**
     * A takeout order shows its address on the pay, waiting and detail pages, and the waiting page
     * reads as the order list reads it.
     */
    @Test
    public void takeoutOrderShowsItsAddressOnEachStatusPage() throws InterruptedException {
        logInWithCart("13912340008", 2);
        // Saves a delivery address for the second account and keeps its id for pricing.
        String address = call(NetworkManager.getInstance().getAccountApi().saveConsigneeAddress("上海市浦东新区世纪大道10号", "王五", "13912340008", "2号楼", 1, 31.2400, 121.5000)).getString("consigneeAddressId");
        // Prices the cart against the new address before submitting; the takeout row on each page
        // later shows this address with its building part.
        call(NetworkManager.getInstance().getCartApi().calcPrice(address, 2, "S002", 0, null, 0, null));
        // Replaces the setup's order, which stays unpaid and is not used again in this test.
        orderCode = call(NetworkManager.getInstance().getCartApi().submitOrder("S002", 2, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())).getString("orderCode");

        ActivityController<RemainPayActivity> controller = Robolectric.buildActivity(RemainPayActivity.class, forOrder(RemainPayActivity.class)).setup();
        RemainPayActivity page = controller.get();
        waitFor(() -> page.items.size() > 2);
        showsTheAddress(page.orderItemList, page.items);
        ActivityController<OrderWaitTakeAwayActivity> waiting = paidOutside(controller);
        OrderWaitTakeAwayActivity wait = waiting.get();
        // For a takeout order the status row's page_title reads differently from the pickup case.
        assertEquals("等待送达", ((TextView) row(wait.recyclerView, wait.items, OrderStatusItem.class).findViewById(R.id.page_title)).getText().toString());
        showsTheAddress(wait.recyclerView, wait.items);

        OrderFinishActivity done = taken(waiting);
        showsTheAddress(done.recyclerView, done.items);
    }

    @Test
    public void detailPageShowsTheOrderAndTheRedirectPicksThePageByState() throws InterruptedException {
        // With the setup's order still unpaid, the redirect page chooses the pay page, starts it
        // and closes itself.
        OrderRedirectActivity redirect = Robolectric.buildActivity(OrderRedirectActivity.class, forOrder(OrderRedirectActivity.class)).setup().get();
        waitFor(redirect::isFinishing);
        assertEquals(RemainPayActivity.class.getName(), shadowOf(redirect).getNextStartedActivity().getComponent().getClassName());

        // The order is cancelled through the API, not the UI, so the detail page loads a cancelled
        // order from its first load.
        call(NetworkManager.getInstance().getCartApi().cancelOrder(orderCode));
        OrderFinishActivity detail = Robolectric.buildActivity(OrderFinishActivity.class, forOrder(OrderFinishActivity.class)).setup().get();
        // The detail page keeps the loaded order in contactView; waiting on it and on the items
        // ensures the status row is filled.
        waitFor(() -> detail.contactView.getOrderDetail() != null && !detail.items.isEmpty());
        assertEquals("订单已取消", ((OrderStatusItem) detail.items.get(0)).title);
    }

    @Test
    public void redirectForAnOrderTheServerDoesNotKnowCloses() throws InterruptedException {
        // An order code the server has no record of.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), OrderRedirectActivity.class).putExtra("orderId", "NO-SUCH-ORDER");
        OrderRedirectActivity redirect = Robolectric.buildActivity(OrderRedirectActivity.class, unknown).setup().get();
        // The only check is that the redirect page closes; no next page is asserted.
        waitFor(redirect::isFinishing);
    }
}
