/*
 * Binds the goods row layout for GoodsItem entries. Each bind wraps the item view in a new
 * GoodsItemHolder, which finds the image and text children, rounds and loads the image, and sets
 * the title. The inherited bindClick then forwards taps upward, and the cell spans the full row.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;

public class GoodsItemDelegate extends ClickableGoodsDelegate {

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo instanceof GoodsItem;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3424, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new holder is made on every bind, so both findViewById lookups run each time; the cast
        // relies on isForViewType.
        new GoodsItemHolder(holder.itemView).bind((GoodsItem) itemInfo);
        bindClick(holder.itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_record_goods;
    }

    public boolean isFullSpan(ItemInfo itemInfo, int position) {
        return true;
    }

    /**
     * Holds the two child views found by R.id.image and R.id.text in the row layout; bind
     * dereferences both without a null check.
     */
    public static class GoodsItemHolder {
        public RoundImageView imageView;
        public TextView titleView;

        public GoodsItemHolder(View target) {
            imageView = target.findViewById(R.id.image);
            titleView = target.findViewById(R.id.text);
        }

        public void bind(GoodsItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3425, new Class[]{GoodsItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item returns before any view is touched, so the row keeps whatever an earlier
            // bind put there.
            if (item == null) {
                return;
            }
            imageView.setRadius(ScreenUtils.dpToPx(5));
            // The image string is passed straight to ImageLoader here, with no empty check and no
            // placeholder branch as in GoodsImageDelegate.
            ImageLoader.loadImage(new ImageLoadConfig(imageView, item.getImage()));
            titleView.setText(StringUtils.nullToEmpty(item.getTitle()));
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
