/*
 * Renders the content row of a gift card order detail list, for items with item type 3 and group
 * type 7. Binding builds a holder over the row view that shows the total paid amount and total
 * count. It then fills a nested vertical list with one row per purchased product. Each product
 * from the order detail is wrapped in an OrderCardItem, and an anonymous AbstractItemAdapter binds
 * each one through CardHolder, which loads the card face image and shows face amount and quantity.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.CardOrderDetailInfo;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.OrderCardItem;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.OrderDetailContentItem;

import java.util.ArrayList;
import java.util.List;

public class CardOrderContentDelegate extends AdapterDelegate {

    /**
     * Matches item type 3; RemarkDelegate uses the same group type 7 but item type 4, so the item
     * type is what separates the two rows.
     */
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 3;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 7 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
        OrderDetailContentItem contentItem = (OrderDetailContentItem) item;
        // A fresh holder is made on every bind, so the view lookups run again each time and
        // nothing is kept on the view holder.
        CardListHolder holder = new CardListHolder(viewHolder.itemView);
        holder.bind(contentItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_order_detail_content;
    }

    public static class CardListHolder {
        public final TextView realPayValue;
        public final TextView totalNumValue;
        public final RecyclerView cardList;

        /**
         * Backs the nested adapter; bind clears and refills it, so it holds only the products of
         * the order being bound.
         */
        public List<ItemInfo> cardItems = new ArrayList<>();

        public CardListHolder(View view) {
            realPayValue = view.findViewById(R.id.real_pay_value);
            totalNumValue = view.findViewById(R.id.total_num_value);
            cardList = view.findViewById(R.id.card_list);
        }

        public void bind(OrderDetailContentItem item) {
            PriceUtils.setPrice(realPayValue, item.getOrderDetailInfo().getTotalAmount());
            // Shows the count after an x, so a total count of 3 renders as x3.
            totalNumValue.setText(String.format("x%s", item.getOrderDetailInfo().getTotalCount()));

            cardItems.clear();
            List<CardOrderDetailInfo.ProductInfo> products = item.getOrderDetailInfo().getProducts();
            // A null product list leaves cardItems empty, so the nested list shows no rows instead
            // of failing in the loop.
            if (products != null) {
                for (CardOrderDetailInfo.ProductInfo productInfo : products) {
                    OrderCardItem cardItem = new OrderCardItem();
                    cardItem.setProductInfo(productInfo);
                    cardItems.add(cardItem);
                }
            }

            // A new layout manager and adapter are set on every bind, replacing whatever a
            // recycled row view held from an earlier order.
            cardList.setLayoutManager(new LinearLayoutManager(cardList.getContext()));
            AbstractItemAdapter adapter = new AbstractItemAdapter(cardList.getContext(), cardItems) {
                @Override
                public int getItemLayoutRes() {
                    return R.layout.item_gift_card_order_detail_cardlist;
                }

                @Override
                public void renderItem(BaseViewHolder viewHolder, ItemInfo item, int position) {
                    OrderCardItem cardItem = (OrderCardItem) item;
                    CardHolder holder1 = new CardHolder(viewHolder.itemView);
                    holder1.bind(cardItem);
                }
            };
            cardList.setAdapter(adapter);

        }
    }

    public static class CardHolder {
        public RoundImageView cardImage;
        public TextView cardMoney;
        public TextView cardNum;
        public TextView faceAmountView;

        public CardHolder(View view) {
            cardImage = view.findViewById(R.id.card_image);
            cardMoney = view.findViewById(R.id.card_money);
            cardNum = view.findViewById(R.id.card_num);
            faceAmountView = view.findViewById(R.id.face_amount);
        }

        public void bind(OrderCardItem item) {
            // The corner radius is 4 dp converted to pixels for the current screen.
            cardImage.setRadius(ScreenUtils.dpToPx(4));
            ImageLoader.loadImage(new ImageLoadConfig(cardImage, item.getProductInfo().getCardFaceImage()));
            // Both the face amount view and the money view are filled from the same face amount.
            PriceUtils.setPrice(faceAmountView, item.getProductInfo().getFaceAmount());
            PriceUtils.setPrice(cardMoney, item.getProductInfo().getFaceAmount());
            // Quantity 2 renders as x2.
            cardNum.setText("x" + item.getProductInfo().getQuantity());
        }

    }

}
