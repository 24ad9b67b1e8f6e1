/*
 * Item type constants: 1 marks crash entries and 2 marks CrashDividerItem entries.
 */
package com.elsazo.mxsa.test.crash.model;

public class CrashItemTypes {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
}
