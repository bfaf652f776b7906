/*
 * Gives a table view one text cell per row and column, and leaves subclasses to choose each cell's
 * layout and text. getView inflates the cell's layout only when no view is offered for reuse, and
 * it sets the text in every case.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.view.tableView.BaseTableAdapter;

public abstract class TableTextAdapter extends BaseTableAdapter {
    private final LayoutInflater inflater;

    public TableTextAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private final Context context;

    public abstract String getItemText(int row, int column);

    public abstract int getItemLayout(int row, int column);

    /**
     * Every cell layout needs a TextView with id android.R.id.text1, or the cast or setText fails.
     */
    private void setItemText(View view, String text) {
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(text);
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            // Passing the parent with false uses the parent's layout params without attaching the
            // view to it.
            view = inflater.inflate(getItemLayout(row, column), parent, false);
        } else {
            view = convertView;
        }

        setItemText(view, getItemText(row, column));

        return view;
    }
}
