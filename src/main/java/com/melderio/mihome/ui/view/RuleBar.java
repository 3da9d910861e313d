/*
 * Draws a horizontal ruler for picking a value between minVal and maxVal: the part up to the
 * current value is in leftColor, the rest in rightColor, ticks fall every stepValue, and a bitmap
 * cursor marks the current value. Geometry is recomputed from the view width and the cursor bitmap
 * each time it is needed: both ends are inset by half the bitmap width plus 10 pixels, and x maps
 * linearly onto the value range. A press on the cursor or the ruler band starts a gesture; moves
 * and the animated release go through setCurrVal, which stores the raw value, redraws and reports
 * the value rounded to the nearest hundred to the listener.
 */
package com.melderio.mihome.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.melderio.mihome.R;
import com.melderio.mihome.util.DensityUtil;

import java.math.BigDecimal;

public class RuleBar extends View {
    private static String TAG = "RuleBar";
    /**
     * Vertical spacing in pixels used around labels and in the content height.
     */
    final int labelGap = 10;
    final int stepValue = 250;//每相邻两刻度之间代表的数值
    final int labelColor = 0xFF606060;
    /**************绘图使用的变量**********************/
    private int minVal = 200;
    private int maxVal = 5000;
    private int currVal = 3000;
    private int leftColor = 0xFF3ACBB1;
    private int rightColor = 0xFFE0E0E0;
    /**
     * Read from the RuleBar styleable attributes; each defaults to 0 when the attribute is absent.
     */
    private int tickHeight;
    private int minorTickHeight;
    private int strokeWidth;
    private int cursorStrokeWidth;
    /**
     * 画笔
     **/
    private Paint paint;
    private Drawable cursorDrawable;
    /**
     * Kept for measureWidth and drawLabel, which read resources and display metrics through it.
     */
    private Context context;
    private OnValueChangeListener listener;

