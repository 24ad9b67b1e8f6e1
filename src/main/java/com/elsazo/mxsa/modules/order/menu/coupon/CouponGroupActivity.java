/*
 * Lists coupon-pack products for one shop and sends the user to an Alipay or WeChat mini program
 * to buy the chosen one. The product list comes from CacheService under a key built from the
 * shopId intent extra, and the screen closes at once if that id or list is empty. A
 * CouponDetailView presenter turns the products into adapter rows and reports back through
 * showProductCoupons, which records the current productId and sets up the pay button. Tapping pay
 * checks the cached pay type and whether the matching app is installed, then pay() launches the
 * mini program and closes the screen. Every call to finish sets RESULT_OK.
 */
package com.elsazo.mxsa.modules.order.menu.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponDetailView;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponGroupPresenter;
import com.elsazo.mxsa.modules.order.menu.coupon.contract.CouponUseView;
import com.elsazo.mxsa.modules.order.menu.coupon.delegate.CouponGroupDetailDelegate;
import com.elsazo.mxsa.modules.order.menu.coupon.delegate.CouponGroupHeadDelegate;
import com.elsazo.mxsa.modules.order.menu.coupon.delegate.CouponGroupTipDelegate;
import com.elsazo.mxsa.modules.order.menu.coupon.delegate.CouponGroupTitleDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayTypeDelegate;
import com.elsazo.mxsa.modules.payservice.PayService;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Describe : 优惠券商品
 */

