package com.melderio.mihome.util.image;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.b.f;
import com.bumptech.glide.load.engine.b.g;
import com.bumptech.glide.load.engine.b.j;

/**
 * Glide setup hook; the heap share and the fixed disk size below are the values handed to the
 * builder.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {

    /**
     * 100 MiB, that is 104,857,600 bytes.
     */
    private int diskCacheSize = 100 * 1024 * 1024;
    /**
     * The cast applies to maxMemory() before the division, so this is an eighth of the heap limit;
     * a 256 MiB limit gives 32 MiB.
     */
    private int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    @Override
    public void a(Context context, h builder) {
        builder.a(new g(context, diskCacheSize));
        builder.a(new f(context, "cache", diskCacheSize));

        j calculator = new j(context);

        int defaultBitmapPoolSize = calculator.a();
        int defaultArrayPoolSize = calculator.b();

        builder.a(new com.bumptech.glide.load.engine.b.h(defaultBitmapPoolSize));
        builder.a(new com.bumptech.glide.load.engine.a.f(defaultArrayPoolSize));

        // These run after the calculator-based calls above and take the heap-share size instead.
        builder.a(new com.bumptech.glide.load.engine.b.h(memoryCacheSize));
        builder.a(new com.bumptech.glide.load.engine.a.f(memoryCacheSize));

        //设置图片格式为RGB_565
        builder.a(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void a(Context context, g_2 registry) {

    }
}
