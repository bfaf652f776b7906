/*
 * Shows a list of nearby service sellers, loaded page by page from a remote API and filtered by
 * three drop-down menus: district, project scope and sort order. initData calls initMenus, which
 * builds the three popup lists, hands them and the inflated content view to the DropDownMenu, then
 * requests page 1 and sets up the location line. Every filter choice, pull-down, location
 * broadcast or delayed location message does the same thing: it sets pageIndex to 1, calls
 * requestSellerPage with the current cityCode, projectId and orderRule, then clears sellers. The
 * response callback in fetchSellerList appends rows to the shared sellers list, so a response's
 * rows survive only if that callback runs after the clear.
 */
package com.obbelio.qdzr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.GirdDropDownAdapter;
import com.obbelio.fuelcard.adapter.ListDropDownAdapter;
import com.obbelio.fuelcard.adapter.ListDropDownAdaptersss;
import com.obbelio.fuelcard.adapter.ServiceAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.ServiceBean;
import com.obbelio.qdzr.bean.ServiceCitys;
import com.obbelio.qdzr.bean.ServiceProject;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.model.SellerQuery;
import com.obbelio.qdzr.utils.AMapUtils;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近服务商的ui
 * 根据网络访问所需传入的参数进行筛选显示
 */
public class DropMenuActivity2 extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Filled in by DropMenuActivity2$$ViewInjector; it must be set before initMenus calls
     * setDropDownMenu.
     */
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Starting text of the three tabs, in menu order; each index is also written back as tab text
     * when the first option of that menu is picked.
     */
    private String tabTitles[] = { "附近","全部项目","离我最近"};
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter cityAdapter;
    private ListDropDownAdapter projectAdapter;
    private ListDropDownAdaptersss sortAdapter;
    private ServiceAdapter sellerAdapter;
    private TextView locationText;
    /**
     * Positions 0, 1 and 2 map to orderRule values "1", "3" and "2" in the sort click listener.
     */
    private String sortTitles[] = {"离我最近","洗车费用最高","洗车费用最低"};
    private PullToRefreshListView sellerListView;
    private LinearLayout emptyView;

//    附近服务商结合中代表的是ServiceBean这个bean的集合
    private List<ServiceBean> sellers = new ArrayList<>();
    /**
     * Districts from the server; cityOptions is the same list with a "附近" entry of empty code
     * placed in front, so a menu position indexes cityOptions directly.
     */
    private List<ServiceCitys> cities = new ArrayList<>();
    private List<ServiceCitys> cityOptions = new ArrayList<>();
    /**
     * Project scopes from the server; projectOptions puts a "全部项目" entry with empty id at index 0
     * in the same way.
     */
    private List<ServiceProject> projects = new ArrayList<>();
    private List<ServiceProject> projectOptions = new ArrayList<>();

    /**
     * One-based page number; onPullUpToRefresh compares it times the page size of 10 against the
     * number of loaded rows.
     */
    private int pageIndex = 1;

    private Double latitude;
    private Double longitude;
    /**
     * Filter values sent with every request; they stay empty until a choice is made, and the
     * index-0 options also set them back to empty.
     */
    private String cityCode = "";
    private String projectId = "";
    private String orderRule = "";

//    区县列表
    private void loadCities(final ListView gridView){
        // With no global city code no request is made, so the district popup list is left without
        // an adapter.
        String code = AppGlobals.cityCode;
        if (code!=null) {
            HttpUtil.get("http://api.carservice.example/api/District/GetDistrictByParentCode?appKey=YOUR_APP_KEY&code=" + code, new ResponseUtils() {
                @Override
                public void success(String response) {
                    // Parses the "Data" array of the response into district objects.
                    cities = JsonUtil.getJsonList(response, ServiceCitys.class, "Data");
                    //                从第0个位置将附近添加进去
                    ServiceCitys serviceCitys = new ServiceCitys();
                    serviceCitys.setName("附近");
                    serviceCitys.setCode("");
                    cityOptions.add(serviceCitys);
                    for (int i = 0; i < cities.size(); i++) {
                        cityOptions.add(cities.get(i));
                    }
                    if (cities != null) {
                        cityAdapter = new GirdDropDownAdapter(DropMenuActivity2.this, cityOptions);
                        gridView.setDividerHeight(0);
                        gridView.setAdapter(cityAdapter);
                    }
                }
            });
        }
    }
