/*
 * Presenter contract with two calls, refresh and loadMore, taking no arguments.
 */
package com.elsazo.mxsa.modules.member.record.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface RecordRefreshView extends Presenter {

    void refresh();

    void loadMore();
}
