/*
 * Shows one product as a coupon card: either a loaded image, or a text panel with price, name and
 * description for a gift pack that has no image. The constructor inflates the card layout and
 * caches its child views. setupCouponCard then picks one of the two panels by toggling visibility.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.model.MxbcProduct;

public class CouponCardView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView couponRemark;
    public TextView couponName;
    public TextView couponPrice;
    public ImageView couponImage;
    public RelativeLayout couponLayout;

    public CouponCardView(@NonNull Context context) {
        this(context, null);
    }

    public CouponCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // lookups below must come after it or they would find nothing.
        inflate(context, R.layout.view_coupon_card, this);
        couponLayout = findViewById(R.id.coupon_layout);
        couponImage = findViewById(R.id.coupon_img);
        couponPrice = findViewById(R.id.coupon_price);
        couponName = findViewById(R.id.coupon_name);
        couponRemark = findViewById(R.id.coupon_remark);
    }

    public void setupCouponCard(MxbcProduct mxbcProduct) {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // the binding below runs.
        if (PatchProxy.proxy(new Object[]{mxbcProduct}, this, changeQuickRedirect, false, 5301,
                new Class[]{MxbcProduct.class}, void.class).isSupported) {
            return;
        }
        // A null or empty image URL picks the text panel; if there is also no gift pack, neither
        // branch runs and both views keep whatever visibility and content they had before. A null
        // product throws here.
        if (TextUtils.isEmpty(mxbcProduct.productImg)) {
            // Without an image, gift packs are shown as a text card
            if (null != mxbcProduct.giftPack) {
                couponLayout.setVisibility(VISIBLE);
                couponImage.setVisibility(GONE);
                // The price is divided by 100 as a float before formatting, e.g. 1250 becomes
                // 12.5, and the formatted string then goes through removeTrailingZeros.
                couponPrice.setText(PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), mxbcProduct.productPrice / 100f)));
                couponName.setText(mxbcProduct.productName);
                couponRemark.setText(mxbcProduct.productDesc);
            }
        } else {
            couponLayout.setVisibility(GONE);
            couponImage.setVisibility(VISIBLE);
            ImageLoader.loadImage(new ImageLoadConfig(couponImage, mxbcProduct.productImg));
        }
    }
}
