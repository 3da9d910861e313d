package com.melderio.mihome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * First-use hint laid over the whole screen: the screen is dimmed with the background colour
 * except for an oval around the target view, and a caller's view (the hint text) is placed below
 * the target. A touch anywhere reports to the listener, which hides the guide.
 */
public class GuideView extends FrameLayout {

    /** Where the hint view goes, seen from the target. */
    public enum Direction {
        BOTTOM
    }

    /** Outline cut out of the dimmed background around the target. */
    public enum MyShape {
        ELLIPSE
    }

    /** Told when the guide is touched. */
    public interface GuideViewListener {
        void onClickedGuideView();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF targetRect = new RectF();
    private View targetView;
    private View customGuideView;
    private int offsetX;
    private int offsetY;
    private int bgColor = 0xCC000000;
    private GuideViewListener listener;

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this flag is cleared. Without it the dimmed background
        // is never painted.
        setWillNotDraw(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, hiding the guide is left to it. Without one, a touch hides
                // the guide.
                if (listener != null) {
                    listener.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    /** Puts the guide over the activity's window once the target has been laid out. */
    public void show() {
        // A width of 0 means the target is not laid out yet, so its position would be wrong.
        // attach waits for the next layout pass instead.
        if (targetView.getWidth() > 0) {
            attach();
            return;
        }
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that attach runs only once per show.
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                attach();
            }
        });
    }

    private void attach() {
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // Window coordinates are used because the guide fills the decor view, which starts at the
        // window's origin.
        targetRect.set(location[0], location[1], location[0] + targetView.getWidth(),
                location[1] + targetView.getHeight());
        // The parent check keeps a second show from adding the hint view again. Adding a view that
        // already has a parent throws.
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        // When the guide is already shown, only the target rectangle is refreshed, and the next
        // layout and draw use it.
        if (getParent() == null) {
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Takes the guide off the screen. */
    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Drops the hint view and the measured target, so a later show() starts afresh. */
    public void restoreState() {
        removeAllViews();
        targetRect.setEmpty();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The hint view is centred on the target's left edge plus offsetX, below the target.
        if (customGuideView != null && customGuideView.getParent() == this) {
            int width = customGuideView.getMeasuredWidth();
            // Example: target left 100, offsetX 50 and hint width 200 give childLeft 100 + 50 -
            // 100 = 50.
            int childLeft = (int) targetRect.left + offsetX - width / 2;
            int childTop = (int) targetRect.bottom + offsetY;
            customGuideView.layout(childLeft, childTop, childLeft + width, childTop + customGuideView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addOval(targetRect, Path.Direction.CW);
        // Inverse fill paints everything outside the oval, so the target stays uncovered. An empty
        // targetRect dims the whole screen.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        paint.setColor(bgColor);
        canvas.drawPath(path, paint);
    }

    public static class GuideViewBuilder {
        private final GuideView guideView;

        private GuideViewBuilder(Context context) {
            guideView = new GuideView(context);
        }

        /** The context must be the Activity the guide is shown in. */
        public static GuideViewBuilder newInstance(Context context) {
            return new GuideViewBuilder(context);
        }

        public GuideViewBuilder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        /** Shift of the hint view in pixels: x from the target's left edge, y from its bottom. */
        public GuideViewBuilder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public GuideViewBuilder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        /** BOTTOM is the only direction, and the layout always uses it. */
        public GuideViewBuilder setDirection(Direction direction) {
            return this;
        }

        /** ELLIPSE is the only shape, and drawing always uses it. */
        public GuideViewBuilder setShape(MyShape shape) {
            return this;
        }

        public GuideViewBuilder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public GuideViewBuilder setOnGuideViewClickListener(GuideViewListener listener) {
            guideView.listener = listener;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
