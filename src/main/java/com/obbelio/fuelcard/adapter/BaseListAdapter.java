/*
 * Base for the single-list adapters in this package. It keeps the context, a LayoutInflater built
 * from that context, and the item list, which is cast unchecked to List<Object> and left public.
 * It supplies tag-cached view lookups, parentless inflation and activity launches through
 * VdsAgent, so a subclass only has to implement getView.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.growingio.android.sdk.agent.VdsAgent;

import java.io.Serializable;
import java.util.List;

/**
 * Adapter基类
 */
public abstract class BaseListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	public List<Object> items;

	protected Resources getResources() {
		return context.getResources();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(View itemView, int viewId) {
		// Same caching scheme as the expandable base: a SparseArray in the row's tag maps each id
		// to its child. A row's tag must therefore not be used for anything else.
		SparseArray<View> viewHolder = (SparseArray<View>) itemView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			itemView.setTag(viewHolder);
		}
		View view = viewHolder.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			viewHolder.put(viewId, view);
		}

		return (T) view;
	}

	protected void startActivity(Class<?> clasz, Bundle bundle) {
		Intent intent = new Intent(context, clasz);
		// Every entry of the bundle is copied into the intent as extras.
		intent.putExtras(bundle);
		Context localContext = context;
		// Since context is statically a Context, this test fails only when it is null. Any real
		// context goes through VdsAgent.startActivity.
		if (!(localContext instanceof Context)) {
			localContext.startActivity(intent);
			return;
		}
		VdsAgent.startActivity(localContext, intent);

	}

	protected void startActivity(Class<?> clasz, String endString, Serializable serializable) {
		Intent intent = new Intent(context, clasz);
		intent.putExtra(endString, serializable);
		// This overload reads the context through getContext(), but that returns the same field.
		Context localContext = getContext();
		if (!(localContext instanceof Context)) {
			localContext.startActivity(intent);
			return;
		}
		VdsAgent.startActivity(localContext, intent);
	}

	protected Context getContext() {
		return this.context;
	}

	@SuppressWarnings("unchecked")
	public BaseListAdapter(Context context, List<? extends Object> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = (List<Object>) items;
	}

	protected View inflate(int itemLayout) {
		return this.inflater.inflate(itemLayout, null);
	}

	/**
	 * Returns the same list as getItems(). The subclasses here read rows through this method.
	 */
	protected List<?extends Object> getItems2() {
		return this.items;
	}

	protected List<?extends Object> getItems() {
		return this.items;
	}

	/**
	 * Read only when items is null. It starts at 0.
	 */
	private int count;

	// 考虑不分页的情况，items为空
	@Override
	public int getCount() {
		// With a null list, the count field is returned instead, and a negative value throws. For
		// example, a null list with count left at 0 makes the list show no rows.
		if (items != null) {
			return items.size();
		} else {
			if (count < 0) {
				throw new RuntimeException("Please set the count of the items first!");
			} else {
				return count;
			}
		}
	}

	@Override
	public Object getItem(int i) {

		if (items != null) {
			return items.get(i);
		} else {
			// With no list, each call returns a new placeholder Object, so two calls for the same
			// position never return equal items.
			return new Object();
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

}
