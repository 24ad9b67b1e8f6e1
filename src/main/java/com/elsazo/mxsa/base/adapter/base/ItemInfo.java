/*
 * Items the adapter shows, each reporting an integer group type and item type.
 */
package com.elsazo.mxsa.base.adapter.base;

/**
 * 数据项
 */
public interface ItemInfo {

    int getDataGroupType();

    int getDataItemType();
}
