/*
 * Fills message rows with the message text and a send time cut down to hours and minutes.
 */
package com.obbelio.qdzr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.MyMessage;
import com.obbelio.qdzr.utils.CommonAdapter;
import com.obbelio.qdzr.utils.ViewHolder;

import java.util.List;

public class MyMessageAdapter extends CommonAdapter<MyMessage> {
    public MyMessageAdapter(Context context, List<MyMessage> datas) {
        super(context, datas, R.layout.item_message);
    }

    @Override
    public void convert(ViewHolder holder, final MyMessage bean) {
        TextView itemSentAt = (TextView) holder.getView(R.id.item_messageTime);
        TextView itemMessage = (TextView) holder.getView(R.id.item_messageContent);
        // Every T becomes two spaces, and the string is then cut three characters past its first
        // colon. A yyyy-MM-ddTHH:mm:ss value becomes yyyy-MM-dd  HH:mm. Without any colon, indexOf
        // returns -1, so only the first two characters are kept.
        String newStr = bean.getSentAt().replaceAll("T", "  ");
        String sub = newStr.substring(0, newStr.indexOf(":", newStr.indexOf(":")) + 3);
        itemSentAt.setText(sub);
        itemMessage.setText(bean.getMessage());
    }
}
