/*
 * Lists car brands as rows, each with a name, a logo and an optional letter header. The section of
 * a row is the character code of its first sort letter. A row shows the header only when it is the
 * first row whose upper-cased first letter has that code. As a result, headers appear once per
 * letter only if the list is already sorted by sort letter.
 */
package com.obbelio.qdzr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CarInfoBean;
import com.obbelio.qdzr.utils.ImageLoaderUtils;

import java.util.List;
import java.util.Locale;

public class CarAdapter extends BasedAdapter implements SectionIndexer {
    public CarAdapter(Context pContext, List<? extends Object> pList) {
        super(pContext, pList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarInfoBean item = (CarInfoBean) getList().get(position);
        if (convertView == null) {
            convertView = inflate(R.layout.item_carlist);
        }
        TextView tvName = (TextView) get(convertView, R.id.tv_carName);
        tvName.setText(item.getName());
        ImageView ivLogo = (ImageView) get(convertView, R.id.item_car_logo);
        // The bean's image URL is prefixed with http:, so it is expected to arrive without a
        // scheme.
        ImageLoaderUtils.showImage(ivLogo, "http:" + item.getImageUrl(), R.mipmap.car_select_icon_1, R.mipmap.car_select_icon_1);
        TextView tvLetter = (TextView) get(convertView, R.id.tv_selectBrand_catalog);
        int section = getSectionForPosition(position);
        // Show the letter header only on the first item of each section
        if (position == getPositionForSection(section)) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(item.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the raw first sort letter, so 'B' gives 66. It is not
        // upper-cased here.
        return ((CarInfoBean) getList().get(position)).getSortLetters().charAt(0);
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = ((CarInfoBean) getList().get(i)).getSortLetters();
            // The comparison only matches when the first sort letter is already upper case. For
            // 'b' the section is 98 but the compared char is 'B' (66), so the loop returns -1 and
            // that row shows no header.
            char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 when no row starts with that code; getView then never matches a position, so the
        // header stays hidden.
        return -1;
    }

    @Override
    public Object[] getSections() {
        // With no section array, no section labels are available to fast scrolling.
        return null;
    }
}
