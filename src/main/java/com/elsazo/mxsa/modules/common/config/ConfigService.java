/*
 * Contract for app configuration: a gray-scale flag, a keyed lookup that falls back to a caller
 * default, typed getters for display texts, guide image URLs, coupon names and a points-exchange
 * link, group cart info, and initConfig to load the data. Implementations decide where values come
 * from and when they become available.
 */
package com.elsazo.mxsa.modules.common.config;

import com.elsazo.mxsa.modules.order.menu.model.GroupCartItem;
import com.elsazo.service.BaseService;

import java.util.List;

public interface ConfigService extends BaseService {

    /**
     * 判断是否灰度
     */
    boolean isGrayScale();

    /**
     * 从缓存中获取key值
     */
    <T> T getConfig(String key, T def);

    /**
     * 获取默认搜索词汇
     */
    String getDefaultSearchWord();

    /**
     * 首页默认登录提示语
     */
    String getHomeDefaultLoginCueWord();

    /**
     * 我的默认登录提示语
     */
    String getMineDefaultLoginCueWord();

    /**
     * 首页弹框图
     */
    String getHomeGuideImageUrl();

    /**
     * 下单页引导弹框图
     */
    String getTakeOrderGuideImageUrl();

    /**
     * 获取校验优惠券名称列表
     */
    List<String> getCheckCouponNameList();

    /**
     * 获取下单完会员积分文案
     */
    String getPointTextAfterOrder();

    /**
     * 支付后会员积分文案
     */
    String getPointTextAfterPay();

    /**
     * 积分兑换页入口文案
     */
    String getPointEntranceText();

    /**
     * 积分兑换活动页
     */
    String getPointExchangeLink();

    /**
     * 拼单购物车信息
     */
    GroupCartItem getGroupCartInfo();


    void initConfig();
}
