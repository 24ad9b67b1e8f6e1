/*
 * View callbacks for the contact-info screen: loaded user info, the URL of an uploaded avatar, and
 * success, or failure with a code and message, for upload and for save.
 */
package com.elsazo.mxsa.modules.account.editinfo.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.common.model.UserInfo;

import org.jetbrains.annotations.Nullable;

public interface ContactResultView extends View2 {

    void showUserInfo(@NonNull UserInfo userInfo);

    void showUploadedAvatar(@NonNull String avatarUrl);

    void onUploadFailed(int code, String message);

    void onSaveFailed(int code, @Nullable String message);

    void onSaveSuccess();
}
