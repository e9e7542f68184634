/*
 * Glide module that Glide locates by this class name and uses to set itself up. Options,
 * components and the manifest-parsing choice are delegated to MyGlideModule, no modules are
 * excluded, and each request manager Glide creates is an ImageManager.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.sun.common.core.config.MyGlideModule;

import java.util.Collections;
import java.util.Set;

import app.startup.image.ImageManager;

/**
 * The glue Glide's annotation processor writes for an app module: Glide finds this class by name,
 * applies MyGlideModule and builds ImageManager as its request manager, which ImageLoader2.with
 * casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // MyGlideModule is created once with no arguments and receives the context on each later
        // call instead.
        appGlideModule = new MyGlideModule();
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
        // When this returns false, Glide does not read module entries from the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Each RequestManager Glide builds, for any lifecycle or context, is an
                // ImageManager, so code may cast Glide's request managers to it.
                return new ImageManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
