/*
 * Holds a shared panel type constant.
 */
package com.elsazo.mxsa.test.panel;

public interface PanelConstants {
    /**
     * 类型
     */
    int DEFAULT_TYPE = 1;
}
