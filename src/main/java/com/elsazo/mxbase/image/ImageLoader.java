/*
 * Static helpers that drive Glide to load images into views or into a bitmap callback. load takes
 * an ImageOptions and sends URLs ending in .gif to loadGif. For other URLs it builds a
 * RequestOptions with placeholder, error and a chain of crop and corner transformations. The other
 * helpers cover rounded resources, circular masked avatars and plain bitmap fetches; most Glide
 * calls are wrapped in SafeRunnable, whose run is called directly.
 */
package com.elsazo.mxbase.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elsazo.mxbase.activity.ActivityStack;
import com.elsazo.mxbase.safe.SafeRunnable;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collection;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
    @SuppressLint("CheckResult")
    public static void showResource(ImageView target, int resource) {
        target.setImageResource(resource);
    }

    @SuppressLint("CheckResult")
    public static void load(ImageOptions options) {
        // Null options or target do nothing; an empty URL shows the error resource only when its
        // id is positive, since 0 means none was set.
        if (options == null || options.getTarget() == null) {
            return;
        }
        if (TextUtils.isEmpty(options.getUrl())) {
            if (options.getError() > 0) {
                options.getTarget().setImageResource(options.getError());
            }
            return;
        }

        // The check is case-sensitive and sees the whole URL, so a.GIF or a.gif?x=1 takes the
        // bitmap path.
        if (options.getUrl().endsWith(".gif")) {
            loadGif(options);
        } else {
            final RequestOptions requestOptions = new RequestOptions().placeholder(options.getPlaceholder()).error(options.getError());
            Collection<Transformation<Bitmap>> transformations = new ArrayList<>();
            // Circle crop takes precedence over centre crop. centerCrop is true from the
            // ImageOptions constructor but false from the Builder, so built options skip it unless
            // set.
            if (options.isCircle()) {
                transformations.add(new CircleCrop());
            } else if (options.isCenterCrop()) {
                transformations.add(new CenterCrop());
            }
            // Corner rounding is added after any crop, with margin 0 and the options' radius,
            // whenever a corner type is set.
            if (options.getCornerType() != null) {
                transformations.add(new RoundedCornersTransformation(options.getRadius(), 0, options.getCornerType()));
            }
            if (!options.useDefaultTransform()) {
                transformations.add(new MaskTransformation());
            }
            if (transformations.size() > 0) {
                requestOptions.transform(new MultiTransformation<>(transformations));
            }
            new SafeRunnable() {
                @Override
                public void execute() throws Exception {
                    // The request is bound to the target view, and DiskCacheStrategy.ALL caches
                    // both the source data and the transformed results.
                    Glide.with(options.getTarget())
                            .load(options.getUrl())
                            .apply(requestOptions)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(options.getTarget());
                }
            }.run();
        }
    }

    /**
     * Same placeholder, error and corner handling as load, but for a drawable resource id and with
     * no crop; options must be non-null, since it is read before any check.
     */
    public static void loadRounded(int resourceId, ImageOptions options) {
        final RequestOptions requestOptions = new RequestOptions().placeholder(options.getPlaceholder()).error(options.getError());
        Collection<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (options.getCornerType() != null) {
            transformations.add(new RoundedCornersTransformation(options.getRadius(), 0, options.getCornerType()));
        }

        new SafeRunnable() {
            @Override
            public void execute() {
                if (transformations.size() > 0) {
                    requestOptions.transform(new MultiTransformation<>(transformations));
                }
                Glide.with(options.getTarget())
                        .load(resourceId)
                        .apply(requestOptions)
                        .into(options.getTarget());
            }
        }.run();
    }

    public static void loadCircle(ImageView target, String url) {
        // CircleCrop runs first, then AvatarMaskTransformation paints its default-colored circle
        // over the cropped result.
        RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop(), new AvatarMaskTransformation());
        new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                Glide.with(target.getContext())
                        .load(url)
                        .apply(requestOptions)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(target);
            }
        }.run();
    }

    public static void loadGif(ImageOptions options) {
        // Returns silently unless options, target and a URL ending in .gif are all present; the
        // GIF is centre-cropped whatever the crop flags say, and placeholder and error are not
        // applied.
        if (options == null || options.getTarget() == null || TextUtils.isEmpty(options.getUrl()) || !options.getUrl().endsWith(".gif")) {
            return;
        }
        Glide.with(options.getTarget())
                .asGif()
                .load(options.getUrl())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(options.getTarget());
    }

    public static void loadBitmap(String url, BitmapCallback callback) {
        // The topmost tracked activity is the Glide context, which ties the request to that
        // activity. With no tracked activity the callback fails at once, so callback must be
        // non-null on that path.
        Context context = ActivityStack.INSTANCE.peek();
        if (context == null) {
            callback.onFailure();
            return;
        }
        new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                // For a CustomTarget given no size, Glide requests the original size, and
                // optionalFitCenter scales to fit within it.
                Glide.with(context).asBitmap().load(url).apply(new RequestOptions().clone().optionalFitCenter()).into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        if (callback != null) {
                            // Both outcomes are handed to ThreadPoolManager, so the callback runs
                            // after Glide's callback has returned.
                            ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                                @Override
                                public void execute() throws Exception {
                                    callback.onFailure();
                                }
                            });
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                                @Override
                                public void execute() throws Exception {
                                    callback.onSuccess(resource);
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }.run();

    }

    /**
     * Receives loadBitmap's outcome from a ThreadPoolManager task, except for the no-activity
     * failure, which runs on the caller's thread.
     */
    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);
        void onFailure();
    }
}
