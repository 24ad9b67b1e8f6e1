/*
 * Makes every request builder this manager hands out a GlideRequest, and every stored default a
 * GlideOptions. Each overridden Glide method (as, asBitmap, load and the rest) forwards to a
 * paired Typed method, which calls the Glide superclass and casts the result. Those casts hold
 * because Glide's own asX and load paths end in as(), which is overridden here to build a
 * GlideRequest through asType. Apart from the constructor and loadUrlTyped, each method first
 * gives PatchProxy its arguments, this, false for an instance method and its own index, and
 * returns the supplied value when the result reports isSupported.
 */
package com.elsazo.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends RequestManager {
    /**
     * One static value serves all instances; each method pairs it with a distinct index from 262
     * to 299.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Glide's RequestManager constructor calls setRequestOptions, so the override at the end of
     * this class runs before this constructor returns and must not rely on instance state set
     * here.
     */
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    public GlideRequestManager addDefaultRequestListenerTyped(RequestListener<Object> listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 265,
                new Class[]{RequestListener.class}, GlideRequestManager.class);
        if (result.isSupported) {
            return (GlideRequestManager) result.result;
        }
        // Glide adds the listener to the defaults of requests this manager starts and returns
        // this, which is why the cast to GlideRequestManager holds.
        return (GlideRequestManager) super.addDefaultRequestListener(listener);
    }

    @NonNull
    @Override
    public RequestManager addDefaultRequestListener(RequestListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 297,
                new Class[]{RequestListener.class}, RequestManager.class);
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        // The override and its Typed partner each run their own PatchProxy check, so one call here
        // makes two checks: index 297, then 265.
        RequestManager requestManager = (RequestManager) addDefaultRequestListenerTyped(listener);
        return (RequestManager) requestManager;
    }

    @NonNull
    public synchronized GlideRequestManager applyDefaultRequestOptionsTyped(
            @NonNull RequestOptions options) {
        // Locks this manager while the options are merged; the untyped override makes its
        // PatchProxy check before the lock is taken.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 263,
                new Class[]{RequestOptions.class}, GlideRequestManager.class);
        if (result.isSupported) {
            return (GlideRequestManager) result.result;
        }
        // Merges the options into the current defaults instead of replacing them; only requests
        // started afterwards see the change.
        return (GlideRequestManager) super.applyDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 299,
                new Class[]{RequestOptions.class}, RequestManager.class);
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        RequestManager requestManager = (RequestManager) applyDefaultRequestOptionsTyped(options);
        return (RequestManager) requestManager;
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Overridden because Glide's asBitmap, asDrawable, asFile, asGif and downloadOnly all call
        // as(), so sending it to asType makes each of them produce a GlideRequest.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 281,
                new Class[]{Class.class}, RequestBuilder.class);
        if (result.isSupported) {
            // The cast is unchecked. A supplied value that is not a RequestBuilder fails with
            // ClassCastException here; one built for another resource type fails only later, where
            // it is used.
            return (RequestBuilder<ResourceType>) result.result;
        }
        GlideRequest<ResourceType> request = asType(resourceClass);
        return request;
    }


    @NonNull
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> asType(
            @NonNull Class<ResourceType> resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 262,
                new Class[]{Class.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<ResourceType>) result.result;
        }
        // The builder gets the shared Glide instance, this manager and this manager's context;
        // each call makes a new builder.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }


    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmapTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 266, new Class[0],
                GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Bitmap>) result.result;
        }
        // super.asBitmap calls the overridden as(Bitmap.class), so the builder is already a
        // GlideRequest before Glide applies bitmap decoding to it.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Bitmap> asBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0],
                RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Bitmap>) result.result;
        }
        // A call here makes four checks in all: 296, then 266 in asBitmapTyped, then 281 and 262
        // inside as.
        GlideRequest asBitmap = asBitmapTyped();
        return (GlideRequest<Bitmap>) asBitmap;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> asDrawableTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 268, new Class[0],
                GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // super.asDrawable asks for as(Drawable.class), so the builder comes back from asType as a
        // GlideRequest.
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> asDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0],
                RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        // Every load overload below reaches this method, because Glide's load methods start with
        // asDrawable().
        GlideRequest asDrawable = asDrawableTyped();
        return (GlideRequest<Drawable>) asDrawable;
    }

    @NonNull
    @CheckResult
    public GlideRequest<File> asFileTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 279, new Class[0],
                GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<File>) result.result;
        }
        // Glide's asFile builds through as(File.class) and turns off the memory cache for that
        // request.
        return (GlideRequest<File>) super.asFile();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<File> asFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 282, new Class[0],
                RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<File>) result.result;
        }
        // The loaded resource is a File on disk, not a decoded image.
        GlideRequest asFile = asFileTyped();
        return (GlideRequest<File>) asFile;
    }

    @NonNull
    @CheckResult
    public GlideRequest<GifDrawable> asGifTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0],
                GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<GifDrawable>) result.result;
        }
        // Requests built here decode only GIF data; any other source makes the load fail instead
        // of falling back to a still image.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<GifDrawable> asGif() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0],
                RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<GifDrawable>) result.result;
        }
        // Same two-step check as the other overrides: 295 here, then 267 in asGifTyped.
        GlideRequest asGif = asGifTyped();
        return (GlideRequest<GifDrawable>) asGif;
    }

    @NonNull
    @CheckResult
    public GlideRequest<File> downloadTyped(@Nullable Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 278,
                new Class[]{Object.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<File>) result.result;
        }
        // Glide's download(model) is downloadOnly().load(model), so this call also passes through
        // the overridden downloadOnly and its checks.
        return (GlideRequest<File>) super.download(model);
    }


    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<File> download(@Nullable Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 283,
                new Class[]{Object.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<File>) result.result;
        }
        // A null model is accepted; Glide lets such a request fail and shows the fallback or error
        // drawable.
        GlideRequest download = downloadTyped(model);
        return (GlideRequest<File>) download;
    }

    @NonNull
    @CheckResult
    public GlideRequest<File> downloadOnlyTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 277, new Class[0],
                GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<File>) result.result;
        }
        // downloadOnly fetches the source into Glide's disk cache at low priority, skips the
        // memory cache, and yields the cached File.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<File> downloadOnly() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 284, new Class[0],
                RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<File>) result.result;
        }
        // Returns a builder with no model yet; a later load call supplies one.
        GlideRequest downloadOnly = downloadOnlyTyped();
        return (GlideRequest<File>) downloadOnly;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadBitmapTyped(@Nullable Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 269,
                new Class[]{Bitmap.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // Glide's load(Bitmap) is asDrawable().load(bitmap), and Glide turns off disk caching for
        // a Bitmap model.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 293,
                new Class[]{Bitmap.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        // The object is the GlideRequest from loadBitmapTyped, returned here under the
        // RequestBuilder<Drawable> type.
        GlideRequest load = loadBitmapTyped(bitmap);
        return (RequestBuilder<Drawable>) load;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadDrawableTyped(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 270,
                new Class[]{Drawable.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // Glide also turns off disk caching for Drawable models and shows the drawable as given,
        // without decoding it.
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 292,
                new Class[]{Drawable.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        GlideRequest load = loadDrawableTyped(drawable);
        return (RequestBuilder<Drawable>) load;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadStringTyped(@Nullable String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 271,
                new Class[]{String.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // The string may be a URL, a file path or a URI in string form; Glide's registered loaders
        // decide how to fetch it.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 291,
                new Class[]{String.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        // Worked trace: load("cat.png") checks 291 here, 271 in loadStringTyped, 294 and 268
        // through asDrawable, then 281 and 262 in as. That is six checks before the new
        // GlideRequest receives the model.
        GlideRequest load = loadStringTyped(string);
        return (RequestBuilder<Drawable>) load;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadUriTyped(@Nullable Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 272,
                new Class[]{Uri.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // Glide picks the loader by the URI's scheme.
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 290,
                new Class[]{Uri.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        GlideRequest load = loadUriTyped(uri);
        return (RequestBuilder<Drawable>) load;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadFileTyped(@Nullable File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 273,
                new Class[]{File.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // A null File is allowed and ends as a failed request, like any null model.
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 289,
                new Class[]{File.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        GlideRequest load = loadFileTyped(file);
        return (RequestBuilder<Drawable>) load;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadIntegerTyped(
            @Nullable @RawRes @DrawableRes Integer integer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 274,
                new Class[]{Integer.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // The Integer is a raw or drawable resource id; Glide also keys its cache by the app's
        // version, so cached resources are not reused after an update.
        return (GlideRequest<Drawable>) super.load(integer);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable @RawRes @DrawableRes Integer integer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 288,
                new Class[]{Integer.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        GlideRequest load = loadIntegerTyped(integer);
        return (RequestBuilder<Drawable>) load;
    }

    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> loadUrlTyped(@Nullable URL url) {
        // Deprecated path with no PatchProxy check of its own; the override below still checks
        // index 287 first.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    @Deprecated
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable URL url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 287,
                new Class[]{URL.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        GlideRequest load = loadUrlTyped(url);
        return (RequestBuilder<Drawable>) load;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadBytesTyped(@Nullable byte[] model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 275,
                new Class[]{byte[].class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // Glide treats the bytes as encoded image data and, unless the caller set them, turns off
        // both disk caching and the memory cache for the request.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable byte[] model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 286,
                new Class[]{byte[].class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        GlideRequest load = loadBytesTyped(model);
        return (RequestBuilder<Drawable>) load;
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadObjectTyped(@Nullable Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 276,
                new Class[]{Object.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest<Drawable>) result.result;
        }
        // Catch-all for model types with no overload here; a type with no registered loader fails
        // when the request runs, not at this call.
        return (GlideRequest<Drawable>) super.load(o);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 285,
                new Class[]{Object.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder<Drawable>) result.result;
        }
        // Java picks the overload at compile time from the static type, so a String passed as
        // Object lands here and not in load(String).
        GlideRequest load = loadObjectTyped(o);
        return (RequestBuilder<Drawable>) load;
    }


    /**
     * Synchronized like applyDefaultRequestOptionsTyped, but Glide's setDefaultRequestOptions
     * replaces the defaults instead of merging them, by calling setRequestOptions.
     */
    @NonNull
    public synchronized GlideRequestManager setDefaultRequestOptionsTyped(
            @NonNull RequestOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 264,
                new Class[]{RequestOptions.class}, GlideRequestManager.class);
        if (result.isSupported) {
            return (GlideRequestManager) result.result;
        }
        // That call reaches the setRequestOptions override, so the stored defaults become
        // GlideOptions even when options is a plain RequestOptions.
        return (GlideRequestManager) super.setDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    public RequestManager setDefaultRequestOptions(@NonNull RequestOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 298,
                new Class[]{RequestOptions.class}, RequestManager.class);
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        // Two checks again: 298, then 264, the second one taken inside the lock.
        RequestManager requestManager = (RequestManager) setDefaultRequestOptionsTyped(options);
        return (RequestManager) requestManager;
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // A supported result leaves the current defaults untouched.
        if (PatchProxy.proxy(new Object[]{toSet}, this, changeQuickRedirect, false, 280,
                new Class[]{RequestOptions.class}, void.class).isSupported) {
            return;
        }
        // Wrap plain options so that the app's own options type is always stored
        if (toSet instanceof GlideOptions) {
            // For example, a GlideOptions built with centerCrop() is passed to Glide unchanged.
            super.setRequestOptions(toSet);
        } else {
            // apply copies the settings of a plain RequestOptions onto a fresh GlideOptions; for
            // example, one with centerCrop and a placeholder becomes a GlideOptions carrying both.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
