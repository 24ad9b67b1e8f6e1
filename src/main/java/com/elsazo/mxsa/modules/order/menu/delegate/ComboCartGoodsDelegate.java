/*
 * Renders one combo item in a cart list and turns its quantity stepper presses into adapter
 * events. The adapter matches an item by group type 2 and item type 34 and inflates the combo cart
 * layout. onBindViewHolder wraps the row in a fresh ComboGoodsHolder, which looks up the views and
 * fills them from a ComboDetailProduct. Decrease presses dispatch event 5. Increase presses
 * dispatch event 4, unless the top activity is a ChooseListener that reports a cart item, in which
 * case only the stepper is reset. Both events carry a report map marking the cart item as their
 * source.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseListener;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;

import java.util.HashMap;
import java.util.Map;

public class ComboCartGoodsDelegate extends AdapterDelegate {

    public static final String FROM_CART_ITEM = "cart_item";
    /**
     * When this is set, each PatchProxy.proxy call below may hand back a result for its method
     * index, and the local body is then skipped. When it is null, the body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4040, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the group type is checked here; isForViewType narrows the match to item type 34.
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4041, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataItemType() == 34;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_cart_goods;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo itemInfo, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4042, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new holder is built on every bind, so the view lookups and the listener are redone
        // each time, and nothing is stored on the BaseViewHolder.
        final ComboGoodsHolder comboHolder = new ComboGoodsHolder(holder.itemView);
        // The cast relies on item type 34 only ever being carried by ComboDetailProduct; any other
        // ItemInfo here would throw ClassCastException.
        comboHolder.bindItem((ComboDetailProduct) itemInfo);

        // The listener captures the itemInfo and position of this bind, so a later press reports
        // the item that was bound at that time.
        comboHolder.numberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {

            @Override
            public void onDecrease(int count, int step) {
                if (PatchProxy.proxy(new Object[]{new Integer(count), new Integer(step)}, this, changeQuickRedirect, false, 4047, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // count and step are not forwarded; receivers get only the item, its position and
                // the report map.
                dispatchEvent(5, itemInfo, position, getReportParams());
            }

            @Override
            public void onIncrease(int count, int step) {
                if (PatchProxy.proxy(new Object[]{new Integer(count), new Integer(step)}, this, changeQuickRedirect, false, 4048, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = ActivityStack.instance.getTopActivity();
                // when the top activity reports true, only the shown count is reset instead of dispatching the event
                if (activity instanceof ChooseListener && ((ChooseListener) activity).hasCartItem()) {
                    // The step is forced to 1, the same step that bindItem sets.
                    comboHolder.numberView.setNumberAndStep(count, 1);
                } else {
                    dispatchEvent(4, itemInfo, position, getReportParams());
                }
            }

            // Reaching the lower bound does nothing for this row.
            @Override
            public void onMinLimitReached(int dec) {
            }

            // Reaching the upper bound does nothing for this row.
            @Override
            public void onLimitReached(int dec) {
            }
        });
    }


    /**
     * A new map is built for each event, so a receiver that changes it does not affect other
     * events. Its single entry tags the event with FROM_CART_ITEM.
     */
    private Map<String, Object> getReportParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4043, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("from", FROM_CART_ITEM);
        return params;
    }

    public static class ComboGoodsHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView title;
        public TextView attribute;
        public TextView price;
        public TextView originPrice;
        public GoodsNumberView numberView;
        public RoundImageView image;

        public ComboGoodsHolder(View view) {
            title = view.findViewById(R.id.title);
            attribute = view.findViewById(R.id.attribute);
            price = view.findViewById(R.id.price);
            originPrice = view.findViewById(R.id.origin_price);
            numberView = view.findViewById(R.id.goods_number);
            image = view.findViewById(R.id.image);

            // The 6dp corner radius is converted to pixels for the current screen.
            image.setRadius(ScreenUtils.dpToPx(6));
        }

        public void bindItem(ComboDetailProduct item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4049, new Class[]{ComboDetailProduct.class}, Void.TYPE).isSupported) {
                return;
            }
            // With a null item or product, the recycled views keep whatever an earlier bind put in
            // them.
            if (item == null || item.getProduct() == null) return;

            String specName = "";
            // Only the first cup's spec is shown, wrapped in parentheses. For example, name
            // "Latte" with first spec "Large" gives the title "Latte(Large)". An empty cups list
            // leaves just the name.
            if (item.getProduct().cups.size() > 0) {
                specName = "(" + item.getProduct().cups.get(0).specName + ")";
            }

            title.setText(StringUtils.nullToEmpty(item.getProduct().productName) + specName);
            attribute.setText(item.getAttributeStr());

            // The price shows only when the raise price plus the attribute price is positive. The
            // combo discount then applies to the raise price alone: with raise 500, attribute 200
            // and discount 80, the shown amount is 500*0.8+200 = 600.
            if (item.getProduct().detailRaisePrice + item.getAttrPrice() > 0) {
                price.setVisibility(View.VISIBLE);
                price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                PriceUtils.setPriceWithPrefix(price, item.getProduct().detailRaisePrice * (item.discountPercentCombo/100.0) + item.getAttrPrice(), 6, "+ ");
            } else {
                // INVISIBLE rather than GONE keeps the price's space, so the row's layout does not
                // shift.
                price.setVisibility(View.INVISIBLE);
            }
            originPrice.setVisibility(View.GONE);
            // The stepper starts at the stored amount and moves by 1, which the increase branch
            // above also relies on.
            numberView.setNumberAndStep(item.productAmount, 1);
            // Loads the product's "attr_pop" resolution picture, with img_goods_default passed to
            // both builder options.
            ImageLoader.loadImage(new ImageLoadConfig(image, item.getProduct().getProductResolutionPicture("attr_pop"))
                    .toBuilder().withMargin(R.drawable.img_goods_default).withCornerRadius(R.drawable.img_goods_default).build());
        }
    }
}
