/*
 * A RequestBuilder subclass that adds no behaviour of its own. Its package-private constructor
 * passes all four arguments straight to RequestBuilder, so only code in this package, such as
 * GlideRequestManager, can create one.
 */
package com.elsazo.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request that {@link GlideRequestManager} builds for every load.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
