/*
 * Fills a grid of service types, each cell showing the type's name and an icon chosen by which
 * fixed substring its id contains. The item index wraps with a modulo, so positions past the
 * list's end repeat it from the start.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ServiceDetailSellerScopeList;

import java.util.List;

/**
 * 服务类型网格的适配器
 */
public class ServiceGridAdapter extends BaseListAdapter {

	public ServiceGridAdapter(Context ctx, List<? extends Object> items) {
		super(ctx, items);
	}

	/**
	 * 构造列表项对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView为空，重新装载布局文件
		if (convertView == null) {
			convertView = inflate(R.layout.item_gridview);
		}
		TextView item_tv_name = (TextView) findView(convertView,
				R.id.item_tv_name);
		ImageView item_image_service = (ImageView) findView(convertView,
				R.id.item_image_service);
		
		// position % size maps, for example, position 7 of a 5-item list to item 2; the list must
		// not be empty or the modulo divides by zero.
		item_tv_name.setText(((ServiceDetailSellerScopeList) getItems().get(position%getItems().size())).getName());
		String type=((ServiceDetailSellerScopeList) getItems().get(position%getItems().size())).getId();
		// Branches are tried in order and the first substring found picks the icon. An id matching
		// none leaves whatever background a recycled cell already had.
		if (type.contains("07383c28")) {
			item_image_service.setBackgroundResource(R.mipmap.ivbaoyang);
		}else if (type.contains("15ee4bd")) {
			item_image_service.setBackgroundResource(R.mipmap.ivxiche);
		}else if (type.contains("a7c42c68")) {
			item_image_service.setBackgroundResource(R.mipmap.ivweixiu);
		}else if (type.contains("9b6bdd3b")) {
			item_image_service.setBackgroundResource(R.mipmap.ivpenqi);
		}else if (type.contains("931edd31")) {
			item_image_service.setBackgroundResource(R.mipmap.ivxiaohao);
		}else if (type.contains("5b0cc21e")) {
			item_image_service.setBackgroundResource(R.mipmap.ivmeirong);
		}else if (type.contains("00bceece")) {
			item_image_service.setBackgroundResource(R.mipmap.ivjiuyuan);
		}else if (type.contains("a8ca66e9")) {
			item_image_service.setBackgroundResource(R.mipmap.ivbaihuo);
		}else if (type.contains("2bf7d5c4")) {
			item_image_service.setBackgroundResource(R.mipmap.ivgaizhuang);
		}else if (type.contains("b82a3d6d")) {
			item_image_service.setBackgroundResource(R.mipmap.ivchexian);
		}else if (type.contains("bf6b90c7")) {
			item_image_service.setBackgroundResource(R.mipmap.ivdingsun);
		}else if (type.contains("bf6b90c7")) {
			item_image_service.setBackgroundResource(R.mipmap.ivmaiche);
		}
		return convertView;
	}
}
