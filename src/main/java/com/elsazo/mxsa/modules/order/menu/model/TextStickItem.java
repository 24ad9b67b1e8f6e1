/*
 * Adapter entry wrapping one string that also serves as sticky header text. getText and
 * getStickyText return the same field, so setText changes both. It reports item type 1 and group
 * 2.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.stick.StickyTextProvider;

public class TextStickItem implements ItemInfo, StickyTextProvider {
    public String text;
    public TextStickItem(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getStickyText() {
        return text;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
