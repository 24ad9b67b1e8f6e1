/*
 * Walks the coupon screens against ApiStandIn in three tests. The first picks a product voucher
 * from ChangeMarketingActivity through UseVoucherActivity and VoucherListActivity. The second
 * opens "my coupons" from a web page's title action and goes on to a coupon's rule page. The third
 * redeems a code on the exchange centre and uses the coupon on an order. cartWithMilkTea puts a
 * cart in the CacheService cache, and open builds whatever a screen started. Robolectric does not
 * pass results between separately built activities, so they are handed back with receiveResult.
 */
package com.elsazo.mxsa.modules.coupon;

import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.row;
import static com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.launch.Launcher;
import com.elsazo.mxsa.modules.giftcard.GiftCardScreensTest;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCenterActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCouponFragment;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderCouponItem;
import com.elsazo.mxsa.modules.webview.WebViewActivity;
import com.elsazo.mxsa.modules.webview.handler.GetUsableCouponsHandler;
import com.elsazo.mxsa.modules.webview.handler.SetPageActionHandler;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.coupon.model.CouponDetailItem;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;
import java.util.Arrays;
import java.util.List;
import com.elsazo.mxsa.modules.member.MemberScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coupon screens against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {

    /** As the menu's cart leaves it for the order page: one milk tea at the shop. */
    private static void cartWithMilkTea() throws InterruptedException {
        // The ids are sent as they are in updateCartProductQty, and the reply is taken as the
        // cart.
        AddCartParam tea = new AddCartParam();
        tea.productId = "P201";
        tea.shopId = "S002";
        tea.productAmount = 1;
        tea.specIds = Arrays.asList("P201-L", "P201-S1");
        tea.attributeIds = Arrays.asList("P201-A1");
        CartResp[] cart = new CartResp[1];
        NetworkManager.getInstance().getCartApi().updateCartProductQty(1, tea).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                cart[0] = data.toJavaObject(CartResp.class);
            }
        });
        // The request is asynchronous, so the cart is read only after the callback has filled the
        // array.
        MemberScreensTest.waitFor(() -> cart[0] != null);
        // Saved under "cart_resp_cache" with a lifetime of 15 * 60 * 1000 = 900000 ms, which keeps
        // it valid for the length of a test.
        ServiceLocator.get(CacheService.class).saveCache("cart_resp_cache", cart[0], 15 * 60 * 1000L);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so one start can be opened
        // only once. The class check fails fast if the screen opened something else.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The order page's discount choice [/coupon/changemarketing]: the voucher row opens the
     * per-product page [/coupon/usevoucher], the milk tea's row its vouchers [/coupon/voucherlist];
     * the one picked comes back and the cart is priced with it.
     */
    @Test
    public void pickAProductVoucher() throws InterruptedException {
        MemberScreensTest.logIn("13700003402");
        cartWithMilkTea();
        // The two counts arrive as extras. voucherCount 1 is what the voucher line shows as
        // "1张可用".
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangeMarketingActivity.class)
                .putExtra("normalCouponCount", 3).putExtra("voucherCount", 1);
        ChangeMarketingActivity change = Robolectric.buildActivity(ChangeMarketingActivity.class, intent).setup().get();
        assertEquals("1张可用", change.voucherInfo.getText().toString());

        tap(change.voucherInfoArea);
        UseVoucherActivity use = open(change, UseVoucherActivity.class);
        // The cart holds only the milk tea, so the page has one row.
        assertEquals(1, use.items.size());
        View milkTea = row(use.recyclerView, use.items, ItemInfo.class);
        assertEquals("未使用商品券", ((TextView) milkTea.findViewById(R.id.voucher_status)).getText().toString());
        tap(milkTea.findViewById(R.id.voucher_info_layout));
        VoucherListActivity list = open(use, VoucherListActivity.class);
        MemberScreensTest.waitFor(() -> !list.items.isEmpty());
        assertEquals(1, list.items.size());
        CouponDetailItem voucher = (CouponDetailItem) list.items.get(0);
        assertEquals("CP02", voucher.couponDetail.couponCode);
        // Sets isUsing before reporting the item through onItemEvent, then confirms the list.
        voucher.isUsing = true;
        list.onItemEvent(41, voucher, 0, null);
        list.confirmText.performClick();

        // The data intent handed back is empty. The voucher picked still shows up in the next
        // result, so the selection does not travel in this result.
        shadowOf(use).receiveResult(new Intent(use, VoucherListActivity.class), Activity.RESULT_OK, new Intent());
        tap(use.confirmText);
        Intent picked = shadowOf(use).getResultIntent();
        // An unchecked cast of the serializable extra to the list of picks.
        List<SelectedVoucherList> vouchers = (List<SelectedVoucherList>) picked.getSerializableExtra(UseVoucherActivity.EXTRA_SELECT_VOUCHER_LIST);
        assertEquals(Arrays.asList("CP02"), vouchers.get(0).couponCodeList);

        // Forwards the voucher page's result unchanged to the discount page.
        shadowOf(change).receiveResult(new Intent(change, UseVoucherActivity.class), Activity.RESULT_OK, picked);
        // The discount line changes only once the repricing reply arrives, so the test waits for
        // its prefix before comparing the full text.
        MemberScreensTest.waitFor(() -> change.voucherInfo.getText().toString().startsWith("优惠"));
        assertEquals("优惠-￥3", change.voucherInfo.getText().toString());
        tap(change.confirmButton);
        MemberScreensTest.waitFor(change::isFinishing);
        // The default passed here is 0, so a missing extra fails the check in the same way as a
        // wrong mode.
        assertEquals(1, shadowOf(change).getResultIntent().getIntExtra("use_product_voucher_mode", 0));
    }

    /**
     * A page's "my coupons" title action [/coupon/voucherlist, no cart]: the member's coupons;
     * a coupon's rule link shows where it was issued.
     */
    @Test
    public void myCouponsFromAPageListTheMembersCoupons() throws Exception {
        MemberScreensTest.logIn("13700003403");
        // The page URL is ApiStandIn's base URL followed by the "/#/points-mall" route.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", ApiStandIn.start() + "/#/points-mall");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // as the page asks for it through the bridge
        web.setRightAction("我的券", SetPageActionHandler.MY_COUPON, null);
        MemberScreensTest.tap(MemberScreensTest.withText(web.getWindow().getDecorView(), "我的券"));
        // The title action starts the voucher list, with no cart, and Launcher.launch builds it
        // from the started intent.
        VoucherListActivity list = (VoucherListActivity) Launcher.launch(MemberScreensTest.next());
        MemberScreensTest.waitFor(() -> !list.items.isEmpty());
        assertTrue(list.items.size() >= 3);
        // Row 0 is read only after the items have loaded.
        View row = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        MemberScreensTest.tap(row.findViewById(R.id.voucher_info));
        CouponRuleActivity rule = (CouponRuleActivity) Launcher.launch(MemberScreensTest.next());
        // Any of the four channel labels is accepted, so the check does not depend on which coupon
        // comes first.
        assertTrue(rule.couponChannelText.getText().toString().matches("发券渠道：(平台发放|兑换|券包购买|会员权益)"));
    }

    /** A code redeemed on the exchange centre's coupon tab gives a coupon that the order page offers, and the offers page uses. */
    @Test
    public void redeemedCouponIsUsedOnTheOrder() throws Exception {
        OrderPayActivityTest.logInWithCart("13700003404");
        ExchangeCenterActivity center = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        // Settles the page so the coupon tab's fragment exists before it is looked up.
        Launcher.settle();
        ExchangeCouponFragment tab = GiftCardScreensTest.fragment(center, ExchangeCouponFragment.class);
        MemberScreensTest.inWindow(tab.codeInput);
        tab.codeInput.setText("TEA3OFF");
        MemberScreensTest.tap(tab.exchangeButton);
        // Only the arrival of the second-confirmation dialog is checked. It is not confirmed here.
        MemberScreensTest.waitFor(() -> center.getSupportFragmentManager().findFragmentByTag("second_confirm_protocol") != null);
        assertNotNull(center.getSupportFragmentManager().findFragmentByTag("second_confirm_protocol"));

        OrderPayActivity order = Robolectric.buildActivity(OrderPayActivity.class).setup().get();
        // usableCoupons is a static list on GetUsableCouponsHandler that fills while the order
        // page loads. The redeemed coupon is matched by its code prefix and its name.
        MemberScreensTest.waitFor(() -> GetUsableCouponsHandler.usableCoupons.stream().anyMatch(c -> c.couponCode.startsWith("CPX") && "奶茶立减3元".equals(c.couponName)));
        assertTrue(GetUsableCouponsHandler.usableCoupons.stream().anyMatch(c -> c.couponCode.startsWith("CPX") && "奶茶立减3元".equals(c.couponName)));

        // used on the order: the coupon row, the offers page's coupon choice, confirmed
        MemberScreensTest.waitFor(() -> order.items.stream().anyMatch(i -> i instanceof OrderCouponItem));
        tap(row(order.recyclerView, order.items, OrderCouponItem.class).findViewById(R.id.coupon_layout));
        ChangeMarketingActivity offers = OrderPayActivityTest.next(order, ChangeMarketingActivity.class);
        // Confirming waits until isSelectionChanged reports the coupon tap.
        tap(offers.couponSelect);
        MemberScreensTest.waitFor(() -> offers.presenter.isSelectionChanged());
        tap(offers.confirmButton);
        MemberScreensTest.waitFor(offers::isFinishing);
        // Hands the offers page's result back to the order page.
        OrderPayActivityTest.back(order, offers);
        // The cart price drops from 1000 by 300 to 700 once the coupon is applied, so the test
        // waits for it to go below 1000 before checking the exact value.
        MemberScreensTest.waitFor(() -> order.contactPresenter.getCart().price < 1000);
        assertEquals(1000 - 300, order.contactPresenter.getCart().price);
    }
}
