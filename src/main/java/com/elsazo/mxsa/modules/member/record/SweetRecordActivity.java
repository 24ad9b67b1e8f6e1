/*
 * Sweet value record list on the shared base screen. It adds the sweet value title after the base
 * list setup. In initListener it creates a SweetRecordPresenter, attaches itself, starts a refresh
 * and shows the loading frame until a result callback resets it.
 */
package com.elsazo.mxsa.modules.member.record;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.member.record.contact.SweetRecordPresenter;

@Route(path = "/sweet/detail")
public class SweetRecordActivity extends BaseRecordActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initFragment() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2872, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.initFragment();
        recordPage(StringUtils.getStringFromResource(R.string.sweet_value_detail));
    }

    @Override
    public void initListener() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2873, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        // Assigning presenter here lets the base refresh, load-more and error-tap handlers forward
        // to it, and lets releaseResources call release.
        presenter = new SweetRecordPresenter();
        presenter.attachView(this);
        presenter.refresh();
        loadingFrame.showNormalLoading();
    }

    @Override
    public String getPageName() {
        return "SweetRecordPage";
    }
}
