/*
 * Screen for entering or editing a vehicle's maintenance details (car model, purchase date and
 * mileage), with the plate shown split in two. initData picks the mode from the "addkeep" extra:
 * when it is empty, an add form is set up from a WebServiceItem; otherwise the form is filled from
 * a BaoYangTwo record. Both setups wire the same handlers: a date picker capped at today, a car
 * picker answered in onActivityResult, and a submit that validates, posts the form, then fetches
 * the record and opens UpKeepCenterActivity with it. The fields id, brandId, plateNumberValue and
 * imageUrl carry state between setup, car choice and submit.
 */
package com.obbelio.qdzr.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.BaoYangTwo;
import com.obbelio.qdzr.bean.WebServiceItem;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.obbelio.qdzr.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加保养信息
 */

public class AddKeepupActivity extends BaseActivity {
    @InjectView(R.id.lin_keepup_add)
    LinearLayout linKeepupAdd;
    @InjectView(R.id.plate_number_3)
    TextView plateNumber3;
    @InjectView(R.id.plate_number_4)
    TextView plateNumber4;
    @InjectView(R.id.choose_vechile)
    TextView chooseVechile;
    @InjectView(R.id.xingshi_date)
    EditText xingshiDate;
    @InjectView(R.id.li_cheng)
    EditText liCheng;
    @InjectView(R.id.tv_baoCun)
    TextView tvBaoCun;

