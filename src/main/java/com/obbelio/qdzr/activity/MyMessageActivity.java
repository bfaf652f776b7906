/*
 * Lists the messages for the user name kept in shared preferences: initData sets the layout and
 * title, reads that name, then calls loadMessages, whose GET response either reveals the
 * empty-state layout or fills the list through a new adapter.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.MessageAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.MyMessage;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends com.obbelio.qdzr.base.BaseActivity {

    private List<MyMessage> messages = new ArrayList<>();
    @InjectView(R.id.id_listViewMsg)
    ListView mListView;
    private MessageAdapter adapter;
    private String userName;
    @InjectView(R.id.rlvis)
    RelativeLayout rlvis;

    private void loadMessages() {

        HttpUtil.get("http://api.example/api/Message/Message/GetAllMessage?appKey=YOUR_APP_KEY&userName=" + userName, new ResponseUtils(this) {

            @Override
            public void success(String response) {

                    messages = JsonUtil.getJsonList(response.toString(), MyMessage.class, "Data");
                    // A null or empty parse result shows rlvis and leaves the list's previous
                    // adapter in place.
                    if (messages == null || messages.size() == 0) {
                        rlvis.setVisibility(View.VISIBLE);
                    } else {
                        rlvis.setVisibility(View.GONE);
                        // A new adapter is built on each successful load, so the list reflects
                        // only the latest response.
                        adapter = new MessageAdapter(appContext, messages);
                        mListView.setAdapter(adapter);
                    }
            }
        });
    }


    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_message);
        titleText.setText(R.string.mymessage);
        // Must be set before loadMessages, because the request URL appends it.
        userName = SharePreferenceUtils.getString(getActivity(), "userName");
        loadMessages();
    }


}
