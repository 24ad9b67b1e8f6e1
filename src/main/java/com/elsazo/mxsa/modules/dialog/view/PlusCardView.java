/*
 * Builds its three child views in code and binds them from a PlusProduct in setupCard, which must
 * run before a tap does anything. The selected state mirrors whether the product's productAmount
 * is above zero, both after binding and after each tap. A tap fetches a PlusProductCallback from
 * the cache service and lets it add, remove or refresh.
 */
package com.elsazo.mxsa.modules.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;
import com.elsazo.mxsa.modules.order.pay.confirm.plus.contact.PlusProductCallback;
import com.elsazo.service.ServiceLocator;

/**
 * One card of the plus product dialog: the product's picture, name and plus price. Tapping the
 * card chooses the product or takes it back, through the dialog that PlusProductDialog leaves in
 * the cache under its CACHE_KEY_PLUS_LISTENER ("on_plus_listener_key").
 */
public class PlusCardView extends LinearLayout {
    /**
     * Null until setupCard runs; a tap before then is ignored.
     */
    private PlusMarketingInfo.PlusProduct product;
    private final ImageView imageView;
    private final TextView nameView;
    private final TextView priceView;

    public PlusCardView(Context context) {
        this(context, null);
    }

    public PlusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        nameView = new TextView(context);
        priceView = new TextView(context);
        addView(imageView);
        addView(nameView);
        addView(priceView);
        setOnClickListener(v -> onCardClick());
    }

    public void setupCard(PlusMarketingInfo.PlusProduct product) {
        this.product = product;
        ImageLoader.loadImage(new ImageLoadConfig(imageView, product.productLogo));
        // The cup text is appended only when getCup is non-null, so the name never ends in "null".
        nameView.setText(product.getCup() == null ? product.productName : product.productName + product.getCup());
        PriceUtils.setPrice(priceView, product.productPrice);
        // A null productAmount counts as not chosen.
        setSelected(product.productAmount != null && product.productAmount > 0);
    }

    /** What this card still lacks before the dialog may confirm; null when nothing is missing. */
    public String getNotChooseTip() {
        return null;
    }

    private void onCardClick() {
        // Looked up on every tap, so a card built before the dialog stored its callback still
        // finds it later.
        PlusProductCallback callback = ServiceLocator.get(CacheService.class).getCache("on_plus_listener_key");
        if (product == null || callback == null) {
            return;
        }
        // A chosen product is removed. Otherwise, if the callback reports that some product is
        // already checked, it only refreshes instead of adding this one; if not, this product is
        // selected.
        if (product.productAmount != null && product.productAmount > 0) {
            callback.onRemoveProduct(product);
        } else if (callback.isProductChecked()) {
            callback.onRefresh();
        } else {
            callback.onSelectProduct(product);
        }
        // Re-read after the callback, so the highlight reflects any change the callback made to
        // productAmount.
        setSelected(product.productAmount != null && product.productAmount > 0);
    }
}
