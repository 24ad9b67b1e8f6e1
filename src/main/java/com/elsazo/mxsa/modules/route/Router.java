package com.elsazo.mxsa.modules.route;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.login.LoginActivity;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.magic.MagicShopService;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.service.MessageService;
import com.elsazo.mxsa.modules.push.util.PushMessageHelper;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusHelper;
import com.elsazo.mxsa.modules.shop.dialog.ShopTipDialog;
import com.elsazo.mxsa.modules.splash.SplashActivity;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Router {
    /**
     * Preference key under which routePath and openWebUrl store the pending URL when they start
     * the splash screen instead of navigating.
     */
    public static final String DELAY_ROUTE_PATH_KEY = "delay_route_path";

    /**
     * route only treats a URL as an in-app path when it begins with this prefix.
     */
    public static String SCHEME_PREFIX = "mxsa://";

    public static void openShopMenu(String shopId) {
        // Appends shopId without URL-encoding it, so the id must not contain '&', '=' or '?'.
        String url = RoutePaths.toSchemeUrl("/menu/index");
        url += "?shopId=" + shopId;
        route(url);
    }

    /**
     * Same menu URL as the one-argument overload plus orderType, which routePath reads back and
     * parses as an int.
     */
    public static void openShopMenu(String shopId, int orderType) {
        route(RoutePaths.toSchemeUrl("/menu/index") + "?shopId=" + shopId + "&orderType=" + orderType);
    }

    /**
     * Null or empty input is ignored. Branch order matters: a URL with the scheme prefix is never
     * treated as a mini program or web page, even if it contains "/pages".
     */
    public static void route(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Logger.info("Router", "Search router: " + uri);
        if (uri.startsWith(SCHEME_PREFIX)) {
            // An MxPath that does not match any local page is only logged; nothing is opened.
            MxPath mxPath = new MxPath(uri);
            if (AppConfig.getInstance().isDebug()) {
                Logger.info("Router", "Find router: " + com.alibaba.fastjson.JSON.toJSONString(mxPath));
            }
            if (mxPath.isMatch()) {
                String path = mxPath.getPath();
                // 处理跳转到主页 Tab
                switch (path) {
                    // These five tab paths bypass routePath, so they are handled even when
                    // MainActivity is not yet in the stack.
                    case "/home/tab":
                    case "/home/index":
                    case "/menu/tab":
                    case "/order/tab":
                    case "/mine/tab":
                        startMainTab(mxPath);
                        break;
                    case "/app/take/menu":
                        // Re-enters route with the menu-tab scheme URL.
                        openMainMenuTab();
                        break;
                    default:
                        routePath(mxPath);
                        break;
                }
            } else {
                Logger.error("url", "No local page match: " + mxPath.getUrl());
            }
        } else if (uri.contains("/pages")) {
            // Builds the same parameter map that a "/program" scheme URL would give
            // openMiniProgram. switch_test wins over switch_qa_test when both are true, giving
            // programType 1 instead of 2.
            Map<String, String> params = new HashMap<>();
            if (PreferenceUtils.getInstance().getBoolean("switch_test", false)) {
                params.put("programType", String.valueOf(1));
            } else if (PreferenceUtils.getInstance().getBoolean("switch_qa_test", false)) {
                params.put("programType", String.valueOf(2));
            } else {
                params.put("programType", String.valueOf(0));
            }
            params.put("programId", "YOUR_MINI_PROGRAM_ID");
            params.put("programApp", "wx");
            // 拼单页面兼容处理
            if (TextUtils.equals(uri, "/pages/group-order/index")) {
                // Only an exact match is rewritten; "/pages/group-order/index?x=1" is passed
                // through unchanged.
                uri = "/pages/index/index?to=joint";
            }
            params.put("path", uri);
            openMiniProgram(params);
        } else {
            // Any other string, such as a relative or http URL, goes to the web page screen.
            openWebUrl(uri);
        }
    }

    /**
     * 启动主页面
     */
    public static void startMainTab(MxPath mxPath) {
        // Maps the tab path to a zero-based index and passes it as one-based. For example,
        // "/order/tab" gives 2 and "select_tab" 3, while "/home/tab", "/home/index" and any other
        // path give 0 and "select_tab" 1.
        String path = mxPath.getPath();
        int selectedTab = 0;
        switch (path) {
            case "/order/tab":
                selectedTab = 2;
                break;
            case "/menu/tab":
                selectedTab = 1;
                break;
            case "/mine/tab":
                selectedTab = 3;
                break;
        }
        try {
            Activity topActivity = ActivityStack.instance.getTopActivity();
            Intent intent = new Intent(topActivity, MainActivity.class);
            // The pre-increment means the value passed is always index plus one.
            intent.putExtra("select_tab", ++selectedTab);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Activities above MainActivity are finished first, so that CLEAR_TOP with SINGLE_TOP
            // brings the existing MainActivity forward. If there is no top activity, the exception
            // is caught and nothing opens.
            ActivityStack.instance.finishActivitiesAboveMain();
            topActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Reaches startMainTab through route.
     */
    public static void openMainMenuTab() {
        route("mxsa://menu/tab");
    }

    /**
     * Dispatches a matched non-tab path. Each case reads its own query parameters from getParams
     * and usually navigates through ARouter with the path string as the ARouter route.
     */
    public static void routePath(MxPath mxPath) {
        if (mxPath == null) {
            return;
        }
        // 未启动APP，发送跳转延迟处理
        if (ActivityStack.instance.findMainActivity() == null) {
            // Nothing is navigated here. The URL is saved after the splash screen is started, and
            // the method returns. The application context is used when no activity exists.
            Activity topActivity = ActivityStack.instance.getTopActivity();
            SplashActivity.start(topActivity == null ? AppContext.context : topActivity);
            PreferenceUtils.getInstance().putString(DELAY_ROUTE_PATH_KEY, mxPath.getUrl());
            Logger.error("test", mxPath.getUrl());
            return;
        }
        // Some cases navigate to the incoming path unchanged, others to a fixed route such as
        // "/app/message" or "/takeout/shoplist".
        switch (mxPath.getPath()) {
            case "/activity/sweet":
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/message")
                        .withInt("pos", 1).navigation(ActivityStack.instance.getTopActivity());
                break;
            case "/takeout/info":
            case "/menu/coupon":
                // Without a non-empty couponRuleId and a top activity, nothing opens. shopId is
                // passed even when it is absent, as null.
                if (mxPath.getParams() != null && mxPath.getParams().containsKey("couponRuleId")) {
                    String couponRuleId = mxPath.getParams().get("couponRuleId");
                    String shopId = mxPath.getParams().get("shopId");
                    Activity activity = ActivityStack.instance.getTopActivity();
                    if (!TextUtils.isEmpty(couponRuleId) && activity != null) {
                        // A productId equal to the literal string "null" is treated the same as a
                        // missing one.
                        if (mxPath.getParams().containsKey("productId")
                                && !TextUtils.isEmpty(mxPath.getParams().get("productId"))
                                && !TextUtils.equals(mxPath.getParams().get("productId"), "null")) {
                            com.alibaba.android.arouter.launcher.ARouter
                                    .getInstance()
                                    .build(mxPath.getPath())
                                    .withString("couponRuleId", couponRuleId)
                                    .withString("shopId", shopId)
                                    .withString("productId", mxPath.getParams().get("productId"))
                                    .navigation(ActivityStack.instance.getTopActivity());
                        } else {
                            com.alibaba.android.arouter.launcher.ARouter
                                    .getInstance()
                                    .build(mxPath.getPath())
                                    .withString("couponRuleId", couponRuleId)
                                    .withString("shopId", shopId)
                                    .navigation(ActivityStack.instance.getTopActivity());
                        }
                    }
                }
                break;
            case "/menu/couponhis":
                if (ActivityStack.instance.getTopActivity() != null) {
                    com.alibaba.android.arouter.launcher.ARouter
                            .getInstance()
                            .build(mxPath.getPath())
                            .navigation(ActivityStack.instance.getTopActivity());
                }
                break;
            case "/order/detail":
            case "/app/order/redirect":
                // Both paths need a non-empty "oid", which is forwarded as the "orderId" extra.
                if (mxPath.getParams() != null && mxPath.getParams().containsKey("oid")) {
                    String orderId = mxPath.getParams().get("oid");
                    Activity activity = ActivityStack.instance.getTopActivity();
                    if (!TextUtils.isEmpty(orderId) && activity != null) {
                        com.alibaba.android.arouter.launcher.ARouter
                                .getInstance()
                                .build(mxPath.getPath())
                                .withString("orderId", orderId)
                                .navigation(ActivityStack.instance.getTopActivity());
                    }
                }
                break;
            case "/member/detail":
                // When logged out, this only starts login without a listener, so the member page
                // is not opened automatically after login.
                if (ServiceLocator.get(AccountService.class).isLogin()) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(mxPath.getPath())
                            .navigation(ActivityStack.instance.getTopActivity());
                } else {
                    ServiceLocator.get(AccountService.class)
                            .login(ActivityStack.instance.getTopActivity(),
                                    "AutoLaunch");
                }
                break;
            case "/coupon/exchange":
                // Login is not started again while LoginActivity is already on top, and in that
                // case nothing opens. After a successful login the page opens from whatever
                // activity is then on top.
                if (!ServiceLocator.get(AccountService.class).isLogin()) {
                    Activity activity = ActivityStack.instance.getTopActivity();
                    // If there is no top activity, the logged-out case does nothing at all.
                    if (activity != null && !(activity instanceof LoginActivity)) {
                        ServiceLocator.get(AccountService.class)
                                .login(activity,
                                        "AutoLaunch",
                                        new AccountService.LoginListener() {

                                            @Override
                                            public void onLoginSuccess() {
                                                com.alibaba.android.arouter.launcher.ARouter
                                                        .getInstance()
                                                        .build(mxPath.getPath())
                                                        .navigation(ActivityStack.instance.getTopActivity());
                                            }

                                            @Override
                                            public void onLoginCancelled() {
                                                ToastUtils.showSafely("您取消了登录");
                                            }
                                        });
                    }
                } else {
                    com.alibaba.android.arouter.launcher.ARouter
                            .getInstance()
                            .build(mxPath.getPath())
                            .navigation(ActivityStack.instance.getTopActivity());
                }
                break;
            case "/menu/index":
            case "/app/menu":
            case "/hk/menu":
                if (mxPath.getParams() != null && mxPath.getParams().containsKey("shopId")) {
                    // orderType defaults to 1 and stays 1 if the parameter does not parse. For
                    // example, "orderType=abc" is logged and opened as type 1.
                    int orderType = 1;
                    if (mxPath.getParams().containsKey("orderType")) {
                        try {
                            orderType = Integer.parseInt(mxPath.getParams().get("orderType"));
                        } catch (NumberFormatException e) {
                            Logger.error(e.getMessage());
                        }
                    }
                    // The presence of a "qrcode" key, whatever its value, makes openShop look up
                    // MainActivity instead of the top activity.
                    if (mxPath.getParams().containsKey("qrcode")) {
                        openShop(mxPath.getParams().get("shopId"), true, orderType);
                    } else {
                        openShop(mxPath.getParams().get("shopId"), false, orderType);
                    }
                } else {
                    com.alibaba.android.arouter.launcher.ARouter
                            .getInstance()
                            .build("/menu/index")
                            .navigation(ActivityStack.instance.getTopActivity());
                }
                break;
            case "/category/locate":
                // Each locate case saves the whole MxPath under its own cache key, then switches
                // to the menu tab.
                ServiceLocator.get(CacheService.class).saveCache("key_category_locate", mxPath);
                openMainMenuTab();
                break;
            case "/product/locate":
                ServiceLocator.get(CacheService.class).saveCache("key_product_locate", mxPath);
                openMainMenuTab();
                break;
            case "/salecategory/locate":
                ServiceLocator.get(CacheService.class).saveCache("key_marketing_menu_locate", mxPath);
                openMainMenuTab();
                break;
            case "/web/login":
                if (mxPath.getParams() != null) {
                    if (mxPath.getParams().containsKey("url")) {
                        // Takes everything after the first '=' of the full URL, not just the
                        // parsed value, so '&' and '=' inside an unencoded target survive. For
                        // example, "…?url=a%3Db&c=d" yields "a%3Db&c=d", which decodes to
                        // "a=b&c=d".
                        openDecodedRoute(mxPath.getUrl().substring(mxPath.getUrl().indexOf("=") + 1));
                    } else if (mxPath.getParams().containsKey("redirect_uri")) {
                        String redirectUri = mxPath.getParams().get("redirect_uri");
                        // A redirect_uri is acted on only when from equals "duiba". An empty
                        // redirect_uri opens the magic shop without a target URI.
                        if (mxPath.getParams().containsKey("from") && "duiba".equals(mxPath.getParams().get("from"))) {
                            if (ServiceLocator.get(AccountService.class).isLogin()) {
                                if (!TextUtils.isEmpty(redirectUri)) {
                                    ServiceLocator.get(MagicShopService.class).openMagicShop(redirectUri, "scheme", null);
                                } else {
                                    ServiceLocator.get(MagicShopService.class).openMagicShop("scheme", null);
                                }
                            } else {
                                ServiceLocator.get(AccountService.class)
                                        .login(ActivityStack.instance.getTopActivity(),
                                                "popupAd",
                                                new AccountService.LoginListener() {
                                                    @Override
                                                    public void onLoginSuccess() {
                                                        if (!TextUtils.isEmpty(redirectUri)) {
                                                            ServiceLocator.get(MagicShopService.class).openMagicShop(redirectUri, "scheme", null);
                                                        } else {
                                                            ServiceLocator.get(MagicShopService.class).openMagicShop("scheme", null);
                                                        }
                                                    }

                                                    @Override
                                                    public void onLoginCancelled() {
                                                    }
                                                });
                            }
                        }
                    }
                }
                break;
            case "/web":
                // Without a redirect_uri nothing happens. A non-"duiba" source sends the URI to
                // openWebUrl.
                if (mxPath.getParams() != null && mxPath.getParams().containsKey("redirect_uri")) {
                    String redirectUri = mxPath.getParams().get("redirect_uri");
                    if (mxPath.getParams().containsKey("from") && "duiba".equals(mxPath.getParams().get("from"))) {
                        if (!TextUtils.isEmpty(redirectUri)) {
                            ServiceLocator.get(MagicShopService.class).openMagicShop(redirectUri, "scheme", null);
                        } else {
                            ServiceLocator.get(MagicShopService.class).openMagicShop("scheme", null);
                        }
                    } else {
                        openWebUrl(redirectUri);
                    }
                }
                break;
            case "/program":
                // The query parameters must carry programId and programApp, otherwise
                // openMiniProgram returns without acting.
                openMiniProgram(mxPath.getParams());
                break;
            case "/magicshop/index":
                ServiceLocator.get(MagicShopService.class).openMagicShop("ads", null);
                break;
            case "/app/takeout/shoplist":
                // Only the key's presence is checked; any value sets isNeedRecommend to true.
                if (mxPath.getParams().containsKey("isNeedRecommend")) {
                    com.alibaba.android.arouter.launcher.ARouter
                            .getInstance()
                            .build("/takeout/shoplist")
                            .withBoolean("isNeedRecommend", true)
                            .navigation(ActivityStack.instance.getTopActivity());
                } else {
                    com.alibaba.android.arouter.launcher.ARouter
                            .getInstance()
                            .build("/takeout/shoplist")
                            .navigation(ActivityStack.instance.getTopActivity());
                }
                break;
            default:
                // Any other matched path is used directly as the ARouter route.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build(mxPath.getPath()).navigation(ActivityStack.instance.getTopActivity());
                break;
        }

    }

    /**
     * Opens the shop with no order code and without clearing the takeout address.
     */
    public static void openShop(String shopId, boolean useMainActivity, int orderType) {
        fetchShopAndRoute(shopId, useMainActivity, orderType, "", false);
    }

    /**
     * Same as openShop from the top activity, but a takeout order also clears the saved takeout
     * address.
     */
    public static void openShopForOrder(String shopId, int orderType) {
        fetchShopAndRoute(shopId, false, orderType, "", true);
    }

    /**
     * Returns silently when the chosen activity is missing. For useMainActivity, that means
     * MainActivity must already exist.
     */
    public static void fetchShopAndRoute(String shopId, boolean useMainActivity, final int orderType, final String orderCode, final boolean clearAddress) {
        Activity activity;
        if (useMainActivity) {
            activity = ActivityStack.instance.findMainActivity();
        } else {
            activity = ActivityStack.instance.getTopActivity();
        }
        // The captured activity is only used to show a tip dialog; the menu switch itself goes
        // through route.
        if (activity == null) {
            return;
        }
        final Activity finalActivity = activity;
        // The asynchronous result arrives in onShopsLoaded, and only its first element is used.
        ServiceLocator.get(ShopService.class).getShopInfo(shopId, new ShopService.ShopListCallback() {
            @Override
            public void onShopsLoaded(@NonNull List<ShopInfo> shops) {
                // The distance and cache are updated before the status check, so even a shop that
                // is then rejected becomes the cached shop.
                final ShopInfo shop = shops.get(0);
                ServiceLocator.get(LocationService.class).setShopDistance(shop);
                ServiceLocator.get(ShopService.class).cacheShop(shop);
                // Status 1 continues with the order type. Any other status shows a tip dialog
                // chosen by that value.
                int status = ShopStatusHelper.getLicensedStatus(shop);
                if (status == 1) {
                    if (orderType == 1) {
                        cacheOrderShop(shop, shop.getShopId(), orderType, orderCode);
                    }
                    if (orderType == 2) {
                        // For orderType 2, only takeout status 8 proceeds, and other values show a
                        // tip. Order types other than 1 and 2 only update the cache.
                        int takeoutStatus = ShopStatusHelper.getTakeoutStatus(shop);
                        if (takeoutStatus == 8) {
                            // Set only by openShopForOrder. It sets a flag and drops the saved
                            // takeout info before the new order state is written.
                            if (clearAddress) {
                                ServiceLocator.get(CacheService.class).saveCache("clear_take_out_address", true);
                                ServiceLocator.get(CacheService.class).clearKey("key_order_takeout_info");
                            }
                            cacheOrderShop(shop, shop.getShopId(), orderType, orderCode);
                        } else {
                            ShopTipDialog.showTipByType(finalActivity, shop, takeoutStatus);
                        }
                    }
                } else {
                    ShopTipDialog.showTipByType(finalActivity, shop, status);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Failures only show the message; onFinished does no cleanup.
                ToastUtils.showSafely(message);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Writes the shop, id, order type and order code, then switches to the menu tab. shop is
     * passed alongside shopId, and the two are not checked against each other.
     */
    public static void cacheOrderShop(ShopInfo shop, String shopId, int orderType, String orderCode) {
        ServiceLocator.get(LocationService.class).setShopDistance(shop);
        ServiceLocator.get(ShopService.class).cacheShop(shop);

        ServiceLocator.get(CacheService.class).saveCache("key_shop_id", shopId);
        ServiceLocator.get(CacheService.class).saveCache("key_order_type", orderType);
        ServiceLocator.get(CacheService.class).saveCache("key_order_code", orderCode);
        // Saved takeout info is dropped only for orderType 1 with an empty code. For example, type
        // 1 with code "" clears it, while type 2 or a non-empty code keeps it.
        if (TextUtils.isEmpty(orderCode) && orderType == 1) {
            ServiceLocator.get(CacheService.class).clearKey("key_order_takeout_info");
        }
        // Runs only after all cache writes, so the tab opens with the new values already saved.
        openMainMenuTab();
    }

    /**
     * Like cacheOrderShop, but it writes no order code and never clears the takeout info.
     */
    public static void cacheOrderType(ShopInfo shop, String shopId, int orderType) {
        ServiceLocator.get(LocationService.class).setShopDistance(shop);
        ServiceLocator.get(ShopService.class).cacheShop(shop);

        ServiceLocator.get(CacheService.class).saveCache("key_shop_id", shopId);
        ServiceLocator.get(CacheService.class).saveCache("key_order_type", orderType);

        openMainMenuTab();
    }

    /**
     * The version code is appended first, so a deferred URL saved under DELAY_ROUTE_PATH_KEY
     * already carries it.
     */
    public static void openWebUrl(String uri) {
        // toAbsoluteUrl is applied only at navigation time, so a stored deferred URL may still be
        // relative.
        uri = ApiConfig.appendVersionCode(uri);

        if (ActivityStack.instance.findMainActivity() == null) {
            Activity activity = ActivityStack.instance.getTopActivity();
            SplashActivity.start(activity == null ? AppContext.context : activity);
            PreferenceUtils.getInstance().putString(DELAY_ROUTE_PATH_KEY, uri);
            return;
        }
        // Opens the web page screen with the absolute URL as its "url" extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/web").withString("url", ApiConfig.toAbsoluteUrl(uri))
                .navigation(ActivityStack.instance.getTopActivity());
    }

    /**
     * Expects a URL-encoded target and re-enters route with the decoded string, requiring login
     * first.
     */
    public static void openDecodedRoute(String url) {
        try {
            // Decoding happens once, before the login check, so the same decoded string is routed
            // after a successful login. A cancelled login drops it.
            final String decoded = URLDecoder.decode(url, "UTF-8");
            if (ServiceLocator.get(AccountService.class).isLogin()) {
                route(decoded);
            } else {
                ServiceLocator.get(AccountService.class)
                        .login(ActivityStack.instance.getTopActivity(),
                                "popupAd", new AccountService.LoginListener() {
                                    @Override
                                    public void onLoginSuccess() {
                                        route(decoded);
                                    }

                                    @Override
                                    public void onLoginCancelled() {

                                    }
                                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if either the intent or the top activity is null.
     */
    public static void startIntent(Intent intent) {
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity != null && intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Builds a refund page URL from the shop's fields and the current distance to it, then passes
     * it to route. route picks its branch from the resulting URL's prefix.
     */
    public static void openRefund(final String orderId, final ShopInfo shop) {
        new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                Location location = new Location();
                location.setCity(shop.getCity());
                location.setAddress(shop.getAddress());
                // Double.parseDouble throws on a null or non-numeric coordinate, which ends
                // execute before anything is routed.
                location.setLatitude(Double.parseDouble(shop.getLatitude()));
                location.setLongitude(Double.parseDouble(shop.getLongitude()));

                LocationService locationService = ServiceLocator.get(LocationService.class);
                double distance = locationService.getDistance(location);
                // Spaces are removed from the name, address and hours before encoding. The
                // one-argument URLEncoder.encode uses the platform default charset. Phone,
                // latitude and longitude are appended without encoding.
                Router.route(ApiConfig.toAbsoluteUrl("/#/refund?oid=" + orderId + "&shopName="
                        + URLEncoder.encode(shop.getStoreName().replace(" ", ""))
                        + "&address=" + URLEncoder.encode(shop.getAddress().replace(" ", ""))
                        + "&openTime=" + URLEncoder.encode(shop.getBusinessHoursDay().replace(" ", ""))
                        + "&distance=" + DistanceUtils.formatDistance(String.valueOf(distance))
                        + "&shopTel=" + shop.getPhoneStr()
                        + "&lat=" + shop.getLatitude()
                        + "&lon=" + shop.getLongitude()));
            }
        }.run();
    }

    /**
     * Dispatches on url with its first four characters dropped. Only an exact remainder of "/link"
     * or "/push/intent" is handled; anything else is ignored.
     */
    public static void handleDeepLink(String url, Uri uri) {
        String path = url.substring(4);
        if (TextUtils.equals("/link", path)) {
            // The "data" query parameter is expected to hold the URL to route, and a missing one
            // is ignored by route.
            route(uri.getQueryParameter("data"));
        } else if (TextUtils.equals("/push/intent", path)) {
            String data = uri.getQueryParameter("data");
            Logger.debug("PUSH_LOG", "receive: " + data);
            // A raw push payload that the helper cannot turn into a message is ignored.
            MxMessage push = PushMessageHelper.handleRawMessage(data);
            if (push != null) {
                ServiceLocator.get(MessageService.class).onClickMessage(push);
            }
        }
    }

    /**
     * Reads programType, programId, programApp and path from the map. Nothing happens for a null
     * map, a missing id or app, or an app value other than "wx" or "ali", case-insensitive.
     */
    public static void openMiniProgram(Map<String, String> programParams) {
        if (programParams == null) {
            return;
        }
        String programType = programParams.get("programType");
        String id = programParams.get("programId");
        String app = programParams.get("programApp");
        // Both id and app must be non-empty before any SDK or intent is created.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(app)) {
            return;
        }
        String path = programParams.get("path");
        if ("wx".equalsIgnoreCase(app)) {
            IWXAPI api = WXAPIFactory.createWXAPI(AppContext.context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id;
            req.path = path;
            // miniprogramType defaults to 0 when programType is missing or does not parse. For
            // example, "2" gives 2, while "x" is logged and gives 0.
            int type = 0;
            try {
                if (!TextUtils.isEmpty(programType)) {
                    type = Integer.parseInt(programType);
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            req.miniprogramType = type;
            if (AppConfig.getInstance().isDebug()) {
                Logger.error("program", path);
            }
            api.sendReq(req);
        } else if ("ali".equalsIgnoreCase(app)) {
            Uri uri = Uri.parse("alipays://platformapi/startapp?appId=" + id + "&page=" + path);
            if (AppConfig.getInstance().isDebug()) {
                Logger.error("program", uri.toString());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Activity activity = ActivityStack.instance.getTopActivity();
            // With no top activity, the intent is built but never started.
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    }
}
