/*
 * Shows a grid of image cards inside a FrameLayout by hosting a RecyclerView with a three-column
 * GridLayoutManager. The first card spans two columns, so it shares the top row with the second
 * card. The adapter sizes every card from the screen width when it binds and loads either a local
 * resource or a remote image. setData refills the list the adapter was built with and refreshes
 * it. Clicks go to the registered CardClickListener, wrapped in LoginClickListener when a card
 * requires login.
 */
package com.elsazo.mxsa.modules.main.fragment.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.adapter.BaseRecyclerAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemModel;
import com.elsazo.mxsa.base.adapter.base.ViewHolder;
import com.elsazo.mxsa.base.utils.ImageLoadRequest;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.account.LoginClickListener;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeCardItem;

import java.util.ArrayList;
import java.util.List;

public class HomeCardView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private BaseRecyclerAdapter adapter;
    private List<ItemModel> items = new ArrayList<>();
    /**
     * Read when a click happens, not when the card is bound, so a listener set after setData still
     * receives clicks.
     */
    private CardClickListener cardClickListener;

    public HomeCardView(Context context) {
        this(context, null);
    }

    public HomeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // When PatchProxy reports the call as handled, the method body is skipped; the same guard
        // opens the other methods.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1967, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes two of the three spans, so the first row holds positions 0 and
                // 1, and every later row holds three cards of one span each.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }

            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter(context, items) {

            // Column width is the screen width minus 16dp, divided by three. For example, with a
            // 1080px screen and 16dp equal to 48px, this gives (1080-48)/3 = 344.
            private int itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16)) / 3;
            // Both heights keep a fixed aspect ratio against itemWidth. With itemWidth 344, the
            // tall height is 344*252/339 = 255 and the short height is 344*210/339 = 213, after
            // integer truncation.
            private int tallItemHeight = itemWidth * 252 / 339;
            private int shortItemHeight = itemWidth * 210 / 339;

            @Override
            public int getLayoutId() {
                return R.layout.item_card;
            }

            @Override
            public void onBindItem(ViewHolder holder, ItemModel item, int position) {
                if (PatchProxy.proxy(new Object[]{holder, item, position}, this, changeQuickRedirect, false, 1969, new Class[]{ViewHolder.class, ItemModel.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                HomeCardItem.CardItem cardItem = (HomeCardItem.CardItem) item;
                if (position == 0) {//特殊处理 第一行 第一列的情况
                    // The wide first card takes whatever the third column leaves. With the example
                    // numbers above, that is 1080-48-344 = 688, so two columns' width plus any
                    // rounding remainder.
                    ScreenUtils.setWidth(holder.itemView, ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16) - itemWidth);
                } else {
                    ScreenUtils.setWidth(holder.itemView, itemWidth);
                }
                // Positions 0 and 1 form the first row, so both get the tall height and every
                // later card gets the short one.
                if (position < 2) {
                    ScreenUtils.setHeight(holder.itemView, tallItemHeight);
                } else {
                    ScreenUtils.setHeight(holder.itemView, shortItemHeight);
                }
                RoundImageView imageView = holder.itemView.findViewById(R.id.image);
                // An empty or null image string falls back to the card's resource id.
                if (TextUtils.isEmpty(cardItem.getImage())) {
                    imageView.setImageResource(cardItem.getResId());
                } else {
                    ImageLoader.load(new ImageLoadRequest(imageView, cardItem.getImage()));
                    // Custom corner radii are applied only to the second card, and only when it
                    // loads a remote image.
                    if (position == 1)
                        imageView.setCornerRadius(
                                ScreenUtils.dpToPx(4),
                                ScreenUtils.dpToPx(8),
                                ScreenUtils.dpToPx(4),
                                ScreenUtils.dpToPx(4)
                        );
                }

                if (cardItem.isCheckLogin()) {
                    // The position captured here is the one at bind time.
                    holder.itemView.setOnClickListener(new LoginClickListener() {
                        @Override
                        public void onLoginClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1971, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (cardClickListener != null)
                                cardClickListener.onCardClick(v, cardItem, position);
                        }
                    });
                } else {
                    holder.itemView.setOnClickListener(v -> handleItemClick(cardItem, position, v));
                }


            }

            private void handleItemClick(HomeCardItem.CardItem cardItem, int position, View v) {
                if (PatchProxy.proxy(new Object[]{cardItem, new Integer(position), v}, this, changeQuickRedirect, false, 1970, new Class[]{HomeCardItem.CardItem.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (cardClickListener != null)
                    cardClickListener.onCardClick(v, cardItem, position);
            }
        };
        recyclerView.setAdapter(adapter);
    }


    public void setData(List<HomeCardItem.CardItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1968, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is cleared and refilled in place rather than replaced, so the adapter keeps
        // working on the same list object; a null argument would throw at addAll.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public interface CardClickListener {
        void onCardClick(View view, HomeCardItem.CardItem item, int position);
    }
}