//    组装请求参数并请求服务商列表
    private void requestSellerPage(SellerQuery query){
        // Every parameter starts with "&" because fetchSellerList appends this string to a URL
        // that already carries a query parameter.
        final StringBuilder params = new StringBuilder();
        latitude=AppGlobals.latitude;
        longitude=AppGlobals.longitude;
//        定位无效时使用默认坐标
        if (latitude==0||longitude==0||latitude==0.012000275187170843||longitude==0.013000259000925211){
            sellerListView.onRefreshComplete();
            params.append("&lat=36.1158240000&lng=120.4201910000&pagesize=10&pageindex=");
        }else {
            // The page size of 10 must match the check of fewer than 10 rows in fetchSellerList
            // and pageIndex*10 in onPullUpToRefresh.
            params.append("&lat=").append(AppGlobals.latitude).append("&lng=").append(AppGlobals.longitude).append("&pagesize=").append(10).append("&pageindex=");
        }
        // The query string always ends in the order pageindex, scopeId, districtCode, orderRule;
        // with page 2 and empty filters this gives
        // "&pageindex=2&scopeId=&districtCode=&orderRule=".
        params.append(query.getPageIndex()).append("&scopeId=").append(query.getScopeId()).append("&districtCode=").append(query.getDistrictCode()).append("&orderRule=").append(query.getOrderRule());
        final String str = params.toString();
        fetchSellerList(str);
    }

    private void fetchSellerList(String str){
        final StringBuilder s0 = new StringBuilder("http://api.carservice.example/api/Seller/GetSellerList?appKey=YOUR_APP_KEY");
        s0.append(str);
        String str1 = s0.toString();
        HttpUtil.get(str1,new ResponseUtils(){
            @Override
            public void success(String response) {
                // The refresh animation is ended before parsing, so a failed parse below still
                // stops it.
                sellerListView.onRefreshComplete();
                try {
                    // Invalid JSON or a missing "Data" array falls to the catch below and leaves
                    // sellers and the list unchanged.
                    JSONObject jsonobject = new JSONObject(response);
//                    商户信息
                    JSONArray data = jsonobject.getJSONArray("Data");
                    // optString and optDouble return defaults for missing keys instead of
                    // throwing; each row is appended, so sellers holds every page loaded since the
                    // last clear.
                    for(int i = 0;i <data.length();++i){
                        JSONObject sellerJson = data.getJSONObject(i);
                        ServiceBean seller = new ServiceBean();
                        seller.setId(sellerJson.optString("Id"));
                        seller.setName(sellerJson.optString("Name"));
                        seller.setAddress(sellerJson.optString("Address"));
                        seller.setDistance(sellerJson.optDouble("Distance"));
                        seller.setLat(sellerJson.optString("Lat"));
                        seller.setLng(sellerJson.optString("Lng"));
                        seller.setUrl(sellerJson.optString("Url"));
                        seller.setKeyWords(sellerJson.optString("KeyWords"));
                        sellers.add(seller);
                    }
//                    对是否显示下拉和上拉进行逻辑处理
                    if (sellers.size()==0&&pageIndex==1){
                        emptyView.setVisibility(View.VISIBLE);
                        sellerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }else if (sellers == null||sellers.size()==0){
                        emptyView.setVisibility(View.VISIBLE);
                        sellerListView.setVisibility(View.GONE);
                    }else{
                        emptyView.setVisibility(View.GONE);
                        sellerListView.setVisibility(View.VISIBLE);
                        // Counts all accumulated rows, not only this page: pages of 10 and 4 give
                        // 14 rows, so both pull directions stay enabled.
                        if (sellers.size()<10){
                            sellerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }else{
                            sellerListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    // Page 1 builds a new adapter over the same sellers list; later pages only
                    // notify it, since the adapter already sees the appended rows.
                    if (pageIndex==1){
                        sellerAdapter = new ServiceAdapter(DropMenuActivity2.this, sellers);
                        sellerListView.setAdapter(sellerAdapter);
                    }else {
                        sellerListView.onRefreshComplete();
//                        刷新数据
                        sellerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

//    项目列表
    private void loadProjects(final ListView listView){
        String url = "http://api.carservice.example/api/BusinessScope/GetScopeFirstLevel?appKey=YOUR_APP_KEY";
        HttpUtil.get(url,new ResponseUtils(){
            @Override
            public void success(String response) {
                // Parses the "Data" array of the response into project scope objects.
                projects = JsonUtil.getJsonList(response, ServiceProject.class, "Data");
                ServiceProject serviceProject = new ServiceProject();
                serviceProject.setName("全部项目");
                serviceProject.setId("");
                projectOptions.add(serviceProject);
                for (int i=0;i<projects.size();i++){
                    projectOptions.add(projects.get(i));
                }
                if (projects!=null){
                    projectAdapter = new ListDropDownAdapter(DropMenuActivity2.this,projectOptions);
                    listView.setDividerHeight(0);
                    listView.setAdapter(projectAdapter);
                }
            }
        });

    }

    /**
     * The order matters: popup views are added in tab order, mDropDownMenu must already be
     * injected for setDropDownMenu, and sellerListView and emptyView must be found before the
     * first requestSellerPage, whose callback uses them.
     */
    private void initMenus(){
//        init city menu
        final ListView cityView = new ListView(this);
        loadCities(cityView);
        final ListView projectView = new ListView(this);
        loadProjects(projectView);

//        init sort menu
        final ListView sortView = new ListView(this);
        sortView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdaptersss(this,Arrays.asList(sortTitles));
        sortView.setAdapter(sortAdapter);

//        init popupViews
        popupViews.add(cityView);
        popupViews.add(projectView);
        popupViews.add(sortView);

//        add item click event
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // cityAdapter is created in the loadCities callback; items can only be clicked after
            // that callback has filled the list.
            cityAdapter.setSelectedPosition(position);
            String code;
                code = cityOptions.get(position).getCode();
                cityCode = code;
                pageIndex = 1;
                // The new page is requested first and the old rows are cleared after, so the clear
                // must happen before the response callback appends the new rows.
                requestSellerPage(new SellerQuery(cityCode,projectId,1,orderRule));
                sellers.clear();
                // Position 0 puts back the starting tab title instead of the entry name.
                String text = position==0?tabTitles[0]:cityOptions.get(position).getName();
                mDropDownMenu.setTabText(text);
                mDropDownMenu.closeMenu();
                }
        });

//        add item click event
        projectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                projectAdapter.setSelectedPosition(position);
                String id1;
                id1 = projectOptions.get(position).getId();
                projectId = id1;
                pageIndex = 1;
                requestSellerPage(new SellerQuery(cityCode,projectId,1,orderRule));
//                清空
                sellers.clear();
                String text = position==0?tabTitles[1]:projectOptions.get(position).getName();
                mDropDownMenu.setTabText(text);
                mDropDownMenu.closeMenu();
            }
        });

//        add item click event
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                // The server order codes do not follow menu order: position 1 sends "3" and
                // position 2 sends "2".
                if (position == 0){
                    orderRule = "1";
                }else if (position == 1){
                    orderRule = "3";
                }else {
                    orderRule = "2";
                }
                pageIndex = 1;
                requestSellerPage(new SellerQuery(cityCode,projectId,1,orderRule));
                sellers.clear();
                // For position 0 the tab text tabTitles[2] matches sortTitles[0].
                String text = position ==0 ? tabTitles[2]:sortTitles[position];
                mDropDownMenu.setTabText(text);
                mDropDownMenu.closeMenu();
            }
        });

