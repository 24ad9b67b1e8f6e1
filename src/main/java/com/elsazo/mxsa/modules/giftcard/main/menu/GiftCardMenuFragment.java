/*
 * Shows a gift card picker: a looping banner pager with dots, a horizontal row of series names and
 * a two-column staggered grid of card templates. initView finds the views and builds both list
 * adapters over the seriesItems and templateItems lists. initOthers attaches a presenter and asks
 * it for banners and the menu, and the presenter answers through showBannerList and showMenuList.
 * Those callbacks use the views and adapters from initView, so they must arrive after it. The
 * select flag on each series item drives both its styling and which templates fill the grid.
 * Tapping a template or a banner hands a route string to Router.
 */
package com.elsazo.mxsa.modules.giftcard.main.menu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerClickListener;
import com.elsazo.mxsa.modules.common.banner.RoundedBannerAdapter;
import com.elsazo.mxsa.modules.giftcard.main.menu.contact.GiftCardChoosePresenter;
import com.elsazo.mxsa.modules.giftcard.main.menu.contact.MenuContactPresenter;
import com.elsazo.mxsa.modules.giftcard.main.menu.contact.MenuContactView;
import com.elsazo.mxsa.modules.giftcard.main.menu.model.GiftCardSeriesNameItem;
import com.elsazo.mxsa.modules.giftcard.main.menu.model.GiftCardTemplateItem;
import com.elsazo.mxsa.modules.giftcard.model.GiftCardMenuInfoBean;
import com.elsazo.mxsa.modules.route.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 礼品卡选择界面
 */
public class GiftCardMenuFragment extends BaseFragment implements MenuContactView {

    /**
     * The fragment reads no arguments; the empty Bundle only gives setArguments a non-null value.
     */
    public static GiftCardMenuFragment newInstance() {
        Bundle args = new Bundle();
        GiftCardMenuFragment fragment = new GiftCardMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ViewPager bannerPager;

    public PagerDotView bannerDots;

    public RecyclerView templateRecycler;

    public RecyclerView cardRecycler;

    public List<Banner> banners = new ArrayList<>();

    public RoundedBannerAdapter bannerAdapter;

    /**
     * This is the backing list of seriesAdapter. It is filled in place so the adapter keeps the
     * same instance.
     */
    public final List<ItemInfo> seriesItems = new ArrayList<>();

    public AbstractItemAdapter seriesAdapter;

    /**
     * This is the backing list of templateAdapter. selectSeries clears and refills it in place
     * rather than assigning a new list, which keeps the adapter's reference valid.
     */
    public List<ItemInfo> templateItems = new ArrayList<>();

    public AbstractItemAdapter templateAdapter;

    public MenuContactPresenter presenter;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_card_choose;
    }

    @Override
    public void initOthers() {
        // The view is attached before any load is requested, so the presenter has a view to report
        // results to. The banner and menu requests are issued independently.
        presenter = new GiftCardChoosePresenter();
        presenter.attachView(this);
        presenter.loadBanners();
        presenter.loadMenu();
    }

