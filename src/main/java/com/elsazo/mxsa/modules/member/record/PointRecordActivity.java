/*
 * Point history screen built on the shared record activity. It creates the point presenter, starts
 * the first refresh and shows loading. When the presenter reports no data, it disables
 * pull-to-refresh and load-more and shows an empty placeholder.
 */
package com.elsazo.mxsa.modules.member.record;

import android.view.View;

import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.member.record.presenter.PointRecordPresenter;

public class PointRecordActivity extends BaseRecordActivity {

    public EmptyView emptyView;

    @Override
    public String getPageName() {
        return "PointRecordPage";
    }

    @Override
    public void initData() {
        super.initData();

        recordPage(StringUtils.getStringFromResource(2131689699));
    }

    @Override
    public void initListener() {
        // The presenter is created and attached before refresh, so its results have a view to call
        // back.
        presenter = new PointRecordPresenter();
        presenter.attachView(this);
        presenter.refresh();
        // Loading is shown after refresh is called, so the presenter's result must arrive
        // asynchronously or it would be hidden before it is shown.
        loadingFrame.showNormalLoading();
    }

    @Override
    public void initView() {
        super.initView();

        emptyView = findViewById(R.id.empty);
    }

    @Override
    public void showEmpty() {
        // All three switches are turned off, so an empty list can be neither pulled nor paged.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);

        loadingFrame.reset();
        // The placeholder's image and text are set on every call, so repeated empty results look
        // the same.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.emptyImage.setImageResource(2131165509);
        emptyView.emptyText.setText("暂无记录");
    }

}
