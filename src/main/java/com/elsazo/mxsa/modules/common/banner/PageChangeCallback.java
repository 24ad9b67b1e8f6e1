/*
 * Declares one callback that receives a selected page position.
 */
package com.elsazo.mxsa.modules.common.banner;

public interface PageChangeCallback {
    void onPageSelected(int position);
}
