/*
 * Shows the sub-POIs of an AMap search result as text cells, one gridview_item view per
 * SubPoiItem, each showing its sub-name. getView reuses cells through a holder kept in the view
 * tag.
 */
package com.obbelio.qdzr.activity.poisearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.poisearch.SubPoiItem;
import com.obbelio.qdzr.R;

import java.util.List;

public class SubPoiAdapter extends BaseAdapter {

    private Context context;
    private List<SubPoiItem> items;

    public SubPoiAdapter(Context mContext, List<SubPoiItem> mList) {
        this.context = mContext;
        this.items = mList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the actual SubPoiItem at that position.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        // A new cell is inflated and its text view is looked up once; recycled cells take the
        // holder from their tag instead.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = View.inflate(context, R.layout.gridview_item, null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.gridview_item);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        SubPoiItem item = items.get(position);
        // Only the sub-name is shown; every other SubPoiItem field is ignored.
        holder.text.setText(item.getSubName());
        return convertView;
    }

    /**
     * Caches the cell's text view between getView calls.
     */
    private class ViewHolder2 {
        TextView text;
    }
}
