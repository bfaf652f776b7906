/*
 * Shows a maintenance schedule for one vehicle, passed in the intent as a BaoYangTwo under
 * "BAOYANG". initData fills the header views and then requests the vehicle's maintenance info. The
 * response callback turns the first, second and cycle mileage and month strings into fields and
 * builds rowHeaders from the project list. It then posts message 1 to show the table, or message 2
 * to show the layout without a table when the list is empty or anything fails. The handler writes
 * the interval text, and for message 1 it builds columnHeaders and attaches PlanTableAdapter,
 * which reads both lists. Clicking the interval text shows the first and second maintenance in a
 * dialog, using the fields the callback filled.
 */
package com.obbelio.qdzr.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.TableTextAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.BaoYangTwo;
import com.obbelio.qdzr.bean.PlanUpkeep;
import com.obbelio.qdzr.bean.UpPlanDate;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ImageLoaderUtils;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.view.CustomDialog;
import com.obbelio.qdzr.view.tableView.TableFixHeaders;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SouthTableActivity extends BaseActivity {
    @InjectView(R.id.imgUpkeepcar)
    ImageView imgCar;
    @InjectView(R.id.lldialog)
    LinearLayout tvN;
    //保养项目
    private List<PlanUpkeep> planUpkeeps;
    //保养显示名
    private BaoYangTwo maintenance;

    private TableFixHeaders tableView;
    //里程的bean
    private UpPlanDate planDate;
    //list存放里程和月份
    private List<UpPlanDate> columnHeaders = new ArrayList<>();
    //list存放项目名称
    private List<UpPlanDate> rowHeaders = new ArrayList<>();
    @InjectView(R.id.tvUpkeep_car)
    TextView tvUpkeepCar;
    @InjectView(R.id.tvUpkeep_xinghao)
    TextView tvUpkeepXh;

    @InjectView(R.id.tvUpkeep_jiange)
    TextView tvUpkeepJg;
    //首次保养、第二次保养、周期
    private String firstMaintenMiles, firstMaintenTime, secondMaintenMiles, secondMaintenTime, cycleMiles, cycleTime, brandName, imageUrl, firstMonths, firstMileage, secondMonths, secondMileage, cycleMonths, cycleMileage;
    /**
     * Dialog and label texts, rebuilt on each click or handler message from the normalized strings
     * above.
     */
    private String firstMaintenText, secondMaintenText, cycleText;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_table);
        titleText.setText(R.string.upkeepBiao);
        tableView = (TableFixHeaders) findViewById(R.id.table);
        // The extra is used at once without a null check, so the starting intent must carry it.
        maintenance = (BaoYangTwo) getIntent().getSerializableExtra("BAOYANG");
        tvUpkeepCar.setText(maintenance.getVehicleName());
        tvUpkeepXh.setText(maintenance.getBrandName());
        if (maintenance.getImageUrl() != null) {
            ImageLoaderUtils.showImage(imgCar, "http:" + maintenance.getImageUrl(), R.mipmap.car_brand_default, R.mipmap.car_brand_default);
        } else {
            imgCar.setBackgroundResource(R.mipmap.car_brand_default);
        }
        // Until the response has arrived, the mileage and month fields are null, and string
        // concatenation renders them as "null" in the dialog.
        tvUpkeepJg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if ("null".equals(firstMileage) || "0".equals(firstMileage) && !"null".equals(firstMonths) && !"0".equals(firstMonths)) {
                    firstMaintenText = getString(R.string.firstKeep) + firstMonths + getString(R.string.firstKeepMonth);
                }
                // A month value other than "null" or "0", or a missing mileage, gives "km and
                // months" text. Anything else gives km only. With firstMileage "5000" and
                // firstMonths "6", the text is firstKeep + "5000" + kmAnd + "6" + zero_month.
                if (!"null".equals(firstMonths) && (!"0".equals(firstMonths) || "null".equals(firstMileage) || "0".equals(firstMileage))) {
                    firstMaintenText = getString(R.string.firstKeep) + firstMileage + getString(R.string.kmAnd) + firstMonths + getString(R.string.zero_month);
                } else {
                    firstMaintenText = getString(R.string.firstKeep) + firstMileage + getString(R.string.km);
                }
                if ("null".equals(secondMileage) || "0".equals(secondMileage) && !"null".equals(secondMonths) && !"0".equals(secondMonths)) {
                    secondMaintenText = getString(R.string.secondKeep) + secondMonths + getString(R.string.firstKeepMonth);
                }
                if (!"null".equals(secondMonths) && (!"0".equals(secondMonths) || "null".equals(secondMileage) || "0".equals(secondMileage))) {
                    secondMaintenText = getString(R.string.secondKeep) + secondMileage + getString(R.string.kmAnd) + secondMonths + getString(R.string.zero_month);
                } else {
                    secondMaintenText = getString(R.string.secondKeep) + secondMileage + getString(R.string.km);
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(SouthTableActivity.this);
                builder.setTitle(getString(R.string.upkeepsay)).setMessage(firstMaintenText + "\n" + secondMaintenText).setPositiveButton(getString(R.string.iknow), null);
                builder.create().show();
            }
        });
        // The request is keyed by the vehicle id from the intent extra.
        String urlPath = "http://maintenance.example/api/vehicle/MaintenanceProject/MaintenInfoById?appKey=YOUR_APP_KEY&infoid=" + maintenance.getVehicleId();
        HttpUtil.get(urlPath, new ResponseUtils() {
            @Override
            public void success(String t) {
                try {
                    // The response must hold Data.info and Data.maintainInfo.list. A missing
                    // object or array throws and reaches the catch, which posts message 2.
                    JSONObject object = new JSONObject(t);
                    JSONObject data = object.getJSONObject("Data");
                    JSONObject info = data.getJSONObject("info");
                    firstMaintenMiles = info.optString("FirstMaintenMiles");
                    firstMaintenTime = info.optString("FirstMaintenTime");
                    //没有首保里程时使用默认值
                    if ("0".equals(firstMaintenMiles) || ("null".equals(firstMaintenMiles) && "0".equals(firstMaintenTime)) || "null".equals(firstMaintenMiles)) {
                        firstMileage = "5000";
                        firstMonths = "6";
                    } else {
                        if ("null".equals(firstMaintenMiles) || "0".equals(firstMaintenMiles)) {
                            firstMileage = "0";
                        } else if (firstMaintenMiles != null) {
                            firstMileage = firstMaintenMiles;
                        }
                        if ("null".equals(firstMaintenTime) || "0".equals(firstMaintenTime)) {
                            firstMonths = "0";
                        } else if (firstMaintenTime != null) {
                            firstMonths = firstMaintenTime;
                        }
                    }
                    secondMaintenMiles = info.optString("SecondMaintenMiles");
                    secondMaintenTime = info.optString("SecondMaintenTime");
                    //没有二保里程时使用默认值
                    if ("0".equals(secondMaintenMiles) || ("null".equals(secondMaintenMiles) && "0".equals(secondMaintenTime)) || "null".equals(secondMaintenMiles)) {
                        secondMileage = "10000";
                        secondMonths = "12";
                    } else {
                        if ("null".equals(secondMaintenMiles) || "0".equals(secondMaintenMiles)) {
                            secondMileage = "0";
                        } else if (secondMaintenMiles != null) {
                            secondMileage = secondMaintenMiles;
                        }
                        if ("null".equals(secondMaintenTime) || "0".equals(secondMaintenTime)) {
                            secondMonths = "0";
                        } else if (secondMaintenTime != null) {
                            secondMonths = secondMaintenTime;
                        }
                    }
                    cycleMiles = info.optString("MaintenCycleMiles");
                    cycleTime = info.optString("MaintenCycleTime");
                    //没有周期里程时使用默认值
                    if ("0".equals(cycleMiles) || ("null".equals(cycleMiles) && "0".equals(cycleTime)) || "null".equals(cycleMiles)) {
                        cycleMileage = "5000";
                        cycleMonths = "6";
                    } else {
                        if ("null".equals(cycleMiles)) {
                            cycleMileage = "0";
                        } else if (cycleMiles != null) {
                            cycleMileage = cycleMiles;
                        }
                        if ("null".equals(cycleTime) || "0".equals(cycleTime)) {
                            cycleMonths = "0";
                        } else if (cycleTime != null) {
                            cycleMonths = cycleTime;
                        }
                    }
                    brandName = info.optString("BrandName");
                    imageUrl = info.optString("imgInfo");
                    //获得保养项目数据信息
                    JSONObject map = data.getJSONObject("maintainInfo");
                    JSONArray list = map.getJSONArray("list");
                    // With no projects there is nothing to tabulate, so topInfo's name and image
                    // are taken and the layout without a table is requested.
                    if (list.length() == 0) {
                        JSONObject info1 = map.getJSONObject("topInfo");
                        brandName = info1.optString("ProjectName");
                        imageUrl = info1.optString("imgInfo");
                        handler.sendEmptyMessage(2);
                    } else {
                        // Each PlanUpkeep becomes one row header, titled with its project name and
                        // carrying its first mileage.
                        planUpkeeps = JsonUtil.json2List(list.toString(), PlanUpkeep.class);
                        for (int i = 0; i < planUpkeeps.size(); i++) {
                            // Each project's first mileage is the divisor later used to mark table
                            // cells. A non-numeric value throws here, lands in the catch below,
                            // and the layout without a table is shown.
                            long aLong = Long.parseLong(planUpkeeps.get(i).getFirstMaintenMiles());

                            planDate = new UpPlanDate();
                            planDate.setTitle(planUpkeeps.get(i).getProjectName());
                            planDate.setDatas(aLong);
                            rowHeaders.add(planDate);
                        }
                        // Posted only after every project parsed, so the adapter sees the complete
                        // rowHeaders.
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // rowHeaders may already hold the rows added before the failure.
                    handler.sendEmptyMessage(2);
                }


            }
        });


    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                tvN.setVisibility(View.VISIBLE);
                tableView.setVisibility(View.GONE);
                tvUpkeepJg.setVisibility(View.VISIBLE);

                if ("null".equals(cycleMileage) || "0".equals(cycleMileage) && !"null".equals(cycleMonths) && !"0".equals(cycleMonths)) {
                    cycleText = "保养间隔" + cycleMonths + getString(R.string.firstKeepMonth);
                }
                // Same interval-text rule as the click handler. For example, cycleMileage "5000"
                // and cycleMonths "6" give 保养间隔5000 + kmAnd + 6 + zero_month.
                if (!"null".equals(cycleMonths) && (!"0".equals(cycleMonths) || "null".equals(cycleMileage) || "0".equals(cycleMileage))) {
                    cycleText = "保养间隔" + cycleMileage + getString(R.string.kmAnd) + cycleMonths + getString(R.string.zero_month);
                } else {
                    cycleText = "保养间隔" + cycleMileage + getString(R.string.km);
                }
                tvUpkeepJg.setText(cycleText);
            }
            if (msg.what == 1) {
                tableView.setVisibility(View.VISIBLE);
                tvUpkeepJg.setVisibility(View.VISIBLE);
                if ("null".equals(cycleMileage) || "0".equals(cycleMileage) && !"null".equals(cycleMonths) && !"0".equals(cycleMonths)) {
                    cycleText = "保养间隔" + cycleMonths + getString(R.string.firstKeepMonth);
                }
                if (!"null".equals(cycleMonths) && (!"0".equals(cycleMonths) || "null".equals(cycleMileage) || "0".equals(cycleMileage))) {
                    cycleText = "保养间隔" + cycleMileage + getString(R.string.kmAnd) + cycleMonths + getString(R.string.zero_month);
                } else {
                    cycleText = "保养间隔" + cycleMileage + getString(R.string.km);
                }
                tvUpkeepJg.setText(cycleText);
                // buildColumnHeaders must fill columnHeaders before the adapter is set, since
                // getColumnCount reads its size.
                buildColumnHeaders();
                //实例适配器，填充数据，为表格标题栏和表格主体内容项赋id
                PlanTableAdapter adapter = new PlanTableAdapter(SouthTableActivity.this);
                //给表格控件设置数据源
                tableView.setAdapter(adapter);
            }
        }
    };

    /**
     * This parses the raw server strings and falls back to the defaulted copies when one is not
     * numeric text. It returns the column list after appending the first maintenance column and the
     * later ones.
     */
    public List<UpPlanDate> buildColumnHeaders() {
        // Each value prefers the raw server text, then the normalized copy, then the literal. For
        // example, a raw "null" with firstMileage "5000" yields 5000. A raw "0" parses, so it
        // yields 0 and skips the default.
        long firstM = parseLongOr(firstMaintenMiles, parseLongOr(firstMileage, 5000));
        long firstT = parseLongOr(firstMaintenTime, parseLongOr(firstMonths, 6));
        long sencondM = parseLongOr(secondMaintenMiles, parseLongOr(secondMileage, 10000));
        long sencondT = parseLongOr(secondMaintenTime, parseLongOr(secondMonths, 12));
        long cycleM = parseLongOr(cycleMiles, parseLongOr(cycleMileage, 5000));
        long cycleT = parseLongOr(cycleTime, parseLongOr(cycleMonths, 6));
        //表头第一个单元格里面的内容，是最小里程和月份
        UpPlanDate column1 = new UpPlanDate();
        // setDatas holds the column's mileage, which getItemText divides by each project's
        // mileage.
        column1.setTitle(firstM + "KM\n" + firstT + "个月");
        column1.setDatas(firstM);
        columnHeaders.add(column1);
        //二级跟三级
        if (sencondM != 0 && cycleM > 0) {
            // Columns run from the second mileage upward by the cycle mileage while they stay
            // within 200000. Months grow by cycleT per column. For example, 10000 km/12 months
            // with a 5000/6 cycle gives 10000/12, 15000/18, 20000/24 … 200000/126, which is 39
            // columns after the first.
            for (int i = 0; sencondM <= 200000; i++) {
                planDate = new UpPlanDate();
                planDate.setTitle(sencondM + "KM\n" + (sencondT + cycleT * i) + "个月");

                planDate.setDatas(sencondM);
                columnHeaders.add(planDate);
                sencondM = sencondM + cycleM;
            }
        } else {
            // This is posted while message 1 is being handled, so it runs afterwards and replaces
            // the table with the layout without a table.
            handler.sendEmptyMessage(2);
        }

        // Appends to columnHeaders without clearing it, so each call adds another full set of
        // columns.
        return columnHeaders;
    }

    /**
     * Catches only NumberFormatException. Long.parseLong throws that for null, empty and
     * non-numeric text, so each of those gets the fallback.
     */
    private static long parseLongOr(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }


    /**
     * Feeds TableFixHeaders from the activity's columnHeaders and rowHeaders. Row -1 is the header
     * row and column -1 is the header column, and every cell has the same fixed size from
     * dimension resources.
     */
    private class PlanTableAdapter extends TableTextAdapter {

        private final int itemWidth;
        private final int itemHeight;

        public PlanTableAdapter(Context context) {
            super(context);
            final Resources resources = context.getResources();
            itemWidth = resources.getDimensionPixelSize(R.dimen.table_width);
            itemHeight = resources.getDimensionPixelSize(R.dimen.table_height);
        }

        @Override
        public int getViewTypeCount() {
            // Matches the three values that getItemViewType returns: 0, 1 and 2.
            return 3;
        }

        @Override
        public int getColumnCount() {
            return columnHeaders.size();
        }

        @Override
        public int getRowCount() {
            return rowHeaders.size();
        }

        //0为表头，2为第一列，1为普通单元格
        @Override
        public int getItemViewType(int row, int column) {
            if (row == -1)
                return 0;
            // This also covers the corner cell (row -1, column -1), because the header-row check
            // comes first and gives it type 0.
            if (row >= 0 && column == -1)
                return 2;
            return 1;
        }

        //确定x轴项数据长度
        @Override
        public int getWidth(int column) {
            return itemWidth;
        }

        //确定Y轴项高度
        @Override
        public int getHeight(int row) {
            return itemHeight;
        }

        //根据单元格类型返回布局
        @Override
        public int getItemLayout(final int row, final int column) {
            switch (getItemViewType(row, column)) {
                case 0:
                    return R.layout.item_table1_header;
                case 1:
                    return R.layout.item_table1;
                case 2:
                    return R.layout.item_table2;
            }
            // Reached only if getItemViewType returns a value outside 0 to 2.
            throw new RuntimeException("wtf?");
        }

        //单元格显示的文字
        @Override
        public String getItemText(int row, int column) {


            if (row == -1 && column == -1) {

                // The corner cell holds the project column's heading.
                return getString(R.string.keepproject);
            } else if (row == -1 && column != -1) {
                return columnHeaders.get(column).getTitle();
            } else if (row != -1 && column == -1) {
                return rowHeaders.get(row).getTitle();
            } else if (column != -1 && row != -1 && row < (rowHeaders.size() + 0)) {

                // A cell gets a dot when the column mileage is a multiple of the project's
                // mileage. For example, column 15000 with project 5000 gives a dot, and with
                // project 10000 it is blank. A project mileage of zero gives a blank cell, since
                // long % 0 throws ArithmeticException.
                if (rowHeaders.get(row).getDatas() != 0 && (columnHeaders.get(column).getDatas()) % (rowHeaders.get(row).getDatas()) == 0) {
                    return "●";
                } else {
                    return "";
                }
            } else if (column == 1 && (row == (rowHeaders.size() - 2))) {
                return getString(R.string.jg);
            } else if (column == 1 && (row == (rowHeaders.size() - 1))) {
                return getString(R.string.jg);
            }

            // null is returned for any cell that none of the branches above matches.
            return null;
        }
    }
}
