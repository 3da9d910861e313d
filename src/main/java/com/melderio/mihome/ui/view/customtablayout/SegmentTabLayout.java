package com.melderio.mihome.ui.view.customtablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Segmented control: tabs side by side in a rounded outline; the current tab is filled. A tap on
 * a tab makes it current and tells the listener.
 */
public class SegmentTabLayout extends FrameLayout {

    private static final int ACCENT = Color.rgb(0x33, 0x99, 0xFF);

    private final LinearLayout tabsContainer;
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        GradientDrawable outline = new GradientDrawable();
        // Outline 1 dp wide, cut to whole pixels.
        outline.setStroke((int) getResources().getDisplayMetrics().density, ACCENT);
        outline.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        tabsContainer.setBackground(outline);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per title, the first one current. */
    public void setTabData(String[] titles) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap still moves the selection.
                    if (listener == null) {
                        setCurrentTab(position);
                    } else if (position == currentTab) {
                        listener.onTabReselect(position);
                    } else {
                        // The highlight moves before the listener runs.
                        setCurrentTab(position);
                        listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the current tab if the new list still has it, else moves to the last tab. With no
        // titles this gives -1 and no tab is marked.
        setCurrentTab(Math.min(currentTab, titles.length - 1));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the tab as current without telling the listener (e.g. following the pager). */
    public void setCurrentTab(int position) {
        // No range check: a position outside the tabs leaves every tab unmarked.
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? Color.WHITE : ACCENT);
            tab.setBackgroundColor(i == position ? ACCENT : Color.TRANSPARENT);
        }
    }
}
