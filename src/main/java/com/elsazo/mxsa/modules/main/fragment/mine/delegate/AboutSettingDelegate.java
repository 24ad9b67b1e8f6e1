package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import com.elsazo.glide.R;

/**
 * Reuses the setting entry behaviour and only swaps in the about-page layout.
 */
public class AboutSettingDelegate extends SettingEntryDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.item_about_setting_item;
    }
}
