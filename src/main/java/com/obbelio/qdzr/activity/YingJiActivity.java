/*
 * Runs an emergency screen with an article grid and five phone-number tiles. initData sets the
 * layout, shows the stored location and loads the tile flags from preferences. It then fills the
 * grid either from the local store (when Wi-Fi is not connected and the store returns a list) or
 * from a Retrofit request, whose result is also handed to the store. An unset tile opens a picker
 * with startActivityForResult, while a set tile opens the dialer with the tile's text.
 * onActivityResult saves the picked entry and sets the matching static flag, and onResume then
 * redraws the tiles through refreshLabels.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.YingJiAdapter;
import com.obbelio.qdzr.api.ArticleApi;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.InsuranceBean;
import com.obbelio.qdzr.bean.RescueBean;
import com.obbelio.qdzr.bean.YingJi;
import com.obbelio.qdzr.bean.YingJiBean;
import com.obbelio.qdzr.bean.YingJiData;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.dao.YingJiRepository;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.MyGridViewtLY;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Emergency screen with a grid of articles and quick-dial tiles for insurance, accident,
 * expressway, rescue and after-sales numbers. The activity is its own Retrofit callback, so
 * onResponse and onFailure handle the request started in loadArticles.
 */
public class YingJiActivity extends BaseActivity implements AdapterView.OnItemClickListener, Callback<YingJiBean> {

    private GridView gridView;

    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;

    /**
     * These static flags are shared by every instance and outlive the activity. They mirror the
     * "is..." preference keys and are reloaded in loadSettings. A true flag makes its tile dial
     * instead of opening a picker.
     */
    public static boolean insuranceSet, accidentSet, rescueSet, afterSalesSet;

    /**
     * Set to true, and written to the "is...Direct" keys, when an unset tile is tapped; they are
     * reloaded in loadSettings. Their values play no part in which branch onClick takes.
     */
    public static boolean insuranceDirect, accidentDirect, rescueDirect, afterSalesDirect;

    @InjectView(R.id.tv_baoxian)
    TextView tvBaoxian;
    @InjectView(R.id.tv_shigu)
    TextView tvShigu;
    @InjectView(R.id.tv_gaosu)
    TextView tvGaosu;
    @InjectView(R.id.tv_qiujiu)
    TextView tvQiujiu;
    @InjectView(R.id.tv_shouhou)
    TextView tvShouhou;
    @InjectView(R.id.image_yj_setting)
    ImageView imageYjSetting;
    @InjectView(R.id.tv_yj_location)
    TextView tvLocation;


    /**
     * dataList holds the downloaded items and offlineData the items rebuilt from the local store.
     * onItemClick uses offlineData when the grid was built from the store.
     */
    List<YingJiData> dataList = new ArrayList<>();
    List<YingJiData> offlineData;
    List<YingJi> yingJiList = new ArrayList<>();

    /**
     * Reads all eight flags with false as the default, so with no saved preferences every tile
     * starts unset. Because the fields are static, the values read here stay in place for later
     * instances until something overwrites them.
     */
    private void loadSettings() {


        insuranceSet = SharePreferenceUtils.getBoolean(this, "isBaoXian", false);
        accidentSet = SharePreferenceUtils.getBoolean(this, "isShigu", false);
        rescueSet = SharePreferenceUtils.getBoolean(this, "isJiuyuan", false);
        afterSalesSet = SharePreferenceUtils.getBoolean(this, "isShouhou", false);

        insuranceDirect = SharePreferenceUtils.getBoolean(this, "isBaoDirect", false);
        accidentDirect = SharePreferenceUtils.getBoolean(this, "isShiDirect", false);
        rescueDirect = SharePreferenceUtils.getBoolean(this, "isJiuDirect", false);
        afterSalesDirect = SharePreferenceUtils.getBoolean(this, "isShouDirect", false);


    }

