/*
 * View callbacks for a paged record list: a first page, further pages, an empty state, a network
 * error and no more data.
 */
package com.elsazo.mxsa.modules.member.record.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface RecordListView extends View2 {

    void showNetworkError();

    void showNoMore();

    void showRecords(@NotNull List<ItemInfo> recordInfoList);

    void appendRecords(@NotNull List<ItemInfo> recordInfoList);

    void showEmpty();
}