    public RuleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //tickHeight 较长刻度线长度
        //minorTickHeight 较短刻度线长度
        //strokeWidth 刻度尺线条宽度
        //cursorStrokeWidth游标线条宽度

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RuleBar, 0, 0);
        // Attributes are read by their index within the RuleBar styleable, and the TypedArray is
        // recycled once the values are copied out.
        tickHeight = a.getDimensionPixelSize(1, 0);
        minorTickHeight = a.getDimensionPixelSize(3, 0);
        strokeWidth = a.getDimensionPixelSize(2, 0);
        cursorStrokeWidth = a.getDimensionPixelSize(0, 0);
        this.context = context;
        a.recycle();
        initView();
    }

    public RuleBar(Context context) {
        this(context, null);
        this.context = context;
        initView();
    }

    public RuleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initView();
    }

    public void setListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化画笔和游标图片
     */
    private void initView() {
        paint = new Paint();
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, the theme-aware getDrawable is called directly; older versions go
            // through ContextCompat. Every geometry method casts this drawable to BitmapDrawable,
            // so the resource has to decode to a bitmap.
            cursorDrawable = getResources().getDrawable(R.mipmap.ic_cursor, null);
        } else {
            cursorDrawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_cursor);
        }
    }

    /**
     * 不需要用到子视图
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 宽度测量，如果为精确值，使用此宽度，否则使用屏幕宽度
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Any mode other than EXACTLY falls back to the display width, so wrap_content makes the
        // ruler as wide as the screen.
        int result = dm.widthPixels;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            result = dm.widthPixels;
        }

        return result;
    }

    /**
     * 高度测量，如果为精确值则使用此高度，否则使用内容高度加底部内边距
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            // Without an exact height, the view asks for its content height plus bottom padding;
            // top padding is already counted through getRulerYPosition.
            result = computeContentHeight() + getPaddingBottom();
        }

        return result;
    }

    /**
     * 计算纵向高度
     */
    private int computeContentHeight() {
        // Label height is estimated from the bounds of a three-digit sample, using whatever text
        // size the paint has at measure time.
        Rect rect = new Rect();
        paint.getTextBounds("200", 0, 3, rect);

        // Ruler line position, then the label offset below it (labelGap * 2 + tickHeight, the same
        // offset onDraw uses), then the label height, then another labelGap * 2 of margin.
        return getRulerYPosition() + labelGap * 2 + tickHeight + rect.height() + labelGap * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but its result is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    /**
     * 绘制标签
     *
     * @param canvas 画布
     * @param text   要绘制的文本
     * @param x      文本中心x坐标
     * @param y      文本顶部y坐标
     */
    private void drawLabel(Canvas canvas, String text, int x, int y) {
        Rect rect = new Rect();
        int saveColor = paint.getColor();
        paint.setColor(labelColor);
        paint.setTextSize(DensityUtil.sp2px(context, 13.0F));
        paint.getTextBounds(text, 0, text.length(), rect);
        // drawText takes the left end of the baseline, so the text moves left by half its width to
        // centre on x, and down by its height so its top lands near y.
        canvas.drawText(text, x - rect.width() / 2, y + rect.height(), paint);
        // Restoring the colour lets the caller keep drawing ticks in the colour it had set.
        paint.setColor(saveColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The cursor geometry is computed here from the view's own width, in local coordinates,
        // so drawing and touch do not depend on where the view sits in its parent.
        BitmapDrawable bmd = (BitmapDrawable) cursorDrawable;
        // Inset of both ruler ends: half the cursor bitmap width plus 10 pixels, so the cursor
        // bitmap stays inside the view at either extreme.
        int cursorLeftX = bmd.getBitmap().getWidth() / 2 + 10;
        int cursorX = getCursorX();
        int rulerY = getRulerYPosition(); //尺子的y坐标
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rightColor);
        //右半段尺子
        canvas.drawLine(cursorX, rulerY, getWidth() - cursorLeftX, rulerY, paint);

        //左半段尺子
        paint.setColor(leftColor);
        canvas.drawLine(cursorLeftX, rulerY, cursorX, rulerY, paint);

        //绘制起点尺子
        paint.setStrokeWidth(cursorStrokeWidth);
        // Adding cursorStrokeWidth / 2 back brings the start tick to cursorLeftX, within integer
        // rounding, so this full-height tick marks minVal.
        int cursorX2 = cursorLeftX - cursorStrokeWidth / 2;
        canvas.drawLine(cursorX2 + cursorStrokeWidth / 2, rulerY - tickHeight,
                cursorX2 + cursorStrokeWidth / 2, rulerY + tickHeight, paint);
        String label = minVal + "m";
        // The minVal label, such as 200m with the defaults, sits labelGap to the right of the
        // start tick and below the tick.
        drawLabel(canvas, label, cursorX2 + labelGap, rulerY + labelGap * 2 + tickHeight);

        //绘制刻度
        //情形1：正好是stepVal的整倍数，则从此开始
        //情形2：最接近stepVal的整倍数，且两者之差大于stepVal的一半
        //情形3：最接近stepVal的整倍数，且两者之差小于stepVal的一半
        int minimumVal = minVal;
        // minVal is rounded up to the next multiple of stepValue, and that tick is skipped when it
        // lies within half a step of minVal so it does not crowd the start tick. With minVal 200:
        // (200 + 249) / 250 * 250 = 250, and 250 - 200 = 50 < 125, so the first tick is at 500.
        int x1 = (minimumVal + stepValue - 1) / stepValue * stepValue;
        if (Math.abs(x1 - minimumVal) < stepValue / 2) {
            x1 += stepValue;
        }

        for (int i = x1; i <= maxVal; i += stepValue) {
            // Same linear value-to-x mapping as getCursorX, multiplying before dividing to keep
            // integer precision; with width 1000 and inset 30, the tick for 1000 lands at 30 + 940
            // * 800 / 4800 = 186.
            int x = cursorLeftX + (getWidth() - 2 * cursorLeftX) *
                    (i - minVal) / (maxVal - minVal);
            // Ticks at or below the current value take leftColor, matching the left ruler segment.
            if (i > currVal) {
                paint.setColor(rightColor);
            } else {
                paint.setColor(leftColor);
            }
            // Each multiple of 1000 gets a full-height tick and a km label, so 3000 is labelled
            // 3km; other steps get a shorter tick.
            if (i % 1000 == 0) {
                canvas.drawLine(x, rulerY - tickHeight, x, rulerY + tickHeight, paint);
                String label2 = (i / 1000) + "km";
                drawLabel(canvas, label2, x - 10, rulerY + labelGap * 2 + tickHeight);

            } else {
                canvas.drawLine(x, rulerY - minorTickHeight, x, rulerY + minorTickHeight, paint);
            }
        }
        //绘制游标
        canvas.drawBitmap(bmd.getBitmap(),
                cursorX - bmd.getBitmap().getWidth() / 2,
                rulerY - bmd.getBitmap().getHeight() / 2, paint);
    }

    /**
     * Inclusive bounds test: points on an edge count as inside.
     */
    private boolean isPointInRect(PointF point, int left, int top, int width, int height) {
        return point.x >= left &&
                point.x <= left + width &&
                point.y >= top &&
                point.y <= top + height;
    }

    private boolean isPointInRect(PointF point, Rect rect) {
        return isPointInRect(point, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * Maps x to a value by linear interpolation between the two insets, ignoring y, and returns -1
     * outside the ruler. With width 1000 and inset 30, x = 500 gives 4800 * 470 / 940 + 200 =
     * 2600.
     */
    private int getValueAt(PointF point) {
        BitmapDrawable bmd = (BitmapDrawable) cursorDrawable;
        int cursorLeftX = bmd.getBitmap().getWidth() / 2 + 10;
        int leftX = cursorLeftX;
        int rightX = getWidth() - cursorLeftX;
        if (point.x < leftX || point.x > rightX) {
            return -1;
        }
        return (int) ((maxVal - minVal) * (point.x - leftX) / (rightX - leftX)) + minVal;
    }

    private int getRulerYPosition() {
        BitmapDrawable cursor = (BitmapDrawable) cursorDrawable;
        // The ruler line sits below whichever is taller, the cursor bitmap or tickHeight, counted
        // from the top padding, so ticks above the line stay inside the padding.
        if (cursor.getBitmap().getHeight() > tickHeight) {
            return cursor.getBitmap().getHeight() + getPaddingTop();
        } else {
            return tickHeight + getPaddingTop();
        }
    }

    /**
     * Touch band for tap-to-jump: between the ruler ends and 1.5 tickHeight above and below the
     * line.
     */
    private Rect getRuleRect() {
        BitmapDrawable cursor = (BitmapDrawable) cursorDrawable;
        int cursorLeftX = cursor.getBitmap().getWidth() / 2 + 10;
        int rulerY = getRulerYPosition();
        return new Rect(cursorLeftX, rulerY - tickHeight * 3 / 2, getWidth() - cursorLeftX, rulerY + tickHeight * 3 / 2);
    }

    /**
     * Box of the cursor bitmap at the current position, padded by 10 pixels on every side so the
     * cursor is easier to grab.
     */
    private Rect getCursorBounds() {
        BitmapDrawable cursor = (BitmapDrawable) cursorDrawable;
        int cursorX = getCursorX();
        int rulerY = getRulerYPosition();
        Bitmap bitmap = cursor.getBitmap();
        return new Rect(cursorX - bitmap.getWidth() / 2 - 10, rulerY - bitmap.getHeight() / 2 - 10,
                cursorX + bitmap.getWidth() / 2 + 10, rulerY + bitmap.getHeight() / 2 + 10);
    }

    /**
     * x of the current value; with the defaults, width 1000 and inset 30, this is 30 + 940 * 2800
     * / 4800 = 578.
     */
    private int getCursorX() {
        BitmapDrawable cursor = (BitmapDrawable) cursorDrawable;
        int cursorLeftX = cursor.getBitmap().getWidth() / 2 + 10;
        return cursorLeftX + (getWidth() - 2 * cursorLeftX)
                * (currVal - minVal) / (maxVal - minVal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        PointF point = new PointF(x, y);
        Rect rulerRect = getRuleRect();
        final BitmapDrawable cursor = (BitmapDrawable) cursorDrawable;
        final int LeftX = cursor.getBitmap().getWidth() / 2 + 10;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN keeps the later MOVE and UP events coming to this
                // view; a press outside both the cursor and the ruler band returns false, and the
                // gesture is not followed.
                if (isPointInRect(point, getCursorBounds())) {
                    return true;
                } else if (isPointInRect(point, rulerRect)) {
                    // getValueAt returns -1 beyond the ruler ends, which is excluded here, so the
                    // value jumps only for taps between them.
                    if (getValueAt(point) > 0) {
                        setCurrVal(getValueAt(point));
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE: /** 滑动 **/
                int x2 = x;
                // The finger x is clamped to the ruler ends, so getValueAt stays within minVal to
                // maxVal while dragging.
                if (x2 < LeftX) {
                    x2 = LeftX;
                }
                if (x2 > getWidth() - LeftX) {
                    x2 = getWidth() - LeftX;
                }
                point.x = x2;
                setCurrVal(getValueAt(point));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (x < LeftX) {
                    x = LeftX;
                }
                if (x > getWidth() - LeftX) {
                    x = getWidth() - LeftX;
                }
                final int targetX = x;
                final int sourceX = getCursorX();
                // Animates from the cursor's current x to the release x over 300 ms; the animated
                // value from 0 to 100 is used as a percentage of that distance, and each step is
                // turned back into a value through getValueAt.
                ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        int xValue = sourceX + (targetX - sourceX) * value / 100;
                        // y is 0 because getValueAt reads only x.
                        PointF pointF = new PointF(xValue, 0);
                        int v = getValueAt(pointF);
                        setCurrVal(v);
                        invalidate();
                    }
                });
                animator.start();
                break;
        }
        // MOVE and UP end here with false; they still arrive because the DOWN was accepted.
        return false;
    }

    public int getMinVal() {
        return minVal;
    }

    public void setMinVal(int minVal) {
        // Setting the minimum also moves the current value to it, without requesting a redraw.
        this.minVal = minVal;
        this.currVal = minVal;
    }

    public int getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(int maxVal) {
        this.maxVal = maxVal;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public int getCurrVal() {
        return currVal;
    }

    public void setCurrVal(int currVal) {
        // An unchanged value returns early, so repeated MOVE events at the same x neither redraw
        // nor notify.
        if (this.currVal == currVal) return;
        this.currVal = currVal;
        // The stored value stays exact, but the reported value is rounded to the nearest hundred
        // with halves going up: 2649 becomes 26.49, rounds to 26 and reports 2600, while 2650
        // reports 2700.
        BigDecimal bigDecimal = new BigDecimal(this.currVal).movePointLeft(2);
        BigDecimal decimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        Log.d(TAG, " Should set value is :" + decimal.intValue() * 100);
        invalidate();
        // The listener is optional; with none set, only the redraw happens.
        if (listener != null) {
            listener.onValueChanged(decimal.intValue() * 100);
        }
    }

    /**
     * Receives the current value, rounded to the nearest hundred, on each change.
     */
    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }
}
