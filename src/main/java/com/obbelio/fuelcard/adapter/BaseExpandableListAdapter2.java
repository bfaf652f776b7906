/*
 * Provides a base for expandable list adapters. The constructor keeps the group list and builds a
 * LayoutInflater from the context, and subclasses supply the group views, child views and child
 * counts. Group ids are group positions and child ids are child positions, so hasStableIds reports
 * false.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class BaseExpandableListAdapter2 extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<?> groups;

	public BaseExpandableListAdapter2(List<?> groups, Context c) {
		this.groups = groups;
		this.context = c;
		this.inflater = LayoutInflater.from(c);
	}

	protected View inflate(int resId) {
		// A null root means the inflated layout's own layout_ attributes are not turned into
		// layout params until a parent attaches it.
		return this.inflater.inflate(resId, null);
	}

	@SuppressWarnings("unchecked")
	protected <Z extends View> Z findView(View view, int id) {
		// Lookups are cached in a SparseArray kept in the view's tag, so the tag must hold nothing
		// else. The first call for an id runs findViewById and later calls reuse the stored child.
		// An id that is not found is looked up again on each call.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View child = viewHolder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			viewHolder.put(id, child);
		}
		return (Z) child;
	}

	public List<?> getGroups() {
		return this.groups;
	}

	@Override
	public long getChildId(int id, int id2) {
		// Only the child position is used, so children at the same index in different groups share
		// an id.
		return id2;
	}

	@Override
	public Object getGroup(int id) {
		return this.groups.get(id);
	}

	@Override
	public int getGroupCount() {
		if (groups != null) {
			return groups.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int id) {
		return id;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
