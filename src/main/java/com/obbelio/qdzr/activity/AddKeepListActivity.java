/*
 * Collects one maintenance record for the car passed in the "KeepData" extra and posts it to the
 * server as JSON. initData sets the layout and reads that car. onClick then handles the date field
 * (a picker capped at today), the items field (which opens SetProjectActivity for a result) and
 * the submit layout. onActivityResult stores the chosen items in three lists that line up by
 * index, and initViews draws them as labels followed by an edit chip. Submit validates the inputs,
 * builds a ModelKeepList from the fields and those lists, and sends it on a background thread.
 */
package com.obbelio.qdzr.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.CarInfoListBean;
import com.obbelio.qdzr.bean.MaintcItem;
import com.obbelio.qdzr.bean.ModelKeepList;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.ButtonUtils;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.MyHttpDoPost;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.LabelLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加保养记录
 */
public class AddKeepListActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_add_keep_licheng)
    TextView tvAddKeepLicheng;
    @InjectView(R.id.edit_keep_licheng)
    EditText editKeepLicheng;
    @InjectView(R.id.tv_add_keep_shijian)
    TextView tvAddKeepShijian;
    @InjectView(R.id.edit_keep_shijian)
    EditText editKeepShijian;
    @InjectView(R.id.tv_add_keep_huafei)
    TextView tvAddKeepHuafei;
    @InjectView(R.id.edit_keep_huafei)
    EditText editKeepHuafei;
    @InjectView(R.id.tv_add_keep_didian)
    TextView tvAddKeepDidian;
    @InjectView(R.id.edit_keep_didian)
    EditText editKeepDidian;
    @InjectView(R.id.tv_add_keep_xiangmu)
    TextView tvAddKeepXiangmu;
    @InjectView(R.id.edit_keep_xiangmu)
    EditText editKeepXiangmu;
    @InjectView(R.id.lin_keep_tijiao)
    LinearLayout linKeepTijiao;
    @InjectView(R.id.flow_keep_xiangmu)
    LabelLayout mLabelLayout;
    /**
     * Holds the most recently picked date, so the picker reopens on it; before any pick it holds
     * the moment the activity was created.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Written only by submit. If the date text fails to parse, it keeps whatever value it had
     * before.
     */
    private Date keepDate;

    /**
     * These three lists are parallel: index i is the same chosen item's name, id and position.
     * Each result replaces all three at once.
     */
    private ArrayList<String> projectNames = new ArrayList<String>();
    private ArrayList<String> projectIds = new ArrayList<String>();
    private ArrayList<Integer> projectPositions = new ArrayList<Integer>();

    private CarInfoListBean carInfo;
    private ModelKeepList keepList;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_add_keep_list);
        titleText.setText("添加保养记录");

        // Both the item picker and the submitted record read this car, so it must arrive in the
        // intent.
        carInfo = (CarInfoListBean) getIntent().getSerializableExtra("KeepData");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch checks resultCode, not requestCode, so any RESULT_OK result is treated as an
        // item selection; other result codes change nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                projectNames = data.getStringArrayListExtra("infoList");
                projectIds = data.getStringArrayListExtra("itemid");
                projectPositions = data.getIntegerArrayListExtra("position");
                // With at least one item, the plain field gives way to labels. An empty list
                // clears the labels and shows the field again.
                if (projectNames.size() > 0) {
                    editKeepXiangmu.setVisibility(View.GONE);
                    mLabelLayout.setVisibility(View.VISIBLE);
                    initViews();
                } else {
                    mLabelLayout.removeAllViews();
                    mLabelLayout.setVisibility(View.GONE);
                    editKeepXiangmu.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    ViewGroup.MarginLayoutParams labelLayoutParams;
    /**
     * Rebuilds every child of mLabelLayout: one gray label per name and, last, a yellow edit chip.
     * The loop runs size + 1 times, so two names give i = 0 and 1 as labels and i = 2 as the chip,
     * three views in all.
     */
    private void initViews() {
        // One params object is shared by all labels; the margins and paddings are pixel values.
        labelLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(15, 15, 15, 15);
        mLabelLayout.removeAllViews();

        for (int i = 0; i <= projectNames.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(30, 15, 30, 15);
            if (i == projectNames.size()) {
                textView.setBackgroundResource(R.drawable.label_yellow_shape);
                textView.setTextColor(ContextCompat.getColor(this, R.color.btn_yellow_normal));
                textView.setText("编辑");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(appContext, SetProjectActivity.class);
                        intent.putExtra("KeepData", carInfo);
                        // Sends back the current positions so the next selection can start from
                        // them. With none, the extra is left off.
                        if (projectPositions.size() > 0) {
                            intent.putIntegerArrayListExtra("position", projectPositions);
                        }
                        startActivityForResult(intent, 0);
                    }
                });

            } else {
                textView.setBackgroundResource(R.drawable.label_shape);
                textView.setTextColor(ContextCompat.getColor(this, R.color.btn_gray_normal));
                textView.setText(projectNames.get(i));
            }
            mLabelLayout.addView(textView, labelLayoutParams);
        }
    }

    @OnClick({R.id.edit_keep_shijian, R.id.edit_keep_huafei, R.id.edit_keep_didian,
            R.id.edit_keep_xiangmu, R.id.lin_keep_tijiao,R.id.edit_keep_licheng})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_keep_shijian:
                // The picker opens on calendar's current value. onDateSet writes the picked date
                // back into calendar and formats it as yyyy-MM-dd, the same pattern submit parses
                // later.
                DatePickerDialog sdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        editKeepShijian.setText(DateFormat.format("yyyy-MM-dd", calendar));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // DatePicker.setMaxDate needs API 11 (HONEYCOMB); on older systems, future dates
                // can still be picked.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    sdialog.getDatePicker().setMaxDate(System.currentTimeMillis()); // 最大日期为今日
                }
                sdialog.show();
                break;
            case R.id.edit_keep_xiangmu:
                // The selection screen opens only when the car has at least one maintenance item.
                if (carInfo.getMaintenanceItems().size() > 0) {
                    Intent intent = new Intent(appContext, SetProjectActivity.class);
                    intent.putExtra("KeepData", carInfo);
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtils.showToasts("此车辆暂无可保养项目");
                }

                break;
            case R.id.lin_keep_tijiao:
                // A fresh record is built on every submit tap, so nothing from an earlier attempt
                // carries over.
                keepList = new ModelKeepList();

                // Only the mileage text is trimmed; the date and cost texts are used as typed.
                String mileage = editKeepLicheng.getText().toString().trim();//公里数
                String shijian = editKeepShijian.getText().toString();//时间
                String huafei = editKeepHuafei.getText().toString();//花费

                // Mileage and date are required; cost, place and items are optional and are left
                // unset when empty.
                if (TextUtils.isEmpty(mileage)) {
                    ToastUtils.showToasts("请输入保养里程");
                    return;
                }
                if(TextUtils.isEmpty(shijian)) {
                    ToastUtils.showToasts("请输入保养时间");
                    return;
                }

                // The limit is inclusive: 200000 passes and 200001 is rejected. Only digits can be
                // typed, and ten or more of them are over it too (and too long for an int).
                if(mileage.length() > 9 || Integer.parseInt(mileage)>200000) {
                    ToastUtils.showToasts("当前里程不能超过200000km");
                    return;
                }
                keepList.setmUserName(SharePreferenceUtils.getString(AddKeepListActivity.this,"userName"));
                keepList.setmVehicleId(carInfo.getId());
                keepList.setmMiles(Integer.parseInt(mileage));
                // Set before the request is sent, so it holds this mileage even if the post later
                // fails.
                AppGlobals.keepMiles=mileage;
                if(!TextUtils.isEmpty(huafei)) {
                    try {
                        // The cost is parsed from the field's text; for example, "12.5" becomes
                        // 12.5.
                        double aDouble = Double.parseDouble(editKeepHuafei.getText().toString());
                        keepList.setmMoney(aDouble);
                    } catch (NumberFormatException e) {
                        // A lone decimal point is not a cost.
                        ToastUtils.showToasts("请输入正确的保养花费");
                        return;
                    }
                }
                String didian=editKeepDidian.getText().toString();
                if(!TextUtils.isEmpty(didian)) {
                    String d= null;//保养地点
                    try {
                        // The place is URL-encoded as UTF-8 before it goes into the JSON; for
                        // example, a space becomes "+".
                        d = URLEncoder.encode(didian,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    keepList.setmArea(d);
                }
                // Builds one MaintcItem per name, taking the id at the same index, so projectIds
                // must be at least as long as projectNames.
                if (projectNames != null && projectNames.size() > 0) {
                    List<MaintcItem> maintcItems = new ArrayList<MaintcItem>();
                    for (int i = 0;i < projectNames.size(); i++) {
                        MaintcItem maintcItem=new MaintcItem();
                        maintcItem.setItemId(projectIds.get(i));
                        String name= null;
                        try {
                            // Item names are URL-encoded the same way as the place.
                            name = URLEncoder.encode(projectNames.get(i),"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        maintcItem.setItemName(name);
                        maintcItems.add(maintcItem);
                    }
                    keepList.setmMaintcItems(maintcItems);

                }
                // The text comes from the picker in yyyy-MM-dd, so parsing turns it back into a
                // Date at midnight local time.
                SimpleDateFormat date=new SimpleDateFormat("yyyy-MM-dd");
                try {
                    keepDate = date.parse(shijian);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                keepList.setmDate(keepDate);

                // This check comes after validation, so a tap with bad input still shows its
                // toast; ButtonUtils decides here, for this id, whether a repeat tap sends no
                // second request.
                if(ButtonUtils.isFastDoubleClick(R.id.lin_keep_tijiao)) {
                    return;
                }
                // The request runs off the main thread. The thread reads the keepList field when
                // it runs, not when it is started.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The record is serialized with JsonUtil and posted, and the returned
                        // string is checked for a true "Success" value.
                        String jsonString = MyHttpDoPost.doPost("http://api.maintenance.example/api/Maintain/CreateVehicleMaintc?appKey=YOUR_APP_KEY", JsonUtil.objectToJson(keepList));
                        // Only a saved record sets the flag and closes the screen; otherwise the
                        // entries stay for another try.
                        if (JsonUtil.getJsonBoolean(jsonString, "Success")) {
                            // Stores the ISADDKEEPLIST flag as true in shared preferences before
                            // the screen closes.
                            SharePreferenceUtils.setBoolean(AddKeepListActivity.this,"ISADDKEEPLIST",true);
                            finish();
                        } else {
                            ToastUtils.showToasts("添加失败");
                        }
                    }
                }).start();
                break;
        }
    }
}
