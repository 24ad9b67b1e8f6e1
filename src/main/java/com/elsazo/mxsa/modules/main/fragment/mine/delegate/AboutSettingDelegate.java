package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import com.elsazo.glide.R;

/**
 * Reuses the setting item behaviour and only swaps in the about-page layout.
 */
public class AboutSettingDelegate extends SettingItemDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.item_about_setting_item;
    }
}
