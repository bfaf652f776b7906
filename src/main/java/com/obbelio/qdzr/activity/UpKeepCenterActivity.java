/*
 * Shows a vehicle's maintenance status: two ring progress views for time and mileage, insurance
 * and inspection countdowns, an editable mileage value and an expandable list of maintenance
 * records. On each onResume it reads the vehicle from the BAOYANG extra, wires the title bar
 * buttons and sends two requests to the same CheckViolations endpoint. One reply fills the status
 * views and rings; the other fills the record list and sizes it to its rows. Saving mileage calls
 * ModifyVehicleMileage and replays the ring animations with the returned percentages. Rows expand
 * in place, and listHeight tracks their total height so the list can be resized after each toggle.
 */
package com.obbelio.qdzr.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.BaoYangTwo;
import com.obbelio.qdzr.bean.CarInfoListBean;
import com.obbelio.qdzr.bean.XiugaiGongli;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.Util;
import com.obbelio.qdzr.view.CustomDialog;
import com.obbelio.qdzr.view.ExpandAnimation;
import com.obbelio.qdzr.view.PaintCanvas;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpKeepCenterActivity extends BaseActivity {
    @InjectView(R.id.tv_upkeep_nodata)
    TextView mTvNoData;
    @InjectView(R.id.main_listview)
    ListView mainListview;
    @InjectView(R.id.upKeep_Kill)
    TextView tvKilo;
    @InjectView(R.id.upKeep_Paint)
    TextView tvPaint;
    @InjectView(R.id.ed_upKeepEdit)
    EditText ed_upKeepEdit;
    @InjectView(R.id.btn_Save)
    Button btnSave;
    @InjectView(R.id.tvTimeOrKilo)
    TextView tvNextTime;
    @InjectView(R.id.rel_biao)
    RelativeLayout relBiao;
    @InjectView(R.id.rel_nianjian)
    RelativeLayout relNianjian;
    @InjectView(R.id.rel_baoxian)
    RelativeLayout relBaoxian;
    @InjectView(R.id.tv_month)
    TextView tvMonth;
    @InjectView(R.id.tv_baoxian)
    TextView tvBaoxian;
    /*进度条*/
    private PaintCanvas mileageProgress, timeProgress;
    private boolean pending = false;
    private String vehicleId;//id
    private XiugaiGongli mileageResult;//修改公里数返回
    private BaoYangTwo vehicle;
    /**
     * Percentages from the server. The progress tasks draw any value above 100 as a full ring, and
     * a value of 0 or less leaves the ring as it was.
     */
    private int timePercent, milesPercent;//%
    @InjectView(R.id.img_upkeep_addlist)
    ImageView imgAddList;
    /**
     * The whole list reply. The add-list click passes it as is to AddKeepListActivity.
     */
    private CarInfoListBean carInfo;//返回整个实体类
    private List<CarInfoListBean.VehicleMaintcsBean> maintenanceList;
    @InjectView(R.id.textView57)
    TextView tvRes;

    @Override
    protected void initData() {
        // The layout must be set before the injected views are used. The mileage edit box starts
        // hidden, and only the pencil click shows it.
        setContentLayout(R.layout.activity_upkeep_center);
        titleText.setText(R.string.upKeepCenter);
        rightText.setText(R.string.edit);
        rightText.setTextColor(Color.parseColor("#ffffff"));
        ed_upKeepEdit.setVisibility(View.INVISIBLE);
    }

    /*初始化进度条*/
    private void setupProgress(int timePro, int miliPro) {
        // Both rings use a 0–100 scale, so the percentages are passed through unchanged. This must
        // run before either progress task starts, because the tasks write to these views.
        timeProgress = (PaintCanvas) findViewById(R.id.progress_upkeepTime);//时间
        timeProgress.setMax(100);
        timeProgress.setProgress(timePro);
        timeProgress.setTextSize(60.0f);
        timeProgress.setRoundColor(Color.parseColor(getString(R.string.pb_ancolor)));//外部背景颜色
        timeProgress.setRoundProgressColor(Color.parseColor(getString(R.string.pb_blue_color)));//外部进度条颜色
        timeProgress.setTextColor(Color.parseColor(getString(R.string.pb_blue_color)));//外部百分比颜色
        mileageProgress = (PaintCanvas) findViewById(R.id.progress_upkeepMile);//里程条, 公里数
        mileageProgress.setMax(100);
        mileageProgress.setProgress(miliPro);
        mileageProgress.setTextSize(60.0f);
        mileageProgress.setRoundColor(Color.parseColor(getString(R.string.pb_ancolor)));
        mileageProgress.setRoundProgressColor(Color.parseColor(getString(R.string.pb_yellow_color)));//颜色
        mileageProgress.setTextColor(Color.parseColor(getString(R.string.pb_yellow_color)));
    }

    /**
     * Counts the time ring up from 1 to timePercent on its own thread, one step every 10 ms, so 45
     * takes about 450 ms. The field is read when the task runs.
     */
    class TimeProgressTask implements Runnable {
        @Override
        public void run() {
            if (timePercent > 100) {
                timeProgress.setProgress(100);
                return;
            }
            int i = 0;
            while (i < timePercent) {
                timeProgress.setProgress(++i);
                try {
                    Thread.sleep(10L);
                } catch (Exception e) {//异常
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Steps the mileage ring the same way from milesPercent. A value over 100 is drawn as 100 at
     * once, with no count-up.
     */
    class MileageProgressTask implements Runnable {
        @Override
        public void run() {
            if (milesPercent > 100) {
                mileageProgress.setProgress(100);
                return;
            }
            int i = 0;
            while (i < milesPercent) {
                mileageProgress.setProgress(++i);
                try {
                    Thread.sleep(10L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*初始化数据*/
    private void loadVehicle() {
        // The extra must hold a BaoYangTwo. Its id keys both requests below, and the field is
        // replaced by the server copy when the status reply arrives.
        vehicle = (BaoYangTwo) getIntent().getSerializableExtra("BAOYANG");
        setupButtons();
        // The list request is sent before the status request. The replies may arrive in either
        // order, because each one writes only its own views.
        loadMaintenanceList();
        HttpUtil.get("http://api.vehicle-service.example/api/Maintain/CheckViolations?appKey=YOUR_APP_KEY&vechileId="
                + vehicle.getId(), new ResponseUtils() {
            @Override
            public void success(String result) {
                LogUtil.e("--->" + vehicle.getId());
                vehicle = JsonUtil.getJsonObject(result, BaoYangTwo.class, "Data");
                if (vehicle != null) {
                    // When both dates exist, the counts are written here first. The block below
                    // then clears a view on a zero count and rewrites each view from its own count
                    // when that count is nonzero. When both dates are missing, both views are
                    // cleared.
                    if (vehicle.getPurchasedInsuranceAt() != null && vehicle.getRegisteredAt() != null) {
                        tvBaoxian.setText(vehicle.getInsuranceExpireDays() + getString(R.string.day));
                        tvMonth.setText(vehicle.getInspectionExpireDays() + getString(R.string.month));
                    }
                    if (vehicle.getPurchasedInsuranceAt() == null && vehicle.getRegisteredAt() == null) {
                        tvBaoxian.setText("");
                        tvMonth.setText("");
                    } else {
                        if (vehicle.getInspectionExpireDays() == 0) {
                            tvBaoxian.setText("");
                        }
                        if (vehicle.getInsuranceExpireDays() == 0) {
                            tvMonth.setText("");
                        }
                        if (vehicle.getInsuranceExpireDays() != 0) {
                            tvBaoxian.setText(vehicle.getInsuranceExpireDays() + getString(R.string.day));
                        }
                        if (vehicle.getInspectionExpireDays() != 0) {
                            tvMonth.setText(vehicle.getInspectionExpireDays() + getString(R.string.month));
                        }
                    }
                    vehicleId = vehicle.getId();
                    // getNextMaintenanceDate must return at least ten characters, or substring
                    // throws. Its first ten characters are joined by '/' to the next service
                    // mileage and the km string.
                    tvNextTime.setText(vehicle.getNextMaintenanceDate().substring(0, 10)
                            + "/" + vehicle.getNextMaintenanceMileage() + getString(R.string.km));
                    tvKilo.setText(vehicle.getMileage() + getString(R.string.km));
                    timePercent = vehicle.getMaintenanceDatePercent();
                    milesPercent = vehicle.getMaintenanceMilesPercent();
                    // A dialog with one button opens if either percentage reaches 100. For
                    // example, time 60 with miles 100 still opens it.
                    if (milesPercent >= 100 || timePercent >= 100) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(UpKeepCenterActivity.this);
                        builder.setTitle(getString(R.string.setBuilderTitle)).
                                setMessage(getString(R.string.setBuilderMessage)).
                                setPositiveButton(getString(R.string.setBuilderPositiveText), null);
                        builder.create().show();
                    }
                    // The rings are first drawn at the raw percentages, and the two tasks then
                    // count them up again from 1.
                    setupProgress(timePercent, milesPercent);
                    new Thread(new TimeProgressTask()).start();
                    new Thread(new MileageProgressTask()).start();
                } else {//没有数据显示里程条
                    setupProgress(0, 0);
                }
            }
        });
    }

    /*维修保养列表信息*/
    private void loadMaintenanceList() {
        // Fills the record list from the same request. This runs on every onResume through
        // loadVehicle, and again when the add-list flag is set.
        HttpUtil.get("http://api.vehicle-service.example/api/Maintain/CheckViolations?appKey=YOUR_APP_KEY&vechileId="
                + vehicle.getId(), new ResponseUtils(this) {
            @Override
            public void failure(VolleyError error) {
            }

            @Override
            public void success(String result) {
                //成功之后 改为false
                SharePreferenceUtils.setBoolean(UpKeepCenterActivity.this, "ISADDKEEPLIST", false);
                // Parsed from the same Data payload as the status reply, but as CarInfoListBean. A
                // null or empty getVehicleMaintcs shows the no-data text.
                carInfo = JsonUtil.getJsonObject(result, CarInfoListBean.class, "Data");
                maintenanceList = carInfo.getVehicleMaintcs();
                if (maintenanceList != null && maintenanceList.size() > 0) {
                    mTvNoData.setVisibility(View.GONE);
                    mainListview.setVisibility(View.VISIBLE);
                    // A new adapter is built for every reply, so open flags toggled on the
                    // previous list's items are not carried over.
                    MaintenanceAdapter mAdapter = new MaintenanceAdapter(UpKeepCenterActivity.this, maintenanceList);
                    mainListview.setAdapter(mAdapter);
                } else {
                    mTvNoData.setVisibility(View.VISIBLE);
                    mainListview.setVisibility(View.GONE);
                }
                // Runs after setAdapter so the new rows are measured. If the list has never had an
                // adapter, it returns early.
                fitListHeight();
            }
        });
    }

    /*监听*/
    private void setupButtons() {
        // Both the back arrow and the hardware back key start MainActivity with vehicleId, which
        // stays null until the status reply has arrived.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent mIntent = new Intent(UpKeepCenterActivity.this, MainActivity.class);
                mIntent.putExtra("ids", vehicleId);
                UpKeepCenterActivity activity = UpKeepCenterActivity.this;
                if (!(activity instanceof Context)) {
                    activity.startActivity(mIntent);
                } else {
                    VdsAgent.startActivity((Context) activity, mIntent);
                }
                finish();
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the vehicle object as it stands now, including any mileage stored by a
                // successful save.
                Intent intent = new Intent(UpKeepCenterActivity.this, AddKeepupActivity.class);
                intent.putExtra("addkeep", "addkeep");//告诉添加的是维修保养
                intent.putExtra("lunboBean2", vehicle);
                UpKeepCenterActivity activity = UpKeepCenterActivity.this;
                if (!(activity instanceof Context)) {
                    activity.startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) activity, intent);
                }
            }
        });
    }

    /*listview监听*/
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The tag is the row position written in getView, used as an index into the adapter's
            // items.
            int index = (int) v.getTag();
            CarInfoListBean.VehicleMaintcsBean item = (CarInfoListBean.VehicleMaintcsBean) ((BaseAdapter) mainListview.getAdapter()).getItem(index);
            // Flips the item's open flag and moves listHeight by one hint height. With a 120 px
            // hint, 360 becomes 480 on open and returns to 360 on close.
            item.setOpen(!item.isOpen());
            if (item.isOpen()) {
                listHeight += getResources().getDimensionPixelSize(R.dimen.bottom_item_height);
            } else {
                listHeight -= getResources().getDimensionPixelSize(R.dimen.bottom_item_height);
            }
            // contentLayout sits two levels below the row view that carries the holder tag. The
            // row layout must keep that nesting for this lookup to find the holder.
            ViewGroup clickContainer = (ViewGroup) v.getParent().getParent();
            KeepListItemViewHolder holder = (KeepListItemViewHolder) clickContainer.getTag();
            //获取展开部分高度
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.bottom_item_height);
            //创建动画对象
            ExpandAnimation animation = new ExpandAnimation(holder.hintLayout, item.isOpen(), itemHeight);
            //开始动画
            clickContainer.startAnimation(animation);
            animateArrow(holder.arrowImage, item);
            // The new height is applied 300 ms later, matching the arrow rotation's duration.
            heightHandler.sendEmptyMessageDelayed(0, 300);
        }
    };

    /**
     * list中item的指示标记图标的动画
     *
     * @param view   图标视图
     * @param status item开关标记
     */
    private void animateArrow(View view, CarInfoListBean.VehicleMaintcsBean status) {
        // 180 degrees for an open row and 0 for a closed one. getView sets the same angles without
        // animation, so a rebound row matches its item.
        float arrowOrientation;
        //方向
        if (status.isOpen()) {
            arrowOrientation = 180.0f;
        } else {
            arrowOrientation = 0.0f;
        }
        //开始动画
        com.nineoldandroids.view.ViewPropertyAnimator.animate(view).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).rotation(arrowOrientation).start();
    }

    /*于列表动画的handler*/
    private Handler heightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // listLayoutParams is only set in fitListHeight. Clicks are only possible after an adapter
            // exists, and by then fitListHeight has run.
            listLayoutParams.height = listHeight;
            // Passing the params back through setLayoutParams requests a new layout, so the height
            // change takes effect.
            mainListview.setLayoutParams(listLayoutParams);
        }
    };

    //目标有多高
    int listHeight = 0;//列表高度
    /**
     * The list's own params object. It is kept so the handler can change only the height on later
     * toggles.
     */
    private ViewGroup.LayoutParams listLayoutParams;

    /**
     * Sets the list to the summed height of all its rows so every row is shown without the list
     * scrolling. For example, rows measuring 120, 120 and 150 px give 390.
     */
    public void fitListHeight() {
        BaseAdapter mAdapter = (BaseAdapter) mainListview.getAdapter();
        // 没有数据时列表未设置适配器
        if (mAdapter == null) {
            return;
        }
        final int COUNT = mAdapter.getCount();
        // Reset before summing, so a repeat call after another list reply does not add to the old
        // total.
        listHeight = 0;
        for (int i = 0; i < COUNT; i++) {
            // Each row is built fresh, without a convertView, and measured with unspecified specs
            // (0, 0), so it reports its natural height. A closed row measures with its hint at
            // height 0.
            View viewItem = mAdapter.getView(i, null, mainListview);
            viewItem.measure(0, 0);
            listHeight += viewItem.getMeasuredHeight();
        }
        listLayoutParams = mainListview.getLayoutParams();
        listLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        listLayoutParams.height = listHeight;
        mainListview.setLayoutParams(listLayoutParams);
    }

    @Override
    public void onBackPressed() {
        // vehicleId is null here if the status reply has not arrived yet.
        super.onBackPressed();
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.putExtra("ids", vehicleId);
        if (!(this instanceof Context)) {
            startActivity(mIntent);
        } else {
            VdsAgent.startActivity((Context) this, mIntent);
        }
        finish();
    }

    /*修改公里数*/
    private void saveMileage() {
        String mileage = VdsAgent.trackEditTextSilent(ed_upKeepEdit).toString().trim();
        // Empty input is rejected. Anything above 200000 km, such as ten or more digits (too long
        // for an int), is refused before any request is sent.
        if (TextUtils.isEmpty(mileage)) {
            showToast("请输入公里数");
            return;
        }
        if (mileage.length() > 9 || Integer.parseInt(mileage) > 200000) {
            showToast("请输入小于20万公里数");
            return;
        }
        HttpUtil.get("http://api.vehicle-service.example/api/Maintain/ModifyVehicleMileage?appKey=YOUR_APP_KEY&vechileId="
                + vehicleId + "&mileage=" + Integer.parseInt(mileage), new ResponseUtils() {
            @Override
            public void success(String result) {
                mileageResult = JsonUtil.getJsonObject(result, XiugaiGongli.class, "Data");
                //修改公里数返回
                tvKilo.setText(mileageResult.getMileage() + "");
                // The reply's percentages replace both fields, and new tasks recount the rings.
                // setupProgress is not called again, so the rings must already exist from an
                // earlier status reply.
                timePercent = mileageResult.getMaintenanceDatePercent();
                milesPercent = mileageResult.getMaintenanceMilesPercent();
                new Thread(new TimeProgressTask()).start();
                new Thread(new MileageProgressTask()).start();
                // Edit mode ends only in this success callback. Until a reply succeeds, the edit
                // box and save button stay shown.
                tvKilo.setVisibility(View.VISIBLE);
                ed_upKeepEdit.setVisibility(View.INVISIBLE);
                btnSave.setVisibility(View.INVISIBLE);
                tvPaint.setVisibility(View.VISIBLE);
                // The shown mileage ends up as the typed text plus 'km', replacing the server
                // value set above. The same text also updates the vehicle object that is passed on
                // to other screens.
                tvKilo.setText(VdsAgent.trackEditTextSilent(ed_upKeepEdit) + "km");
                vehicle.setMileage(Integer.parseInt(VdsAgent.trackEditTextSilent(ed_upKeepEdit).toString().trim()));
            }
        });
    }

    /**
     * One handler serves the six clickable views, told apart by id. The injector wires the same
     * six ids to it.
     */
    @OnClick({R.id.upKeep_Paint, R.id.btn_Save, R.id.rel_baoxian, R.id.rel_nianjian, R.id.rel_biao, R.id.img_upkeep_addlist})
    public void OnClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            // The pencil swaps the mileage text for the edit box and save button. A successful
            // save swaps them back.
            case R.id.upKeep_Paint:
                tvKilo.setVisibility(View.INVISIBLE);
                ed_upKeepEdit.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                tvPaint.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_Save:
                // The request is only sent at this point. Focus moves to tvRes and the keyboard is
                // hidden straight away, before the reply arrives.
                saveMileage();
                tvRes.setFocusable(true);
                tvRes.setFocusableInTouchMode(true);
                tvRes.requestFocus();
                Util.hideKeyBoard(UpKeepCenterActivity.this, btnSave);
                break;
            case R.id.rel_biao://保养
                // Passes the current vehicle under the same BAOYANG key that this screen reads in
                // loadVehicle.
                openActivity(SouthTableActivity.class, "BAOYANG", vehicle);
                break;
            case R.id.rel_nianjian:
                intent = new Intent(UpKeepCenterActivity.this, NianjianNoticeActivity.class);
                intent.putExtra("nianjian", "nianjian");
                // Each notice screen receives only the vehicle id and a marker string naming its
                // kind.
                intent.putExtra("id", vehicle.getId());
                if (!(this instanceof Context)) {
                    startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) this, intent);
                }
                break;

            case R.id.rel_baoxian:
                intent = new Intent(UpKeepCenterActivity.this, BaoxianNoticeActivity.class);
                intent.putExtra("baoxian", "baoxian");
                intent.putExtra("id", vehicle.getId());
                if (!(this instanceof Context)) {
                    startActivity(intent);
                } else {
                    VdsAgent.startActivity((Context) this, intent);
                }
                break;
            case R.id.img_upkeep_addlist:
                // carInfo is null until the list reply arrives, so a tap before then passes null.
                openActivity(AddKeepListActivity.class, "KeepData", carInfo);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so changes made in the screens opened from here
        // are shown.
        loadVehicle();
        boolean ISADDKEEPLIST = SharePreferenceUtils.getBoolean(UpKeepCenterActivity.this, "ISADDKEEPLIST", false);
        if (ISADDKEEPLIST) {
            loadMaintenanceList();
        }
    }

    /**
     * Holds a row's views so getView and the click listener reach them without looking them up
     * again. The row view carries the holder as its tag.
     */
    private class KeepListItemViewHolder implements Serializable {
        private View itemView;
        private RelativeLayout contentLayout;//项根container
        private TextView dateText, mileageText, areaText, moneyText, projectText;//时间 里程 地点 金额 项目
        private ImageView arrowImage;//方向标记图标
        private View hintLayout;//提示容器

        public KeepListItemViewHolder( View convertView) {
            itemView = convertView;
            contentLayout = (RelativeLayout) convertView.findViewById(R.id.relte_iteemkeep);
            mileageText = (TextView) convertView.findViewById(R.id.tv_itemkeep_licheng);
            dateText = (TextView) convertView.findViewById(R.id.tv_itemkeep_shijian);
            areaText = (TextView) convertView.findViewById(R.id.tv_itemkeep_didian);
            moneyText = (TextView) convertView.findViewById(R.id.tv_itemkeep_jine);
            projectText = (TextView) convertView.findViewById(R.id.tv_itemkeep_xiangmu);
            arrowImage = (ImageView) convertView.findViewById(R.id.img_itemkeep_fangxiang);
            // The collapsible hint part. getView changes its params as LinearLayout params, so its
            // parent must be a LinearLayout.
            hintLayout = convertView.findViewById(R.id.lin_itemkeep_hint);//隐藏的布局
        }
    }

    private class MaintenanceAdapter extends BaseAdapter {
        /**
         * Items are copied into the adapter's own list, so later changes to maintenanceList do not
         * reach it. The item objects are shared, so open flags set by clicks are seen through both
         * lists.
         */
        private List<CarInfoListBean.VehicleMaintcsBean> items = new ArrayList<CarInfoListBean.VehicleMaintcsBean>();

        private LayoutInflater inflater = null;
        private int itemHeight = 0;

        public MaintenanceAdapter(Context context, List<CarInfoListBean.VehicleMaintcsBean> newItems) {
            items.addAll(newItems);
            inflater = LayoutInflater.from(context);
            // One hint height, used both as the open height and as the negative bottom margin that
            // hides a closed hint.
            itemHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_item_height);//item的高度bottom_item_height
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int id) {
            // The row id is simply the position.
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            KeepListItemViewHolder holder = null;

            // A recycled view is reused only if its tag is a holder. The click listener relies on
            // the same tag.
            if (convertView == null || !KeepListItemViewHolder.class.isInstance(convertView.getTag())) {
                //inflate
                convertView = inflater.inflate(R.layout.item_keeplist, null);

                //create holder
                holder = new KeepListItemViewHolder(convertView);
                //save holder
                convertView.setTag(holder);
            } else {
                holder = (KeepListItemViewHolder) convertView.getTag();
            }
            final CarInfoListBean.VehicleMaintcsBean item = items.get(position);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    holder.hintLayout.getLayoutParams();
            // An open row shows the hint at full height with no margin. A closed row gets height 0
            // and a margin of -itemHeight (-120 for 120 px). This way a recycled view shows its
            // item's current state.
            if (item.isOpen()) {
                com.nineoldandroids.view.ViewHelper.setRotation(holder.arrowImage, 180.0f);       // Arrow point up
                params.bottomMargin = 0;
                params.height = itemHeight;

            } else {
                com.nineoldandroids.view.ViewHelper.setRotation(holder.arrowImage, 0.0f); // Arrow point down
                params.bottomMargin = -itemHeight;
                params.height = 0;
            }

            holder.hintLayout.setLayoutParams(params);

            //fill click listener
            holder.contentLayout.setOnClickListener(itemClickListener);
            //fill click listener's argument
            holder.contentLayout.setTag(position);
            //fill view
            if (!TextUtils.isEmpty(item.getMiles() + "")) {
                holder.mileageText.setText(item.getMiles() + "");
            }
            //时间里面加了T字符
            String[] timeArr = item.getDate().split("T");
            if (!TextUtils.isEmpty(timeArr[0])) {
                holder.dateText.setText(timeArr[0]);
            } else {
                holder.dateText.setText("未填写");
            }
            holder.areaText.setText(!TextUtils.isEmpty(item.getArea()) ? item.getArea() : "未填写");
            // A money value of 0 shows the placeholder. Any other value is shown after a currency
            // sign.
            holder.moneyText.setText(!TextUtils.isEmpty(item.getMoney() + "") && item.getMoney() != 0.0 ? "￥ " + item.getMoney() : "未填写");
            StringBuffer sb = null;
            // Project names are joined, each followed by five spaces. A null or empty project list
            // shows the placeholder.
            if (item.getMaintcProjects() != null && item.getMaintcProjects().size() > 0) {
                sb = new StringBuffer();
                for (int i = 0; i < item.getMaintcProjects().size(); i++) {
                    sb.append(item.getMaintcProjects().get(i).getItemName() + "     ");
                }
                if (!TextUtils.isEmpty(sb)) {
                    holder.projectText.setText(sb);
                } else {
                    holder.projectText.setText("未填写");
                }
            } else {
                holder.projectText.setText("未填写");
            }
            return convertView;
        }
    }
}
