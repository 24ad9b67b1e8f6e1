/*
 * Shows the installed build's channel, version name and version code, and lets the user force a
 * version check. The check's results come back through the UpdateCallback methods on this
 * activity. showTip shows a toast. showUpdateDialog shows a dialog and keeps the model in
 * updateModel, so that onActivityResult can also start the download. Each download looks up the
 * update service by name again instead of using the updateService field.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elsazo.mxsa.R;
import com.elsazo.service.ServiceLocator;
import com.elsazo.mxbase.utils.AppUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.dialog.VersionUpdateDialog;
import com.elsazo.mxsa.modules.dialog.model.VersionUpdateModel;
import com.elsazo.mxsa.modules.update.UpdateService;

import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;

public class VersionUpdateActivity extends TitleActivity implements UpdateService.UpdateCallback {

    public TextView versionTextView;

    /**
     * Looked up once, when the activity is constructed. The same service key is looked up again in
     * showUpdateDialog and onActivityResult.
     */
    public UpdateService updateService = (UpdateService) ServiceLocator.getService("com.elsazo.mxsa.modules.update.UpdateServiceImpl");

    /**
     * Set only by showUpdateDialog. While it is null, onActivityResult starts no download.
     */
    public VersionUpdateModel updateModel;

    @Override
    public String getPageName() {
        return "VersionUpdatePage";
    }

    public String getActivityName() {
        return VersionUpdateActivity.class.getName();
    }

    @Override
    public int getLayoutId() {
        return 2131427390;
    }

    @Override
    public void initData() {
        recordPage(StringUtils.getStringFromResource(2131689718));
        // For channel abc, name 1.2.0 and code 120, this shows 当前版本：abc_v1.2.0(120).
        versionTextView.setText(new StringBuilder("当前版本：").append(AppUtils.getChannel()).append('_').append('v')
                .append(AppUtils.getVersionName()).append('(').append(AppUtils.getVersionCode()).append(')').toString());
    }

    @Override
    public void initFragment() {
    }

    @Override
    public void initView() {
        super.initView();

        // initData dereferences this field, so this lookup must run first.
        versionTextView = findViewById(R.id.version);
    }

    @Override
    public void initListener() {
        findViewById(R.id.check_for_update).setOnClickListener(this::onUpdateClick);
    }

    private void onUpdateClick(View view) {
        // Passes this activity as the callback, so the outcome arrives through showTip or
        // showUpdateDialog.
        updateService.checkVersionForce(this);
    }

    @Override
    public void showTip() {
        ToastUtils.showSafely(StringUtils.getStringFromResource(2131689765));
    }

    @Override
    public void showUpdateDialog(VersionUpdateModel model) {// 显示检测新版本并更新
        updateModel = model;
        // The dialog's action starts a download of this same model, with null as the second
        // argument.
        VersionUpdateDialog.showUpdateDialog(getSupportFragmentManager(), model, () -> {
            ((UpdateService) ServiceLocator.getService("com.elsazo.mxsa.modules.update.UpdateServiceImpl")).downloadApk(model, null);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2020 with RESULT_OK retries the download of the last shown model. Any
        // other result is ignored.
        if (2020 == requestCode && RESULT_OK == resultCode) {
            if (null != updateModel) {
                ((UpdateService) ServiceLocator.getService("com.elsazo.mxsa.modules.update.UpdateServiceImpl")).downloadApk(updateModel, null);
            }
        }
    }
}
