package com.elsazo.mxsa.modules.order.menu.model;

import java.io.Serializable;
import java.util.List;

/**
 * Point-collection activity state; needNum, rankType, manZengType and cupNum carry no comment, and
 * needPointList may be null.
 */
public class PointInfo implements Serializable {
    public static final long serialVersionUID = 1740324760725522681L;

    /**
     * 活动 id
     */
    public String marketingId;

    /**
     * 赠送的商品名
     */
    public String awardDesc;

    /**
     * 活动名称
     */
    public String activityName;

    /**
     * 集满该数量可获得对应奖品
     */
    public int totalNum;

    public int needNum;

    /**
     * 当前累计数量
     */
    public int currentNum;

    /**
     * 是否可以领取
     */
    public boolean isFinish;

    /**
     * 积分规则文案
     */
    public String ruleDesc;

    /**
     * 活动规则 网页 url
     */
    public String rulePageUrl;

    /**
     * 规则文字 类型
     */
    public int ruleTextType;

    public int rankType;

    /**
     * 积分图标
     */
    public String pointIcon;

    public int manZengType;

    /**
     * 集点 门店 id
     */
    public String shopId;

    public int cupNum;

    /**
     * 需要 指定积分进度  需要集点 数量
     */
    public List<Integer> needPointList;
}
