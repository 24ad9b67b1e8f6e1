/*
 * Presenter contract for the contact-info editing screen: it shrinks and crops a picked avatar
 * image, uploads an avatar from a file path, saves a map of changed fields and reloads the user's
 * info.
 */
package com.elsazo.mxsa.modules.account.editinfo.contact;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.elsazo.mxsa.base.mvp.Presenter;

import java.util.Map;

public interface ContactInfoView extends Presenter {

    void shrinkAndCropAvatar(@NonNull Uri uri);

    void cropAvatar(final AppCompatActivity activity, final Uri current);

    void saveContactInfo(@NonNull Map<String, Object> changed);

    void refreshUserInfo();

    void uploadAvatar(String path);

}
