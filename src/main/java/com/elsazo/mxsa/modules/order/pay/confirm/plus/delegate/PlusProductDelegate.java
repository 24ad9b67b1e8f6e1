/*
 * Binds a list item whose data item type is 63 and group type is 2 to a rounded card that holds a
 * horizontal product list. onBindViewHolder wraps the row view in a ProductGroupHolder. Its bind
 * builds a ProductAdapter over the info's products, and that adapter fills each cell through
 * ProductItemHolder and attaches a ProductNumberListener to its stepper. The listener checks the
 * total of the stored product amounts against the info's orderLimitTotal. Within the limit it
 * reports increases and decreases to the shared OnItemEventListener with codes 46 and 47; past it,
 * it shows a toast and sets the stepper back. Most methods first ask PatchProxy and return its
 * result when it reports the call as supported.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.plus.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;

public class PlusProductDelegate extends AdapterDelegate {
    /**
     * Passed to each PatchProxy.proxy call in this class, together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        // Row layout inflated for every item this delegate accepts.
        return R.layout.item_order_plus_product_all;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // When PatchProxy reports the call as supported, its boxed result replaces the check
        // below; the same pattern opens the other proxied methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4760,
                new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Claims only items whose data item type is exactly 63.
        return item.getDataItemType() == 63;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4759,
                new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Accepts an item only when its data group type is 2; the position plays no part.
        return 2 == item.getDataGroupType();
    }

    /**
     * 商品列表
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4761,
                new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // A fresh ProductGroupHolder is built on each bind, so nothing is carried between binds
        // except what the views themselves keep, such as their item decorations and adapter.
        ProductGroupHolder productGroupHolder = new ProductGroupHolder(holder.itemView);
        // The item must be a PlusMarketingInfo or the cast throws ClassCastException; the
        // delegate's inherited adapter is passed on as the listener for stepper events.
        productGroupHolder.bind((PlusMarketingInfo) item, holder.itemView.getContext(),adapter);
    }

    public static class ProductGroupHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RoundImageView backgroundImage;
        public RecyclerView productList;

        /**
         * Set on each bind; the product cells take their listener from ProductAdapter, not from
         * this field.
         */
        public OnItemEventListener itemListener;

        public ProductGroupHolder(View itemView) {
            backgroundImage = itemView.findViewById(R.id.background);
            productList = itemView.findViewById(R.id.recyclerView);
        }

        public void bind(PlusMarketingInfo info, Context context,OnItemEventListener itemListener) {
            if (PatchProxy.proxy(new Object[]{info, context, itemListener}, this, changeQuickRedirect, false, 4762,
                    new Class[]{PlusMarketingInfo.class, Context.class, OnItemEventListener.class}, void.class).isSupported) {
                return;
            }
            // When either argument is null the views are left untouched, so a recycled row keeps
            // whatever list it showed before.
            if (context == null || info == null) return;
            this.itemListener = itemListener;
            backgroundImage.setRadius(ScreenUtils.dpToPx(12));
            // A new adapter per bind captures this info and listener, so stepper events refer to
            // the group bound most recently.
            ProductAdapter adapter = new ProductAdapter(this,context, info,itemListener);
            productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // A recycled row may still carry its decoration; checking the count keeps the spacing
            // from being added again on every bind.
            if (productList.getItemDecorationCount() == 0) {
                productList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 4770,
                                new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
                            return;
                        }
                        // Gives each product cell a 12dp gap on its right side, the last cell
                        // included, and no other insets.
                        outRect.set(0, 0, ScreenUtils.dpToPx(12), 0);
                    }
                });
            }
            productList.setAdapter(adapter);
        }

        /**
         * Adds up the stored amounts of all products and skips null and zero; for amounts 2, null,
         * 0 and 1 the total is 3. The stepper listener compares this total with the per-order
         * limit.
         */
        public int sumProductAmount(PlusMarketingInfo info) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4763,
                    new Class[]{PlusMarketingInfo.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int totalOrderNum = 0;
            for (PlusMarketingInfo.PlusProduct product : info.products) {
                Integer productAmount = product.productAmount;
                if (productAmount != null && 0 != productAmount) {
                    totalOrderNum += productAmount;
                }
            }
            return totalOrderNum;
        }

        private static class ProductAdapter extends RecyclerView.Adapter {
            public static ChangeQuickRedirect changeQuickRedirect;

            private final Context context;
            private final PlusMarketingInfo info;

            private final OnItemEventListener listener;

            /**
             * Lets the stepper listener reach sumProductAmount for the group being shown.
             */
            private final ProductGroupHolder groupHolder;

            private ProductAdapter(ProductGroupHolder groupHolder,Context context, PlusMarketingInfo info,OnItemEventListener listener) {
                this.groupHolder = groupHolder;
                this.context = context;
                this.info = info;
                this.listener = listener;
            }

            @Override
            public int getItemCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4766, new Class[0],
                        int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // One cell for each entry in info.products.
                return info.products.size();
            }


            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
                if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4765,
                        new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Wraps the view in a new holder instead of casting the given one, so the child
                // views are looked up again on every bind.
                ProductItemHolder productItemHolder = new ProductItemHolder(holder.itemView);
                productItemHolder.bindProduct(info, info.products.get(position));
                ProductItemHolder.getNumberView(productItemHolder).setUpdateNumber(false);
                // The listener captures the position and holder from this bind and later uses that
                // position to index info.products when it reports an event.
                productItemHolder.numberView.setNumberChangeListener(new ProductNumberListener(this,position,productItemHolder));
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                        false, 4764, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
                if (result.isSupported) {
                    return (RecyclerView.ViewHolder) result.result;
                }
                // Inflated with the parent for layout params but not attached, because
                // RecyclerView attaches the view itself.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_plus_product, parent, false);
                return new ProductItemHolder(itemView);
            }

            private static class ProductNumberListener implements GoodsNumberView.NumberChangeListener{
                public static ChangeQuickRedirect changeQuickRedirect;

                private final ProductAdapter adapter;

                private final int position;
                private final ProductItemHolder  itemHolder;

                public ProductNumberListener(ProductAdapter adapter, int position, ProductItemHolder itemHolder) {
                    this.adapter = adapter;
                    this.position = position;
                    this.itemHolder = itemHolder;
                }

                @Override
                public void onIncrease(int oldNumber, int newNumber) {
                    if (PatchProxy.proxy(new Object[]{new Integer(oldNumber), new Integer(newNumber)}, this, changeQuickRedirect, false, 4768,
                            new Class[]{int.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // The total comes from the amounts stored in info, not from newNumber. With
                    // orderLimitTotal 5, a stored total of 4 reports event 46 with this product,
                    // while a total of 5 shows the per-order limit toast instead.
                    int sum = adapter.groupHolder.sumProductAmount(adapter.info);
                    if(sum<adapter.info.orderLimitTotal){
                        if (adapter.listener != null) {
                            adapter.listener.onItemEvent(46, adapter.info.products.get(position), position, null);
                        }
                    }else{
                        ToastUtils.showSafely("每单最多加购"+adapter.info.orderLimitTotal+"件");
                        // Puts the displayed count back to oldNumber with a step of 1, which
                        // undoes the increase in the view.
                        ProductItemHolder.getNumberView(itemHolder).setNumberAndStep(oldNumber, 1);
                    }
                }

                @Override
                public void onLimitReached(int limitNum) {
                    if (PatchProxy.proxy(new Object[]{new Integer(limitNum)}, this, changeQuickRedirect, false, 4769,
                            new Class[]{int.class}, void.class).isSupported) {
                        return;
                    }
                    // Toast naming the per-product limit that the stepper passes in.
                    ToastUtils.showSafely("该商品最多加购"+limitNum+"个");
                }

                @Override
                public void onDecrease(int oldNumber, int newNumber) {
                    if (PatchProxy.proxy(new Object[]{new Integer(oldNumber), new Integer(newNumber)}, this, changeQuickRedirect, false, 4767,
                            new Class[]{int.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // When the stored total is 0, nothing is reported, so event 47 goes out only
                    // while at least one unit is recorded in info.
                    int sum = adapter.groupHolder.sumProductAmount(adapter.info);
                    if(sum>0){
                        if (adapter.listener != null) {
                            adapter.listener.onItemEvent(47, adapter.info.products.get(position), position, null);
                        }
                    }
                }

                @Override
                public void onMinLimitReached(int minLimit) {
                }
            }
        }

        public static class ProductItemHolder extends RecyclerView.ViewHolder{
            public static ChangeQuickRedirect changeQuickRedirect;

            public RoundImageView productImage;
            public TextView titleView;
            public TextView priceView;
            public TextView originPriceView;
            public GoodsNumberView numberView;

            public ProductItemHolder(@NonNull View itemView) {
                super(itemView);
                productImage = itemView.findViewById(R.id.product_img);
                titleView = itemView.findViewById(R.id.title);
                priceView = itemView.findViewById(R.id.price);
                originPriceView = itemView.findViewById(R.id.origin_price);
                numberView = itemView.findViewById(R.id.number);
            }

            /**
             * Static accessor used by the adapter and the listener; it returns the same object as
             * the public numberView field.
             */
            public static GoodsNumberView getNumberView(ProductItemHolder holder) {
                return holder.numberView;
            }

            public void bindProduct(PlusMarketingInfo info, PlusMarketingInfo.PlusProduct product) {
                if (PatchProxy.proxy(new Object[]{info, product}, this, changeQuickRedirect, false, 4771,
                        new Class[]{PlusMarketingInfo.class, PlusMarketingInfo.PlusProduct.class}, void.class).isSupported) {
                    return;
                }
                // When the cup text is present, it is appended straight to the name with no
                // separator.
                if (TextUtils.isEmpty(product.getCup())) {
                    titleView.setText(product.productName);
                } else {
                    titleView.setText(product.productName + product.getCup());
                }
                // All four corners of the product image get an 8dp radius.
                productImage.setCornerRadii(ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(8));
                ImageLoader.loadImage(new ImageLoadConfig(productImage, product.productLogo));
                PriceUtils.setPrice(priceView, product.productPrice);
                // This compares the two prices with != and not equals, so the strike-through price
                // is shown whenever the two fields differ under that comparison. Otherwise the
                // view is hidden, so a recycled cell does not keep an earlier price.
                if (product.originPrice != product.productPrice) {
                    originPriceView.setVisibility(View.VISIBLE);
                    PriceUtils.setPriceWithStrike(originPriceView, product.originPrice,true);
                } else {
                    originPriceView.setVisibility(View.GONE);
                }
                // The first limit is the smaller of the product's order limit and its marketing
                // stock; for example, an order limit of 3 and a stock of 2 give 2.
                numberView.setLimits(Math.min(product.orderLimit,product.marketingStock),0);
                // A null or non-positive stored amount shows 0, so a recycled cell never keeps a
                // count from another product.
                if (product.productAmount != null && product.productAmount > 0) {
                    numberView.setNumberAndStep(product.productAmount, 1);
                }else{
                    numberView.setNumberAndStep(0, 1);
                }
            }
        }


    }
}
