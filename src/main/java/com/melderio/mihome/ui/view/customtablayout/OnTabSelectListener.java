package com.melderio.mihome.ui.view.customtablayout;

/**
 * Told when a tab of a {@link SegmentTabLayout} is picked, or picked again while current.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    /**
     * Called instead of onTabSelect when the current tab is tapped again.
     */
    void onTabReselect(int position);
}
