/*
 * Sets up Glide when the app starts. The memory cache and the bitmap pool each get one-eighth of
 * the maximum heap, and decoded images are cached on disk in internal storage.
 */
package com.elsazo.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MxGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false means Glide uses only this annotated module and skips modules declared
        // in the manifest.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        // The cast applies before the division: a 256 MB heap limit gives 33554432 bytes (32 MB),
        // and both caches use that figure.
        int maxSize = (int) Runtime.getRuntime().maxMemory() / 8;
        builder.setMemoryCache(new LruResourceCache(maxSize));
        builder.setBitmapPool(new LruBitmapPool(maxSize));

        // 图片缓存放在内部存储中
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", 30 * 1024 * 1024));
    }
}
