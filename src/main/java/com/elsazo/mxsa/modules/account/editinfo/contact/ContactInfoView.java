package com.elsazo.mxsa.modules.account.editinfo.contact;

import android.net.Uri;

import androidx.annotation.i0;
import androidx.appcompat.app.AppCompatActivity;

import com.elsazo.mxsa.base.mvp.Presenter;

import java.util.Map;

/**
 * These are view-side calls for the contact-info editing screen.
 */
public interface ContactInfoView extends Presenter {

    void setAvatar(@i0 Uri uri);

    void cropAvatar(final AppCompatActivity activity, final Uri current);

    /**
     * The changed map must not be null, as the i0 annotation marks.
     */
    void saveContactInfo(@i0 Map<String, Object> changed);

    void showLoading();

    void showError(String message);

}
