/*
 * Presenter contract whose refresh and loadMore take a change type, with TabType listing three tab
 * values.
 */
package com.elsazo.mxsa.modules.member.record.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * @Description 记录分页View
 */
public interface RecordTabView extends Presenter {

    /**
     * RecordPagerAdapter maps these values to its pages.
     */
    interface TabType {
        int TAB_ALL = 0;
        int TAB_INCOME = 1;
        int TAB_EXPENSE = 2;
    }

    void refresh(int changeType);

    void loadMore(int changeType);

}