//        init content_view
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.content_drop_menu2,null);
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles),popupViews,contentView);
//        take the location from contentView
        locationText = (TextView)contentView.findViewById(R.id.tv_dropmenu_loaction);
        sellerListView = (PullToRefreshListView)contentView.findViewById(R.id.pulltorefresh);
        emptyView = (LinearLayout)contentView.findViewById(R.id.lin_dropmenu_null);
//        对下拉和上拉进行逻辑处理
        sellerListView.setMode(PullToRefreshBase.Mode.BOTH);
        sellerListView.setOnRefreshListener(this);
        sellerListView.setOnItemClickListener(this);

        // The first proxy sets the pull-down labels at the start of the list, the second the
        // pull-up labels at the end.
        ILoadingLayout label = sellerListView.getLoadingLayoutProxy(true,false);
        label.setPullLabel("下拉刷新...");
        label.setRefreshingLabel("正在刷新中...");
        label.setReleaseLabel("放开刷新...");

        ILoadingLayout label1 = sellerListView.getLoadingLayoutProxy(false,true);
        label1.setPullLabel("上拉加载...");
        label1.setRefreshingLabel("正在加载数据中...");
        label1.setReleaseLabel("放开刷新...");

//        添加完覆盖布局之后加载数据
        requestSellerPage(new SellerQuery(cityCode,projectId,1,orderRule));

        // Runs after locationText has been found in contentView, because initLocation uses it.
        initLocation();
    }

    //    初始化位置和位置信息
    private void initLocation(){
        // With a known address the line shows it; otherwise only a toast tells the user location
        // failed.
        if (!TextUtils.isEmpty(AppGlobals.locationAddress)){
            locationText.setText("您现在位于：" + AppGlobals.locationAddress);
        }else{
            ToastUtils.showToasts(getString(R.string.failgps));
        }
//        点击定位
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an address the map location service is started directly; with one,
                // startLocating is posted 10 ms later on the main thread, where this click runs.
                if (TextUtils.isEmpty(AppGlobals.locationAddress)){
                    ToastUtils.showToasts("定位失败,请确保开启定位权限后重试");
//                启动地图
                    AMapUtils.startAmap(getActivity());
                }else{
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
//                            获取定位，并在服务器中获取位置信息
                            startLocating();
                        }
                    },10);
                }
            }
        });
    }

