/*
 * Shows one shop with its name, its distance from the current location, its address and an
 * optional logo, plus switch and pay buttons. The shop comes from the constructor. bindViews finds
 * the views, setupListeners wires the buttons, and configureDialog fills the views from the shop
 * and from LocationService. Each button closes the dialog and then notifies a listener: switch
 * uses cancelListener and pay uses confirmListener.
 */
package com.elsazo.mxsa.modules.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.service.ServiceLocator;

public class SwitchShopDialog extends BaseActionDialog {

    public TextView shopNameView, distanceView, shopLocationView, switchButton, payButton;
    public ShopInfo shop;
    public RoundImageView shopLogo;
    public RelativeLayout shopInfoBg;

    public SwitchShopDialog() {
    }

    /**
     * A null argument leaves the field unset, yet configureDialog reads shop without a check, so a
     * shop has to be supplied.
     */
    public SwitchShopDialog(ShopInfo shop) {
        if (shop != null) {
            this.shop = shop;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_switch_shop;
    }


    @Override
    public void setupListeners() {
        super.setupListeners();

        switchButton.setOnClickListener(view -> {
            // The switch button reports through cancelListener, after the parent's dismiss has
            // run.
            super.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        payButton.setOnClickListener(view -> {
            // The pay button reports through confirmListener, also after dismissal.
            super.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }


    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        shopNameView = view.findViewById(R.id.shop_name);
        shopInfoBg = view.findViewById(R.id.bg_shop_info);
        distanceView = view.findViewById(R.id.shop_distance);
        shopLocationView = view.findViewById(R.id.shop_location);
        shopLogo = view.findViewById(R.id.shop_logo);
        switchButton = view.findViewById(R.id.switch_btn);
        payButton = view.findViewById(R.id.pay_btn);

    }

    @Override
    public void configureDialog() {
        // This dialog can be closed by a back press or an outside tap, which calls neither
        // listener.
        setCancelable(true);

        // The location is read when the dialog is configured. The distance line is the resource
        // prefix followed by the formatted distance from that point.
        Location location = ServiceLocator.getService(LocationService.class).getLocation();
        shopNameView.setText(shop.getStoreName());
        distanceView.setText(StringUtils.getStringFromResource(R.string.line_distance) + DistanceUtils.formatDistance(DistanceUtils.distanceText(shop, location.getLatitude(), location.getLongitude())));
        // The region name and address are joined with no separator between them.
        shopLocationView.setText(shop.getRegionName() + shop.getAddress());
        // Without a logo URL, the logo keeps its layout visibility and the info block keeps its
        // default background.
        if (!TextUtils.isEmpty(shop.getShopLogo())) {
            // Two corners get a 12dp radius and two get none, and the next lines show the view and
            // swap the info background.
            shopLogo.setCornerRadii(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(0));
            shopLogo.setVisibility(View.VISIBLE);
            // The logo is loaded with the square option off and the oval option on.
            ImageLoader.loadImage(new ImageLoadConfig(shopLogo, shop.getShopLogo())
                    .toBuilder().withSquare(false).withOval(true).build());
            shopInfoBg.setBackgroundResource(R.drawable.bg_corner_solid_fff8f8_bottom_12dp);
        }
    }

}
