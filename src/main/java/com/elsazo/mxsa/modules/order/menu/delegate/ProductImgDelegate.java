/*
 * Shows a product's image carousel with share and close buttons, for a list row matched by group
 * type 2 and item type 86. Each bind builds a ProductImgHolder, which offsets the close bar for
 * the status bar and turns the item's image strings into Banner entries. It then installs a
 * looping BannerAdapter on the pager, with a dot indicator kept in step by a page-selected
 * listener. Share and close taps are forwarded as adapter events 56 and 57 with no extra params.
 * The share button is hidden for exchange-only products.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.common.banner.AdInfo;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.member.detail.widget.TouchCallbackViewPager;
import com.elsazo.mxsa.modules.order.menu.model.ProductImgItem;

import java.util.ArrayList;
import java.util.List;

public class ProductImgDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4212, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the group type is matched here; isForViewType adds the item type 86 check.
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4213, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataItemType() == 86;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_img;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4214, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ProductImgHolder productImgHolder = new ProductImgHolder(holder.itemView);
        // The cast expects item type 86 to be a ProductImgItem.
        productImgHolder.bindItem((ProductImgItem) itemInfo);
        // The click lambdas capture itemInfo and position, which is why those values, together
        // with the clicked view, are passed to the redirect hook.
        productImgHolder.shareButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, Integer.valueOf(position), v}, this, changeQuickRedirect, false, 4216, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The share tap sends no params map; receivers get null.
            dispatchEvent(56, itemInfo, position, null);
        });
        productImgHolder.closeButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, Integer.valueOf(position), v}, this, changeQuickRedirect, false, 4215, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dispatchEvent(57, itemInfo, position, null);
        });
    }

    public static class ProductImgHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RelativeLayout closeLayout;
        public TouchCallbackViewPager imgPager;
        public PagerDotView dotView;
        public ImageView shareButton;
        public ImageView closeButton;
        public BannerAdapter banner;

        public ProductImgHolder(View view) {
            closeLayout = view.findViewById(R.id.close_layout);
            imgPager = view.findViewById(R.id.img_pager);
            dotView = view.findViewById(R.id.dot_view);
            shareButton = view.findViewById(R.id.share);
            closeButton = view.findViewById(R.id.close);

            // This runs whenever a holder is built, which happens on every bind.
            StatusBarUtils.adjustForStatusBar(closeLayout, 0);
        }

        public void bindItem(final ProductImgItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4217, new Class[]{ProductImgItem.class}, Void.TYPE).isSupported) {
                return;
            }
            if (item == null) return;

            // Each bind creates a new BannerAdapter over freshly built Banner entries. The last
            // constructor argument is false, and looping and an interval of 2000 are then set on
            // it.
            banner = new BannerAdapter(imgPager, dotView, toBanners(item.productImgs), false);
            banner.setLoop(true);
            banner.setInterval(2000);

            banner.setPageSelectedListener(i -> {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4219, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The dot highlight follows the index that the adapter reports as selected.
                dotView.setSelectPosition(i);
            });

            imgPager.setAdapter(banner);
            // There is one dot per image, and the highlight starts on the first dot to match the
            // pager's initial page.
            dotView.setDotCount(item.productImgs.size());
            dotView.setSelectPosition(0);

            // Only the hide case is handled here; for other items the button keeps whatever
            // visibility it already had.
            if (item.isOnlyExchange) {
                shareButton.setVisibility(View.GONE);
            }
        }

        /**
         * Builds one Banner per string, in list order, setting only its ad image. An empty list
         * gives an empty result, which leaves the pager with no pages.
         */
        public List<Banner> toBanners(List<String> imgList) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{imgList}, this, changeQuickRedirect, false, 4218, new Class[]{List.class}, List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            List<Banner> bannerList = new ArrayList<>();
            for (String img : imgList) {
                // The variable is declared as AdInfo but the object is created as a Banner, so the
                // cast back to Banner always succeeds.
                AdInfo banner = new Banner();
                banner.setAdImg(img);
                bannerList.add((Banner) banner);
            }

            return bannerList;
        }
    }
}
