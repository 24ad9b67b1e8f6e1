package com.elsazo.mxsa.modules.track;

/**
 * 数据埋点 eventName
 */
public interface TrackEventNames {
    //首页
    String COIN_EXCHANGE_ENTRANCE = "coin_exchange_entrance";// 首页-兑换入口
    /**
     * Values are sent verbatim as event names; changing a string splits its history in the
     * analytics backend.
     */
    String INDEX_CLICK = "index_click";// 首页-tab点击
    String MINE_CLICK = "mine_click";// 首页-个人中心点击
    String MY_PIC = "My_pic";// 首页-个人中心-我的图片
    String MY_RIGHTS = "My_rights";// 首页-个人中心-我的权益
    String NEAR_SHOP_BUTTON = "near_shop_button";// 首页-附近门店
    String LOGIN = "login";// 登录
    //点餐
    String NEAR_SHOP = "near_shop";// 附近门店
    String QUICK_ORDER = "quick_order";// 一键点餐
    String HOME_BANNER = "home_banner";// 首页-banner
    String HOME_TAB = "home_tab";// 首页-菜单栏点击
    String HOME_FEEDS = "home_feeds";
    String HOME_OPTION = "home_option";
    // 单品
    String PAY_RESULT = "pay_result";// 单品-支付结果
    String ORDER_PAY = "order_pay";//  订单支付
    String USER_POSITION = "user_position";//  切换定位页
    String BUY_PRODUCT = "buy_product";//  立即购买(加入购物车)
    String PROBLEM_FEEDBACK = "problem_feedback";// 问题反馈
    /**
     * Spelled "mine_conmmnity" in the value; keep it as is so existing data still matches.
     */
    String MINE_COMMUNITY = "mine_conmmnity";//社区模块
    String JOINT_ORDER = "joint_order";//拼团
    /**
     * Value uses "membe_rights" with a hyphen; the string must match what the backend already
     * receives.
     */
    String MEMBER_RIGHTS_INDEX = "membe_rights-index";//会员权益指南页
    String MEMBER_RIGHTS_ORDER = "membe_rights-order";//会员权益指南页-订单
    String ERROR_COLLECT = "error_collect";// 错误日志收集
    String ONE_MORE_ORDER = "one_more_order";// 再来一单
    String MENU_PAGE_CLICK = "menu_page_click";// 点单-页面点击
    String MENU_TYPE_CLICK = "menu_type_click";// 点单-商品类型点击
    String MENU_TAB_CLICK = "menu_tab_click";// 点单-商品tab点击
    String SHARE = "share";// 分享
    String PAGE_COUPON_ORDER_DETAIL = "page_coupon_order_detail";//优惠券订单详情页
    String BUY_COUPON_PACKAGE = "buy_coupon_package";//购买优惠券套餐
    String PAGE_COUPON_SALE = "page_coupon_sale";//优惠券销售落地页展示
    String FAVOURABLE_COMMENT = "favourable_comment";// 好评
    String COLLECT_TASTE = "collect_taste";//商品收藏
    String SUGGEST_SEARCH = "suggest_search";//搜索
}
