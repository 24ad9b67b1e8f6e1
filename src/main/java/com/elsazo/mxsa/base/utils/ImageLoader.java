/*
 * Wraps Glide image loading for ImageViews and for bare bitmaps. Apart from loadGif, each loader
 * runs its Glide request inside a SafeRunnable. Most loaders first build RequestOptions from an
 * ImageLoadConfig. Two sizing loaders fetch the bitmap only to resize the target view and then
 * call loadImage for the image actually shown, and loadImage hands URLs containing ".gif" to
 * loadGif. Each public static method starts with a PatchProxy.proxy check on the shared static
 * changeQuickRedirect and, when the proxy reports isSupported, skips its own body and returns the
 * proxy's result instead. The string helpers rewrite image URLs, and resourceUri builds
 * android.resource URIs from resource ids.
 */
package com.elsazo.mxsa.base.utils;

import com.elsazo.mxbase.image.AvatarMaskTransformation;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.AnyRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.GlideHelper;
import com.elsazo.glide.GlideRequest;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.threadpool.ThreadPoolManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * Static hook handed to the PatchProxy.proxy call at the top of each static method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the outcome of loadBitmap; onFailure also fires at once, on the calling thread,
     * when there is no top activity to load with.
     */
    public interface BitmapCallback {
        void onFailure();

        void onSuccess(Bitmap bitmap);
    }

    /**
     * Notified by loadGifThen once the summed play time of the GIF has elapsed; it is never called
     * if the GIF fails to load or its frame delays can't be read.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    public static void loadResource(final ImageView imageView, final int resource) {
        // The SafeRunnable is invoked directly with run() here rather than passed to
        // ThreadPoolManager, and the same pattern is used by the other loaders.
        if (!PatchProxy.proxy(new Object[]{imageView, new Integer(resource)}, null, changeQuickRedirect, true, 573, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            new SafeRunnable() {
                // Each anonymous class declares its own static changeQuickRedirect, so the
                // PatchProxy check inside execute reads this inner field, not the outer one.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 585, new Class[0], Void.TYPE).isSupported) {
                        // The resource id is boxed to Integer so Glide loads it as a resource,
                        // with no options, leaving scaling and caching to Glide's defaults.
                        GlideHelper.getRequestManager(imageView).load(Integer.valueOf(resource)).into(imageView);
                    }
                }
            }.run();
        }
    }

    /**
     * CheckResult is suppressed because some builder calls below are made for their effect and
     * their return values are dropped.
     */
    @SuppressLint({"CheckResult"})
    public static void loadImage(final ImageLoadConfig config) {
        if (!PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 576, new Class[]{ImageLoadConfig.class}, Void.TYPE).isSupported) {
            // A null config, a missing view or an empty URL makes the call a no-op, and no
            // placeholder or error image is shown.
            if (config != null && config.getImageView() != null && !TextUtils.isEmpty(config.getUrl())) {
                // Any URL containing ".gif" anywhere, even in its query string, goes to loadGif
                // and skips the transformations built here.
                if (config.getUrl().contains(".gif")) {
                    loadGif(config);
                    return;
                }
                // The getCornerRadius value serves as the placeholder resource and the getMargin
                // value as the error resource; loadImageWithPlaceholder and loadGif use the same
                // pairing.
                final RequestOptions requestOptions = new RequestOptions().placeholder(config.getCornerRadius()).error(config.getMargin());
                // Transformations run in list order, so the bitmap is first fitted with CenterCrop
                // or CenterInside and the corners are then rounded on the fitted result.
                List<Transformation<Bitmap>> transformations = new ArrayList<>();
                if (config.isCenterCrop()) {
                    transformations.add(new CenterCrop());
                } else {
                    transformations.add(new CenterInside());
                }
                if (config.getCornerType() != null) {
                    // The rounding radius comes from getBorderWidth with a margin of 0, and it is
                    // applied only to the corners selected by getCornerType.
                    transformations.add(new RoundedCornersTransformation(config.getBorderWidth(), 0, config.getCornerType()));
                }
                // The options are built outside the runnable and captured as final so that execute
                // can apply them.
                requestOptions.transform(new MultiTransformation(transformations));
                new SafeRunnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void execute() throws Exception {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 588, new Class[0], Void.TYPE).isSupported) {
                            // DiskCacheStrategy.ALL keeps both the downloaded data and the
                            // transformed result on disk, so later loads of the same URL can skip
                            // the download.
                            GlideRequest<Drawable> glideRequest = (GlideRequest<Drawable>) GlideHelper.getRequestManager(config.getImageView()).load(config.getUrl()).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL);
                            // dontAnimate is applied unless the config is square.
                            if (!config.isSquare()) {
                                glideRequest.dontAnimate();
                            }
                            glideRequest.into(config.getImageView());
                        }
                    }
                }.run();
            }
        }
    }

    public static void loadImageWithPlaceholder(final ImageLoadConfig config) {
        // Unlike loadImage, this needs no URL, because the request below loads the placeholder
        // resource itself.
        if (!PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 574, new Class[]{ImageLoadConfig.class}, Void.TYPE).isSupported && config != null && config.getImageView() != null) {
            final RequestOptions requestOptions = new RequestOptions().placeholder(config.getCornerRadius()).error(config.getMargin());
            List<Transformation<Bitmap>> transformations = new ArrayList<>();
            if (config.isCenterCrop()) {
                transformations.add(new CenterCrop());
            } else {
                transformations.add(new CenterInside());
            }
            if (config.getCornerType() != null) {
                transformations.add(new RoundedCornersTransformation(config.getBorderWidth(), 0, config.getCornerType()));
            }
            requestOptions.transform(new MultiTransformation(transformations));
            new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 586, new Class[0], Void.TYPE).isSupported) {
                        // Loads the getCornerRadius value as an Integer resource id, the same id
                        // set as the placeholder, with the same fitting and corner transformations
                        // as loadImage.
                        GlideHelper.getRequestManager(config.getImageView()).load(Integer.valueOf(config.getCornerRadius())).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(config.getImageView());
                    }
                }
            }.run();
        }
    }

    public static void loadAvatar(final ImageView imageView, final String url) {
        if (!PatchProxy.proxy(new Object[]{imageView, url}, null, changeQuickRedirect, true, 575, new Class[]{ImageView.class, String.class}, Void.TYPE).isSupported) {
            // An empty or null URL shows the logged-out icon directly without starting a request,
            // so imageView must be non-null here.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.icon_not_login_user);
                return;
            }
            // The circle crop runs before AvatarMaskTransformation.
            final RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop(), new AvatarMaskTransformation());
            new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 587, new Class[0], Void.TYPE).isSupported) {
                        // The logged-out icon is both placeholder and error image, and dontAnimate
                        // swaps it for the avatar without a transition.
                        GlideHelper.getRequestManager(imageView.getContext()).load(url).apply(requestOptions).placeholder(R.drawable.icon_not_login_user).error(R.drawable.icon_not_login_user).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
                    }
                }
            }.run();
        }
    }

    @SuppressLint({"CheckResult"})
    public static void loadGif(final ImageLoadConfig config) {
        // Loads only when the URL contains ".gif"; otherwise, or when the config, the view or the
        // URL is missing, nothing happens. Unlike loadImage, it goes through Glide.with directly,
        // always center crops and applies no corner rounding, and it caches both the data and the
        // result.
        if (!PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 577, new Class[]{ImageLoadConfig.class}, Void.TYPE).isSupported && config != null && config.getImageView() != null && !TextUtils.isEmpty(config.getUrl()) && config.getUrl().contains(".gif")) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(config.getImageView()).asGif().load(config.getUrl()).centerCrop()).placeholder(config.getCornerRadius())).error(config.getMargin())).diskCacheStrategy(DiskCacheStrategy.ALL)).into(config.getImageView());
        }
    }

    /**
     * Fetches the bitmap only to size the view to the given height at the bitmap's aspect ratio,
     * then calls loadImage for the displayed image, so the URL is requested twice.
     * config.getImageView() must be non-null, since getContext() is called on it with no check.
     */
    public static void loadBitmapScaledHeight(final ImageLoadConfig config, final int height) {
        if (!PatchProxy.proxy(new Object[]{config, new Integer(height)}, null, changeQuickRedirect, true, 578, new Class[]{ImageLoadConfig.class, Integer.TYPE}, Void.TYPE).isSupported) {
            new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 589, new Class[0], Void.TYPE).isSupported) {
                        // The no-argument CustomTarget asks Glide for the original size, so the
                        // bitmap's dimensions reflect the source aspect ratio.
                        GlideHelper.getRequestManager(config.getImageView().getContext()).asBitmap().load(config.getUrl()).apply(new RequestOptions().clone().optionalFitCenter()).into(new CustomTarget() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
                                if (!PatchProxy.proxy(new Object[]{obj, transition}, this, changeQuickRedirect, false, 592, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                                    // Bridge for the raw CustomTarget type: it casts the arguments
                                    // and forwards them to the typed overload below.
                                    onResourceReady((Bitmap) obj, (Transition<? super Bitmap>) transition);
                                }
                            }

                            // Nothing to release, because the bitmap is not kept after sizing.
                            @Override
                            public void onLoadCleared(@Nullable Drawable drawable) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (!PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 591, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                    // On failure the view keeps its current size and loadImage
                                    // still runs, so its own error image appears.
                                    ImageLoader.loadImage(config);
                                }
                            }

                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (!PatchProxy.proxy(new Object[]{bitmap, transition}, this, changeQuickRedirect, false, 590, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                                    // A bitmap with zero width or height skips resizing, which
                                    // also keeps the width calculation from dividing by zero.
                                    if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                                        ViewGroup.LayoutParams layoutParams = config.getImageView().getLayoutParams();
                                        // Views without layout params are not resized, but
                                        // loadImage still runs.
                                        if (layoutParams != null) {
                                            layoutParams.height = height;
                                            // The width keeps the aspect ratio using integer
                                            // division: a 400 x 300 bitmap with height 600 gives
                                            // 400 * 600 / 300 = 800.
                                            layoutParams.width = (bitmap.getWidth() * height) / bitmap.getHeight();
                                            // On short screens the width is forced to 912 and the
                                            // height is rescaled by the same ratio: height 600 and
                                            // width 800 become height 600 * 912 / 800 = 684 and
                                            // width 912.
                                            if (ScreenUtils.isShortScreen()) {
                                                layoutParams.height = (layoutParams.height * 912) / layoutParams.width;
                                                layoutParams.width = 912;
                                            }
                                            config.getImageView().setLayoutParams(layoutParams);
                                        }
                                    }
                                    // The display request starts after setLayoutParams, so
                                    // loadImage fits the image to the new size.
                                    ImageLoader.loadImage(config);
                                }
                            }
                        });
                    }
                }
            }.run();
        }
    }

    /**
     * Same flow as loadBitmapScaledHeight, except that the sizing is handed to
     * ScreenUtils.setWidthByRatio with screenWidth. config.getImageView() must be non-null.
     */
    public static void loadBitmapAspect(final ImageLoadConfig config, final int screenWidth) {
        if (!PatchProxy.proxy(new Object[]{config, new Integer(screenWidth)}, null, changeQuickRedirect, true, 579, new Class[]{ImageLoadConfig.class, Integer.TYPE}, Void.TYPE).isSupported) {
            new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], Void.TYPE).isSupported) {
                        // Loads at the original size so that the ratio computed below matches the
                        // source image.
                        GlideHelper.getRequestManager(config.getImageView().getContext()).asBitmap().load(config.getUrl()).apply(new RequestOptions().clone().optionalFitCenter()).into(new CustomTarget() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
                                if (!PatchProxy.proxy(new Object[]{obj, transition}, this, changeQuickRedirect, false, 596, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                                    onResourceReady((Bitmap) obj, (Transition<? super Bitmap>) transition);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable drawable) {
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (!PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 595, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                    // On failure no sizing happens, and loadImage still runs so
                                    // its error image appears.
                                    ImageLoader.loadImage(config);
                                }
                            }

                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (!PatchProxy.proxy(new Object[]{bitmap, transition}, this, changeQuickRedirect, false, 594, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                                    if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                                        // The ratio is height over width as a float: a bitmap 400
                                        // wide and 300 high gives 0.75.
                                        ScreenUtils.setWidthByRatio(config.getImageView(), screenWidth, bitmap.getHeight() * 1.0f / bitmap.getWidth());
                                    }
                                    ImageLoader.loadImage(config);
                                }
                            }
                        });
                    }
                }
            }.run();
        }
    }

    public static void loadBitmap(final String url, final BitmapCallback callback) {
        if (!PatchProxy.proxy(new Object[]{url, callback}, null, changeQuickRedirect, true, 580, new Class[]{String.class, BitmapCallback.class}, Void.TYPE).isSupported) {
            // The top activity from ActivityStack supplies the context; with none, the request
            // never starts and the callback fails at once.
            final Context context = ActivityStack.instance.getTopActivity();
            if (context == null) {
                if (callback != null) {
                    callback.onFailure();
                }
            } else {
                new SafeRunnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void execute() throws Exception {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 597, new Class[0], Void.TYPE).isSupported) {
                            // The bitmap is fetched at its original size for the callback rather
                            // than for a view, with optionalFitCenter in the options.
                            GlideHelper.getRequestManager(context).asBitmap().load(url).apply(new RequestOptions().clone().optionalFitCenter()).into(new CustomTarget() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
                                    if (!PatchProxy.proxy(new Object[]{obj, transition}, this, changeQuickRedirect, false, 600, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                                        onResourceReady((Bitmap) obj, (Transition<? super Bitmap>) transition);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable drawable) {
                                }

                                public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    // A null callback lets the load run to completion but discards
                                    // the result.
                                    if (!PatchProxy.proxy(new Object[]{bitmap, transition}, this, changeQuickRedirect, false, 598, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported && callback != null) {
                                        // Both outcomes reach the callback through
                                        // ThreadPoolManager.execute, not directly from this Glide
                                        // callback.
                                        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void execute() throws Exception {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 601, new Class[0], Void.TYPE).isSupported) {
                                                    callback.onSuccess(bitmap);
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    if (!PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 599, new Class[]{Drawable.class}, Void.TYPE).isSupported && callback != null) {
                                        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void execute() throws Exception {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 602, new Class[0], Void.TYPE).isSupported) {
                                                    callback.onFailure();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }.run();
            }
        }
    }

    // Drops the query string, or an '@...' segment placed before the file extension
    public static String stripQuery(String target) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 581, new Class[]{String.class}, String.class);
        return redirect.isSupported ? (String) redirect.result : (TextUtils.isEmpty(target) || !target.contains("?") || !target.contains(".") || target.indexOf(".") >= target.indexOf("?")) ? (TextUtils.isEmpty(target) || !target.contains("@") || !target.contains(".") || target.lastIndexOf(".") <= target.lastIndexOf("@")) ? target : target.substring(0, target.lastIndexOf("@")) + target.substring(target.lastIndexOf(".")) : target.substring(0, target.indexOf("?"));
    }

    // Inserts the suffix before the file extension of the url without its query string
    public static String insertSuffix(String referenceUrl, String suffixStr) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{referenceUrl, suffixStr}, null, changeQuickRedirect, true, 582, new Class[]{String.class, String.class}, String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        String referenceNew;
        // The query is dropped only when the first '.' comes before the first '?', the same test
        // stripQuery uses.
        if (!TextUtils.isEmpty(referenceUrl) && referenceUrl.contains("?") && referenceUrl.contains(".") && referenceUrl.indexOf(".") < referenceUrl.indexOf("?")) {
            referenceNew = referenceUrl.substring(0, referenceUrl.indexOf("?"));
        } else {
            referenceNew = referenceUrl;
        }
        if (!TextUtils.isEmpty(referenceNew) && referenceNew.contains(".")) {
            StringBuilder newUrl = new StringBuilder(referenceNew);
            // The suffix goes before the last dot: "img/a.jpg?x=1" with "_s" becomes "img/a.jpg",
            // then "img/a_s.jpg".
            newUrl.insert(referenceNew.lastIndexOf("."), suffixStr);
            return newUrl.toString();
        }
        // With a null, empty or dotless URL, the original is returned unchanged and the suffix is
        // not added.
        return referenceUrl;
    }

    /**
     * Plays the model as a GIF in imageView, sets its loop count to loopCount, and calls onFinish
     * once the frame delays summed over those loops have elapsed, timed from when the resource is
     * ready.
     */
    public static void loadGifThen(final Context context, final ImageView imageView, final Object model, final int loopCount, final OnFinishListener onFinish) {
        if (!PatchProxy.proxy(new Object[]{context, imageView, model, new Integer(loopCount), onFinish}, null, changeQuickRedirect, true, 583, new Class[]{Context.class, ImageView.class, Object.class, Integer.TYPE, OnFinishListener.class}, Void.TYPE).isSupported) {
            new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 603, new Class[0], Void.TYPE).isSupported) {
                        // Glide.with(context) ties the request to the lifecycle of the given
                        // context rather than to the view's.
                        Glide.with(context).asGif().load(model).listener(new RequestListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
                                PatchProxyResult redirectParams = PatchProxy.proxy(new Object[]{obj, obj2, target, dataSource, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 605, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                                // Bridge for the raw RequestListener type: it casts the resource
                                // and target and forwards them to the typed overload below.
                                return redirectParams.isSupported ? ((Boolean) redirectParams.result).booleanValue() : onResourceReady((GifDrawable) obj, obj2, (Target<GifDrawable>) target, dataSource, z);
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object object, Target target, boolean isFirstResource) {
                                // Returning false leaves error handling to Glide's target, and
                                // onFinish is never scheduled.
                                return false;
                            }

                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                PatchProxyResult redirect = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 604, new Class[]{GifDrawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                                if (redirect.isSupported) {
                                    return ((Boolean) redirect.result).booleanValue();
                                }
                                int time = 0;
                                try {
                                    // Reach the GIF decoder by reflection to sum the delays of all frames
                                    Field stateField = GifDrawable.class.getDeclaredField("state");
                                    stateField.setAccessible(true);
                                    // The GIF state, frame loader and decoder are reached through
                                    // private fields looked up by name; if any of them is absent,
                                    // the reflection exception ends in the catch below and
                                    // onFinish never fires.
                                    Field frameLoaderField = (Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")).getDeclaredField("frameLoader");
                                    frameLoaderField.setAccessible(true);
                                    Field gifDecoderField = (Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")).getDeclaredField("gifDecoder");
                                    gifDecoderField.setAccessible(true);
                                    Class<?> gifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                                    Object state = stateField.get(resource);
                                    Object gifFrameLoader = frameLoaderField.get(state);
                                    Object decoder = gifDecoderField.get(gifFrameLoader);
                                    Method getDelayMethod = gifDecoder.getDeclaredMethod("getDelay", Integer.TYPE);
                                    getDelayMethod.setAccessible(true);
                                    // The loop count is applied to the drawable before its frame
                                    // delays are read.
                                    resource.setLoopCount(loopCount);
                                    int frameCount = resource.getFrameCount();
                                    for (int i = 0; i < frameCount; i++) {
                                        // The delays are summed over one pass of the frames and
                                        // then multiplied by loopCount, e.g. 10 frames of 100 ms
                                        // and loopCount 3 give 3000 ms.
                                        time = ((Integer) getDelayMethod.invoke(decoder, Integer.valueOf(i))).intValue() + time;
                                    }
                                    // onFinish is posted through View.postDelayed, so it runs on
                                    // the main thread. time is widened to long before the
                                    // multiplication so many loops can't overflow int, and a
                                    // loopCount of 0 or below counts as one pass.
                                    imageView.postDelayed(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 606, new Class[0], Void.TYPE).isSupported && onFinish != null) {
                                                onFinish.onFinish();
                                            }
                                        }
                                    }, (long) time * Math.max(1, loopCount));
                                } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                                    // A reflection failure is only printed; the GIF still plays
                                    // but the listener is never notified.
                                    e.printStackTrace();
                                }
                                // Returning false lets Glide still set the drawable into
                                // imageView.
                                return false;
                            }
                        }).into(imageView);
                    }
                }
            }.run();
        }
    }

    public static Uri resourceUri(@NonNull Context context, @AnyRes int resId) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 584, new Class[]{Context.class, Integer.TYPE}, Uri.class);
        return redirect.isSupported ? (Uri) redirect.result : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getResources().getResourcePackageName(resId) + '/' + context.getResources().getResourceTypeName(resId) + '/' + context.getResources().getResourceEntryName(resId));
    }
}
