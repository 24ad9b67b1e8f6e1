/*
 * Renders a home-page row that holds a horizontal, scrolling list of products. isForViewType and
 * isForPosition claim items of data item type 5 and data group 1 for this delegate.
 * onBindViewHolder casts the item to a product group and hands it to GoodsGroupViewHolder, with
 * the delegate's adapter as the listener. That holder builds a fresh inner adapter over a copy of
 * the product list, and GoodsViewHolder fills each inner cell. A tap on a product reports event -1
 * to the listener with that product and its index in the inner list.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeVirtualProductGroupItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeVirtualProductItem;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsGroupDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {

        // Every method here first offers its call to the patch proxy. When the proxy reports the
        // call as supported, its result is returned and the code below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2394, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only data item type 5 is claimed here; the group is tested separately in isForPosition.
        return itemInfo.getDataItemType() == 5;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2393, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Checks group 1 only, so any item type in that group passes this test.
        return itemInfo.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int position) {

        if (PatchProxy.proxy(new Object[]{viewHolder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2395, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the item is a HomeVirtualProductGroupItem; an item of another class
        // would throw ClassCastException.
        final HomeVirtualProductGroupItem item = (HomeVirtualProductGroupItem) itemInfo;
        // A new holder wraps the reused item view on every bind. The decoration and adapter
        // created in bind keep referring to the holder that created them.
        GoodsGroupViewHolder holder = new GoodsGroupViewHolder(viewHolder.itemView);
        holder.bind(item, position, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_goods_group;
    }

    /**
     * Holds the inner RecyclerView and the product count that the spacing decoration reads when it
     * lays out cells.
     */
    public static class GoodsGroupViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RecyclerView recyclerView;
        /**
         * Set in bind before the decoration is added, so the decoration's last-item test sees the
         * count from this bind.
         */
        public int itemCount;

        public GoodsGroupViewHolder(View itemView) {
            recyclerView = itemView.findViewById(R.id.goods_recyclerView);
        }

        public void bind(HomeVirtualProductGroupItem item, int itemPosition, OnItemEventListener listener) {

            if (PatchProxy.proxy(new Object[]{item, new Integer(itemPosition), listener}, this, changeQuickRedirect, false, 2396, new Class[]{HomeVirtualProductGroupItem.class, Integer.TYPE, OnItemEventListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null or empty product list returns before anything is touched. The RecyclerView
            // then keeps the layout manager, decoration and adapter from its previous bind, if it
            // had one.
            if (item.getVirtualProducts() == null || item.getVirtualProducts().isEmpty()) {
                return;
            }
            // The adapter gets its own ArrayList copy, so adding or removing entries in the item's
            // list later does not reach it.
            List itemList = new ArrayList<>(item.getVirtualProducts());
            itemCount = itemList.size();
            // A new horizontal, non-reversed layout manager replaces whatever the view had.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The view is reused across binds, and RecyclerView adds up the offsets from all of
            // its decorations. Clearing them first leaves one spacing decoration, so the gaps do
            // not grow by 8 to 12 dp on each rebind.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull
                        RecyclerView parent, @NonNull RecyclerView.State state) {

                    if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 2397, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.getItemOffsets(outRect, view, parent, state);
                    // Spacing is chosen by adapter position. The first cell gets 12dp on the left
                    // and 8dp on the right, the last cell gets 12dp on the right only, and the
                    // rest get 8dp on the right. With 4 products, positions 0 to 3 get 12+8, 8, 8
                    // and 12. With 1 product, position 0 takes the first branch, so it gets 12 on
                    // the left and 8 on the right.
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (childAdapterPosition == 0) {
                        outRect.set(ScreenUtils.dpToPx(12), 0, ScreenUtils.dpToPx(8), 0);
                    } else if (childAdapterPosition == itemCount - 1) {
                        outRect.set(0, 0, ScreenUtils.dpToPx(12), 0);
                    } else {
                        outRect.set(0, 0, ScreenUtils.dpToPx(8), 0);
                    }
                }
            });
            recyclerView.setAdapter(new AbstractItemAdapter(recyclerView.getContext(), itemList) {

                @Override
                public int getItemLayoutRes() {
                    return R.layout.item_home_goods;
                }

                @Override
                public void renderItem(BaseViewHolder holder, ItemInfo itemInfo, int position) {

                    if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2398, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cast assumes every element of the group's product list is a
                    // HomeVirtualProductItem.
                    HomeVirtualProductItem productItem = (HomeVirtualProductItem) itemInfo;
                    GoodsViewHolder viewHolder = new GoodsViewHolder(holder.itemView);
                    viewHolder.bind(productItem, position);
                    // The click listener is replaced on each render, so a reused cell reports its
                    // current product and position, not those from an earlier bind.
                    holder.itemView.setOnClickListener(new DebounceClickListener() {

                        @Override
                        public void onValidClick(View v) {

                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2399, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The position passed here is the index in the inner list, not the
                            // outer row's position. With a null listener, the tap does nothing.
                            if (listener != null) {
                                listener.onItemEvent(-1, itemInfo, position, null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Fills one product cell with the image, title, price and first label, plus a marker shown
     * when the final price differs from the original price.
     */
    public static class GoodsViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RoundImageView productImage;
        public TextView titleView;
        public TextView priceView;
        public View fromView;
        public View buyView;
        public TextView labelView;

        public GoodsViewHolder(View itemView) {
            productImage = itemView.findViewById(R.id.goods_image);
            titleView = itemView.findViewById(R.id.goods_title);
            priceView = itemView.findViewById(R.id.goods_price);
            fromView = itemView.findViewById(R.id.goods_from);
            buyView = itemView.findViewById(R.id.goods_buy);
            labelView = itemView.findViewById(R.id.image_label);
        }

        public void bind(HomeVirtualProductItem item, int position) {

            if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2400, new Class[]{HomeVirtualProductItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            productImage.setRadius(ScreenUtils.dpToPx(5));
            // Loads the product picture center-cropped into the rounded image view.
            ImageLoader.loadImage(new ImageLoadConfig(productImage, item.getPicture())
                    .toBuilder().withCenterCrop(true)
                    .withCornerRadius(R.drawable.img_goods_default)
                    .withMargin(R.drawable.img_goods_default)
                    .build()
            );
            titleView.setText(StringUtils.nullToEmpty(item.getName()));
            PriceUtils.setPriceSmallCents(priceView, item.getFinalPrice(), 2);
            // Only the first label's name is used. When it is empty, the label view is set to GONE
            // so it takes no space.
            String labelText = getLabelText(item.getProductLabels());
            if (!TextUtils.isEmpty(labelText)) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(com.elsazo.mxsa.base.utils.StringUtils.truncateString(labelText, 2, false));
            } else {
                labelView.setVisibility(View.GONE);
            }
            // Both branches set visibility, so a reused cell never keeps the previous product's
            // marker state.
            if (item.getFinalPrice() != item.getOriginalPrice()) {
                fromView.setVisibility(View.VISIBLE);
            } else {
                fromView.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the first label's name, or an empty string when the list is null or empty; any
         * later labels are ignored.
         */
        private String getLabelText(List<HomeVirtualProductItem.ProductLabelsBean> product) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 2401, new Class[]{List.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            if (product != null && !product.isEmpty()) {
                return StringUtils.nullToEmpty(product.get(0).getLabelName());
            }
            return "";
        }
    }
}
