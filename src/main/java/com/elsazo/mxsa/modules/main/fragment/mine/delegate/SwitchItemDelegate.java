/*
 * Binds a settings row holding a Switch: the item's title labels the switch and its enabled flag
 * sets the initial state. A user toggle is saved to preferences under the item's description and
 * reported to the adapter as event 7, which carries the new state.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import android.view.View;
import android.widget.Switch;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SwitchItem;

import java.util.HashMap;
import java.util.Map;

public class SwitchItemDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 3;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 8;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        // The cast relies on rows of item type 8 being SwitchItem instances; any other ItemInfo
        // reaching this delegate throws ClassCastException.
        SwitchItem switchItem = (SwitchItem) data;
        View itemView = holder.itemView;
        Switch mSwitch = (Switch) itemView.findViewById(R.id.mine_switch);
        mSwitch.setText(switchItem.getTitle());
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // only react to changes made by the user, not to setChecked below
            if (!buttonView.isPressed()) {
                return;
            }
            // Example: turning the switch on stores true under the description key, then
            // dispatches event 7 with a map of open to true.
            PreferenceUtils.getInstance().putBoolean(switchItem.getDescription(), isChecked);
            Map<String, Object> map = new HashMap<>();
            map.put("open", isChecked);
            dispatchEvent(7, switchItem, position, map);
        });
        mSwitch.setChecked(switchItem.isEnabled());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_switch;
    }
}