    /**
     * Only tiles whose flag is true are changed: their text becomes the saved number and the
     * background switches to oval_3. A false flag leaves the tile as the layout drew it, so this
     * never turns a set tile back to unset. The accident flag drives two tiles, tvShigu from
     * "commonLu" and tvGaosu from "expressway", and request code 2 in onActivityResult writes both
     * keys together.
     */
    private void refreshLabels() {
        if (insuranceSet) {
            tvBaoxian.setText(SharePreferenceUtils.getString(this, "baoXian", ""));
            tvBaoxian.setBackgroundResource(R.mipmap.oval_3);
        }
        if (rescueSet) {
            tvQiujiu.setText(SharePreferenceUtils.getString(this, "jiuYuan", ""));
            tvQiujiu.setBackgroundResource(R.mipmap.oval_3);
        }
        if (accidentSet) {
            tvShigu.setText(SharePreferenceUtils.getString(this, "commonLu", ""));
            tvShigu.setBackgroundResource(R.mipmap.oval_3);
            tvGaosu.setText(SharePreferenceUtils.getString(this, "expressway", ""));
            tvGaosu.setBackgroundResource(R.mipmap.oval_3);
        }
        if (afterSalesSet) {
            tvShouhou.setText(SharePreferenceUtils.getString(this, "ShouNumber", ""));
            tvShouhou.setBackgroundResource(R.mipmap.oval_3);
        }
    }

