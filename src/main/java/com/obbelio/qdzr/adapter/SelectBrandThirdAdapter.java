/*
 * A flat list of car models, each row showing the model name, model year and engine displacement
 * with fixed Chinese labels. Child views come from BasedAdapter's per-row cache, so each row looks
 * its children up only once.
 */
package com.obbelio.qdzr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ChildCarBean;

import java.util.List;

public class SelectBrandThirdAdapter extends BasedAdapter {
    public SelectBrandThirdAdapter(Context pContext, List<? extends Object> pList) {
        super(pContext, pList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_third_child);
        }
        TextView tvName = (TextView) get(convertView, R.id.tv_third_child_name);
        TextView disp = (TextView) get(convertView, R.id.tv_third_disp);
        TextView year = (TextView) get(convertView, R.id.tv_third_year);
        // All three fields are read from the same bean at this position, so name, year and
        // displacement always describe one model.
        tvName.setText(((ChildCarBean) getList().get(position)).getName());
        year.setText("年款: " + ((ChildCarBean) getList().get(position)).getYear());
        disp.setText("排量: " + ((ChildCarBean) getList().get(position)).getDisplacement());
        return convertView;
    }
}
