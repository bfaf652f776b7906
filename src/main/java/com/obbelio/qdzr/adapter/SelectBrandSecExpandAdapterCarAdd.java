/*
 * A two-level expandable list of provinces and their cities. Each group is a Province shown by its
 * name, and its children are the CityBean entries returned by getChildCarList, shown by city name.
 * Unlike SelectBrandSecExpandAdapter, the group view is not made clickable, so the list's default
 * tap-to-expand behaviour stays in effect.
 */
package com.obbelio.qdzr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.fuelcard.adapter.BaseExpandableListAdapter2;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CityBean;
import com.obbelio.qdzr.bean.Province;

import java.util.List;

public class SelectBrandSecExpandAdapterCarAdd extends BaseExpandableListAdapter2 {
    public SelectBrandSecExpandAdapterCarAdd(List<Province> mListSec, Context mContext) {
        super(mListSec, mContext);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_province_city_headname);
        }
        TextView mGroupName = (TextView) findView(convertView, R.id.tv_headNameProvince);
        Province province = (Province) getGroup(groupPosition);
        mGroupName.setText(province.getProvince());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_head_second_child);
        }
        CityBean item = (CityBean) getChild(groupPosition, childPosition);
        TextView mChildName = (TextView) findView(convertView, R.id.tv_city_child_name);
        mChildName.setText(item.getCity_Name());
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildCarList on Province yields the city entries that getChildView casts to CityBean;
        // a different element type would fail at that cast.
        return ((Province) getGroups().get(groupPosition)).getChildCarList().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Must agree with getChild, since the list asks for children only below this count.
        return ((Province) getGroups().get(groupPosition)).getChildCarList().size();
    }
}
