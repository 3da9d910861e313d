package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad. A finger links dots into a pattern; on release the listener gets the dots in
 * drawing order. The pattern stays on screen in the current display mode (DEFAULT or, after a
 * wrong pattern, ERROR in red) until it is cleared or a new one is started. The lines between
 * dots (the locus) can be hidden.
 */
public class LockPatternView extends View {

    /** Colour of the pattern shown: DEFAULT while drawing or when right, ERROR when wrong. */
    public enum DisplayMode {
        DEFAULT, ERROR
    }

    /** One dot of the pad. There is one instance per dot, so equal dots are the same object. */
    public static final class Cell {
        /**
         * Cell has no equals, so pattern.contains compares by identity. That works only because
         * each dot has exactly one shared instance.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        static Cell of(int row, int column) {
            // row and column must be 0 to 2, or the array access throws.
            return CELLS[row][column];
        }
    }

    /** Told when a pattern is begun and when the finger is lifted. */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    private static final int DEFAULT_COLOR = Color.rgb(0x33, 0x99, 0xFF);
    private static final int ERROR_COLOR = Color.rgb(0xF4, 0x33, 0x3C);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> pattern = new ArrayList<>();
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean showLocus = true;
    private float touchX = -1;
    private float touchY = -1;
    private OnPatternListener onPatternListener;

    /**
     * One instance is kept so that removeCallbacks finds the runnable that was posted.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /** Whether the lines between the chosen dots are drawn. */
    public void setShowLocus(boolean showLocus) {
        this.showLocus = showLocus;
        invalidate();
    }

    /** Redraws the pattern on screen in the given mode. */
    public void setPattern(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /** Clears the pattern after the given delay in milliseconds. */
    public void clearPatternDelayed(long delayMillis) {
        // Removing the earlier post first means only the latest delay counts.
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delayMillis);
    }

    /** Stops a clear that clearPatternDelayed has scheduled. */
    public void cancelPendingClear() {
        removeCallbacks(clearPatternRunnable);
    }

    private void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    private float cellSize() {
        // The grid is a square fitted to the shorter side. Example: a 300x450 view has cells of
        // 100 and a top margin of (450 - 300) / 2 = 75.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        // Example: width 300 and cell 100 put column 1 at 0 + 100 * 1.5 = 150.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
    }

    /** Adds the dot under the finger, if any and not yet chosen. */
    private void detectCell(float x, float y) {
        // A dot is hit within a third of a cell from its centre. Only the point of each touch
        // event is tested.
        float hitRadius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // A chosen dot is never added again, so a pattern holds at most 9 dots.
                if (!pattern.contains(Cell.of(row, column)) && Math.hypot(x - centerX(column), y - centerY(row)) < hitRadius) {
                    pattern.add(Cell.of(row, column));
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, touches are not consumed and no pattern is built.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the pattern on screen and resets the ERROR mode.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                // fall through: the first dot can be under the finger already
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                detectCell(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // -1 marks "no finger down", which stops onDraw from drawing the line to the
                // finger.
                touchX = -1;
                touchY = -1;
                invalidate();
                if (onPatternListener != null && !pattern.isEmpty()) {
                    // The listener gets a copy, so a later clear does not empty it. A release with
                    // no dot chosen is not reported, though onPatternStart was already called.
                    onPatternListener.onPatternComplete(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without telling the listener.
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.ERROR ? ERROR_COLOR : DEFAULT_COLOR;
        float dotRadius = cellSize() / 8;
        paint.setStrokeWidth(dotRadius / 2);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Chosen dots take the mode's colour; the others are light grey.
                paint.setColor(pattern.contains(Cell.of(row, column)) ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), dotRadius, paint);
            }
        }
        if (!showLocus) {
            return;
        }
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
        // The line to the finger is drawn only while a finger is down and a dot has been chosen.
        if (!pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }
}
