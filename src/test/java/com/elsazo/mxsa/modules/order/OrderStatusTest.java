package com.elsazo.mxsa.modules.order;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.call;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.logInWithCart;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderStatusItem;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.remain.RemainPayActivity;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.impl.AccountApiImpl;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
    private static final String PHONE = "13912340007";

    private String orderCode;

    @Before
    public void unpaidOrder() throws InterruptedException {
        logInWithCart(PHONE);
        orderCode = call(NetworkManager.getInstance().getCartApi().createDeliveryOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())).getString("orderCode");
    }

    private Intent forOrder(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("orderId", orderCode);
    }

    @Test
    public void unpaidOrderShowsOnThePayPageAndCanBeCancelled() throws InterruptedException {
        RemainPayActivity page = Robolectric.buildActivity(RemainPayActivity.class, forOrder(RemainPayActivity.class)).setup().get();
        waitFor(() -> page.items.size() > 2);
        assertTrue(page.items.get(0) instanceof OrderStatusItem);
        assertTrue(page.payButton.getText().toString().startsWith("确认支付"));

        page.remainPayPresenter.hideLoading();
        waitFor(page::isFinishing);
        assertEquals(80, call(NetworkManager.getInstance().getCartApi().getCartShopInfo(orderCode)).getIntValue("orderStatus"));
    }

    @Test
    public void paymentMadeOutsideLeadsFromThePayPageToTheWaitingPage() throws InterruptedException {
        RemainPayActivity page = Robolectric.buildActivity(RemainPayActivity.class, forOrder(RemainPayActivity.class)).setup().get();
        waitFor(() -> page.items.size() > 2);
        ApiStandIn.markPaid(orderCode);
        page.remainPayPresenter.refresh();
        waitFor(page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderWaitTakeAwayActivity.class.getName(), next.getComponent().getClassName());

        OrderWaitTakeAwayActivity wait = Robolectric.buildActivity(OrderWaitTakeAwayActivity.class, next).setup().get();
        waitFor(() -> wait.presenter.getOrderDetail() != null && !wait.items.isEmpty());
        assertEquals(orderCode, wait.presenter.getOrderDetail().orderCode);
    }

    @Test
    public void detailPageShowsTheOrderAndTheRedirectPicksThePageByState() throws InterruptedException {
        OrderRedirectActivity redirect = Robolectric.buildActivity(OrderRedirectActivity.class, forOrder(OrderRedirectActivity.class)).setup().get();
        waitFor(redirect::isFinishing);
        assertEquals(RemainPayActivity.class.getName(), shadowOf(redirect).getNextStartedActivity().getComponent().getClassName());

        call(NetworkManager.getInstance().getCartApi().unselectCartItem(orderCode));
        OrderFinishActivity detail = Robolectric.buildActivity(OrderFinishActivity.class, forOrder(OrderFinishActivity.class)).setup().get();
        waitFor(() -> detail.contactView.getOrderDetail() != null && !detail.items.isEmpty());
        assertEquals("订单已取消", ((OrderStatusItem) detail.items.get(0)).title);
    }
}
