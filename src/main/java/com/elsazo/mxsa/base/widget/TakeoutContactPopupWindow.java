/*
 * Shows a non-focusable dropdown under an anchor view that lists contact entries, each with a name
 * and a phone, in a vertical list. setItems replaces the backing list and refreshes the adapter.
 * showAtAnchor shows the popup only when the list holds at least one entry. A row tap is passed to
 * the listener registered through setOnItemClickListener, together with the row's position and
 * item.
 */
package com.elsazo.mxsa.base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.address.model.TakeoutContactInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖联系人信息下拉弹出层
 */
public class TakeoutContactPopupWindow extends PopupWindow {

    private final Activity activity;
    private View contentView;
    private AbstractItemAdapter adapter;
    private final List<ItemInfo> items = new ArrayList<>();

    public TakeoutContactPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // Because the layout is inflated with no parent, its root layout params are not applied.
        // initView sets the window size directly instead.
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_take_out_contact_info, null);
        setContentView(contentView);
        initView();
    }

    private void initView() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-focusable popup leaves input focus with the window underneath. Outside-touch
        // handling relies on the background drawable set a few lines below.
        setFocusable(false);
        setOutsideTouchable(true);
        // With clipping off, the popup may extend past the screen edges instead of being pushed
        // inside them.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView rvContact = contentView.findViewById(R.id.contact_recycle_view);
        rvContact.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The adapter is given the same list object that setItems changes, so a refresh picks up
        // the new contents.
        adapter = new AbstractItemAdapter(activity, items) {
            @Override
            public int getItemLayoutRes() {
                return R.layout.item_take_out_contact_info;
            }

            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo item, int position) {
                ContactViewHolder viewHolder = new ContactViewHolder(holder.itemView);
                viewHolder.bind((TakeoutContactInfoItem) item);
                // The listener field is read when the row is tapped, so a listener set after
                // binding still receives the click. The position is the one captured when the row
                // was bound.
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(position, (TakeoutContactInfoItem) item);
                    }
                });
                // The divider is hidden only on the last row. The else branch is needed because
                // recycled rows can arrive with the divider already hidden.
                if (position == adapter.getItemCount() - 1) {
                    viewHolder.splitLine.setVisibility(View.GONE);
                } else {
                    viewHolder.splitLine.setVisibility(View.VISIBLE);
                }
            }
        };
        rvContact.setAdapter(adapter);
    }

    public static class ContactViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public View splitLine;

        public ContactViewHolder(View view) {
            nameView = view.findViewById(R.id.contact_name);
            phoneView = view.findViewById(R.id.contact_phone);
            splitLine = view.findViewById(R.id.split_line);
        }

        public void bind(TakeoutContactInfoItem item) {
            nameView.setText(item.getName());
            StringBuilder sb = new StringBuilder();
            // A comma is placed in front of the phone only when both fields are non-empty. For
            // example, name "A" with phone "123" shows ",123", while an empty name shows just
            // "123".
            if (!item.getName().isEmpty() && !item.getPhone().isEmpty()) {
                sb.append(",");
            }
            sb.append(item.getPhone());
            phoneView.setText(sb);
        }
    }

    public interface OnContactItemClickListener {
        void onItemClick(int position, TakeoutContactInfoItem item);
    }

    private OnContactItemClickListener listener;

    public void setItems(List<TakeoutContactInfoItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // A full rebind is done so that every row recomputes whether it is last and resets its
        // divider.
        adapter.notifyDataSetChanged();
    }

    public void showAtAnchor(View anchor) {
        // With an empty list the call returns without showing anything. It does not dismiss a
        // popup that is already showing.
        if (items.isEmpty()) return;
        showAsDropDown(anchor);
    }

    public void setOnItemClickListener(OnContactItemClickListener listener) {
        this.listener = listener;
    }
}
