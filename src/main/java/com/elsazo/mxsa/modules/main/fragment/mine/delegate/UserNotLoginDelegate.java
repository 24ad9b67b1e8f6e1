/*
 * Binds the signed-out header of the mine list, item type 12 in group 1; it is the only delegate
 * here that matches group 1 instead of group 3. A tap on the user_layout area sends event 6 with
 * the item and position to the adapter's listener, and nothing else in the row responds to taps.
 * The name text shows the cue word from ConfigService.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.service.ServiceLocator;

public class UserNotLoginDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 1;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 12;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final ItemInfo item, final int position) {
        // Only the user_layout area reacts to taps and brings the user to the login page and then
        // sends event 6 (the page loads the signed-in user's data).
        viewHolder.itemView.findViewById(R.id.user_layout).setOnClickListener(
                new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        dispatchEvent(6, item, position, null);
                    }
                }
        );

        ((TextView) viewHolder.itemView.findViewById(R.id.tv_user_name)).setText(ServiceLocator.getService(ConfigService.class).getMineDefaultLoginCueWord());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_user_not_login;
    }

}
