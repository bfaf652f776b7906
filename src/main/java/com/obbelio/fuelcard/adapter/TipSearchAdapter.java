/*
 * Lists Amap search Tip suggestions as a name plus district and address, and filters them for an
 * auto-complete input. The filter takes a one-time snapshot of the starting list and builds a
 * matching subset off the UI thread. It then swaps that subset into tips, which getCount, getItem
 * and getView read instead of the base adapter's list.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TipSearchAdapter extends BaseListAdapter implements Filterable {

	private List<Tip> tips;
	/**
	 * Snapshot of tips taken on the first filtering run; every later query and every empty query
	 * works from it.
	 */
	private ArrayList<Tip> allTips;
	private Context context;
	private TipFilter filter;

	@SuppressWarnings("unchecked")
	public TipSearchAdapter(Context ctx, List<?> items) {
		super(ctx, items);
		this.tips = (List<Tip>) items;
		this.context = ctx;
		LogUtil.e("size------>" + tips.size());
	}

	@Override
	public Filter getFilter() {
		// One TipFilter is created on first request and reused after that.
		if (filter == null) {
			filter = new TipFilter();
		}
		return filter;
	}

	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public Object getItem(int position) {
		return tips.get(position);
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		if (view == null) {
			view = inflate(R.layout.route_inputs);
		}

		TextView tvName = (TextView) findView(view,
				R.id.online_user_list_item_textview);
		TextView tvAddress = (TextView) findView(view,
				R.id.online_user_list_item_textview2);

		Tip tipInfo = tips.get(arg0);
		tvName.setText(tipInfo.getName());
		tvAddress
				.setText(tipInfo.getDistrict() + "" + tipInfo.getAddress());

		return view;
	}

	private class TipFilter extends Filter {

		@Override
		public CharSequence convertResultToString(Object resultValue) {
			// The tip's name is the text a chosen suggestion writes back into the input.
			String word = ((Tip) resultValue).getName();
			return word;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			if (allTips == null) {
				allTips = new ArrayList<Tip>(tips);
			}
			// A null or empty query restores the whole snapshot.
			if (constraint == null || constraint.length() == 0) {
				results.values = allTips;
				results.count = allTips.size();
			} else {
				// The query is lower-cased while names and addresses are compared as stored, so
				// matching is a case-sensitive prefix test against the lower-cased query.
				String prefixString = constraint.toString().toLowerCase();

				final ArrayList<Tip> values = allTips;
				final int count = values.size();

				final ArrayList<Tip> newValues = new ArrayList<Tip>(count);
				for (int i = 0; i < count; i++) {
					final Tip value = values.get(i);
					if (value != null) {
						// && binds tighter than ||, so a tip matches when either a non-null name
						// or a non-null address starts with the query; null entries are skipped.
						if (value.getName() != null
								&& value.getName().startsWith(prefixString)
								|| value.getAddress() != null
								&& value.getAddress().startsWith(prefixString)) {
							newValues.add(value);
						}
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the UI thread; an empty result invalidates the list instead of only
			// refreshing it.
			tips = (List<Tip>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

}
