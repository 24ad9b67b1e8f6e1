/*
 * Binds the home list's top banner row: a looping image pager with a dot indicator, a message
 * icon, a QR-scan icon and a city and nearest-shop label. onBindViewHolder casts the item to
 * HomeBannerItem and wraps the row view in a fresh BannerViewHolder. It sizes the pager from the
 * screen width, then hands the banners and the near-shop info to the holder. Banner taps are
 * forwarded through dispatchEvent with event code 1, the message icon opens the /app/message
 * route, and the QR icon starts a scan whose non-empty result goes back to QrcodeService.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.common.banner.RoundedBannerAdapter;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeBannerItem;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.qrcode.QrcodeService;
import com.elsazo.service.ServiceLocator;

import java.util.List;

public class HomeBannerDelegate extends AdapterDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.item_banner_home;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Claims only items whose data item type is 2; isForPosition below also requires group
        // type 1.
        return data.getDataItemType() == 2;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo data, int position) {
        HomeBannerItem bannerItem = (HomeBannerItem) data;
        // A new holder is built on every bind, so view lookups and listeners are redone each time
        // rather than cached on the BaseViewHolder.
        BannerViewHolder bannerViewHolder = new BannerViewHolder(viewHolder.itemView);
        ScreenUtils.setWidthByRatio(bannerViewHolder.viewPager, ScreenUtils.getScreenWidth(), 0.84533334F);
        bannerViewHolder.setBanners(bannerItem.getBanners());
        // bannerAdapter stays null when the item carries no banner list, because setBanners
        // returns early; this check avoids a null dereference in that case.
        if (bannerViewHolder.bannerAdapter != null) {
            bannerViewHolder.bannerAdapter.setClickListener((banner, pos) -> dispatchEvent(1, banner, pos, null));
        }
        bannerViewHolder.messageIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ARouter.getInstance().build("/app/message").navigation(v.getContext());
            }
        });
        bannerViewHolder.qrcodeIcon.setOnClickListener(v -> {
            ServiceLocator.getService(QrcodeService.class).launchScanQrcode(result -> {
                // TextUtils.isEmpty treats both null and "" as empty, so a cancelled or blank scan
                // result is dropped.
                if (!TextUtils.isEmpty(result)) {
                    ServiceLocator.getService(QrcodeService.class).dealQrcodeResult(result);
                }
            });
        });
        bannerViewHolder.setLocation(bannerItem.getNearShop());
    }

    public static class BannerViewHolder {
        public PagerDotView dotView;
        public ViewPager viewPager;
        public View messageIcon;
        public View qrcodeIcon;
        public TextView cityText;
        public TextView nearShopText;

        public BannerViewHolder(View itemView) {
            dotView = itemView.findViewById(R.id.banner_dotview);
            viewPager = itemView.findViewById(R.id.banner_viewpager);
            messageIcon = itemView.findViewById(R.id.home_message_icon);
            qrcodeIcon = itemView.findViewById(R.id.home_qrcode_icon);
            cityText = itemView.findViewById(R.id.city);
            nearShopText = itemView.findViewById(R.id.shop_near);
        }

        /**
         * Assigned only by setBanners; it stays null until a non-null banner list has been bound.
         */
        public BannerAdapter bannerAdapter;

        public void setBanners(List<Banner> banners) {
            if (banners == null) {
                return;
            }
            // A new adapter is created on every call, so each bind replaces the pager's previous
            // adapter and its listeners.
            bannerAdapter = new RoundedBannerAdapter(viewPager, dotView, banners);
            bannerAdapter.setLoop(true);
            // Keeps the dot indicator in step with the page the pager settles on.
            bannerAdapter.setPageSelectedListener(position -> dotView.setSelectPosition(position));
            viewPager.setAdapter(bannerAdapter);
            // The dot count matches the banner list size and the first dot is marked selected; for
            // example, three banners give three dots with index 0 highlighted.
            dotView.setDotCount(banners.size());
            dotView.setSelectPosition(0);
        }

        public void setLocation(ShopInfo shopInfo) {
            // Without shop info, both labels are left as they were.
            if (shopInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(shopInfo.getCity())) {
                // Builds the city, a colon, then the store name; for example, city Paris and store
                // Central give "Paris:Central".
                cityText.setText(String.format("%s:", shopInfo.getCity()) + StringUtils.nullToEmpty(shopInfo.getStoreName()));
            } else {
                cityText.setText("");
            }
            // The near-shop label is shown whenever shop info exists, even when the city text was
            // cleared.
            nearShopText.setVisibility(View.VISIBLE);
        }
    }
}
