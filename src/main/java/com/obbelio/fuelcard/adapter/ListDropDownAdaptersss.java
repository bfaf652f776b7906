/*
 * Shows a plain list of strings as drop-down rows built from item_default_drop_down, with one row
 * highlighted. getView recycles rows through a tag-held ViewHolder and delegates text and styling
 * to bindItem. setSelectedPosition changes the highlighted row and redraws the list. Index 0 is
 * highlighted from the start.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbelio.qdzr.R;

import java.util.List;

public class ListDropDownAdaptersss extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Defaults to the first row; -1 skips all colour and icon changes in bindItem.
     */
    private int selectedPosition = 0;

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
        // Recycled rows bring their holder along in the tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // No parent is passed, so the root's XML layout params are not used.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new ViewHolder(convertView);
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

        // With -1 neither branch runs, and recycled rows keep their earlier look.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                // Colours come straight from the context's resources rather than through
                // ContextCompat.
                holder.mText.setTextColor(context.getResources().getColor(R.color.btn_green_normal));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.icon_success), null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                // All drawables are cleared so a reused row drops a previous check icon.
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Sets the highlighted index and calls notifyDataSetChanged so every visible row is restyled.
     * For example, 1 marks the second string.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The list reference is stored as given, not copied.
     */
    public ListDropDownAdaptersss(Context context, List<String> list) {
        super();
        this.context = context;
        items = list;
    }

    /**
     * ButterKnife fills mText from R.id.text when the holder is created.
     */
    static class ViewHolder {
        @InjectView(R.id.text)
        TextView mText;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
