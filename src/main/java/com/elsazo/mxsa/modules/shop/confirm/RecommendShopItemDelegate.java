/*
 * Renders one row of the shop-confirmation list. It claims items whose group type is 4 and item
 * type is 6, casts them to RecommendShopItem, and fills the row through the nested ShopViewHolder.
 * It then styles the row by position and reports taps as event 75.
 */
package com.elsazo.mxsa.modules.shop.confirm;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.DistanceUtils;

public class RecommendShopItemDelegate extends AdapterDelegate {


	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
		RecommendShopItem shopItem = (RecommendShopItem) item;
		// A new ShopViewHolder is built on every bind, so its findViewById lookups run each time.
		RecommendShopItemDelegate.ShopViewHolder.bind(new RecommendShopItemDelegate.ShopViewHolder(viewHolder.itemView), shopItem);
		// This is set again on each bind so a recycled row reports its current item and position.
		// ShopConfirmActivity handles type 75 in onItemEvent.
		viewHolder.itemView.setOnClickListener(v -> dispatchEvent(75, item, position, null));

		TextView textView = viewHolder.itemView.findViewById(R.id.select_this);
		ConstraintLayout clArea = viewHolder.itemView.findViewById(R.id.cl_area);
		// Row 0 gets the red background and confirm label, and other rows get the white one. Both
		// branches set text and background, so a recycled row never keeps the other style.
		if (position == 0) {
			textView.setText("确认门店");
			clArea.setBackgroundResource(R.drawable.bg_corner_solid_fc3f41_12dp);
		} else {
			textView.setText("选择此店");
			clArea.setBackgroundResource(R.drawable.bg_corner_solid_ffffff_12dp);
		}

		TextView distanceValue = viewHolder.itemView.findViewById(R.id.distance_value);
		// Only row 0 passes distance through DistanceUtils.formatDistance. Other rows show the
		// stored value as it is.
		if (position == 0) {
			distanceValue.setText(DistanceUtils.formatDistance(shopItem.getShop().distance));
		} else {
			distanceValue.setText(shopItem.getShop().distance);
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.item_order_near_shop;
	}

	@Override
	public boolean isForPosition(ItemInfo item, int position) {
		return item.getDataGroupType() == 4;
	}

	@Override
	public boolean isForViewType(ItemInfo item, int position) {
		return item.getDataItemType() == 6;
	}

	public static class ShopViewHolder {

		public TextView shopName;
		public TextView shopStatus;
		public TextView takeOutStatus;
		public TextView workTime;
		public TextView shopAddress;
		public TextView distanceValue;
		public RoundImageView shopBg;

		public ShopViewHolder(View itemView) {
			this.shopName = itemView.findViewById(R.id.shop_name);
			this.shopStatus = itemView.findViewById(R.id.shop_status);
			this.takeOutStatus = itemView.findViewById(R.id.take_out_status);
			this.workTime = itemView.findViewById(R.id.work_time);
			this.shopAddress = itemView.findViewById(R.id.shop_address);
			this.distanceValue = itemView.findViewById(R.id.distance_value);
			this.shopBg = itemView.findViewById(R.id.shop_bg);
		}

		public static void bind(ShopViewHolder viewHolder, RecommendShopItem shopItem) {
			viewHolder.bindShop(shopItem);
		}

		private void bindShop(RecommendShopItem shopItem) {
			shopName.setText(shopItem.getShop().shopName);
			shopBg.setTopCrop(true);
			shopBg.setRadius(ScreenUtils.dpToPx(12));
			// The banner is hidden when the image URL is null or empty. Setting visibility in both
			// branches keeps recycled rows correct.
			if (shopItem.getShop().getShopListBgImage() != null && !TextUtils.isEmpty(shopItem.getShop().getShopListBgImage())) {
				shopBg.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(new ImageLoadConfig(shopBg, shopItem.getShop().getShopListBgImage()));
			} else {
				shopBg.setVisibility(View.GONE);
			}
			// An operationStatus of 1 shows the open label, and any other value shows the closed
			// label. Only a takeoutStatus of 1 shows the takeout badge.
			shopStatus.setText(shopItem.getShop().operationStatus == 1 ? "营业中" : "已打烊");
			if (shopItem.getShop().takeoutStatus == 1) {
				takeOutStatus.setVisibility(View.VISIBLE);
			} else {
				takeOutStatus.setVisibility(View.GONE);
			}
			String operationTimeStr = String.format("营业时间:%s", shopItem.getShop().operationTime);
			operationTimeStr = operationTimeStr.replaceAll(":", ":\u200B")
					.replaceAll(",", ",\u200B")
					.replaceAll("-", "-\u200B");
			workTime.setText(operationTimeStr);
			// The region name and street address are joined with no separator.
			shopAddress.setText(shopItem.getShop().getRegionName() + shopItem.getShop().shopAddress);

		}
	}
}
