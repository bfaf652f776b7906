// Stand-in for the Alipay SDK's PayTask (billing): every payment answers "user cancelled" (6001) unless a test calls setResultForTest;
// a "paid" answer (9000) also sends the paid notice to the order's notify_url first, as Alipay's servers do.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static volatile String resultForTest;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Returns the raw result string, in the form resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        String result = resultForTest;
        if (result != null && result.startsWith("resultStatus={9000}")) {
            notifyPaid(orderInfo);
        }
        return result != null ? result : CANCELLED;
    }

    /** Posts out_trade_no, total_fee and trade_status=TRADE_SUCCESS to the order info's notify_url. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        if (fields.get("notify_url") == null) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String form = "trade_status=TRADE_SUCCESS&out_trade_no=" + URLEncoder.encode(fields.get("out_trade_no"), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(fields.get("total_fee"), "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            // Alipay retries its notice later; the payment result stands either way.
        }
    }

    /** Test hook: the raw result every later pay() returns; null restores "user cancelled". */
    public static void setResultForTest(String rawResult) {
        resultForTest = rawResult;
    }

    /** Test hook: the order info the last pay() was given. */
    public static String getLastOrderInfoForTest() {
        return lastOrderInfo;
    }
}
