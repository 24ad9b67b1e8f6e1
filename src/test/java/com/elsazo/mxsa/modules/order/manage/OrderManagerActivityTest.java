/*
 * Drives the order list page under Robolectric against ApiStandIn. One member's orders are seeded
 * in several states through the cart and order APIs before any page opens. tab switches the page's
 * tab, finds the matching child fragment by its order status, and then draws frames so the pager
 * settles on it. codes reduces that fragment's rows to order codes so they can be compared
 * exactly. The single test checks the chosen-tab styling, each tab's list, the detail and menu
 * intents a row starts, and the redirect route for a paid order.
 */
package com.elsazo.mxsa.modules.order.manage;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.assertInReach;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.call;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.logInWithCart;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.row;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.tap;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.OrderRedirectActivity;
import com.elsazo.mxsa.modules.order.manage.fragment.BaseOrderFragment;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order page [/app/order/manage] against the API stand-in: it opens on its chosen first tab;
 * its three tabs list the member's orders under way, finished and refunded; a finished row opens
 * the order's detail, its shop's name the shop's menu; the redirect route picks the page for a paid order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {

    /**
     * Adds one P101 with two spec ids to the S002 cart, submits it, and returns the order code. A
     * login must already be in place.
     */
    private static String order() throws InterruptedException {
        AddCartParam tea = new AddCartParam();
        tea.productId = "P101";
        tea.shopId = "S002";
        tea.productAmount = 1;
        tea.specIds = Arrays.asList("P101-M", "P101-S1");
        call(NetworkManager.getInstance().getCartApi().updateCartProductQty(1, tea));
        return call(NetworkManager.getInstance().getCartApi().submitOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())).getString("orderCode");
    }

    /**
     * Rows other than OrderItem are skipped, so only orders take part in the comparison, in list
     * order.
     */
    private static List<String> codes(BaseOrderFragment tab) {
        List<String> out = new ArrayList<>();
        for (ItemInfo item : tab.items) {
            if (item instanceof OrderItem) {
                out.add(((OrderItem) item).getOrderDetail().orderCode);
            }
        }
        return out;
    }

    private static BaseOrderFragment tab(OrderTabFragment page, int position) throws InterruptedException {
        tap(page.tabs.get(position).root);
        BaseOrderFragment[] found = new BaseOrderFragment[1];
        waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // A tab matches the fragment whose order status is its position plus one;
                // tab(page, 2) waits for status 3. The loop does not stop at the first match, so
                // the last match found wins.
                if (f instanceof BaseOrderFragment && ((BaseOrderFragment) f).getOrderStatus() == position + 1) {
                    found[0] = (BaseOrderFragment) f;
                }
            }
            return found[0] != null;
        });
        // the pager scrolls to the tab's page as frames are drawn
        View window = page.requireActivity().getWindow().getDecorView();
        // The decor view must already have a non-zero size, since a bitmap of zero width or height
        // is rejected.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 rounds of 50 ms advance the main looper by one second of time in all, drawing the
        // window after each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(canvas);
        }
        return found[0];
    }

    @Test
    public void tabsListOrdersByStateAndRowsOpenTheirPages() throws InterruptedException {
        logInWithCart("13912340021");
        // the cart's milk tea becomes the order under way
        String underWay = call(NetworkManager.getInstance().getCartApi().submitOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())).getString("orderCode");
        String cancelled = order();
        call(NetworkManager.getInstance().getCartApi().cancelOrder(cancelled));
        String refunded = order();
        // The order is marked paid first, and the refund is then requested on that paid order.
        ApiStandIn.markPaid(refunded);
        call(NetworkManager.getInstance().getOrderLoader().refundOrder(refunded, 1, 1, ""));

        // The main screen is set up before the order page; the shop-name tap later targets
        // MainActivity.
        Robolectric.buildActivity(MainActivity.class).setup();
        OrderManagerActivity activity = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // The page's first fragment is taken as the tab host.
        OrderTabFragment page = (OrderTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // the page opens on 进行中, which alone looks chosen: bold, its coloured underline shown
        assertInReach(page.tabs.get(0).indicator);
        assertNotNull(page.tabs.get(0).indicator.getBackground());
        assertEquals(Typeface.BOLD, page.tabs.get(0).titleView.getTypeface().getStyle());
        // Only the first tab's underline may be shown at the start.
        assertFalse(page.tabs.get(1).indicator.isShown() || page.tabs.get(2).indicator.isShown());
        BaseOrderFragment first = tab(page, 0);
        waitFor(() -> !codes(first).isEmpty());
        // The first tab holds exactly the order under way, not the cancelled or refunded one.
        assertEquals(Arrays.asList(underWay), codes(first));
        BaseOrderFragment second = tab(page, 1);
        assertInReach(page.tabs.get(1).indicator);
        assertFalse(page.tabs.get(0).indicator.isShown() || page.tabs.get(0).titleView.getTypeface().getStyle() == Typeface.BOLD);
        waitFor(() -> !codes(second).isEmpty());
        // The cancelled order is listed in the second tab and nowhere in the first.
        assertEquals(Arrays.asList(cancelled), codes(second));
        // a finished order's row opens its detail page
        tap(row(second.recyclerView, second.items, OrderItem.class));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderFinishActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row's order code as orderId, which is the extra the status
        // pages read.
        assertEquals(cancelled, detail.getStringExtra("orderId"));
        // a tap on its shop's name opens that shop's menu
        MemberScreensTest.tap(row(second.recyclerView, second.items, OrderItem.class).findViewById(com.elsazo.glide.R.id.shop_name));
        Intent menu = MainTabsTest.nextStarted();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        // As on the waiting page, the shop tap opens MainActivity with select_tab 2.
        assertEquals(2, menu.getIntExtra("select_tab", 0));
        BaseOrderFragment third = tab(page, 2);
        waitFor(() -> !codes(third).isEmpty());
        // The refunded order is the only one in the third tab.
        assertEquals(Arrays.asList(refunded), codes(third));

        // the redirect route sends a paid order to its waiting page
        String paid = order();
        ApiStandIn.markPaid(paid);
        // The route is resolved from the order page, and the page it starts is read from the
        // application's shadow.
        ARouter.getInstance().build("/app/order/redirect").withString("orderId", paid).navigation(activity);
        Intent redirect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderRedirectActivity.class.getName(), redirect.getComponent().getClassName());
        OrderRedirectActivity redirecting = Robolectric.buildActivity(OrderRedirectActivity.class, redirect).setup().get();
        waitFor(redirecting::isFinishing);
        // A paid order is redirected to the waiting page, whereas the unpaid order in
        // OrderStatusTest is redirected to RemainPayActivity.
        assertEquals(OrderWaitTakeAwayActivity.class.getName(), shadowOf(redirecting).getNextStartedActivity().getComponent().getClassName());
    }
}
