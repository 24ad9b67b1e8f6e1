package com.elsazo.mxsa.modules.order.menu.search.model;

import java.io.Serializable;

/**
 * 菜单页搜索热词信息
 */
public class HotWord implements Serializable {

    /**
     * 搜索词主键ID
     */
    public String searchWordId;

    /**
     * 搜索词内容
     */
    public String keyWord;

    /**
     * 搜索词后带参跳转链接
     */
    public String jumpContent;

    /**
     * 跳转类型
     */
    public int jumpType;

    /**
     * 是否为默认显示热点标签
     */
    public int isDefault;

    /**
     * 下发渠道
     */
    public String channelType;

    /**
     * 排序
     */
    public String sortIndex;

}