    /**
     * These four hold the trimmed form values, captured only when a submit passes validation.
     */
    private String mileage;
    private String purchasedAt;
    private String vehicleName;
    private String brandId;
    private String addKeepFlag;
    private String plateNumber;
    /**
     * Set from the car picker's "oneName" result; passed back to MainActivity only by
     * onBackPressed.
     */
    String oneName;
    /**
     * Public and static, so it is shared across instances; each successful submit sets it to "5"
     * again.
     */
    public static String submitState="5";

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_add_keepup);
        titleText.setText("添加保养信息");
        // The same extra later decides where back navigation goes; the value "addkeep" is the only
        // one that skips MainActivity.
        addKeepFlag = getIntent().getStringExtra("addkeep");
        // The record's image URL becomes the default imageUrl, or "" when the record has none. A
        // car chosen later replaces it in onActivityResult.
        baoYangRecord = (BaoYangTwo) getIntent().getSerializableExtra("lunboBean2");
        if (baoYangRecord != null) {
            if (!"null".equals(baoYangRecord)) {
                if (baoYangRecord.getImageUrl() != null) {
                    imageUrl = baoYangRecord.getImageUrl();
                } else {
                    imageUrl = "";
                }
            }
        }
        // When StringUtil.isEmpty reports the flag empty, the add setup runs; any other value
        // fills the form from the record for editing.
        if (StringUtil.isEmpty(addKeepFlag)) {
            setupForAdd();
        } else {
            fillFormForEdit();
        }
        // Toolbar back: unlike onBackPressed, it does not pass the chosen car's names to
        // MainActivity.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (addKeepFlag == null) {
                    addKeepFlag = "add";
                }
                // With the "addkeep" flag the screen just finishes; every other flag, including
                // the "add" set just above, first starts MainActivity with "ids" set to "null".
                if ("addkeep".equals(addKeepFlag)) {
                } else {
                    Intent intent = new Intent(AddKeepupActivity.this, MainActivity.class);
                    intent.putExtra("ids", "null");
                    VdsAgent.startActivity(AddKeepupActivity.this, intent);
                }
                finish();
            }
        });
    }

    /**
     * Starts as the record passed in for editing; a successful submit replaces it with the record
     * parsed from the server.
     */
    private BaoYangTwo baoYangRecord;
    /**
     * Shared by setup, the car picker and submit, and sent with an "http:" prefix as ImageUrl.
     */
    private String imageUrl;


    /**
     * Fills the form from an existing maintenance record for editing.
     */
    private void fillFormForEdit() {
        titleText.setText(R.string.uodateKeep);
        tvBaoCun.setText("保存");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        final Calendar calendar = Calendar.getInstance();


        // Edit mode requires a BaoYangTwo under "lunboBean2"; getId is called on it without a null
        // check.
        baoYangRecord = (BaoYangTwo) intent.getSerializableExtra("lunboBean2");
        id = baoYangRecord.getId();

        plateNumber = baoYangRecord.getPlateNumber();
        vehicleId = baoYangRecord.getVehicleId();
        seriesName = baoYangRecord.getSeriesName();
        // brandId takes the record's vehicle id only when a series name exists. Otherwise it stays
        // unset until a car is picked, and the empty car text blocks submit until then.
        if (seriesName != null) {
            chooseVechile.setText(seriesName);
            brandId = vehicleId;
        }
        plateNumberValue = plateNumber;
        // The plate is split into its first character and the rest, so "A12345" shows as "A" and
        // "12345"; this needs a plate of at least one character.
        plateNumber3.setText(plateNumber.substring(0, 1));
        plateNumber4.setText(plateNumber.substring(1, plateNumber.length()));
        liCheng.setText(Integer.toString(baoYangRecord.getMileage()));
        // Keeps the first ten characters, the same yyyy-MM-dd length the picker writes, so the
        // stored timestamp must be at least ten characters long.
        xingshiDate.setText(baoYangRecord.getPurchasedAt().substring(0, 10));

        xingshiDate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog opens on the date held by calendar, today at first. Because onDateSet
                // writes the pick back into that same calendar, reopening the dialog starts on the
                // last chosen date.
                DatePickerDialog dialog = new DatePickerDialog(AddKeepupActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        xingshiDate.setText(DateFormat.format("yyyy-MM-dd", calendar));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                // getDatePicker exists only from Honeycomb, so older devices get no upper limit;
                // from Honeycomb on, future dates cannot be picked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                }
                VdsAgent.showDialog(dialog);
            }
        });

        linKeepupAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                String message;
                // Mileage, car text and date must all be non-empty after trimming; otherwise only
                // a toast is shown and nothing is sent.
                if (VdsAgent.trackEditTextSilent(liCheng).toString().trim().isEmpty() || chooseVechile.getText().toString().trim().isEmpty() || VdsAgent.trackEditTextSilent(xingshiDate).toString().trim().isEmpty()) {
                    message = "请把每一项信息填写完整";
                    ToastUtils.showToasts(message);
                } else {
                    // The 200000 km limit is inclusive; ten or more digits (too long for an int) are
                    // over it. It is checked only after the mileage, car and date fields are all non-empty.
                    if (VdsAgent.trackEditTextSilent(liCheng).toString().trim().length() > 9 || Integer.parseInt(VdsAgent.trackEditTextSilent(liCheng).toString().trim()) > 200000) {
                        message = "当前里程不能超过200000km";
                        ToastUtils.showToasts(message);
                    } else {
                        // VehicleId sends brandId, which holds either the record's vehicle id or
                        // the car last picked; PlateNumber sends the unsplit plate.
                        Map<String, String> params1 = new HashMap<String, String>();
                        mileage = VdsAgent.trackEditTextSilent(liCheng).toString().trim();
                        purchasedAt = VdsAgent.trackEditTextSilent(xingshiDate).toString().trim();
                        vehicleName = chooseVechile.getText().toString().trim();
                        LogUtil.e("ididid------>" + id);
                        params1.put("Id", id);
                        params1.put("VehicleId", brandId);
                        params1.put("VehicleName", vehicleName);
                        params1.put("PurchasedAt", purchasedAt);
                        params1.put("PlateNumber", plateNumberValue);
                        params1.put("Mileage", mileage);
                        // String concatenation means a null imageUrl here is sent as "http:null";
                        // the add path sends "http:" instead.
                        params1.put("ImageUrl", "http:" + imageUrl);
                        // Only success is overridden here, so the follow-up GET runs only after
                        // the update post succeeds. That GET reuses the record id as the vechileId
                        // parameter.
                        HttpUtil.post("http://api.maintenance.example/api/Maintain/UpdateMaintcVehicle?appKey=YOUR_APP_KEY", params1, new ResponseUtils() {

                            @Override
                            public void success(String s) {
                                HttpUtil.get("http://api.maintenance.example/api/Maintain/CheckViolations?appKey=YOUR_APP_KEY&vechileId=" + id, new ResponseUtils() {
                                    @Override
                                    public void success(String responseInfo) {

                                        // The response's "Data" object is parsed into a BaoYangTwo
                                        // and passed under the "BAOYANG" key to
                                        // UpKeepCenterActivity.
                                        baoYangRecord = JsonUtil.getJsonObject(responseInfo, BaoYangTwo.class, "Data");

                                        openActivity(UpKeepCenterActivity.class, "BAOYANG", baoYangRecord);
                                        submitState="5";
                                    }
                                });
                            }


                        });
                    }
                }
            }
        });
        chooseVechile.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(AddKeepupActivity.this, CarListActivity.class);
                intent.putExtra("name_flag", "flag");
                // Request code 123 is the one onActivityResult matches to read the chosen car.
                startActivityForResult(intent, 123);
            }
        });
    }

    /**
     * The full plate, kept before it is split for display, is what submit sends.
     */
    private String plateNumberValue;

    /**
     * The record id: sent as Id in the update and as vechileId in the follow-up query.
     */
    private String id;
    private String vehicleId;
    private String seriesName;
    private String selectedVehicleName;

    /**
     * Sets up the form for a new maintenance record.
     */
    private void setupForAdd() {
        // Add mode labels the button "下一步"; edit mode uses "保存".
        tvBaoCun.setText("下一步");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        // Add mode requires a WebServiceItem under "lunboBean" and a non-empty plate, since both
        // are used without checks.
        WebServiceItem gBean = (WebServiceItem) intent.getSerializableExtra("lunboBean");
        id = gBean.getId();
        plateNumber = gBean.getPlateNumber();
        vehicleId = gBean.getVehicleId();
        seriesName = gBean.getSeriesName();
        if (seriesName != null) {
            chooseVechile.setText(seriesName);
            brandId = vehicleId;
        }
        plateNumberValue = plateNumber;
        plateNumber3.setText(plateNumber.substring(0, 1));
        plateNumber4.setText(plateNumber.substring(1, plateNumber.length()));

        xingshiDate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                DatePickerDialog dialog = new DatePickerDialog(AddKeepupActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        xingshiDate.setText(DateFormat.format("yyyy-MM-dd", calendar));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                }
                VdsAgent.showDialog(dialog);
            }
        });

        linKeepupAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                String message;
                if (VdsAgent.trackEditTextSilent(liCheng).toString().trim().isEmpty() || chooseVechile.getText().toString().trim().isEmpty() || VdsAgent.trackEditTextSilent(xingshiDate).toString().trim().isEmpty()) {
                    message = "请把每一项信息填写完整";
                    ToastUtils.showToasts(message);
                } else {
                    // The length test runs first, so parseInt only ever sees at most nine
                    // characters. For example, "1234567890" is rejected by length alone, "200001"
                    // parses above the limit and is rejected, and "200000" passes.
                    if (VdsAgent.trackEditTextSilent(liCheng).toString().trim().length() > 9 || Integer.parseInt(VdsAgent.trackEditTextSilent(liCheng).toString().trim()) > 200000) {
                        message = "当前里程不能超过200000km";
                        ToastUtils.showToasts(message);
                    } else {
                        Map<String, String> params1 = new HashMap<String, String>();
                        mileage = VdsAgent.trackEditTextSilent(liCheng).toString().trim();
                        purchasedAt = VdsAgent.trackEditTextSilent(xingshiDate).toString().trim();
                        vehicleName = chooseVechile.getText().toString().trim();
                        params1.put("Id", id);
                        params1.put("VehicleId", brandId);
                        params1.put("VehicleName", vehicleName);
                        params1.put("PurchasedAt", purchasedAt);
                        params1.put("PlateNumber", plateNumberValue);
                        params1.put("Mileage", mileage);
                        // A null imageUrl becomes "", so ImageUrl is just "http:" when no image is
                        // known.
                        params1.put("ImageUrl", "http:" + (imageUrl == null ? "" : imageUrl));
                        HttpUtil.post("http://api.maintenance.example/api/Maintain/UpdateMaintcVehicle?appKey=YOUR_APP_KEY", params1, new ResponseUtils() {

                            @Override
                            public void success(String s) {
                                HttpUtil.get("http://api.maintenance.example/api/Maintain/CheckViolations?appKey=YOUR_APP_KEY&vechileId=" + id, new ResponseUtils() {
                                    @Override
                                    public void success(String responseInfo) {

                                        // Same hand-off as in edit mode: the fetched record is
                                        // opened in UpKeepCenterActivity and submitState is reset
                                        // to "5".
                                        baoYangRecord = JsonUtil.getJsonObject(responseInfo, BaoYangTwo.class, "Data");
                                        openActivity(UpKeepCenterActivity.class, "BAOYANG", baoYangRecord);
                                        submitState="5";
                                    }
                                });
                            }


                        });
                    }
                }
            }
        });
        chooseVechile.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(AddKeepupActivity.this, CarListActivity.class);
                intent.putExtra("name_flag", "flag");
                startActivityForResult(intent, 123);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or different result leaves the form unchanged.
        if (requestCode == 123&&resultCode == RESULT_OK) {
            selectedVehicleName = data.getStringExtra("name");
            // Overwrites brandId and imageUrl, so the next submit sends the picked car's id and
            // icon instead of the record's values.
            brandId = data.getStringExtra("brandId");
            oneName = data.getStringExtra("oneName");
            imageUrl = data.getStringExtra("carfirstIcon");
            chooseVechile.setText(selectedVehicleName);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the MainActivity start and finish below still follow it.
        // Unlike the toolbar back, this path also passes the picked car's "name" and "oneName".
        super.onBackPressed();
        if (addKeepFlag == null) {
            addKeepFlag = "add";
        }
        if ("addkeep".equals(addKeepFlag)) {

        } else {
            Intent intent = new Intent(AddKeepupActivity.this, MainActivity.class);
            intent.putExtra("ids", "null");
            intent.putExtra("name",selectedVehicleName);
            intent.putExtra("oneName",oneName);
            VdsAgent.startActivity(AddKeepupActivity.this, intent);
        }
        finish();
    }


}
