package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Head picture cropper: the picture can be dragged and pinched under a square frame in the
 * middle (the rest is dimmed), and clip() returns the part inside the frame.
 */
public class ClipViewLayout extends RelativeLayout {

    private final ImageView imageView;
    /**
     * Maps the picture onto the view; drags, pinches and the first fit all change this one matrix.
     */
    private final Matrix matrix = new Matrix();
    private final Rect frame = new Rect();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the picture, so the overlay draws above it.
        addView(new FrameOverlay(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is a square as wide as the view less a margin on each side.
        int margin = w / 10;
        // E.g. 1080 x 1920 gives margin 108, size 864, frame (108, 528, 972, 1392).
        int size = Math.min(w, h) - 2 * margin;
        frame.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
    }

    /** Loads the picture and fits it to cover the frame; waits for the layout if needed. */
    public void setImageSrc(final Uri uri) {
        // The frame and the sample size both need the view's size, so this retries after layout.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    setImageSrc(uri);
                }
            });
            return;
        }
        Bitmap bitmap = decode(uri);
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        // The larger ratio makes the picture cover the frame; e.g. 4000 x 3000 on an 864 frame
        // scales by 0.288 to 1152 x 864.
        float scale = Math.max((float) frame.width() / bitmap.getWidth(), (float) frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centring in the view also centres on the frame, which is centred.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        imageView.setImageMatrix(matrix);
    }

    /** Reads the picture scaled down by a power of two to about the view's size. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            // A bounds-only decode fills just outWidth and outHeight, returning no bitmap.
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            int sample = 1;
            // Halving stops once one more step would fall below the view; e.g. 4000 x 4000 on 1080
            // x 1920 gives a sample of 2.
            while (options.outWidth / (sample * 2) >= getWidth() && options.outHeight / (sample * 2) >= getHeight()) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            // The bitmap comes back in sampled size, which the fit in setImageSrc works from.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (IOException e) {
            Log.e("ClipViewLayout", "cannot read " + uri, e);
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags with one finger only; a pinch is handled by the scale detector.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    // Positions are tracked in view pixels, so the delta moves the picture with
                    // the finger.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                // Updated on every move, even during a pinch, so a drag after a pinch does not
                // jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Claims every event so the whole gesture reaches this view.
        return true;
    }

    /** The part of the picture inside the frame, or null when there is no picture. */
    public Bitmap clip() {
        if (imageView.getDrawable() == null || frame.isEmpty()) {
            return null;
        }
        // Drawing the image view applies the matrix; the result is in view pixels at the frame's
        // size, not the picture's full resolution.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(whole));
        return Bitmap.createBitmap(whole, frame.left, frame.top, frame.width(), frame.height());
    }

    /** Dims everything outside the frame and outlines the frame. */
    private class FrameOverlay extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        FrameOverlay(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // With even-odd fill the inner rect becomes a hole, so only the outside is dimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRect(frame.left, frame.top, frame.right, frame.bottom, Path.Direction.CW);
            paint.setStyle(Paint.Style.FILL);
            // Black at alpha 0x99, about 60%.
            paint.setColor(0x99000000);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
        }
    }
}
