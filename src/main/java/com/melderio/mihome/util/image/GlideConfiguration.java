/*
 * Glide calls applyOptions while building its singleton, and this module uses it to set up Glide's
 * caches and decoding. It sizes the disk cache at 100 MB and gives the memory cache and the bitmap
 * pool one eighth of the heap limit each. It also asks Glide to decode as RGB_565 where possible,
 * which halves per-pixel memory compared with ARGB_8888.
 */
package com.melderio.mihome.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private int diskCacheSize = 100 * 1024 * 1024;
    /**
     * The cast binds to maxMemory() before the division, so a 256 MB heap limit gives 33,554,432
     * bytes (32 MB).
     */
    private int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "cache", diskCacheSize));

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);

        int defaultBitmapPoolSize = calculator.getMemoryCacheSize();
        int defaultArrayPoolSize = calculator.getBitmapPoolSize();

        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(defaultBitmapPoolSize));
        builder.setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(defaultArrayPoolSize));

        // The resource cache and the bitmap pool both end up sized to memoryCacheSize, so together
        // they may hold up to a quarter of the heap limit.
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(memoryCacheSize));

        //设置图片格式为RGB_565
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {

    }
}
