/*
 * Configures Glide for the whole app. applyOptions picks a decode format from the device's memory
 * state, sets caching and logging defaults, and sizes the memory and disk caches.
 * registerComponents sends GlideUrl loads through OkHttp, and modules declared in the manifest are
 * not read.
 */
package com.sun.common.core.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Registry;

import java.io.InputStream;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MyGlideModule extends AppGlideModule {
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Low-memory devices decode to RGB_565, which uses two bytes per pixel instead of the four
        // used by ARGB_8888.
        boolean isLowMemoryRam = false;
        try {
            final ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // isLowRamDevice reports a fixed device class; on other devices the current lowMemory
            // flag from getMemoryInfo decides.
            if (activityManager.isLowRamDevice()) {
                isLowMemoryRam = true;
            } else {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(info);
                isLowMemoryRam = info.lowMemory;
            }

            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(isLowMemoryRam ? DecodeFormat.PREFER_RGB_565 :
                            DecodeFormat.PREFER_ARGB_8888);
            // Hardware bitmaps exist only from API 26, so they are turned off only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestOptions.disallowHardwareConfig();
            }
            // lock makes the options immutable, so later code cannot change the shared defaults.
            requestOptions.lock();
            builder.setLogLevel(Log.ERROR);
            builder.setDefaultRequestOptions(requestOptions);
        } catch (Throwable ignore) {
            // If anything above throws, Glide keeps its own default options and log level, and the
            // cache setup below still runs.
            Log.w("MyGlideModule", "Failed to apply default request options", ignore);
        }

        // 20 MiB (20,971,520 bytes) for the memory cache; each disk cache gets five times that,
        // 104,857,600 bytes.
        final int size = 20 * 1024 * 1024;
        builder.setMemoryCache(new LruResourceCache(size));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "cacheImg", size * 5));
        // This replaces the disk cache set just above: the internal cacheImg directory when
        // external storage is not mounted, otherwise a cacheImg folder at the external storage
        // root.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "cacheImg", size * 5));
        } else {
            String storePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/cacheImg";
            builder.setDiskCache(new DiskLruCacheFactory(storePath, size * 5));
        }
        builder.setLogLevel(Log.ERROR);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // replace removes the default GlideUrl-to-InputStream loaders, so every network image load
        // goes through OkHttp.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
