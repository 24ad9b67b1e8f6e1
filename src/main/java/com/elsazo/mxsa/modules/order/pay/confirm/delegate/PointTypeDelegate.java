/*
 * Binds the order-confirm row that lets the user pick either a coupon option or a collect-card
 * option, for item type 49 in group type 2. bind decides which options are visible from item.promo
 * and item.collectCard, then picks the selected one from the "pointType" cache entry, dropping a
 * cached choice whose option is hidden and falling back to a default. The choice is shared through
 * CacheService: "pointType" holds TYPE_COUPON or TYPE_POINT, and a per-shop flag under
 * SHOP_ID_KEY_PREFIX plus item.text is cleared on every bind and set again, with RANK_TYPE_KEY,
 * only when the collect option is chosen and its target is met. Clicks write the same cache and
 * dispatch event 32.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ObjectUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.PointTypeItem;
import com.elsazo.service.ServiceLocator;

public class PointTypeDelegate extends AdapterDelegate {
    /**
     * Values stored under the "pointType" cache key; 0, as held by selectedType, means no choice.
     */
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_POINT = 2;
    /**
     * Joined with item.text to form the per-shop cache key that saveCollectState writes and bind
     * clears.
     */
    public static final String SHOP_ID_KEY_PREFIX = "point_shop_id_";
    public static final String RANK_TYPE_KEY = "point_rank_type";

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 49;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_point_type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        PointTypeHolder pointTypeHolder = new PointTypeHolder(holder.itemView);
        PointTypeItem item = (PointTypeItem) data;
        pointTypeHolder.bind(item);
        // A click on an option that is already selected does nothing; switching selects it,
        // deselects the other, records the choice in the cache so the next bind restores it, and
        // dispatches event 32 for either option.
        pointTypeHolder.couponLayout.setOnClickListener(v -> {
            if (!pointTypeHolder.selectCoupon.isSelected()) {
                pointTypeHolder.selectCoupon.setSelected(true);
                pointTypeHolder.selectPoint.setSelected(false);
                ServiceLocator.getService(CacheService.class).saveCache("pointType", TYPE_COUPON);
                dispatchEvent(32, data, position, null);
            }
        });
        pointTypeHolder.pointLayout.setOnClickListener(v -> {
            if (!pointTypeHolder.selectPoint.isSelected()) {
                pointTypeHolder.selectPoint.setSelected(true);
                pointTypeHolder.selectCoupon.setSelected(false);
                ServiceLocator.getService(CacheService.class).saveCache("pointType", TYPE_POINT);
                dispatchEvent(32, data, position, null);
            }
        });
        // The icon is looked up again from the item view rather than through the holder's
        // questionImg field; both use the same id.
        holder.itemView.findViewById(R.id.point_question_img).setOnClickListener(v -> {
            dispatchEvent(74, data, position, null);
        });
    }

    public static class PointTypeHolder {
        public LinearLayout container;
        public View couponLayout, pointLayout, selectCoupon, selectPoint;
        public ImageView questionImg;
        public TextView titleView, tipView, noCollectView;
        /**
         * Starts at 0 on every bind because onBindViewHolder builds a new holder each time, so
         * only the cache carries a choice across binds.
         */
        public int selectedType = 0;

        public PointTypeHolder(View view) {
            container = view.findViewById(R.id.point_container);
            couponLayout = view.findViewById(R.id.coupon_layout);
            pointLayout = view.findViewById(R.id.point_layout);
            selectCoupon = view.findViewById(R.id.select_coupon);
            selectPoint = view.findViewById(R.id.select_point);
            questionImg = view.findViewById(R.id.point_question_img);
            titleView = view.findViewById(R.id.point_title);
            tipView = view.findViewById(R.id.point_tip);
            noCollectView = view.findViewById(R.id.no_collect);
        }

        public void bind(PointTypeItem item) {
            // The coupon option needs both a promo and a collect card with a non-empty
            // activityName; with no named collect card both options end up hidden, so any cached
            // choice is reset to 0 and the default branch clears "pointType".
            if (item.promo != null && item.collectCard != null && !TextUtils.isEmpty(item.collectCard.activityName)) {
                couponLayout.setVisibility(View.VISIBLE);
            } else {
                couponLayout.setVisibility(View.GONE);
            }
            if (item.collectCard != null && !TextUtils.isEmpty(item.collectCard.activityName)) {
                String typeDesc = item.collectCard.manZengType == 2 ? "单" : "杯";
                noCollectView.setText(String.format("我要优惠，不集%s", typeDesc));
                // Without a promo the coupon option is hidden, so the title itself carries the
                // counts currentNum and curOrderNum with the unit word picked by manZengType == 2,
                // and the tip and point selector are hidden; with a promo the title gets the other
                // fixed text and the tip carries the counts.
                if (item.promo == null) {
                    String typedDesc = item.collectCard.manZengType == 2 ? "单" : "杯";
                    titleView.setText("已集" + item.collectCard.currentNum + typedDesc + "，当前订单可集" + item.collectCard.curOrderNum + typedDesc);
                    tipView.setVisibility(View.GONE);
                    selectPoint.setVisibility(View.GONE);
                } else {
                    titleView.setText(String.format("我要集%s，不享受优惠", typeDesc));
                    tipView.setText("已集" + item.collectCard.currentNum + typeDesc + "，当前订单可集" + item.collectCard.curOrderNum + typeDesc);
                    selectPoint.setVisibility(View.VISIBLE);
                }
                pointLayout.setVisibility(View.VISIBLE);
            } else {
                pointLayout.setVisibility(View.GONE);
            }
            // The selection cached under "pointType" outlives this row, so a rebind keeps the
            // user's last choice while its row is shown, instead of falling back to the default below.
            if (ServiceLocator.getService(CacheService.class).getCache("pointType") != null) {
                selectedType = (int) ServiceLocator.getService(CacheService.class).getCache("pointType");
                // Example: the cache holds TYPE_COUPON but this item has no promo, so couponLayout
                // is GONE and selectedType returns to 0, letting the default branch choose the
                // collect option and overwrite the cache.
                if ((selectedType == TYPE_COUPON && couponLayout.getVisibility() == View.GONE)
                        || (selectedType == TYPE_POINT && pointLayout.getVisibility() == View.GONE)) {
                    selectedType = 0;
                }
            }

            // Clears the per-shop flag before any branch runs, so it survives only when the
            // collect branch re-saves it in saveCollectState.
            ServiceLocator.getService(CacheService.class).clearKey(SHOP_ID_KEY_PREFIX + item.text);

            if (selectedType == TYPE_COUPON) {  //优惠有效
                selectCoupon.setSelected(true);
                selectPoint.setSelected(false);
                ServiceLocator.getService(CacheService.class).clearKey(SHOP_ID_KEY_PREFIX + item.text);
            } else if (selectedType == TYPE_POINT) { //集杯号有效
                selectPoint.setSelected(true);
                selectCoupon.setSelected(false);
                saveCollectState(item.collectCard, item.text);
            } else { //就默认选择第一个
                // Default choice: the collect option when it is the only one shown, no choice at
                // all when neither is shown, and the coupon otherwise; each case writes or clears
                // "pointType" so the click handlers and the next bind see the same value.
                if (couponLayout.getVisibility() == View.GONE && pointLayout.getVisibility() == View.VISIBLE) {
                    selectPoint.setSelected(true);
                    ServiceLocator.getService(CacheService.class).saveCache("pointType", TYPE_POINT);
                    saveCollectState(item.collectCard, item.text);
                } else if (couponLayout.getVisibility() == View.GONE && pointLayout.getVisibility() == View.GONE) {
                    ServiceLocator.getService(CacheService.class).clearKey("pointType");
                } else {
                    selectCoupon.setSelected(true);
                    ServiceLocator.getService(CacheService.class).saveCache("pointType", TYPE_COUPON);
                    ServiceLocator.getService(CacheService.class).clearKey(SHOP_ID_KEY_PREFIX + item.text);
                }
            }
        }

        /**
         * Sets the per-shop flag and RANK_TYPE_KEY only when the collect card reaches its target;
         * nothing is written for a null card or when the target is missed.
         */
        private void saveCollectState(PointTypeItem.CollectCardVo collectCard, String shopId) {
            if (!ObjectUtils.isNull(collectCard)) {
                // For rankType 2 the target is the first entry of needPointList compared with
                // currentNum plus curOrderNum, e.g. 3 collected plus 2 in this order against a
                // first entry of 5 sets the flag, and an empty list never sets it; any other
                // rankType compares needNum with curOrderNum alone, so needNum 2 with curOrderNum
                // 1 sets nothing.
                if (collectCard.rankType == 2) {
                    //排名计算
                    if (!collectCard.needPointList.isEmpty() && collectCard.currentNum + collectCard.curOrderNum >= collectCard.needPointList.get(0)) {
                        ServiceLocator.getService(CacheService.class).saveCache(SHOP_ID_KEY_PREFIX + shopId, true);
                        ServiceLocator.getService(CacheService.class).saveCache(RANK_TYPE_KEY, collectCard.rankType);
                    }
                } else if (collectCard.needNum <= collectCard.curOrderNum) {
                    ServiceLocator.getService(CacheService.class).saveCache(SHOP_ID_KEY_PREFIX + shopId, true);
                    ServiceLocator.getService(CacheService.class).saveCache(RANK_TYPE_KEY, collectCard.rankType);
                }
            }
        }
    }
}
