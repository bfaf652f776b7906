/*
 * A two-level expandable list of car series. Each group is a CarBrandSecChild shown by its head
 * name, and its children are the ChildCarBean entries in its child list, shown by name. getChild
 * and getChildrenCount read straight from the group list held by the base class. Group and child
 * counts therefore always follow that list as it currently is.
 */
package com.obbelio.qdzr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.fuelcard.adapter.BaseExpandableListAdapter2;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CarBrandSecChild;
import com.obbelio.qdzr.bean.ChildCarBean;

import java.util.List;

public class SelectBrandSecExpandAdapter extends BaseExpandableListAdapter2 {
    public SelectBrandSecExpandAdapter(List<CarBrandSecChild> mListSec, Context mContext) {
        super(mListSec, mContext);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_second_headname);
        }
        TextView mGroupName = (TextView) findView(convertView, R.id.tv_headName);
        CarBrandSecChild carBrandSecChild = (CarBrandSecChild) getGroup(groupPosition);
        mGroupName.setText(carBrandSecChild.getHeadName());
        // A clickable group view takes the tap itself. The expandable list's own group-click
        // handling, including expand and collapse on tap, then does not run for this row.
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_second_child);
        }
        ChildCarBean item = (ChildCarBean) getChild(groupPosition, childPosition);
        TextView mChildName = (TextView) findView(convertView, R.id.tv_second_child_name);
        mChildName.setText(item.getName());
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions are not checked here; an index past the group's or the child list's size
        // throws IndexOutOfBoundsException.
        return ((CarBrandSecChild) getGroups().get(groupPosition)).getChildCarList().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Must agree with getChild, since the list asks for children only below this count.
        return ((CarBrandSecChild) getGroups().get(groupPosition)).getChildCarList().size();
    }
}
