/*
 * A TabItemView calls this with its TabModel when clicked, and TabView implements it.
 */
package com.elsazo.mxsa.modules.main.tab;

public interface TabClickListener {
    void onTabClick(TabModel tab);
}
