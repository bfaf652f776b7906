package com.obbelio.qdzr.view.tableView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A table whose cells, the header row and column included, come from a BaseTableAdapter; it does not scroll. */
public class TableFixHeaders extends ViewGroup {

    private BaseTableAdapter adapter;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseTableAdapter adapter) {
        this.adapter = adapter;
        // Child i is the cell (i / (columns + 1) - 1, i % (columns + 1) - 1).
        removeAllViews();
        if (adapter != null) {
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
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int columns = adapter.getColumnCount() + 1;
        int top = 0;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns - 1;
            int column = i % columns - 1;
            if (column == -1) {
                left = 0;
            }
            int width = adapter.getWidth(column);
            int height = adapter.getHeight(row);
            getChildAt(i).layout(left, top, left + width, top + height);
            left += width;
            if (column == columns - 2) {
                top += height;
            }
        }
    }
}
