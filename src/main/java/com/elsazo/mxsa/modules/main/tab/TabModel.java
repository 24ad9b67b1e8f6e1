/*
 * A serializable description of one tab: a string tag, an integer id, the title and icon resource
 * shown by TabItemView, and a newPage flag. The newPage flag makes a click request a new page
 * instead of changing the selection. Every field is public and can also be changed through
 * setters.
 */
package com.elsazo.mxsa.modules.main.tab;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TabModel implements Serializable {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID means deserialization does not use a computed class hash, and
     * changing it makes earlier serialized instances unreadable.
     */
    public static final long serialVersionUID = -5553646149404450169L;
    public String tabTag;
    /**
     * TabView picks the selected tab by comparing this id, so tabs that share an id are all shown
     * as selected together.
     */
    public int tabId;
    public String tabText;
    public int tabResId;
    public boolean newPage;

    public TabModel(String tabTag, int tabId, String tabText, int tabResId, boolean newPage) {
        this.tabTag = tabTag;
        this.tabId = tabId;
        this.tabText = tabText;
        this.tabResId = tabResId;
        this.newPage = newPage;
    }

    public int getTabId() {
        return tabId;
    }

    public int getTabResId() {
        return tabResId;
    }

    public String getTabTag() {
        return tabTag;
    }

    public String getTabText() {
        return tabText;
    }

    public boolean isNewPage() {
        return newPage;
    }

    public void setNewPage(boolean newPage) {
        this.newPage = newPage;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabResId(int tabResId) {
        this.tabResId = tabResId;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }
}
