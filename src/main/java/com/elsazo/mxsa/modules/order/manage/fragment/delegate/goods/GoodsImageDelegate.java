/*
 * Binds a goods image cell for GoodsImageItem entries. It sizes the item view to a square of
 * imageSize pixels, which defaults to 58dp. When the root is a RoundImageView, it rounds the view
 * and loads either the item's image or the placeholder path. The cell always spans the full row,
 * and taps are forwarded upward through the inherited bindClick.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods;

import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;

public class GoodsImageDelegate extends ClickableGoodsDelegate {
    /**
     * The edge length in pixels, used for both width and height and fixed at construction.
     */
    public final int imageSize;

    public GoodsImageDelegate() {
        // The 58dp default goes through ScreenUtils.dpToPx, so the pixel size depends on screen
        // density.
        this(ScreenUtils.dpToPx(58));
    }

    public GoodsImageDelegate(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo instanceof GoodsImageItem;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3426, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on isForViewType having matched this item as a GoodsImageItem.
        GoodsImageItem item = (GoodsImageItem) itemInfo;
        // The size is applied on every bind, before the type check, so the cell stays square even
        // when its root is not a RoundImageView.
        ScreenUtils.setSize(holder.itemView, imageSize, imageSize);

        // Only a RoundImageView root gets the radius and an image; any other root is sized and
        // made clickable but shows nothing.
        if (holder.itemView instanceof RoundImageView) {
            ((RoundImageView) holder.itemView).setRadius(ScreenUtils.dpToPx(5));
            // TextUtils.isEmpty is true for both null and "", so either one takes the placeholder
            // branch.
            if (!TextUtils.isEmpty(item.getImage())) {
                ImageLoader.loadImage(new ImageLoadConfig((ImageView) holder.itemView, item.getImage()));
            } else {
                // When the item has no image, the config is rebuilt with the getMoreImg drawable
                // (the resource that loadImageWithPlaceholder loads), drawn as an oval.
                ImageLoader.loadImageWithPlaceholder(new ImageLoadConfig((ImageView) holder.itemView, item.getImage()).toBuilder()
                        .withCornerRadius(item.getMoreImg())
                        .withOval(true)
                        .build());
            }
        }
        bindClick(holder.itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_record_goods_image;
    }

    /**
     * This returns true whatever item or position is passed.
     */
    public boolean isFullSpan(ItemInfo itemInfo, int position) {
        return true;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
