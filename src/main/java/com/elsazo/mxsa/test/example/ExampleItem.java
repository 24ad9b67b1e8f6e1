/*
 * Mutable list entry that wraps one text string and reports group and item type 0, as
 * ExampleActivity's adapter shows it.
 */
package com.elsazo.mxsa.test.example;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class ExampleItem implements ItemInfo {
    public String text;

    public ExampleItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
