/*
 * Draws a horizontal slider whose button snaps to one of several labelled stops, one stop per
 * entry in tips. The track and button images come from two bitmap resources loaded in init. The
 * track's usable length is the track image width minus the button width. sliderX, the button's
 * offset along the track in pixels, is the shared state: touch handling writes it, getPos maps it
 * to the nearest stop index, and onDraw reads it to place the button. Dragging reports a stop
 * change to the listener as soon as the nearest stop changes, and lifting the finger animates
 * sliderX onto that stop.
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.melderio.mihome.R;
import com.orhanobut.logger.Logger;

public class CustomProgressBar extends View {
    private Context context;
    private Paint paint;
    private PointF backPos;
    private PointF buttonPos;
    private Drawable backDrawable;
    private Drawable buttonDrawable;
    /**
     * Pixels the button can travel, set once in init; touch handling keeps sliderX within
     * 0..trackLength.
     */
    private int trackLength;
    private int buttonWidth;
    /**
     * Button offset from the track's start in pixels; 0 puts the button's left edge at the track's
     * left edge.
     */
    private int sliderX;
    /**
     * Screen x of the button's center when sliderX is 0; recomputed in each onDraw and read by
     * onTouchEvent to turn finger x into an offset.
     */
    private int buttonCenterX;
    private String[] tips;
    private int[] tipColors;

    public void setListener(OnPosChangeListener listener) {
        this.listener = listener;
    }

    private OnPosChangeListener listener;

    public interface OnPosChangeListener{
        void onPosChanged(int pos);
    }
    /**
     * Finds the stop nearest sliderX. It scans the intervals between adjacent stops, with stop i
     * at trackLength * i / (count - 1), and in the first interval that contains sliderX it picks
     * the closer end, the lower index on a tie. Example: 3 tips, trackLength 200 and sliderX 120
     * fall in 100..200 with distances 20 and 80, so the result is 1. An offset outside every
     * interval gives 0.
     */
    public int getPos(){
        int left = sliderX;
        int totalPos = this.getPosCount() - 1;

        for (int i =0;i< totalPos;i++){
            if (left - trackLength * i / totalPos>= 0 && trackLength * (i + 1) / totalPos - left>= 0) {
                int leftRange = Math.abs(left - trackLength * i / totalPos);
                int rightRange = Math.abs(left - trackLength * (i + 1) / totalPos);

                if (leftRange <= rightRange)
                {
                    return i;
                } else {
                    return i + 1;
                }
            }
        }
        return 0;
    }


    /**
     * Number of stops; falls back to 1 when tips is null or empty.
     */
    private int getPosCount(){
        return tips!=null&&tips.length>0?tips.length:1;

    }
    /**
     * onDraw reads both arrays by index up to the stop count, so tipColors needs at least as many
     * entries as tips. No redraw is requested here.
     */
    public void setTips(String[] tips,int[] tipColors) {
        this.tips = tips;
        this.tipColors = tipColors;
    }

    /**
     * Moves the button straight to stop pos, with no animation, redraw or listener call. It
     * returns false and leaves sliderX unchanged when pos is not a valid index into tips. The
     * division runs before the multiplication, so with trackLength 201 and 3 stops, stop 2 lands
     * at 200.
     */
    public boolean setPosition(int pos){
        boolean isOk = true;
        if(pos<0||pos>tips.length-1) {
            isOk = false;
        }else{
            sliderX = trackLength / (getPosCount()-1) * pos;
        }

        return isOk;
    }

    /**
     * Notifies the listener only when the write changes the nearest stop, comparing getPos before
     * and after; a drag that stays near one stop reports nothing.
     */
    private void setSliderPos(int x){
        int pos = getPos();
        sliderX = x;
        int newPos = getPos();
        if (newPos != pos){
            if(listener!=null){
                listener.onPosChanged(getPos());
            }
        }


    }
    /**
     * Pixel offset of a stop, with the same divide-first rounding as setPosition; the snap
     * animation uses it as its end point.
     */
    private int getOffsetForPos(int position){
        return trackLength / (getPosCount()-1) * position;
    }

    /**
     * Fallback text size in pixels when the attribute is not set.
     */
    private final int defaultSize = 30;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // init must run before the text size is applied, because it creates the paint.
        init();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressView);

        // Index 0 is the first attribute of the CustomProgressView styleable, read as a dimension
        // for the tip text.
        float textSize = ta.getDimension(0, defaultSize);
        Logger.d(textSize);
        paint.setTextSize(textSize);



    }


    private void init(){
        buttonPos = new PointF();
        backPos = new PointF();

        paint = new Paint();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            backDrawable =  getResources().getDrawable(R.mipmap.ic_progress_back, null);
            buttonDrawable = getResources().getDrawable(R.mipmap.ic_progress_button, null);
        }else{
            backDrawable  = ContextCompat.getDrawable(context,R.mipmap.ic_progress_back);
            buttonDrawable  = ContextCompat.getDrawable(context,R.mipmap.ic_progress_button);
        }

        // Both drawables are cast to BitmapDrawable here and in onDraw, so both resources must
        // decode to bitmaps.
        buttonWidth = ((BitmapDrawable)buttonDrawable).getBitmap().getWidth();
        trackLength = ((BitmapDrawable)backDrawable).getBitmap().getWidth() - buttonWidth;


        Log.d("ProgressBar", "Button Width is :" + buttonWidth);
    }

    /**
     * Height reserved for the content below the top padding. measureHeight uses it when wrapping
     * and onDraw uses it to place the track vertically. A 50 px button gives 180.
     */
    private int getTotalWidth(){
        return 60 + buttonWidth + 30 + 40;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw background
        Drawable background = getBackground();
        // Any background that is neither a ColorDrawable nor a BitmapDrawable is not drawn.
        if (background instanceof ColorDrawable){
            int color = ((ColorDrawable) background).getColor();
            paint.setColor(color);
            canvas.drawRect(0, 0, this.getWidth(), getHeight(), paint);
        }else if (background instanceof BitmapDrawable) {
            Bitmap backgroundBitmap = ((BitmapDrawable)background).getBitmap();
            canvas.drawBitmap(backgroundBitmap, 0,0,paint);
        }

        // draw track (back)
        int width = getWidth()  - getPaddingLeft() - getPaddingRight();
        int heigth = getHeight() - getPaddingTop() - getPaddingBottom();

        // Centers the reserved block in the padded height: a 300 px content height with 180
        // reserved gives trackCenterY = 60 + paddingTop.
        int trackCenterY = (heigth - getTotalWidth()) / 2 + getPaddingTop();

        Bitmap backBitmap = ((BitmapDrawable)backDrawable).getBitmap();
        // The track image is centered horizontally in the padded width.
        backPos.x = (width - backBitmap.getWidth()) / 2 + getPaddingLeft();
        backPos.y = trackCenterY - backBitmap.getHeight()/2;

        canvas.drawBitmap(backBitmap , backPos.x, backPos.y, paint);

        // Left end of the track plus half a button, so sliderX 0 lines the button up with the
        // track's start.
        buttonCenterX = (width - backBitmap.getWidth()) / 2 + getPaddingLeft() + buttonWidth / 2;

        // draw button
        Bitmap buttonBitmap = ((BitmapDrawable)buttonDrawable).getBitmap();
        buttonPos.y = trackCenterY - buttonBitmap.getHeight()/2;
        buttonPos.x = sliderX + buttonCenterX - buttonWidth / 2;
        canvas.drawBitmap(buttonBitmap, buttonPos.x, buttonPos.y, paint);


        // draw tip and line
        int linePosY = (int) buttonPos.y + buttonBitmap.getHeight();

        Rect bounds = new Rect();
        for (int i = 0;i<getPosCount();i++) {
            // x of the button center at stop i, using the same spacing as getPos.
            int tipPosX = trackLength * i / (getPosCount()-1) + buttonCenterX;

            paint.setColor(tipColors[i]);
            paint.getTextBounds(tips[i], 0, tips[i].length(), bounds);
            // The first label lines up with the button's left edge at stop 0, and the last label
            // ends at the button's right edge at the last stop, so neither overhangs the track.
            // Middle labels are centered on their stop.
            if(i==0||i==getPosCount()-1){
                if(i == 0){
                    tipPosX -= buttonWidth /2;
                }else{
                    tipPosX += buttonWidth /2;
                    tipPosX -= bounds.width();
                }
            }else{
                tipPosX -= bounds.width()/2;
            }

            paint.setStrokeWidth(4);
            int lineHeight = 30;
            // A vertical tick through the label's center, from 30 to 60 px below the button.
            canvas.drawLine(tipPosX + bounds.width() / 2, linePosY + lineHeight, tipPosX + bounds.width() / 2, linePosY + lineHeight + 30, paint);

            paint.setStrokeWidth(1);
            int textTopPadding = 60;
            // The baseline sits one text height below the label's top offset, so the glyphs start
            // below that offset rather than rising above it.
            canvas.drawText(tips[i], tipPosX, linePosY + lineHeight + textTopPadding + bounds.height(), paint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    private int measureWidth(int widthMeasureSpec){
        int result = 0;

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // When wrapping or unconstrained, the view takes the full display width in pixels; only an
        // exact spec is used as given.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED){
            result = metrics.widthPixels;
        }else{
            result = size;
        }

        return result;
    }
    private int measureHeight(int heightMeasureSpec){
        int result = 0;

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED){

            // Wrapping height is the reserved block plus the vertical padding.
            result = getTotalWidth() + getPaddingBottom() + getPaddingTop();
        }else{
            result = size;
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension just below replaces the measurement made by the super call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private boolean isInCircle(PointF p1, PointF p2, float r){
        boolean result = false;
        // Compares the squared distance with r squared, so no square root is needed.
        double dist = Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2);
        if (dist <= Math.pow(r, 2)){
            result = true;
        }

        return result;
    }
    private boolean isInRect(PointF p, int left, int top, int width, int height){
        boolean result = false;
        result = p.x >= left && p.x <= left + width && p.y >= top && p.y <= top + height;
        return result;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                // Maps finger x to an offset so that the button center follows the finger, clamped
                // to 0..trackLength.
                int dx = x - buttonCenterX;
                if (dx < 0) dx = 0;
                if(dx > trackLength){
                    dx = trackLength;
                }
                setSliderPos(dx);
                invalidate();

                result = false;
                break;

            case MotionEvent.ACTION_DOWN:
                // A press on the button keeps result true without moving it, so the following MOVE
                // and UP events still arrive.
                if (isInCircle(new PointF(x, y), buttonPos, buttonWidth * 2 / 3))
                    break;
                // The hit area is the track image grown by 5 px on every side.
                if (isInRect(new PointF(x, y), (int) backPos.x -5, (int) backPos.y - 5 , trackLength + buttonWidth + 10, ((BitmapDrawable)backDrawable).getBitmap().getHeight() + 10)){
                    // Converts the finger x into a track offset clamped to 0..trackLength, like
                    // the MOVE branch.
                    setSliderPos(Math.max(0, Math.min(trackLength, x - buttonCenterX)));
                    break;
                }

                // Returning false for a press outside the button and track means the view gets no
                // further events from that gesture.
                result = false;
                break;
            case MotionEvent.ACTION_UP:

                // Snaps to the nearest stop, using a 0..100 animator as a percentage over 300 ms.
                // Example: startX 120, endX 100 and value 50 give sliderX 110. The listener is not
                // called here; setSliderPos reports stop changes during the gesture.
                final int startX = sliderX;
                final int endX = getOffsetForPos(getPos());
                Log.d("ProgressBar", "destX" + endX);
                ValueAnimator va = ValueAnimator.ofInt(0, 100);
                va.setDuration(300);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        sliderX = startX + (endX - startX) * value / 100;
                        CustomProgressBar.this.invalidate();
                    }
                });

                va.start();

                result = false;
                break;

            default:
                result = false;
                break;
        }

        return result;
    }
}
