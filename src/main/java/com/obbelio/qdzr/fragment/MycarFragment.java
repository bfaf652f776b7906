/*
 * Drives the home screen for a user's cars: a swipeable banner of vehicles, a violation summary
 * under it, three ring gauges (maintenance progress, months until annual inspection, days until
 * insurance renewal), fuel prices and weather. initView reads the stored user name, starts the
 * fuel, weather, city and car loads, then checks for an app update. loadCars fills the banner from
 * the local car cache and, when a user is logged in, syncUserVehicles replaces it with the server
 * list. setupBanner and the adapter's onPageSelected load violation and maintenance data for the
 * shown car and record currentPage, which the entry click handlers read. onStart, onResume and
 * onHiddenChanged poll static flags on the add-car and add-maintenance screens plus a preference
 * to decide when to reload.
 */
package com.obbelio.qdzr.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.AddCarActivity;
import com.obbelio.qdzr.activity.AddKeepupActivity;
import com.obbelio.qdzr.activity.BaoxianNoticeActivity;
import com.obbelio.qdzr.activity.LoginActivity;
import com.obbelio.qdzr.activity.NianjianNoticeActivity;
import com.obbelio.qdzr.activity.RegulaActivity;
import com.obbelio.qdzr.activity.UpKeepCenterActivity;
import com.obbelio.qdzr.activity.VioHotPointActivity;
import com.obbelio.qdzr.activity.YingJiActivity;
import com.obbelio.qdzr.activity.carwu.CarWuActivity;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.BaoYangFour;
import com.obbelio.qdzr.bean.BaoYangTwo;
import com.obbelio.qdzr.bean.OilPrice;
import com.obbelio.qdzr.bean.RegulationsBean;
import com.obbelio.qdzr.bean.UnNetCarList;
import com.obbelio.qdzr.bean.WebServiceItem;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.dao.CarListCache;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.update.AppUpdater;
import com.obbelio.qdzr.utils.AMapUtils;
import com.obbelio.qdzr.utils.BitmapUtils;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ImageLoaderUtils;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.PaintCanvas2;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MycarFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.img_mycar_weather) ImageView imgWeather;
    @InjectView(R.id.tv_mycar_tempture) TextView tvMycarTempture;
    @InjectView(R.id.vp_viwPagerMyCar) ViewPager mBanner;
    @InjectView(R.id.tvMyFragmentUntreated) TextView tvMyFragmentUntreated;
    @InjectView(R.id.tvMyFragmentFen) TextView tvMyFragmentFen;
    @InjectView(R.id.tvMyFragmentMoney) TextView tvMyFragmentMoney;

    @InjectView(R.id.image_right) ImageView image_right;
    @InjectView(R.id.tv_MycarCity) TextView tv_MycarCity;
    @InjectView(R.id.tv_mycar_weizhang) TextView tvMycarWeizhang;
    @InjectView(R.id.tv_mycar_tietiao) TextView tvMycarTietiao;
    @InjectView(R.id.tv_mycar_jiaojing) TextView tvMycarJiaojing;

    @InjectView(R.id.tv_mycar_weathers) TextView tvMycarWeather;
    @InjectView(R.id.tv_mycar_washer) TextView tvMycarWasher;

    @InjectView(R.id.tv_mycar_oil1) TextView tvMycarOil1;
    @InjectView(R.id.tv_mycar_price1) TextView tvMycarPrice1;
    @InjectView(R.id.tv_mycar_oil2) TextView tvMycarOil2;
    @InjectView(R.id.tv_mycar_price2) TextView tvMycarPrice2;
    @InjectView(R.id.tv_mycar_oil3) TextView tvMycarOil3;
    @InjectView(R.id.tv_mycar_price3) TextView tvMycarPrice3;
    @InjectView(R.id.tv_mycar_oil4) TextView tvMycarOil4;
    @InjectView(R.id.tv_mycar_price4) TextView tvMycarPrice4;

    @InjectView(R.id.ll_oilView) LinearLayout oilView;
    @InjectView(R.id.ll_weatherView) LinearLayout weatherView;


    @InjectView(R.id.ll_oliOrWeather) LinearLayout oilOrWeather;
    @InjectView(R.id.ll_oilOrWeather_error_all) LinearLayout oilOrWeatherErrorAll;

    @InjectView(R.id.ll_oil_error) LinearLayout oilError;
    @InjectView(R.id.ll_weather_error) LinearLayout weatherError;
    @InjectView(R.id.btn_oil_error_retry) Button oilErrorRetry;         //重新加载
    @InjectView(R.id.btn_weather_error_retry) Button weatherErrorRetry;  //重新加载
    @InjectView(R.id.btn_all_error_retry) Button allErrorRetry;  //重新加载

    @InjectView(R.id.mycarLLalp) LinearLayout layoutAlph;
    @InjectView(R.id.layoutCarLogo) LinearLayout layoutCarLogo;
    @InjectView(R.id.layoutCarCenter) LinearLayout layoutCarCenter;

    @InjectView(R.id.img_addCar) ImageView img_addCar;

    /**
     * province is the shortened province name sent with the fuel price request, city mirrors
     * AppGlobals.city for the city label, and days is the remaining insurance day count read from
     * the host Intent in onResume.
     */
    private String province, city, days;

    @InjectView(R.id.myCarRelative) RelativeLayout myCarRelative;
    @InjectView(R.id.keep_Relative) RelativeLayout keepRelative;

    @InjectView(R.id.imageView3) ImageView imageView3;

    /**
     * Rebuilt by setupBanner on every call, with one indicator per car; setCurrentIndicator
     * indexes indicators by page position, so the array length must match the banner's item count.
     */
    LinearLayout indicatorGroup;
    private ImageView[] indicators;


    @InjectView(R.id.baoyang_jincheng) TextView baoyangJincheng;   // 保养进程
    @InjectView(R.id.nianjian_jishi) TextView nianjianJishi;   // 年检计时
    @InjectView(R.id.chexian_jishi) TextView chexianJishi;   // 车险计时

    /**
     * loadCars clears and refills this list from the cache, syncUserVehicles replaces it with the
     * server list, and onPageSelected indexes it by currentPage to pick which car's violations and
     * maintenance to load.
     */
    private List<WebServiceItem> webServiceItems = new ArrayList<>();              //轮播列表用到的集合
    /**
     * Written only by onPageSelected; bindClickListeners reads it when a click happens, so each
     * entry opens the car selected at that moment, not the one selected when the listener was
     * bound.
     */
    private int currentPage = 0;                                          //选择了第几辆车(按页)
    /**
     * Overwritten by every violation load, whichever car it was for; banner item clicks copy its
     * money, count and fen into the Intent, so they carry the figures of the most recent response.
     */
    private RegulationsBean regulationsBean = new RegulationsBean();                        //保存的违章信息

    @InjectView(R.id.paint_1) PaintCanvas2 paint1;
    @InjectView(R.id.paint_2) PaintCanvas2 paint2;
    @InjectView(R.id.paint_3) PaintCanvas2 paint3;

    @InjectView(R.id.line_paint3) LinearLayout linePaint3;
    @InjectView(R.id.line_paint1) LinearLayout linePaint1;
    @InjectView(R.id.line_paint2) LinearLayout linePaint2;

    @InjectView(R.id.tv_mycar_yingji) TextView tvMycarYingji;

    /**
     * 用来请求和解析请求回来的保养数据的
     */
    BaoYangTwo baoYangTwo;

    /**
     * Kept so setupBanner can look up the indicator container after inflation.
     */
    private View rootView;

    /**
     * Written on each pass of the upload loop in uploadLocalVehicles, so after the loop it holds
     * the plate of the first cached car.
     */
    private String plateNumber;
    /**
     * encodedPlate holds the UTF-8 URL-encoded plate for the crawl request; cachedData holds the
     * cached violation JSON found by onPageSelected, and null there means no cache entry, which
     * triggers a live crawl.
     */
    private String encodedPlate, cachedData;

    /**
     * Receives message what 1 from uploadLocalVehicles and from the violation check after an
     * upload, and answers it by calling loadCars on the main thread.
     */
    private final MycarHandler handler = new MycarHandler(this);
    private String userName;

    /**
     * Set to each cached car in turn while uploadLocalVehicles posts the local list to the server.
     */
    private UnNetCarList unNetCarList;

    @Override
    public void initView(ViewGroup parentView) {
        rootView = inflateView(R.layout.fragment_mycar, parentView);
        mBanner = (ViewPager) rootView.findViewById(R.id.vp_viwPagerMyCar);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Log.i("vvv", "midu: " + metrics.densityDpi);

        userName = SharePreferenceUtils.getString(activityContext, "userName");
        // Alpha 240 of 255 keeps the header background about 94 percent opaque.
        layoutAlph.getBackground().setAlpha(240);

        image_right.setOnClickListener(this);
        tvMycarWeizhang.setOnClickListener(this);
        tvMycarJiaojing.setOnClickListener(this);
        tvMycarTietiao.setOnClickListener(this);
        img_addCar.setOnClickListener(this);
        keepRelative.setOnClickListener(this);
        tvMycarYingji.setOnClickListener(this);

        // The four loads run their requests independently; oil and weather failures feed
        // showErrorState, which combines them into one panel when both fail.
        loadOilPrices();// 油价
        loadWeather();// 天气
        updateCity();    // 城市
        loadCars(); // 轮播图请求车辆信息(首次加载数据)
        AppUpdater updater = new AppUpdater(this.getActivity());
        updater.checkUpdate();
    }

    /**
     * 加载车辆列表信息(保存到本地, 或显示出来)
     */
    private void loadCars() {
        // Clearing first keeps a repeated call from stacking the cached cars twice in the banner.
        webServiceItems.clear();
        List<UnNetCarList> carLists = null;
        // The cache is queried again for each check and once more for the copy, so an empty or
        // null result leaves the list empty and the banner shows the add-car logo.
        if (CarListCache.getInstance(appContext).listAll() != null && CarListCache.getInstance(appContext).listAll().size() != 0) {
            carLists = CarListCache.getInstance(appContext).listAll();
            // Iterates from the last cached car to the first, so a cache of A, B, C is shown as C,
            // B, A, and the last saved car is the first page.
            for (int i = carLists.size() - 1; i >= 0; i--) {
                WebServiceItem item = new WebServiceItem();
                item.setImageUrl(carLists.get(i).getImageUrl());
                item.setEngineNo(carLists.get(i).getEngineNo());
                item.setFrameNo(carLists.get(i).getFrameNo());
                item.setPlateNumber(carLists.get(i).getPlateNumber());
                item.setCityName(carLists.get(i).getCityName());
                item.setCityCarNo(carLists.get(i).getCityCarNo());
                item.setBrandName(carLists.get(i).getVehicleName());
                item.setRemark(carLists.get(i).getRemark());
                item.setVehicleId(carLists.get(i).getVehicleId());
                webServiceItems.add(item);
            }
        }
        // Shows the cached cars at once; when logged in, syncUserVehicles later calls setupBanner
        // again with the server list.
        setupBanner(webServiceItems);
        // Uses the stored preference rather than the userName field, so a login that happened
        // since the field was read still triggers the sync.
        if(!TextUtils.isEmpty(SharePreferenceUtils.getString(activityContext, "userName"))) {
            syncUserVehicles();
        }
    }

    /**
     * 加载车辆保养与交通信息
     *
     * @param id 车辆的id
     */
    private void loadMaintenanceInfo(String id) {
        // 车险信息的请求
        final String vehicleId;
        // A final copy lets the insurance and inspection click listeners below send the same id to
        // the notice screens.
        vehicleId = id;
        String urlCheXian = "http://api.vehicleservice.example/api/Maintain/GetPurchasedInsuranceAt?appKey=YOUR_APP_KEY&vechileId=" + id;
        HttpUtil.get(urlCheXian, new ResponseUtils() {
            @Override
            public void success(String response) {
                BaoYangFour baoYangFour = new BaoYangFour();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.getJSONObject("Data");
                    baoYangFour.setDays(data.getInt("Days"));
                    String NextTime = data.getString("NextTime");
                    baoYangFour.setNextTime(NextTime);
                    String PurchasedAt = data.getString("PurchasedInsuranceAt");
                    baoYangFour.setPurchasedInsuranceAt(PurchasedAt);

                    // A missing purchase date, including the literal text null from the server,
                    // hides the ring and shows the plain insurance text view instead.
                    if (PurchasedAt == null || PurchasedAt.isEmpty() || "null".equals(PurchasedAt)) {
                        linePaint3.setVisibility(View.GONE);
                        chexianJishi.setVisibility(View.VISIBLE);
                    } else {
                        // Days is the remaining day count from the server; it is shown as the
                        // ring's main text and subtracted from the total span to get the elapsed
                        // part.
                        String days = Integer.toString(baoYangFour.getDays());
                        // 设置车险的环形图样
                        linePaint3.setVisibility(View.VISIBLE);
                        chexianJishi.setVisibility(View.GONE);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // 下次时间与购买时间相差的天数
                        Calendar nowDate = Calendar.getInstance();
                        Calendar purchasedDate = Calendar.getInstance();
                        try {
                            // substring(0, 10) keeps only the yyyy-MM-dd prefix, so any time part
                            // in the server value is ignored.
                            nowDate.setTime(sdf.parse(NextTime.substring(0, 10)));
                            purchasedDate.setTime(sdf.parse(PurchasedAt.substring(0, 10)));
                            nowDate.set(Calendar.HOUR_OF_DAY, 0);
                            nowDate.set(Calendar.MINUTE, 0);
                            nowDate.set(Calendar.SECOND, 0);
                            purchasedDate.set(Calendar.HOUR_OF_DAY, 0);
                            purchasedDate.set(Calendar.MINUTE, 0);
                            purchasedDate.set(Calendar.SECOND, 0);
                            // Seconds between purchase and next renewal divided by 86400 gives
                            // whole days; with a span of 365 days and Days of 100, the ring max is
                            // 365 and progress is 265, the part already used.
                            int distance = (int) ((nowDate.getTimeInMillis()) / 1000 - purchasedDate.getTimeInMillis() / 1000) / 3600 / 24;
                            paint3.setMax(distance);
                            paint3.setProgress(distance - Integer.parseInt(days));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        paint3.setTextContent(days);
                        // Devices above Android 6.0 (API 23) get sizes 50 and 40, the rest get 30
                        // and 32.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            paint3.setTextSize(30);
                            paint3.setTextSize2(32);
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            paint3.setTextSize(50);
                            paint3.setTextSize2(40);
                        } else {
                            paint3.setTextSize(50);
                            paint3.setTextSize2(32);
                        }
                        // The ring reads as the remaining count followed by the unit day.
                        paint3.setTextContent2("剩余");
                        paint3.setTextContent3("天");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        // 车险的跳转
        linePaint3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, BaoxianNoticeActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("id", vehicleId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 年检信息的请求
        String urlNianJian = "http://api.vehicleservice.example/api/Maintain/GetRegisteredAt?appKey=YOUR_APP_KEY&vechileId=" + id;
        HttpUtil.get(urlNianJian, new ResponseUtils() {
            @Override
            public void success(String response) {
                BaoYangFour baoYangFour = new BaoYangFour();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.getJSONObject("Data");
                    baoYangFour.setDays(data.getInt("Days"));
                    String NextTime = data.getString("NextTime");
                    baoYangFour.setNextTime(NextTime);
                    String RegisteredAt = data.getString("RegisteredAt");
                    baoYangFour.setRegisteredAt(RegisteredAt);

                    // Same rule as insurance: with no registration date the ring is hidden and the
                    // inspection text view is shown.
                    if (RegisteredAt == null || RegisteredAt.isEmpty() || "null".equals(RegisteredAt)) {
                        linePaint2.setVisibility(View.GONE);
                        nianjianJishi.setVisibility(View.VISIBLE);
                    } else {

                        // Days here is shown with the unit months, so the server value is treated
                        // as remaining months.
                        String daysNianJian = Integer.toString(baoYangFour.getDays());
                        // 设置年检的环形图样
                        linePaint2.setVisibility(View.VISIBLE);
                        nianjianJishi.setVisibility(View.GONE);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date RegisteredAtDate = null;
                        Date NextTimeDate = null;
                        try {
                            RegisteredAtDate = sdf.parse(RegisteredAt.substring(0, 10));

                            NextTimeDate = sdf.parse(NextTime.substring(0, 10));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Calendar c1 = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();
                        c1.setTime(RegisteredAtDate);
                        c2.setTime(NextTimeDate);

                        int year1 = c1.get(Calendar.YEAR);
                        int year2 = c2.get(Calendar.YEAR);
                        int month1 = c1.get(Calendar.MONTH);
                        int month2 = c2.get(Calendar.MONTH);
                        int day1 = c1.get(Calendar.DAY_OF_MONTH);
                        int day2 = c2.get(Calendar.DAY_OF_MONTH);

                        // Whole months between registration and next inspection: full years first,
                        // then the month remainder. Example with month indexes: registered on day
                        // 15 of month 5, next on day 10 of month 2 three years later gives year 2
                        // (month2 < month1), monthInterval -3 + 12 = 9, minus 1 because day 10 <
                        // 15, so 2 * 12 + 8 = 32.
                        int yearInterval = year2 - year1;
                        int monthInterval = month2 - month1;

                        int year = yearInterval;
                        // 先判断月份的大小
                        if (month2 < month1) {
                            year = yearInterval - 1;
                        } else if (month2 == month1) {
                            //再判断日期大小
                            if (day2 < day1) {
                                year = yearInterval - 1;
                            }
                        }
                        // 获取准确的月份
                        monthInterval = (monthInterval + 12);
                        //再日期比较
                        if (day2 < day1) {
                            monthInterval = monthInterval - 1;
                        }
                        int months = year * 12 + monthInterval % 12;
                        paint2.setMax(months);
                        // Progress is the elapsed part: total months minus remaining months, so 32
                        // total with 8 remaining fills 24 of 32.
                        paint2.setProgress(months - Integer.parseInt(daysNianJian));
                        paint2.setTextContent(daysNianJian);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            paint2.setTextSize(30);
                            paint2.setTextSize2(32);
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            paint2.setTextSize(50);
                            paint2.setTextSize2(40);
                        } else {
                            paint2.setTextSize(50);
                            paint2.setTextSize2(32);
                        }
                        paint2.setTextContent2("剩余");
                        paint2.setTextContent3("个月");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        // Opens the inspection notice screen with the vehicle id captured above.
        linePaint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, NianjianNoticeActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("id", vehicleId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // 保养信息的请求
        String urlBaoYang = "http://api.vehicleservice.example/api/Maintain/CheckViolations?appKey=YOUR_APP_KEY&vechileId=" + id;
        HttpUtil.get(urlBaoYang, new ResponseUtils() {
            @Override
            public void success(String response) {
                // A null result means no usable Data object, which switches the view to the
                // plan-maintenance text below.
                baoYangTwo = JsonUtil.getJsonObject(response, BaoYangTwo.class, "Data");
                if (baoYangTwo != null) {
                    // 设置进程的状况
                    linePaint1.setVisibility(View.VISIBLE);
                    baoyangJincheng.setVisibility(View.GONE);
                    // The ring shows whichever of the date percentage and the mileage percentage
                    // is larger, clamped to 0..100: date 120 and mileage 40 show 100%, date 30 and
                    // mileage 45 show 45%.
                    int violationCount = baoYangTwo.getMaintenanceDatePercent();
                    int maintenance = baoYangTwo.getMaintenanceMilesPercent();
                    if (violationCount > maintenance) {
                        paint1.setMax(100);
                        if (violationCount > 100) {
                            paint1.setProgress(100);
                            paint1.setTextContent("100%");
                        } else if (violationCount < 0) {
                            paint1.setProgress(0);
                            paint1.setTextContent("0%");
                        } else {
                            paint1.setProgress(violationCount);
                            paint1.setTextContent(violationCount + "%");
                        }
                        // Above Android 6.0 the percentage text uses size 50, otherwise 30.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            paint1.setTextSize(50);
                        } else {
                            paint1.setTextSize(30);
                        }
                    } else {
                        paint1.setMax(100);
                        if (maintenance > 100) {
                            paint1.setProgress(100);
                            paint1.setTextContent("100%");
                        } else if (maintenance < 0) {
                            paint1.setProgress(0);
                            paint1.setTextContent("0%");
                        } else {
                            paint1.setProgress(maintenance);
                            paint1.setTextContent(maintenance + "%");
                        }
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            paint1.setTextSize(50);
                        } else {
                            paint1.setTextSize(30);
                        }
                    }
                    // Read by the keepRelative click bound in bindClickListeners to choose between
                    // the maintenance center and the add-maintenance screen.
                    hasMaintenance = true;
                    linePaint1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(UpKeepCenterActivity.class, "BAOYANG", baoYangTwo);
                        }
                    });
                } else {
                    // 没有保养信息时显示计划保养
                    linePaint1.setVisibility(View.GONE);
                    baoyangJincheng.setVisibility(View.VISIBLE);
                    // Reset so the keepRelative click sends the user to add a maintenance plan
                    // instead of opening stale data.
                    hasMaintenance = false;
                }
            }
        });
    }

    /**
     * Stays false until a maintenance response with data arrives for some car, and is rewritten by
     * each later response.
     */
    private boolean hasMaintenance = false;            //是否有保养信息


    /**
     * 加载车辆数据(保存到本地或加载到最前面)
     */
    private void syncUserVehicles() {
        HttpUtil.get("http://api.vehicleservice.example/api/Vehicles/GetUserVehicles?appKey=YOUR_APP_KEY&UserName=" + userName,
                new ResponseUtils() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        Log.e("TAG", "错误信息--" + volleyError.toString());
                    }

                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    @Override
                    public void success(String response) {

                        // Replaces the field's list reference, so onPageSelected now indexes the
                        // server list, which is also the list handed to setupBanner.
                        webServiceItems = JsonUtil.getJsonList(response, WebServiceItem.class, "Data");
                        LogUtil.i("-----***---->" + webServiceItems.size());
                        // Stores the vehicle count as a string under the preference key data.
                        SharePreferenceUtils.setString(getActivity(), "data", "" + webServiceItems.size());
                        // The cache is wiped before saving, so afterwards it holds exactly the
                        // server's cars in server order; a response with no cars leaves it empty.
                        CarListCache.getInstance(appContext).deleteAll();
                        for (int i = 0; i < webServiceItems.size(); i++) {
                            //保存到本地
                            String plateNumber = webServiceItems.get(i).getPlateNumber();
                            String engineNum = webServiceItems.get(i).getEngineNo();
                            String cityCarNo = webServiceItems.get(i).getCityCarNo();
                            String cityName = webServiceItems.get(i).getCityName();
                            String carFrameNum = webServiceItems.get(i).getFrameNo();
                            String remarks = webServiceItems.get(i).getRemark();
                            // A null remark is stored as an empty string.
                            if (remarks == null || Objects.equals(remarks, ""))
                                remarks = "";
                            String vehicleId = webServiceItems.get(i).getVehicleId();
                            String name = webServiceItems.get(i).getBrandName();
                            String imgUrl = webServiceItems.get(i).getImageUrl();
                            CarListCache.getInstance(appContext).saveCar(userName, plateNumber, engineNum, cityCarNo, cityName,
                                    carFrameNum, remarks, vehicleId, name, imgUrl);
                        }
                        setupBanner(webServiceItems);
                    }
                }
        );
    }

    private List<String> errorTypes;
    private boolean isOilError = true;
    private boolean isWeatherError = true;

    /**
     * Records which section failed and shows the matching error panel; when oil and weather have
     * both failed since the last combined panel, the two separate panels give way to one panel
     * whose retry reloads cars, fuel prices and weather.
     */
    private void showErrorState(String type) {
        if (errorTypes == null) {
            errorTypes = new ArrayList<>();
        }
        // Duplicates are kept, so two oil failures alone still show only the oil panel; the
        // combined panel needs one entry of each type.
        errorTypes.add(type);
        // 油价和天气都出错时显示整体的错误布局
        if (errorTypes.contains("OilError") && errorTypes.contains("WeatherError")) {
            oilOrWeather.setVisibility(View.GONE);
            oilError.setVisibility(View.GONE);
            weatherError.setVisibility(View.GONE);
            oilOrWeatherErrorAll.setVisibility(View.VISIBLE);
            // Clearing lets the next pair of failures trigger the combined panel again.
            errorTypes.clear();
            allErrorRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCars();
                    loadOilPrices();
                    loadWeather();
                }
            });
            return;
        }
        if (type.equals("OilError")) {// 错误信息显示的控制以及重置按钮
            // The flag starts true and is set false once the panel is shown, so later oil failures
            // only rebind the retry button; nothing in this class sets it back to true.
            if (isOilError) {
                oilError.setVisibility(View.VISIBLE);
                oilView.setVisibility(View.INVISIBLE);
                isOilError = false;
            }
            oilErrorRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadOilPrices();
                }
            });
        }

        if (type.equals("WeatherError")) {// 错误信息显示的控制以及重置按钮
            // Works like the oil flag; it also hides the weather icon along with the weather view.
            if (isWeatherError) {
                weatherError.setVisibility(View.VISIBLE);
                weatherView.setVisibility(View.INVISIBLE);
                imgWeather.setVisibility(View.INVISIBLE);
                isWeatherError = false;
            }
            weatherErrorRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadWeather();
                }
            });
        }

    }

    /**
     * Number of vehicles the server returned in uploadLocalVehicles; zero means the local cache is
     * pushed to the server.
     */
    private int carCount = 0;           //记录已有车辆数

    /**
     * 判断是否要将本地车辆添加到网络
     */
    private void uploadLocalVehicles() {
        // Re-read here because onResume calls this method without refreshing the field first.
        userName = SharePreferenceUtils.getString(activityContext, "userName");
        // 用户不为空  & refreshFlag==3时
        if (!TextUtils.isEmpty(userName) && "3".equals(AddCarActivity.refreshFlag)) {
            List<UnNetCarList> carListCache = CarListCache.getInstance(appContext).listAll();
            if (carListCache != null) {
                //判断本地列表是否为空
                HttpUtil.get("http://api.vehicleservice.example/api/Vehicles/GetUserVehicles?appKey=YOUR_APP_KEY&UserName=" + userName,
                        new ResponseUtils() {
                            @TargetApi(Build.VERSION_CODES.KITKAT)
                            @Override
                            public void success(String response) {

                                List<WebServiceItem> l = JsonUtil.getJsonList(response, WebServiceItem.class, "Data");


                                if (l != null) {
                                    carCount = l.size();
                                    if (carCount == 0) {
                                        //得到本地列表数据
                                        List<UnNetCarList> carLists = carListCache;
                                        //请求添加车辆接口
                                        for (int i = carLists.size() - 1; i >= 0; i--) {
                                            HashMap<String, String> params = new HashMap<>();
                                            unNetCarList = carLists.get(i);
                                            plateNumber = unNetCarList.getPlateNumber();
                                            String engineNum = carLists.get(i).getEngineNo();
                                            String cityCarNo = carLists.get(i).getCityCarNo();
                                            String cityName = carLists.get(i).getCityName();
                                            String carFrameNum = carLists.get(i).getFrameNo();
                                            String remarks = carLists.get(i).getRemark();
                                            String vehicleId = carLists.get(i).getVehicleId();
                                            String name = carLists.get(i).getVehicleName();
                                            final String imgUrl = carLists.get(i).getImageUrl();
                                            params.put("PlateNumber", plateNumber);
                                            params.put("EngineNo", engineNum);
                                            params.put("CityCarNo", cityCarNo);
                                            params.put("CityName", cityName);
                                            params.put("FrameNo", carFrameNum);
                                            params.put("Remark", remarks);
                                            params.put("VehicleId", vehicleId);
                                            params.put("VehicleName", name);
                                            params.put("ImageUrl", imgUrl);
                                            String url = "http://api.vehicleservice.example/api/Vehicles/AddVehicle?appKey=YOUR_APP_KEY&userName=" + userName;
                                            // A successful add returns the new vehicle Id, which
                                            // is used to request a violation check before asking
                                            // the handler to reload the banner.
                                            HttpUtil.post(url, params, new ResponseUtils(appContext) {
                                                @Override
                                                public void success(String response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        boolean Success = jsonObject.getBoolean("Success");
                                                        if (Success) {
                                                            JSONObject json = jsonObject.getJSONObject("Data");
                                                            String getId = json.optString("Id");
                                                            String urlNew = "http://api.vehicleservice.example/api/Violation/CheckViolations?appKey=YOUR_APP_KEY&id=" + getId;
                                                            HttpUtil.get(urlNew, new ResponseUtils() {
                                                                // 获取请求到的违章数据进行数据解析
                                                                @Override
                                                                public void success(String respond) {
                                                                    boolean Success = JsonUtil.getJsonBoolean(respond, "Success");
                                                                    if (Success) {
                                                                        Message message = new Message();
                                                                        message.what = 1;
                                                                        // Message 1 makes the handler call loadCars, so each
                                                                        // car that syncs and passes the violation check
                                                                        // causes one banner reload.
                                                                        handler.sendMessage(message);
                                                                        ToastUtils.showToasts("同步车辆成功");
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                        }


                                    } else {
                                        //将获取到的车辆保存到本地
                                        CarListCache.getInstance(appContext).deleteAll();

                                        for (int i = 0; i < l.size(); i++) {
                                            //保存到本地
                                            String plateNumber = l.get(i).getPlateNumber();
                                            String engineNum = l.get(i).getEngineNo();
                                            String cityCarNo = l.get(i).getCityCarNo();
                                            String cityName = l.get(i).getCityName();
                                            String carFrameNum = l.get(i).getFrameNo();
                                            String remarks = l.get(i).getRemark();
                                            if ("(null)".equals(remarks) || Objects.equals(remarks, ""))
                                                remarks = "";
                                            String vehicleId = l.get(i).getVehicleId();
                                            String name = l.get(i).getBrandName();
                                            final String imgUrl = l.get(i).getImageUrl();
                                            CarListCache.getInstance(appContext).saveCar(userName, plateNumber, engineNum, cityCarNo, cityName,
                                                    carFrameNum, remarks, vehicleId, name, imgUrl);
                                        }
                                        //将json转换成bean放入列表
                                        setupBanner(l);
                                    }
                                }

                            }
                        });
            }
            // Reset at once, before the request above completes, so the call from onResume after
            // onStart sees 1 and does not upload again.
            AddCarActivity.refreshFlag = "1";
            // Triggers loadCars right away from the current cache; the server result may rebuild
            // the banner again later.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    private void updateCity() {
        // Location is started and AppGlobals.city is read straight away, so a result that arrives
        // later only shows after a later call; loadWeather's success handler reads the city again.
        AMapUtils.startAmap(getActivity());
        city = AppGlobals.city;
        if (!TextUtils.isEmpty(city)) {
            tv_MycarCity.setText(city);
        } else {
            // Shows the text for fetch failed when no city is known yet.
            tv_MycarCity.setText("获取失败");
        }
    }

    /**
     * 请求天气的方法
     */
    private void loadWeather() {
        double lon = AppGlobals.longitude;
        double lat = AppGlobals.latitude;
        // A zero coordinate or the one specific longitude tested here means no usable fix, and
        // fixed fallback coordinates are used.
        if (lon == 0 || lat == 0 || lon == 0.013000259000925211
                ) {
            lon = 120.401875;
            lat = 36.097809;
        }
        String urlWeather = "http://api.vehicleservice.example/api/Weather/GetWeatherByPoint?appKey=YOUR_APP_KEY&lat=" + lat + "&lon=" + lon;
        HttpUtil.get(urlWeather, new ResponseUtils() {
            @Override
            public void failure(VolleyError error) {
                // A network failure marks the weather section as failed, which may combine with an
                // oil failure into the shared error panel.
                super.failure(error);
                showErrorState("WeatherError");
            }

            @Override
            public void success(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    boolean Success = json.getBoolean("Success");
                    // Success hides every weather error view, including the combined panel, before
                    // filling the fields; a false Success changes nothing on screen.
                    if (Success) {
                        // 信息显示处理
                        weatherError.setVisibility(View.GONE);
                        imgWeather.setVisibility(View.VISIBLE);
                        oilOrWeatherErrorAll.setVisibility(View.GONE);
                        weatherView.setVisibility(View.VISIBLE);

                        JSONObject data = json.getJSONObject("Data");
                        JSONObject today = data.getJSONObject("Today");
                        String Temperature = today.optString("Temperature");
                        String Wash_Index = today.optString("Wash_Index");
                        String Weather = today.optString("Weather");
                        JSONObject weather_Id = today.getJSONObject("Weather_Id");
                        String fb = weather_Id.getString("fb");
                        // The icon is a mipmap resource named f followed by the server's fb code;
                        // getIdentifier returns 0 when no such resource exists.
                        String imageName = "f" + fb;
                        int resID = getResources().getIdentifier(imageName, "mipmap", activityContext.getPackageName());
                        imgWeather.setBackgroundResource(resID);
                        String temps = formatTemperature(Temperature);
                        tvMycarTempture.setText(temps);
                        tvMycarWeather.setText(Weather);
                        city = AppGlobals.city;
                        if (!TextUtils.isEmpty(city)) {
                            tv_MycarCity.setText(city);
                        } else {
                            tv_MycarCity.setText("获取失败");
                        }
                        tvMycarWasher.setText(Wash_Index);
                        //显示图片的设置
                        try {
                            // The day picture from dayPictureUrl is then loaded into the same
                            // ImageView; failures here are only printed so the text fields stay
                            // filled.
                            BitmapUtils.displayImage(activityContext, imgWeather, today.optString("dayPictureUrl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body counts as a weather failure as well.
                    showErrorState("WeatherError");
                }
            }
        });
    }

    /**
     * Joins the text before and after the first ℃ and appends a single ℃, so 5℃~12℃ becomes 5~12℃.
     * The input must contain ℃ with text after its first occurrence, or temp[1] is out of range.
     */
    public String formatTemperature(String temperature) {
        String date = "";
        String[] temp = temperature.split("℃");
        date = temp[0] + temp[1] + "℃";
        return date;
    }


    @Override
    public void onClick(View v) {
        String value = "";
        Intent intent;
        switch (v.getId()) {
            case R.id.image_right:
                // Both add-car entries send a user who is not logged in to the login screen;
                // userName is refreshed in onStart.
                if (TextUtils.isEmpty(userName)){
                    openActivity(LoginActivity.class);
                    return;
                }
                intent = new Intent(getActivity(), AddCarActivity.class);
                // CodeTwo 1 is the extra both add-car entries pass to AddCarActivity.
                intent.putExtra("CodeTwo", "1");
                if (!(getActivity() instanceof Context)) {
                    getActivity().startActivity(intent);
                    return;
                }
                getActivity().startActivity(intent);
                return;
            case R.id.tv_mycar_weizhang:
                openActivity(CarWuActivity.class);
                return;
            case R.id.img_addCar:
                if (TextUtils.isEmpty(userName)){
                    openActivity(LoginActivity.class);
                    return;
                }
                intent = new Intent(getActivity(), AddCarActivity.class);
                intent.putExtra("CodeTwo", "1");
                if (!(getActivity() instanceof Context)) {
                    getActivity().startActivity(intent);
                    return;
                }
                getActivity().startActivity(intent);
                return;


            case R.id.tv_mycar_tietiao:
                value = "tietiao";
                // Both hot point entries open the same screen and differ only in the value under
                // the extra key VLAUE, tietiao or jiaojing.
                openActivity(VioHotPointActivity.class, "VLAUE", value);
                return;
            case R.id.tv_mycar_jiaojing:
                value = "jiaojing";
                openActivity(VioHotPointActivity.class, "VLAUE", value);
                return;
            case R.id.tv_mycar_yingji:
                openActivity(YingJiActivity.class);
        }

    }

    /**
     * 加载油价的方法
     */
    public void loadOilPrices() {

        // Fixed default prices are shown before the request, so the fields hold numbers even when
        // the request fails.
        tvMycarPrice1.setText(StringUtil.GetOilPrice(getActivity(), "5.24"));
        tvMycarPrice2.setText(StringUtil.GetOilPrice(getActivity(), "5.54"));
        tvMycarPrice3.setText(StringUtil.GetOilPrice(getActivity(), "6.73"));
        tvMycarPrice4.setText(StringUtil.GetOilPrice(getActivity(), "5.22"));

        String provinceStr = "";
        String provinceName = AppGlobals.province;
        try {
            // Reduces the located province name to the short form the server expects: a trailing 省
            // or 市 is cut, and each autonomous region drops its suffix, for example 内蒙古自治区 (6
            // characters, minus 3) gives 内蒙古 and 新疆维吾尔自治区 (8, minus 6) gives 新疆. An empty or
            // unmatched name falls back to 山东.
            if (StringUtil.isEmpty(provinceName) || provinceName == "") {
                province = "山东";
            } else {
                // 省 is tested first, so a name containing both 省 and 市 loses only its last
                // character.
                if (provinceName.contains("省")) {
                    province = provinceName.substring(0, provinceName.length() - 1);
                } else if (provinceName.contains("市")) {
                    province = provinceName.substring(0, provinceName.length() - 1);
                } else if (provinceName.contains("内蒙古自治区")) {
                    province = provinceName.substring(0, provinceName.length() - 3);
                } else if (provinceName.contains("广西壮族自治区")) {
                    province = provinceName.substring(0, provinceName.length() - 5);
                } else if (provinceName.contains("西藏自治区")) {
                    province = provinceName.substring(0, provinceName.length() - 3);
                } else if (provinceName.contains("宁夏回族自治区")) {
                    province = provinceName.substring(0, provinceName.length() - 5);
                } else if (provinceName.contains("新疆维吾尔自治区")) {
                    province = provinceName.substring(0, provinceName.length() - 6);
                } else {
                    province = "山东";
                }

            }
            //编码
            provinceStr = URLEncoder.encode(province, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 获取省信息请求 ,  编码的应该是名称
        HttpUtil.get("http://api.vehicleservice.example/api/OilInfo/GetFuelPrices?appKey=YOUR_APP_KEY&provinceName=" + provinceStr,
                new ResponseUtils() {
                    @Override
                    public void failure(VolleyError error) {
                        super.failure(error);
                        showErrorState("OilError");
                    }

                    @Override
                    public void success(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean Success = jsonObject.getBoolean("Success");
                            // Success clears both the oil panel and the combined panel and shows
                            // the price block again.
                            if (Success) {
                                oilError.setVisibility(View.GONE);
                                oilView.setVisibility(View.VISIBLE);
                                oilOrWeather.setVisibility(View.VISIBLE);
                                oilOrWeatherErrorAll.setVisibility(View.GONE);
                                // Entries 0 to 3 fill the four price rows in server order, so the
                                // list needs at least four items.
                                List<OilPrice> oilPrice = JsonUtil.getJsonList(jsonObject, OilPrice.class, "Data");
                                tvMycarOil1.setText(oilPrice != null ? oilPrice.get(0).getFuelName() : null);
                                tvMycarPrice1.setText(StringUtil.GetOilPrice(getActivity(), oilPrice != null ? oilPrice.get(0).getPrice() : null));
                                tvMycarOil2.setText(oilPrice != null ? oilPrice.get(1).getFuelName() : null);
                                tvMycarPrice2.setText(StringUtil.GetOilPrice(getActivity(), oilPrice != null ? oilPrice.get(1).getPrice() : null));
                                tvMycarOil3.setText(oilPrice != null ? oilPrice.get(2).getFuelName() : null);
                                tvMycarPrice3.setText(StringUtil.GetOilPrice(getActivity(), oilPrice != null ? oilPrice.get(2).getPrice() : null));
                                tvMycarOil4.setText(oilPrice != null ? oilPrice.get(3).getFuelName() : null);
                                tvMycarPrice4.setText(StringUtil.GetOilPrice(getActivity(), oilPrice != null ? oilPrice.get(3).getPrice() : null));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that fails to parse counts as an oil failure, like a network
                            // error.
                            showErrorState("OilError");
                        }
                    }
                }
        );
    }

    /**
     * 请求违章信息的方法
     *
     * @param id
     */
    private void loadViolationGeneral(String id) {
        String url = "http://api.vehicleservice.example/api/Violation/GetViolationGeneral?appKey=YOUR_APP_KEY&carId=" + id;
        HttpUtil.get(url, new ResponseUtils() {
                    @Override
                    public void success(String response) {
                        // getDataIfTrue is given the Success key, and its result is cast to
                        // RegulationsBean and kept in the shared field for later banner clicks.
                        regulationsBean = (RegulationsBean) JsonUtil.getDataIfTrue(response, RegulationsBean.class, "Success");
                        tvMyFragmentFen.setText(regulationsBean != null ? regulationsBean.getFen() : null);  //给轮播下面的违章信息填值
                        tvMyFragmentUntreated.setText(regulationsBean.getCount());
                        tvMyFragmentMoney.setText(regulationsBean.getMoney());

                    }
                }
        );
    }

    /**
     * 爬取违章
     */
    private void loadViolationByInfo(final String plateNumber, String engineNo, String frameNo, String cityCarNo) {
        try {
            // Only the plate is URL-encoded; the engine, frame and city values are appended to the
            // URL unchanged.
            encodedPlate = URLEncoder.encode(plateNumber, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://api.vehicleservice.example/api/Violation/CheckViolationByInfo?appKey=YOUR_APP_KEY&plateNumber=" + encodedPlate
                + "&engineNumber=" + engineNo + "&vehicleIdNumber=" + frameNo + "&cityId=" + cityCarNo;
        HttpUtil.get(url, new ResponseUtils(getActivity()) {

            @Override
            public void success(String response) {
                /*把Json数据存到数据库*/
                RegulationCache.getInstance(appContext).saveData(plateNumber, response);
                try {

                    JSONObject responseJson = new JSONObject(response);
                    JSONObject data = responseJson.getJSONObject("Data");
                    regulationsBean = JsonUtil.getJsonObject(data.toString(), RegulationsBean.class, "General");
                    tvMyFragmentFen.setText(regulationsBean != null ? regulationsBean.getFen() : null);  //给轮播下面的违章信息填值
                    tvMyFragmentUntreated.setText(regulationsBean.getCount());
                    tvMyFragmentMoney.setText(regulationsBean.getMoney());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Runs loadCars on the main thread when message 1 arrives, after checking that the fragment
     * held by the weak reference still exists.
     */
    private class MycarHandler extends Handler {
        WeakReference<MycarFragment> activityRef;

        public MycarHandler(MycarFragment frameActivity) {
            this.activityRef = new WeakReference<>(frameActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MycarFragment carActivity = activityRef.get();
            if (carActivity != null) {
                switch (msg.what) {
                    case 1:
                        loadCars();
                        break;
                }

            }
        }
    }

    /**
     * 轮播图的设置
     */
    private void setupBanner(final List<WebServiceItem> lunboList) {
        final MycarPagerAdapter mycarPagerAdapter = new MycarPagerAdapter(activityContext, lunboList);
        mBanner.setAdapter(mycarPagerAdapter);
        if (lunboList.size() == 0) {
            layoutCarLogo.setVisibility(View.VISIBLE);
            layoutCarCenter.setVisibility(View.GONE);
        } else {
            layoutCarLogo.setVisibility(View.GONE);
            layoutCarCenter.setVisibility(View.VISIBLE);

            //定义底部标签图片
            indicators = new ImageView[lunboList.size()];
            //获取指示器容器线性布局文件
            indicatorGroup = (LinearLayout) rootView.findViewById(R.id.ll_indicatorGroup);
            //移除所有的视图
            indicatorGroup.removeAllViews();
            //插入标签
            for (int i = 0; i < lunboList.size(); i++) {
                // One indicator per car, all unselected; the first is then marked selected to
                // match page 0.
                indicators[i] = createIndicatorView();
                indicatorGroup.addView(indicators[i]);
            }
            //定义默认选中的项
            indicators[0].setImageResource(R.mipmap.car_icon_indicator_a);
            // 未登录时先读本地缓存, 再爬取违章
            if (TextUtils.isEmpty(userName)) {
                // 得到data
                try {
                    String data = RegulationCache.getInstance(appContext).findByType(lunboList.get(0).getPlateNumber()).getData();
                    JSONObject responseJson = new JSONObject(data);
                    JSONObject general = responseJson.getJSONObject("Data");
                    regulationsBean = JsonUtil.getJsonObject(general.toString(), RegulationsBean.class, "General");
                    tvMyFragmentFen.setText(regulationsBean != null ? regulationsBean.getFen() : null);  //给轮播下面的违章信息填值
                    tvMyFragmentUntreated.setText(regulationsBean.getCount());
                    tvMyFragmentMoney.setText(regulationsBean.getMoney());
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                // 爬取违章
                loadViolationByInfo(lunboList.get(0).getPlateNumber(), lunboList.get(0).getEngineNo(),
                        lunboList.get(0).getFrameNo(), lunboList.get(0).getCityCarNo());
            } else {
                // With a login, the first car's server id is needed; when it is null the method
                // returns here, which also skips registering the page listener at the end.
                if(lunboList.get(0).getId()==null){
                    return;
                }
                String id = lunboList.get(0).getId();
                // Violation summary and maintenance gauges for page 0 are loaded by the same id.
                loadViolationGeneral(id);
                //保养
                loadMaintenanceInfo(id);
            }

        }

        //轮播图的翻页
        mBanner.addOnPageChangeListener(mycarPagerAdapter);
    }

    /**
     * Builds one banner dot: a 12 by 12 dp image in the unselected style with 1 dp padding on each
     * side.
     */
    private ImageView createIndicatorView() {
        //定义底部标签图片大小和位置
        ImageView fImageView = new ImageView(activityContext);
        fImageView.setImageResource(R.mipmap.car_icon_indicator);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(activityContext, 12), dpToPx(activityContext, 12));
        fImageView.setLayoutParams(lp);
        //设置图片间隔
        fImageView.setPadding(dpToPx(activityContext, 1), 0, dpToPx(activityContext, 1), 0);

        return fImageView;
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncation: at density 1.5,
     * 12 dp gives 18.5 and so 18 px, and 1 dp gives 2 px.
     */
    private static int dpToPx(Context context, float f) {
        //四舍五入取整
        return (int) (context.getResources().getDisplayMetrics().density * f + 0.5f);
    }

    /**
     * Resets every dot to unselected and then marks one, so exactly one is highlighted; position
     * must be below indicators.length.
     */
    private void setCurrentIndicator(int position) {
        //清空底部标签
        for (ImageView iv : indicators) {
            iv.setImageResource(R.mipmap.car_icon_indicator);
        }
        //设置底部标签为选中状态的图片
        indicators[position].setImageResource(R.mipmap.car_icon_indicator_a);
    }


    /**
     * 轮播图的adapter类
     */
    private class MycarPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private List<WebServiceItem> items;
        private LayoutInflater inflater;

        public MycarPagerAdapter(Context context, List<WebServiceItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;

        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Positions are already below getCount, so the modulo leaves them unchanged.
            position %= items.size();

            RelativeLayout inflate = (RelativeLayout) inflater.inflate(R.layout.item_viewpager, view, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_MycarIcon);
            TextView plate = (TextView) inflate.findViewById(R.id.tv_MycarPlateNumber);
            TextView name = (TextView) inflate.findViewById(R.id.tv_MycarName);
            TextView tvMycarXi = (TextView) inflate.findViewById(R.id.tv_MycarXi);
            // The series name is set only when present, so the layout's own text stays otherwise.
            if (items.get(position).getSeriesName() != null) {
                tvMycarXi.setText(items.get(position).getSeriesName());
            }
            name.setText(items.get(position).getBrandName());
            plate.setText(items.get(position).getPlateNumber());
            ImageLoaderUtils.showImage(imageView, items.get(position).getImageUrl(), R.mipmap.car_brand_default, R.mipmap.car_brand_default);
            final int finalPosition = position;
            inflate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opening violation details requires a network connection; otherwise a toast
                    // asks the user to check it.
                    if (!NetUtil.isNetworkSuccess(getActivity())) {
                        showToast("请检查您的网络是否开启");
                        return;
                    }
                    Intent intent = new Intent(activityContext, RegulaActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("lunboBean", (Serializable) items.get(finalPosition));
                    // 传递违章数据
                    intent.putExtra("money", regulationsBean.getMoney());
                    intent.putExtra("count", regulationsBean.getCount());
                    intent.putExtra("fen", regulationsBean.getFen());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            view.addView(inflate);
            return inflate;

        }

        // 按当前选中的车辆设置各个入口的点击事件
        private void bindClickListeners() {

            // 违章的点击事件
            myCarRelative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, RegulaActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("lunboBean", (Serializable) items.get(currentPage));
                    // 传递违章数据
                    intent.putExtra("money", regulationsBean.getMoney());
                    intent.putExtra("count", regulationsBean.getCount());
                    intent.putExtra("fen", regulationsBean.getFen());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            keepRelative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With maintenance data loaded the maintenance center opens; a null baoYangTwo
                    // makes the tap do nothing. Without data the user is sent to add maintenance
                    // for the current car.
                    if(hasMaintenance){
                        if(baoYangTwo==null)
                            return;
                        openActivity(UpKeepCenterActivity.class, "BAOYANG", baoYangTwo);
                    }else {
                        Intent intent = new Intent(activityContext, AddKeepupActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("lunboBean", (Serializable) items.get(currentPage));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

            // 车险的点击事件
            chexianJishi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, BaoxianNoticeActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("lunboBean", (Serializable) items.get(currentPage));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // 年检的点击事件
            nianjianJishi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, NianjianNoticeActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("lunboBean", (Serializable) items.get(currentPage));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // 没有保养信息时的跳转
            baoyangJincheng.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, AddKeepupActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("lunboBean", (Serializable) items.get(currentPage));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself, so the object passed here is that view
            // and can be removed directly.
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object view1) {
            // Identity comparison works because the key object returned by instantiateItem is the
            // page view.
            return view == view1;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        //滑动到某一页的时候
        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            // Called repeatedly while a page moves, so the click handlers are rebound many times
            // during a swipe.
            bindClickListeners();
        }

        @Override
        public void onPageSelected(int position) {
            // Every other handler reads the selected car from currentPage, so it is stored first.
            currentPage = position;
            // 爬取违章之前判断本地缓存
            if(TextUtils.isEmpty(userName)){// 未登录
                // 得到data
                try {
                    // Without a login, cached violation data for the selected plate is shown; a
                    // missing entry surfaces as NullPointerException, sets cachedData to null and
                    // leads to a live crawl. A JSON error leaves cachedData as read and skips the
                    // crawl.
                    cachedData = RegulationCache.getInstance(appContext).findByType(webServiceItems.get(currentPage).getPlateNumber()).getData();
                    JSONObject responseJson = new JSONObject(cachedData);
                    JSONObject data = responseJson.getJSONObject("Data");
                    regulationsBean = JsonUtil.getJsonObject(data.toString(), RegulationsBean.class, "General");
                    tvMyFragmentFen.setText(regulationsBean != null ? regulationsBean.getFen() : null);  //给轮播下面的违章信息填值
                    tvMyFragmentUntreated.setText(regulationsBean.getCount());
                    tvMyFragmentMoney.setText(regulationsBean.getMoney());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    cachedData = null;
                }
                if (cachedData == null) {
                    // 爬取违章
                    loadViolationByInfo(webServiceItems.get(currentPage).getPlateNumber(), webServiceItems.get(currentPage).getEngineNo(),
                            webServiceItems.get(currentPage).getFrameNo(), webServiceItems.get(currentPage).getCityCarNo());
                }
            }else {
                // With a login, violation summary and maintenance gauges are reloaded from the
                // server for the selected car's id.
                loadViolationGeneral(webServiceItems.get(currentPage).getId());
                loadMaintenanceInfo(webServiceItems.get(currentPage).getId());
            }
            bindClickListeners();
            //调用底部标签变化方法
            setCurrentIndicator(position);

        }


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Starts location as soon as the fragment attaches, so AppGlobals can hold a city and
        // coordinates before the first loads read them.
        AMapUtils.startAmap(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in onAttach and updateCity.
        AMapUtils.stopAmap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the local car upload and the city label every time the screen returns.
        uploadLocalVehicles();
        updateCity();

        // Refresh flag 2 reloads the banner once; resetting it to 1 keeps onStart and onResume
        // from both reloading for one flag.
        if ("2".equals(AddCarActivity.refreshFlag)) {
            loadCars();
            AddCarActivity.refreshFlag = "1";
        }
        // Submit state 5 resyncs the vehicles from the server, then moves the state to 6 so the
        // sync runs once.
        if ("5".equals(AddKeepupActivity.submitState)) {
            syncUserVehicles();
            AddKeepupActivity.submitState = "6";
        }
        // Maintenance can also be loaded for a vehicle id passed in the host Intent under ids.
        String keepid = getActivity().getIntent().getStringExtra("ids");
        if (keepid != "null" && keepid != null) {
            loadMaintenanceInfo(keepid);
        }

        //车辆保险
        final String PurchasedAt = getActivity().getIntent().getStringExtra("PurchasedInsuranceAt");
        // When the host Intent carries a purchase date, the insurance ring is drawn from Intent
        // extras with the same day-span rule as in loadMaintenanceInfo; the days extra must parse
        // as an integer.
        if (PurchasedAt != null && !PurchasedAt.isEmpty() && !"null".equals(PurchasedAt)) {
            days = getActivity().getIntent().getStringExtra("days");
            final String id = getActivity().getIntent().getStringExtra("id");
            String NextTime = getActivity().getIntent().getStringExtra("NextTime");
            linePaint3.setVisibility(View.VISIBLE);
            chexianJishi.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // 下次时间与购买时间相差的天数
            Calendar nowdata = Calendar.getInstance();
            Calendar startdata = Calendar.getInstance();
            try {
                nowdata.setTime(sdf.parse(NextTime.substring(0, 10)));
                startdata.setTime(sdf.parse(PurchasedAt.substring(0, 10)));
                nowdata.set(Calendar.HOUR_OF_DAY, 0);
                nowdata.set(Calendar.MINUTE, 0);
                nowdata.set(Calendar.SECOND, 0);
                startdata.set(Calendar.HOUR_OF_DAY, 0);
                startdata.set(Calendar.MINUTE, 0);
                startdata.set(Calendar.SECOND, 0);
                // Whole days between purchase and next renewal; with 365 days and days equal to
                // 30, max is 365 and progress 335.
                int dayCount = (int) ((nowdata.getTimeInMillis()) / 1000 - startdata.getTimeInMillis() / 1000) / 3600 / 24;

                paint3.setMax(dayCount);
                paint3.setProgress(dayCount - Integer.parseInt(days));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            paint3.setTextContent(days);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                paint3.setTextSize(30);
                paint3.setTextSize2(32);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                paint3.setTextSize(50);
                paint3.setTextSize2(40);
            } else {
                paint3.setTextSize(50);
                paint3.setTextSize2(32);
            }
            paint3.setTextContent2("剩余");
            paint3.setTextContent3("天");


            // Opens the insurance notice screen with the id taken from the Intent.
            linePaint3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, BaoxianNoticeActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        //车辆年检
        final String RegisteredAt = getActivity().getIntent().getStringExtra("RegisteredAt");
        // Without a registration date in the Intent the method ends here; this is the last block,
        // so nothing else is skipped.
        if (RegisteredAt == null || RegisteredAt.isEmpty()) {
            return;
        } else {
            if ("null".equals(RegisteredAt))
                return;
            final String months = getActivity().getIntent().getStringExtra("months");
            final String id = getActivity().getIntent().getStringExtra("id");
            String NextTime = getActivity().getIntent().getStringExtra("NextTime");
            linePaint2.setVisibility(View.VISIBLE);
            nianjianJishi.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date RegisteredAtDate = null;
            Date NextTimeDate = null;
            try {
                RegisteredAtDate = sdf.parse(RegisteredAt.substring(0, 10));
                NextTimeDate = sdf.parse(NextTime.substring(0, 10));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(RegisteredAtDate);
            c2.setTime(NextTimeDate);


            int year1 = c1.get(Calendar.YEAR);
            int year2 = c2.get(Calendar.YEAR);
            int month1 = c1.get(Calendar.MONTH);
            int month2 = c2.get(Calendar.MONTH);
            int day1 = c1.get(Calendar.DAY_OF_MONTH);
            int day2 = c2.get(Calendar.DAY_OF_MONTH);

            // Whole months between registration and next inspection, computed as in
            // loadMaintenanceInfo: the years drop by one if the anniversary has not been reached,
            // and the month difference is shifted by 12, reduced by one for an unreached day, then
            // taken modulo 12.
            int year = year2 - year1;


            // 获取月份差值
            int month = month2 - month1;

            // 先判断月份的大小
            if (month2 < month1) {
                year = year - 1;
            } else if (month2 == month1) {
                //再判断日期大小
                if (day2 < day1) {
                    year = year - 1;
                }
            }
            // 获取准确的月份
            month = (month + 12);
            //再日期比较
            if (day2 < day1) {
                month = month - 1;
            }

            int totalMonths = year * 12 + month % 12;
            paint2.setMax(totalMonths);
            // The months extra is the remaining count; progress is total minus remaining, so 24
            // total with 6 remaining fills 18 of 24.
            paint2.setProgress(totalMonths - Integer.parseInt(months));
            paint2.setTextContent(months);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                paint2.setTextSize(30);
                paint2.setTextSize2(32);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                paint2.setTextSize(50);
                paint2.setTextSize2(40);
            } else {
                paint2.setTextSize(50);
                paint2.setTextSize2(32);
            }
            paint2.setTextContent2("剩余");
            paint2.setTextContent3("个月");

            // Opens the inspection notice screen with the id taken from the Intent.
            linePaint2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, NianjianNoticeActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the login name first so uploadLocalVehicles and the banner logic see the
        // current user.
        userName = SharePreferenceUtils.getString(activityContext, "userName");
        uploadLocalVehicles();
        // Same refresh flag check as onResume; whichever runs first resets the flag to 1, so
        // loadCars runs once.
        if ("2".equals(AddCarActivity.refreshFlag)) {
            loadCars();
            AddCarActivity.refreshFlag = "1";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Marks the fragment visible to the user before the standard setup runs.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    //隐藏界面触动事件
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the screen is shown again and the isZhuXiao preference is set, the preference
            // is cleared before reloading so the banner reloads only once per flag.
            if (SharePreferenceUtils.getBoolean(appContext, "isZhuXiao", false)) {
                SharePreferenceUtils.setBoolean(appContext, "isZhuXiao", false);
                loadCars();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
