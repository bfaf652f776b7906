/*
 * Shows a vehicle's registration date, next due date and months remaining, and lets the user pick
 * a new registration date. initData resolves the vehicle id, styles the two rule texts and starts
 * loadRegisteredAt. That call fills the shared baoYangInfo asynchronously and then writes it into
 * xiaDate, juDate and xingDate. Picking a date sends an update and reloads the same data. Leaving
 * the screen through the title-bar back image or the back key either reopens MainActivity with
 * baoYangInfo's values or, when the nianjian extra equals "nianjian", stores the months in
 * preferences and finishes.
 */
package com.obbelio.qdzr.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.BaoYangFour;
import com.obbelio.qdzr.bean.WebServiceItem;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NianjianNoticeActivity extends BaseActivity {


    @InjectView(R.id.spanner_1)
    TextView spanner1;
    @InjectView(R.id.spanner_2)
    TextView spanner2;
    @InjectView(R.id.xing_date)
    EditText xingDate;
    @InjectView(R.id.xia_date)
    TextView xiaDate;
    @InjectView(R.id.ju_date)
    TextView juDate;
    private WebServiceItem webServiceItem;
    private BaoYangFour baoYangInfo = new BaoYangFour();
    private String vehicleId;
    private String source;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_nianjian_notice);
        titleText.setText("年检到期提醒");
        Intent intent = getIntent();
        source = intent.getStringExtra("nianjian");
        if (intent == null) return;
        String id = intent.getStringExtra("id");
        // A non-empty id extra wins; otherwise the id comes from the serialized WebServiceItem in
        // the lunboBean extra, which must then be present.
        if(id==null||id.isEmpty()){
            webServiceItem = (WebServiceItem) intent.getSerializableExtra("lunboBean");
            vehicleId = webServiceItem.getId();
        }else{
            vehicleId = id;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder("2010年9月1日前上牌的，前6年每两年一次上线检测，从第七年开始，每年一次。");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0C9DA0"));
        // Colors characters 14 through 25 of the first rule text, since the end index 26 is
        // exclusive.
        builder.setSpan(span, 14, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanner1.setText(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("2010年9月1日后上牌的，前6年一次上线检测，从第七年开始，每年一次。第二年和第四年的年检不需要上线检测。");
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#0C9DA0"));
        // Colors characters 14 through 22 of the second rule text.
        builder2.setSpan(span2, 14, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanner2.setText(builder2);

        // The picker's callback shares this calendar, so it starts at today and afterwards holds
        // the last picked date, which the next dialog opens on.
        final Calendar calendar = Calendar.getInstance();
        // The response arrives later, so navigating away before it returns passes baoYangInfo's
        // defaults to MainActivity.
        loadRegisteredAt(vehicleId);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // A null source and any value other than "nianjian" both start MainActivity with
                // the same four extras; "nianjian" instead saves only the months and returns to
                // the previous screen.
                if(source==null) {
                    intent = new Intent(NianjianNoticeActivity.this, MainActivity.class);
                    intent.putExtra("months", Integer.toString(baoYangInfo.getDays()));
                    intent.putExtra("RegisteredAt", baoYangInfo.getRegisteredAt());
                    intent.putExtra("NextTime", baoYangInfo.getNextTime());
                    intent.putExtra("id", vehicleId);

                }else if("nianjian".equals(source)){
                    SharePreferenceUtils.setString(NianjianNoticeActivity.this, "months", Integer.toString(baoYangInfo.getDays()));
                    finish();
                    return;
                }else {
                    if(baoYangInfo==null){
                        intent = new Intent(NianjianNoticeActivity.this, MainActivity.class);
                    }else {
                        intent = new Intent(NianjianNoticeActivity.this, MainActivity.class);
                        intent.putExtra("months", Integer.toString(baoYangInfo.getDays()));
                        intent.putExtra("RegisteredAt", baoYangInfo.getRegisteredAt());
                        intent.putExtra("NextTime", baoYangInfo.getNextTime());
                        intent.putExtra("id", vehicleId);
                    }
                }

                startActivity(intent);
            }
        });

        xingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(NianjianNoticeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, which matches what Calendar.set expects, so
                        // it needs no adjustment.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        xingDate.setText(DateFormat.format("yyyy-MM-dd", calendar));
                        // The request sends the formatted yyyy-MM-dd text that was just displayed,
                        // not the calendar value.
                        String strTime = xingDate.getText().toString().trim();

                        // On success the data is reloaded so the next due date and months left
                        // shown come from the server rather than being computed here.
                        HttpUtil.get("http://api.example/api/Maintain/UpdateRegisteredAt?appKey=YOUR_APP_KEY&vechileId="+vehicleId+"&RegisteredAt="+strTime, new ResponseUtils() {
                            @Override
                            public void success(String response) {
                                loadRegisteredAt(vehicleId);

                            }
                        });
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // getDatePicker only exists from API 11. The maximum date stops future
                // registration dates from being chosen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                }
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the same branching as the title-bar back image
        // then decides whether MainActivity is started.
        super.onBackPressed();
        Intent intent = null;
        if(source==null) {
            intent = new Intent(NianjianNoticeActivity.this, MainActivity.class);
            intent.putExtra("months", Integer.toString(baoYangInfo.getDays()));
            intent.putExtra("RegisteredAt", baoYangInfo.getRegisteredAt());
            intent.putExtra("NextTime", baoYangInfo.getNextTime());
            intent.putExtra("id", vehicleId);

        }else if("nianjian".equals(source)){
            SharePreferenceUtils.setString(NianjianNoticeActivity.this, "months", Integer.toString(baoYangInfo.getDays()));
            finish();
            return;
        }else {
            if(baoYangInfo==null){
                intent = new Intent(NianjianNoticeActivity.this, MainActivity.class);
            }else {
                intent = new Intent(NianjianNoticeActivity.this, MainActivity.class);
                intent.putExtra("months", Integer.toString(baoYangInfo.getDays()));
                intent.putExtra("RegisteredAt", baoYangInfo.getRegisteredAt());
                intent.putExtra("NextTime", baoYangInfo.getNextTime());
                intent.putExtra("id", vehicleId);
            }
        }

        startActivity(intent);
    }

    /**
     * Fetches the vehicle's registration data and, on each successful response, copies it into
     * baoYangInfo and refreshes the three date views; parse errors are only logged.
     */
    private void loadRegisteredAt(String vehicleId) {
        HttpUtil.get("http://api.example/api/Maintain/GetRegisteredAt?appKey=YOUR_APP_KEY&vechileId=" + vehicleId, new ResponseUtils() {
            @Override
            public void success(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response).getJSONObject("Data");
                    String registeredAt=jsonObject.getString("RegisteredAt");
                    // The server may return the literal text "null". In that case, as with an
                    // empty value, the earlier contents of baoYangInfo are kept.
                    if(registeredAt!=null && !registeredAt.isEmpty() && !("null").equals(registeredAt)) {
                        int days=jsonObject.getInt("Days");
                        baoYangInfo.setDays(days);
                        baoYangInfo.setNextTime(jsonObject.getString("NextTime"));
                        baoYangInfo.setRegisteredAt(registeredAt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Both NextTime and RegisteredAt have to be set, so a response with no
                // registration leaves the views as they were.
                if (baoYangInfo != null && baoYangInfo.getNextTime() != null && baoYangInfo.getRegisteredAt() != null) {

                    // Only the first ten characters are kept, which for a value starting with
                    // yyyy-MM-dd is the date without any time part.
                    xiaDate.setText(baoYangInfo.getNextTime().substring(0, 10));
                    int date = baoYangInfo.getDays();
                    // Days is shown as a month count; for example, 5 gives "剩余5个月".
                    juDate.setText("剩余" + Integer.toString(date) + "个月");
                    xingDate.setText(baoYangInfo.getRegisteredAt().toString().substring(0, 10));
                }
            }
        });
    }
}
