/*
 * Implements the picker library's ImageEngine by handing each load to the Glide request manager
 * that GlideHelper picks for the given context. One shared instance is created lazily by create.
 * Grid and folder thumbnails are center-cropped; preview images are loaded uncropped.
 */
package com.elsazo.mxsa.base;

import android.content.Context;
import android.widget.ImageView;

import com.elsazo.glide.GlideHelper;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture picker's images (grid, folders, preview) through the app's Glide.
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * Created on the first create call and never cleared; it is the class's only field.
     */
    private static GlideImageEngine instance;

    public static GlideImageEngine create() {
        if (instance == null) {
            instance = new GlideImageEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // The preview loads at the image's own proportions, with no crop.
        GlideHelper.getRequestManager(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        GlideHelper.getRequestManager(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        GlideHelper.getRequestManager(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        GlideHelper.getRequestManager(context).load(url).centerCrop().into(imageView);
    }
}
