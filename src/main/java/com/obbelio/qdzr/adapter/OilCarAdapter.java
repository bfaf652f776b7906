/*
 * Renders the user's fuel cards. Each row shows the card name, the card number split into groups
 * of four digits, the holder's phone, and a logo chosen by the card name. Tapping the edit icon
 * opens OilUpdateCardActivity, and tapping the row opens OilAddCardActivity. Both pass the same
 * five extras read from the row's bean: oilName, fuelCardId, oilNo, Id and phone.
 */
package com.obbelio.qdzr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.OilAddCardActivity;
import com.obbelio.qdzr.activity.OilUpdateCardActivity;
import com.obbelio.qdzr.bean.OilCardBean;
import com.obbelio.qdzr.utils.CommonAdapter;
import com.obbelio.qdzr.utils.ViewHolder;

import java.util.List;

public class OilCarAdapter extends CommonAdapter<OilCardBean> {
    private static final char kongge = ' ';

    public OilCarAdapter(Context context, List<OilCardBean> datas) {
        super(context, datas, R.layout.item_oilcard);
    }

    @Override
    public void convert(ViewHolder holder, final OilCardBean bean) {
        // Listeners are replaced on every bind, and each captures this row's bean as final. A
        // recycled row therefore always opens the card it currently shows.
        holder.getView(R.id.img_itemoil_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OilCarAdapter.this.mContext, OilUpdateCardActivity.class);
                i.putExtra("oilName", bean.getFuelCardName());
                i.putExtra("fuelCardId", bean.getFuelCardId());
                i.putExtra("oilNo", bean.getCardNo());
                i.putExtra("Id", bean.getId());
                i.putExtra("phone", bean.getHolderPhone());
                OilCarAdapter.this.mContext.startActivity(i);
            }
        });
        holder.getView(R.id.item_layout_cardlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OilCarAdapter.this.mContext, OilAddCardActivity.class);
                i.putExtra("oilName", bean.getFuelCardName());
                i.putExtra("fuelCardId", bean.getFuelCardId());
                i.putExtra("oilNo", bean.getCardNo());
                i.putExtra("Id", bean.getId());
                i.putExtra("phone", bean.getHolderPhone());
                OilCarAdapter.this.mContext.startActivity(i);
            }
        });
        ImageView itemIvOilcard = (ImageView) holder.getView(R.id.item_iv_oilcard);
        ImageView itemIvrecharge = (ImageView) holder.getView(R.id.img_itemoil_recharge);
        ImageView itemIvGreen = (ImageView) holder.getView(R.id.img_itemoil_change);
        TextView itemPhone = (TextView) holder.getView(R.id.tv_itemPhone);
        String input = bean.getCardNo();
        // Insert a space after every group of four digits
        String regex = "(\\d{4})";
        // $0 is the whole four-digit match, so 1234567812345678 becomes "1234 5678 1234 5678 "
        // with a trailing space. A non-digit breaks the grouping, and leftover digits at the end
        // stay unspaced.
        input = input.replaceAll(regex, "$0 ");
        holder.setText(R.id.item_oilNameLabel, bean.getFuelCardName());
        holder.setText(R.id.item_oilCarnoLabel, input);
        // A null phone clears the field so that a recycled row does not keep the previous card's
        // phone.
        if (bean.getHolderPhone() != null) {
            itemPhone.setText(bean.getHolderPhone());
        } else {
            itemPhone.setText("");
        }
        // Names containing the literal get the sinopec logo. Only the other branch also sets the
        // recharge and edit icons, so matching rows keep whatever background those icons already
        // had, either from the layout or from a recycled row.
        if (bean.getFuelCardName().contains("中石化加油卡")) {
            itemIvOilcard.setBackgroundResource(R.mipmap.sinopec);
        } else {
            itemIvrecharge.setBackgroundResource(R.mipmap.icon_charge_a);
            itemIvOilcard.setBackgroundResource(R.mipmap.petro);
            itemIvGreen.setBackgroundResource(R.mipmap.icon_edit_green);
        }
    }
}
