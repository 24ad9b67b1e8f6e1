/*
 * Binds section title rows into item_home_title. It claims items of item type 11 and group type 1,
 * shows the item's title, and shows or hides a more view. A tap on that view becomes an event
 * whose code comes from the item itself. As in the recommend delegate, each method first tries
 * PatchProxy and returns the patched result when one is supported.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeTitleItem;

/*
 * 标题   11
 */

public class HomeTitleDelegate extends AdapterDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)},this,changeQuickRedirect,false,2376,new Class[]{ItemInfo.class,Integer.TYPE},Boolean.TYPE);
        // Item type 11 has the same value as HomeItemTypes.TYPE_ELEVEN, but the literal is
        // compared here.
        return result.isSupported ? ((Boolean)result.result).booleanValue() : item.getDataItemType() == 11;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)},this,changeQuickRedirect,false,2375,new Class[]{ItemInfo.class,Integer.TYPE},Boolean.TYPE);
        return result.isSupported ? ((Boolean)result.result).booleanValue() : item.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)},this,changeQuickRedirect,false,2377,new Class[]{BaseViewHolder.class,ItemInfo.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        HomeTitleItem titleItemn = (HomeTitleItem) item;
        TitleViewHolder viewHolder = new TitleViewHolder(holder.itemView);
        viewHolder.bind(titleItemn);
        // Only the more view takes clicks, not the whole row, and each bind replaces its listener.
        viewHolder.more.setOnClickListener((v) -> {
            if (PatchProxy.proxy(new Object[]{titleItemn, item, new Integer(position),v},this,changeQuickRedirect,false,2378,new Class[]{HomeTitleItem.class,ItemInfo.class,Integer.TYPE,View.class},Void.TYPE).isSupported) {
                return;
            }
            // The event code is read from getMoreType when the tap happens, so different title
            // items can raise different events; the recommend delegate always sends 2.
            dispatchEvent(titleItemn.getMoreType(),item,position,null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_title;
    }

    public static class TitleViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView title;
        public TextView more;

        public TitleViewHolder(View view) {
            title = view.findViewById(R.id.title);
            more = view.findViewById(R.id.more);
        }

        public void bind(HomeTitleItem item){
            if (PatchProxy.proxy(new Object[]{item},this,changeQuickRedirect,false,2379,new Class[]{HomeTitleItem.class},Void.TYPE).isSupported) {
                return;
            }
            // On a null item the method returns before touching the views, so any text and more
            // visibility left from an earlier bind stay on screen.
            if (item == null) return;

            title.setText(StringUtils.nullToEmpty(item.getTitle()));
            if (item.isShowMore()){
                more.setVisibility(View.VISIBLE);
            }else {
                more.setVisibility(View.GONE);
            }
        }
    }

}
