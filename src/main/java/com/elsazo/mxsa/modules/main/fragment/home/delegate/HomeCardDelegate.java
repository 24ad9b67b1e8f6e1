/*
 * Binds the home card row: two large entry images and up to four smaller menu cards, each filled
 * from AdInfo entries in HomeCardItem. onBindViewHolder first gives the two entry images fixed
 * actions, the main menu tab and the /takeout/shoplist route. bindCards then gray-filters and
 * rounds those images, sizes the four menu images, and binds ads through bindAdCard. bindAdCard
 * sets a new click listener, so when an ad is present for an entry image it replaces the fixed
 * action set just before. Menu slots without an ad have their layout hidden.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.banner.AdInfo;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeCardItem;
import com.elsazo.mxsa.modules.route.Router;

import java.util.Objects;

/**
 * Home 到店/外卖入口及菜单卡片
 */
public class HomeCardDelegate extends AdapterDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.item_home_card;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Claims only items whose data item type is 10 and, in isForPosition, group type 1.
        return data.getDataItemType() == 10;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo data, int position) {
        HomeCardItem homeCardItem = (HomeCardItem) data;
        CardViewHolder homeCardViewHolder = new CardViewHolder(viewHolder.itemView);
        // Set before bindCards runs; View.setOnClickListener keeps only the latest listener, so if
        // mainCardItems supplies an ad for this image, the ad's route wins.
        homeCardViewHolder.inShopImage.setOnClickListener(v -> {
            Router.openMainMenuTab();
        });

        homeCardViewHolder.takeoutImage.setOnClickListener(v -> {
            ARouter.getInstance().build("/takeout/shoplist").navigation(v.getContext());
        });
        homeCardViewHolder.bindCards(homeCardItem, adapter);
    }

    public static class CardViewHolder {
        public RoundImageView inShopImage;
        public RoundImageView takeoutImage;
        public RoundImageView card1Image;
        public RoundImageView card2Image;
        public RoundImageView card3Image;
        public RoundImageView card4Image;
        public LinearLayout cardLayout1;
        public LinearLayout cardLayout2;
        public LinearLayout cardLayout3;
        public LinearLayout cardLayout4;

        public OnItemEventListener adapter;

        public CardViewHolder(View itemView) {
            inShopImage = itemView.findViewById(R.id.inshop_img);
            takeoutImage = itemView.findViewById(R.id.takeout_img);
            card1Image = itemView.findViewById(R.id.card_1);
            card2Image = itemView.findViewById(R.id.card_2);
            card3Image = itemView.findViewById(R.id.card_3);
            card4Image = itemView.findViewById(R.id.card_4);
            cardLayout1 = itemView.findViewById(R.id.card_layout_1);
            cardLayout2 = itemView.findViewById(R.id.card_layout_2);
            cardLayout3 = itemView.findViewById(R.id.card_layout_3);
            cardLayout4 = itemView.findViewById(R.id.card_layout_4);
        }

        public void bindCards(HomeCardItem cardItem, OnItemEventListener adapter) {
            this.adapter = adapter;
            // The gray filter and corner rounding apply to both entry images on every bind,
            // whether or not ads are present.
            inShopImage.applyGrayFilter();
            takeoutImage.applyGrayFilter();
            // Each entry image gets a 12 dp radius on one corner and zero on the other three, in
            // the argument order RoundImageView.setCornerRadii takes.
            inShopImage.setCornerRadii(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(0));
            takeoutImage.setCornerRadii(ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(0));

            // All four menu images get the same fixed 94 dp height.
            ScreenUtils.setHeight(card1Image, ScreenUtils.dpToPx(94));
            ScreenUtils.setHeight(card2Image, ScreenUtils.dpToPx(94));
            ScreenUtils.setHeight(card3Image, ScreenUtils.dpToPx(94));
            ScreenUtils.setHeight(card4Image, ScreenUtils.dpToPx(94));

            // The width is the screen width minus 24 dp, split evenly four ways with integer
            // division; for example, on a 1080 px screen where 24 dp is 72 px, (1080 - 72) / 4
            // gives 252 px per card.
            ScreenUtils.setWidth(card1Image, (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24)) / 4);
            ScreenUtils.setWidth(card2Image, (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24)) / 4);
            ScreenUtils.setWidth(card3Image, (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24)) / 4);
            ScreenUtils.setWidth(card4Image, (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24)) / 4);
            // The first main ad goes to the in-shop image and the second to the takeout image;
            // further entries are ignored. A null layout is passed, so an entry image is never
            // hidden.
            if (cardItem.mainCardItems != null && cardItem.mainCardItems.size() > 0) {
                bindAdCard(null, inShopImage, cardItem.mainCardItems.get(0));
                if (cardItem.mainCardItems.size() > 1) {
                    bindAdCard(null, takeoutImage, cardItem.mainCardItems.get(1));
                }
            }

            RoundImageView[] roundImageViews = new RoundImageView[]{card1Image, card2Image, card3Image, card4Image};
            LinearLayout[] linearLayouts = new LinearLayout[]{cardLayout1, cardLayout2, cardLayout3, cardLayout4};

            // When the menu list is null or empty, the loop is skipped and the four layouts keep
            // whatever visibility they already had. Otherwise exactly four slots are walked: with
            // two ads, slots 0 and 1 are bound and slots 2 and 3 get null and are hidden; ads past
            // the fourth are ignored.
            if (cardItem.menuCardItems != null && cardItem.menuCardItems.size() > 0) {
                for (int i = 0; i < 4; i++) {
                    RoundImageView imageView = roundImageViews[i];
                    LinearLayout linearLayout = linearLayouts[i];
                    if (i < cardItem.menuCardItems.size()) {
                        bindAdCard(linearLayout, imageView, cardItem.menuCardItems.get(i));
                    } else {
                        bindAdCard(linearLayout, imageView, null);
                    }
                }
            }
        }

        /**
         * A null ad hides the slot's layout when one is given and leaves the image's listener
         * untouched. A non-null ad shows the layout, loads the image as an oval only when its
         * image URL is non-empty, and always routes taps to the ad URL.
         */
        private void bindAdCard(LinearLayout linearLayout, ImageView imageView, final AdInfo adInfo) {
            if (Objects.isNull(adInfo)) {
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(adInfo.getAdImg())) {
                    ImageLoader.loadImage(new ImageLoadConfig(imageView, adInfo.getAdImg())
                            .toBuilder().withOval(true).build());
                    // The image is made visible only after a load has been started; with an empty
                    // image URL the image keeps its earlier visibility but still receives the
                    // click handler.
                    imageView.setVisibility(View.VISIBLE);
                }
                imageView.setOnClickListener(v -> {
                    Router.route(adInfo.getAdUrl());
                });
            }
        }
    }
}
