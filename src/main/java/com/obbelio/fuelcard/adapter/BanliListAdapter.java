/*
 * Fills a plain list of Banli rows: each row shows a one-based number, the item's type name and
 * its typeProd text, and every row is disabled for clicks. The constructor also reads the
 * ISTINAJIAN boolean preference into prefFlag, which defaults to false when unset.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.Banli;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import java.util.List;

public class BanliListAdapter extends BaseListAdapter {
    private boolean prefFlag;

    private Context context;

    public BanliListAdapter(Context context, List<? extends Object> list) {
        super(context, list);
        this.context =context;
        prefFlag = SharePreferenceUtils.getBoolean(context, "ISTINAJIAN", false);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Recycled rows skip inflation, so all three texts below are set on every call to
            // overwrite the previous item's values.
            convertView = inflate(R.layout.item_cheliangshenli);
        }
        TextView carwuNumber = (TextView) findView(convertView,R.id.item_carwu_number);
        TextView carwuTishi = (TextView) findView(convertView,R.id.item_carwu_tishi);
        TextView carwuName = (TextView) findView(convertView,R.id.item_chewu_name);


        // Numbers are one-based, so position 0 shows "1、" and position 4 shows "5、".
        carwuNumber.setText((position+1)+"、");
        carwuName.setText(((Banli) getItems().get(position)).getTypename());
        // A typeProd of exactly "0" is shown as blank text, and any other value is shown as it is.
        carwuTishi.setText("0".equals(((Banli) getItems().get(position)).getTypeProd())?"":((Banli) getItems().get(position)).getTypeProd());


        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes no row selectable or clickable in the list.
        return false;
    }
}
