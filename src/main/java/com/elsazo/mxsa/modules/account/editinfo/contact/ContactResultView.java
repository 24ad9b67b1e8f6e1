package com.elsazo.mxsa.modules.account.editinfo.contact;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.mvp.BaseView;
import com.elsazo.mxsa.modules.common.model.UserInfo;

import org.jetbrains.annotations.e;

/**
 * These callbacks carry the results of loading, uploading and saving contact info.
 */
public interface ContactResultView extends BaseView {

    void showUserInfo(@i0 UserInfo userInfo);

    void showContactName(@i0 String name);

    void onUploadFailed(int code, String message);

    /**
     * The message may be null, as marked with e.
     */
    void onSaveFailed(int code, @e String message);

    void onSaveSuccess();
}
