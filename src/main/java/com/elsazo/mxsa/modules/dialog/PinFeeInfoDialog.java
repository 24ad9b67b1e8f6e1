/*
 * Shows a rule dialog whose text comes from the group-cart config held by ConfigService. bindViews
 * finds the close icon, the rule text and the scroll view, and setupListeners makes the icon close
 * the dialog. configureDialog fills the rule text and, after layout, shrinks the scroll view to
 * fit short text, so it must run after bindViews.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.order.menu.model.GroupCartItem;
import com.elsazo.service.ServiceLocator;

/**
 * 拼团规则弹窗
 */
public class PinFeeInfoDialog extends BaseActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView closeIcon;

    public TextView ruleText;

    public ScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pin_fee_info;
    }

    @Override
    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 1614, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(root);
        closeIcon = (ImageView) findViewById(R.id.close);
        ruleText = (TextView) findViewById(R.id.rule_text);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupListeners();
        closeIcon.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1617, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissAllowingStateLoss();
        });

    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The config may be null; in that case the rule text and the scroll view keep their layout
        // state.
        GroupCartItem config = ServiceLocator.get(ConfigService.class).getGroupCartInfo();
        if (config != null) {
            ruleText.setText(StringUtils.defaultIfEmpty(config.ruleDesc, ""));

            // Posted so it runs after the new text has been laid out; read right away,
            // getMeasuredHeight would not yet reflect the new text.
            ruleText.post(new SafeRunnable() {
                @Override
                public void execute() throws Exception {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1618, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int height = ruleText.getMeasuredHeight();
                    if (height < scrollView.getHeight()) {
                        // Example: text measuring 300 px inside a 600 px scroll view shrinks the
                        // view to 300 px, leaving no blank area. Text taller than the view leaves
                        // it unchanged and scrollable.
                        ScreenUtils.setHeight(scrollView, height);
                    }

                }
            });
        }

    }

}
