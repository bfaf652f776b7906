/*
 * Shows the current user's payment orders in a list and sends back navigation to the main screen.
 * initData loads the layout and title, reads the stored user name, registers it as the push alias,
 * then calls loadTickets and wires the add and back controls. loadTickets fetches the orders for
 * that name, converts the Data array into PaymentOrder objects with Gson and hands them to a
 * PaymentStateAdapter. The payment container stays visible only when the request succeeds with at
 * least one order. Both the back key and the title-bar back icon set AppGlobals.backToMain, open
 * MainActivity and finish.
 */
package com.obbelio.qdzr.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.PaymentStateAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.PaymentOrder;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketPaymentActivity extends BaseActivity {

    @InjectView(R.id.my_ticket_2)
    ListView myTicket2;
    @InjectView(R.id.my_payment)
    LinearLayout myPayment;
    @InjectView(R.id.add_ticket)
    TextView addTicket;
    private PaymentStateAdapter paymentAdapter;
    private String userName;

    /**
     * Needs userName set first, since it is appended to the URL as read.
     */
    private void loadTickets() {
        HttpUtil.get("http://backend.example/api/Violation/PaymentById?appKey=YOUR_APP_KEY&username=" + userName, new ResponseUtils() {
            @Override
            public void success(String data) throws JSONException {
                JSONObject jsonObject = new JSONObject(data);
                // getBoolean throws JSONException when Success is missing or not a boolean;
                // success declares it, so a malformed reply propagates out of this callback.
                Boolean success = jsonObject.getBoolean("Success");
                if (success) {
                    // Shown first, then hidden again below if the list turns out empty.
                    myPayment.setVisibility(View.VISIBLE);
                    JSONArray paymentArray = jsonObject.getJSONArray("Data");
                    // The org.json array is turned back into text and reparsed with Gson's
                    // JsonParser so each element can be mapped by Gson.
                    String arr = paymentArray.toString();
                    JsonArray jsonArray = new JsonParser().parse(arr).getAsJsonArray();
                    List<PaymentOrder> payments = new ArrayList<PaymentOrder>();
                    Gson gson = new Gson();
                    for (JsonElement object : jsonArray) {
                        PaymentOrder payOrders = gson.fromJson(object, PaymentOrder.class);
                        payments.add(payOrders);
                    }
                    // For example, Data = [] gives an empty list, so the container is hidden and
                    // no adapter is set.
                    if (payments.size() == 0) {
                        myPayment.setVisibility(View.GONE);

                    } else {
                        // A new adapter is built on each successful load rather than refreshing an
                        // existing one.
                        paymentAdapter = new PaymentStateAdapter(getActivity(), payments);
                        myTicket2.setAdapter(paymentAdapter);
                    }
                } else {
                    // A false Success hides the whole container.
                    myPayment.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {

        setContentLayout(R.layout.activity_ticket_payment);
        titleText.setText(R.string.djfadan);
        userName = SharePreferenceUtils.getString(TicketPaymentActivity.this, "userName");
        /**
         * 极光
         */
        JPushInterface.setAlias(getActivity(), userName, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        // Loads once per initData call; onResume below only calls super and does not refresh the
        // list.
        loadTickets();

        addTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AddTicketActivity.class);
            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as onBackPressed, so the icon and the back key leave this screen the
                // same way.
                AppGlobals.backToMain = true;
                openActivity(MainActivity.class);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Instead of returning to the previous activity, this opens MainActivity with backToMain
        // set and finishes this one.
        AppGlobals.backToMain = true;
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
