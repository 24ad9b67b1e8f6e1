/*
 * Renders one combo group as a header such as "Drinks(3选1)" above a horizontal nested list whose
 * cards are drawn by ComboMatchGoodDelegate. Each bind turns group.combos into ComboDetailProduct
 * items and builds a new MultiItemAdapter over them. That nested adapter forwards its item events
 * to this delegate's own adapter listener and is stored in the shared map under the group's id.
 * The fields group and productAdapter always hold the most recently bound group and its adapter.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组合商品 - 商品组
 */
public class ComboProductGroupDelegate extends AdapterDelegate {

    public ComboGroup group;

    /**
     * This map comes from the constructor and is shared with the caller; each bind puts groupId →
     * adapter, replacing any earlier adapter stored for that group.
     */
    public HashMap<String, MultiItemAdapter> adaptersByGroupId;
    public MultiItemAdapter productAdapter;

    public ComboProductGroupDelegate(HashMap<String, MultiItemAdapter> adaptersByGroupId) {
        this.adaptersByGroupId = adaptersByGroupId;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 76;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        ComboGroupHolder viewHolder = new ComboGroupHolder(holder.itemView);
        // The field is assigned before buildProducts, because buildProducts reads this field and
        // not a parameter.
        group = (ComboGroup) item;
        List<ItemInfo> products = buildProducts();
        viewHolder.bind(group, products, adapter);

        productAdapter = new MultiItemAdapter(holder.getContext(), products);
        productAdapter.registerItemType(new ComboMatchGoodDelegate());
        // Events from the nested cards, such as 3, 4 and 5, reach the same listener as events from
        // the outer list.
        productAdapter.setItemListener(adapter);

        viewHolder.productListView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false));
        viewHolder.productListView.setAdapter(productAdapter);

        adaptersByGroupId.put(group.groupId, productAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_match_like_product;
    }

    private List<ItemInfo> buildProducts() {
        List<ItemInfo> products = new ArrayList<>();
        // A null or empty combos list gives an empty product list, which still gets an adapter and
        // a map entry.
        if (group != null && group.combos != null && !group.combos.isEmpty()) {
            for (MxbcProduct p : group.combos) {
                ComboDetailProduct product = new ComboDetailProduct();
                product.product = p;
                product.groupId = group.groupId;
                // The cup id is the first spec's id, or "" when the product has no cups.
                product.cupId = p.cups.size() > 0 ? p.cups.get(0).specId : "";
                product.productId = p.productId;
                product.productNum = p.productNum;
                // For example, combos [A(num 2), B(num 1), C(num 3)] give positions 0, 0 and 2.
                // indexOf returns the first equal element, so duplicate products share one index.
                product.position = product.productNum == 1 ? 0 : group.combos.indexOf(p);
                products.add(product);
            }
        }
        return products;
    }

    public static class ComboGroupHolder {
        public TextView groupNameView;
        public RecyclerView productListView;

        /**
         * The holder is created anew on each bind, so this list starts empty before addAll.
         */
        public List<ItemInfo> items = new ArrayList<>();

        public ComboGroupHolder(View itemView) {
            groupNameView = itemView.findViewById(R.id.group_name);
            productListView = itemView.findViewById(R.id.goods_list);
        }

        public void bind(ComboGroup group, List<ItemInfo> products, OnItemEventListener listener) {
            // For example, group "Drinks" with 3 combos and selectQuantity 1 shows "Drinks(3选1)".
            // A null combos list counts as 0.
            String groupName = String.format("%s(%s选%s)", group.groupName, group.combos == null ? 0 : group.combos.size(), group.selectQuantity);
            groupNameView.setText(groupName);

            items.addAll(products);
        }
    }
}
