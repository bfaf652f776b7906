/*
 * Lists either insurance or rescue contacts in one layout, chosen by the type given at
 * construction. Type 3 reads InsuranceBean items and shows one description line. Type 4 reads
 * RescueBean items and spreads a slash-separated description over up to four lines. For any other
 * type, the name, description and phone views keep whatever the inflated or recycled row held.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.InsuranceBean;
import com.obbelio.qdzr.bean.RescueBean;

import java.util.List;

public class InsuranceRescueAdapter extends BaseListAdapter {

	/**
	 * 3 selects insurance rows and 4 selects rescue rows. The item list must hold the matching
	 * bean type, or the casts in getView throw.
	 */
	private int type;

	public InsuranceRescueAdapter(Context context, List<? extends Object> items, int type) {
		super(context, items);

		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = inflate(R.layout.item_jiuyuan_baoxian);
		}

		TextView name = findView(convertView, R.id.tv_jiuBaoCompany);
		TextView discrib = findView(convertView, R.id.tv_jiuBaoDes);
		TextView phonenumber = findView(convertView, R.id.tv_phoneNumber);

		TextView baoJiuDes = findView(convertView, R.id.tv_baoJiuDes);
		TextView baoJiuDes2 = findView(convertView, R.id.tv_baoJiuDes2);
		TextView baoJiuDes3 = findView(convertView, R.id.tv_baoJiuDes3);
		TextView baoJiuDes4 = findView(convertView, R.id.tv_baoJiuDes4);

		if (3 == type) {
			discrib.setVisibility(View.VISIBLE);
			baoJiuDes.setVisibility(View.GONE);
			InsuranceBean insurance = (InsuranceBean) items.get(position);
			name.setText(insurance.getName());
			discrib.setText(insurance.getDiscrib());
			// The three trailing spaces are appended to the phone text as shown.
			phonenumber.setText(insurance.getPhoneNumber() + "   ");
		}

		if (4 == type) {
			discrib.setVisibility(View.GONE);
			baoJiuDes.setVisibility(View.VISIBLE);
			RescueBean rescueBean = (RescueBean) items.get(position);
			name.setText(rescueBean.getName());

			if (rescueBean.getDiscrib().contains("/")) {
				// String.split drops trailing empty parts, so "A/B/" yields ["A","B"]. Line one
				// gets "A" and line two gets "B", while lines three and four stay hidden. Parts
				// beyond the fourth are not shown.
				String str[] = rescueBean.getDiscrib().split("/");
				// The extra lines are hidden first so that a recycled row does not keep lines from
				// an earlier rescue. Each line is shown again only when its part exists and is
				// non-empty.
				baoJiuDes2.setVisibility(View.GONE);
				baoJiuDes3.setVisibility(View.GONE);
				baoJiuDes4.setVisibility(View.GONE);

				baoJiuDes.setText(str[0]);
				if (str.length > 1 && !str[1].isEmpty() && null != str[1]) {
					baoJiuDes2.setVisibility(View.VISIBLE);
					baoJiuDes2.setText(str[1]);
				}
				if (str.length > 2 && !str[2].isEmpty() && null != str[2]) {
					baoJiuDes3.setVisibility(View.VISIBLE);
					baoJiuDes3.setText(str[2]);
				}
				if (str.length > 3) {
					if (!str[3].isEmpty() && null != str[3]) {
						baoJiuDes4.setVisibility(View.VISIBLE);
						baoJiuDes4.setText(str[3]);
					}
				}

			} else {
				// With no slash, the whole description goes on the first line and the other three
				// are hidden.
				baoJiuDes2.setVisibility(View.GONE);
				baoJiuDes3.setVisibility(View.GONE);
				baoJiuDes4.setVisibility(View.GONE);
				baoJiuDes.setText(rescueBean.getDiscrib());
			}

			phonenumber.setText(rescueBean.getPhoneNumber() + "   ");
		}

		return convertView;
	}

}
