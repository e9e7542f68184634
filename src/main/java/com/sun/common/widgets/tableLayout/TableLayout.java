/*
 * Draws a grid of text from a TableAdapter and reports its full size, so a scrolling parent can
 * hold it. measureColumns, called from setAdapter, caches one width per column from the widest
 * text in that column plus padding on both sides. All rows share a fixed height from the font
 * spacing plus padding. onMeasure and onDraw both read the cached widths. onTableClick maps a
 * point in the view's own coordinates to a cell and toggles a single highlighted selection.
 */
package com.sun.common.widgets.tableLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.table.MetricsUtil;
import app.ui.table.TableAdapter;

/**
 * Table drawn from a TableAdapter: getColumnCount() rows (the adapter's naming), each getRow(i)
 * an array of cell texts. Columns are as wide as their widest text; a tap selects the cell under it.
 */
public class TableLayout extends View {
    public TableAdapter adapter;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Space on every side of a cell's text; it is added twice into each column width and into the
     * row height.
     */
    public float cellPadding;
    public float rowHeight;
    /**
     * One width per column index, sized to the longest row; empty until an adapter is set.
     */
    public float[] columnWidths = new float[0];
    /**
     * -1 in both selection fields means no cell is highlighted.
     */
    public int selectedRow = -1;
    public int selectedColumn = -1;

    public TableLayout(Context context) {
        this(context, null);
    }

    public TableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(MetricsUtil.dpToPx(getResources(), 12));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(MetricsUtil.dpToPx(getResources(), 1));
        selectedPaint.setColor(Color.parseColor("#22F74769"));
        cellPadding = MetricsUtil.dpToPx(getResources(), 8);
        // Fixed at construction from the text size set above, so a later change to textPaint's
        // size does not change the row height.
        rowHeight = textPaint.getFontSpacing() + cellPadding * 2;
    }

    public void setAdapter(TableAdapter adapter) {
        this.adapter = adapter;
        measureColumns();
        requestLayout();
        invalidate();
    }

    public final int rowCount() {
        // The adapter's getColumnCount serves as the number of rows; a null adapter gives an empty
        // table.
        return adapter == null ? 0 : adapter.getColumnCount();
    }

    public final void measureColumns() {
        // The first pass finds the longest row, so rows of different lengths share one width array
        // and shorter rows leave their trailing cells empty.
        int columns = 0;
        for (int r = 0; r < rowCount(); r++) {
            String[] row = adapter.getRow(r);
            columns = Math.max(columns, row == null ? 0 : row.length);
        }
        columnWidths = new float[columns];
        for (int r = 0; r < rowCount(); r++) {
            String[] row = adapter.getRow(r);
            if (row == null) {
                continue;
            }
            for (int c = 0; c < row.length; c++) {
                // A null cell measures as empty text, so its column is still at least 2 *
                // cellPadding wide.
                float w = textPaint.measureText(row[c] == null ? "" : row[c]) + cellPadding * 2;
                columnWidths[c] = Math.max(columnWidths[c], w);
            }
        }
    }

    public final float tableWidth() {
        float width = 0;
        for (float w : columnWidths) {
            width += w;
        }
        return width;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns the full content size rounded up, clipped by an AT_MOST bound or
        // replaced by an EXACTLY size. For example, 3 rows of 40 px ask for a height of 120.
        setMeasuredDimension(resolveSize((int) Math.ceil(tableWidth()), widthMeasureSpec),
                resolveSize((int) Math.ceil(rowHeight * rowCount()), heightMeasureSpec));
    }

    /**
     * A tap at (x, y) in table coordinates selects that cell (a second tap clears it).
     */
    public void onTableClick(float x, float y) {
        // Truncating division picks the row: y 95 with a rowHeight of 40 gives row 2.
        int row = (int) (y / rowHeight);
        int column = -1;
        float left = 0;
        // Walks the columns, accumulating left edges; an x beyond the last column leaves column at
        // -1.
        for (int c = 0; c < columnWidths.length; c++) {
            if (x >= left && x < left + columnWidths[c]) {
                column = c;
                break;
            }
            left += columnWidths[c];
        }
        // A point outside the rows or columns, or a second tap on the selected cell, clears the
        // selection; any other tap makes that cell the only selected one.
        if (row >= rowCount() || column < 0 || (row == selectedRow && column == selectedColumn)) {
            selectedRow = -1;
            selectedColumn = -1;
        } else {
            selectedRow = row;
            selectedColumn = column;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = tableWidth();
        for (int r = 0; r < rowCount(); r++) {
            String[] row = adapter.getRow(r);
            float top = r * rowHeight;
            float left = 0;
            for (int c = 0; c < columnWidths.length; c++) {
                // The highlight is drawn before the text so the text stays on top of it.
                if (r == selectedRow && c == selectedColumn) {
                    canvas.drawRect(left, top, left + columnWidths[c], top + rowHeight, selectedPaint);
                }
                if (row != null && c < row.length && row[c] != null) {
                    // Ascent is negative, so the baseline lands one padding plus the font's ascent
                    // height below the row top.
                    canvas.drawText(row[c], left + cellPadding, top + cellPadding - textPaint.ascent(), textPaint);
                }
                left += columnWidths[c];
                // Draws a vertical divider on each column's right edge; the top and left borders
                // are drawn once after the loop.
                canvas.drawLine(left, top, left, top + rowHeight, linePaint);
            }
            // Bottom border of each row, spanning the full table width.
            canvas.drawLine(0, top + rowHeight, width, top + rowHeight, linePaint);
        }
        canvas.drawLine(0, 0, width, 0, linePaint);
        canvas.drawLine(0, 0, 0, rowHeight * rowCount(), linePaint);
    }
}