@Route(path = "/menu/coupongroup")
public class CouponGroupActivity extends BaseActivity implements CouponUseView, OnItemEventListener {
    /**
     * Cache key prefix; the shop id is appended, so each shop's coupon products sit under their
     * own key.
     */
    public static final String KEY_COUPON_PREFIX = "key_menu_coupon_";
    public static final String KEY_MAX_COUPON_DISCOUNT_PREFIX = "key_max_coupon_discount_";
    public RecyclerView recyclerView;
    public TextView payButton;
    public MultiItemAdapter<ItemInfo> adapter;
    /**
     * The adapter is built on this same list instance, so showProductCoupons refills it in place
     * with clear and addAll instead of reassigning it.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public List<MxbcProduct> products = new ArrayList<>();
    public CouponDetailView presenter;
    public String shopId;
    public String productId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_coupon_group;
    }

    @Override
    public void initFragment() {
        // productId is optional here; shopId is required, as checked below.
        shopId = getIntent().getStringExtra("shopId");
        productId = getIntent().getStringExtra("productId");

        // Unchecked cast: the cache entry for this shop must hold a List of MxbcProduct, or null
        // when nothing was cached.
        products = (List<MxbcProduct>) ServiceLocator.get(CacheService.class).
                getCache(KEY_COUPON_PREFIX + shopId);

        // Closes the screen when there is no shop id or no cached product; the return skips the
        // adapter setup, so adapter stays null on this path.
        if (TextUtils.isEmpty(shopId) || products == null || products.size() < 1) {
            finish();
            return;
        }

        // With no productId extra, the first cached product is the default selection.
        if (productId == null || TextUtils.isEmpty(productId)) {
            productId = products.get(0).productId;
        }

        // Registers one delegate per row type the presenter can emit.
        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new CouponGroupHeadDelegate())
                .registerItemType(new CouponGroupTitleDelegate())
                .registerItemType(new CouponGroupTipDelegate())
                .registerItemType(new PayTypeDelegate())
                .registerItemType(new CouponGroupDetailDelegate())
        ;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // recyclerView must already be set by initView, since it is used here.
        recyclerView.setLayoutManager(layoutManager);
        // Only the last row gets the 100 bottom spacing; with 5 items, just position 4 matches.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position -> position != items.size() - 1 ? false : true,
                100));
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        payButton = findViewById(R.id.pay_action);
    }

    @Override
    public void initData() {
        // A tap on the root view, outside the list, closes the screen.
        findViewById(R.id.root).setOnClickListener(view -> {
            finish();
        });
        payButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Only the exact cached value "alipay" takes the Alipay branch; any other value,
                // null included, goes the WeChat way. In both branches pay() runs only when the
                // matching app is installed, and otherwise the PayService dialog is shown.
                if ("alipay".equals((String) ServiceLocator.get(CacheService.class).getCache("payType"))) {
                    if (!AppInfoUtils.isAlipayInstalled()) {
                        ServiceLocator.get(PayService.class).showNotInstallAlipayDialog();
                    } else {
                        pay();
                    }
                } else {
                    if (!AppInfoUtils.isWechatInstalled()) {
                        ServiceLocator.get(PayService.class).showNotInstallWechatDialog();
                    } else {
                        pay();
                    }
                }
            }
        });
    }

    @Override
    public String getPage() {
        return "";
    }

    @Override
    public String getPageName() {
        return "CouponGroupActivity";
    }

    @Override
    public void initListener() {
        // The presenter is created and attached even when products is null, but loading only
        // starts with a product list.
        presenter = new CouponGroupPresenter();
        presenter.attachView(this);
        if (products != null)
            presenter.loadCouponPacks(products, shopId, productId);
    }

    /**
     * Called by the presenter with the rows to show and the product now selected; storing
     * productId here means a later pay() opens the mini program for this product.
     */
    @Override
    public void showProductCoupons(List<ItemInfo> mxbcProducts, MxbcProduct product) {
        items.clear();
        items.addAll(mxbcProducts);
        adapter.notifyDataSetChanged();
        productId = product.productId;
        // The pay button is only changed for the normal and sold-out states, so any other status
        // leaves it as it was.
        if (product.statusNormal()) {
            payButton.setEnabled(true);
            // productPrice is in hundredths: a value of 1250 gives 12.5 before the resource
            // pattern formats it and trailing zeros are trimmed.
            payButton.setText("确认购买 ￥" + PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), product.productPrice / 100f)));
        } else if (product.statusSoldOut()) {
            payButton.setEnabled(false);
            payButton.setText("已售罄");
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit, including the error toasts and the early close in
        // initFragment.
        setResult(RESULT_OK);
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onItemEvent(int eventType, ItemInfo itemInfo, int position, Map<String, Object> map) {
        // Only event type 36 is handled; the shop id and the tapped adapter position go to the
        // presenter's selectProduct.
        if (eventType == 36) {
            if (presenter != null) {
                presenter.selectProduct(shopId, position);
            }
        }
    }

    @Override
    public void showStatus(int reason, @Nullable String response) {
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.shop_cant_order));
        finish();
    }

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CouponGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void pay() {

        // The pay type is read from the cache again here, with the same rule as the click handler:
        // "alipay" or else WeChat.
        if ("alipay".equals((String) ServiceLocator.get(CacheService.class).getCache("payType"))) {
            // The Alipay launch runs at once on the calling thread.
            new SafeRunnable() {
                @Override
                public void execute() throws Exception {
                    Uri uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID"  //小程序appid
                            + "&page=" + "pages/coupon/pack-list/index"
                            + "&query=" + URLEncoder.encode(String.format("shopId=%s&accessToken=%s&productId=%s", shopId, token(), productId), "utf-8"));

                    final Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // The intent is started from the top activity of ActivityStack, and nothing is
                    // launched when there is none.
                    Activity activity = ActivityStack.instance.getTopActivity();
                    if( activity != null ){
                        activity.startActivity(intent);
                    }
                }
            }.run();
        } else {
            // The WeChat launch is queued on the thread pool, so it can run after the finish()
            // call below.
            ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void execute() throws Exception {
                    // These fields are read when the task runs on the pool thread, not when it is
                    // queued.
                    String shopId = CouponGroupActivity.this.shopId;
                    String token = CouponGroupActivity.this.token();
                    String productId = CouponGroupActivity.this.productId;

                    final String appId = "YOUR_WECHAT_APP_ID";
                    final String WX_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
                    IWXAPI api = WXAPIFactory.createWXAPI(ActivityStack.instance.getTopActivity(), appId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = WX_MINI_PROGRAM_ID;  // 填小程序原始id
                    req.path = "pages/coupon/pack-list/index" + String.format("?shopId=%s&accessToken=%s&productId=%s", shopId, token, productId);
                    // switch_test wins over switch_qa_test; with neither flag set, the release
                    // build of the mini program is opened.
                    if (PreferenceUtils.getInstance().getBoolean("switch_test", false)) {
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                    } else if (PreferenceUtils.getInstance().getBoolean("switch_qa_test", false)) {
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                    } else {
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    }
                    api.sendReq(req);
                }
            });
        }
        // The screen closes right after either launch is started or queued, whether or not it
        // works.
        finish();
    }

    private String token() {
        // The current account token is sent to the mini program as accessToken.
        return ServiceLocator.get(AccountService.class).getToken();
    }

    @Override
    public void finishWithToast(@Nullable String str) {
        ToastUtils.showSafely(str);
        finish();
    }
}
