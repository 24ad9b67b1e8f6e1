/*
 * Read-only view of one coin change: amount, label, time and direction.
 */
package com.elsazo.mxsa.modules.member.record.model;

public interface CoinChangeItem {

    int getChangeValue();

    String getName();

    String getTime();

    boolean isAdd();
}
