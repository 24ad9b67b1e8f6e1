/*
 * Shows a purchase page for a single virtual coupon product at a cached shop and hands all
 * ordering work to a presenter, which reports back through the CouponView callbacks. The intent
 * supplies the product and a shop id, and the page builds a RecyclerView from five item delegates.
 * The presenter fills the list through showCouponList. The buy button calls submitOrder, and
 * payOrder then starts Alipay or WeChat Pay depending on the cached "payType". onPaySuccess opens
 * the finish page and closes this one, and onRestart asks the presenter to refresh the order.
 */
package com.elsazo.mxsa.modules.order.pay.coupon;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayTypeDelegate;
import com.elsazo.mxsa.modules.order.pay.coupon.contact.CouponPresenter;
import com.elsazo.mxsa.modules.order.pay.coupon.contact.CouponView;
import com.elsazo.mxsa.modules.order.pay.coupon.contact.CreateOrderCouponPresenter;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.CouponContentDelegate;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.OrderShopDelegate;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.ProblemDelegate;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.RefundStatusDelegate;
import com.elsazo.mxsa.modules.order.pay.resp.CreateOrderResp;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.payservice.PayService;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.PageEventBuilder;
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@Route(path = "/buy/virtualProduct")
public class BuyCouponActivity extends TitleActivity implements CouponView {

    public LoadingFrame loadingFrame;
    public ShopInfo shop;
    public RecyclerView recyclerView;
    public TextView goBuyButton;
    /**
     * The adapter is built over this same list instance, so showCouponList refills it in place
     * instead of replacing it.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public MultiItemAdapter adapter;
    public CouponPresenter presenter;

    public MxbcProduct product;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_coupon;
    }

    @Override
    public void initFragment() {
        // Both the product and the shop must be present. If either the extra is absent or the shop
        // cache has no entry for the id, the page closes before any view setup.
        product = (MxbcProduct) getIntent().getSerializableExtra("virtualProduct");
        shop = ServiceLocator.getService(ShopService.class).getCacheShop(getIntent().getStringExtra("shopId"), true);
        if (product == null || shop == null) {
            finish();
            return;
        }
        recordPage("购买礼券");

        adapter = new MultiItemAdapter<>(this, items);
        adapter.registerItemType(new CouponContentDelegate())
                .registerItemType(new OrderShopDelegate())
                .registerItemType(new PayTypeDelegate())
                .registerItemType(new RefundStatusDelegate())
                .registerItemType(new ProblemDelegate());
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);

        // The final price is divided by 100 and shown with two decimals, so a price of 1250 gives
        // "¥12.50立即购买".
        goBuyButton.setText(String.format("¥%.2f立即购买", product.getFinalPrice() / 100f));
    }


    @Override
    public void initData() {
        // Each tap submits a new order with the product and shop captured in initFragment.
        goBuyButton.setOnClickListener(v -> presenter.submitOrder(product, shop));
    }

    @Override
    public void initListener() {
        // The presenter is attached to this view before loadData, so its callbacks have a target.
        presenter = new CreateOrderCouponPresenter();
        presenter.attachView(this);
        presenter.loadData(product, shop);
    }

    @Override
    public void releaseResources() {
        presenter.release();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        goBuyButton = findViewById(R.id.go_buy);
        loadingFrame = findViewById(R.id.loading);
    }

    /**
     * Nothing to do on creation; payment starts only once the order detail arrives in
     * payOrder.
     */
    @Override
    public void onCreateOrderSuccess(@NonNull CreateOrderResp resp) {

    }

    @Override
    public void onPaySuccess(@NonNull String orderId) {
        OrderFinishActivity.start(this, orderId);
        EventTracker.trackEvent(this, new ResponseEventBuilder("pay_result")
                .setZone("券包支付页")
                .setContent(getPayTypeName())
                .setPosition(0)
                .setStatus(true));
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from the stopped state, for example after the
        // user leaves for a payment app. The presenter is asked to refresh the order at that
        // point.
        presenter.refreshOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.trackEvent(this, new PageEventBuilder("page_coupon_order_detail")
                .setZone("待支付券包详情")
                .setContent(shop.getShopId()));
    }

    @Override
    public void showCouponList(@NonNull List<ItemInfo> itemList) {
        // Clearing and refilling the shared list, followed by a full notify, redraws every row.
        items.clear();
        items.addAll(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void payOrder(@NonNull OrderDetailResp resp) {
        // Only the exact cached value "alipay" selects Alipay. Any other value, including no
        // cached value, falls through to WeChat Pay.
        if ("alipay".equals((String) ServiceLocator.getService(CacheService.class).getCache("payType"))) {
            //支付宝支付
            if (!AppInfoUtils.isAlipayInstalled()) {
                ServiceLocator.getService(PayService.class).showNotInstallAlipayDialog();
                // When the required app is missing, a dialog is shown and the method returns, so
                // no payment starts and no click event is tracked.
                return;
            }
            ServiceLocator.getService(PayService.class).alipay(resp.orderId, shop.getShopId(), resp.price, 2);
        } else {
            //微信支付
            if (!AppInfoUtils.isWechatInstalled()) {
                ServiceLocator.getService(PayService.class).showNotInstallWechatDialog();
                return;
            }
            ServiceLocator.getService(PayService.class).wechatPay(resp.orderId, shop.getShopId(), resp.price, 2);
        }

        // This click event is recorded only after a payment call has actually been issued.
        EventTracker.trackEvent(this, new ClickEventBuilder("buy_coupon_package")
                .setZone("立即购买券包")
                .setContent(shop.getShopId()));

    }

    @Override
    public void showLoading(String text) {
        // Null or empty text resets the loading frame. Any other text is shown over a dark loading
        // overlay.
        if (TextUtils.isEmpty(text)) {
            loadingFrame.reset();
        } else {
            loadingFrame.setLoadingText(text);
            loadingFrame.showDarkLoading();
        }
    }

    private String getPayTypeName() {
        String payType = (String) ServiceLocator.getService(CacheService.class).getCache("payType");
        // The same rule as payOrder applies, so a missing or unknown pay type is reported as
        // WeChat.
        if ("alipay".equals(payType)) {
            return "支付宝";
        } else {
            return "微信";
        }
    }

    @Override
    public String getPageName() {
        return "BuyCouponPage";
    }
}
