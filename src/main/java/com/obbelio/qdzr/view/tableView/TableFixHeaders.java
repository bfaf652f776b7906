/*
 * Creates one child per cell up front in setAdapter, header row and header column included, and
 * works out each cell's row and column from its child index alone. Layout places cells at running
 * sums of the adapter's widths and heights, minus the scroll offsets, except on the axis where a
 * header stays fixed. drawChild clips body cells so they pass under the headers. Touch moves
 * change the offsets and request a new layout, and that layout clamps the offsets to the table's
 * size.
 */
package com.obbelio.qdzr.view.tableView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A table whose cells, the header row and column included, come from a BaseTableAdapter; dragging scrolls the body,
 * the header row along it and the header column up and down, both staying in place the other way.
 */
public class TableFixHeaders extends ViewGroup {

    private BaseTableAdapter adapter;
    /**
     * Scroll offsets in pixels; onLayout clamps them to the part of the table that does not fit.
     */
    private int offsetX, offsetY;
    /**
     * Touch position of the previous event, used to compute each move's delta.
     */
    private float lastX, lastY;

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseTableAdapter adapter) {
        this.adapter = adapter;
        offsetX = 0;
        offsetY = 0;
        // Child i is the cell (i / (columns + 1) - 1, i % (columns + 1) - 1).
        removeAllViews();
        if (adapter != null) {
            // Rows outer and columns inner, which matches the index formula: with 3 columns, child
            // 5 is row 5 / 4 - 1 = 0, column 5 % 4 - 1 = 0, the first body cell.
            for (int row = -1; row < adapter.getRowCount(); row++) {
                for (int column = -1; column < adapter.getColumnCount(); column++) {
                    addView(adapter.getView(row, column, null, this));
                }
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (adapter != null && getChildCount() > 0) {
            int columns = adapter.getColumnCount() + 1;
            for (int i = 0; i < getChildCount(); i++) {
                int row = i / columns - 1;
                int column = i % columns - 1;
                // Each cell is measured at exactly the adapter's width for its column and height
                // for its row.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(adapter.getWidth(column), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(adapter.getHeight(row), MeasureSpec.EXACTLY));
            }
            for (int column = -1; column < adapter.getColumnCount(); column++) {
                width += adapter.getWidth(column);
            }
            for (int row = -1; row < adapter.getRowCount(); row++) {
                height += adapter.getHeight(row);
            }
        }
        // The natural size is the whole table, headers included, capped by the parent's spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int columns = adapter.getColumnCount() + 1;
        int width = 0;
        int height = 0;
        for (int column = -1; column < adapter.getColumnCount(); column++) {
            width += adapter.getWidth(column);
        }
        for (int row = -1; row < adapter.getRowCount(); row++) {
            height += adapter.getHeight(row);
        }
        // A table 1000 px wide in a 400 px view allows offsetX from 0 to 600; a table narrower
        // than the view gets 0 through the Math.max.
        offsetX = Math.max(0, Math.min(offsetX, width - (r - l)));
        offsetY = Math.max(0, Math.min(offsetY, height - (b - t)));
        int top = 0;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns - 1;
            int column = i % columns - 1;
            // Column -1 starts a new row, so the x position goes back to the left edge.
            if (column == -1) {
                left = 0;
            }
            int cellWidth = adapter.getWidth(column);
            int cellHeight = adapter.getHeight(row);
            // The header column does not move sideways and the header row does not move
            // vertically; the corner cell never moves.
            int x = column == -1 ? left : left - offsetX;
            int y = row == -1 ? top : top - offsetY;
            getChildAt(i).layout(x, y, x + cellWidth, y + cellHeight);
            left += cellWidth;
            // The last column has index columns - 2; after it, top moves down by that row's
            // height.
            if (column == columns - 2) {
                top += cellHeight;
            }
        }
    }

    /** Body cells are drawn only beside and below the headers, the header row only beside the header column. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int i = indexOfChild(child);
        int columns = adapter.getColumnCount() + 1;
        canvas.save();
        // The clip starts at x 0 only for header-column children (i % columns == 0) and at y 0
        // only for header-row children (i < columns). Other cells are cut at the header's width or
        // height, and the corner cell is never clipped.
        canvas.clipRect(i % columns == 0 ? 0 : adapter.getWidth(-1), i < columns ? 0 : adapter.getHeight(-1), getWidth(), getHeight());
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Dragging the finger left makes lastX - x positive, which raises offsetX and moves
            // the content left.
            offsetX += (int) (lastX - event.getX());
            offsetY += (int) (lastY - event.getY());
            requestLayout();
        }
        // Updated on every event, including the down, so the first move's delta is measured from
        // the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
