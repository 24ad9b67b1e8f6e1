/*
 * Renders the asset card of the mine list, item type 5 in group 3, with three tiles for coin
 * points, coupon count and card balance. What the tiles show depends on login state: a signed-in
 * user sees points from the session plus the coupon count and card balance read from preferences
 * under "coupon_count" and "summary_card_balance", while a signed-out user sees masked values. A
 * coin tap navigates directly through ARouter. Coupon and card taps are forwarded to the adapter's
 * listener as events 8 and 10.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.main.fragment.mine.model.AssetItem;
import com.elsazo.service.ServiceLocator;

public class AssetDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 5;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 3;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final ItemInfo item, final int position) {
        // A new holder is built on every bind, so the findViewById lookups run again each time.
        // The three click listeners are set again as well, and they replace the ones left from the
        // item previously bound to this view.
        final AssetViewHolder holder = new AssetViewHolder(viewHolder.itemView);
        // The cast assumes every type-5 item in group 3 is an AssetItem; any other class throws
        // ClassCastException here.
        holder.bindItem((AssetItem) item);
        holder.coinView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Coin taps go to the route directly instead of through dispatchEvent, so the
                // adapter's listener never sees them.
                ARouter.getInstance()
                        .build("/magicshop/cointask")
                        .navigation(v.getContext());
            }
        });
        holder.couponView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Coupon taps are sent as event 8 and card taps as event 10, each carrying the
                // bound item and position; the tiles do not navigate themselves.
                dispatchEvent(8, item, position, null);
            }
        });
        holder.cardView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dispatchEvent(10, item, position, null);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_asset;
    }

    public static class AssetViewHolder {

        public ConstraintLayout coinView;
        public ConstraintLayout couponView;
        public ConstraintLayout cardView;
        public TextView coinNum;
        public TextView couponNum;
        public TextView cardNum;

        public AssetViewHolder(View itemView) {
            coinView = itemView.findViewById(R.id.coin_view);
            couponView = itemView.findViewById(R.id.coupon_view);
            cardView = itemView.findViewById(R.id.card_view);
            coinNum = itemView.findViewById(R.id.coin_num);
            couponNum = itemView.findViewById(R.id.coupon_num);
            cardNum = itemView.findViewById(R.id.card_num);
        }

        public void bindItem(AssetItem item) {
            // A null item returns before any text is set, so the views keep whatever the previous
            // bind left in them.
            if(item == null){
                return;
            }
            if (ServiceLocator.getService(AccountService.class).isLogin()) {
                coinNum.setText(String.valueOf(UserSession.getUserInfo().getCustomerPoint()));
                // A missing preference reads as 0, so the tile shows "0" until a count has been
                // stored.
                int countOfCoupon = ServiceLocator.getService(PreferenceService.class).getProperty("coupon_count", 0);
                couponNum.setText(String.valueOf(countOfCoupon));

                int summaryBalance = ServiceLocator.getService(PreferenceService.class).getProperty("summary_card_balance", 0);
                // Only a positive balance is formatted as a price, in bold at 16sp. A zero or
                // negative balance, including an absent preference that defaults to 0, shows the
                // prompt text at 12sp in the normal face instead.
                if (summaryBalance > 0) {
                    PriceUtils.setPrice(cardNum, summaryBalance);
                    cardNum.setTypeface(Typeface.DEFAULT_BOLD);
                    cardNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    cardNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    cardNum.setTypeface(Typeface.DEFAULT);
                    cardNum.setText("点击查看");
                }
            } else {
                coinNum.setText("***");
                couponNum.setText("***");
                cardNum.setText("***");
                // cardNum's typeface and size are set in every branch because the bound view can
                // be reused. Otherwise a style left by the prompt branch would remain on the
                // masked text.
                cardNum.setTypeface(Typeface.DEFAULT_BOLD);
                cardNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }

    }
}
