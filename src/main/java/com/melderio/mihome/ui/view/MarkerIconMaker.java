package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * Draws the map marker of a child's device: a blue pin whose round head shows the device's head
 * picture.
 */
public class MarkerIconMaker {

    private final float density;
    private Bitmap headBitmap;

    public MarkerIconMaker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The picture shown in the pin; null leaves the pin's head plain. */
    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    public Bitmap createMarkerBitmap() {
        // The marker is 48x60 dp. At density 2 that is 96x120 px with a radius of 48.
        int width = (int) (48 * density);
        int height = (int) (60 * density);
        float radius = width / 2f;
        Bitmap marker = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marker);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        // Pin: a circle with a point at the bottom centre, where the position is.
        Path pin = new Path();
        // A triangle from the lower sides of the circle to the tip at the bottom centre, at
        // (radius, height).
        pin.moveTo(radius * 0.4f, radius * 1.6f);
        pin.lineTo(radius, height);
        pin.lineTo(radius * 1.6f, radius * 1.6f);
        pin.close();
        canvas.drawPath(pin, paint);
        canvas.drawCircle(radius, radius, radius, paint);
        // The head is 3 dp smaller than the pin circle, so a blue ring stays around the picture.
        float headRadius = radius - 3 * density;
        if (headBitmap != null) {
            // Scaling by the shorter side makes the picture cover the head, cropping the longer
            // side. Example: a 200x300 picture and a head radius of 42 give a scale of 0.42, so
            // the picture is 84x126 and centred.
            float scale = 2 * headRadius / Math.min(headBitmap.getWidth(), headBitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(radius - headBitmap.getWidth() * scale / 2, radius - headBitmap.getHeight() * scale / 2);
            BitmapShader shader = new BitmapShader(headBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        } else {
            // The paint has no shader here, so the head is drawn plain white.
            paint.setColor(Color.WHITE);
        }
        canvas.drawCircle(radius, radius, headRadius, paint);
        return marker;
    }
}
