/*
 * Renders news-card push messages and handles taps on them. Items with group type 5 and item type
 * 4 come here. onBindViewHolder parses the message JSON into a NewsMessage, has NewsItemHolder
 * size and load the card image, set the title and toggle the good-news label, then installs a
 * click listener. A tap on a shared item first saves the parsed message in the cache service under
 * share_cache, and every tap dispatches event 4 for the item and its position.
 */
package com.elsazo.mxsa.modules.message.delegate;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.message.model.MessageItem;
import com.elsazo.mxsa.modules.push.model.NewsMessage;
import com.elsazo.service.ServiceLocator;

public class NewsMessageDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3080, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only item type 4 uses the news card layout; the link, order and unknown types are
        // matched by their own delegates.
        return itemInfo.getDataItemType() == 4;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3079, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataGroupType() == 5;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 3081, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        final MessageItem item = (MessageItem) itemInfo;
        // Parsed once per bind; this same instance is captured by the click lambda and is what
        // gets cached on a shared tap.
        final NewsMessage message = JSON.parseObject(item.getMxMessage().getData(), NewsMessage.class);

        final NewsItemHolder itemHolder = new NewsItemHolder(holder.itemView);
        itemHolder.bindData(item, message);

        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{item, message, itemInfo, new Integer(position), view}, this, changeQuickRedirect, false, 3082, new Class[]{MessageItem.class, NewsMessage.class, ItemInfo.class, int.class, View.class}, void.class).isSupported) {
                return;
            }
            // The cache write is issued before dispatchEvent, so the message is stored before
            // event 4 goes out; non-shared items dispatch without touching the cache.
            if (item.isShare()) {
                ServiceLocator.getService(CacheService.class).saveCache("share_cache", message);
            }
            // Unlike the link delegate, the event code is fixed at 4 and is sent even when the
            // message could not be parsed; no read state is changed here.
            dispatchEvent(4, itemInfo, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_news;
    }

    /**
     * Holder for the card row: image, title and good-news label, all filled in bindData.
     */
    public static class NewsItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RoundImageView imageView;
        public TextView titleView;
        public View goodLabel;

        public NewsItemHolder(View itemView) {
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            goodLabel = itemView.findViewById(R.id.good_label);
        }

        public void bindData(MessageItem item, NewsMessage message) {
            if (PatchProxy.proxy(new Object[]{item, message}, this, changeQuickRedirect, false, 3083, new Class[]{MessageItem.class, NewsMessage.class}, void.class).isSupported) {
                return;
            }
            if (item == null || item.getMxMessage() == null || message == null) {
                return;
            }
            // The image keeps a 351:135 width-to-height ratio across the screen width minus 20dp.
            // For example, on a 1080px screen where dpToPx(20) is 60, (1080 - 60) * 135 / 351 =
            // 137700 / 351 = 392px after integer division. Multiplying before dividing limits
            // truncation to a single step.
            ScreenUtils.setHeight(imageView, (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20)) * 135 / 351);
            // Only the first two corner radii are 5dp; the last two are zero.
            imageView.setCornerRadii(ScreenUtils.dpToPx(5), ScreenUtils.dpToPx(5), 0.0F, 0.0F);
            // The card picture is the placeholder while the image loads; an absent URL loads nothing.
            ImageLoader.loadImage(new ImageLoadConfig.Builder(imageView, message.getImg())
                    .withCenterCrop(true).withCornerRadius(R.drawable.img_card_default).build());
            titleView.setText(StringUtils.nullToEmpty(message.getTitle()));
            // GONE rather than INVISIBLE means the label takes no space in the layout when the
            // message is not good news.
            goodLabel.setVisibility(message.isGoodNews() ? View.VISIBLE : View.GONE);

        }
    }
}
