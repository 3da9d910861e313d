/*
 * Rounds the corners of bitmaps during Glide's transformation step, with the radius given in dp
 * and converted to pixels once at construction. transform redraws the source through a clamped
 * shader into an ARGB_8888 bitmap of the same size, reused from Glide's pool when one fits. getId
 * keys the cache by the pixel radius, so results with different radii are stored separately.
 */
package com.melderio.mihome.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int cornerRadius) {
        super(context);
        // Uses the system display density, so 4 dp at density 3 gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;

    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return roundCorners(pool, bitmap, radius);
    }

    private static Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source, float radius) {
        if (source == null) return null;
        //通过传进来的pool，从复用池中取，没有才会创建
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted, so the corner pixels outside it are left
        // unpainted.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    /**
     * A 12 px radius gives an id ending in 12; because the float is rounded, radii that round to
     * the same integer share cached results.
     */
    @Override
    public String getId() {
        //缓存键：类名加圆角半径
        return getClass().getName() + Math.round(radius);
    }
}
