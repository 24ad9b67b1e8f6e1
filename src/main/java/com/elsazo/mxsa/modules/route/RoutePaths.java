/*
 * Defines the route path strings used as router destinations and decides which of them count as
 * known routes. isKnownRoute uses exact, case-sensitive equality against a fixed subset of the
 * constants. toSchemeUrl only builds scheme URLs for paths in that subset. MxPath calls
 * isKnownRoute to set its match flag.
 */
package com.elsazo.mxsa.modules.route;

import android.text.TextUtils;

public class RoutePaths {

    // web
    public static final String WEB = "/web";

    // TAB
    public static final String HOME_TAB = "/home/tab";
    /**
     * MENU_TAB is in the known set; HOME_INDEX, declared just above it, is not.
     */
    public static final String MENU_TAB = "/menu/tab";
    public static final String ORDER_TAB = "/order/tab";
    public static final String MINE_TAB = "/mine/tab";

    // home
    public static final String HOME_INDEX = "/home/index";

    // menu
    public static final String MENU_INDEX = "/menu/index";
    /**
     * Declared but not in the known set, so toSchemeUrl returns "" for it.
     */
    public static final String MENU_CHOOSE_V2 = "/menu/choose/v2";
    public static final String MENU_COUPON = "/menu/coupon";

    // app
    public static final String APP_WEB = "/app/web";
    /**
     * APP_MENU and HK_MENU are both in the known set.
     */
    public static final String APP_MENU = "/app/menu";
    public static final String HK_MENU = "/hk/menu";
    public static final String APP_NFT = "/app/nft";
    public static final String APP_NFT_DETAIL = "/app/nft/detail";
    public static final String APP_TAKE_MENU = "/app/take/menu";
    /**
     * Both this path and TAKEOUT_SHOP_LIST are known, so either form resolves.
     */
    public static final String APP_TAKEOUT_SHOP_LIST = "/app/takeout/shoplist";
    public static final String APP_SHOP_CONFIRM = "/app/shop/confirm";
    public static final String APP_LOCATION_CITY = "/app/location/city";
    public static final String APP_SEARCH_SHOP = "/app/search/shop";
    public static final String APP_USER_EDIT_INFO = "/app/user/editinfo";
    public static final String APP_QRCODE_SCAN = "/app/qrcode/scan";
    public static final String APP_QRCODE_GENERATE = "/app/qrcode/generate";
    public static final String APP_FEEDBACK = "/app/feedback";
    public static final String APP_MESSAGE = "/app/message";

    // order
    public static final String ORDER_MANAGE = "/app/order/manage";
    public static final String ORDER_DETAIL = "/order/detail";
    /**
     * ORDER_PAY is declared but not in the known set, unlike ORDER_DETAIL above it.
     */
    public static final String ORDER_PAY = "/order/pay";
    public static final String APP_ORDER_REDIRECT = "/app/order/redirect";
    /**
     * Its path uses an underscore; matching is exact, so "/app/order/refundapply" would not be
     * known.
     */
    public static final String APP_ORDER_REFUND_APPLY = "/app/order/refund_apply";// 申请退款




    // combo
    public static final String APP_COMBO_GROUP = "/app/combo/group";
    /**
     * Neither combo path is in the known set, although this one starts with "/app".
     */
    public static final String COMBO_MENU = "/app/combo/menu";


    // 通知跳转
    public static final String PUSH_INTENT = "/push/intent";


    // link
    public static final String LINK = "/link";


    // coupon
    public static final String ACTIVITY_SWEET = "/activity/sweet";
    /**
     * Still in the known set despite being deprecated, so isKnownRoute and toSchemeUrl keep
     * accepting it.
     */
    @Deprecated
    public static final String ACTIVITY_FEEDS = "/activity/feeds";
    public static final String COUPON_EXCHANGE = "/coupon/exchange";

    public static final String MENU_COUPON_GROUP = "/menu/coupongroup";
    public static final String MENU_COUPON_HIS = "/menu/couponhis";
    public static final String MENU_COUPON_HIS_DETAIL = "/menu/couponhis/detail";

    // 优惠劵
    public static final String COUPON_USE_VOUCHER = "/coupon/usevoucher";
    public static final String COUPON_CHANGE_MARKETING = "/coupon/changemarketing";
    public static final String COUPON_VOUCHER_LIST = "/coupon/voucherlist";


    // program
    public static final String PROGRAM = "/program";

    /**
     * It starts with WEB but is listed separately, because only exact matches count.
     */
    public static final String WEB_LOGIN = "/web/login";

    // takeout
    public static final String TAKEOUT_INFO = "/takeout/info";
    /**
     * Not in the known set, while TAKEOUT_INFO is; TAKEOUT_EDIT and TAKEOUT_SHOP_LIST below differ
     * the same way, with only TAKEOUT_SHOP_LIST known.
     */
    public static final String MENU_TAKEOUT_INFO = "/menu/takeout/info";
    public static final String TAKEOUT_EDIT = "/takeout/edit";
    public static final String TAKEOUT_SHOP_LIST = "/takeout/shoplist";

    // magic shop
    public static final String MAGIC_SHOP_INDEX = "/magicshop/index";
    public static final String MAGIC_SHOP_COIN_TASK = "/magicshop/cointask";
    public static final String MAGIC_SHOP_COIN_DETAIL = "/magicshop/coindetail";

