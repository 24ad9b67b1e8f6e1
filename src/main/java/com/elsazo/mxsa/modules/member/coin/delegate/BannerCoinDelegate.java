/*
 * Renders the coin balance banner row. The delegate matches items of data group 6 with item type
 * 5, inflates the banner layout and binds each item through a fresh BannerCoinHolder. The holder
 * shows the coin count and opens the coin detail page on tap.
 */
package com.elsazo.mxsa.modules.member.coin.delegate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.member.coin.model.CoinBannerItem;

public class BannerCoinDelegate extends AdapterDelegate {
    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 6;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int viewType) {
        return itemInfo.getDataItemType() == 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member_coin_banner;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        // Assumes every item this delegate matches is a CoinBannerItem; any other class throws
        // ClassCastException here. A new holder, with fresh view lookups, is built on each bind.
        new BannerCoinHolder(holder.itemView).bind((CoinBannerItem) itemInfo);
    }

    public static class BannerCoinHolder {
        public FrameLayout bannerView;
        public TextView coinText;

        public BannerCoinHolder(View itemView) {
            bannerView = itemView.findViewById(R.id.banner_view);
            coinText = itemView.findViewById(R.id.coin);
        }

        public void bind(CoinBannerItem item) {
            // A null item returns early, leaving whatever text and click listener the recycled
            // view already had.
            if (item == null) {
                return;
            }

            // The numeric coin value is shown as plain text, so a coin of 120 reads "120".
            coinText.setText(String.valueOf(item.getCoin()));
            bannerView.setOnClickListener(v -> {
                // Navigates with the clicked view's context, so the holder needs no activity
                // reference.
                ARouter.getInstance().build("/magicshop/coindetail").navigation(v.getContext());
            });
        }
    }
}
