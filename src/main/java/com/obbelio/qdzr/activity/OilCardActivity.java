/*
 * Lists the signed-in user's saved fuel cards, fetched from the server each time the screen
 * resumes. initData reads the user name from preferences. onResume then calls loadCards, which
 * builds the list adapter. When the response parses to null or to an empty list, the screen opens
 * OilActivity and closes itself. The add-card button also opens OilActivity.
 */
package com.obbelio.qdzr.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.OilCardAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.OilCardBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import java.util.List;

public class OilCardActivity extends BaseActivity {
    @InjectView(R.id.lvCard)
    ListView lvCard;
    private List<OilCardBean> cards;
    /**
     * Set to this in initData; used as the Context for the adapter built inside the response
     * callback.
     */
    private OilCardActivity activity;

    private OilCardAdapter adapter;
    private String userName;

    private void loadCards() {

        // The user name read in initData is appended to the request as a query parameter.
        HttpUtil.get("http://api.service.example/api/FuelCard/GetUserFuelCards?appKey=YOUR_APP_KEY&userName=" + userName, new ResponseUtils(this) {
            @Override
            public void success(String data) {
                cards = JsonUtil.getJsonList(data, OilCardBean.class, "Data");
                if (cards != null) {
                    adapter = new OilCardAdapter(activity, cards);
                    lvCard.setAdapter(adapter);
                }
                // A null or empty result opens OilActivity and closes this screen, so a user
                // without cards does not stay on an empty list.
                if (cards == null || cards.size() == 0) {
                    openActivity(OilActivity.class);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.btn_oilCard)
    public void View(View v) {
        switch (v.getId()) {
            case R.id.btn_oilCard:
                openActivity(OilActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_oil_card);
        activity = this;
        titleText.setText(R.string.oilRegechPrice);
        rightText.setText(R.string.oilRecord);
        rightText.setTextColor(Color.parseColor("#ffffff"));
        // The record link is given its text and color but stays hidden.
        rightText.setVisibility(View.INVISIBLE);
        userName = SharePreferenceUtils.getString(activity, "userName");
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Reloads on every resume, so cards edited or deleted on other screens show up when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCards();
    }

}