    /**
     * PROTOCOL_POLICY, SWEET_DETAIL, both system permission paths and BUY_VIRTUAL_PRODUCT are
     * declared but not in the known set.
     */
    public static final String PROTOCOL_POLICY = "/protocol/and/policy";

    public static final String MEMBER_DETAIL = "/member/detail";
    public static final String SWEET_DETAIL = "/sweet/detail";

    // sale category
    public static final String SALE_CATEGORY_LOCATE = "/salecategory/locate";
    public static final String PRODUCT_LOCATE = "/product/locate";
    public static final String CATEGORY_LOCATE = "/category/locate";

    // system permission manage
    public static final String SYSTEM_PERMISSION_MANAGE = "/system/permission/manage";
    public static final String SYSTEM_NOTIFICATION_PERMISSION_MANAGE = "/system/notification_permission/manage";

    /**
     * Known, whereas MEMBER_DETAIL above is known too but SWEET_DETAIL is not.
     */
    public static final String MEMBER_UPDATE = "/member/update";

    // 购买虚拟商品
    public static final String BUY_VIRTUAL_PRODUCT = "/buy/virtualProduct";

    // about account
    public static final String ABOUT_ACCOUNT = "/about/account";
    /**
     * None of the three account paths are in the known set; USER_PROTECT below is.
     */
    public static final String ABOUT_ACCOUNT_THIRD = "/about/account/third";
    public static final String ABOUT_ACCOUNT_CLOSE = "/about/account/close";
    // user 设置
    public static final String USER_PROTECT = "/app/user/protect";

    /**
     * 获取scheme的url
     */
    public static String toSchemeUrl(String path) {
        if (isKnownRoute(path)) {
            return "mxsa:/" + path;
        }

        // Unknown, null or empty paths all give an empty string rather than null.
        return "";
    }


    /**
     * 是否属于已知的路由
     */
    public static boolean isKnownRoute(String path) {
        // Written as the negation of "differs from every listed path", which means true as soon as
        // one listed path equals the argument. For example, "/web" is true. "/web/" and "/WEB" are
        // false because TextUtils.equals is exact. A null path is false because no constant is
        // null. LINK, PUSH_INTENT and ORDER_PAY are also false.
        return !(!TextUtils.equals(WEB, path)
                && !TextUtils.equals(HOME_TAB, path)
                && !TextUtils.equals(MENU_TAB, path)
                && !TextUtils.equals(MENU_INDEX, path)
                && !TextUtils.equals(ORDER_TAB, path)
                && !TextUtils.equals(MINE_TAB, path)
                && !TextUtils.equals(MAGIC_SHOP_INDEX, path)
                && !TextUtils.equals(MAGIC_SHOP_COIN_TASK, path)
                && !TextUtils.equals(MAGIC_SHOP_COIN_DETAIL, path)
                && !TextUtils.equals(MEMBER_DETAIL, path)
                && !TextUtils.equals(ORDER_DETAIL, path)
                && !TextUtils.equals(ACTIVITY_SWEET, path)
                && !TextUtils.equals(ACTIVITY_FEEDS, path)
                && !TextUtils.equals(COUPON_EXCHANGE, path)
                && !TextUtils.equals(APP_MENU, path)
                && !TextUtils.equals(HK_MENU, path)

                && !TextUtils.equals(WEB_LOGIN, path)
                && !TextUtils.equals(APP_NFT, path)
                && !TextUtils.equals(APP_NFT_DETAIL, path)
                && !TextUtils.equals(MENU_COUPON, path)
                && !TextUtils.equals(MENU_COUPON_GROUP, path)
                && !TextUtils.equals(MENU_COUPON_HIS, path)
                && !TextUtils.equals(MENU_COUPON_HIS_DETAIL, path)

                && !TextUtils.equals(PROGRAM, path)

                && !TextUtils.equals(COUPON_USE_VOUCHER, path)
                && !TextUtils.equals(COUPON_CHANGE_MARKETING, path)
                && !TextUtils.equals(COUPON_VOUCHER_LIST, path)

                && !TextUtils.equals(PRODUCT_LOCATE, path)
                && !TextUtils.equals(CATEGORY_LOCATE, path)
                && !TextUtils.equals(SALE_CATEGORY_LOCATE, path)

                && !TextUtils.equals(TAKEOUT_SHOP_LIST, path)


                && !TextUtils.equals(APP_TAKEOUT_SHOP_LIST, path)
                && !TextUtils.equals(APP_SHOP_CONFIRM, path)
                && !TextUtils.equals(APP_LOCATION_CITY, path)
                && !TextUtils.equals(APP_SEARCH_SHOP, path)
                && !TextUtils.equals(APP_TAKE_MENU, path)
                && !TextUtils.equals(TAKEOUT_INFO, path)
                && !TextUtils.equals(APP_WEB, path)
                && !TextUtils.equals(APP_USER_EDIT_INFO, path)
                && !TextUtils.equals(USER_PROTECT, path)
                && !TextUtils.equals(MEMBER_UPDATE, path)
                && !TextUtils.equals(APP_QRCODE_SCAN, path)
                && !TextUtils.equals(APP_QRCODE_GENERATE, path)
                && !TextUtils.equals(APP_FEEDBACK, path)
                && !TextUtils.equals(APP_MESSAGE, path)
                && !TextUtils.equals(ORDER_MANAGE, path)
                && !TextUtils.equals(APP_ORDER_REDIRECT, path)
                && !TextUtils.equals(APP_ORDER_REFUND_APPLY, path));
    }
}
