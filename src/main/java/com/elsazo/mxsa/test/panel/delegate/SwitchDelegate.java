/*
 * Adapter delegate for item type 2 in group -1 that binds a SwitchModel to a labelled switch. A
 * user toggle saves the boolean under the model's key. On Android M and later, toggling the
 * overlay switch asks for overlay permission. Toggling one of three environment keys clears
 * recorded network traffic and logs out, then a toast says a restart is needed.
 */
package com.elsazo.mxsa.test.panel.delegate;

import android.content.Context;
import android.os.Build;
import android.widget.Switch;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.test.net.NetRecordService;
import com.elsazo.mxsa.test.flow.OverlayPermissionHelper;
import com.elsazo.mxsa.test.panel.model.SwitchModel;
import com.elsazo.service.ServiceLocator;

/**
 * 开关项；切换环境类开关时清空网络记录并退出登录，提示重启应用生效
 */
public class SwitchDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo model, int position) {
        return model.getDataItemType() == 2;
    }

    @Override
    public boolean isForPosition(ItemInfo model, int position) {
        return model.getDataGroupType() == -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        final SwitchModel model = (SwitchModel) item;
        Switch switcher = (Switch) holder.itemView.findViewById(R.id.test_switch);
        switcher.setText(model.getName());
        switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener is set before setChecked on the last line of the bind, so this
            // isPressed guard stops binding or recycling from saving preferences or logging out.
            if (!buttonView.isPressed()) return;
            PreferenceUtils.getInstance().put(model.getKey(), isChecked);
            // Permission is requested on both on and off toggles, after the new value is already
            // saved.
            if ("switch_show_overlay".equals(model.getKey()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                OverlayPermissionHelper.requestOverlayPermission(buttonView.getContext());
            }
            handleSwitchChange(buttonView.getContext(), model, isChecked);
        });
        // The switch reflects the model's state on bind; the guarded listener ignores this call.
        switcher.setChecked(model.isEnabled());
    }

    private void handleSwitchChange(Context context, final SwitchModel model, boolean check) {
        // Only these three keys trigger the reset; all other keys just save their value.
        if ("switch_test".equals(model.getKey()) || "feima_test".equals(model.getKey()) || "switch_qa_test".equals(model.getKey())) {
            // Clearing recorded traffic first keeps requests made under the old environment out of
            // the record.
            ServiceLocator.get(NetRecordService.class).clearRecord();
            ServiceLocator.get(AccountService.class).logout(() -> {
                // The restart hint runs in the logout callback, so it appears only once logout
                // reports back.
                ToastUtils.showSafely("重启应用生效配置");
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_test_switch;
    }

}