//    广播接收到位置信息后输出位置信息
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(AppGlobals.locationAddress)){
                latitude = AppGlobals.latitude;
                longitude = AppGlobals.longitude ;
                pageIndex = 1;
                requestSellerPage(new SellerQuery(cityCode,projectId,1,orderRule));
                sellers.clear();
                locationText.setText("您现在位于：" + AppGlobals.locationAddress);
            }
        }
    };

    @Override
    protected void initData() {
        // The layout is set before initMenus, which relies on the injected mDropDownMenu.
        setContentLayout(R.layout.activity_drop_menu);
        titleText.setText("服务商");

//        initMenus
        initMenus();
    }

//startLocating
    public void startLocating() {
        // Re-enables both pull directions, starts the map location service and shows a waiting
        // text; the reload itself happens when message 819 arrives.
        sellerListView.setMode(PullToRefreshBase.Mode.BOTH);
        if (NetUtil.isNetworkConnected(this)) {
            locationText.setText("正在定位...");
            AMapUtils.startAmap(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Posts message 819 to be handled after 1500 ms; the handler was created on
                    // the main thread, so the work in handleMessage runs there.
                    locationHandler.sendEmptyMessageDelayed(819, 1500);
                }
            }).start();
        } else {
            ToastUtils.showToasts("请检查您的网络是否打开...");
        }
    }

    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 819 is the only message code this handler acts on; any other code is ignored.
            if (msg.what == 819){
                if (!TextUtils.isEmpty(AppGlobals.locationAddress)){
                    // The text and the list are updated once the delayed message arrives.
                    locationText.setText("您现在位于：" + AppGlobals.locationAddress);
                    pageIndex = 1;
                    requestSellerPage(new SellerQuery(cityCode, projectId, pageIndex, orderRule));
                    sellers.clear();
                }
            }
        }
    };
    //  按返回键时关闭dropMenu
    @Override
    public void onBackPressed() {
        //  退出activity前关闭菜单
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }

    }
//    跳转到ServiceActivity
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked seller is read from the list's adapter and passed to ServiceActivity under
        // the key "serviceBean".
        ServiceBean serviceBean = (ServiceBean)parent.getAdapter().getItem(position);
        openActivity(ServiceActivity.class,"serviceBean",serviceBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
//        注册广播接收器：当位置发生改变的时候进行监听
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one the location broadcast is sent with, or onReceive
        // never runs.
        intentFilter.addAction("LocationInfo");
        // Registered in every onResume and unregistered in every onPause.
        registerReceiver(locationReceiver,intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The receiver registered in onResume is released here. Only the "Receiver not
            // registered" error is ignored; any other IllegalArgumentException is thrown again.
            unregisterReceiver(locationReceiver);
        }catch (IllegalArgumentException e){
            if (e.getMessage().contains("Receiver not registered")){

            }else {
                throw e;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reloads from page 1 with the current filters, then drops the old rows.
        if (sellers!=null){
            pageIndex = 1;
            requestSellerPage(new SellerQuery(cityCode,projectId,pageIndex,orderRule));
            sellers.clear();
        }
    }

    /**
     * Each pull-up moves to the next page and appends its rows to sellers, unless the last page
     * loaded came back short.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With pageIndex 2 and 14 loaded rows, 14 < 20, so the last page came back short and no
        // request is made; with 20 rows pageIndex becomes 3 and page 3 is requested.
        if (sellers!=null&&sellers.size()<pageIndex*10){
            ToastUtils.showToasts("没有更多了");
            // The refresh animation is ended by a task posted to the list view's queue instead of
            // directly inside the refresh callback.
            sellerListView.post(new Runnable() {
                @Override
                public void run() {
                    sellerListView.onRefreshComplete();
                }
            });
        }else {
            pageIndex+=1;
            requestSellerPage(new SellerQuery(cityCode,projectId,pageIndex,orderRule));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
//        停止高德定位
    AMapUtils.stopAmap();
}
}
