/*
 * Adapter for lists with one layout. Its constructor registers a single delegate that accepts
 * every item and position. That delegate inflates getItemLayoutRes() and passes binding to
 * renderItem(). Subclasses supply both methods, and bound views can pass events up through
 * dispatchItemEvent.
 */
package com.elsazo.mxsa.base.adapter;

import android.content.Context;

import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.util.List;
import java.util.Map;

public abstract class AbstractItemAdapter extends MultiItemAdapter<ItemInfo> {

    public AbstractItemAdapter(Context context, List<ItemInfo> items) {
        super(context, items);

        registerItemType(new AdapterDelegate() {
            @Override
            public int getLayoutId() {
                // Called when views are created, not during construction, so subclass fields are
                // already set by the time it runs.
                return getItemLayoutRes();
            }

            @Override
            public boolean isForViewType(ItemInfo item, int position) {
                return true;
            }

            @Override
            public boolean isForPosition(ItemInfo item, int position) {
                return true;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
                renderItem(holder, item, position);
            }
        });
    }

    /**
     * 事件触发
     */
    public void dispatchItemEvent(int eventType, ItemInfo itemInfo, int position, Map<String, Object> params) {
        // Does nothing when no listener has been set.
        if (itemListener != null) {
            itemListener.onItemEvent(eventType, itemInfo, position, params);
        }
    }


    /**
     * 构造item布局
     */

    public abstract int getItemLayoutRes();


    /**
     * 绑定Item数据
     */
    public abstract void renderItem(BaseViewHolder holder, ItemInfo itemInfo, int position);


}
