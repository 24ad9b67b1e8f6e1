/*
 * Renders one point-exchange prize row in a grouped list and reports taps on its exchange button.
 * The adapter picks this delegate for items whose item type is 104 and group type is 4, which
 * PointExchangeItem always returns. onBindViewHolder then wraps the row view in a
 * PointExchangeViewHolder, fills it from the item's RewardInfo, and forwards button clicks as
 * event 85 through dispatchEvent. Each overridable method first offers the call to the Robust
 * patch hook and returns the patch's result when the patch handles it.
 */
package com.elsazo.mxsa.modules.order.menu.point.delegate;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.order.menu.point.model.PointExchangeItem;
import com.elsazo.mxbase.utils.DrawableUtils;

public class PointExchangeDelegate extends AdapterDelegate {

    /**
     * Patch hook shared by all instances; whenever PatchProxy reports a call as unsupported, the
     * method's own body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4384, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the item type is checked here; the group side is checked separately in
        // isForPosition.
        return item.getDataItemType() == 104;
    }

    @Override
    public boolean isForPosition(ItemInfo groupItem, int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupItem, new Integer(groupPosition)}, this, changeQuickRedirect, false, 4383, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return groupItem.getDataGroupType() == 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_point_exchange;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 4385, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on the adapter routing only items that passed isForViewType, since any
        // other ItemInfo type throws ClassCastException here; the item's RewardInfo must also be
        // non-null, because bindData reads it without checks.
        PointExchangeItem pointExchangeItem = (PointExchangeItem) item;
        // A fresh holder is built on every bind, so the view lookups repeat each time and no
        // holder state survives between binds.
        PointExchangeViewHolder holder = new PointExchangeViewHolder(baseViewHolder.itemView);
        // The listener is replaced on each bind, so a reused row reports the item and position
        // from its latest bind, not from an earlier one.
        holder.exchangeButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{pointExchangeItem, new Integer(position), v}, this, changeQuickRedirect, false, 4386, new Class[]{PointExchangeItem.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Hands the captured item and adapter position, with a null extra argument, to the
            // adapter's event dispatch.
            dispatchEvent(85, pointExchangeItem, position, null);
        });
        holder.bindData(pointExchangeItem);

    }

    /**
     * Holds the row's child views, looked up by id in the constructor; bindData must come after
     * construction because it uses every field.
     */
    public static class PointExchangeViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public RoundImageView prizeImage;

        public TextView prizeName;

        public TextView prizeDesc;

        public TextView pointNumber;

        public TextView remainNumber;

        public TextView exchangeButton;

        public PointExchangeViewHolder(View itemView) {
            prizeImage = itemView.findViewById(R.id.prize_image);
            prizeName = itemView.findViewById(R.id.prize_name);
            prizeDesc = itemView.findViewById(R.id.prize_desc);
            pointNumber = itemView.findViewById(R.id.point_number);
            remainNumber = itemView.findViewById(R.id.remain_number);
            exchangeButton = itemView.findViewById(R.id.exchange_prize);
        }

        public void bindData(PointExchangeItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4387, new Class[]{PointExchangeItem.class}, Void.TYPE).isSupported) {
                return;
            }
            prizeImage.setRadius(ScreenUtils.dpToPx(8));
            // The image is loaded from rewardUrl, with img_goods_default passed through
            // withMargin.
            ImageLoader.loadImage(new ImageLoadConfig(prizeImage, item.getPointPrizeInfo().getRewardUrl())
                    .toBuilder().withMargin(R.drawable.img_goods_default).build());
            prizeName.setText(item.getPointPrizeInfo().getRewardName());
            prizeDesc.setText(item.getPointPrizeInfo().getRewardDesc());
            // With remainNum 3 this shows 剩余3.
            remainNumber.setText(String.format("剩余%s", item.getPointPrizeInfo().getRemainNum()));
            pointNumber.setText(String.valueOf(item.getPointPrizeInfo().getNeedPointNum()));
            // Each branch sets enabled state, text, background and text colour, so a reused row
            // never keeps the look of its previous prize. Status 1 gives an enabled 兑换 button on a
            // light red background with 90dp corners. Status 2 disables the button, removes the
            // background, greys the text and shows 已兑换. Any other value, including an unset 0,
            // shows a disabled 兑换 with paler red text.
            switch (item.getPointPrizeInfo().getStatus()) {
                case 1:
                    exchangeButton.setText("兑换");
                    exchangeButton.setEnabled(true);
                    exchangeButton.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(90), ColorUtils.getColor2(R.color.red_FFF7FA)));
                    exchangeButton.setTextColor(ColorUtils.getColor2(R.color.red_FC3F41));
                    break;
                case 2:
                    exchangeButton.setBackground(null);
                    exchangeButton.setEnabled(false);
                    exchangeButton.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    exchangeButton.setText("已兑换");
                    break;
                default:
                    exchangeButton.setEnabled(false);
                    exchangeButton.setText("兑换");
                    exchangeButton.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(90), ColorUtils.getColor2(R.color.red_FFF7FA)));
                    exchangeButton.setTextColor(ColorUtils.getColor2(R.color.red_F3B3B8));
                    break;
            }
        }
    }
}
