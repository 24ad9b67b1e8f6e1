/*
 * Receives a clicked banner and its index in the banner list.
 */
package com.elsazo.mxsa.modules.common.banner;

public interface BannerClickListener {
    void onItemClick(Banner banner, int position);
}
