/*
 * Binds one crash record to an item_crash row and wires its touch actions. A long press shows an
 * overlay with delete and copy buttons. Delete reaches the adapter's listener as ACTION_DELETE,
 * while copy sends the cause text through CrashUploader. The delegate keeps no state, and each
 * bind looks up the row's views again.
 */
package com.elsazo.mxsa.test.crash.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.test.CrashUploader;
import com.elsazo.mxsa.test.crash.CrashConstants;
import com.elsazo.mxsa.test.crash.model.CrashItem;

public class CrashItemDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo model, int position) {
        return true;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_crash;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo model, int position) {
        CrashItem item = (CrashItem) model;
        CrashItemHolder h = new CrashItemHolder(holder);
        // Rows are recycled, so the overlay is hidden on each bind in case an earlier long press
        // left it open.
        h.layer.setVisibility(View.GONE);
        // This shows the full cause rather than the derived title; tapping the title toggles how
        // many lines show.
        h.title.setText(item.cause);
        // For example, app "demo", versionName "1.2" and versionCode 12 give demo(1.2-12).
        h.versionCode.setText(String.format("%s(%s-%s)", item.app, item.versionName, item.versionCode));
        h.time.setText(item.time);
        // Both branches set the same title colour; only the content line's colour and label differ
        // between caught and uncaught records.
        if (item.catched) {
            h.title.setTextColor(ColorUtils.getColor2(R.color.black_666666));
            h.content.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            h.content.setText("捕获的异常");
        } else {
            h.title.setTextColor(ColorUtils.getColor2(R.color.black_666666));
            h.content.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
            h.content.setText("未捕获的异常");
        }

        holder.itemView.setOnLongClickListener(v -> {
            h.layer.setVisibility(View.VISIBLE);
            return true;
        });

        h.title.setOnClickListener(v -> {
            // The first tap removes the line limit unless the layout already has none; after that,
            // taps switch between unlimited and four lines.
            if (h.title.getMaxLines() != Integer.MAX_VALUE) {
                h.title.setMaxLines(Integer.MAX_VALUE);
            } else {
                h.title.setMaxLines(4);
            }
        });

        h.title.setOnLongClickListener(v -> {
            // Without this the title, being clickable, takes the touch, and a long press on it
            // would not open the row's overlay.
            holder.itemView.performLongClick();
            return true;
        });

        h.layer.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
        });

        h.delete.setOnClickListener(v -> {
            // position is the value captured at bind time.
            dispatchEvent(CrashConstants.ACTION_DELETE, model, position, null);
        });

        h.copy.setOnClickListener(v -> {
            CrashUploader.upload(item.cause);
            h.layer.setVisibility(View.GONE);
        });
    }

    public static class CrashItemHolder {
        public TextView title;
        public TextView content;
        public TextView versionCode;
        public TextView time;
        public View layer;
        public View delete;
        public View copy;

        public CrashItemHolder(BaseViewHolder holder) {
            title = holder.findView(R.id.title);
            content = holder.findView(R.id.content);
            versionCode = holder.findView(R.id.versionCode);
            time = holder.findView(R.id.time);

            layer = holder.findView(R.id.layer);
            copy = holder.findView(R.id.copy);
            delete = holder.findView(R.id.delete);
        }
    }

}
