/*
 * Shows the coin task page, a vertical list whose rows are drawn by registered delegates and
 * filled by a coin presenter, plus a third-party auth presenter used to bind outside accounts.
 * initView looks up the list and loading frame, initFragment builds the adapter over the shared
 * items list, and initListener creates both presenters and starts the first load behind a loading
 * spinner. The coin presenter reports back through the CoinView methods, which refill items or
 * show an error and reset the spinner. Tapping a rule row dispatches on its rule type to
 * navigation, sign-in or account binding. For binding, the auth result arrives in
 * onActivityResult, goes to the auth presenter, and comes back through onUserInfoLoaded to the
 * coin presenter's bindThirdUser.
 */
package com.elsazo.mxsa.modules.member.coin;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdAuthView;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdLoginView;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdPresenter;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.magic.MagicShopService;
import com.elsazo.mxsa.modules.member.coin.contact.CoinPresenter;
import com.elsazo.mxsa.modules.member.coin.contact.CoinPresenter2;
import com.elsazo.mxsa.modules.member.coin.contact.CoinView;
import com.elsazo.mxsa.modules.member.coin.delegate.BannerCoinDelegate;
import com.elsazo.mxsa.modules.member.coin.delegate.CoinTaskGroupDelegate;
import com.elsazo.mxsa.modules.member.coin.delegate.MagicShopAdDelegate;
import com.elsazo.mxsa.modules.member.coin.delegate.OutdueCoinDelegate;
import com.elsazo.mxsa.modules.member.coin.delegate.RuleDelegate;
import com.elsazo.mxsa.modules.member.model.RuleItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Registered under this ARouter path, so other screens open it by path rather than by class.
 */
@Route(path = "/magicshop/cointask")
public class SnowCoinActivity extends TitleActivity implements CoinView, OnItemEventListener, ThirdLoginView {
    /**
     * Held as the interface type and only assigned in initListener, which is why onRestart checks
     * it for null.
     */
    public CoinPresenter2 presenter;
    public ThirdAuthView thirdLoginPresenter;

    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;

