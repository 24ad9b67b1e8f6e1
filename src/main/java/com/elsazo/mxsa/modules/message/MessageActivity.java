/*
 * Hosts the message tabs and also reacts to version-check results. initFragment reads which tab to
 * open from the launching intent, and createFragment passes it to MessageTabFragment. When a newer
 * version is reported, the model is kept and an update dialog is shown whose confirm action starts
 * the APK download. If the screen later returns from the install request with RESULT_OK, the same
 * download starts again from the stored model.
 */
package com.elsazo.mxsa.modules.message;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragmentActivity;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.dialog.VersionUpdateDialog;
import com.elsazo.mxsa.modules.dialog.model.VersionUpdateModel;
import com.elsazo.mxsa.modules.update.UpdateHelper;
import com.elsazo.mxsa.modules.update.UpdateService;
import com.elsazo.service.ServiceLocator;

/**
 * Router path under which this page can be opened by path rather than by class.
 */
@Route(path = "/app/message")
public class MessageActivity extends BaseFragmentActivity implements UpdateService.UpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab type passed to MessageTabFragment. It defaults to 2 here and in the fragment.
     */
    public int selectedTab = 0;

    @Override
    public String getPageName() {
        return "MessagePage";
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing "pos" extra gives 2. The value is set before super.initFragment, so it is
        // ready when createFragment passes it on.
        selectedTab = getIntent().getIntExtra("pos", 2);
        super.initFragment();
    }

    @Override
    public Fragment createFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3041, new Class[0], Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        return new MessageTabFragment(selectedTab);
    }

    @Override
    public void onNewVersion(final VersionUpdateModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 3042, new Class[]{VersionUpdateModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept so onActivityResult can start the same download after the install request returns.
        updateModel = model;
        VersionUpdateDialog.showUpdateDialog(getSupportFragmentManager(), model, () -> {
            if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 3045, new Class[]{VersionUpdateModel.class}, Void.TYPE).isSupported) {
                return;
            }
            // The download is started with a null listener, so this screen gets no progress
            // callbacks from it.
            ServiceLocator.getService(UpdateService.class).downloadApk(model, null);
        });
    }

    public VersionUpdateModel updateModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 3043, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: the install request code, a successful result, and a model from an
        // earlier onNewVersion. Without a stored model nothing is downloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == UpdateHelper.REQUEST_CODE_INSTALL && updateModel != null) {
            ServiceLocator.getService(UpdateService.class).downloadApk(updateModel, null);
        }
    }

    @Override
    public void onLatestVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "already newest" toast only shows when the app config reports active, otherwise the
        // result is silent.
        if (AppConfig.getInstance().isActive()) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.version_newest));
        }
    }

}
