package com.elsazo.mxsa.modules.webview.handler.image;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Crops a picked image at a given aspect ratio and uploads the result.
 */
public interface IImageCropPresenter extends Presenter {

    void startCrop(AppCompatActivity activity, Uri uri, int widthRatio, int heightRatio);

    void uploadImage(String path);
}
