/*
 * Binds each fuel card to a row showing its name, its card number in spaced groups, the holder
 * phone and a set of icons chosen by issuer. CommonAdapter lays rows out from item_oilcard and
 * calls convert once per item, and convert casts the item and hands it to bindCard. Tapping the
 * edit icon opens OilUpdateCardActivity and tapping the row opens OilAddCardActivity, and both
 * receive the same five extras taken from the card.
 */
package com.obbelio.fuelcard.adapter;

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

public class OilCardAdapter extends CommonAdapter {
	public OilCardAdapter(Context context, List<OilCardBean> card) {
		super(context, card, R.layout.item_oilcard);
	}

	public void bindCard(final ViewHolder vh, final OilCardBean card) {
		// Listeners are set again on every bind and capture the final card, so a reused row always
		// acts on the card it currently shows.
		vh.getView(R.id.img_itemoil_change).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								OilUpdateCardActivity.class);
						intent.putExtra("oilName", card.getFuelCardName());
						intent.putExtra("fuelCardId", card.getFuelCardId());
						intent.putExtra("oilNo", card.getCardNo());
						intent.putExtra("Id", card.getId());
						intent.putExtra("phone", card.getHolderPhone());
						mContext.startActivity(intent);

					}
				});

		// Carries the same extra keys as the edit icon but opens a different screen.
		vh.getView(R.id.item_layout_cardlist).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,
								OilAddCardActivity.class);
						intent.putExtra("oilName", card.getFuelCardName());
						intent.putExtra("fuelCardId", card.getFuelCardId());
						intent.putExtra("oilNo", card.getCardNo());
						intent.putExtra("Id", card.getId());
						intent.putExtra("phone", card.getHolderPhone());
						mContext.startActivity(intent);
					}
				});
		ImageView ivCard= vh.getView(R.id.item_iv_oilcard);
		ImageView recharge = vh.getView(R.id.img_itemoil_recharge);
		ImageView updateTag =  vh.getView(R.id.img_itemoil_change);
		TextView phone = vh.getView(R.id.tv_itemPhone);
		String x="中石化加油卡";	
		String cardNo= card.getCardNo();
		// Puts a space after each full run of four digits, so 12345678901 becomes "1234 5678 901";
		// a length that is a multiple of four ends in a trailing space.
		String codeNo = cardNo.replaceAll("(\\d{4})", "$0 ");
		vh.setText(R.id.item_oilNameLabel, card.getFuelCardName());
		vh.setText(R.id.item_oilCarnoLabel, codeNo);
		// A null phone clears the phone text.
		if(card.getHolderPhone()!=null){
			phone.setText(card.getHolderPhone());
		}else{
			phone.setText("");
		}
		// Names containing the text in x get the sinopec image, and any other name gets the petro
		// image; only this second branch changes the recharge and edit icons.
		if(card.getFuelCardName().contains(x)){//中石化加油卡
			ivCard.setBackgroundResource(R.mipmap.sinopec);
		}else{
			recharge.setBackgroundResource(R.mipmap.icon_charge_a);
			ivCard.setBackgroundResource(R.mipmap.petro);
			updateTag.setBackgroundResource(R.mipmap.icon_edit_green);
		}

	}

	@Override
	public void convert(ViewHolder viewHolder, Object item) {

		bindCard(viewHolder, (OilCardBean) item);
	}
}
