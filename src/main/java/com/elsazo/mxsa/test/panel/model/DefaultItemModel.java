/*
 * Panel item model that reports item type 0 and carries no data.
 */
package com.elsazo.mxsa.test.panel.model;

public class DefaultItemModel extends BaseItemModel {

    @Override
    public int getDataItemType() {
        return 0;
    }
}
