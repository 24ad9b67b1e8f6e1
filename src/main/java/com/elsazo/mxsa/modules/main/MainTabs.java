/*
 * Pairs each main tab's fragment tag with a numeric id, and MainTabAdapter maps those ids to
 * fragments.
 */
package com.elsazo.mxsa.modules.main;

public class MainTabs {
    public static final String TAB_HOME_TAG = "tab_home";
    /**
     * These ids are the cases in MainTabAdapter.createFragment, so a new id there needs a matching
     * case.
     */
    public static final int TAB_HOME_ID = 1;

    public static final String TAB_TAKE_ORDER_TAG = "tab_take_order";
    public static final int TAB_TAKE_ORDER_ID = 2;

    public static final String TAB_ORDER_TAG = "tab_order";
    public static final int TAB_ORDER_ID = 3;

    public static final String TAB_MINE_TAG = "tab_mine";
    public static final int TAB_MINE_ID = 4;
}
