/*
 * Builds Glide request options through a builder whose chained setters return GlideOptions instead
 * of the base type. Static factories start a fresh instance and apply one setting. The six
 * no-argument factories build their instance once, keep it in a static field and hand out that
 * same object afterward. Every method except transforms first calls PatchProxy with its arguments
 * boxed into an Object array plus their parameter classes. When the result reports isSupported,
 * that result is returned as is; otherwise the call falls through to the RequestOptions
 * implementation and its return value is cast back to GlideOptions.
 */
package com.elsazo.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

// RequestOptions whose chained calls return this type; every call can be redirected by a Robust patch
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Patch hook shared by every proxied method, static and instance alike; it is read on each
     * call and passed to PatchProxy, which decides whether a replacement body handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance for centerCropTransform, null until the first unpatched call builds it and
     * returned to every later caller, so it must never be changed in place; autoClone makes any
     * setter called on it work on a copy.
     */
    public static GlideOptions centerCropCache;
    /**
     * Shared instance for centerInsideTransform, filled on first use in the same way as
     * centerCropCache.
     */
    public static GlideOptions centerInsideCache;
    /**
     * Shared instance for circleCropTransform, built lazily and then reused for every caller.
     */
    public static GlideOptions circleCropCache;
    /**
     * Shared instance for fitCenterTransform, built lazily and then reused for every caller.
     */
    public static GlideOptions fitCenterCache;
    /**
     * Shared instance for noAnimation, holding options with transitions turned off.
     */
    public static GlideOptions noAnimationCache;
    /**
     * Shared instance for noTransformation, holding options with all transformations removed.
     */
    public static GlideOptions noTransformationCache;

    /**
     * Starts a new options object carrying one required bitmap transformation; it allocates on
     * every call, unlike the cached factories, so callers may freely keep chaining setters on the
     * result.
     */
    @NonNull
    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Static factories pass null where instance methods pass this; the Class array gives each
        // parameter's declared type so a patch can match the exact overload.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, null, changeQuickRedirect, true, 27, new Class[]{Transformation.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().transform(transformation);
    }

    /**
     * Returns the shared center-crop options; the first unpatched call builds them and later calls
     * skip construction, so two calls give the same object. A patch result returns before the
     * cache is touched, so a patched call never fills it.
     */
    @NonNull
    @CheckResult
    public static GlideOptions centerCropTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Check-then-assign: on the first call the field is null and gets built; on the second it
        // is non-null and the same object comes back unchanged.
        if (centerCropCache == null) {
            // autoClone comes last so centerCrop edits this new object itself; from then on any
            // setter called on the cached instance returns a modified copy instead of changing
            // what other callers share.
            centerCropCache = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropCache;
    }

    /**
     * Shared center-inside options, cached on first use exactly as centerCropTransform does.
     */
    @NonNull
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Built once; the cached object is locked with clone-on-write, so chained setters on it
        // yield copies.
        if (centerInsideCache == null) {
            centerInsideCache = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideCache;
    }

    /**
     * Shared circle-crop options, built on the first unpatched call and reused afterward.
     */
    @NonNull
    @CheckResult
    public static GlideOptions circleCropTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        if (circleCropCache == null) {
            circleCropCache = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropCache;
    }

    /**
     * Fresh options naming the resource class the request should decode into, for example
     * Bitmap.class.
     */
    @NonNull
    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 30, new Class[]{Class.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().decode(cls);
    }

    /**
     * Fresh options with the given disk cache strategy; a new instance on each call, so nothing is
     * shared between callers.
     */
    @NonNull
    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, null, changeQuickRedirect, true, 13, new Class[]{DiskCacheStrategy.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Fresh options choosing how the source is downsampled to fit the target size.
     */
    @NonNull
    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, null, changeQuickRedirect, true, 33, new Class[]{DownsampleStrategy.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().downsample(downsampleStrategy);
    }

    /**
     * Fresh options setting the compression format used when a bitmap is encoded.
     */
    @NonNull
    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compressFormat}, null, changeQuickRedirect, true, 36, new Class[]{Bitmap.CompressFormat.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().encodeFormat(compressFormat);
    }

    /**
     * Fresh options with an encode quality; the annotation marks 0 to 100 as the allowed range,
     * for example 90 for high quality.
     */
    @NonNull
    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int i) {
        // The int is boxed into an Integer for the argument array, while Integer.TYPE records that
        // the declared parameter is a primitive int.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 35, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().encodeQuality(i);
    }

    /**
     * Fresh options whose error drawable is set directly; the annotation allows null.
     */
    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 17, new Class[]{Drawable.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().error(drawable);
    }

    /**
     * Shared fit-center options, built on first use and reused like the other cached factories.
     */
    @NonNull
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        if (fitCenterCache == null) {
            fitCenterCache = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterCache;
    }

    /**
     * Fresh options selecting the decode format, which governs the bitmap configuration used when
     * decoding.
     */
    @NonNull
    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat decodeFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodeFormat}, null, changeQuickRedirect, true, 31, new Class[]{DecodeFormat.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().format(decodeFormat);
    }

    /**
     * Fresh options picking a video frame by time; Glide reads this value in microseconds, and the
     * annotation allows only values of zero or more.
     */
    @NonNull
    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0) long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 32, new Class[]{Long.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().frame(j);
    }

    /**
     * Shared options with animation turned off, built once through dontAnimate and locked with
     * clone-on-write.
     */
    @NonNull
    @CheckResult
    public static GlideOptions noAnimation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        if (noAnimationCache == null) {
            noAnimationCache = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimationCache;
    }

    /**
     * Shared options with no transformation, built once through dontTransform; setters chained on
     * the returned object act on a copy.
     */
    @NonNull
    @CheckResult
    public static GlideOptions noTransformation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        if (noTransformationCache == null) {
            noTransformationCache = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformationCache;
    }

    /**
     * Fresh options holding one typed Option value; the Option and its value must agree on T, and
     * both are passed to the patch hook with their types erased to Option and Object.
     */
    @NonNull
    @CheckResult
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{option, t}, null, changeQuickRedirect, true, 29, new Class[]{Option.class, Object.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().set(option, t);
    }

    /**
     * Fresh options forcing the target size to a width and a height in that order, for example 200
     * and 100 for a 200 by 100 load.
     */
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 20, new Class[]{Integer.TYPE, Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().override(i, i2);
    }

    /**
     * Fresh options with a placeholder drawable shown while the load runs; the annotation allows
     * null.
     */
    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 15, new Class[]{Drawable.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().placeholder(drawable);
    }

    /**
     * Fresh options setting the load priority relative to other pending requests.
     */
    @NonNull
    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, null, changeQuickRedirect, true, 14, new Class[]{Priority.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().priority(priority);
    }

    /**
     * Fresh options whose signature key becomes part of the cache key, so a different key makes
     * cached entries for the same model miss.
     */
    @NonNull
    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 22, new Class[]{Key.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().signature(key);
    }

    /**
     * Fresh options scaling the target size by a factor from 0 to 1; for example, 0.5 against a
     * 400 by 300 target asks for 200 by 150.
     */
    @NonNull
    @CheckResult
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 12, new Class[]{Float.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().sizeMultiplier(f);
    }

    /**
     * Fresh options saying whether the memory cache is bypassed for this load.
     */
    @NonNull
    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean z) {
        // The boolean travels in the argument array as a Byte, 1 for true and 0 for false, while
        // the Class array still lists boolean as the declared parameter type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 19, new Class[]{Boolean.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().skipMemoryCache(z);
    }

    /**
     * Fresh options with a timeout; Glide applies it to network fetches, counted in milliseconds,
     * and the annotation allows zero or more.
     */
    @NonNull
    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0) int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 34, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().timeout(i);
    }

    /**
     * Overload of errorOf taking a drawable resource id instead of a Drawable; Java picks the
     * overload from the argument's static type.
     */
    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 18, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().error(i);
    }

    /**
     * Fresh options with a square target: the single value becomes both width and height, so 100
     * gives 100 by 100.
     */
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 21, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().override(i);
    }

    /**
     * Overload of placeholderOf taking a resource id, resolved when the placeholder is shown.
     */
    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 16, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().placeholder(i);
    }

    /**
     * Merges another options object into this one: settings the argument has explicitly set
     * replace those here, and settings it leaves unset keep this object's values.
     */
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestOptions}, this, changeQuickRedirect, false, 80, new Class[]{BaseRequestOptions.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.apply(baseRequestOptions);
    }

    /**
     * Locks the options and enables clone-on-write; every cached factory above relies on this, so
     * later setters never alter the shared instance.
     */
    @NonNull
    public GlideOptions autoClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.autoClone();
    }

    /**
     * Adds a required center-crop transformation: the image is scaled to fill the target and the
     * overflow is cut off.
     */
    @NonNull
    @CheckResult
    public GlideOptions centerCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.centerCrop();
    }

    /**
     * Adds a required center-inside transformation: the image is scaled down only as needed to fit
     * inside the target.
     */
    @NonNull
    @CheckResult
    public GlideOptions centerInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.centerInside();
    }

    /**
     * Adds a required circular crop of the centered image.
     */
    @NonNull
    @CheckResult
    public GlideOptions circleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.circleCrop();
    }

    /**
     * Sets the class the resource is decoded into; the cast is valid because the base call returns
     * this object or a copy of it.
     */
    @NonNull
    @CheckResult
    public GlideOptions decode(@NonNull Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 57, new Class[]{Class.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.decode(cls);
    }

    /**
     * Stops decoding into hardware bitmaps, so pixels of the result can be read or drawn in
     * software.
     */
    @NonNull
    @CheckResult
    public GlideOptions disallowHardwareConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.disallowHardwareConfig();
    }

    /**
     * Chooses what the disk cache stores for this request, source data, the transformed result,
     * both or neither.
     */
    @NonNull
    @CheckResult
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, 42, new Class[]{DiskCacheStrategy.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Turns off transition animations, so the loaded image replaces the placeholder at once.
     */
    @NonNull
    @CheckResult
    public GlideOptions dontAnimate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.dontAnimate();
    }

    /**
     * Clears every transformation added so far on this object and marks none as required.
     */
    @NonNull
    @CheckResult
    public GlideOptions dontTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.dontTransform();
    }

    /**
     * Picks the downsampling strategy, which decides how far the decoded image is shrunk toward
     * the target size.
     */
    @NonNull
    @CheckResult
    public GlideOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, 63, new Class[]{DownsampleStrategy.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Sets the bitmap compression format used when results are written to the disk cache.
     */
    @NonNull
    @CheckResult
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compressFormat}, this, changeQuickRedirect, false, 58, new Class[]{Bitmap.CompressFormat.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.encodeFormat(compressFormat);
    }

    /**
     * Sets encode quality for compressed formats; the annotation marks 0 to 100 as the allowed
     * range.
     */
    @NonNull
    @CheckResult
    public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 59, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.encodeQuality(i);
    }

    /**
     * Sets the drawable shown when the load fails; null is allowed.
     */
    @NonNull
    @CheckResult
    public GlideOptions error(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 48, new Class[]{Drawable.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.error(drawable);
    }

    /**
     * Sets the drawable shown when the requested model is null; null is allowed here too.
     */
    @NonNull
    @CheckResult
    public GlideOptions fallback(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 46, new Class[]{Drawable.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.fallback(drawable);
    }

    /**
     * Adds a required fit-center transformation: the image is scaled to fit inside the target
     * while keeping its aspect ratio.
     */
    @NonNull
    @CheckResult
    public GlideOptions fitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.fitCenter();
    }

    /**
     * Sets the decode format, which controls the bitmap configuration used when decoding.
     */
    @NonNull
    @CheckResult
    public GlideOptions format(@NonNull DecodeFormat decodeFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, 61, new Class[]{DecodeFormat.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.format(decodeFormat);
    }

    /**
     * Sets the video frame time in microseconds; the value is boxed into a Long for the patch
     * hook.
     */
    @NonNull
    @CheckResult
    public GlideOptions frame(@IntRange(from = 0) long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 60, new Class[]{Long.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.frame(j);
    }

    /**
     * Freezes the options; once locked, a setter throws instead of changing the object, so call it
     * only after configuration is finished.
     */
    @NonNull
    public GlideOptions lock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.lock();
    }

    /**
     * With true, the load succeeds only from cached data and fails rather than fetching the
     * source.
     */
    @NonNull
    @CheckResult
    public GlideOptions onlyRetrieveFromCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41, new Class[]{Boolean.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.onlyRetrieveFromCache(z);
    }

    /**
     * Adds center crop as an optional transformation, which is skipped for resource types it
     * cannot handle instead of failing the load.
     */
    @NonNull
    @CheckResult
    public GlideOptions optionalCenterCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalCenterCrop();
    }

    /**
     * Optional center-inside: applied where a bitmap transformation fits, skipped otherwise.
     */
    @NonNull
    @CheckResult
    public GlideOptions optionalCenterInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalCenterInside();
    }

    /**
     * Optional circle crop, skipped for resource types it cannot transform.
     */
    @NonNull
    @CheckResult
    public GlideOptions optionalCircleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalCircleCrop();
    }

    /**
     * Optional fit-center, skipped rather than failing for unsupported resource types.
     */
    @NonNull
    @CheckResult
    public GlideOptions optionalFitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Adds the given bitmap transformation as optional, so loads of types it cannot handle still
     * succeed untransformed.
     */
    @NonNull
    @CheckResult
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 75, new Class[]{Transformation.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalTransform(transformation);
    }

    /**
     * Forces the target width and height in pixels, replacing any size the view would otherwise
     * supply.
     */
    @NonNull
    @CheckResult
    public GlideOptions override(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 52, new Class[]{Integer.TYPE, Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.override(i, i2);
    }

    /**
     * Sets the placeholder drawable shown while the load is in progress.
     */
    @NonNull
    @CheckResult
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 44, new Class[]{Drawable.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.placeholder(drawable);
    }

    /**
     * Sets the request priority used to order pending loads.
     */
    @NonNull
    @CheckResult
    public GlideOptions priority(@NonNull Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 43, new Class[]{Priority.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.priority(priority);
    }

    /**
     * Stores one typed option value; setting the same Option again replaces the earlier value
     * rather than adding a second one.
     */
    @NonNull
    @CheckResult
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{option, y}, this, changeQuickRedirect, false, 56, new Class[]{Option.class, Object.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.set(option, y);
    }

    /**
     * Sets the signature key that is mixed into the cache key for this load.
     */
    @NonNull
    @CheckResult
    public GlideOptions signature(@NonNull Key key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 54, new Class[]{Key.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.signature(key);
    }

    /**
     * Scales the requested size by a factor from 0 to 1; 0.25 on a 800 by 600 target asks for 200
     * by 150.
     */
    @NonNull
    @CheckResult
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 38, new Class[]{Float.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.sizeMultiplier(f);
    }

    /**
     * With true, the memory cache is neither read nor written for this load; the flag is boxed as
     * a Byte before reaching the patch hook.
     */
    @NonNull
    @CheckResult
    public GlideOptions skipMemoryCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51, new Class[]{Boolean.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.skipMemoryCache(z);
    }

    /**
     * Sets the theme used when drawable resources are resolved; null is allowed.
     */
    @NonNull
    @CheckResult
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 50, new Class[]{Resources.Theme.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.theme(theme);
    }

    /**
     * Sets the fetch timeout in milliseconds; negative values fall outside the annotated range.
     */
    @NonNull
    @CheckResult
    public GlideOptions timeout(@IntRange(from = 0) int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 64, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.timeout(i);
    }

    /**
     * Adds a required transformation for one resource class, for example Bitmap.class with a
     * bitmap transformation.
     */
    @NonNull
    @CheckResult
    public <Y> GlideOptions transform(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, transformation}, this, changeQuickRedirect, false, 77, new Class[]{Class.class, Transformation.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.transform(cls, transformation);
    }

    /**
     * Deprecated varargs form; unlike every other method here it calls the superclass directly, so
     * the patch hook never sees these calls.
     */
    @Deprecated
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformationArr) {
        return (GlideOptions) super.transforms(transformationArr);
    }

    /**
     * Chooses whether animated resources are decoded on the dedicated animation thread pool.
     */
    @NonNull
    @CheckResult
    public GlideOptions useAnimationPool(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40, new Class[]{Boolean.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.useAnimationPool(z);
    }

    /**
     * Chooses whether source data is fetched on the unbounded source executor.
     */
    @NonNull
    @CheckResult
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39, new Class[]{Boolean.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.useUnlimitedSourceGeneratorsPool(z);
    }

    /**
     * Returns a copy; the cast holds because Object.clone keeps the runtime class, and Glide
     * leaves the copy unlocked with clone-on-write off.
     */
    @CheckResult
    public GlideOptions clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55, new Class[0], GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.clone();
    }

    /**
     * Sets the error drawable by resource id; it is an overload, so an int argument lands here and
     * a Drawable argument lands on the other error.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions error(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 49, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.error(i);
    }

    /**
     * Sets the fallback drawable, shown for a null model, by resource id.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions fallback(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 47, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.fallback(i);
    }

    /**
     * Adds an optional transformation for one resource class; loads of other classes skip it
     * rather than fail.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, transformation}, this, changeQuickRedirect, false, 76, new Class[]{Class.class, Transformation.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalTransform(cls, transformation);
    }

    /**
     * Forces a square target size; the single value is used for both width and height.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions override(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 53, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.override(i);
    }

    /**
     * Sets the placeholder by drawable resource id instead of by Drawable.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions placeholder(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 45, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.placeholder(i);
    }

    /**
     * Adds one required bitmap transformation; the caller's single argument picks this overload
     * over the varargs one.
     */
    @NonNull
    @CheckResult
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, 73, new Class[]{Transformation.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.transform(transformation);
    }

    /**
     * Applies several bitmap transformations in the order given, so a crop listed before a
     * rounding step runs first.
     */
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformationArr) {
        // The whole array is placed as a single element of the argument list rather than spread
        // out, so a patch receives it intact, matching Transformation[] in the Class array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformationArr}, this, changeQuickRedirect, false, 74, new Class[]{Transformation[].class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.transform(transformationArr);
    }
}
