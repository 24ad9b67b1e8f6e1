/*
 * Profile tab page that renders a presenter-supplied list of mixed items in one vertical
 * RecyclerView, with a floating image button above it. The presenter pushes rows through
 * showContacts and the float image through showFloatImage. Row taps arrive as numbered event types
 * in onItemEvent, which opens pages, shows the rule dialog or asks the presenter to refresh. The
 * fragment also listens for logins on the account service from initData until releaseResources,
 * and refreshes the medal data whenever a login succeeds.
 */
package com.elsazo.mxsa.modules.main.fragment.mine;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.giftcard.main.GiftCardMainActivity;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeCollectDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeMedalItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderCollectItem;
import com.elsazo.mxsa.modules.main.fragment.home.widget.OrderRulerDialog;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.AboutActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.contact.ContactPresenter;
import com.elsazo.mxsa.modules.main.fragment.mine.contact.ContactView;
import com.elsazo.mxsa.modules.main.fragment.mine.contact.MinePresenter;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.AssetDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.MineUserInfoDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.SettingGroupDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.delegate.UserNotLoginDelegate;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCenterActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingItem;
import com.elsazo.mxsa.modules.member.MemberService;
import com.elsazo.mxsa.modules.member.widget.FloatImageView;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment implements OnItemEventListener, ContactView, AccountService.LoginListener {
    public ContactPresenter presenter;

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    /**
     * The list handed to the adapter; showContacts replaces its contents in place and then
     * notifies the adapter.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public FloatImageView floatButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        floatButton = findView(R.id.float_btn);
    }

    @Override
    public void initData() {
        adapter = new MultiItemAdapter(getContext(), items)
                .registerItemType(new MineUserInfoDelegate())
                .registerItemType(new UserNotLoginDelegate())
                .registerItemType(new AssetDelegate())
                .registerItemType(new HomeCollectDelegate())
                .registerItemType(new SettingGroupDelegate());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Paired with the unregister call in releaseResources.
        ServiceLocator.getService(AccountService.class).registerLoginListener(this);
    }

    @Override
    public void initListener() {
        // Uses the adapter built in initData, so it relies on initData having run first.
        adapter.setItemListener(this);
    }

    @Override
    public void initOthers() {
        // The presenter is created and started here; onResume, the login callback and most item
        // events call into it.
        presenter = new MinePresenter();
        presenter.attachView(this);
        presenter.loadMineData();
    }

    @Override
    public void releaseResources() {
        presenter.release();
        // Unregisters the login listener that initData registered, so login events stop reaching
        // this fragment after release.
        ServiceLocator.getService(AccountService.class).unregisterLoginListener(this);
    }

    @Override
    public String getPageName() {
        return "MinePage";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page asks the presenter to reload the page data.
        presenter.refreshMineData();
    }

    @Override
    public void onLoginSuccess() {
        presenter.refreshMedalData();
    }

    @Override
    public void showContacts(List<ItemInfo> itemInfos) {
        // The whole list is replaced, not merged, and a full data-set change is sent because any
        // row may have changed.
        items.clear();
        items.addAll(itemInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFloatImage(@NonNull String image, String url) {
        floatButton.showImage(image, url);
    }

    @Override
    public void onItemEvent(int type, ItemInfo item, int position, Map<String, Object> payload) {
        // type is the event code sent by the item delegates
        switch (type) {
            // Edits the user's profile, passing "minePage" as the entry source.
            case 1:
                ServiceLocator.getService(AccountService.class).editUserInfo(getContext(), "minePage");
                break;
            case 15:
                HomeOrderCollectItem homeOrderCollectItem = (HomeOrderCollectItem) item;
                // An activity-page flag of 1 takes priority and opens the rule page URL; otherwise
                // a rule text type of 1 shows the rule text in a dialog, and any other type treats
                // the rule description as a route target.
                if (homeOrderCollectItem.getCollectOrderInfoBean().getIsActivityPage() == 1) {
                    Router.route(homeOrderCollectItem.getCollectOrderInfoBean().getRulePageUrl());
                } else if (homeOrderCollectItem.getCollectOrderInfoBean().getRuleTextType() == 1) {
                    OrderRulerDialog rulerDialog = new OrderRulerDialog(homeOrderCollectItem.getCollectOrderInfoBean().getRuleDesc());
                    rulerDialog.show(getParentFragmentManager(), "home_ruler_dialog");
                } else {
                    Router.route(homeOrderCollectItem.getCollectOrderInfoBean().getRuleDesc());
                }

                break;
            case 17:
                HomeOrderCollectItem orderCollectItem = (HomeOrderCollectItem) item;
                // Rank type 2 opens the rule page URL; every other rank type switches to the main
                // menu tab.
                if (orderCollectItem.getCollectOrderInfoBean().getRankType() == 2) {
                    Router.route(orderCollectItem.getCollectOrderInfoBean().getRulePageUrl());
                } else {
                    Router.openMainMenuTab();
                }
                break;
            case 16:
                HomeOrderCollectItem orderCollectItem2 = (HomeOrderCollectItem) item;
                // Starts the collect-order task identified by this item's marketing id and shop
                // id.
                presenter.startOrderCollectTask(orderCollectItem2.getCollectOrderInfoBean().getMarketingId(), orderCollectItem2.getCollectOrderInfoBean().getShopId());
                break;
            case 4:
                // Refreshes the page only after a successful sign-in; a failed sign-in changes
                // nothing on this page.
                ServiceLocator.getService(MemberService.class).daySign(new MemberService.DaySignCallback() {
                    @Override
                    public void onSignSucceeded() {
                        if (presenter != null){
                            presenter.refreshMineData();
                        }
                    }

                    @Override
                    public void onSignFailed() {
                    }
                });
                break;
            case 8:
                Router.route("https://h5.app.example/#/my-coupon");
                break;
            case 9:
                Router.route(ApiConfig.buildH5Url("https://h5.app.example/#/myMedal"));

                // Asks for fresh medal data right after opening the medal page.
                presenter.refreshMedalData();
                break;
            case 10:
                startActivity(new Intent(getContext(), GiftCardMainActivity.class));
                break;
            case 21:
                // Opens the medal page with this medal's id added as the id query parameter.
                Router.route(ApiConfig.buildH5Url(String.format("%s?id=%s", "https://h5.app.example/#/myMedal", ((HomeMedalItem) item).getMedalBean().getId())));
                break;
            case 3:
                handleSettingClick((SettingItem) item, position);
                break;
            case 6:
                // Reloads the full page data.
                presenter.loadMineData();
                break;
            default:
                break;
        }
    }

    private void handleSettingClick(SettingItem item, int position) {
        // Every branch below navigates with the context, so nothing is done once the fragment has
        // no context.
        if (getContext() == null) {
            return;
        }

        // Setting types that are not listed here are ignored.
        switch (item.getSettingType()) {
            case 6:
                ARouter.getInstance().build("/app/nft").navigation(getContext());
                break;
            case 22:
                if (getContext()!=null) {
                    Intent intent = new Intent(getContext(),ExchangeCenterActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case 2:
                ARouter.getInstance().build("/app/message").navigation(getContext());
                break;

            case 4:
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), AboutActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case 3:
                // The customer service page is opened right away for a logged-in user; otherwise a
                // login is started and the page opens only if that login succeeds.
                if (ServiceLocator.getService(AccountService.class).isLogin()) {
                    Router.route(ApiConfig.getCustomerServiceUrl(""));
                } else {
                    ServiceLocator.getService(AccountService.class).login(getActivity(), "AutoLaunch", new AccountService.LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            Router.route(ApiConfig.getCustomerServiceUrl(""));
                        }

                        @Override
                        public void onLoginCancelled() {
                            // A cancelled login only shows a toast and does not open the page.
                            ToastUtils.showSafely("您取消了登录");
                        }
                    });
                }
                break;
            case 7:
                ARouter.getInstance().build("/protocol/and/policy").navigation(getContext());
                break;
            case 12:
                Router.route("https://h5.app.example/#/invitation-gift");
                break;
            case 24:
                // Routes to a fixed target and then records a click event with the zone and
                // position given here.
                Router.route("/pages/webView/index?url=https%253A%252F%252Fh5.app.example%252F%2523%252Factivity%253Fid%253D1854401900536012801");
                //：message添加参数 eventId：mine_conmmnity；zone：我的tab；position：0
                EventTracker.trackEvent(getContext(), new ClickEventBuilder("mine_conmmnity").setZone("我的tab").setPosition(0));

                break;
        }
    }

}
