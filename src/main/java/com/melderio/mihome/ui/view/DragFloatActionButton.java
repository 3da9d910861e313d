/*
 * Image view that the user can drag within its parent; on release it either counts as a tap or
 * slides to the nearer side edge. Each move compares raw screen coordinates with the previous ones
 * and shifts the view by the same amount, within bounds taken from the parent's size captured on
 * press. A release within 10 px of the press point in both axes calls the click listener, and
 * every release then animates the view to the left or right edge.
 */
package com.melderio.mihome.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

public class DragFloatActionButton extends android.support.v7.widget.AppCompatImageView {

	public DragFloatActionButton(Context context) {
		super(context);
	}

	public DragFloatActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	private int lastRawX;
	private int lastRawY;
	private int downRawX = 0;
	private int downRawY = 0;

	private int upRawX = 0;
	private int upRawY = 0;

	/**
	 * Captured on each press and used to clamp moves and to choose the edge.
	 */
	private int parentHeight;
	private int parentWidth;

	private OnFloatClickListener listener;

	/**
	 * Overloads rather than overrides View.setOnClickListener, taking this class's own listener
	 * type.
	 */
	public void setOnClickListener(OnFloatClickListener listener) {
		this.listener = listener;
	}

	private ViewGroup parent;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventRawX = (int) event.getRawX();
		int eventRawY = (int) event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				ViewParent v = getParent();

				//手指按下初始化上一次移动x坐标
				lastRawX = eventRawX;
				downRawX = eventRawX;

				//手指按下初始化上一次移动y坐标
				lastRawY = eventRawY;
				downRawY = eventRawY;

				if (v != null) {
					// Stops the parent from intercepting the rest of this gesture, so the drag
					// keeps its events.
					v.requestDisallowInterceptTouchEvent(true);

					parent = (ViewGroup) v;
					parentHeight = parent.getHeight();
					parentWidth = parent.getWidth();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int offsetX = eventRawX - lastRawX;
				int offsetY = eventRawY - lastRawY;

				//手指移动时根据偏移量计算新位置
				float newX = getX() + offsetX;
				float height = getY() + offsetY;

				// Keeps the view fully inside the parent horizontally.
				if (newX < 0) newX = 0;
				else if (newX > parentWidth - getWidth()) {
					newX = parentWidth - getWidth();
				}

				int dp_60 = 60;
				double dp_60_px = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						dp_60,
						getResources().getDisplayMetrics());

				// The lowest position leaves 60 dp free above the parent's bottom edge; on a
				// density-3 screen that is 180 px.
				if (height < 0) height = 0;
				else if (height > parentHeight - getHeight() - dp_60_px) {
					height = (float) (parentHeight - getHeight() - dp_60_px);
				}

				setX(newX);
				setY(height);


				lastRawX = eventRawX;
				lastRawY = eventRawY;


				break;
			case MotionEvent.ACTION_UP:

				//记录手指离开屏幕的位置，区分是否点击操作
				upRawX = (int) event.getRawX();
				upRawY = (int) event.getRawY();

				// Drift is measured from the press point, not the last move, so dragging away and
				// back to the start still counts as a tap.
				int delatX = Math.abs(upRawX) - Math.abs(downRawX);
				int delatY = Math.abs(upRawY) - Math.abs(downRawY);

				int tempDelat = Math.max(Math.abs(delatX), Math.abs(delatY));

				//移动范围不超过10认为是点击
				if (tempDelat <= 10) {
					//点击悬浮按钮
					if (listener != null) {
						listener.onFloatClick();
					}
				}


				//贴边动画
				animateToEdge(eventRawX);

				break;
		}

		// Always consumes the event, so MOVE and UP keep arriving.
		return true;
	}


	/**
	 * Compares the release's raw screen x with half the parent's width. The right branch moves by
	 * the remaining distance to the right edge; the left branch animates x to 0. Both run for 500
	 * ms.
	 */
	private void animateToEdge(int x) {
		if (x >= parentWidth / 2) {
			animate().setInterpolator(new DecelerateInterpolator())
					.setDuration(500)
					.xBy(parentWidth - getWidth() - getX())
					.start();
		} else if (x < parentWidth / 2) {
			ObjectAnimator xBy = ObjectAnimator.ofFloat(this, "x", getX(), 0.f);
			xBy.setInterpolator(new DecelerateInterpolator());
			xBy.setDuration(500);
			xBy.start();
		}
	}


	public interface OnFloatClickListener {
		void onFloatClick();
	}

}
