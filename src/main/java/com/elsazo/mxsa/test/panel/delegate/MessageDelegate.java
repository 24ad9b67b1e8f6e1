/*
 * Adapter delegate for item type 5 in group -1 that shows a StringPairModel as a tip line and a
 * content line. A long press on the content hands the raw second value to CrashUploader. Each bind
 * builds a small holder class to look up the two text views.
 */
package com.elsazo.mxsa.test.panel.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.test.CrashUploader;
import com.elsazo.mxsa.test.panel.model.StringPairModel;

/**
 * 显示一行提示与内容，长按内容时交给测试工具处理
 */
public class MessageDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo model, int position) {
        return model.getDataItemType() == 5;
    }

    @Override
    public boolean isForPosition(ItemInfo model, int position) {
        return model.getDataGroupType() == -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo model, int position) {
        final StringPairModel stringPairModel = (StringPairModel) model;
        // A new holder is built on each bind, so both findViewById lookups repeat every time the
        // row is bound.
        final MessageViewHolder viewHolder = new MessageViewHolder(holder.itemView);
        // nullToEmpty makes a null half render as blank text rather than passing null to setText.
        viewHolder.getTip().setText(StringUtils.nullToEmpty(stringPairModel.getFirst()));
        viewHolder.getContent().setText(StringUtils.nullToEmpty(stringPairModel.getSecond()));
        viewHolder.getContent().setOnLongClickListener(view -> {
            // The unconverted second value is passed here, so it may be null even though the view
            // shows blank.
            CrashUploader.upload(stringPairModel.getSecond());
            // Returning true consumes the long press, so no other long-click handling runs.
            return true;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_test_show_message;
    }

    /**
     * Plain lookup wrapper that resolves the tip and content views from a row view; it is not a
     * RecyclerView holder.
     */
    public static class MessageViewHolder {

        public TextView tip;
        public TextView content;

        public MessageViewHolder(View view) {
            tip = (TextView) view.findViewById(R.id.tip);
            content = (TextView) view.findViewById(R.id.content);
        }

        public TextView getTip() {
            return tip;
        }

        public TextView getContent() {
            return content;
        }
    }
}
