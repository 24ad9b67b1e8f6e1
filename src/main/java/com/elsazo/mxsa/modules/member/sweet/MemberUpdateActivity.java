/*
 * Shows a vertical list of rule entries supplied by ApproachPresenter and reacts when one is
 * tapped. initListener creates and attaches the presenter and asks it to load rules. The presenter
 * answers through showRules, which refills the list that the MultiItemAdapter renders with its
 * ApproachDelegate and RuleTipDelegate types. Tap events of type 2 on a RuleItem are dispatched by
 * rule type to a main tab, a presenter sign-in, a web page or profile editing.
 */
package com.elsazo.mxsa.modules.member.sweet;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.member.model.RuleItem;
import com.elsazo.mxsa.modules.member.record.SweetRecordActivity;
import com.elsazo.mxsa.modules.member.sweet.contact.ApproachPresenter;
import com.elsazo.mxsa.modules.member.sweet.contact.ContactPresenter;
import com.elsazo.mxsa.modules.member.sweet.contact.ContactView;
import com.elsazo.mxsa.modules.member.sweet.delegate.ApproachDelegate;
import com.elsazo.mxsa.modules.member.sweet.delegate.RuleTipDelegate;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/member/update")
public class MemberUpdateActivity extends TitleActivity implements ContactView, OnItemEventListener {

    /**
     * Created in initListener; releaseResources calls release on it, so it must exist by then.
     */
    public ContactPresenter presenter;
    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    /**
     * Shared with the adapter, so it is refilled in place and never reassigned.
     */
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public String getPageName() {
        return "MemberUpdatePage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_update;
    }

    @Override
    public void initFragment() {
        recordPage(StringUtils.getStringFromResource(R.string.page_member_update));
        // The title-bar action opens the sweet value record screen.
        setActionText(StringUtils.getStringFromResource(R.string.sweet_value_detail), v -> {
            startActivity(new Intent(this, SweetRecordActivity.class));
        });
        enableAction();
    }

    @Override
    public void initListener() {
        presenter = new ApproachPresenter();
        presenter.attachView(this);
        presenter.loadRules();
    }

    @Override
    public void releaseResources() {
        presenter.release();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MultiItemAdapter(this, items);
        adapter.registerItemType(new ApproachDelegate())
                .registerItemType(new RuleTipDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The last row gets 32 dp above and 20 dp below, and every other row gets 8 dp
                // above; with an empty list the check compares against -1 and never matches.
                if (parent.getChildAdapterPosition(view) == items.size() - 1) {
                    outRect.set(0,  ScreenUtils.dpToPx(32), 0, ScreenUtils.dpToPx(20));
                } else {
                    outRect.set(0,  ScreenUtils.dpToPx(8), 0, 0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRules(@NonNull List<ItemInfo> items) {
        // Clearing and refilling the adapter's own list keeps it bound to the data; a new list
        // object would not be seen by the adapter.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSignInSuccess() {
        // Only shows a toast; the rule list is not reloaded here.
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.signin_success));
    }

    @Override
    public void onItemEvent(int eventType, ItemInfo item, int position, Map<String, Object> extra) {
        // Other event types and non-RuleItem items are ignored.
        if (eventType == 2 && item instanceof RuleItem) {
            handleRuleClick((RuleItem) item);
        }
    }

    private void handleRuleClick(RuleItem item) {
        // Types 3 and 4 share one web page; unknown types do nothing.
        switch (item.getRuleType()) {
            case 1:
                Router.openMainMenuTab();
                break;
            case 2:
                // Type 2 signs in through the presenter instead of leaving the page.
                presenter.signIn();
                break;
            case 3:
            case 4:
                // 邀请收礼金
                ARouter.getInstance().build("/app/web").withString("url", "https://h5.shop.example/#/invitation-gift").navigation(this);
                break;
            case 5:
                // Editing opens only from the refresh callback, after user info has been
                // refreshed; the returned userInfo is not read.
                ServiceLocator.getService(AccountService.class).refreshUserInfo(userInfo -> {
                    ARouter.getInstance().build("/app/user/editinfo")
                            .navigation(this);
                });
                break;
            default:
                break;
        }
    }
}
