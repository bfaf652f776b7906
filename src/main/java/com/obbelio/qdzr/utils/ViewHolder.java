/*
 * Pairs each inflated list row with a holder kept in the row's tag: get makes a holder for a new
 * row or recovers it from a recycled one, and getView looks up each child id once per row and then
 * serves it from a SparseArray.
 */
package com.obbelio.qdzr.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder of CommonAdapter: inflates the row once, keeps itself in the row's tag and caches
 * the child views it has looked up.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // without adding the row, which the adapter returns itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // The cast relies on every recycled row having been created by this class, whose
        // constructor stored the holder in the tag.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not found is cached as null, so it is searched again on the next call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        // Returns the holder so calls chain, for example holder.setText(a, x).setText(b, y).
        view.setText(text);
        return this;
    }
}
