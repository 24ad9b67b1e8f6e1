/*
 * Adapter delegate for item type 3 in group -1 that binds a MockHostModel to a switch, a host
 * field and a set button. Turning the switch on or off updates the model, saves its flag under the
 * model's key and shows or hides the host layout. The set button saves the typed host under
 * "test_mock_host" and confirms with a toast.
 */
package com.elsazo.mxsa.test.panel.delegate;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.test.panel.model.MockHostModel;

/**
 * Mock 开关及 Mock 地址设置
 */
public class MockSwitchDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo model, int position) {
        return model.getDataItemType() == 3;
    }

    @Override
    public boolean isForPosition(ItemInfo model, int position) {
        return model.getDataGroupType() == -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        final MockHostModel model = (MockHostModel) item;
        Switch mock = (Switch) holder.itemView.findViewById(R.id.test_switch);
        final View mockLayout = holder.itemView.findViewById(R.id.test_mock_layout);
        final EditText mockHost = (EditText) holder.itemView.findViewById(R.id.test_mock_host);

        mock.setText(model.getName());
        mockHost.setText(model.getMockHost());
        mock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener is attached before setChecked below, so binding also fires it;
            // isPressed lets only real user taps write preferences or change the model.
            if (!buttonView.isPressed()) return;
            if (isChecked) {
                // Switching on overwrites the stored host with a fixed default, discarding any
                // host set earlier. The field itself keeps its old text until the row is bound
                // again.
                PreferenceUtils.getInstance().put("test_mock_host", "203.0.113.10:18058");
            }
            model.setEnabled(isChecked);
            // The enabled flag is stored under the model's own key, not "test_mock_host".
            PreferenceUtils.getInstance().put(model.getKey(), isChecked);
            mockLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        mock.setChecked(model.isEnabled());
        // Visibility is set here as well, because the guarded listener skips the programmatic
        // setChecked.
        mockLayout.setVisibility(model.isEnabled() ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.test_set).setOnClickListener(v -> {
            // Stores the trimmed field text, so an empty field saves an empty host.
            PreferenceUtils.getInstance().put("test_mock_host", mockHost.getText().toString().trim());
            // The toast shows the value read back from preferences, confirming what was saved.
            ToastUtils.showSafely(String.format("设置成功(%s)", PreferenceUtils.getInstance().getString("test_mock_host", "")));
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_test_switch_mock;
    }

}
