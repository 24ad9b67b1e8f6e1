/*
 * Shows a category banner image for item type 70 in group type 2 and makes the row clickable only
 * when the item carries a value. onBindViewHolder wraps the view in a new CategoryImageHolder,
 * which rounds the image and loads it from the item's key. It then sets or clears the click
 * listener, which dispatches event 26.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.order.menu.model.KeyValueItem;

public class TakeOrderCategoryImageDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static holder: it needs nothing from the delegate, only the image view found in the row.
     */
    public static class CategoryImageHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RoundImageView imageView;

        public CategoryImageHolder(View view) {
            imageView = view.findViewById(R.id.image);
        }

        public void bind(KeyValueItem keyValueItem) {
            if (PatchProxy.proxy(new Object[]{keyValueItem}, this, changeQuickRedirect, false, 4161, new Class[]{KeyValueItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // The 8dp radius is converted to pixels and set on every bind.
            imageView.setRadius(ScreenUtils.dpToPx(8));
            // With an empty key no load starts, so the view keeps whatever image it already
            // showed.
            if (!TextUtils.isEmpty(keyValueItem.key)) {
                // The load config is built from the view and key, then rebuilt with
                // img_banner_default passed to both builder steps.
                ImageLoader.loadImage(
                        new ImageLoadConfig(imageView, keyValueItem.key).toBuilder().withCornerRadius(R.drawable.img_banner_default).
                                withMargin(R.drawable.img_banner_default).build());
            }
        }
    }

    @Override
    public boolean isForViewType(ItemInfo dataItem, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataItem, new Integer(position)}, this, changeQuickRedirect, false, 4158, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Matches only items whose type is 70; isForPosition checks group type 2.
        return dataItem.getDataItemType() == 70;
    }

    @Override
    public boolean isForPosition(ItemInfo dataGroup, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataGroup, new Integer(position)}, this, changeQuickRedirect, false, 4157, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return dataGroup.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4159, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on type 70 items being KeyValueItem.
        KeyValueItem keyValueItem = (KeyValueItem) item;
        CategoryImageHolder categoryImageHolder = new CategoryImageHolder(holder.itemView);
        categoryImageHolder.bind(keyValueItem);
        // The click listener is set only when value is non-empty; otherwise any listener left on
        // a recycled view is cleared.
        if (!TextUtils.isEmpty(keyValueItem.value)) {
            // The lambda captures item and position as they were at this bind.
            holder.itemView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, new Integer(position), v}, this, changeQuickRedirect, false, 4160, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Event 26 carries the item and position with a null map; the value itself is not
                // passed, so receivers read it from the item.
                dispatchEvent(26, item, position, null);
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this row type; it must contain the R.id.image view the holder looks
        // up.
        return R.layout.item_take_order_category_right_img;
    }
}
