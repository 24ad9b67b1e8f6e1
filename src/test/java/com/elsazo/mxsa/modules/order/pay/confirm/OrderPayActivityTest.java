/*
 * Drives OrderPayActivity and the pages it leads to under Robolectric, against ApiStandIn, with
 * each test starting from the cart that logInWithCart sets up. logInWithCart points the API client
 * at ApiStandIn, logs a phone in with the SMS code ApiStandIn recorded, adds a tea to the cart and
 * caches the cart answer and its shop, so OrderPayActivity can be built without extras. call and
 * waitFor turn a request into its JSON answer by polling while the main looper is idled. tap, row,
 * next and back act as a user does and pass a child page's result back to its parent. The tests
 * check row texts, positions and tick colours on screen, then read orders back through the API to
 * confirm what was sent.
 */
package com.elsazo.mxsa.modules.order.pay.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.launch.Launcher;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.location.location.LocationServiceImpl;
import com.elsazo.mxsa.modules.dialog.SwitchShopDialog;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.coupon.ChangeMarketingActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.giftcard.AvailableGiftCardActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderCouponItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderDeliveryInfoItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderFootItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPackBagItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftCardInfoItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderRemarkItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.PointDeductItem;
import com.elsazo.mxsa.modules.order.quickorder.model.BlankItem;
import com.elsazo.mxsa.modules.webview.handler.GetUsableCouponsHandler;
import com.elsazo.mxsa.modules.order.refund.RefundApplyActivity;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderOtherInfoItem;
import com.elsazo.mxsa.modules.order.refund.model.OtherRefundReason;
import com.elsazo.mxsa.modules.order.refund.model.RefundReason;
import com.elsazo.mxsa.modules.order.status.remain.RemainPayActivity;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.modules.shop.Shop;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem;
import com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2;
import com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2Test;
import com.elsazo.mxsa.modules.shop.near.ShopNearFragment;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.impl.AccountApiImpl;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The order page against the API stand-in: a dine-in cart is confirmed at its shop; without WeChat
 * the app only shows its not-installed dialog; with it the order is created, handed to the pay
 * service, stays unpaid and the page moves on to the remaining-payment page; paid, it moves on to
 * the waiting page (the box 不要打包袋 ticked, the order has no bag; unticked, the next has one).
 * Coins, a gift card and a coupon take the price down; another shop picked on paying takes the
 * order. A finished order gets a refund applied, from its page's refund button, with a named reason.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {
    private static final String PHONE = "13912340011";

    /**
     * Collects one API answer: the JSON on success, and the done flag on either outcome.
     */
    static class Answer extends ResponseCallback {
        JSONObject object;
        boolean done;

        @Override
        public void onSuccess(JSONObject data) {
            object = data;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            // A failure leaves object null, so call returns null and a caller that reads a field
            // of it throws NullPointerException.
            done = true;
        }
    }

    /**
     * Subscribes the callback and polls until it has run, then returns the answer's JSON, or null
     * on failure; a request with no answer within ten seconds fails as timed out.
     */
    public static JSONObject call(Observable<ResponseBody> request) throws InterruptedException {
        Answer answer = new Answer();
        request.subscribe(answer);
        waitFor(() -> answer.done);
        return answer.object;
    }

    /**
     * Polls for up to 10000 ms, idling the main looper before each 5 ms sleep so that posted work
     * and callbacks delivered there get to run.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The condition is read once more after the loop, so it passes even if it became true in
        // the last round.
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Before
    public void cartAtTheShop() throws InterruptedException {
        logInWithCart(PHONE);
    }

    /** Logs the phone in at the stand-in and puts a milk tea in its dine-in cart at S002, as the menu hands it to the order page. */
    public static void logInWithCart(String phone) throws InterruptedException {
        logInWithCart(phone, 1);
    }

    /** The same with a cart of this order type (1 dine-in, 2 takeout). */
    public static void logInWithCart(String phone, int orderType) throws InterruptedException {
        logInWithCart(phone, orderType, "S002");
    }

    /** The same at this shop. */
    public static void logInWithCart(String phone, int orderType, String shopId) throws InterruptedException {
        // AppContext points at the Robolectric application before any API object is made here.
        AppContext.context = RuntimeEnvironment.getApplication();
        // The client is refreshed after the base URL changes, so requests from here on go to the
        // URL that ApiStandIn.start returned.
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        // This is the same pinned clock as in TakeOrderMenuTest.openMenuOf: hour 12 in that zone
        // with the current minutes, returned as one unchanging Calendar.
        Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        noon.set(Calendar.HOUR_OF_DAY, 12);
        ApiStandIn.store().clock = () -> noon;
        AccountApiImpl account = new AccountApiImpl();
        // The SMS answer is not read; the request makes ApiStandIn record a code, and lastSmsCode
        // hands that code to the login.
        call(account.sendCaptchaSms(phone, ""));
        // If the login fails, call returns null and getString throws here, before any cart is
        // made.
        UserSession.saveToken(call(account.login(phone, ApiStandIn.lastSmsCode(phone))).getString("accessToken"));
        // One P201 tea, amount 1, with two spec ids and one attribute id.
        AddCartParam tea = new AddCartParam();
        tea.productId = "P201";
        tea.shopId = shopId;
        tea.productAmount = 1;
        tea.specIds = Arrays.asList("P201-L", "P201-S1");
        tea.attributeIds = Arrays.asList("P201-A1");
        // The tea goes in under the orderType given, so a takeout test gets a takeout cart.
        call(NetworkManager.getInstance().getCartApi().updateCartProductQty(orderType, tea));
        // as the menu's cart does before it opens the order page (CartPresenter.refreshCart)
        JSONObject answer = call(NetworkManager.getInstance().getCartApi().listCartProducts(orderType, shopId, 0, 0));
        // The cart answer is converted whole, then the shop is converted on its own from the
        // nested mxbcShop object and set on the cart.
        CartResp cart = answer.toJavaObject(CartResp.class);
        cart.mxbcShop = answer.getJSONObject("mxbcShop").toJavaObject(Shop.class);
        ServiceLocator.get(ShopService.class).cacheShop(cart.mxbcShop);
        // Cached for 15 * 60 * 1000 = 900000 ms, fifteen minutes, under the key that hands the
        // cart to the order page.
        ServiceLocator.get(CacheService.class).saveCache("cart_resp_cache", cart, 15 * 60 * 1000L);
    }

    /** The view is shown, has a size and lies in the window. */
    public static void assertInReach(View view) throws InterruptedException {
        // Idles first so that pending layout passes run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect seen = new Rect();
        // At least half the height must be visible, since seen.height() * 2 >= getHeight().
        // Example: a 90-pixel view passes with 45 pixels in the window and fails with 44.
        assertTrue(view + " in reach", MemberScreensTest.waitFor(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(seen) && seen.height() * 2 >= view.getHeight()));
    }

    /** The two views are in reach and stand in one row: each one's middle lies within the other's height. */
    public static void assertInOneRow(View word, View part) throws InterruptedException {
        assertInReach(word);
        assertInReach(part);
        int[] a = new int[2];
        int[] b = new int[2];
        // Both views use screen coordinates, so views in different parents can be compared.
        word.getLocationOnScreen(a);
        part.getLocationOnScreen(b);
        // 2 * top + height is twice a view's vertical centre, which keeps the test in whole
        // pixels: the centres must lie less than half the smaller height apart. Example: a
        // 40-pixel label at top 100 gives 240 and a 20-pixel tick at top 112 gives 244; the
        // difference, 4, is below 20, so they pass.
        assertTrue(word + " beside " + part, Math.abs(2 * a[1] + word.getHeight() - 2 * b[1] - part.getHeight()) < Math.min(word.getHeight(), part.getHeight()));
    }

    /** Taps a view as the user does: it is in reach. */
    public static void tap(View view) throws InterruptedException {
        assertInReach(view);
        // performClick's result is not checked here, unlike in TakeOrderMenuTest.tapShown; the
        // idle afterwards runs what the click posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The colour that the picture shows now (the picture of its state), at its centre. */
    public static int colour(View view) {
        // getCurrent returns the state drawable showing now when the picture is a state list, and
        // the drawable itself otherwise; anything that isn't a bitmap there throws
        // ClassCastException.
        Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable().getCurrent()).getBitmap();
        // The pixel comes from the bitmap's centre by integer division, so a 49 x 49 bitmap is
        // read at 24, 24.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** The row of the list's first item of this type, scrolled into the window. */
    public static View row(RecyclerView list, List<? extends ItemInfo> items, Class<?> type) {
        // Scans from the first item with no bound, so a type absent from items ends in
        // IndexOutOfBoundsException; items must be the list the adapter shows, in its order.
        int at = 0;
        while (!type.isInstance(items.get(at))) {
            at++;
        }
        // The list is scrolled and then idled for 100 ms, so the row is laid out before its holder
        // is looked up.
        list.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Starts the activity that this one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The started intent is peeked and its class checked before it is taken off the queue, so
        // a wrong page fails before anything is built.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The child page's result goes back to the page that started it. */
    public static void back(Activity page, Activity child) {
        // The child must have called finish; Robolectric's receiveResult then delivers its result
        // code and result intent to the page, matched by the child's own intent.
        assertTrue(child.isFinishing());
        shadowOf(page).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The page has its cart and the offers on it (the coin deduction row). */
    static boolean loaded(OrderPayActivity page) {
        return page.items.stream().anyMatch(item -> item instanceof PointDeductItem);
    }

    private static void payAtTheShop(OrderPayActivity page) throws InterruptedException {
        // The pay button first opens the shop dialog; that dialog's payButton goes on with the
        // shop shown, while its switchButton picks another shop.
        tap(page.payButton);
        SwitchShopDialog shopDialog = (SwitchShopDialog) page.getSupportFragmentManager().findFragmentByTag("change_shop_dialog");
        tap(shopDialog.payButton);
    }

    // text measured with real fonts, as on the phone, where the price's text is taller than the button's
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartIsOrderedAndLeftUnpaidAtThePayService() throws InterruptedException {
        // Built through a controller so that backFromThePayService can pause and resume the page
        // later.
        ActivityController<OrderPayActivity> controller = Robolectric.buildActivity(OrderPayActivity.class).setup();
        OrderPayActivity page = controller.get();
        waitFor(() -> loaded(page));
        assertEquals("确认支付", page.payButton.getText().toString());
        // the pay type's tick shows on WeChat; Alipay tapped takes it, WeChat tapped takes it back
        View payType = row(page.recyclerView, page.items, BlankItem.class);
        View wechat = payType.findViewById(R.id.select_wechat);
        View alipay = payType.findViewById(R.id.select_alipy);
        // each tick stands beside its label
        assertInOneRow(MemberScreensTest.withText(payType, "支付宝支付"), alipay);
        assertInOneRow(MemberScreensTest.withText(payType, "微信支付"), wechat);
        // WeChat's tick colour at the start is the ticked colour, and every tap below is checked
        // against it.
        int ticked = colour(wechat);
        assertNotEquals(ticked, colour(alipay));
        tap(payType.findViewById(R.id.alipay_layout));
        assertEquals(ticked, colour(alipay));
        assertNotEquals(ticked, colour(wechat));
        tap(payType.findViewById(R.id.wechat_layout));
        assertEquals(ticked, colour(wechat));
        // the coins the order earns read beside their help mark
        View foot = row(page.recyclerView, page.items, OrderFootItem.class);
        assertInOneRow(MemberScreensTest.withText(foot, "10雪王币"), foot.findViewById(R.id.coin_tip_img));
        // the whole button lies in the window
        assertInReach(page.payButton);
        // This is stricter than assertInReach: the visible part must be the button's full height.
        Rect seen = new Rect();
        assertTrue(page.payButton.getGlobalVisibleRect(seen) && seen.height() == page.payButton.getHeight());

        // No WeChat package is installed yet, so paying stops at the not-installed dialog and the
        // button stays enabled.
        payAtTheShop(page);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("no_wechat_dialog"));
        assertTrue(page.payButton.isEnabled());

        // With no pay step the order stays unpaid, and the page goes on to RemainPayActivity with
        // the order code in its orderId extra.
        Intent next = backFromThePayService(controller, null);
        assertEquals(RemainPayActivity.class.getName(), next.getComponent().getClassName());
        String orderCode = next.getStringExtra("orderId");
        assertEquals(10, call(NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(orderCode)).getIntValue("orderStatus"));
        // the remaining payment earns no coins: its foot hides the coin row with its help mark
        RemainPayActivity remain = Robolectric.buildActivity(RemainPayActivity.class, next).setup().get();
        waitFor(() -> remain.items.stream().anyMatch(OrderFootItem.class::isInstance));
        assertFalse(row(remain.orderItemList, remain.items, OrderFootItem.class).findViewById(R.id.coin_tip_img).isShown());
    }

    /** The pickup row reads 自提时间 beside 立即取餐; a later time picked there shows its tip. */
    @Test
    public void laterPickupTimeShowsItsTip() throws InterruptedException {
        // Built without extras; the cart comes from the cache that logInWithCart filled in
        // @Before.
        OrderPayActivity page = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        waitFor(() -> loaded(page));
        View shop = row(page.recyclerView, page.items, OrderShopItem.class);
        assertInOneRow(MemberScreensTest.withText(shop, "自提时间"), MemberScreensTest.withText(shop, "立即取餐"));
        assertFalse(shop.findViewById(R.id.tip_layout).isShown());
        // Tapping the time opens a picker in the activity's content view, and the appearance of
        // its 确定 button shows it has opened.
        tap(MemberScreensTest.withText(shop, "立即取餐"));
        View content = page.findViewById(android.R.id.content);
        MemberScreensTest.waitFor(() -> MemberScreensTest.withText(content, "确定") != null);
        // the wheel turned one step on, past 立即取餐
        ((NumberPicker) content.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android")).getParent()).setValue(1);
        tap(MemberScreensTest.withText(content, "确定"));
        // The row is fetched anew after the change, and its tip must lie in reach.
        assertInReach(MemberScreensTest.withText(row(page.recyclerView, page.items, OrderShopItem.class), "请在预约时间到店取餐"));
    }

    /** A later pickup time picked, then a remark written: the pickup row, shown again, still reads the time that the order takes. */
    @Test
    public void pickedPickupTimeStaysAfterARemark() throws InterruptedException {
        OrderPayActivity page = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        waitFor(() -> loaded(page));
        tap(MemberScreensTest.withText(row(page.recyclerView, page.items, OrderShopItem.class), "立即取餐"));
        View content = page.findViewById(android.R.id.content);
        MemberScreensTest.waitFor(() -> MemberScreensTest.withText(content, "确定") != null);
        ((NumberPicker) content.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android")).getParent()).setValue(1);
        tap(MemberScreensTest.withText(content, "确定"));
        // The picked time is read before the remark, and the row is fetched again afterwards, so
        // the compared texts come from a fresh binding.
        String picked = ((TextView) row(page.recyclerView, page.items, OrderShopItem.class).findViewById(R.id.time)).getText().toString();
        tap(row(page.recyclerView, page.items, OrderRemarkItem.class).findViewById(R.id.remark));
        OrderRemarkActivity remark = next(page, OrderRemarkActivity.class);
        remark.remarkInput.setText("少冰");
        // page_action ends the remark page, which back asserts before handing its result to the
        // order page.
        tap(remark.findViewById(R.id.page_action));
        back(page, remark);
        assertEquals(picked, ((TextView) row(page.recyclerView, page.items, OrderShopItem.class).findViewById(R.id.time)).getText().toString());
    }

    /** A takeout order's delivery row reads 配送费 beside its fee 3 and 打包费 beside its 0; rows that the code hides take their fees along; the tableware picker's wheel, tapped, turns to 无需餐具, which the row reads after 确定. */
    @Test
    public void takeoutOrderShowsItsFeesBesideTheirWords() throws InterruptedException {
        // A takeout cart (order type 2) for its own member replaces the @Before cart.
        logInWithCart("13912340014", 2);
        OrderPayActivity page = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        // The delivery item may arrive after the coin row, so the wait covers both.
        waitFor(() -> loaded(page) && item(page, OrderDeliveryInfoItem.class) != null);
        View fees = row(page.recyclerView, page.items, OrderDeliveryInfoItem.class);
        TextView delivery = fees.findViewById(R.id.delivery_fee);
        TextView meal = fees.findViewById(R.id.meal_fee);
        assertEquals("3", delivery.getText().toString());
        assertEquals("0", meal.getText().toString());
        assertInOneRow(MemberScreensTest.withText(fees, "配送费"), delivery);
        assertInOneRow(MemberScreensTest.withText(fees, "打包费"), meal);
        // the shop's name reads beside how it delivers
        View shop = row(page.recyclerView, page.items, OrderShopItem.class);
        assertInOneRow(shop.findViewById(R.id.order_tip), MemberScreensTest.withText(shop, "订单由门店自行配送"));
        // the tableware row opens its picker, which closes on 确定; the row reads the wheel's choice
        tap(row(page.recyclerView, page.items, OrderRemarkItem.class).findViewById(R.id.tableware_layout));
        View content = page.findViewById(android.R.id.content);
        assertTrue(MemberScreensTest.waitFor(() -> MemberScreensTest.withText(content, "确定") != null));
        View confirm = MemberScreensTest.withText(content, "确定");
        // the wheel spans the sheet; a tap on its lower half turns it on to 无需餐具
        NumberPicker wheel = (NumberPicker) content.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android")).getParent();
        assertInReach(wheel);
        assertEquals(content.getWidth(), wheel.getWidth());
        int[] at = new int[2];
        // The wheel's position in window coordinates matches the decor view that the events are
        // sent to.
        wheel.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up land at the wheel's horizontal centre, five sixths of the way down its
            // height, below its middle row.
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + wheel.getWidth() / 2f, at[1] + wheel.getHeight() * 5 / 6f, 0));
        }
        // The 500 ms idle lets the wheel finish turning before 确定 is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(confirm);
        // The picker is gone once 确定 is tapped.
        assertFalse(confirm.isShown());
        assertInReach(MemberScreensTest.withText(row(page.recyclerView, page.items, OrderRemarkItem.class), "无需餐具"));
        // the row is bound anew in a new holder, which shows once the change's animation is over; a
        // later load of the page brings a new delivery item, which is told the same
        assertTrue(MemberScreensTest.waitFor(() -> {
            OrderDeliveryInfoItem deliveryItem = item(page, OrderDeliveryInfoItem.class);
            // The flag is cleared and the change announced only while the flag is still set, so
            // each delivery item is changed once and later polls just look at the rebound row.
            if (deliveryItem.hasDeliveryFee) {
                deliveryItem.hasDeliveryFee = false;
                page.recyclerView.getAdapter().notifyItemChanged(page.items.indexOf(deliveryItem));
            }
            View hidden = row(page.recyclerView, page.items, OrderDeliveryInfoItem.class);
            // Both fee views must be hidden in the row found on this poll.
            return !hidden.findViewById(R.id.delivery_fee).isShown() && !hidden.findViewById(R.id.meal_fee).isShown();
        }));
    }

    /** Pays with WeChat installed: the order is created and handed to the pay service; the test pays it or not; the page resumes. */
    private static Intent backFromThePayService(ActivityController<OrderPayActivity> controller, Runnable pay) throws InterruptedException {
        // Works on the controller's page; the package is registered with Robolectric's package
        // manager, so the page's WeChat check sees WeChat installed.
        OrderPayActivity page = controller.get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // set again once this page's order is created
        ServiceLocator.get(CacheService.class).clearKey("key_need_refresh_menu");
        payAtTheShop(page);
        // A disabled button and the key set again together mark the order as created and handed
        // over.
        waitFor(() -> !page.payButton.isEnabled() && ServiceLocator.get(CacheService.class).getCache("key_need_refresh_menu") != null);
        // pay runs between the order's creation and the page's return, which is where a test marks
        // the order paid.
        if (pay != null) {
            pay.run();
        }
        // Pause then resume stands for leaving for the pay service and coming back; the page is
        // then waited on until it finishes.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(page::isFinishing);
        // The started intent is taken off the queue and returned to the caller.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void paidOrderLeadsToTheWaitingPage() throws InterruptedException {
        ActivityController<OrderPayActivity> controller = Robolectric.buildActivity(OrderPayActivity.class).setup();
        OrderPayActivity page = controller.get();
        waitFor(() -> loaded(page));
        // the box 不要打包袋 is ticked on the order, a remark written on the remark page
        tap(MemberScreensTest.withText(row(page.recyclerView, page.items, OrderPackBagItem.class), "不要打包袋"));
        tap(row(page.recyclerView, page.items, OrderRemarkItem.class).findViewById(R.id.remark));
        OrderRemarkActivity remark = next(page, OrderRemarkActivity.class);
        remark.remarkInput.setText("少冰");
        tap(remark.findViewById(R.id.page_action));
        back(page, remark);
        // A one-element array holds the code, because the lambda cannot assign a local variable.
        String[] orderCode = new String[1];
        Intent next = backFromThePayService(controller, () -> {
            // Runnable cannot throw InterruptedException, so it is rethrown wrapped in an
            // unchecked exception.
            try {
                // The first entry of the first page of 10 orders is taken as this order, then
                // marked paid before the page resumes.
                orderCode[0] = call(NetworkManager.getInstance().getCartApi().getOrderList(1, 1, 10)).getJSONArray("list").getJSONObject(0).getString("orderCode");
                ApiStandIn.markPaid(orderCode[0]);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(OrderWaitTakeAwayActivity.class.getName(), next.getComponent().getClassName());
        JSONObject order = call(NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(orderCode[0]));
        // noBag is 1 for the ticked box, and 0 below for the next order.
        assertEquals(1, order.getJSONObject("orderExtVo").getIntValue("noBag"));
        assertEquals("少冰", order.getString("remark"));
        // the order's page reads what the box said
        assertEquals("不要打包袋", bagOnItsPage(orderCode[0]));

        // the next order, its box ticked and unticked again, has a bag
        logInWithCart(PHONE);
        ActivityController<OrderPayActivity> again = Robolectric.buildActivity(OrderPayActivity.class).setup();
        waitFor(() -> loaded(again.get()));
        View box = MemberScreensTest.withText(row(again.get().recyclerView, again.get().items, OrderPackBagItem.class), "不要打包袋");
        // The two taps tick and untick the box, so the order goes out with the box unticked.
        tap(box);
        tap(box);
        // This order is not paid; only its code, taken from the orderId extra, is needed.
        String unticked = backFromThePayService(again, null).getStringExtra("orderId");
        assertEquals(0, call(NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(unticked)).getJSONObject("orderExtVo").getIntValue("noBag"));
        assertEquals("需要打包袋", bagOnItsPage(unticked));
    }

    /** The pack bag words on the order's page, shown. */
    private static String bagOnItsPage(String orderCode) throws InterruptedException {
        // The finish page is built directly from an intent that carries the order code.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderFinishActivity.class).putExtra("orderId", orderCode);
        OrderFinishActivity done = Robolectric.buildActivity(OrderFinishActivity.class, detail).setup().get();
        waitFor(() -> done.items.stream().anyMatch(OrderOtherInfoItem.class::isInstance));
        View bag = row(done.recyclerView, done.items, OrderOtherInfoItem.class).findViewById(R.id.tv_pack_bag);
        assertInReach(bag);
        return ((TextView) bag).getText().toString();
    }

    /** A paid order that the shop handed over; its page's refund button, confirmed in its dialog, opens the refund page. */
    private static RefundApplyActivity refundPage(String orderCode) throws InterruptedException {
        // The order is marked paid and then taken, in that order, before its finish page loads.
        ApiStandIn.markPaid(orderCode);
        ApiStandIn.markTaken(orderCode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFinishActivity.class).putExtra("orderId", orderCode);
        OrderFinishActivity done = Robolectric.buildActivity(OrderFinishActivity.class, intent).setup().get();
        waitFor(() -> done.items.stream().anyMatch(OrderOtherInfoItem.class::isInstance));
        tap(row(done.recyclerView, done.items, OrderOtherInfoItem.class).findViewById(R.id.refund_btn));
        // In this dialog, the view with id cancel is the one that leads on to the refund page,
        // which is then taken from the application's started-activity queue.
        tap(((DialogFragment) done.getSupportFragmentManager().findFragmentByTag("refund_confirm_dialog")).getDialog().findViewById(R.id.cancel));
        RefundApplyActivity page = Robolectric.buildActivity(RefundApplyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The reasons load after the page opens, so the wait ends once its items are filled.
        waitFor(() -> !page.items.isEmpty());
        return page;
    }

    @Test
    public void paidOrderGetsARefundApplied() throws InterruptedException {
        // Orders the @Before cart straight through the API at S002 as order type 1, with empty
        // lists and zero amounts, and keeps the order code.
        String orderCode = call(NetworkManager.getInstance().getCartApi().submitOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())).getString("orderCode");
        RefundApplyActivity page = refundPage(orderCode);

        // no reason: the page asks for one
        tap(page.confirmButton);
        // LatestToast.text gives the text of the last toast shown.
        assertEquals("请选择或填写退款原因", LatestToast.text());
        // a named reason of the group's list
        RecyclerView reasons = row(page.recyclerView, page.items, RefundReason.class).findViewById(R.id.recyclerView);
        View wrongTap = reasons.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("点错了", ((TextView) wrongTap.findViewById(R.id.title)).getText().toString());
        // Tapping the select view picks the reason before the second confirm.
        tap(wrongTap.findViewById(R.id.select));
        tap(page.confirmButton);
        waitFor(() -> page.applySuccessLayout.getVisibility() == View.VISIBLE);
        // After the success layout shows, the back button finishes the page.
        tap(page.backButton);
        assertTrue(page.isFinishing());
        JSONObject order = call(NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(orderCode));
        // The refund flag and the reason's name are read back from the order itself.
        assertEquals(1, order.getIntValue("isRefund"));
        assertEquals("点错了", order.getString("refundReasonName"));
    }

    /** 选择其他门店 on paying: the shop picked in the list takes the cart, and the order page shows it. */
    @Test
    public void shopPickedOnPayingTakesTheOrder() throws InterruptedException {
        // A dine-in cart at S001 for its own member, so the page opens on that shop.
        logInWithCart("13912340013", 1, "S001");
        // The location is set as a system property under the key AMapLocationClient.SETTING, and
        // the property is cleared at the end of the test.
        System.setProperty(AMapLocationClient.SETTING, "31.2310,121.4740,上海市,310100");
        // The permission is granted and any location cached under LocationServiceImpl.LOCATION is
        // cleared, so the nearby-shop page works from the location set above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceLocator.get(CacheService.class).clearKey(LocationServiceImpl.LOCATION);
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        OrderPayActivity page = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        waitFor(() -> loaded(page));
        assertEquals("示例饮品·人民广场店", ((TextView) row(page.recyclerView, page.items, OrderShopItem.class).findViewById(R.id.shop_name)).getText().toString());

        tap(page.payButton);
        tap(((SwitchShopDialog) page.getSupportFragmentManager().findFragmentByTag("change_shop_dialog")).switchButton);
        ShopNearActivityV2 shops = next(page, ShopNearActivityV2.class);
        ShopNearFragment list = shops.shopNearFragment;
        // S002 must appear among the displayed shop ids before its row is looked for.
        MemberScreensTest.waitFor(() -> ShopNearActivityV2Test.shopIds(list.displayList).contains("S002"));
        Launcher.settle();
        // displayList mixes ShopNearItem entries with other items, and the loop finds S002's
        // position among them.
        int at = 0;
        while (!(list.displayList.get(at) instanceof ShopNearItem) || !"S002".equals(((ShopNearItem) list.displayList.get(at)).getMxbcShop().getShopId())) {
            at++;
        }
        // TakeOrderMenuTest.rowAt scrolls the row into view and waits for its layout before the
        // tap.
        tap(TakeOrderMenuTest.rowAt(list.recyclerView, at));
        waitFor(shops::isFinishing);
        // The shop list's result goes back to the order page.
        back(page, shops);
        // The shop item must change to the S002 shop before its row is read and checked on screen.
        waitFor(() -> "示例饮品·陆家嘴店".equals(item(page, OrderShopItem.class).getMxbcShop().getStoreName()));
        TextView shopName = row(page.recyclerView, page.items, OrderShopItem.class).findViewById(R.id.shop_name);
        assertInReach(shopName);
        assertEquals("示例饮品·陆家嘴店", shopName.getText().toString());
        System.clearProperty(AMapLocationClient.SETTING);
    }

    /** The refund page's other reason: the row reads 其他原因, its arrow opens the field, and the typed reason is sent. */
    @Test
    public void otherReasonIsTypedOnTheRefundPage() throws InterruptedException {
        // Ordered through the API as in paidOrderGetsARefundApplied.
        String orderCode = call(NetworkManager.getInstance().getCartApi().submitOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())).getString("orderCode");
        RefundApplyActivity page = refundPage(orderCode);
        View other = row(page.recyclerView, page.items, OtherRefundReason.class);
        assertInReach(MemberScreensTest.withText(other, "其他原因"));
        // The arrow opens the text field inside the same row.
        tap(other.findViewById(R.id.next));
        TextView field = other.findViewById(R.id.content);
        assertInReach(field);
        // The text is set directly on the field, with no keyboard.
        field.setText("排队太久");
        tap(page.confirmButton);
        waitFor(() -> page.applySuccessLayout.getVisibility() == View.VISIBLE);
        JSONObject order = call(NetworkManager.getInstance().getCartApi().getCustomerOrderInfo(orderCode));
        // The reason's name and the typed remark are read back from the order.
        assertEquals("其他原因", order.getString("refundReasonName"));
        assertEquals("排队太久", order.getString("refundRemark"));
    }

    /**
     * Returns the first item of the type among the page's items, cast to it, or null when there is
     * none.
     */
    private static <T> T item(OrderPayActivity page, Class<T> type) {
        return page.items.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Test
    public void coinsGiftCardAndCouponTakeThePriceDown() throws InterruptedException {
        // a member with 10 coins from a paid order, a 5 yuan gift card, a 3 yuan coupon from a pack, and a 10 yuan cart
        logInWithCart("13912340012");
        // One order at S002, submitted and marked paid, gives the member its coins.
        ApiStandIn.markPaid(call(NetworkManager.getInstance().getCartApi().submitOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>())).getString("orderCode"));
        call(NetworkManager.getInstance().getGiftCardApi().activateExchange("P8Q9R0"));
        ApiStandIn.buyCouponPack("13912340012", "S002", "P403");
        // The member logs in again and a tea is added, so the page opens on its cart after the
        // coins, the card and the coupon exist.
        logInWithCart("13912340012");
        OrderPayActivity page = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        // Also waits for the static GetUsableCouponsHandler.usableCoupons list, so the coupon is
        // known before the offers page opens.
        waitFor(() -> loaded(page) && !GetUsableCouponsHandler.usableCoupons.isEmpty());
        // Prices here are in hundredths, so 1000 is the 10 yuan cart.
        assertEquals(1000, page.contactPresenter.getCart().price);

        // The tick's colour before the tap, so the check below can show that it changed.
        int coinsOff = colour(row(page.recyclerView, page.items, PointDeductItem.class).findViewById(R.id.select_point));
        tap(row(page.recyclerView, page.items, PointDeductItem.class).findViewById(R.id.select_point));
        // The coins take 100 off: 1000 - 100 = 900.
        waitFor(() -> page.contactPresenter.getCart().price == 1000 - 100);
        assertNotEquals(coinsOff, colour(row(page.recyclerView, page.items, PointDeductItem.class).findViewById(R.id.select_point)));

        // the gift card row shows a deduction only once a card is used
        assertFalse(row(page.recyclerView, page.items, OrderPayGiftCardInfoItem.class).findViewById(R.id.deduction_amount).isShown());
        tap(row(page.recyclerView, page.items, OrderPayGiftCardInfoItem.class));
        AvailableGiftCardActivity cards = next(page, AvailableGiftCardActivity.class);
        waitFor(() -> !cards.cardItems.isEmpty());
        // The first card in the list is tapped, then confirmed.
        tap(row(cards.recyclerView, cards.cardItems, ItemInfo.class));
        tap(cards.confirmText);
        back(page, cards);
        // The card takes 500 more off, 1000 - 100 - 500 = 400, and its row shows the 500 as 5.
        waitFor(() -> page.contactPresenter.getCart().price == 1000 - 100 - 500);
        TextView deduction = row(page.recyclerView, page.items, OrderPayGiftCardInfoItem.class).findViewById(R.id.deduction_amount);
        assertInReach(deduction);
        assertEquals("5", deduction.getText().toString());

        // the coupon chosen on the offers page takes the place of the coins
        tap(row(page.recyclerView, page.items, OrderCouponItem.class).findViewById(R.id.coupon_layout));
        ChangeMarketingActivity offers = next(page, ChangeMarketingActivity.class);
        // The coupon tick's colour before the tap.
        int couponOff = colour(offers.couponSelect);
        tap(offers.couponSelect);
        // isSelectionChanged turns true once the offers presenter has taken the tap.
        waitFor(() -> offers.presenter.isSelectionChanged());
        assertNotEquals(couponOff, colour(offers.couponSelect));
        tap(offers.confirmButton);
        waitFor(offers::isFinishing);
        back(page, offers);
        // 1000 - 300 - 500 = 200: the coupon's 300 replaces the coins' 100, and the card's 500
        // stays.
        waitFor(() -> item(page, OrderCouponItem.class).getSelectCoupon() != null && page.contactPresenter.getCart().price == 1000 - 300 - 500);
    }
}
