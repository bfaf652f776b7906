/*
 * Shows recharge amounts as cells with a price and a discount value, highlighting the selected
 * cell in blue. The selected index is set from outside and read on every getView. setSelectedIndex
 * does not refresh the list, so the new highlight appears only when rows are redrawn.
 */
package com.obbelio.qdzr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.OilDiscountBean;

import java.text.DecimalFormat;
import java.util.List;

public class OilAdapter extends BasedAdapter {
    /**
     * Defaults to 0, so the first row starts out highlighted; -1 matches no position, and every
     * row stays white.
     */
    private int selectedIndex;

    public OilAdapter(Context pContext, List<? extends Object> pList) {
        super(pContext, pList);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_oil);
        }
        LinearLayout item_oil_layout = (LinearLayout) get(convertView, R.id.item_oil_layout);
        TextView tvOilprice = (TextView) get(convertView, R.id.item_oilPrice);
        TextView item_oilZhe = (TextView) get(convertView, R.id.item_oilZhe);
        TextView tvOilRealPrice = (TextView) get(convertView, R.id.item_oilDiscount);
        OilDiscountBean item = (OilDiscountBean) getList().get(position);
        tvOilprice.setText("¥" + item.getPrice());
        DecimalFormat df = new DecimalFormat("0.0");
        // The discount is divided by 10 and formatted to one decimal place, so 95 shows as 9.5.
        String discountText = df.format(Double.valueOf(item.getDiscount() / 10.0f));
        tvOilRealPrice.setText("" + discountText);
        if (this.selectedIndex == -1) {
            item_oil_layout.setBackgroundColor(getResources().getColor(R.color.bkg_oil_white));
        }
        // Both branches set every colour because recycled rows would otherwise keep the colours of
        // the row they last showed.
        if (position == this.selectedIndex) {
            tvOilprice.setTextColor(Color.parseColor("#ffffff"));
            tvOilRealPrice.setTextColor(Color.parseColor("#ffffff"));
            item_oilZhe.setTextColor(Color.parseColor("#ffffff"));
            item_oil_layout.setBackgroundColor(getResources().getColor(R.color.bkg_oil_blue));
        } else {
            tvOilprice.setTextColor(Color.parseColor("#000000"));
            tvOilRealPrice.setTextColor(Color.parseColor("#eb736b"));
            item_oilZhe.setTextColor(Color.parseColor("#000000"));
            item_oil_layout.setBackgroundColor(getResources().getColor(R.color.bkg_oil_white));
        }
        return convertView;
    }
}
