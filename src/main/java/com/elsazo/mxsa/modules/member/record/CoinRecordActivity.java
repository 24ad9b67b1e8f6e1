/*
 * Deprecated point-record list that reuses the base list screen with a point value title. It
 * creates a SweetRecordPresenter, attaches itself, starts a refresh and shows the loading frame;
 * results then arrive through the base RecordListView methods. It also keeps its own reference to
 * the empty view for showEmpty.
 */
package com.elsazo.mxsa.modules.member.record;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.member.record.contact.SweetRecordPresenter;

@Deprecated
public class CoinRecordActivity extends BaseRecordActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EmptyView coinEmptyView;

    @Override
    public void initView() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2863, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.initView();
        // Same id as the base emptyView, and findViewById returns the first match, so both fields
        // refer to the same view.
        coinEmptyView = findViewById(R.id.empty);
    }

    @Override
    public void initFragment() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2864, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.initFragment();
        recordPage(StringUtils.getStringFromResource(R.string.point_value_detail));
    }

    @Override
    public void initListener() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2865, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Once presenter is set here, the base refresh and load-more listeners start forwarding to
        // it.
        presenter = new SweetRecordPresenter();
        presenter.attachView(this);
        presenter.refresh();
        loadingFrame.showNormalLoading();
    }

    @Override
    public void showEmpty() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2866, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // super.showEmpty already resets the frame, shows the empty image and text, and turns off
        // refresh and paging. The two lines after it repeat that work on the same view.
        super.showEmpty();
        loadingFrame.reset();
        coinEmptyView.showImageAndText(R.drawable.img_empty_coin_record, "暂无记录");
    }

    @Override
    public String getPageName() {
        return "PointRecordPage";
    }
}