    public MultiItemAdapter adapter;
    /**
     * The adapter is built over this same list object, so showCoinList refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public void initFragment() {
        recordPage(StringUtils.getStringFromResource(R.string.page_coin));

        adapter = new MultiItemAdapter(this, items);
        // The shown delegates each match data group 6 plus their own item type: banner 5, rule 7
        // and expiry notice 12.
        adapter.registerItemType(new CoinTaskGroupDelegate())
                .registerItemType(new BannerCoinDelegate())
                .registerItemType(new OutdueCoinDelegate())
                .registerItemType(new MagicShopAdDelegate())
                .registerItemType(new RuleDelegate());
        // Uses recyclerView, which is only set by initView, so initView must have run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Every row gets 16dp on both sides and 8dp on top; with 5 items, position 4 equals
        // items.size() - 1 and gets 50dp at the bottom, while positions 0 to 3 get 0.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The last item gets extra bottom spacing
                if (parent.getChildAdapterPosition(view) == items.size() - 1) {
                    outRect.set(ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(50));
                } else {
                    outRect.set(ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(16), 0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        presenter = new CoinPresenter();
        // Attaching before loading lets the load's results come back through the CoinView methods
        // below.
        presenter.attachView(this);
        presenter.loadCoinData();
        // The spinner stays until showCoinList or showError resets it, or showNetworkError swaps
        // it for a retry view.
        loadingFrame.showNormalLoading();

        thirdLoginPresenter = new ThirdPresenter();
        thirdLoginPresenter.attachView(this);
        // Bind mode is switched on as soon as the presenter is attached, so an authorized account
        // is bound to this user rather than logged in.
        thirdLoginPresenter.setBindMode(true);
    }

    @Override
    public void initData() {
        setActionText(StringUtils.getStringFromResource(R.string.point_rule), v -> {
            ARouter.getInstance().build("/app/web")
                    .withString("url", "https://web.shop.example/#/activity?id=1347069064821678082")
                    .withBoolean("remainUrl", true)
                    .navigation(this);
        });
    }

    @Override
    public void showError(int errorType, String errorMsg) {
        // Items are not cleared, so rows from an earlier load stay visible under the toast.
        ToastUtils.showSafely(errorMsg);
        loadingFrame.reset();
    }

    @Override
    public void showCoinList(@NotNull List<ItemInfo> itemInfoList) {
        // Clearing and adding into the same list keeps the adapter's reference valid; the full
        // notify then redraws every row.
        items.clear();
        items.addAll(itemInfoList);
        adapter.notifyDataSetChanged();

        loadingFrame.reset();
    }

    @Override
    public void releaseResources() {
        // Both presenters are created in initListener, so this expects initListener to have run.
        presenter.release();
        thirdLoginPresenter.release();
    }

    @Override
    public void initView() {
        super.initView();

        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public void showNetworkError() {
        // The retry click shows the spinner again and repeats the same loadCoinData call as the
        // first load.
        loadingFrame.showNetworkError(v -> {
            loadingFrame.showNormalLoading();
            presenter.loadCoinData();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The auth presenter sees the result before super, so a result from the external auth
        // screen reaches it in bind mode and can lead to onUserInfoLoaded.
        thirdLoginPresenter.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (presenter != null) {
            // Returning to the page refreshes the coin data, for example after sign-in or binding
            // done on another screen.
            presenter.refreshCoin();
        }
    }

    @Override
    public void onItemEvent(int event, ItemInfo itemInfo, int position, Map<String, Object> bundle) {
        // Only RuleItem rows react; the event code, position and bundle are not used.
        if (itemInfo instanceof RuleItem) {
            handleRuleItem((RuleItem) itemInfo);
        }
    }

    /**
     * Rule types 1 and 4 share the main tab; 6 to 9 each pass their own type to setBindType and a
     * different code to startAuth; unknown types do nothing.
     */
    private void handleRuleItem(RuleItem item) {
        switch (item.getRuleType()) {
            case 1:
            case 4:
                Router.openMainMenuTab();
                break;
            case 2:
                ARouter.getInstance().build("/app/web")
                        .withString("url", "https://web.shop.example/#/invitation-gift")
                        .navigation(this);
                break;
            case 3:
                // Sign-in goes through the coin presenter, which reports its outcome through the
                // CoinView callbacks.
                presenter.signIn();
                break;
            case 5:
                // The edit page opens inside the refresh callback, so it opens only after the user
                // info refresh calls back.
                ServiceLocator.get(AccountService.class).refreshUserInfo(userInfo -> {
                    ARouter.getInstance().build("/app/user/editinfo").navigation(this);
                });
                break;
            // The bind type is stored on the coin presenter first, so that bindThirdUser later
            // knows which rule the authorized account belongs to.
            case 6:
                presenter.setBindType(6);
                thirdLoginPresenter.startAuth(3);
                break;
            case 7:
                presenter.setBindType(7);
                thirdLoginPresenter.startAuth(4);
                break;
            case 8:
                presenter.setBindType(8);
                thirdLoginPresenter.startAuth(2);
                break;
            case 9:
                presenter.setBindType(9);
                thirdLoginPresenter.startAuth(1);
                break;
            case 18:
                // A successful shop visit refreshes the coins; the error callback is empty, so
                // failures change nothing on this page.
                ServiceLocator.get(MagicShopService.class).openMagicShop("scheme", new MagicShopService.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        presenter.refreshCoin();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
                break;
            case 19:
                Router.route("https://web.shop.example/#/register-gift");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onUserInfoLoaded(@NonNull ThirdUserInfo userInfo) {
        // The bind call and the loading text update both run on the main thread.
        runOnUiThread(() -> {
            // The user info from the auth presenter is passed straight to the coin presenter to
            // bind to the current user.
            presenter.bindThirdUser(userInfo);

            loadingFrame.setLoadingText("认证中...");
            // A dark loading layer with the given text covers the page while binding runs.
            loadingFrame.showDarkLoading();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snow_coin;
    }

    @Override
    public String getPageName() {
        return "SnowCoinPage";
    }
}