    @Override
    protected void initData() {
        // The layout must be set before the findViewById call and before tvLocation is used below.
        // The base class's titleLayout is hidden, and yjLeft, which calls finish, serves as the
        // back control.
        setContentLayout(R.layout.activity_yingji);
        titleLayout.setVisibility(View.GONE);


        gridView = (MyGridViewtLY) findViewById(R.id.gridviewyj);
        gridView.setOnItemClickListener(this);

        // TextUtils.isEmpty treats null and "" alike, so either case shows the fixed failure text.
        // A toast is added only when GPS is also off.
        if (!TextUtils.isEmpty(AppGlobals.location)) {
            tvLocation.setText(AppGlobals.location);
        } else {
            tvLocation.setText("定位失败");
            if (!NetUtil.isOpenGps(this)) {
                ToastUtils.showToasts("请开启定位服务");
            }
        }
        tvLocation.setFocusable(true);
        tvLocation.setFocusableInTouchMode(true);
        tvLocation.requestFocus();


        // The flags have to be loaded before refreshLabels reads them.
        loadSettings();
        refreshLabels();
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Only the Wi-Fi network is checked. With Wi-Fi disconnected, even on mobile data, the
        // screen prefers the local store, and the request is made only on Wi-Fi or when queryAll
        // returns null.
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo == null || !networkInfo.isConnected()) {
//            判断本地有无数据
            List<YingJi> list = YingJiRepository.getInstance(appContext).queryAll();

            // A non-null list ends initData here even when it is empty. An empty store gives an
            // empty offlineData, no adapter and no request, so the grid stays blank. Example:
            // three stored rows become three YingJiData items with id, url, title and icon copied,
            // and the grid shows three cells.
            if (list != null) {
                offlineData = new ArrayList<>();
                for (YingJi yingJi : list) {
                    YingJiData data = new YingJiData();
                    data.setId(yingJi.getId());
                    data.setUrl(yingJi.getUrl());
                    data.setTitle(yingJi.getTitle());
                    data.setIcon(yingJi.getIcon());
                    offlineData.add(data);
                }
                if (offlineData != null && offlineData.size() > 0) {
//                简化后的列表
                    gridView.setAdapter(new YingJiAdapter(YingJiActivity.this, offlineData));

                }
                return;
            }
        }
        loadArticles();
    }


    /**
     * Leaves the grid as it is, which on a first load means there is no adapter at all.
     */
    @Override
    public void onFailure(Call<YingJiBean> call, Throwable t) {
//        请求失败时不做处理
    }


    @Override
    public void onResponse(Call<YingJiBean> call, Response<YingJiBean> response) {
        // Retrofit returns a null body for an unsuccessful HTTP reply, so in that case nothing is
        // stored or shown.
        if (response.body() == null) {
            return;
        }
        // The downloaded list replaces dataList, which onItemClick indexes whenever offlineData is
        // null.
        dataList = response.body().getList();


//        离线数据add操作
        if (dataList != null) {
            // Each item is copied field by field into a YingJi row for the store. yingJiList is a
            // field that is never cleared, so a later response in the same activity appends to the
            // earlier rows before they are passed to insertAllIfEmpty.
            for (YingJiData data : dataList) {
                YingJi yingJi = new YingJi();

                yingJi.setId(data.getId());
                yingJi.setIcon(data.getIcon());
                yingJi.setTitle(data.getTitle());
                yingJi.setUrl(data.getUrl());

                yingJiList.add(yingJi);
            }
        }

//        离线数据添加
        YingJiRepository.getInstance(appContext).insertAllIfEmpty(yingJiList);

        // The grid is replaced only when the reply has at least one item; an empty or null list
        // leaves any earlier adapter in place.
        if (dataList != null && dataList.size() > 0) {
//                简化后的列表
            gridView.setAdapter(new YingJiAdapter(YingJiActivity.this, dataList));
        }
    }

    /**
     * Builds a new Retrofit client on each call, with a Gson converter that turns the JSON reply
     * into YingJiBean. enqueue runs the request off the main thread, and on Android Retrofit
     * delivers onResponse or onFailure on the main thread, so those methods can touch gridView
     * directly.
     */
    public void loadArticles() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        ArticleApi articleApi = retrofit.create(ArticleApi.class);
        Call<YingJiBean> call = articleApi.getYingJiEntity();
        call.enqueue(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker returns under its own request code: 2 for city (accident and expressway
        // numbers), 3 for insurance company, 4 for rescue company and 5 for brand after-sales.
        // Every branch writes the picked values to preferences and sets both the static flag and
        // its "is..." key. The visible tiles change only when onResume runs refreshLabels after
        // this method returns.
        super.onActivityResult(requestCode, resultCode, data);

//        返回刺过来事故相关数据
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String provinceName = data.getStringExtra("ProvinceName");      //获取城市的名字
            String reCommonLu = data.getStringExtra("TrafficCall");         //选择的这个城市的普通路联系电话
            String reExpressway = data.getStringExtra("ExpresswayCall");     //选择的这个城市的高速路联系电话
            String provinceCode = data.getStringExtra("provinceCode");

            View view = getLayoutInflater().inflate(R.layout.activity_ying_ji_set, null);
            TextView cityName = (TextView) view.findViewById(R.id.city_name);    //城市名字
            TextView tvCommonLu = (TextView) view.findViewById(R.id.tv_trafficCall);  //普通路电话
            TextView tvExpressway = (TextView) view.findViewById(R.id.expresswayCall);  //高速路电话
            cityName.setText(provinceName + "   ");
            tvCommonLu.setText(reCommonLu);
            tvExpressway.setText(reExpressway);

            tvCommonLu.setTextColor(Color.parseColor("#f3ae36"));
            tvExpressway.setTextColor(Color.parseColor("#f3ae36"));

            // Example: picking a province stores its two numbers under "commonLu" and
            // "expressway". With accidentSet now true, refreshLabels shows them on tvShigu and
            // tvGaosu.
            SharePreferenceUtils.setString(this, "provinceName", provinceName);
            SharePreferenceUtils.setString(this, "commonLu", reCommonLu);
            SharePreferenceUtils.setString(this, "expressway", reExpressway);
            SharePreferenceUtils.setString(this, "provinceCode", provinceCode);

            accidentSet = true;
            SharePreferenceUtils.setBoolean(this, "isShigu", true);
        }

//        返回刺过来保险相关数据
        if (requestCode == 3 && resultCode == RESULT_OK) {

            // The insurance picker returns a serialized InsuranceBean under "baoxian". Its phone
            // number is saved as "baoXian", the key refreshLabels reads for tvBaoxian.
            InsuranceBean insuranceBean = (InsuranceBean) data.getSerializableExtra("baoxian");

            String baoId = insuranceBean.getId();
            String baoName = insuranceBean.getName();
            String baoXian = insuranceBean.getPhoneNumber();

            View view = getLayoutInflater().inflate(R.layout.activity_ying_ji_set, null);
            TextView txbaoName = (TextView) view.findViewById(R.id.tv_baoName);    //保险公司
            TextView txbaoPhone = (TextView) view.findViewById(R.id.tv_baoXian);  //保险公司电话
            txbaoName.setText(baoName);
            txbaoPhone.setText(baoXian + "   ");
            txbaoPhone.setTextColor(ContextCompat.getColor(this, R.color.btn_yellow_normal));

            SharePreferenceUtils.setString(this, "baoId", baoId);
            SharePreferenceUtils.setString(this, "baoXian", baoXian);
            SharePreferenceUtils.setString(this, "baoName", baoName);

            insuranceSet = true;
            SharePreferenceUtils.setBoolean(this, "isBaoXian", true);

        }

//        返回刺过来救援相关数据
        if (requestCode == 4 && resultCode == RESULT_OK) {

            // Follows the insurance branch: the number goes to "jiuYuan", which refreshLabels
            // shows on tvQiujiu.
            RescueBean rescueBean = (RescueBean) data.getSerializableExtra("jiuyuan");
            String jiuId = rescueBean.getId();
            String jiuName = rescueBean.getName();
            String jiuPhone = rescueBean.getPhoneNumber();

            View view = getLayoutInflater().inflate(R.layout.activity_ying_ji_set, null);
            TextView txbaoName = (TextView) view.findViewById(R.id.tv_jiuName);  //救援公司名字
            TextView txbaoPhone = (TextView) view.findViewById(R.id.tv_jiuYuan);  //救援公司电话
            txbaoName.setText(jiuName);
            txbaoPhone.setText(jiuPhone + "   ");
            txbaoPhone.setTextColor(Color.parseColor("#f3ae36"));

            SharePreferenceUtils.setString(this, "jiuId", jiuId);
            SharePreferenceUtils.setString(this, "jiuName", jiuName);
            SharePreferenceUtils.setString(this, "jiuYuan", jiuPhone);

            rescueSet = true;
            SharePreferenceUtils.setBoolean(this, "isJiuyuan", true);
        }

//        返回刺过来品牌相关数据
        if (requestCode == 5 && resultCode == RESULT_OK) {

            String ShouId = data.getStringExtra("Id");
            String ShouName = data.getStringExtra("Name");
            String ShouNumber = data.getStringExtra("PhoneNumber");

            View view = getLayoutInflater().inflate(R.layout.activity_ying_ji_set, null);
            TextView shouName = (TextView) view.findViewById(R.id.tx_pinName);  //品牌名字
            TextView shouNum = (TextView) view.findViewById(R.id.tv_pinNum);  //品牌客服电话
            shouName.setText(ShouName);
            shouNum.setText(ShouNumber + "   ");
            shouNum.setTextColor(Color.parseColor("#f3ae36"));

            // The brand branch reads plain string extras; "ShouNumber" is the key refreshLabels
            // shows on tvShouhou.
            SharePreferenceUtils.setString(this, "ShouId", ShouId);
            SharePreferenceUtils.setString(this, "ShouName", ShouName);
            SharePreferenceUtils.setString(this, "ShouNumber", ShouNumber);

            afterSalesSet = true;
            SharePreferenceUtils.setBoolean(this, "isShouhou", true);
        }
    }

    @OnClick({R.id.tv_baoxian, R.id.tv_shigu, R.id.tv_gaosu, R.id.tv_qiujiu, R.id.tv_shouhou, R.id.image_yj_setting,
            R.id.yjLeft, R.id.tv_yj_shigu, R.id.tv_yj_paizhao, R.id.tv_yj_trouble_light})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before the switch handles it.
        VdsAgent.onClick(this, view);
        Intent intent = null;
        Intent dialIntent = null;
        int requestCode = 0;
        // The number tiles share one pattern. With the flag false, a tap marks the "Direct" flag
        // and opens a picker for a result. With it true, the tile's trimmed text becomes a tel:
        // URI for ACTION_DIAL, which opens the dialer with the number filled in but does not place
        // the call. Example: a set tile showing " 12345 " dials "tel:12345".
        switch (view.getId()) {
//            保险
            case R.id.tv_baoxian:
                if (!insuranceSet) {
                    insuranceDirect = true;
                    SharePreferenceUtils.setBoolean(this, "isBaoDirect", true);

                    // JiuYuanCompanyActivity is used for both insurance and rescue. The "baoJiu"
                    // extra carries the request code, 3 here and 4 in the rescue case, and that
                    // same code comes back in onActivityResult.
                    requestCode = 3;
                    intent = new Intent(this, JiuYuanCompanyActivity.class);
                    intent.putExtra("baoJiu", requestCode);
                    startActivityForResult(intent, requestCode);

                } else {
                    String strBaoNumber = tvBaoxian.getText().toString().trim();
                    dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri strBaoURI = Uri.parse("tel:" + strBaoNumber);
                    dialIntent.setData(strBaoURI);
                    VdsAgent.startActivity(this, dialIntent);
                }

                break;
//            事故
            case R.id.tv_shigu:
                if (!accidentSet) {
                    accidentDirect = true;
                    SharePreferenceUtils.setBoolean(this, "isShiDirect", true);

                    intent = new Intent(this, YingJiCityActivity.class);
                    requestCode = 2;
                    startActivityForResult(intent, requestCode);
                } else {
                    String strShiNumber = tvShigu.getText().toString().trim();
                    dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri shiStrURI = Uri.parse("tel:" + strShiNumber);
                    dialIntent.setData(shiStrURI);
                    VdsAgent.startActivity(this, dialIntent);
                }

                break;
//            高速
            case R.id.tv_gaosu:

                // The expressway tile shares accidentSet and request code 2 with tvShigu, since
                // one city pick stores both numbers.
                if (!accidentSet) {
                    accidentDirect = true;
                    SharePreferenceUtils.setBoolean(this, "isShiDirect", true);

                    intent = new Intent(this, YingJiCityActivity.class);
                    requestCode = 2;
                    startActivityForResult(intent, requestCode);
                } else {
                    String strgaoSuNumber = tvGaosu.getText().toString().trim();
                    dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri GaoSuURI = Uri.parse("tel:" + strgaoSuNumber);
                    dialIntent.setData(GaoSuURI);
                    VdsAgent.startActivity(this, dialIntent);
                }
                break;
//            求救
            case R.id.tv_qiujiu:
                if (!rescueSet) {
                    rescueDirect = true;
                    SharePreferenceUtils.setBoolean(this, "isJiuDirect", true);

                    requestCode = 4;
                    intent = new Intent(this, JiuYuanCompanyActivity.class);
                    intent.putExtra("baoJiu", requestCode);
                    startActivityForResult(intent, requestCode);
                } else {
                    String wxNumber = tvQiujiu.getText().toString().trim();
                    dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri wxNumberURI = Uri.parse("tel:" + wxNumber);
                    dialIntent.setData(wxNumberURI);
                    VdsAgent.startActivity(this, dialIntent);
                }

                break;
//            售后
            case R.id.tv_shouhou:
                if (!afterSalesSet) {
                    afterSalesDirect = true;
                    SharePreferenceUtils.setBoolean(this, "isShouDirect", true);

                    // The brand picker gets no extra; its reply arrives under request code 5.
                    Intent shouIntent = new Intent(this, SelectBrandActivity.class);
                    startActivityForResult(shouIntent, 5);
                } else {
                    String jiuyuanNumber = tvShouhou.getText().toString().trim();
                    dialIntent = new Intent(Intent.ACTION_DIAL);
                    Uri jiuYuanURI = Uri.parse("tel:" + jiuyuanNumber);
                    dialIntent.setData(jiuYuanURI);
                    VdsAgent.startActivity(this, dialIntent);
                }
                break;
//            设置按钮
            case R.id.image_yj_setting:

                // The settings screen is started without a result. When the user returns, onResume
                // re-runs refreshLabels with the current static flags.
                intent = new Intent(this, YingJiSetActivity.class);
                VdsAgent.startActivity(this, intent);
                break;
            case R.id.yjLeft:

                finish();
                break;
//                管理事故
            case R.id.tv_yj_shigu:

                openActivity(ShiGuActivity.class);
                break;
            case R.id.tv_yj_paizhao:

                openActivity(AccidentPhotoActivity.class);
                break;
//            故障灯说明
            case R.id.tv_yj_trouble_light:

                openActivity(TroubleLightActivity.class);
                break;
            default:

                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the loading indicator that onItemClick shows before opening an article.
        this.hideLoading();
    }

    /**
     * The position indexes the list the grid was built from: offlineData is set only then.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);

        // The position indexes whichever list the adapter was built from, and the chosen item is
        // passed under the "yingjibe" key. The loading indicator shown here is hidden in onStop
        // once the article screen covers this one, and again in onDestroy.
        if (offlineData == null) {
            this.showLoading();
            this.openActivity(EmergencyArticleActivity.class, "yingjibe", dataList.get(position));
        } else {
            this.showLoading();
            this.openActivity(EmergencyArticleActivity.class, "yingjibe", offlineData.get(position));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        this.hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the tiles after a picker returns, because onActivityResult only saves the values
        // and flags.
        refreshLabels();
    }
}
