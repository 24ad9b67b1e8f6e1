/*
 * String constants naming display positions and popups, such as splash screens, banners, floating
 * windows and order pages. The values differ in case and wording from the field names (startSplash
 * versus MainBanner, takeMealPopup versus takeMeal), so callers should use the constants rather
 * than retyped text.
 */
package com.elsazo.mxsa.modules.constants;

public class SceneKeys {

    // 开屏
    public static final String startSplash = "startSplash";
    // 开屏-生日
    public static final String birthdaySplash = "birthdaySplash";
    // 首页轮播
    public static final String homeBanner = "homeBanner";
    /**
     * Holds "MainBanner", a different string from homeBanner's "homeBanner"; string comparison
     * treats them as separate keys.
     */
    public static final String mainBanner = "MainBanner";
    // 首页餐品浮窗
    public static final String homeFloatBanner= "HomeFloatBanner";
    // 首页磁吸浮窗
    public static final String homeMagnet = "HomeMagnet";
    // 下单页Banner
    public static final String orderBanner = "orderBanner";
    // 我的-幸运儿浮窗
    public static final String myFloatBanner = "MyFloatBanner";
    // 我的-积分浮窗
    public static final String myPointBanner = "MyPointBanner";
    // 礼品卡Banner
    public static final String giftCardBanner = "GiftCard";
    // 订单页icon
    public static final String orderIcon = "OrderIcon";
    // Moker首页弹窗
    public static final String mokerHomePopup = "MokerHomePopup";

    /**坐等你来弹窗*/
    public static final String takeMealPopup = "takeMeal";
    //首页底部信息流Banner
    @Deprecated
    public static final String homeFeeds = "HomeFeeds";
    /**新老用户弹窗*/
    public static final String newOldMemberPopup = "newOldMember";

    // 支付完成Banner
    public static final String payReturnPage = "payReturn";
    /**订单详情页*/
    public static final String orderDetailPage = "orderDetail";
    /**订单配送中页*/
    public static final String orderInProgressPage = "orderInProgress";

}
