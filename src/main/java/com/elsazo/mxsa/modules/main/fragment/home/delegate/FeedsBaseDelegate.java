/*
 * Binds recommendation feed items into an item_home_recommend row. It claims items of item type 7
 * and group type 1, fills an image, a title and a good-label from a HomeRecommendItem, and turns a
 * row tap into event 2 through dispatchEvent. Every method first hands its call to PatchProxy with
 * the static changeQuickRedirect, and when a patch reports support, that result replaces the code
 * below.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.view.View;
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
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeRecommendItem;
import com.elsazo.service.ServiceLocator;

/*
 * 推荐  7
 */
public class FeedsBaseDelegate extends AdapterDelegate {

    /**
     * Nothing in this class assigns it, so it defaults to null. Each PatchProxy.proxy call passes
     * it with a fixed method number so a patch can take over that one method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)},this,changeQuickRedirect,false,2371,new Class[]{ItemInfo.class,Integer.TYPE},Boolean.TYPE);
        // With no patch, the row is claimed only for item type 7, the recommend type named in the
        // header comment; no HomeItemTypes constant has that value.
        return result.isSupported ? ((Boolean)result.result).booleanValue() : item.getDataItemType() == 7;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)},this,changeQuickRedirect,false,2370,new Class[]{ItemInfo.class,Integer.TYPE},Boolean.TYPE);
        return result.isSupported ? ((Boolean)result.result).booleanValue() : item.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)},this,changeQuickRedirect,false,2372,new Class[]{BaseViewHolder.class,ItemInfo.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // A new holder is built on every bind, so its three findViewById lookups repeat each time
        // the row is rebound.
        RecommendViewHolder viewHolder = new RecommendViewHolder(holder.itemView);
        viewHolder.bind(((HomeRecommendItem) item));

        // Each bind replaces the previous listener, so a tap reports the item and position from
        // the latest bind.
        holder.itemView.setOnClickListener((v) -> {
            if (PatchProxy.proxy(new Object[]{item, new Integer(position),v},this,changeQuickRedirect,false,2373,new Class[]{ItemInfo.class,Integer.TYPE,View.class},Void.TYPE).isSupported) {
                return;
            }
            // The cast assumes every type-7 item is a HomeRecommendItem; any other class throws
            // ClassCastException. Share items are cached before dispatchEvent runs.
            if (((HomeRecommendItem) item).isShare()){
                ServiceLocator.get(CacheService.class).saveCache("share_cache",item);
            }

            dispatchEvent(2, item, position, null);

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_recommend;
    }

    public static class RecommendViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        public RoundImageView image;
        public TextView title;
        public View goodLabel;
        public RecommendViewHolder(View view) {
            image = view.findViewById(R.id.recommend_image);
            title = view.findViewById(R.id.recommend_title);
            goodLabel = view.findViewById(R.id.good_label);
        }

        public void bind(HomeRecommendItem item){
            if (PatchProxy.proxy(new Object[]{item},this,changeQuickRedirect,false,2374,new Class[]{HomeRecommendItem.class},Void.TYPE).isSupported) {
                return;
            }
            image.applyGrayFilter();
            image.setCornerRadii(ScreenUtils.dpToPx(12),ScreenUtils.dpToPx(12),0.0F,0.0F);
            // The height keeps a 135:351 ratio to the screen width minus 24dp. For a 1080 px
            // screen at 3x density, 1080 - 72 = 1008 px, and 1008 * 135 / 351 gives a height of
            // about 388 px.
            ScreenUtils.setHeight(image, (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24)) * 135/351);
             ImageLoader.loadImage(new ImageLoadConfig(image, item.getAdImg()));
            title.setText(StringUtils.nullToEmpty(item.getAdTitle()));
            // GONE rather than INVISIBLE, so a non-good item leaves no empty space for the label.
            goodLabel.setVisibility(item.isGood() ? View.VISIBLE : View.GONE);
        }

    }

}
