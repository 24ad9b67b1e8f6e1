package com.elsazo.mxsa.modules.webview.handler.image;

import com.elsazo.mxsa.base.mvp.View2;

/**
 * Receives the uploaded image's address; an empty string means the crop or upload failed.
 */
public interface IImageCropView extends View2 {

    void onResult(String url);
}
