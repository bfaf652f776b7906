/*
 * Feeds a list of strings into an AdapterView, with one item_constellation_layout row per string.
 * getView either takes the ViewHolder back from a recycled row's tag or inflates a new row and
 * attaches a holder to it. It then hands off to bindItem, which sets the text and the selection
 * styling. selectedPosition picks the row that gets the selected colour and check background; at
 * -1 no styling is applied at all.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbelio.qdzr.R;

import java.util.List;

public class ConstellationAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Row index that bindItem styles as selected; -1 turns off all colour and background changes.
     */
    private int selectedPosition;

    public ConstellationAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so it needs no inflate and no view
        // lookups.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the root's XML layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_constellation_layout, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag is what lets the recycled branch above recover it
            // later.
            convertView.setTag(holder);
        }

        bindItem(position, holder);

        return convertView;
    }

    /* 数据展示
     * @param position
     * @param holder
     */
    private void bindItem(int position, ViewHolder holder) {
        holder.mText.setText(items.get(position));

        // At -1 both branches are skipped, so a recycled row keeps whatever colour and background
        // it last had.
        if (selectedPosition != -1) {
            // With selectedPosition 2, row 2 gets the selected colour and check_bg, while rows 0,
            // 1 and 3 get the unselected pair. Because every row is restyled, recycled rows lose
            // any stale highlight.
            if (selectedPosition == position) {
                holder.mText.setTextColor(ContextCompat.getColor(context, R.color.drop_down_selected));
                holder.mText.setBackgroundResource(R.drawable.check_bg);
            } else {
                holder.mText.setTextColor(ContextCompat.getColor(context, R.color.drop_down_unselected));
                holder.mText.setBackgroundResource(R.drawable.uncheck_bg);
            }
        }

    }

    /**
     * Holds the row's text view. ButterKnife.inject fills mText through the matching ViewInjector
     * class.
     */
    static class ViewHolder {
        @InjectView(R.id.text)
        TextView mText;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
