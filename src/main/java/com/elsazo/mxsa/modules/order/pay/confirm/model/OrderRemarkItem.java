/*
 * Holds an order's remark text and tableware choice as one list row, with flags the row reads to
 * decide its state. The fields are public and only remark and tableware have setters, so enable,
 * parentViewType and orderType are written directly.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StringUtils;

import java.io.Serializable;

/**
 * 备注与餐具 row (group 2, type 26). tableware is the picked option: 0 need tableware, 1 none.
 */
public class OrderRemarkItem implements ItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    public String remark;
    public int tableware;
    public boolean enable;
    public int parentViewType;
    public int orderType;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTableware() {
        return tableware;
    }

    public void setTableware(int tableware) {
        this.tableware = tableware;
    }

    public String getTablewareText() {
        // Only 0 gives the need-tableware text; every other value, such as 1 or an unexpected 2,
        // reads as no tableware.
        return StringUtils.getStringFromResource(tableware == 0 ? R.string.need_tableware : R.string.no_tableware);
    }

    public boolean isEnable() {
        return enable;
    }

    public int getParentViewType() {
        return parentViewType;
    }

    public int getOrderType() {
        return orderType;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 26;
    }
}