    @Override
    public void initView() {
        bannerPager = (ViewPager) findView(R.id.banner_viewpager);
        bannerDots = (PagerDotView) findView(R.id.banner_dotview);
        templateRecycler = (RecyclerView) findView(R.id.template_recyclerview);
        cardRecycler = (RecyclerView) findView(R.id.card_recyclerview);

        seriesAdapter = new AbstractItemAdapter(getContext(), seriesItems) {
            @Override
            public void renderItem(BaseViewHolder baseViewHolder, ItemInfo item, int i) {
                GiftCardSeriesNameItem seriesItem = (GiftCardSeriesNameItem) item;
                // A fresh SeriesNameViewHolder wraps the row on every bind. It only looks up the
                // text view and styles it, so nothing is cached between binds.
                SeriesNameViewHolder seriesNameViewHolder = new SeriesNameViewHolder(baseViewHolder.itemView);
                seriesNameViewHolder.bindSeriesName(seriesItem);

                // The listener is set again on each bind, so the captured item and index i match
                // the row now shown. selectSeries uses i to mark exactly one series.
                baseViewHolder.itemView.setOnClickListener(v -> selectSeries(seriesItem, i));
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_gift_card_menu_series_name;
            }
        };
        templateRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        templateRecycler.setAdapter(seriesAdapter);

        templateAdapter = new AbstractItemAdapter(getContext(), templateItems) {
            @Override
            public void renderItem(BaseViewHolder baseViewHolder, ItemInfo item, int i) {
                GiftCardTemplateItem templateItem = (GiftCardTemplateItem) item;
                TemplateCardViewHolder viewHolder = new TemplateCardViewHolder(baseViewHolder.itemView);
                // A tapped template opens the settle route with its id as a query parameter. For
                // example, id 17 gives "...settle/index?templateId=17".
                baseViewHolder.itemView.setOnClickListener(v -> {
                    Router.route("/pages/wallet/gift-card/settle/index?templateId="
                            + templateItem.getCardTemplateBean().getTemplateId());
                });
                viewHolder.bindCardTemplate(templateItem);
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_gift_card_main_card;
            }
        };
        // Two vertical columns; the staggered layout lets card images of different heights pack
        // without aligned rows.
        cardRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        cardRecycler.setAdapter(templateAdapter);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showBannerList(List<Banner> bannerList) {
        // The existing banners list is refilled and a new adapter is built on every call. A second
        // call therefore replaces the pager's adapter rather than adding pages.
        banners.clear();
        banners.addAll(bannerList);
        bannerAdapter = new RoundedBannerAdapter(bannerPager, bannerDots, banners, true);
        bannerAdapter.setLoop(true);
        bannerAdapter.setScaleType(ImageView.ScaleType.FIT_XY);
        // Keeps the dot indicator in step with the page the pager lands on, including while it
        // loops.
        bannerAdapter.setPageSelectedListener(position -> bannerDots.setSelectPosition(position));
        bannerAdapter.setClickListener(new BannerClickListener() {
            @Override
            public void onItemClick(Banner banner, int position) {
                // Only a null URL falls back to the gift card index route; any non-null URL is
                // routed as it is.
                if (Objects.nonNull(banner.getAdUrl())) {
                    Router.route(banner.getAdUrl());
                } else {
                    Router.route("/pages/wallet/gift-card/index");
                }
            }
        });
        bannerPager.setAdapter(bannerAdapter);
        // The dot count comes from the banner count, and the dots are reset to the first position
        // to match the newly set adapter.
        bannerDots.setDotCount(banners.size());
        bannerDots.setSelectPosition(0);
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMenuList(List<GiftCardMenuInfoBean> menuInfoList) {
        // New items are appended to whatever seriesItems already holds; this method does not clear
        // the list.
        for (GiftCardMenuInfoBean menuInfo : menuInfoList) {
            GiftCardSeriesNameItem item = new GiftCardSeriesNameItem();
            item.setMenuBean(menuInfo);
            seriesItems.add(item);
        }
        // With no series there is nothing to select, so only the series row is refreshed and the
        // template grid is left as it was.
        if (seriesItems.isEmpty()) {
            seriesAdapter.notifyDataSetChanged();
            return;
        }
        // The first series is selected by default. With three series, index 0 is drawn bold and
        // red and the other two plain.
        GiftCardSeriesNameItem startSeries = (GiftCardSeriesNameItem) seriesItems.get(0);
        startSeries.setSelect(true);
        seriesAdapter.notifyDataSetChanged();

        // The templates of the default series are appended to templateItems without clearing it,
        // unlike in selectSeries.
        List<GiftCardMenuInfoBean.CardTemplateBean> templateBannerVos = startSeries.getMenuBean().getTemplateBannerVos();
        for (GiftCardMenuInfoBean.CardTemplateBean vo : templateBannerVos) {
            GiftCardTemplateItem templateItem = new GiftCardTemplateItem();
            templateItem.setCardTemplateBean(vo);
            templateItems.add(templateItem);
        }
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * Sets each flag by comparing indexes, so exactly the clicked row ends up selected. For
     * example, position 2 of 4 gives false, false, true, false. The grid then swaps to that
     * series' templates.
     */
    private void selectSeries(GiftCardSeriesNameItem item, int position) {
        for (int i = 0; i < seriesItems.size(); i++) {
            GiftCardSeriesNameItem series = (GiftCardSeriesNameItem) seriesItems.get(i);
            series.setSelect(position == i);
        }
        seriesAdapter.notifyDataSetChanged();

        List<GiftCardMenuInfoBean.CardTemplateBean> templateBannerVos = item.getMenuBean().getTemplateBannerVos();
        // Clearing first makes the grid show only the chosen series' templates instead of adding
        // to the previous ones.
        templateItems.clear();
        for (GiftCardMenuInfoBean.CardTemplateBean vo : templateBannerVos) {
            GiftCardTemplateItem templateItem = new GiftCardTemplateItem();
            templateItem.setCardTemplateBean(vo);
            templateItems.add(templateItem);
        }
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * A plain helper over a row view, not a RecyclerView holder; the adapter creates a new one on
     * each bind.
     */
    public static class SeriesNameViewHolder {
        public TextView seriesNameText;

        public SeriesNameViewHolder(View view) {
            seriesNameText = view.findViewById(R.id.series_name);
        }

        public void bindSeriesName(GiftCardSeriesNameItem item) {
            seriesNameText.setText(item.getMenuBean().getSeriesName());
            // Both branches set typeface, color and background. A row reused from a selected
            // series therefore loses the bold red pill style when it is bound unselected.
            if (item.isSelect()) {
                seriesNameText.setTypeface(Typeface.DEFAULT_BOLD);
                seriesNameText.setTextColor(ColorUtils.getColor2(R.color.red_FC3F41));
                seriesNameText.setBackgroundResource(R.drawable.bg_corner_stroke_ffbfc6_solid_fff8f8_90dp);
            } else {
                seriesNameText.setTypeface(Typeface.DEFAULT);
                seriesNameText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                seriesNameText.setBackgroundResource(R.drawable.bg_corner_stroke_eeeeee_90dp);
            }
        }
    }

    /**
     * Wraps the card image of one grid cell; the constructor rounds its corners by 12dp, converted
     * to pixels.
     */
    public static class TemplateCardViewHolder {
        public RoundImageView cardImage;

        public TemplateCardViewHolder(View view) {
            cardImage = view.findViewById(R.id.card_image);
            cardImage.setRadius(ScreenUtils.dpToPx(12));
        }

        public void bindCardTemplate(GiftCardTemplateItem item) {
            // The face image URL comes from the item's template bean, and ImageLoader loads it
            // into the rounded view.
            ImageLoader.loadImage(new ImageLoadConfig(cardImage, item.getCardTemplateBean().getCardFaceImage()));
        }
    }
}
