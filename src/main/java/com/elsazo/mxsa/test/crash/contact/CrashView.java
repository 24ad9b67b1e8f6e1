/*
 * Callbacks the crash presenter uses to update the list screen.
 */
package com.elsazo.mxsa.test.crash.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

public interface CrashView extends View2 {

    void refreshList();

    void showEmpty();

    void addItem(ItemInfo item);

}
