/*
 * Renders a feed row for an order-collecting activity and turns taps on the row into adapter
 * events. The adapter claims items through isForViewType (item type 14) and isForPosition (group
 * type 1). onBindViewHolder then casts the item to HomeOrderCollectItem, wraps the row view in a
 * fresh HomeOrderCollectViewHolder, installs two click listeners and calls bindData. bindData
 * fills the row from the item's CollectOrderInfoBean: icon, title, dates, and either a single
 * progress bar or a multi-step point view. It then restyles the action button by the bean's
 * interactive status. The two checks, onBindViewHolder, bindData and both listeners first hand the
 * call to Robust's PatchProxy and return early when it reports the call as supported.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ObjectUtils;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderCollectItem;
import com.elsazo.mxsa.modules.order.menu.widget.MultiStepPointView;

/**
 * Adapter delegate whose layout is item_mine_order_collect; the same row serves both the home and
 * the mine parent, which differ only in card background.
 */
public class HomeOrderCollectDelegate extends AdapterDelegate {

    /**
     * Values compared against CollectOrderInfoBean.getInteractiveStatus(); only 1 to 5 and 9 have
     * a case in bindData's switch, so 6, 7, 8 and any other value reach the default branch and
     * leave the button and date text untouched.
     */
    public static final int STATUS_NOT_STARTED = 1;
    public static final int STATUS_TO_CLAIM = 2;
    /**
     * Patch hook read by PatchProxy.proxy in every guarded method; while it holds no patch the
     * guarded methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STATUS_COLLECTING = 3;
    public static final int STATUS_EXPIRED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_REWARD_RECEIVED = 6;
    public static final int STATUS_CANCELLED = 7;
    public static final int STATUS_OFFLINE = 8;
    public static final int STATUS_ENDED = 9;

    /**
     * Claims rows whose item type is 14, the value HomeOrderCollectItem.getDataItemType() returns;
     * a HomeBannerItem (type 2) therefore returns false here.
     */
    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2365,
                new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataItemType() == 14;
    }

    /**
     * Accepts any item in data group 1; every item model in this package reports group 1, so the
     * item-type check above is what singles out this delegate.
     */
    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2364,
                new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataGroupType() == 1;
    }

    /**
     * Rebinds listeners and content on every bind; setOnClickListener replaces the previous
     * listener, so a recycled row never keeps the item or position it was last bound to.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo itemInfo, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2366,
                new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast relies on isForViewType having matched item type 14, which only
        // HomeOrderCollectItem reports here.
        final HomeOrderCollectItem item = (HomeOrderCollectItem) itemInfo;
        // A new holder is built on each bind, so every bind repeats the findViewById lookups; no
        // holder state is kept between binds.
        final HomeOrderCollectViewHolder viewHolder = new HomeOrderCollectViewHolder(holder.itemView);
        // Tapping anywhere on the row dispatches event 15 with the bound item and position,
        // whatever the activity status.
        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, new Integer(position), view}, this, changeQuickRedirect, false, 2368,
                    new Class[]{ItemInfo.class, int.class, View.class}, void.class).isSupported) {
                return;
            }
            dispatchEvent(15, itemInfo, position, null);
        });
        // The button dispatches event 16 for status 2 and event 17 for status 3; for any other
        // status, or when the bean is empty, a tap does nothing.
        viewHolder.goButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{item, itemInfo, new Integer(position), view}, this, changeQuickRedirect, false, 2367,
                    new Class[]{HomeOrderCollectItem.class, ItemInfo.class, int.class, View.class}, void.class).isSupported) {
                return;
            }
            if (!ObjectUtils.isEmpty(item.getCollectOrderInfoBean())) {
                // 如果活动状态是待领取 去领取
                if (item.getCollectOrderInfoBean().getInteractiveStatus() == STATUS_TO_CLAIM) {
                    dispatchEvent(16, itemInfo, position, null);
                // 如果活动状态是收集中 去下单
                } else if (item.getCollectOrderInfoBean().getInteractiveStatus() == STATUS_COLLECTING) {
                    dispatchEvent(17, itemInfo, position, null);
                }
            }
        });
        viewHolder.bindData(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_order_collect;
    }

    /**
     * Plain view cache for one row; its fields are looked up by id in the constructor and then
     * written only by bindData.
     */
    public static class HomeOrderCollectViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ProgressBar progressBar;
        public TextView activityNameText;
        public ImageView iconImage;
        public TextView dateText;
        public TextView progressText;
        public ProgressBar collectionProgress;
        public Button goButton;
        public ConstraintLayout cardLayout;
        public MultiStepPointView multiStepPoint;
        public LinearLayout progressLayout;

        /**
         * Every id must exist in the inflated layout; a missing one leaves its field null and the
         * first bindData use of it throws.
         */
        public HomeOrderCollectViewHolder(View view) {
            activityNameText = view.findViewById(R.id.tv_activity_name);
            iconImage = view.findViewById(R.id.iv_activity_icon);
            dateText = view.findViewById(R.id.tv_date);
            progressText = view.findViewById(R.id.tv_progress);
            collectionProgress = view.findViewById(R.id.pb_collection_progress);
            goButton = view.findViewById(R.id.bt_go);
            cardLayout = view.findViewById(R.id.cl_parent);
            multiStepPoint = view.findViewById(R.id.multi_progress);
            progressLayout = view.findViewById(R.id.ll_progress);
        }

        /**
         * Applies the bean in a fixed order: icon, text, progress layout, background, then status.
         * The status switch runs last so it can override what earlier steps set, such as the date
         * text and the multi-step enabled flag.
         */
        public void bindData(HomeOrderCollectItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2369,
                    new Class[]{HomeOrderCollectItem.class}, void.class).isSupported) {
                return;
            }

            // The icon load is guarded against an empty bean, and an item with no bean returns
            // right after it, before the lines below dereference the bean.
            if (!ObjectUtils.isEmpty(item.getCollectOrderInfoBean())) {
                ImageLoader
                        .loadImage(new ImageLoadConfig(iconImage, item.getCollectOrderInfoBean().getPointIcon())
                                .toBuilder().withCenterCrop(true)
                                .withCornerRadius(R.drawable.img_product_default)
                                .withMargin(R.drawable.img_product_default)
                                .build()
                        );
            }

            if (ObjectUtils.isEmpty(item.getCollectOrderInfoBean())) {
                return;
            }

            // 活动标题文案
            activityNameText.setText(item.getCollectOrderInfoBean().getActivityName());
            // Default date line; the switch below replaces it for statuses 1, 2 and 3 and hides it
            // for statuses 4, 5 and 9.
            dateText.setText(item.getCollectOrderInfoBean().getEndTimeDesc());
            // 集点子活动类型
            if (item.getCollectOrderInfoBean().getRankType() == 2) {
                // 其他集点详情 多节点的 需要返回几阶的数据
                if (item.getCollectOrderInfoBean().getNeedPointList() != null
                        && !item.getCollectOrderInfoBean().getNeedPointList().isEmpty()) {
                    // Enabled before the switch so that statuses 4, 5 and 9 can turn it off again
                    // afterwards; the later setEnable(false) is the one that takes effect.
                    multiStepPoint.setEnable(true);
                    progressLayout.setVisibility(View.GONE);
                    multiStepPoint.setVisibility(View.VISIBLE);
                    multiStepPoint.setSteps(item.getCollectOrderInfoBean().getNeedPointList(), item.getCollectOrderInfoBean().getCurrentNum());
                }
            } else {
                // Single-bar mode: the text and the bar both use currentNum against cupNum, e.g.
                // currentNum 3 and cupNum 10 show "3/10" and a bar filled to 3 of a maximum of 10.
                progressLayout.setVisibility(View.VISIBLE);
                multiStepPoint.setVisibility(View.GONE);
                progressText
                        .setText(item
                                .getCollectOrderInfoBean().getCurrentNum() + "/" + item.getCollectOrderInfoBean().getCupNum());
                // Max is set before progress so the progress value is measured against the new
                // maximum.
                collectionProgress.setMax(item.getCollectOrderInfoBean().getCupNum());
                collectionProgress.setProgress(item.getCollectOrderInfoBean().getCurrentNum());
            }

            // 背景
            if (item.getParentFragmentType() == HomeOrderCollectItem.TYPE_COLLECT_PARENT_HOME) {
                cardLayout.setBackgroundResource(R.drawable.bg_home_order_collect_card);
            } else {
                cardLayout.setBackgroundResource(R.drawable.bg_mine_order_collect_card);
            }

            // 判断活动状态
            switch (item.getCollectOrderInfoBean().getInteractiveStatus()) {
                case STATUS_NOT_STARTED:
                    // Only statuses 4, 5 and 9 call setEnabled(false), and only statuses 2 and 3 set
                    // it back to true. Other statuses can keep a disabled button from a recycled row.
                    goButton.setVisibility(View.VISIBLE);
                    goButton.setText("即将开始");
                    dateText.setVisibility(View.VISIBLE);
                    // Not-started rows show the start time followed by a fixed suffix, replacing
                    // the end time set above.
                    dateText.setText(String.format( "%s开始", item.getCollectOrderInfoBean().getStartTimeDesc()));
                    goButton.setBackgroundResource(R.drawable.bg_corner_solid_f8b3b8_90dp);
                    break;
                case STATUS_TO_CLAIM:
                    goButton.setVisibility(View.VISIBLE);
                    goButton.setText("\u9886\u4efb\u52a1");
                    goButton.setEnabled(true);
                    goButton.setBackgroundResource(R.drawable.bg_corner_solid_e60012_90dp);
                    // Shows the start and end time descriptions joined by a dash, followed by a
                    // fixed suffix.
                    dateText.setText(String.format("%s-%s\u53ef\u9886", item.getCollectOrderInfoBean().getStartTimeDesc(), item.getCollectOrderInfoBean().getEndTimeDesc()));
                    dateText.setVisibility(View.VISIBLE);
                    // getDrawable returns a drawable from the resource on each call; the cast
                    // needs the resource to be a layer list, or it throws ClassCastException.
                    LayerDrawable layerDrawable2 = (LayerDrawable) ContextCompat.getDrawable(AppContext.context.getApplicationContext(), R.drawable.shape_order_collect_progress_bar);
                    collectionProgress.setProgressDrawable(layerDrawable2);
                    break;
                case STATUS_COLLECTING:
                    goButton.setVisibility(View.VISIBLE);
                    goButton.setEnabled(true);

                    // For rank type 2 only the button text and expiry line change; the bar
                    // drawable is left as is, since the multi-step view is the one shown.
                    if (item.getCollectOrderInfoBean().getRankType() == 2) {
                        goButton.setText("查看详情");
                        String remainDays = String
                                .format("%s到期", item.getCollectOrderInfoBean().getExpireTimeDesc());
                        dateText.setText(remainDays);
                    } else {
                        goButton.setText("去完成");
                        String text;
                        // Manzeng type 2 counts in orders ("单"); every other value counts in cups
                        // ("杯").
                        if (item.getCollectOrderInfoBean().getManZengType() == 2) {
                            text = "单";
                        } else {
                            text = "杯";
                        }
                        String days;
                        // Integer division is 1 or more once totalNum reaches cupNum. For example,
                        // totalNum 12 and cupNum 10 give 1 and the reset-and-expiry text, while
                        // totalNum 7 gives 0 and the expiry text only.
                        if (item.getCollectOrderInfoBean().getTotalNum() / item.getCollectOrderInfoBean().getCupNum() >= 1) {
                            days = String
                                    .format("集%s成功,进度已重置  %s到期", text, item.getCollectOrderInfoBean().getExpireTimeDesc());
                        } else {
                            days = String
                                    .format("%s到期", item.getCollectOrderInfoBean().getExpireTimeDesc());
                        }
                        dateText.setText(days);
                        LayerDrawable layerDrawable4;
                        layerDrawable4 = (LayerDrawable) ContextCompat.getDrawable(AppContext.context.getApplicationContext(), R.drawable.shape_order_collect_progress_bar);
                        collectionProgress.setProgressDrawable(layerDrawable4);
                    }

                    goButton.setBackgroundResource(R.drawable.bg_corner_solid_e60012_90dp);
                    dateText.setVisibility(View.VISIBLE);
                    break;
                // Expired is the only status that switches the bar to the time-out progress
                // drawable; completed and ended use the normal one.
                case STATUS_EXPIRED:
                    goButton.setVisibility(View.VISIBLE);
                    goButton.setText("已过期");
                    goButton.setEnabled(false);
                    goButton.setBackgroundResource(R.drawable.bg_corner_solid_f8b3b8_90dp);
                    LayerDrawable layerDrawable5 = (LayerDrawable) ContextCompat.getDrawable(AppContext.context.getApplicationContext(), R.drawable.shape_order_collect_time_out_progress_bar);
                    dateText.setVisibility(View.GONE);
                    collectionProgress.setProgressDrawable(layerDrawable5);
                    // Turns off the steps view enabled earlier in this call; it runs for rank type
                    // 2 or not.
                    multiStepPoint.setEnable(false);
                    break;
                case STATUS_COMPLETED:
                    goButton.setVisibility(View.VISIBLE);
                    goButton.setText("已完成");
                    goButton.setEnabled(false);
                    goButton.setBackgroundResource(R.drawable.bg_corner_solid_f8b3b8_90dp);
                    dateText.setVisibility(View.GONE);
                    multiStepPoint.setEnable(false);
                    LayerDrawable layer5 = (LayerDrawable) ContextCompat.getDrawable(AppContext.context.getApplicationContext(), R.drawable.shape_order_collect_progress_bar);
                    collectionProgress.setProgressDrawable(layer5);
                    break;
                case STATUS_ENDED:
                    goButton.setVisibility(View.VISIBLE);
                    goButton.setText("已结束");
                    goButton.setEnabled(false);
                    goButton.setBackgroundResource(R.drawable.bg_corner_solid_f8b3b8_90dp);
                    dateText.setVisibility(View.GONE);
                    multiStepPoint.setEnable(false);
                    LayerDrawable layer = (LayerDrawable) ContextCompat.getDrawable(AppContext.context.getApplicationContext(), R.drawable.shape_order_collect_progress_bar);
                    collectionProgress.setProgressDrawable(layer);
                    break;
                // Statuses with no case, including 6, 7 and 8, keep whatever button text,
                // background and date visibility the row held before.
                default:
                    break;
            }
        }
    }
}
