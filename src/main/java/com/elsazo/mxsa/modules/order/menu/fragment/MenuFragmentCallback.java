package com.elsazo.mxsa.modules.order.menu.fragment;

/**
 * Lets a menu page tell its host that the selected category has changed.
 */
public interface MenuFragmentCallback {

    /**
     * categoryId is a sale category id, the same kind of value as the category ids used by
     * MenuPagerAdapter.
     */
    void onCategoryChanged(String categoryId);
}
