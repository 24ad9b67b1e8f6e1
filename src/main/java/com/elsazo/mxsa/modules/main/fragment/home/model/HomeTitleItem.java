/*
 * Data for a section header on the home list. The title is fixed in the constructor, while
 * showMore and moreType may be set afterwards. Group 1 and item type 11 route it to the header
 * layout.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * Section title of the home list; with showMore set, its "more" button sends moreType as the
 * event code.
 */
public class HomeTitleItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1L;
    public String title;
    /**
     * This is false by default, so a title shows no "more" button until setShowMore(true) is
     * called.
     */
    public boolean showMore;
    public int moreType;

    public HomeTitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public int getMoreType() {
        return moreType;
    }

    public void setMoreType(int moreType) {
        this.moreType = moreType;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 11;
    }
}
