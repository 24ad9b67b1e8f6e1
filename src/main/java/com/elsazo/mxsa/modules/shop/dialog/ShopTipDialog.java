/*
 * Shows a modal tip explaining why the chosen store cannot take an order, then sends the user
 * elsewhere. The static helpers pick a subclass from a type or code, raise the shared showing flag
 * and add the dialog under the tag "tips". bindViews fetches the shared views, each subclass's
 * configureDialog fills them, and setupListeners wires the close and action buttons. The static
 * showing flag allows one tip at a time across all subclasses, and close, action and onDetach each
 * clear it.
 */
package com.elsazo.mxsa.modules.shop.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.dialog.BaseDialog;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.address.TakeoutShopListActivity;
import com.elsazo.mxsa.modules.order.menu.soldout.CanSellShopActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.route.RoutePaths;
import com.elsazo.mxsa.modules.shop.location.ShopLocationActivity;
import com.elsazo.mxsa.modules.shop.near.CouponShopNearActivity;
import com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2;
import com.elsazo.service.ServiceLocator;

public class ShopTipDialog extends BaseActionDialog {

    /**
     * While true, showTipByType and showTipByCode return without showing anything; the flag is
     * shared by every subclass and instance.
     */
    public static boolean showing = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These views are null until bindViews runs, so configureDialog and setupListeners depend on
     * it having run first.
     */
    public FrameLayout container;
    public RelativeLayout dialogLayout;
    public ImageView imageView;
    public TextView mainText;
    public TextView descText;
    public TextView actionText;
    public ImageView closeButton;
    /**
     * This is null when built through a no-argument subclass constructor, as showTipByCode does,
     * so readers must check it.
     */
    public ShopInfo shop;

    public ShopTipDialog(ShopInfo shop) {
        this.shop = shop;
    }

    /**
     * The context is cast without a check, so any Context that is not a BaseActivity throws
     * ClassCastException; this helper neither checks nor sets showing.
     */
    public static void showOverseasTip(Context context, ShopInfo info) {
        // This is the Robust patch hook used throughout these classes: when a patch replaces the
        // method, isSupported is true and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{context, info}, null, changeQuickRedirect, true, 5715, new Class[]{Context.class, ShopInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        new OverseasShopDialog(info)
                .show(((BaseActivity) context).getSupportFragmentManager(), "tips");
    }

    /**
     * Type 3 maps to busy, 2 to not open yet, 7 to takeout not open yet, 5 to unavailable and 6 to
     * cannot order; any other value, including 0, maps to online ordering disabled. For example,
     * type 7 with a shop shows that shop's delivery hours.
     */
    public static void showTipByType(Context context, ShopInfo info, int type) {
        if (PatchProxy.proxy(new Object[]{context, info, new Integer(type)}, null, changeQuickRedirect, true, 5716, new Class[]{Context.class, ShopInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The call is skipped silently unless context is a BaseActivity that is not finishing and
        // no tip is open; the instanceof check also guarantees the later cast succeeds.
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing() && !showing) {
            BaseDialog dialog;
            if (type == 3) {
                dialog = new ShopBusyDialog(info);
            } else if (type == 2) {
                dialog = new ShopNotOpenYetDialog(info);
            } else if (type == 7) {
                dialog = new TakeoutNotOpenYetDialog(info);
            } else if (type == 5) {
                dialog = new ShopUnavailableDialog(info);
            } else if (type == 6) {
                dialog = new ShopCannotOrderDialog(info);
            } else {
                dialog = new ShopOnlineOrderDisabledDialog(info);
            }
            showing = true;
            dialog.show(((BaseActivity) context).getSupportFragmentManager(), "tips");
        }
    }

    /**
     * This uses the same gate as showTipByType but attaches no shop, so the two not-open dialogs
     * it can create show no hours line.
     */
    public static void showTipByCode(Context context, int code) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(code)}, null, changeQuickRedirect, true, 5717, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing() && !showing) {
            BaseDialog dialog;
            if (code == 6103) {
                dialog = new ShopBusyDialog();
            } else if (code == 6104) {
                dialog = new ShopNotOpenYetDialog();
            } else if (code == 6105) {
                dialog = new ShopOnlineOrderDisabledDialog();
            } else if (code == 6210) {
                dialog = new TakeoutNotOpenYetDialog();
            } else {
                dialog = new ShopCannotOrderDialog();
            }
            showing = true;
            dialog.show(((BaseActivity) context).getSupportFragmentManager(), "tips");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shop_tip;
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5712, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(view);
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through the
        // two buttons, with onDetach as the remaining reset.
        setCancelable(false);
        container = (FrameLayout) view.findViewById(R.id.container);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        imageView = (ImageView) view.findViewById(R.id.image);
        mainText = (TextView) view.findViewById(R.id.text);
        descText = (TextView) view.findViewById(R.id.desc);
        actionText = (TextView) view.findViewById(R.id.action);
        closeButton = (ImageView) view.findViewById(R.id.close);
    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupListeners();
        // Swallow clicks so they do not fall through the dialog
        container.setOnClickListener(view -> {});
        dialogLayout.setOnClickListener(view -> {});
        // Closing clears showing so that a later showTip call can open a new tip.
        closeButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5719, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissAllowingStateLoss();
            showing = false;
        });
        actionText.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5718, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The outcome depends on the screen at the top of ActivityStack. On the store-picking
            // screens, the dialog just closes and hands control to confirmListener, if one is set.
            if (ActivityStack.instance.getTopActivity() instanceof ShopLocationActivity
                    || ActivityStack.instance.getTopActivity() instanceof ShopNearActivityV2
                    || ActivityStack.instance.getTopActivity() instanceof CanSellShopActivity
                    || ActivityStack.instance.getTopActivity() instanceof TakeoutShopListActivity
                    || ActivityStack.instance.getTopActivity() instanceof CouponShopNearActivity) {
                dismissAllowingStateLoss();
                showing = false;
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            } else if (ActivityStack.instance.getTopActivity() instanceof OrderPayActivity) {
                // On the payment screen, the cached key_order_type decides, defaulting to 1 when
                // nothing is cached. A value of 1 opens ShopNearActivityV2 for a result with
                // request code 63 and the fromOrderPay flag; any other value routes to the menu.
                Integer orderType = ServiceLocator.get(CacheService.class)
                        .getCacheWithDefault("key_order_type", Integer.valueOf(1));
                if (orderType == 1) {
                    Intent intent = new Intent(ActivityStack.instance.getTopActivity(), ShopNearActivityV2.class);
                    intent.putExtra("fromOrderPay", true);
                    startActivityForResult(intent, 63);
                } else {
                    Router.route(RoutePaths.toSchemeUrl("/menu/index"));
                }
                dismissAllowingStateLoss();
                showing = false;
            } else {
                // Any other top screen is sent to the menu index route.
                Router.route(RoutePaths.toSchemeUrl("/menu/index"));
                dismissAllowingStateLoss();
                showing = false;
            }
        });
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // Clearing the flag on every detach covers removals that bypass the buttons, such as the
        // hosting activity being destroyed.
        showing = false;
    }
}
