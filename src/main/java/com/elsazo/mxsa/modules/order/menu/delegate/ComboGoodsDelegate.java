/*
 * Renders one selectable product row inside a combo configuration group and turns taps on it into
 * adapter events. The adapter picks this delegate through isForViewType and isForPosition.
 * onBindViewHolder then reads the order type from the cache into the static orderType, wraps the
 * item view in a ComboGoodsHolder and fills it from the ComboDetailProduct. The cache read must
 * come before bind, because bind reads orderType. Row taps and the number view's increase and
 * decrease callbacks all end in dispatchEvent, each with a fresh params map holding
 * from=menu_item.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 加套配置组类型商品
 **/

public class ComboGoodsDelegate extends AdapterDelegate {

    /**
     * Patch hook passed to every PatchProxy.proxy call in this class. When the proxy result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it is shared by every instance and read by ComboGoodsHolder.bind. It starts at 1
     * and is overwritten from the cache on each onBindViewHolder; bind tests only for the values 1
     * and 2.
     */
    public static int orderType = 1;
    /**
     * Same text as the "from" value that createParams writes into its map.
     */
    public static final String MENU_ITEM_FROM = "menu_item";

    /**
     * Claims an item only when its item type is 34. The position argument plays no part in the
     * decision.
     */
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4051, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (data.getDataItemType() == 34) {
            result = true;
        }
        return result;
    }

    /**
     * Accepts any item whose group type is 2. The other delegates in this package use the same
     * group test, so only the item type tells them apart.
     */
    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4050, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (data.getDataGroupType() == 2) {
            result = true;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo data, final int position) {
        if (PatchProxy.proxy(new Object[]{holder,data,new Integer(position)},this,changeQuickRedirect,false,4052,new Class[]{BaseViewHolder.class,ItemInfo.class,int.class},Void.TYPE).isSupported){
            return;
        }
        // Falls back to 1 when the cache has no "key_order_type" entry.
        orderType = ServiceLocator.getService(CacheService.class).getCacheWithDefault("key_order_type", 1);
        // The cast assumes that every item of type 34 is a ComboDetailProduct; any other ItemInfo
        // here would throw ClassCastException.
        final ComboDetailProduct ComboDetailProduct = (ComboDetailProduct) data;
        // A new holder is built on every bind, so the findViewById lookups run each time instead
        // of being kept on the BaseViewHolder.
        final ComboGoodsHolder comboGoodsHolder = new ComboGoodsHolder(holder.itemView);
        comboGoodsHolder.bind(ComboDetailProduct);
        // The row click is registered only when the number view is enabled. Otherwise any
        // listener left from an earlier bind of a recycled row is cleared.
        if (comboGoodsHolder.numberView.getEnable()){
            comboGoodsHolder.productLayout.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{ComboDetailProduct, new Integer(position), v}, this, changeQuickRedirect, false, 4054, new Class[]{ComboDetailProduct.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The row tap sends event 3 with this row's product, its adapter position and a
                // new params map.
                dispatchEvent(3, ComboDetailProduct, position, createParams());});
        } else {
            comboGoodsHolder.productLayout.setOnClickListener(null);
        }
        // A new listener is set on each bind, so the callbacks capture this bind's product and
        // position. The two limit callbacks are empty, so reaching a limit sends no event.
        comboGoodsHolder.numberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMinLimitReached(int limit) {
            }

            @Override
            public void onLimitReached(int limit) {
            }

            @Override
            public void onIncrease(int i, int i1) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i1)}, this, changeQuickRedirect, false, 4060, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A product that needs no choice sends event 4 through removeComboItem. One that
                // needs a choice sends event 3 through addComboItem, the same code the row tap
                // uses. Neither path forwards the two counts.
                if (!ComboDetailProduct.getProduct().needChoose())
                {
                    removeComboItem(ComboGoodsDelegate.this, 4, ComboDetailProduct, position, getParams(ComboGoodsDelegate.this));
                }
                else
                    addComboItem(ComboGoodsDelegate.this, 3, ComboDetailProduct, position, getParams(ComboGoodsDelegate.this));
            }

            @Override
            public void onDecrease(int i, int i1) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i1)}, this, changeQuickRedirect, false, 4059, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Decrease sends event 5 whatever needChoose returns, and it ignores the two
                // counts passed in.
                clickComboItem(ComboGoodsDelegate.this, 5, ComboDetailProduct, position, getParams(ComboGoodsDelegate.this));
            }
        });
    }

    /**
     * These static forwarders call dispatchEvent on the given delegate, so the anonymous listener
     * reaches it through ComboGoodsDelegate.this. addComboItem, removeComboItem and clickComboItem
     * differ only in their patch ids; the caller supplies the event code.
     */
    public static void addComboItem(ComboGoodsDelegate delegate, int eventCode, ItemInfo data, int position, Map map) {
        if (PatchProxy.proxy(new Object[]{delegate, new Integer(eventCode), data, new Integer(position), map}, null, changeQuickRedirect, true, 4057, new Class[]{ComboGoodsDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchEvent(eventCode,data,position,map);
    }

    public static void removeComboItem(ComboGoodsDelegate delegate, int eventCode, ItemInfo data, int position, Map map) {
        if (PatchProxy.proxy(new Object[]{delegate, new Integer(eventCode), data, new Integer(position), map}, null, changeQuickRedirect, true, 4058, new Class[]{ComboGoodsDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchEvent(eventCode,data,position,map);
    }

    public static void clickComboItem(ComboGoodsDelegate delegate, int eventCode, ItemInfo data, int position, Map map) {
        if (PatchProxy.proxy(new Object[]{delegate, new Integer(eventCode), data, new Integer(position), map}, null, changeQuickRedirect, true, 4056, new Class[]{ComboGoodsDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.dispatchEvent(eventCode,data,position,map);
    }

    /**
     * Returns a new HashMap on each call, so adding to one event's map cannot affect another
     * event. It holds one entry, from=menu_item.
     */
    private Map<String, Object> createParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4053, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("from", "menu_item");
        return map;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_group_goods;
    }

    /**
     * Wraps an item view inflated from item_combo_group_goods and fills its child views from one
     * ComboDetailProduct.
     */
    public static class ComboGoodsHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RelativeLayout productLayout;
        public RoundImageView imageView;
        public TextView imageLabel;
        public TextView titleView;
        public TextView descView;
        public TextView priceView;
        public GoodsNumberView numberView;

        public ComboGoodsHolder(View view) {
            productLayout = (RelativeLayout) view.findViewById(R.id.product_layout);
            imageView = (RoundImageView) view.findViewById(R.id.image);
            imageLabel = (TextView) view.findViewById(R.id.image_label);
            titleView = (TextView) view.findViewById(R.id.title);
            descView = (TextView) view.findViewById(R.id.desc);
            priceView = (TextView) view.findViewById(R.id.price);
            numberView = (GoodsNumberView) view.findViewById(R.id.number);
        }

        public void bind(ComboDetailProduct data) {
            if (PatchProxy.proxy(new Object[]{data},this, changeQuickRedirect, false, 4061, new Class[]{ComboDetailProduct.class},Void.TYPE).isSupported) {
                return;
            }
            // If the data or its inner product is null, every view keeps what the previous bind of
            // this recycled row set.
            if (data != null && data.getProduct() != null) {
                numberView.setUpdateNumber(false);
                String spec = "";
                // A radius of 5 dp, converted to pixels for this screen, is set before the image
                // load starts.
                imageView.setRadius(ScreenUtils.dpToPx(5));
                ImageLoader.loadImage(new ImageLoadConfig(imageView, data.getProduct().getProductResolutionPicture("menu")).toBuilder().withCornerRadius(R.drawable.img_goods_default).withMargin(R.drawable.img_goods_default).build());
                // Only the first cup entry supplies the spec. For name "Latte" and specName
                // "Large" the title becomes "Latte(Large)"; with no cups it is the name alone.
                if(data.getProduct().cups.size()> 0)
                {
                    spec="("+data.getProduct().cups.get(0).specName+")";
                }
                titleView.setText(StringUtils.nullToEmpty(data.getProduct().getName() + spec));
                descView.setText(StringUtils.nullToEmpty(data.getProduct().productDesc));
                // A raise price above zero is shown with a "+ " prefix. Zero or less hides the
                // view with INVISIBLE, which keeps its space, so the row layout does not shift.
                if(data.getProduct().detailRaisePrice > 0) {
                    priceView.setVisibility(View.VISIBLE);
                    PriceUtils.setPriceWithPrefix(priceView, data.getProduct().detailRaisePrice, 6, "+ ");
                }else{
                    priceView.setVisibility(View.INVISIBLE);
                }
                // A sold-out item shows the image label and blocks adding. setNumberAndStep runs
                // only for items that are not sold out, with the product amount and a step of 1.
                if (data.getProduct().statusSoldOut()) {
                    imageLabel.setVisibility(View.VISIBLE);
                    numberView.setAddEnable(false);
                } else {
                    imageLabel.setVisibility(View.GONE);
                    numberView.setAddEnable(true);
                    numberView.setNumberAndStep(data.productAmount, 1);

                }
                // The middle flag is true when orderType is 1 and isOnlyOrderTakeOut holds, or
                // when orderType is 2 and isOnlyOrderInShop holds. Any other orderType value gives
                // false. For example, orderType 2 with an in-shop-only product gives setState(2,
                // true, false).
                if ((orderType == 1 && data.getProduct().isOnlyOrderTakeOut())
                        || (orderType == 2 && data.getProduct().isOnlyOrderInShop())) {
                    numberView.setState(orderType, true ,false);
                } else {
                    numberView.setState(orderType, false, false);
                }
                numberView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static bridge to the private createParams, used by the number listener's callbacks; each
     * call returns a new map.
     */
    public static Map getParams(ComboGoodsDelegate delegate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{delegate}, null, changeQuickRedirect, true, 4055, new Class[]{ComboGoodsDelegate.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        return delegate.createParams();
    }

    /**
     * Returns the value stored by the latest onBindViewHolder, or 1 before any bind.
     */
    public static int getOrderType() {
        return orderType;
    }
}
