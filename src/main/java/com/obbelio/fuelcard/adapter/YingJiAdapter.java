/*
 * Shows seasonal recommendation rows, each a title and an icon looked up at runtime by resource
 * name.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.YingJiData;

import java.util.List;

//应季推荐页面的数据适配器
public class YingJiAdapter extends BaseListAdapter {

	private Context context;
	private List<YingJiData> items;

	public YingJiAdapter(Context context, List<YingJiData> items) {
		super(context, items);
		this.context = context;
		this.items = items;
	}

	/**
	 * Drops the last four characters, expected to be an extension, so "leaf.png" looks up mipmap
	 * "leaf" in this package. getIdentifier returns 0 when no such resource exists, and a name
	 * shorter than four characters throws.
	 */
	private int getIconResourceId(String iconName) {
		String name = iconName.substring(0, iconName.length() - 4);
		return getResources().getIdentifier(name, "mipmap",
				context.getPackageName());
	}

	/**
	 * 构造列表项对象
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_yj);
		}

		YingJiData itemData = (YingJiData) getItems().get(position);
		TextView tv_item = (TextView) findView(convertView, R.id.tv_item);
		ImageView iv_item = (ImageView) findView(convertView, R.id.iv_item);
		// A 0 id from the lookup clears the background.
		iv_item.setBackgroundResource(getIconResourceId(itemData.getIcon()));
		tv_item.setText(((YingJiData) getItems().get(position)).getTitle());

		return convertView;
	}

}
