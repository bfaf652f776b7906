/*
 * Binds MyMessage items into item_message rows through CommonAdapter's ViewHolder, showing the
 * send time trimmed to minutes and the message text.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.MyMessage;
import com.obbelio.qdzr.utils.CommonAdapter;
import com.obbelio.qdzr.utils.ViewHolder;

import java.util.List;

public class MessageAdapter extends CommonAdapter{

	public MessageAdapter(Context context, List<MyMessage> datas) {
		super(context, datas, R.layout.item_message);
	}

	@Override
	public void convert(ViewHolder holder, Object bean) {
		bindMessage(holder, (MyMessage) bean);
	}

	public void bindMessage(ViewHolder holder, MyMessage message) {
		
		TextView item_messageTime=(TextView) holder.getView(R.id.item_messageTime);
		TextView item_messageContent=(TextView) holder.getView(R.id.item_messageContent);
		// Each "T" becomes two spaces, then the text is cut three characters after the first
		// colon, so "…THH:mm:ss" shows as "…  HH:mm". A time with no colon yields its first two
		// characters.
		String messageTime=message.getSentAt().replaceAll("T", "  ");
		messageTime=messageTime.substring(0, messageTime.indexOf(":", messageTime.indexOf(":"))+3);
		item_messageTime.setText(messageTime);
		item_messageContent.setText(message.getMessage());

	
	}

}
