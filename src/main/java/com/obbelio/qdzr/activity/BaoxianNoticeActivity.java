/*
 * Shows a vehicle's insurance purchase date, next due date and remaining days, lets the user pick
 * a new purchase date, and hands the figures back on leaving. initData resolves the vehicle id
 * from the intent, then loadInsuranceInfo fetches the record over HTTP and fills the shared
 * insurance object and the three views. Picking a date sends it to the server and reloads the
 * record on success. The back arrow and the system back key branch the same way on the "baoxian"
 * extra: either store the days in shared preferences and finish, or start MainActivity carrying
 * the days, both dates and the vehicle id.
 */
package com.obbelio.qdzr.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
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

public class BaoxianNoticeActivity extends BaseActivity{
    @InjectView(R.id.toubao_date)
    EditText toubaoDate;
    @InjectView(R.id.xiaci_date)
    TextView xiaciDate;
    @InjectView(R.id.shengyu_date)
    TextView shengyuDate;
    /**
     * Shared by the load callback and both exit paths; it keeps whatever it already holds until a
     * response with a non-empty purchase date arrives.
     */
    private BaoYangFour insurance = new BaoYangFour();
    /**
     * Holds the "baoxian" extra; null, "baoxian" or any other value selects one of three exit
     * behaviours.
     */
    private String insuranceFrom;
    /**
     * Vehicle id used in both requests and passed back to MainActivity.
     */
    private String vehicleId;


    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_baoxian_notice);
        titleText.setText("保险到期提醒");
        Intent intent = getIntent();
        // Without an intent there is no vehicle to load, so the screen keeps only its layout and
        // title and no click listeners are attached.
        if (intent == null){
            return;
        }
        String theCarId = intent.getStringExtra("id");
        insuranceFrom = intent.getStringExtra("baoxian");
        // A non-empty "id" extra wins; otherwise the id is read from the serialized "lunboBean"
        // item.
        if (theCarId == null || theCarId.isEmpty()){
            WebServiceItem theCar = (WebServiceItem) intent.getSerializableExtra("lunboBean");
            vehicleId = theCar.getId();
        }else {
            vehicleId = theCarId;
        }
        // One Calendar serves every pick: it opens the dialog on today's date the first time, and
        // each later dialog opens on the last chosen date because onDateSet stores into it.
        final Calendar calendar = Calendar.getInstance();
        loadInsuranceInfo(vehicleId);
        toubaoDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new DatePickerDialog(BaoxianNoticeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker and Calendar both count months from 0, so month index 0 is
                        // formatted as 01 in the yyyy-MM-dd text.
                        calendar.set(year, month, day);
                        toubaoDate.setText(DateFormat.format("yyyy-MM-dd", calendar));
                        String date = toubaoDate.getText().toString().trim();
                        // The formatted text is sent as the new purchase date; only a successful
                        // reply triggers the reload, so the due date and remaining days shown come
                        // from the server.
                        String url = "http://api.example/api/Maintain/UpdatePurchasedInsuranceAt?appKey=YOUR_APP_KEY&vechileId=" + vehicleId + "&PurchasedInsuranceAt=" +date;
                        HttpUtil.get(url, new ResponseUtils() {
                            @Override
                            public void success(String response) {
                                loadInsuranceInfo(vehicleId);
                            }
                        });
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Capping the picker at the current time blocks future purchase dates;
                // getDatePicker exists only from Honeycomb on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    DatePicker dp = ((DatePickerDialog) dialog).getDatePicker();
                    dp.setMaxDate(System.currentTimeMillis());
                }
                dialog.show();
            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No "baoxian" extra starts MainActivity with the figures; "baoxian" saves the day
                // count under "days" in shared preferences and finishes without starting anything;
                // any other value also starts MainActivity with the figures.
                Intent intent = null;
                if (insuranceFrom == null){
                    intent = new Intent(BaoxianNoticeActivity.this,MainActivity.class);
                    intent.putExtra("days",Integer.toString(insurance.getDays()));
                    intent.putExtra("PurchasedInsuranceAt", insurance.getPurchasedInsuranceAt());
                    intent.putExtra("NextTime", insurance.getNextTime());
                    intent.putExtra("id", vehicleId);
                }else if("baoxian".equals(insuranceFrom)){
                    SharePreferenceUtils.setString(BaoxianNoticeActivity.this, "days", Integer.toString(insurance.getDays()));
                    finish();
                }else{
                    if (insurance == null) {
                        intent = new Intent(BaoxianNoticeActivity.this,MainActivity.class);
                    } else {
                        intent = new Intent(BaoxianNoticeActivity.this,MainActivity.class);
                        intent.putExtra("days",Integer.toString(insurance.getDays()));
                        intent.putExtra("PurchasedInsuranceAt", insurance.getPurchasedInsuranceAt());
                        intent.putExtra("NextTime", insurance.getNextTime());
                        intent.putExtra("id", vehicleId);
                    }
                }

                if (intent != null){
                    startActivity(intent);
                }
            }
        });
    }

        /**
         * Reads Days, NextTime and PurchasedInsuranceAt from the response's Data object into the
         * shared insurance record, then refreshes the views.
         */
        private void loadInsuranceInfo(String id){
            String url ="http://api.example/api/Maintain/GetPurchasedInsuranceAt?appKey=YOUR_APP_KEY&vechileId=" + id;
            HttpUtil.get(url, new ResponseUtils() {
                @Override
                public void success(String response) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONObject jsonObject = jsonObject1.getJSONObject("Data");
                        String bString = jsonObject.getString("PurchasedInsuranceAt");
                        // A missing purchase date can arrive as an empty string or the text
                        // "null"; in either case the stored record is left as it was.
                        if (bString != null && !bString.isEmpty() &&!"null".equals(bString)){
                            insurance.setDays(jsonObject.getInt("Days"));
                            insurance.setNextTime(jsonObject.getString("NextTime"));
                            insurance.setPurchasedInsuranceAt(jsonObject.getString("PurchasedInsuranceAt"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Views are filled only when both dates exist; each date string is cut to its
                    // first ten characters, the length of a yyyy-MM-dd value.
                    if (insurance != null && insurance.getNextTime() != null && insurance.getPurchasedInsuranceAt() != null){
                        xiaciDate.setText(insurance.getNextTime().substring(0,10));
                        shengyuDate.setText("剩余" + Integer.toString(insurance.getDays()) +"天");
                        toubaoDate.setText(insurance.getPurchasedInsuranceAt().substring(0,10));
                    }
                }
            });
    }

    /**
     * 按下系统键回退
     */
    @Override
    public void onBackPressed() {
        // Mirrors the back-arrow handler, but runs the default back handling first, which finishes
        // this activity before the chosen branch runs.
        Intent intent = null;
        super.onBackPressed();
        if (insuranceFrom == null){
            intent = new Intent(BaoxianNoticeActivity.this,MainActivity.class);
            intent.putExtra("days",Integer.toString(insurance.getDays()));
            intent.putExtra("PurchasedInsuranceAt", insurance.getPurchasedInsuranceAt());
            intent.putExtra("NextTime", insurance.getNextTime());
            intent.putExtra("id", vehicleId);
        }else if("baoxian".equals(insuranceFrom)){
            SharePreferenceUtils.setString(BaoxianNoticeActivity.this, "days", Integer.toString(insurance.getDays()));
            finish();
        }else{
            if (insurance == null) {
                intent = new Intent(BaoxianNoticeActivity.this,MainActivity.class);
            } else {
                intent = new Intent(BaoxianNoticeActivity.this,MainActivity.class);
                intent.putExtra("days",Integer.toString(insurance.getDays()));
                intent.putExtra("PurchasedInsuranceAt", insurance.getPurchasedInsuranceAt());
                intent.putExtra("NextTime", insurance.getNextTime());
                intent.putExtra("id", vehicleId);
            }
        }

        if (intent != null){
            startActivity(intent);
        }

    }
}
