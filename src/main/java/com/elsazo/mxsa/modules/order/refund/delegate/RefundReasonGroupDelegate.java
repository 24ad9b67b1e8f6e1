/*
 * Binds a refund reason group row: the group's name as a title and its child reasons in a nested
 * vertical list. Each bind makes a ReasonGroupViewHolder that copies the group's children into its
 * own list, builds a MultiItemAdapter with a RefundReasonDelegate over that list, and registers
 * itself as the nested list's item listener. Events from child rows go up to the outer listener as
 * event 38 with the child reason. A row with no context or no children is left blank.
 */
package com.elsazo.mxsa.modules.order.refund.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.refund.model.RefundReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提交退款页面→选择退款原因列表一条原因分类项
 */
public class RefundReasonGroupDelegate extends AdapterDelegate {
    /**
     * Robust patch hook; when PatchProxy reports isSupported, the patch's result replaces each
     * method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4955, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses the same item type 59 and group type 2 checks as RefundReasonDelegate.
        return data.getDataItemType() == 59;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4954, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return data.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 4956, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only groups that have a non-empty child list get bound; other rows are shown empty.
        RefundReason reason = (RefundReason) data;
        // The item view's context is passed so the nested list can build its adapter and layout
        // manager.
        ReasonGroupViewHolder viewHolder = new ReasonGroupViewHolder(holder.itemView);
        viewHolder.bind(reason,holder.itemView.getContext(),adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_refund_reason_group;
    }

    /**
     * Acts as the nested list's item listener, so child events pass through onItemEvent here
     * before reaching the outer listener.
     */
    public static class ReasonGroupViewHolder implements OnItemEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * A new adapter is built on each bind; it is backed by children, not by the group's own
         * list.
         */
        public MultiItemAdapter<ItemInfo> adapter;

        public TextView titleView;

        public RecyclerView recyclerView;



        public RefundReason reason;

        public OnItemEventListener listener;

        /**
         * Holds a copy of the group's children, so clearing it in bindTitle never touches
         * group.child.
         */
        public List<ItemInfo> children = new ArrayList<>();

        public ReasonGroupViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }

        public void bind(final RefundReason group, final Context context,final OnItemEventListener listener){
            if (PatchProxy.proxy(new Object[]{group, context, listener}, this, changeQuickRedirect, false, 4957, new Class[]{RefundReason.class, Context.class, OnItemEventListener.class}, void.class).isSupported) {
                return ;
            }
            // Without a context or children there is nothing to build, so the title and list are
            // cleared.
            if(context == null || group == null || group.child == null || group.child.isEmpty()){
                titleView.setText("");
                recyclerView.setAdapter(null);
                return;
            }
            // Stored before the nested adapter exists, because onItemEvent forwards through this
            // listener.
            this.listener = listener;
            this.reason = group;
            // bindTitle must run before the adapter is built, as it fills children, the list the
            // adapter shows.
            bindTitle(group);
            adapter = new MultiItemAdapter<>(context,children);
            adapter.registerItemType(new RefundReasonDelegate());
            // Child events come to this holder rather than straight to the outer listener.
            adapter.setItemListener(this);
            // A new vertical, non-reversed layout manager is set on each bind along with the new
            // adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
            recyclerView.setAdapter(adapter);
        }

        private void bindTitle(RefundReason group) {
            if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 4958, new Class[]{RefundReason.class}, void.class).isSupported) {
                return;
            }
            titleView.setText(StringUtils.nullToEmpty(group.name));
            // Clearing first stops a rebind from adding the same children twice, e.g. three
            // children stay three rather than six.
            children.clear();
            children.addAll(group.child);
        }

        @Override
        public void onItemEvent(int eventType, ItemInfo info, int position, Map<String, Object> params) {
            if(PatchProxy.proxy(new Object[]{new Integer(eventType), info,new Integer(position),params},this,changeQuickRedirect, false, 4959, new Class[]{int.class, ItemInfo.class,int.class, Map.class}, void.class).isSupported){
                return;
            }
            // Any event carrying a RefundReason is forwarded as event 38 with position 0, whatever
            // its own code and position; other items are dropped.
            if(info instanceof RefundReason){
                listener.onItemEvent(38,info,0,null);
            }
        }
    }
}
