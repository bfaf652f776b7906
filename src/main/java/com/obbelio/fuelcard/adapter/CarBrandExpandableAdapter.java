/*
 * Feeds an expandable list of car brand headings. Each group is a CarBrandSecChild, and its child
 * rows are the ChildCarBean entries from that group's getChildCarList. Group and child views are
 * inflated from their own layouts only when no view is offered for reuse, and only the name text
 * is rebound on each call.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CarBrandSecChild;
import com.obbelio.qdzr.bean.ChildCarBean;

import java.util.List;

/**
 * 
 * 品牌车系Adapter
 *
 */
public class CarBrandExpandableAdapter extends BaseExpandableListAdapter2 {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CarBrandExpandableAdapter(List<CarBrandSecChild> groups, Context context) {
        
        // The raw cast lets the typed group list reach the base constructor; getGroups returns it
        // untyped, so every group must be a CarBrandSecChild for the casts below to hold.
        super((List)groups, context);
    }
    
    /** {@inheritDoc} */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        
        // Reads the same per-group list that getChildrenCount measures, so the two stay in step; a
        // child index past that list throws.
        return ((CarBrandSecChild) getGroups().get(groupPosition)).getChildCarList().get(childPosition);
    }
    
    /** {@inheritDoc} */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        
        if (convertView == null) {
            convertView = inflate(R.layout.item_second_child);
        }
        
        ChildCarBean childCarBean = (ChildCarBean) getChild(groupPosition, childPosition);
        ((TextView) findView(convertView, R.id.tv_second_child_name)).setText(childCarBean.getName());
        
        return convertView;
    }
    
    /** {@inheritDoc} */
    @Override
    public int getChildrenCount(int groupPosition) {
        
        return ((CarBrandSecChild) getGroups().get(groupPosition)).getChildCarList().size();
    }
    
    /** {@inheritDoc} */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        
        if (convertView == null) {
            convertView = inflate(R.layout.item_second_headname);
        }
        
        CarBrandSecChild carBrandSecChild = (CarBrandSecChild) getGroup(groupPosition);
        
        ((TextView) findView(convertView, R.id.tv_headName)).setText(carBrandSecChild.getHeadName());
        
        // A clickable view takes touches itself instead of passing them up to the list.
        convertView.setClickable(true);
        
        return convertView;
    }
    
}
