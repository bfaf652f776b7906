/*
 * Lists brands grouped by the first character of each brand's code, and draws a section label only
 * on the first row of each group so the list reads like an alphabetical index. A section is
 * identified by the numeric value of that character. For each row, getView asks
 * getSectionForPosition for the row's section and getPositionForSection for the row where that
 * section begins, and shows the label only when the two positions match.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.BrandBean;

import java.util.List;

/**
 * 
 * 品牌页索引适配器
 *
 */
public class BrandIndexAdapter extends BaseListAdapter implements SectionIndexer {
    
    /** 品牌列表 */
    private List<BrandBean> brands;
    
    public BrandIndexAdapter(Context context, List<? extends Object> list) {
        
        super(context, list);
        // Unchecked cast: the list given must hold only BrandBean items, because getView reads its
        // rows from this field.
        this.brands = (List<BrandBean>) list;
    }
    
    /** {@inheritDoc} */
    @Override
    public int getPositionForSection(int section) {
        
        // Scans from the top and returns the first row whose code starts with the section
        // character, or -1 when none does, so the cost grows with the list length.
        for (int i = 0; i < getCount(); i++) {
            if (section == ((BrandBean) getItems().get(i)).getCode().charAt(0)) {
                return i;
            }
        }
        return -1;
    }
    
    /** {@inheritDoc} */
    @Override
    public int getSectionForPosition(int position) {
        
        // The char widens to its int value, so section numbers are character codes rather than 0,
        // 1, 2; an empty code throws here.
        return ((BrandBean) getItems().get(position)).getCode().charAt(0);
    }
    
    /** {@inheritDoc} */
    @Override
    public Object[] getSections() {
        
        return null;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = inflate(R.layout.item_brand);
        }
        
        TextView tvCarBrand = findView(convertView, R.id.tv_auto_brand);
        TextView tvCarNumber = findView(convertView, R.id.tv_auto_number);
        TextView tvCarNo = findView(convertView, R.id.tv_navigation);
        BrandBean carBrandheadBean = brands.get(position);
        tvCarBrand.setText(carBrandheadBean.getName());
        tvCarNumber.setText(carBrandheadBean.getPhoneNumber()+"   ");
        int section = getSectionForPosition(position);
        
        // With codes A, A, B, rows 0 and 2 show the label and row 1 hides it, because section A
        // first appears at row 0; the label shows the whole code, not only its first character.
        if(position == getPositionForSection(section))
        {
            tvCarNo.setVisibility(View.VISIBLE);
            
            tvCarNo.setText(carBrandheadBean.getCode());
        }else{
            tvCarNo.setVisibility(View.GONE);
            
        }
        return convertView;
    }
}
