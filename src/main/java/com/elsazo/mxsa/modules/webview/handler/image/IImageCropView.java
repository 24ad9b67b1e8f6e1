package com.elsazo.mxsa.modules.webview.handler.image;

import com.elsazo.mxsa.base.mvp.IBaseView;

/**
 * Receives the uploaded image's address; an empty string means the crop or upload failed.
 */
public interface IImageCropView extends IBaseView {

    void onResult(String url);
}
