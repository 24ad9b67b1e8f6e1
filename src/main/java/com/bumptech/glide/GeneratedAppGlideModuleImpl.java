/*
 * Connects Glide's generated-module hook to MxGlideModule. The constructor creates one instance of
 * the module, and the options, component registration and manifest-parsing calls that Glide makes
 * are all forwarded to that instance. No discovered module class is excluded. The request manager
 * factory makes Glide build a GlideRequestManager, rather than its plain RequestManager, for each
 * lifecycle it asks about.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.elsazo.glide.GlideRequestManager;
import com.elsazo.glide.MxGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's {@link MxGlideModule}: Glide loads it by
 * this name, applies the module's options and makes every request manager a GlideRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final MxGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // The Context argument is not used, because the module is built with no arguments.
        appGlideModule = new MxGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no discovered module class is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory is made on each call, and build only passes its four arguments on, so
        // every request manager Glide creates through it is a GlideRequestManager.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
