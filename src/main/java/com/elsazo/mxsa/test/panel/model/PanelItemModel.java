/*
 * A panel row holding a numeric entry type and a title. Every instance reports the same
 * PanelConstants.DEFAULT_TYPE as its list item type, so all entry rows share one item type
 * whatever their type field is.
 */
package com.elsazo.mxsa.test.panel.model;

import com.elsazo.mxsa.test.panel.PanelConstants;

/**
 * An entrance row of the test panel; type says what a tap opens (see TestPanelActivity).
 */
public class PanelItemModel extends BaseItemModel {

    public int type;
    public String title;

    public PanelItemModel(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getDataItemType() {
        return PanelConstants.DEFAULT_TYPE;
    }
}
