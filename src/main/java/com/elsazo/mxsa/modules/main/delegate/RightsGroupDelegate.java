/*
 * Renders one group of rights as a row holding an icon and a nested vertical list of its rights.
 * It claims items with data item type 15 in data group type 1 and picks the icon from the group's
 * category. It then builds a fresh MultiItemAdapter with a RightItemDelegate for the nested
 * RecyclerView. Each right of the group is wrapped in its own MainRightsItem for that inner
 * adapter. The inner adapter's item listener is set to the inherited adapter field, which links
 * the nested rows to the outer adapter.
 */
package com.elsazo.mxsa.modules.main.delegate;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.main.model.MainRightsGroupItem;
import com.elsazo.mxsa.modules.main.model.MainRightsItem;

import java.util.ArrayList;
import java.util.List;

public class RightsGroupDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are overwritten on every bind, so they refer only to the most recently bound
     * group row, not to every group on screen.
     */
    public MultiItemAdapter adapter2;
    public RecyclerView rightsView;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, false, 2230, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item, position}, this, changeQuickRedirect, false, 2230, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        }
        // Only data item type 15 is claimed here; the rows inside the group use RightItemDelegate.
        return item.getDataItemType() == 15;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, false, 2229, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item, position}, this, changeQuickRedirect, false, 2229, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        }
        // Same group test as in RightItemDelegate.
        return item.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 2231, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 2231, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Cast assumes isForViewType matched item type 15.
        MainRightsGroupItem rightsGroupItem = (MainRightsGroupItem) item;
        // The holder also looks up rv_right_items, but its bind sets only the icon.
        new RightsGroupHolder(holder.itemView).bind(rightsGroupItem);
        rightsView = holder.itemView.findViewById(R.id.rv_right_items);
        // A new list and adapter are built on each bind, so a recycled row drops the previous
        // group's rows instead of mixing them with the new ones.
        List<ItemInfo> mDataList = new ArrayList<>();
        adapter2 = new MultiItemAdapter(holder.getContext(), mDataList).registerItemType(new RightItemDelegate());
        rightsView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.VERTICAL, false));
        rightsView.setAdapter(adapter2);
        // Makes the inherited adapter field the inner adapter's item listener, so the nested rows
        // report to the outer list's adapter.
        adapter2.setItemListener(adapter);
        mDataList.clear();
        //添加数据
        for (MainRightsItem.RightItems rightsItem : rightsGroupItem.getRights()) {
            // Each RightItems entry becomes its own MainRightsItem, so a group with three rights
            // yields inner rows at positions 0, 1 and 2.
            MainRightsItem mainRightsItem = new MainRightsItem();
            mainRightsItem.setItems(rightsItem);
            mDataList.add(mainRightsItem);
        }
        // The list was filled after it was handed to the adapter, so this refresh is what shows
        // the new rows.
        adapter2.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        // The group layout must contain iv_gift_icon and rv_right_items.
        return R.layout.item_main_dialog_rights_group;
    }

    /**
     * Looks up the group icon and the inner list; bind uses only the icon.
     */
    public static class RightsGroupHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView iconView;
        public RecyclerView rightsView;

        public RightsGroupHolder(View itemView) {
            iconView = itemView.findViewById(R.id.iv_gift_icon);
            rightsView = itemView.findViewById(R.id.rv_right_items);
        }

        public void bind(MainRightsGroupItem data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 2232, new Class[]{MainRightsGroupItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 2232, new Class[]{MainRightsGroupItem.class}, Void.TYPE);
                return;
            }
            // Categories 1, 2 and 3 each map to one drawable. Any other category leaves the image
            // view as it was, so a recycled row keeps whatever icon it showed before.
            switch (data.getCategory()) {
                case 1:
                    iconView.setImageResource(R.drawable.ic_right_everyday_gift);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.ic_right_grow_up_gift);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.ic_right_regard_gift);
                    break;
            }
        }
    }

}
