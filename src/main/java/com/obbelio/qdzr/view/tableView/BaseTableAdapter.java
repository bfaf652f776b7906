/*
 * Supplies cell views and sizes to TableFixHeaders, which asks for rows and columns from -1 up to
 * count - 1, so every method must accept -1 for the headers.
 */
package com.obbelio.qdzr.view.tableView;

import android.view.View;
import android.view.ViewGroup;

/** Adapter of TableFixHeaders: row -1 and column -1 are the headers. */
public abstract class BaseTableAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    /**
     * Sizes are in pixels and are used as exact measure specs and as cell bounds.
     */
    public abstract int getWidth(int column);

    public abstract int getHeight(int row);

    public abstract int getItemViewType(int row, int column);

    public abstract int getViewTypeCount();
}
