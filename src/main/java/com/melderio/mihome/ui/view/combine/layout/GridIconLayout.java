package com.melderio.mihome.ui.view.combine.layout;

import android.graphics.Rect;

/**
 * Places up to nine icons in a square: one fills it, two to four go in a 2x2 grid, five to nine
 * in a 3x3 grid; the rows are centred top to bottom.
 */
public class GridIconLayout {

    /** Square cell of each icon inside a size x size picture, with gap between cells. */
    public Rect[] layout(int count, int size, int gap) {
        int columns = count <= 1 ? 1 : count <= 4 ? 2 : 3;
        // E.g. size 90, gap 3, three columns: cell = (90 - 6) / 3 = 28.
        int cell = (size - gap * (columns - 1)) / columns;
        int rows = (count + columns - 1) / columns;
        // Free space left by too few rows is split above and below; e.g. two icons, size 100, gap
        // 4: cell 48, one row, top 26.
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        Rect[] cells = new Rect[count];
        for (int i = 0; i < count; i++) {
            int left = (i % columns) * (cell + gap);
            int cellTop = top + (i / columns) * (cell + gap);
            cells[i] = new Rect(left, cellTop, left + cell, cellTop + cell);
        }
        return cells;
    }
}
