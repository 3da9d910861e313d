package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Red round count laid over a target view. The target is put in a FrameLayout (its own parent
 * when that already is one) and the badge is added to the top left of it, moved by the margins.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius far beyond the badge's height makes the ends fully round.
        background.setCornerRadius(100);
        setBackground(background);
        // setBadgeMargin casts to these FrameLayout params, and addView keeps them, so they must
        // stay FrameLayout.LayoutParams.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /** Shows the count; a count of 0 or less hides the badge. */
    public void setBadgeCount(int count) {
        // The text is set even when hidden, so showing the badge again shows the new count.
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Margins in pixels from the top left of the target. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    /** Moves the badge onto this view, leaving any earlier target. */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge leaves any earlier target first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null or detached target leaves the badge unattached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // Wraps the target in a FrameLayout that takes its place and layout params.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // The target must leave its parent before the container can take it.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // Same index and params, so the surrounding layout does not change.
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so it draws above the target.
        container.addView(this);
    }
}
