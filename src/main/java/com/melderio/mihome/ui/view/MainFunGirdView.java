package com.melderio.mihome.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows, for grids placed inside a ScrollView (which would
 * otherwise show one row only and scroll the grid on its own).
 */
public class MainFunGirdView extends GridView {

    public MainFunGirdView(Context context) {
        super(context);
    }

    public MainFunGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainFunGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid measure and show every row. The shift keeps the
        // size inside the 30 bits a MeasureSpec leaves beside its mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
