/*
 * Supplies the feed recommendation row layout to the shared feeds delegate base and adds no
 * behaviour of its own.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.glide.R;

public class FeedsRecommendDelegate extends FeedsBaseDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.item_feeds_recommend;
    }
}
