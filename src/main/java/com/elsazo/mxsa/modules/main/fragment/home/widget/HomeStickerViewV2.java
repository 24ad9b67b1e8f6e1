/*
 * Renders a home-page sticker that shows the current shop's city, its name and a nearby-shop view,
 * plus a message icon. The constructor inflates the layout and caches the child views. Each
 * setShop overload then fills the texts and installs the click listeners again. A city tap opens
 * the city-picker route when fine-location permission is missing and otherwise fires the
 * nearby-shop view's own click. A name tap always fires it, so the owner that sets a listener
 * through getNearShopView handles shop selection. The message icon routes to the message page.
 */
package com.elsazo.mxsa.modules.main.fragment.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.utils.ViewUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeShopItem;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class HomeStickerViewV2 extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the shop section; every setShop call makes it visible, and getStickerShop exposes
     * it.
     */
    private View stickerShop;
    private TextView cityView;
    /**
     * No click listener is set on it here. The owner attaches one through getNearShopView, and the
     * city and name taps trigger it through performClick.
     */
    private TextView nearShop;
    private TextView nameView;
    private ImageView messageView;
    private ShopInfo shop;

    public HomeStickerViewV2(@NonNull Context context) {
        this(context, null);
    }

    public HomeStickerViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStickerViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A no-op listener makes the sticker clickable, so taps on its empty areas are consumed
        // here and not passed on to the parent.
        setOnClickListener(HomeStickerViewV2::onStickerClick);
        // Inflates into this FrameLayout; the findViewById calls below depend on it.
        inflate(context, R.layout.view_home_sticker_v2, this);
        stickerShop = findViewById(R.id.sticker_shop);
        cityView = findViewById(R.id.city);
        nameView = findViewById(R.id.shop_name);
        nearShop = findViewById(R.id.shop_near);
        messageView = findViewById(R.id.message);
    }

    /**
     * Same display and listener logic as setShop(ShopInfo), but the city and store name shown are
     * read from the item's getMxbcShop().
     */
    @Deprecated
    public void setShop(HomeShopItem item) {
        ViewUtils.setVisibility(stickerShop, View.VISIBLE);
        // A null item or null shop leaves the texts unchanged, but the section is still made
        // visible and the listeners below are still set.
        if (item != null && item.getMxbcShop() != null) {
            if (!TextUtils.isEmpty(item.getCity())) {
                cityView.setText(String.format("%s:", item.getMxbcShop().getCity()));
                nearShop.setVisibility(View.VISIBLE);
                nameView.setText(StringUtils.nullToEmpty(item.getMxbcShop().getStoreName()));
            } else {
                cityView.setText("定位失败：手动定位");
                nearShop.setVisibility(View.GONE);
                nameView.setText("");
            }
        }
        // The listeners are created again on every call and replace the previous ones;
        // onValidClick is the hook that DebounceClickListener calls.
        cityView.setOnClickListener(new DebounceClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValidClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1730, new Class[]{View.class}, Void.TYPE).isSupported) return;
                // Without fine-location permission the user picks a city by hand. With it, the tap
                // is treated as a shop-selection tap.
                if (!PermissionHelper.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
                    ARouter.getInstance()
                            .build("/app/location/city")
                            .navigation(getContext());
                } else {
                    // performClick runs whatever listener the owner has set on nearShop.
                    nearShop.performClick();
                }
            }
        });
        nameView.setOnClickListener(new DebounceClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValidClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1731, new Class[]{View.class}, Void.TYPE).isSupported) return;
                nearShop.performClick();
            }
        });
        messageView.setOnClickListener(HomeStickerViewV2::onMessageIconClick);
    }

    private static void onMessageIconClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 1729, new Class[]{View.class}, Void.TYPE).isSupported) return;
        ARouter.getInstance()
                .build("/app/message")
                .navigation(v.getContext());
    }

    /**
     * Fills the sticker from a ShopInfo. It can be called repeatedly, and each call overwrites the
     * texts and click listeners.
     */
    public void setShop(ShopInfo shop) {
        if (PatchProxy.proxy(new Object[]{shop}, this, changeQuickRedirect, false, 1727, new Class[]{ShopInfo.class}, Void.TYPE).isSupported) return;
        ViewUtils.setVisibility(stickerShop, View.VISIBLE);
        if (shop != null) {
            // Example: a city "X" shows "X:", makes the nearby view visible and shows the store
            // name, with a null name shown as empty.
            if (!TextUtils.isEmpty(shop.getCity())) {
                cityView.setText(String.format("%s:", shop.getCity()));
                nearShop.setVisibility(View.VISIBLE);
                nameView.setText(StringUtils.nullToEmpty(shop.getStoreName()));
            } else {
                cityView.setText("定位失败：手动定位");
                nearShop.setVisibility(View.GONE);
                nameView.setText("");
            }
        }
        cityView.setOnClickListener(new DebounceClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValidClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1732, new Class[]{View.class}, Void.TYPE).isSupported) return;
                if (!PermissionHelper.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
                    ARouter.getInstance()
                            .build("/app/location/city")
                            .navigation(getContext());
                } else {
                    nearShop.performClick();
                }
            }
        });
        nameView.setOnClickListener(new DebounceClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValidClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1733, new Class[]{View.class}, Void.TYPE).isSupported) return;
                nearShop.performClick();
            }
        });
        // onMessageClick and onMessageIconClick both open the message route using the tapped
        // view's context.
        messageView.setOnClickListener(HomeStickerViewV2::onMessageClick);
    }

    private static void onMessageClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 1728, new Class[]{View.class}, Void.TYPE).isSupported) return;
        ARouter.getInstance()
                .build("/app/message")
                .navigation(v.getContext());
    }

    /**
     * Empty handler whose only job is to make the sticker clickable in the constructor.
     */
    private static void onStickerClick(View v) {
    }

    /**
     * Returns the section root that setShop makes visible.
     */
    public View getStickerShop() {
        return stickerShop;
    }

    /**
     * The owner attaches its shop-selection listener here; city and name taps reach that listener
     * through performClick.
     */
    public View getNearShopView() {
        return nearShop;
    }
}
