/*
 * Binds service outlet rows: a picture loaded through ImageLoaderUtils or a bundled default, the
 * name, address, distance and up to four service icons picked by keywords. Each row is filled from
 * the ServiceBean at its position. Every recycled child view is reset or overwritten, so nothing
 * carries over from an earlier row.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ServiceBean;
import com.obbelio.qdzr.utils.ImageLoaderUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ServiceAdapter extends BaseListAdapter {
    public ServiceAdapter(Context context, List<ServiceBean> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertViews = convertView;
        if (convertViews == null) {
            convertViews = inflate(R.layout.item_service_main);
        }
        ImageView miImgsIV = (ImageView) findView(convertViews, R.id.iv_ServiceImg);
        TextView baoyangTV = (TextView) findView(convertViews, R.id.tv_ServiceBaoyang);
        TextView roadTV = (TextView) findView(convertViews, R.id.tv_ServiceRoad);
        TextView meterTV = (TextView) findView(convertViews, R.id.tv_ServiceMeter);
        ImageView imgServiceXi = (ImageView) findView(convertViews, R.id.image_xi);
        ImageView imgServiceBao = (ImageView) findView(convertViews, R.id.image_bao);
        ImageView imgServiceXiu = (ImageView) findView(convertViews, R.id.image_xiu);
        ImageView imgServiceBan = (ImageView) findView(convertViews, R.id.image_ban);


            ServiceBean data = (ServiceBean) getItems().get(position);
            String imgs = data.getUrl();
            // A null or empty URL sets the default picture as background without calling the
            // loader; otherwise the same default serves as both placeholder and error image.
            if (imgs == null || "".equals(imgs)) {
                miImgsIV.setBackgroundResource(R.mipmap.iv_service_main);
            } else {
                ImageLoaderUtils.showImage(miImgsIV, data.getUrl(), R.mipmap.iv_service_main, R.mipmap.iv_service_main);
            }

            // All four icons are hidden first because recycled rows may still show icons from
            // another outlet; each keyword then reveals its own icon, so a text holding both 洗车
            // and 保养 shows two.
            imgServiceXi.setVisibility(View.GONE);
            imgServiceXiu.setVisibility(View.GONE);
            imgServiceBao.setVisibility(View.GONE);
            imgServiceBan.setVisibility(View.GONE);
            String miTags = data.getKeyWords();
            if (!TextUtils.isEmpty(miTags)){
                if (miTags.contains("洗车")) {
                    imgServiceXi.setVisibility(View.VISIBLE);
                }
                if (miTags.contains("维修")) {
                    imgServiceXiu.setVisibility(View.VISIBLE);
                }
                if (miTags.contains("保养")) {
                    imgServiceBao.setVisibility(View.VISIBLE);
                }
                if (miTags.contains("钣金喷漆")) {
                    imgServiceBan.setVisibility(View.VISIBLE);
                }
            }
            baoyangTV.setText(data.getName());
            roadTV.setText(data.getAddress());
            // The distance is rounded to one decimal, e.g. 3.46 becomes "3.5 km"; a string built
            // from a double is never empty, so the label is set on every bind.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            double meter = data.getDistance();
            if (!TextUtils.isEmpty("" + meter)) {
                meterTV.setText(decimalFormat.format(meter) + " km");
            }

        return convertViews;
    }
}
