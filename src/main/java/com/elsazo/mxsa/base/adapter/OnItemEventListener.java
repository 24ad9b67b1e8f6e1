/*
 * Receives events raised by list items, for example through AbstractItemAdapter.dispatchItemEvent.
 */
package com.elsazo.mxsa.base.adapter;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.util.Map;

public interface OnItemEventListener {


    /**
     * 事件响应回调
     */
    void onItemEvent(int eventType, ItemInfo itemInfo, int position, Map<String, Object> params);


}
