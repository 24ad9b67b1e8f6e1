/*
 * Adapter delegate for item type 4 in group -1 that lets a tester type a URL and open it in the
 * web route. The last URL used is kept in preferences, so the field comes back filled after
 * rebinding or a restart.
 */
package com.elsazo.mxsa.test.panel.delegate;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.PreferenceUtils;

/**
 * H5 跳转测试
 */
public class H5TestDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo model, int position) {
        return model.getDataItemType() == 4;
    }

    @Override
    public boolean isForPosition(ItemInfo model, int position) {
        return model.getDataGroupType() == -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        final EditText urlInput = (EditText) holder.itemView.findViewById(R.id.url);
        TextView jump = (TextView) holder.itemView.findViewById(R.id.jump);

        // Prefill from the cached URL; the field is empty until a jump has been made once.
        urlInput.setText(PreferenceUtils.getInstance().getString("cache_h5_url", ""));
        jump.setOnClickListener(v -> {
            String url = urlInput.getText().toString().trim();
            // The trimmed text is saved before navigating, even when empty, so the next bind
            // restores exactly what was last submitted.
            PreferenceUtils.getInstance().put("cache_h5_url", url);

            // ARouter opens the "/app/web" path with the URL as its "url" string extra, using the
            // clicked view's context.
            ARouter.getInstance().build("/app/web").withString("url", url).navigation(v.getContext());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_h5_test;
    }

}
