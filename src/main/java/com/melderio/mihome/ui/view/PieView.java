/*
 * Draws a pie chart on the left of the view and a legend on the right, with one row per slice
 * holding a coloured dot, a name, a grey bar and a usage text, all under a red total-usage line.
 * setData copies the slices, widens the longest-name and longest-value strings and schedules a
 * redraw. onSizeChanged turns the view size and those strings into the pie rectangle and the
 * legend column x positions. onDraw then walks the slices in order, and the draw helpers share
 * startAngle, itemIndex and one Paint, so each helper sets the colour, style and text size it
 * needs before drawing.
 */
package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melderio.mihome.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持多个扇形的统计表
 */
public class PieView extends View {

    /**
     * Spacing, size and colour values are read once from dimension and colour resources when the
     * view is built; gap reuses piePadding and textGap reuses textPadding.
     */
    private final int piePadding = getResources().getDimensionPixelSize(R.dimen.pie_rect_padding);
    private final int legendRadius = getResources().getDimensionPixelSize(R.dimen.rect_radios);
    private final int textPadding = getResources().getDimensionPixelSize(R.dimen.rect_text_padding);
    private final int textSize = getResources().getDimensionPixelSize(R.dimen.text_size);
    private final int gap = piePadding;
    private final int lineWidth = getResources().getDimensionPixelSize(R.dimen.line_width);
    private final int rectWidth = getResources().getDimensionPixelSize(R.dimen.rect_width);
    private final int textGap = textPadding;
    private final int textVerticalPadding = getResources().getDimensionPixelSize(R.dimen.text_vertical_padding);
    private final int grayColor = getResources().getColor(R.color.text_gray);
    private final int blackColor = getResources().getColor(R.color.text_black_light);
    private int paddingTop = getResources().getDimensionPixelSize(R.dimen.padding_top);
    /**
     * The view's own list; setData clears and refills it, so adding to or removing from the
     * caller's list later does not change the chart.
     */
    private List<PieSlice> slices = new ArrayList<>();
    private int currentColor;
    private Paint paint;
    private int itemIndex;
    private int radius, centerX, centerY;
    /**
     * Divisor for slice angles; onDraw sets it to 100, so slice values are percentages and a value
     * of 25 spans 90 degrees.
     */
    private int totalPercent;
    private float startAngle;
    private int halfHeight;
    /**
     * Both start as the same placeholder literal and are replaced only by longer strings, so they
     * hold the longest name and usage text seen so far and never shrink.
     */
    private String longestName, longestValue;
    private String totalUsage;
    private RectF pieRect, barRect;
    private int nameWidth, valueWidth;
    private int rectX, valueX, titleX, nameX;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        longestName = "没有使用应用信息";
        longestValue = "没有使用应用信息";
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Column widths are measured at textSize, the size the text is drawn with.
        paint.setTextSize(textSize);
        nameWidth = (int) paint.measureText(longestName) + textPadding * 3;
        valueWidth = (int) paint.measureText(longestValue);
        // The pie fills the view height less piePadding at top and bottom: for h = 400 and
        // piePadding = 20, halfHeight is 200 and radius is 180.
        halfHeight = h / 2;
        radius = halfHeight - piePadding;
        // space is a quarter of the width left over after the pie diameter and every legend
        // column; it serves as the pie's left margin and as the gap between pie and legend.
        int space = (w - (radius * 2 + piePadding + legendRadius * 2 + textPadding
                + nameWidth + gap + lineWidth + textGap + valueWidth)) / 4;
        // Legend columns follow left to right: dot at titleX, name at nameX, bar at rectX, value
        // at valueX, each offset by the previous column's width plus its gap.
        titleX = radius * 2 + space + piePadding;
        nameX = titleX + legendRadius * 2 + textPadding;
        rectX = nameX + nameWidth + gap;
        valueX = rectX + lineWidth + textGap;
        pieRect = new RectF(space, halfHeight - radius, space + 2 * radius, halfHeight + radius);
        centerX = space + radius;
        centerY = radius + rectWidth;
    }

    /**
     * 设置扇形数据和标题
     */
    public void setData(List<PieSlice> slices, String totalUsage) {
        // The title is updated even when slices is null; in that case the previous slices are
        // kept.
        this.totalUsage = totalUsage;
        if (slices != null) {
            this.slices.clear();
            this.slices.addAll(slices);
            for (PieSlice pieSlice : this.slices) {
                if (longestName.length() < pieSlice.appName.length()) {
                    longestName = pieSlice.appName;
                }
                if (longestValue.length() < pieSlice.usageText.length()) {
                    longestValue = pieSlice.usageText;
                }
            }
        }
        // postInvalidate schedules the redraw through the UI thread's message queue, so setData
        // may be called from another thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Per-draw state is reset on every pass: Canvas angles start at three o'clock and run
        // clockwise, so -90 puts the first slice at twelve o'clock; itemIndex counts legend rows.
        startAngle = -90;
        itemIndex = 0;
        totalPercent = 100;
        paint.setStyle(Paint.Style.FILL);
        drawTotalUsage(canvas, totalUsage);
        for (int i = 0; i < slices.size(); i++) {
            PieSlice slice = slices.get(i);
            currentColor = slice.color;
            Log.i("mCurrentColor", "onDraw: " + currentColor);
            drawSlice(canvas, slice);             //饼图扇形
            // The legend dot needs FILL style, so it is set here whatever state drawSlice left the
            // paint in.
            paint.setStyle(Paint.Style.FILL);
            drawLegendDot(canvas);                //圆点
            drawSliceName(canvas, slice.appName); //应用名称
            drawLegendBar(canvas);                //长条
            drawSliceValue(canvas, slice.usageText);   //应用使用值
            itemIndex++;
        }
    }

    /**
     * Converts an angle measured clockwise from twelve o'clock into a point two thirds of the
     * radius out from the centre: x grows with sin and y shrinks with cos, so 0 points straight up
     * and 90 points right.
     */
    private float[] getArcPoint(float angle) {
        double sin = Math.sin(Math.toRadians(angle));
        double cos = Math.cos(Math.toRadians(angle));
        float x = centerX + (float) (sin * radius) * 2 / 3;
        float y = centerY - (float) (cos * radius) * 2 / 3;
        return new float[]{x, y};
    }

    /**
     * 画每个扇形
     *
     * @param canvas 画布
     * @param slice  扇形
     */
    private void drawSlice(Canvas canvas, PieSlice slice) {
        int value = slice.value;
        paint.setColor(currentColor);
        paint.setStyle(Paint.Style.FILL);
        // The slice angle is value * 360 / totalPercent, so 25 gives 90 degrees; useCenter true in
        // drawArc makes a filled wedge.
        float angle = (float) value * 360 / totalPercent;
        Log.d("angle", "drawPie: " + angle);
        canvas.drawArc(pieRect, startAngle, angle, true, paint);
        // The same wedge is stroked in white at width 2, drawing the dividing lines between
        // neighbouring slices.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawArc(pieRect, startAngle, angle, true, paint);
        // startAngle is advanced before the label is drawn, so drawPercentLabel sees the slice's
        // end angle and works back to its middle.
        startAngle += angle;
        // A slice whose name is the placeholder literal gets centred placeholder text instead of a
        // percentage.
        if (slice.appName.equals("没有应用信息")) {
            drawEmptyLabel(canvas);
        } else {
            drawPercentLabel(canvas, value, angle);
        }
    }

    /**
     * 在扇形区域内画百分比文字
     *
     * @param canvas 画布
     * @param value  百分比
     * @param angle  扇形度数
     */
    private void drawPercentLabel(Canvas canvas, int value, float angle) {
        paint.setStyle(Paint.Style.FILL);
        // Middle of the slice in getArcPoint's convention: startAngle is now the slice end, so
        // half the sweep is subtracted, and 90 is added to move zero from three o'clock to twelve.
        // For a first slice of 25, startAngle is 0 after drawSlice, giving 0 + 90 - 45 = 45, the
        // middle of the top-right quarter.
        float arcAngle = startAngle + 90 - (angle / 2);
        String pstr = new DecimalFormat("0").format(value) + "%";
        float arcX = getArcPoint(arcAngle)[0];
        float arcY = getArcPoint(arcAngle)[1];
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        if (value == 100) {             //当只有一个扇形的时候百分比文字单独处理，画在中间
            canvas.drawText(pstr, centerX - textPadding, centerY, paint);
        } else {
            // drawText takes the left end of the baseline, so shifting left and down by
            // textPadding places the text roughly around the arc point.
            canvas.drawText(pstr, arcX - textPadding, arcY + textPadding, paint);
        }
    }


    /**
     * 在扇面区域画文字
     *
     * @param canvas 画布
     */
    private void drawEmptyLabel(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        // Subtracting half the measured width centres the text horizontally on centerX.
        int len = (int) paint.measureText("没有应用信息");
        canvas.drawText("没有应用信息", centerX - len / 2, centerY, paint);
    }


    /**
     * 画和相应应用名称对应的圆框的标志
     *
     * @param canvas 画布
     */
    private void drawLegendDot(Canvas canvas) {
        paint.setColor(currentColor);
        // The row top is itemIndex * textVerticalPadding + paddingTop; adding legendRadius and 5
        // gives the dot centre.
        canvas.drawCircle(titleX + legendRadius, itemIndex * textVerticalPadding + paddingTop + legendRadius + 5, legendRadius, paint);
    }

    /**
     * 画今日使用总时长
     *
     * @param canvas 画布
     */
    private void drawTotalUsage(Canvas canvas, String totalUsage) {
        paint.setTextSize(textSize);
        paint.setColor(Color.RED);
        // Using textSize as the baseline y places the title just inside the top edge, above the
        // first legend row.
        canvas.drawText("今日使用总时长:" + totalUsage, titleX, textSize, paint);
    }

    /**
     * 画应用名称
     *
     * @param canvas 画布
     */
    private void drawSliceName(Canvas canvas, String name) {
        paint.setTextSize(textSize);
        if (name.equals("没有应用信息")) {
            paint.setColor(grayColor);
        } else {
            paint.setColor(blackColor);
        }
        float textX = nameX;
        // Same baseline as drawSliceValue, so the name and usage text of a row line up.
        float textY = textSize + itemIndex * textVerticalPadding + paddingTop;
        //当文字超过画面的时候进行截取
        if ((paint.measureText(name) > nameWidth) && (name.length() > 6)) {
            // The name is cut only when it is both wider than the column and longer than six
            // characters; it then keeps its first six characters plus an ellipsis, while a wide
            // name of six characters or fewer is drawn whole.
            name = name.substring(0, 6) + "...";
        }
        canvas.drawText(name, textX, textY, paint);
    }


    /**
     * 画和相应应用名称对应的长条形
     *
     * @param canvas 画布
     */
    private void drawLegendBar(Canvas canvas) {
        paint.setColor(grayColor);
        // The bar is lineWidth wide and rectWidth tall from the row top, and it is grey in every
        // row.
        barRect = new RectF(rectX, itemIndex * textVerticalPadding + paddingTop,
                rectX + lineWidth, itemIndex * textVerticalPadding + rectWidth + paddingTop);
        canvas.drawRect(barRect, paint);
    }

    /**
     * 画扇形每个区域的使用时长
     *
     * @param canvas 画布
     */
    private void drawSliceValue(Canvas canvas, String usage) {
        paint.setTextSize(textSize);
        paint.setColor(grayColor);
        canvas.drawText(usage, valueX, textSize + itemIndex * textVerticalPadding + paddingTop, paint);
    }

    /**
     * 扇形通过这个类进行描述
     */
    public static final class PieSlice {
        /**
         * Percentage of the circle; drawPercentLabel prints it followed by %, and a value of 100
         * is printed at the centre point. The outer class reads these private fields directly,
         * which Java allows for a nested class.
         */
        private int value;
        private int color;
        private String appName;
        private String usageText;

        public PieSlice(int value, int color, String appName, String usageText) {
            this.value = value;
            this.color = color;
            this.appName = appName;
            this.usageText = usageText;
        }
    }
}
