/*
 * Binds shop rows in a multi-type adapter list: items with group type 4 and item type 2 are cast
 * to ShopNearItem and drawn by ShopItemHolder, which fills background, name, hours, distance and
 * address, status badge and ordering tip. Row taps become adapter event 34 unless the item cannot
 * deliver. The favourite icon calls ShopService to add or cancel a favourite, and the callbacks
 * update the shop's hasCollectShop flag and the icon's selected state. Navigation and phone
 * buttons are wired inside bindData.
 */
package com.elsazo.mxsa.modules.shop.near.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.dialog.PhoneListDialog;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;
import com.elsazo.mxsa.modules.shop.Shop;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusHelper;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.service.ServiceLocator;

public class NearShopItemDelegate extends AdapterDelegate {


    @Override
    public boolean isForPosition(ItemInfo info, int position) {
        // Group type 4 is shared with ShopTitleDelegate; item type 2 in isForViewType is what
        // separates these rows from the title rows of type 1.
        return info.getDataGroupType() == 4;
    }

    @Override
    public boolean isForViewType(ItemInfo info, int position) {
        return info.getDataItemType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_shop;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, ItemInfo itemInfo, int position) {
        // Assumes every item passing both checks is a ShopNearItem; any other ItemInfo with these
        // types throws ClassCastException here.
        ShopNearItem item = (ShopNearItem) itemInfo;

        // A fresh holder is built on every bind, so all findViewById lookups repeat each time and
        // nothing is stored on the view.
        ShopItemHolder holder = new ShopItemHolder(baseViewHolder.itemView);
        holder.bindData(item);
        // The click listener is cleared for undeliverable items so a view bound earlier to a
        // deliverable item does not keep forwarding taps.
        if (!item.isCanNotDeliver()) {
            baseViewHolder.itemView.setOnClickListener(v -> dispatchEvent(34, itemInfo, position, null));
        } else {
            baseViewHolder.itemView.setOnClickListener(null);
        }

        holder.favouriteView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The icon's selected state, not the model flag, picks the branch, so it must
                // match the model; bindData sets it from hasFavorite().
                if (holder.favouriteView.isSelected()) {
                    // Only the cancel callback dispatches an event (62), before clearing
                    // hasCollectShop and deselecting the icon; getMxbcShop() is cast to Shop to
                    // write the flag.
                    ServiceLocator.getService(ShopService.class).cancelFavoriteShop(item.getMxbcShop().getShopId(),
                            () -> {
                                dispatchEvent(62, itemInfo, position, null);
                                ((Shop) item.getMxbcShop()).hasCollectShop = false;
                                holder.favouriteView.setSelected(false);
                                ToastUtils.showSafely("已取消收藏");
                            });
                } else {
                    // The set callback updates the flag and icon and shows a toast but dispatches
                    // no event to the adapter's listeners.
                    ServiceLocator.getService(ShopService.class).setFavoriteShop(item.getMxbcShop().getShopId(),
                            () -> {
                                ((Shop) item.getMxbcShop()).hasCollectShop = true;
                                holder.favouriteView.setSelected(true);
                                ToastUtils.showSafely("收藏成功");
                            });
                }
            }
        });
    }

    public static class ShopItemHolder {

        public ConstraintLayout nearLayout;

        public TextView shopName;
        public TextView shopLocation;
        public TextView shopStatus;
        public TextView shopTip;
        public TextView shopType;
        public TextView shopTime;

        public ImageView navigateButton;
        public ImageView contactButton;
        public ImageView favouriteView;
        public RoundImageView bgImage;

        /**
         * Every id must exist in item_list_shop; a missing one leaves its field null and bindData
         * then throws NullPointerException.
         */
        public ShopItemHolder(View itemView) {
            nearLayout = itemView.findViewById(R.id.shop_near_layout);
            shopName = itemView.findViewById(R.id.shop_name);
            shopLocation = itemView.findViewById(R.id.shop_location);
            shopStatus = itemView.findViewById(R.id.shop_status);
            shopTip = itemView.findViewById(R.id.shop_tip);
            shopType = itemView.findViewById(R.id.shop_type);
            shopTime = itemView.findViewById(R.id.shop_time);

            navigateButton = itemView.findViewById(R.id.shop_navigate);
            contactButton = itemView.findViewById(R.id.shop_contact);
            favouriteView = itemView.findViewById(R.id.favourite);
            bgImage = itemView.findViewById(R.id.shop_bg);
        }

        /**
         * Fills the row in a fixed order: background, name, hours, location line, dine-in status,
         * takeout override, buttons, favourite and deliverability. Later steps overwrite colors,
         * texts and visibility set earlier, so moving a step changes what is shown.
         */
        public void bindData(ShopNearItem item) {
            // A null item returns before any view changes, so the row keeps whatever an earlier
            // bind left, listeners included.
            if (item == null) {
                return;
            }
            bgImage.setTopCrop(true);
            bgImage.setRadius(ScreenUtils.dpToPx(12));
            // The background is hidden for a null or empty URL; otherwise visibility is set back
            // to visible, since an earlier bind may have hidden it.
            if (item.getMxbcShop().getShopListBgImage() == null || TextUtils.isEmpty(item.getMxbcShop().getShopListBgImage())) {
                bgImage.setVisibility(View.GONE);
            } else {
                bgImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(new ImageLoadConfig(bgImage, item.getMxbcShop().getShopListBgImage()));
            }

            shopName.setMaxWidth(ScreenUtils.dpToPx(200));
            shopLocation.setMaxWidth(ScreenUtils.dpToPx(200));

            shopName.setText(StringUtils.nullToEmpty(item.getMxbcShop().getStoreName()));
            // 在分隔符后插入零宽空格，便于换行
            String shopTimeString = "营业时间:" + StringUtils.defaultIfEmpty(item.getMxbcShop().getBusinessHoursDay(), "今日休息");
            // replaceAll takes a regex, in which colon, comma and hyphen are literal. Example:
            // hours 10:00-22:00 give 营业时间:10:00-22:00 with a zero-width space after each of its
            // three colons and its hyphen; empty hours fall back to 今日休息.
            shopTimeString = shopTimeString.replaceAll(":", ":" + "\u200b");
            shopTimeString = shopTimeString.replaceAll(",", "," + "\u200b");
            shopTimeString = shopTimeString.replaceAll("-", "-" + "\u200b");
            shopTime.setText(shopTimeString);

            // Location line joins the line_distance resource text, the formatted distance, a bar
            // separator, the region (null becomes empty) and the address.
            shopLocation.setText(StringUtils.nullToEmpty(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.line_distance) + DistanceUtils.formatDistance(item.getMxbcShop().getDistance()) + " | "
                    + StringUtils.nullToEmpty(item.getMxbcShop().getRegionName()) + item.getMxbcShop().getAddress()));

            // Status 1 uses dark text and the open badge, showing shopType only when takeoutStatus
            // is 1; statuses 2, 3 and 4 grey the row, use the closed badge with their own texts
            // and hide shopType. Any other value matches no case and keeps the colors and badge
            // from an earlier bind.
            switch (ShopStatusHelper.getStatus(item.getMxbcShop())) {
                case 1:
                    shopName.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                    shopTime.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                    shopLocation.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                    shopStatus.setBackgroundResource(R.drawable.bg_shop_status_open);
                    shopStatus.setText("营业中");
                    shopStatus.setTextColor(ColorUtils.getColor2(R.color.white));

                    if (item.getMxbcShop().getTakeoutStatus() == 1) {
                        shopType.setVisibility(View.VISIBLE);
                    } else {
                        shopType.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    shopName.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopTime.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopLocation.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopStatus.setBackgroundResource(R.drawable.bg_shop_status_closed);
                    shopStatus.setText("暂未开通线上点单");
                    shopStatus.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopType.setVisibility(View.GONE);
                    break;
                case 3:
                    shopName.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopTime.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopLocation.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopStatus.setBackgroundResource(R.drawable.bg_shop_status_closed);
                    shopStatus.setText("暂停线上接单");
                    shopStatus.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopType.setVisibility(View.GONE);
                    break;
                case 2:
                    shopName.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopTime.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopLocation.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopStatus.setBackgroundResource(R.drawable.bg_shop_status_closed);
                    shopStatus.setText("门店休息");
                    shopStatus.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                    shopType.setVisibility(View.GONE);
                    break;
            }

            // For takeout items the hours line is rebuilt from the takeout hours with the same
            // zero-width breaks, replacing the dine-in text set above.
            if (item.isTakeout()) {
                String shopTimeDelivery = "外送营业时间:" + StringUtils.defaultIfEmpty(item.getMxbcShop().getTakeoutBusinessHoursDay(), "今日休息");
                shopTimeDelivery = shopTimeDelivery.replaceAll(":", ":" + "\u200b");
                shopTimeDelivery = shopTimeDelivery.replaceAll(",", "," + "\u200b");
                shopTimeDelivery = shopTimeDelivery.replaceAll("-", "-" + "\u200b");
                shopTime.setText(shopTimeDelivery);

                // Only takeout status 7 changes the row here, greying it with its own badge text;
                // any other value keeps what the dine-in switch set.
                switch (ShopStatusHelper.getTakeoutStatus(item.getMxbcShop())) {
                    case 7:
                        shopName.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                        shopTime.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                        shopLocation.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                        shopStatus.setBackgroundResource(R.drawable.bg_shop_status_closed);
                        shopStatus.setText("未到外送营业时间");
                        shopStatus.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                        shopType.setVisibility(View.GONE);
                        break;
                }
            }
            // Listeners are reassigned on each bind so they capture the current item; navigation
            // wraps the shop in a LocationItem and opens it with the tapped view's context.
            navigateButton.setOnClickListener(v -> {
                LocationItem locationItem = new LocationItem();
                locationItem.setLocation(item.getMxbcShop());
                ServiceLocator.getService(LocationService.class).openNavigation(v.getContext(), locationItem);
            });
            contactButton.setOnClickListener(v -> {
                // The dialog needs a FragmentManager, so it shows only when the top activity is an
                // AppCompatActivity and the shop has at least one phone number; otherwise the tap
                // does nothing.
                Activity activity = ActivityStack.instance.getTopActivity();
                if (activity instanceof AppCompatActivity) {
                    if (item.getMxbcShop().getPhone().size() > 0) {
                        PhoneListDialog dialog = new PhoneListDialog(item.getMxbcShop().getPhone());
                        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), PhoneListDialog.class.getName());
                    }
                }
            });
            // The favourite listener reads this selected state later to choose between cancel and
            // set.
            favouriteView.setSelected(item.getMxbcShop().hasFavorite());

            // Runs after the status switches, so undeliverable rows end up grey whatever their
            // status, and shopType is shown again when takeoutStatus is 1 even if a branch above
            // hid it.
            if (item.isCanNotDeliver()) {
                shopName.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                shopTime.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                shopLocation.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                shopTip.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                shopTip.setText("超出配送范围");

                if (item.getMxbcShop().getTakeoutStatus() == 1) {
                    shopType.setVisibility(View.VISIBLE);
                } else {
                    shopType.setVisibility(View.GONE);
                }
            } else {
                // Resets tip text and color, undoing the grey an undeliverable item may have left
                // on this view.
                shopTip.setText("去下单");
                shopTip.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            }
        }
    }
}
