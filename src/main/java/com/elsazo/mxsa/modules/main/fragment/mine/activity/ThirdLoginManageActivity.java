/*
 * Lists WeChat and Alipay as third-party logins the user can bind or unbind, using a
 * ThirdPresenter created in bind mode. A row tap reaches onItemEvent, which reads the current
 * user's bind state and either starts authorization or opens a confirm dialog that calls
 * unbindThird. onActivityResult hands authorization results to the presenter. Once third-party
 * user info is loaded, a dark loading frame stays up while the account is bound, and the success
 * and error callbacks clear it. The items list is shared by loadBindItems and the adapter, and the
 * presenter must exist before any result, tap or release reaches it.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdAuthView;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdPresenter;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.main.fragment.mine.contact.ThirdAccountView;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.ThirdBindItemDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.model.ThirdBindItem;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 三方登录管理页面
 */
@Route(path = "/about/account/third")
public class ThirdLoginManageActivity extends TitleActivity
        implements ThirdAccountView, OnItemEventListener {
    /**
     * Every PatchProxy.proxy guard below reads this field; when a guard reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ThirdLoginManageActivity";

    /**
     * Both views are looked up in initView, so initFragment and the callbacks that touch them
     * depend on initView having run first.
     */
    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;
    public MultiItemAdapter adapter;

    /**
     * Set in initListener; onActivityResult, onItemEvent, both dialog lambdas,
     * onThirdUserInfoLoaded and releaseResources call it without a null check, so it must be set
     * before any of them runs.
     */
    public ThirdAuthView presenter;
    /**
     * Backing rows for the adapter; loadBindItems rebuilds this list in place, and reloadBindItems
     * then notifies the adapter of the change.
     */
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2553, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        recordPage("三方登录管理");
        // The rows are filled before the adapter is built, so the first layout already shows both
        // of them.
        loadBindItems();
        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new ThirdBindItemDelegate());
        // Item events from the adapter arrive at onItemEvent through this listener.
        adapter.setItemListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        presenter = new ThirdPresenter();
        presenter.attachView(this);
        presenter.setBindMode(true);
    }

    private void loadBindItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Clearing first stops repeated calls from stacking duplicates, so the list always ends
        // with exactly two rows, WeChat then Alipay.
        items.clear();
        // 16 = WeChat, 17 = Alipay
        items.add(new ThirdBindItem("微信登录", 16));
        items.add(new ThirdBindItem("支付宝登录", 17));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this,
                changeQuickRedirect, false, 2554, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Every request code is forwarded here before the superclass sees it, so the presenter
        // must ignore results that are not its own.
        presenter.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2550, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_login_manage;
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2563, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Relies on presenter already being set by initListener.
        presenter.release();
    }

    @Override
    public void showBindSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2555, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The merge dialog's confirm button calls this too.
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.bind_success));
        // Clears the dark loading frame that onThirdUserInfoLoaded showed; the error path below
        // does the same.
        loadingFrame.reset();
    }

    @Override
    public void showThirdAccountError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMsg}, this, changeQuickRedirect, false,
                2556, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the message is shown to the user; errorCode plays no part in the text.
        ToastUtils.showSafely(errorMsg);
        loadingFrame.reset();
    }

    @Override
    public void reloadBindItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2558, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        loadBindItems();
        // The list was replaced in place rather than by position, so every row is rebound.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBoundWithOrdersMerged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2560, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        CommonDialog commonDialog = new CommonDialog();
        // The message says binding succeeded and that the mini-program's past orders will be
        // merged into the member account; the confirm action is showBindSuccess.
        commonDialog.setup("",
                "绑定成功，小程序历史订单将会合并到会员账号",
                "",
                "确定",
                null,
                this::showBindSuccess);

        // With no cancel, confirm is the only way out, so the loading frame is reset only after
        // the user presses it.
        commonDialog.setCancelable(false);
        commonDialog.show(getSupportFragmentManager(), "merge_dialog");
    }

    @Override
    public void showUnbindSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2557, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.unbind_success));

    }

    @Override
    public void onItemEvent(int eventType, ItemInfo item, int position, Map<String, Object> ext) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(eventType), item, Integer.valueOf(position), ext}, this,
                changeQuickRedirect, false, 2561, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Events for other item kinds are ignored.
        if (item instanceof ThirdBindItem) {
            UserInfo userInfo = ServiceLocator.get(AccountService.class).getUserInfo();
            // With no signed-in user there is no bind state to read, so the tap does nothing.
            if (userInfo == null) return;

            // Types other than 16 and 17 match no case and do nothing. Example: tapping the WeChat
            // row while getStatePosition(0) returns 2 skips startAuth and opens the unbind dialog
            // with "wx".
            switch (((ThirdBindItem) item).getThirdType()) {
                case 16:
                    // state position 0 is WeChat; 0 means not bound yet
                    if (userInfo.getStatePosition(0) == 0) {
                        // Each unbound state passes its own code, 1 here and 3 for the other type,
                        // into the presenter's startAuth to start binding.
                        presenter.startAuth(1);
                    } else {
                        showUnbindDialog("wx");
                    }
                    break;

                case 17:
                    // state position 1 is Alipay; 0 means not bound yet
                    if (userInfo.getStatePosition(1) == 0) {
                        presenter.startAuth(3);
                    } else {
                        showUnbindDialog("alipay");
                    }
                    break;
            }
        }
    }

    public void showUnbindDialog(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2562, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The Unbind dialog warns that logging in this way again needs fresh authorization; only
        // confirm calls unbindThird with the same type string, "wx" or "alipay", that onItemEvent
        // passed in.
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setup("解除绑定",
                "第三方绑定解除后再次登录需重新验证授权",
                "取消",
                "确定",
                null,
                () -> {
                    // The confirm lambda has its own PatchProxy guard, separate from the method's
                    // guard.
                    if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2564,
                            new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    presenter.unbindThird(type);
                });
        commonDialog.show(getSupportFragmentManager(), "unbind_dialog");
    }

    @Override
    public String getPageName() {
        return "ThirdLoginManagePage";
    }

    @Override
    public void onThirdUserInfoLoaded(@NonNull ThirdUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 2559,
                new Class[]{ThirdUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter call and the loading-frame updates all run on the main thread.
        runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 2565,
                    new Class[]{ThirdUserInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            presenter.bindThirdAccount(userInfo);
            // Shows an "Authenticating..." dark overlay once bindThirdAccount has been requested;
            // showBindSuccess or showThirdAccountError resets it later.
            loadingFrame.setLoadingText("认证中...");
            loadingFrame.showDarkLoading();
        });
    }
}
