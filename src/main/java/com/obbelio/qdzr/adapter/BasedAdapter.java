/*
 * A base list adapter that holds a context, a layout inflater and a backing list. It gives
 * subclasses helpers for getView: inflating item layouts, finding child views through a per-row
 * cache, reading resources and starting activities. The list either comes by reference from a List
 * or is copied element by element from an array. updateListView swaps the list and refreshes;
 * setList swaps it without refreshing. getCount uses the list size when a list exists and
 * otherwise falls back to the count given to setCount.
 */
package com.obbelio.qdzr.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BasedAdapter extends BaseAdapter {
    /**
     * Used by getCount only when mList is null. It defaults to 0, so the exception there is thrown
     * only after a negative value is passed to setCount.
     */
    private int mCount;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Object> mList;

    public BasedAdapter(Context pContext, List<? extends Object> pList) {
        this.mContext = pContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        // Keeps the caller's list object itself, so later edits to it appear after the next
        // notifyDataSetChanged.
        this.mList = (List<Object>) pList;
    }

    public BasedAdapter(Context pContext, Object[] objects) {
        this.mContext = pContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        // A null or empty array gives an empty list, so getCount returns 0 and never reaches
        // mCount.
        this.mList = new ArrayList();
        if (objects != null && objects.length > 0) {
            for (int i = 0; i < objects.length; i++) {
                this.mList.add(objects[i]);
            }
        }
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void updateListView(List<?> list) {
        this.mList = (List<Object>) list;
        notifyDataSetChanged();
    }

    /**
     * Unlike updateListView this does not notify the view, so the caller must call
     * notifyDataSetChanged to see the change.
     */
    public void setList(List<? extends Object> pList) {
        this.mList = (List<Object>) pList;
    }

    // Caches child views in a SparseArray stored as the view's tag
    protected <T extends View> T get(View view, int id) {
        // The first lookup on a row view creates the cache and stores it as the view's tag. The
        // tag must therefore hold nothing else, or the cast fails.
        SparseArray<View> viewHolder = (SparseArray) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // An id not found in the row is stored as null and searched again on the next call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    protected Resources getResources() {
        return this.mContext.getResources();
    }

    protected void startActivity(Class<?> pClass) {
        Intent intent = new Intent(this.mContext, pClass);
        this.mContext.startActivity(intent);
    }

    protected void startActivity(Class<?> pClass, String name, Serializable value) {
        Intent intent = new Intent(this.mContext, pClass);
        intent.putExtra(name, value);
        getContext().startActivity(intent);
    }

    protected void startActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this.mContext, pClass);
        intent.putExtras(pBundle);
        this.mContext.startActivity(intent);
    }

    protected String getString(int pResId) {
        return this.mContext.getString(pResId);
    }

    protected LayoutInflater getLayoutInflater() {
        return this.mLayoutInflater;
    }

    protected View inflate(int pResId) {
        // Inflated with no parent, so the layout_ params on the item layout's root are not applied
        // from a parent.
        return this.mLayoutInflater.inflate(pResId, null);
    }

    protected Context getContext() {
        return this.mContext;
    }

    protected List<? extends Object> getList() {
        return this.mList;
    }

    @Override
    public int getCount() {
        // A present list always wins, even when it is empty; mCount only counts when no list is
        // set.
        if (this.mList != null) {
            return this.mList.size();
        }
        if (this.mCount < 0) {
            throw new RuntimeException("Please set the count of the items first!");
        }
        return this.mCount;
    }

    public void clear() {
        // Empties the backing list in place, which is the caller's own list when one was passed
        // in, and does not notify the view.
        this.mList.clear();
    }

    @Override
    public Object getItem(int position) {
        // With no list it returns a new placeholder object instead of failing.
        return this.mList != null ? this.mList.get(position) : new Object();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }
}
