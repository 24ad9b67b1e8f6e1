/*
 * Contract for one kind of row: the layout to inflate, how to bind it, and whether it handles a
 * given item.
 */
package com.elsazo.mxsa.base.adapter.base;

import com.elsazo.mxsa.base.adapter.OnItemEventListener;

public interface ItemDelegate<T extends ItemInfo> {

    void setAdapter(OnItemEventListener adapter);

    int getLayoutId();

    void onBindViewHolder(BaseViewHolder holder, T data, int position);

    boolean isForViewType(T item, int position);

    boolean isForPosition(T item, int position);
}
