/*
 * A serializable list-row model that wraps one RightItems record and reports group type 1 and item
 * type 16 to ItemInfo consumers. RightItems holds the display text, image, jump address and state
 * flags for one right. It is also the element type of the MainRightsGroupItem list, so the same
 * record can appear alone or inside a group.
 */
package com.elsazo.mxsa.modules.main.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class MainRightsItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RightItems item;

    public RightItems getItem() {
        return item;
    }

    public void setItems(RightItems item) {
        this.item = item;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 16;
    }

    /**
     * Static and Serializable, so it serializes with either wrapper without needing an outer
     * instance.
     */
    public static class RightItems implements Serializable {
        public String imgs;// 图片
        public String rightName;//权益名称
        public String assistDesc;//副标题
        public String buttonText;//按钮文案
        public String jumpUrl;//跳转地址
        public int category;//分类
        public int isCurrentDay;//是否当天显示
        public int showButtonFlag;// 是否展示按钮
        public int selectType;// 是否可选但未选
        public int id;//权益id
        public int receivedStatus;// 领取状态
    }

}
