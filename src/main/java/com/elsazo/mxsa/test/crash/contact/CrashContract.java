/*
 * Presenter operations for the crash list: loading records from storage, deleting the records that
 * match one item, and deleting every stored record.
 */
package com.elsazo.mxsa.test.crash.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;

import java.util.List;

public interface CrashContract extends Presenter {
    void loadCrashes(boolean refresh);
    void removeItems(List<ItemInfo> adapterItems, ItemInfo model);
    void clearAll();
}
