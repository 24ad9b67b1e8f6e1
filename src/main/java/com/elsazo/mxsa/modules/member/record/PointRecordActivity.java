package com.elsazo.mxsa.modules.member.record;

import android.view.View;

import com.elsazo.mxsa.R;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.member.record.presenter.PointRecordPresenter;

import k.c.a.a.a.v5;

/**
 * Point history list; the base record activity supplies the refresh layout, loading frame and
 * presenter field.
 */
public class PointRecordActivity extends BaseRecordActivity {

    public EmptyView emptyView;

    @Override
    public String getPageName() {
        return "PointRecordPage";
    }

    @Override
    public void initData() {
        super.initData();

        setTitleText(v5.d(2131689699));
    }

    @Override
    public void initPresenter() {
        presenter = new PointRecordPresenter();
        presenter.attach(this);
        presenter.loadData();
        // Loading is shown after loadData is called, so the presenter's result must arrive
        // asynchronously or it would be hidden before it is shown.
        loadingFrame.showLoading();
    }

    @Override
    public void initViews() {
        super.initViews();

        emptyView = findViewById(R.id.empty);
    }

    @Override
    public void showEmptyState() {
        // With no records, refreshing is switched off before the empty view is shown.
        refreshLayout.A = false;
        refreshLayout.b(false);
        refreshLayout.M = false;

        loadingFrame.hideLoading();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.iconView.setImageResource(2131165509);
        emptyView.textView.setText(v5.j("暂无记录"));
    }

}
