/*
 * Renders one row of a rights list and turns taps on its action button into adapter events.
 * isForViewType and isForPosition claim items with data item type 16 in data group type 1.
 * onBindViewHolder then fills the row's texts through RightItemHolder, loads a blurred image,
 * toggles the divider and installs a click listener. bind chooses the button label from the item's
 * flags, and the click handler switches on that same label text, so the label also selects the
 * action. Each branch forwards through a static helper to dispatchEvent with its own action code,
 * and most methods first offer the call to the Robust PatchProxy hook.
 */
package com.elsazo.mxsa.modules.main.delegate;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.GlideHelper;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.main.model.MainRightsItem;

import java.util.Map;

public class RightItemDelegate extends AdapterDelegate {
    /**
     * Static hook read by every PatchProxy guard in this class, including the static helpers,
     * which pass null in place of an instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // If PatchProxy reports support for this method, the boxed arguments go to accessDispatch
        // and its result is returned instead of running the check below; the same guard opens the
        // other guarded methods.
        if (PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, false, 2221, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item, position}, this, changeQuickRedirect, false, 2221, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        }
        // This is a type test only; the group test is in isForPosition.
        return item.getDataItemType() == 16;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, false, 2220, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item, position}, this, changeQuickRedirect, false, 2220, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        }
        // Accepts only items in data group type 1, the same group test RightsGroupDelegate uses.
        return item.getDataGroupType() == 1;
    }

    /**
     * This runs on every bind of a possibly recycled row, so each view state it touches is set in
     * both directions, and a fresh click listener replaces the previous one.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 2222, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 2222, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Cast assumes isForViewType matched, so the item is always a MainRightsItem.
        MainRightsItem mainRightsItem = (MainRightsItem) item;
        // A new holder is made on each bind rather than kept on the view. It looks up go_action in
        // the same itemView, so goAction below is the view whose label bind just set.
        new RightItemHolder(holder.itemView).bind(mainRightsItem);
        ImageView rightIcon = holder.itemView.findViewById(R.id.right_icon);
        TextView goAction = holder.itemView.findViewById(R.id.go_action);
        // The item's imgs are loaded into right_icon with a blur built with 25, applied ahead of
        // CenterCrop in the same request options.
        GlideHelper.getRequestManager(holder.getContext()).load(mainRightsItem.getItem().imgs).apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25)).transform(new CenterCrop())).into(rightIcon);
        // The divider is hidden only for position 0. The explicit VISIBLE branch matters because a
        // recycled row may still carry GONE from an earlier first row. Positions count within the
        // nested group list, so in a group of three rights only the first row lacks the line.
        if (position == 0) {
            holder.itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
        goAction.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onValidClick(View v) {
                // The action is picked from the label now on the button, which bind set, so any
                // change to the label strings in bind must be mirrored in these cases. For
                // example, selectType 1 with receivedStatus 0 gets the claim label, and a tap
                // calls receiveReward with action 0.
                String btnText = goAction.getText().toString();
                switch (btnText) {
                    case "去下单":
                        // Action code 2. bind sets this label both for selectType 2 and for
                        // receivedStatus 1, so both paths reach goOrder.
                        goOrder(RightItemDelegate.this, 2, item, position, null);
                        break;
                    case "设置生日":
                        // Action code 4, reached from selectType 3 when the session says the
                        // birthday is not yet edited; otherwise bind hides the button.
                        setBirthday(RightItemDelegate.this, 4, item, position, null);
                        break;
                    case "待领取":
                        receiveReward(RightItemDelegate.this, 0, item, position, null);
                        break;
                    default:
                        // Any other label, including server-supplied buttonText, dispatches only
                        // when selectType is 0. Other types fall through without an event.
                        int type = mainRightsItem.getItem().selectType;
                        if (type == 0) {
                            // Action code 1. Like every dispatch from this listener, it passes a
                            // null map.
                            openRightDetail(RightItemDelegate.this, 1, item, position, null);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Each row inflates this layout, which must contain right_name, right_desc, go_action,
        // right_icon and view_line for the lookups here.
        return R.layout.item_main_dialog_right;
    }


    /**
     * Holds a row's three text views and sets their text, visibility and style from one
     * MainRightsItem.
     */
    public static class RightItemHolder {
        /**
         * Separate patch hook used only by bind.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView nameView;
        public TextView descView;
        public TextView actionView;

        public RightItemHolder(View itemView) {
            nameView = itemView.findViewById(R.id.right_name);
            descView = itemView.findViewById(R.id.right_desc);
            actionView = itemView.findViewById(R.id.go_action);
        }

        public void bind(MainRightsItem data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 2228, new Class[]{MainRightsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 2228, new Class[]{MainRightsItem.class}, Void.TYPE);
                return;
            }
            nameView.setText(data.getItem().rightName);
            descView.setText(data.getItem().assistDesc);
            // With showButtonFlag 1, the button is first reset to visible, enabled, red text on
            // the pending background with buttonText as its label. This way a recycled row never
            // keeps an earlier hidden or disabled state, and the selectType switch then overrides
            // parts of it.
            if (data.getItem().showButtonFlag == 1) {
                actionView.setVisibility(View.VISIBLE);
                actionView.setEnabled(true);
                actionView.setText(data.getItem().buttonText);
                actionView.setTextColor(Color.parseColor("#FC3F41"));
                actionView.setBackgroundResource(R.drawable.bg_main_right_wait_get);
                switch (data.getItem().selectType) {
                    case 3:
                        // isEditBirthday is read from UserSession at bind time, so a row bound
                        // before the birthday is set keeps its label until it is bound again.
                        if (UserSession.getUserInfo().getIsEditBirthday() == 1) {
                            actionView.setVisibility(View.GONE);
                        } else {
                            actionView.setText("设置生日");
                        }
                        break;
                    case 0:
                        // Type 0 keeps the server buttonText, which the click handler's default
                        // branch sends to openRightDetail.
                        if (data.getItem().isCurrentDay != 1) {
                            actionView.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        actionView.setText("去下单");
                        break;
                    default:
                        // Any selectType other than 0, 2 and 3 is labelled by receivedStatus. A
                        // status outside 0 to 2 leaves buttonText visible, and a tap on it then
                        // sends no event.
                        switch (data.getItem().receivedStatus) {
                            case 0:
                                actionView.setText("待领取");
                                break;
                            case 1:
                                actionView.setText("去下单");
                                break;
                            case 2:
                                actionView.setVisibility(View.GONE);
                                break;
                        }
                        break;
                }
            } else {
                // Without the flag, the button is both hidden and disabled. This branch keeps a
                // recycled row that once showed a button from still showing it.
                actionView.setVisibility(View.GONE);
                actionView.setEnabled(false);
            }
        }
    }

    /**
     * The four static helpers share one shape: each has its own patch guard with a null instance
     * and then forwards its arguments unchanged to the inherited dispatchEvent. The click handler
     * sends action 0 to this one.
     */
    public static void receiveReward(RightItemDelegate delegate, int action, ItemInfo info, int pos, Map map) {
        if (PatchProxy.isSupport(new Object[]{delegate, new Integer(action), info, new Integer(pos), map}, null, changeQuickRedirect, true, 2225, new Class[]{RightItemDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{delegate, new Integer(action), info, new Integer(pos), map}, null, changeQuickRedirect, true, 2225, new Class[]{RightItemDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE);
            return;
        }
        delegate.dispatchEvent(action, info, pos, map);
    }

    /**
     * The click handler sends action 2 here, for both labels that lead to ordering.
     */
    public static void goOrder(RightItemDelegate delegate, int action, ItemInfo info, int pos, Map map) {
        if (PatchProxy.isSupport(new Object[]{delegate, new Integer(action), info, new Integer(pos), map}, null, changeQuickRedirect, true, 2223, new Class[]{RightItemDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{delegate, new Integer(action), info, new Integer(pos), map}, null, changeQuickRedirect, true, 2223, new Class[]{RightItemDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE);
            return;
        }
        delegate.dispatchEvent(action, info, pos, map);
    }

    /**
     * Receives action 4 from the birthday label.
     */
    public static void setBirthday(RightItemDelegate delegate, int action, ItemInfo info, int pos, Map map) {
        if (PatchProxy.isSupport(new Object[]{delegate, new Integer(action), info, new Integer(pos), map}, null, changeQuickRedirect, true, 2224, new Class[]{RightItemDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{delegate, new Integer(action), info, new Integer(pos), map}, null, changeQuickRedirect, true, 2224, new Class[]{RightItemDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE);
            return;
        }
        delegate.dispatchEvent(action, info, pos, map);
    }

    /**
     * Receives action 1, only for rows whose selectType is 0.
     */
    public static void openRightDetail(RightItemDelegate delegate, int action, ItemInfo info, int pos, Map map) {
        if (PatchProxy.isSupport(new Object[]{delegate, new Integer(action), info, new Integer(pos), map}, null, changeQuickRedirect, true, 2226, new Class[]{RightItemDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{delegate, new Integer(action), info, new Integer(pos), map}, null, changeQuickRedirect, true, 2226, new Class[]{RightItemDelegate.class, Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE);
            return;
        }
        delegate.dispatchEvent(action, info, pos, map);
    }
}
