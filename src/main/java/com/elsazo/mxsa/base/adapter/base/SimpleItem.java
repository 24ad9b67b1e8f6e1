/*
 * Wraps any object as an ItemInfo with replaceable data; both type getters always return 0, so
 * simple items can be told apart only by inspecting their data.
 */
package com.elsazo.mxsa.base.adapter.base;

import com.meituan.robust.ChangeQuickRedirect;

public class SimpleItem implements ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Object data;

    public SimpleItem(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
