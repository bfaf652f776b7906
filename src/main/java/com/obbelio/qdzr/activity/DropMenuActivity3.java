/*
 * Shows a list of service sellers under a three-tab drop-down menu that filters by district and
 * business project and sets the sort order. initViews builds the three menu lists, fetching the
 * district and project lists over HTTP, and wires each tab's clicks to reset paging and call
 * requestSellers. requestSellers turns the chosen filters and the coordinates in AppGlobals into a
 * query suffix. loadSellers fetches that query, appends the parsed sellers to the shared services
 * list, and then shows either the list or the empty view. A requestGeneration counter ties each
 * reply to the page-one request that started it, so replies for older filter choices are dropped.
 * A LocationInfo broadcast receiver, registered while the activity is resumed, updates the
 * coordinates, and a tap on the location text reloads the filters and the list.
 */
package com.obbelio.qdzr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.GirdDropDownAdapter;
import com.obbelio.fuelcard.adapter.ListDropDownAdapter;
import com.obbelio.fuelcard.adapter.ListDropDownAdaptersss;
import com.obbelio.fuelcard.adapter.MyAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.ServiceBean;
import com.obbelio.qdzr.bean.ServiceCitys;
import com.obbelio.qdzr.bean.ServiceProject;
import com.obbelio.qdzr.com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.model.SellerQuery;
import com.obbelio.qdzr.utils.AMapUtils;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.ToastUtils;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务商搜索页
 *
 */
public class DropMenuActivity3 extends BaseActivity {

    /**
     * Filled by the generated view injector from R.id.dropDownMenu; initViews and onBackPressed
     * dereference it, so both depend on the injector having run.
     */
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private ListView cityListView, projectListView;
    private ListDropDownAdaptersss sortAdapter;
    private MyAdapter serviceAdapter;
    private GirdDropDownAdapter cityAdapter;
    private ListDropDownAdapter projectAdapter;
    /**
     * Default tab labels in menu order; choosing position 0 in a list restores the matching label
     * here instead of the entry's own name.
     */
    private String[] tabTitles={"附近","全部项目","离我最近"};
    /**
     * Menu panels in the same order as tabTitles: district list, project list, sort list.
     */
    private List<View> dropViews =new ArrayList<>();
    private String[] sortTitles={"离我最近", "洗车费用最高", "洗车费用最低"};
    /**
     * Sellers accumulated across pages; cleared before every page-one request, appended to by
     * loadSellers, and indexed by the item click to find the tapped seller.
     */
    private List<ServiceBean> services=new ArrayList<>();
    private XRecyclerView serviceList;
    private List<ServiceCitys> cities=new ArrayList<>();
    /**
     * Rows shown in the district list: an added first entry whose empty code is sent as the
     * district filter, then the server's districts, so click positions index this list, not
     * cities.
     */
    private List<ServiceCitys> cityItems=new ArrayList<>();
    private List<ServiceProject> projects=new ArrayList<>();
    /**
     * Rows shown in the project list, built the same way as cityItems with a leading entry whose
     * id is empty.
     */
    private List<ServiceProject> projectItems=new ArrayList<>();
    /**
     * One-based page index sent as pageindex; reset to 1 on each new filter, refresh or
     * relocation, and advanced by onLoadMore.
     */
    private int pageNo=1;
    /**
     * Increased by requestSellers on each page-one request; loadSellers captures it and drops any
     * reply whose captured value no longer matches.
     */
    private int requestGeneration=0;
    /**
     * Lets onResume skip registering locationReceiver a second time after initData has already
     * registered it.
     */
    private boolean locationReceiverRegistered=false;
    private TextView locationText;//当前位置
    private Double latitude;//纬度
    private Double longitude;//经度
    private String districtCode;//区域码
    private LinearLayout emptyLayout;
    private RelativeLayout loadingLayout;
    /**
     * Copies the latest coordinates and address from AppGlobals when a LocationInfo broadcast
     * arrives, and ignores it while the address is empty; it does not reload the sellers.
     */
    private BroadcastReceiver locationReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent inte) {
            if(!TextUtils.isEmpty(AppGlobals.locationAddress)){
                latitude=AppGlobals.latitude;
                longitude=AppGlobals.longitude;
                locationText.setText("您现在位于："+AppGlobals.locationAddress);
            }
        }};
    /**
     * hideLoadingWhenOffline must follow initViews because loadingLayout is only assigned inside
     * initViews.
     */
    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_drop_menu);
        titleText.setText(R.string.serviceShops);

        //获取当前位置
        IntentFilter filter=new IntentFilter();
        filter.addAction("LocationInfo");
        registerReceiver(locationReceiver, filter);
        locationReceiverRegistered=true;
        initViews();
        hideLoadingWhenOffline();
    }
    /**
     * Empty strings match the code and id of the first entry in the district and project lists, so
     * the first requests send both filters empty.
     */
    private String selectedCityCode="";
    private String selectedProjectId="";
    /**
     * Stays empty until a sort option is chosen, so requests before that send an empty orderRule.
     */
    private String sortRule="";
    /**
     * Passed to MyAdapter in place of selectedPosition when requestSellers finds no usable
     * coordinates.
     */
    private int unselectedPosition=-1;
    private int selectedPosition=0;
    /**
     * Fetches the districts under the current city and fills the given list view when the reply
     * arrives. The parent code is the city code with "00" appended, so a city code of 1234 is sent
     * as 123400. When AppGlobals.cityCode is null, no request is made and the district list stays
     * empty.
     */
    private void loadCityList(final ListView listView){
        districtCode=AppGlobals.cityCode==null?null:AppGlobals.cityCode+"00";
        if(districtCode!=null){
            final String url="http://api.shops.example/api/District/GetDistrictByParentCode?appKey=YOUR_APP_KEY&code="+districtCode;
            HttpUtil.get(url, new ResponseUtils() {
                @Override
                public void success(String obj) {
                    // cityItems is rebuilt from scratch on each reply, so repeated calls from the
                    // relocation path do not duplicate rows.
                    cities= JsonUtil.getJsonList(obj, ServiceCitys.class, "Data");
                    cityItems.clear();
                    ServiceCitys serviceCitys=new ServiceCitys();
                    serviceCitys.setName("附近");
                    serviceCitys.setCode("");
                    cityItems.add(serviceCitys);
                    for (int i=0;i<cities.size();i++){
                        cityItems.add(cities.get(i));
                    }
                    if(cities!=null){
                        // A new adapter is made on each reply; the click handler reads cityAdapter
                        // when clicked, so it uses the latest one.
                        cityAdapter=new GirdDropDownAdapter(DropMenuActivity3.this,cityItems);
                        listView.setDividerHeight(0);
                        listView.setAdapter(cityAdapter);
                    }

                }
            });
        }
    }
    /**
     * Fetches the top-level business scopes for the project tab and rebuilds projectItems as
     * loadCityList does, with a leading entry whose empty id is sent as scopeId.
     */
    private void loadProjectList(final ListView listView){
        final String url="http://api.shops.example/api/BusinessScope/GetScopeFirstLevel?appKey=YOUR_APP_KEY";
        HttpUtil.get(url, new ResponseUtils() {
            @Override
            public void success(String obj) {
                projects=JsonUtil.getJsonList(obj,ServiceProject.class,"Data");
                projectItems.clear();
                ServiceProject project=new ServiceProject();
                project.setName("全部项目");
                project.setId("");
                projectItems.add(project);
                for (int i=0;i<projects.size();i++){
                    projectItems.add(projects.get(i));
                }
                if (projects != null) {
                    projectAdapter = new ListDropDownAdapter(DropMenuActivity3.this, projectItems);
                    listView.setDividerHeight(0);
                    listView.setAdapter(projectAdapter);
                }
            }
        });
    }
    /**
     * Builds the three panels and the content view, attaches them to mDropDownMenu, sends the
     * first page-one seller request, and installs the refresh and load-more handlers. The district
     * and project lists start without adapters and get them when their HTTP replies arrive.
     */
    private void initViews() {
        //城市
        cityListView=new ListView(this);
        loadCityList(cityListView);

        //项目
        projectListView=new ListView(this);
        loadProjectList(projectListView);

        //排序
        ListView sortListView=new ListView(this);
        sortListView.setDividerHeight(0);
        sortAdapter=new ListDropDownAdaptersss(this,Arrays.asList(sortTitles));
        sortListView.setAdapter(sortAdapter);

        //listview填充dropdownview
        dropViews.add(cityListView);
        dropViews.add(projectListView);
        dropViews.add(sortListView);

        // The three click handlers share the same steps: mark the row, store the filter, clear
        // services and reset pageNo so the reply starts a fresh list, request page 1, set the tab
        // label and close the menu. Rows exist only once loadCityList has set cityAdapter, so it
        // is not null here.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setSelectedPosition(position);
                selectedCityCode=cityItems.get(position).getCode();
                services.clear();
                pageNo=1;
                requestSellers(new SellerQuery(selectedCityCode, selectedProjectId, pageNo, sortRule));
                mDropDownMenu.setTabText(position == 0 ? tabTitles[0] : cityItems.get(position).getName());
                mDropDownMenu.closeMenu();
            }
        });
        projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                projectAdapter.setSelectedPosition(position);
                selectedProjectId=projectItems.get(position).getId();
                services.clear();
                pageNo=1;
                requestSellers(new SellerQuery(selectedCityCode, selectedProjectId, pageNo, sortRule));
                mDropDownMenu.setTabText(position == 0 ? tabTitles[1] : projectItems.get(position).getName());
                mDropDownMenu.closeMenu();
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                // Position 0 sends "1", position 1 sends "3" and any other position sends "2", so
                // the codes are not simply the positions plus one.
                sortRule=position==0?"1":position==1?"3":"2";
                services.clear();
                pageNo=1;
                requestSellers(new SellerQuery(selectedCityCode, selectedProjectId, pageNo, sortRule));
                mDropDownMenu.setTabText(position == 0 ? tabTitles[2] : sortTitles[position]);
                mDropDownMenu.closeMenu();
            }
        });
        // locationText, serviceList, emptyLayout and loadingLayout live in this content view.
        // setupLocationView, hideLoadingWhenOffline and requestSellers write to them, so those calls must
        // come after these lookups.
        View constentView = LayoutInflater.from(getActivity()).inflate(R.layout.content_drop_menu3, null);
        // Tabs and panels are paired by index, so tabTitles and dropViews must stay in the same
        // order.
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), dropViews, constentView);
        locationText= (TextView) constentView.findViewById(R.id.tv_dropmenu_loaction);
        serviceList= (XRecyclerView) constentView.findViewById(R.id.recyclerview);
        emptyLayout= (LinearLayout) constentView.findViewById(R.id.lin_dropmenu_null);
        loadingLayout= (RelativeLayout) constentView.findViewById(R.id.rllServiceTopLoad);
        LinearLayoutManager paramLayoutManager = new LinearLayoutManager(this);
        paramLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        serviceList.setLayoutManager(paramLayoutManager);
        serviceList.setRefreshProgressStyle(22);
        serviceList.setLoadingMoreProgressStyle(7);
        serviceList.setArrowImageView(R.drawable.iconfont_downgrey);

        //初始化当前位置
        setupLocationView();

        hideLoadingWhenOffline();

        // The spinner shows until loadSellers gets a reply, or hideLoadingWhenOffline hides it when
        // offline.
        loadingLayout.setVisibility(View.VISIBLE);
        pageNo=1;
        // The first request runs with empty filters and sortRule; because it is for page 1, it
        // starts a new generation.
        requestSellers(new SellerQuery(selectedCityCode, selectedProjectId, pageNo, sortRule));
        serviceList
                .setLoadingListener(new XRecyclerView.LoadingListener() {

                    @Override
                    public void onRefresh() {
                        // The location text is disabled during a refresh so a relocation tap
                        // cannot start another page-one request alongside it; the delayed runnable
                        // re-enables it.
                        locationText.setClickable(false);
                        // After one second, clears the list and requests page 1; the generation
                        // check then discards any older reply still in flight.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                services.clear();
                                pageNo=1;
                                requestSellers(new SellerQuery(selectedCityCode, selectedProjectId, pageNo, sortRule));
                                if (serviceAdapter != null) {
                                    serviceAdapter.notifyDataSetChanged();
                                }
                                serviceList.refreshComplete();
                                locationText.setClickable(true);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onLoadMore() {
                        locationText.setClickable(false);
                        Handler handler=new Handler();
                        Runnable runnable=null;
                        // Compares the page counter with the number of loaded sellers: with 10
                        // sellers and pageNo 1 the next page is fetched, while once pageNo reaches
                        // the loaded count the runnable only ends the load-more state.
                        if (pageNo < services.size()) {
                            runnable=new Runnable() {
                                @Override
                                public void run() {
                                    serviceList.loadMoreComplete();
                                    // Not a page-one request, so requestGeneration stays the same
                                    // and the reply is appended to services.
                                    requestSellers(new SellerQuery(selectedCityCode, selectedProjectId, pageNo, sortRule));
                                    serviceAdapter.notifyDataSetChanged();
                                    serviceList.refreshComplete();
                                    locationText.setClickable(true);
                                }
                            };
                        } else {
                            runnable=new Runnable() {
                                @Override
                                public void run() {
                                    serviceAdapter.notifyDataSetChanged();
                                    serviceList.loadMoreComplete();
                                }
                            };
                        }
                        handler.postDelayed(runnable, 1000);
                        // pageNo rises here, before the runnable runs a second later, so the
                        // delayed request reads the new value; from page 1 the runnable asks for
                        // page 2. It rises in both branches.
                        pageNo++;
                    }
                });
    }
    /**
     * Hides the spinner when NetUtil reports no connection, since otherwise only a seller reply
     * would clear it.
     */
    private void hideLoadingWhenOffline() {
        if(!NetUtil.isNetworkConnected(this)){
            loadingLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the current address, or a location-failure toast when AppGlobals has none, and turns
     * the text into a relocation button. A tap with a known address shows a locating message and
     * disables further taps. A worker thread then posts message 819, which equals the 0x333 that
     * locationHandler checks. With no address, a tap only shows the toast.
     */
    private void setupLocationView() {
        if(!TextUtils.isEmpty(AppGlobals.locationAddress)){
            locationText.setText("您现在位于："+AppGlobals.locationAddress);
        }else {
            ToastUtils.showToasts(getString(R.string.failgps));
        }
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(AppGlobals.locationAddress)) {
                    locationText.setText("正在定位...");
                    locationText.setClickable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            locationHandler.sendEmptyMessage(819);
                        }
                    }).start();
                } else {
                    ToastUtils.showToasts(getString(R.string.failgps));
                }
            }
        });
    }
    /**
     * Builds the query suffix for loadSellers from the filters in sellerQuery and the coordinates
     * in AppGlobals, asking for 10 sellers per page. If either coordinate is zero or equals one of
     * two fixed constants, fixed coordinates are sent instead, the location text shows the failure
     * message, and unselectedPosition is passed on. The suffix starts with "&" because loadSellers
     * appends it to a base URL that already carries a query.
     */
    private void requestSellers(SellerQuery sellerQuery) {
        longitude = AppGlobals.longitude;
        latitude = AppGlobals.latitude;
        String url = null;
        // Local copy so the fallback branch can swap in unselectedPosition without changing the
        // field.
        int selectedPosition=this.selectedPosition;
        if(latitude==0||longitude==0||latitude==0.012000275187170843||longitude==0.013000259000925211){
            selectedPosition=unselectedPosition;
            url="&lat=36.1158240000&lng=120.4201910000&pagesize=10&pageindex="+sellerQuery.getPageIndex()+"&scopeId="+sellerQuery.getScopeId()+"&districtCode="+sellerQuery.getDistrictCode()+"&orderRule="+sellerQuery.getOrderRule();
            locationText.setText(getString(R.string.failgps));
        }else{
            url="&lat="+AppGlobals.latitude+"&lng="+ AppGlobals.longitude+"&pagesize=10&pageindex="+sellerQuery.getPageIndex()+"&scopeId="+sellerQuery.getScopeId()+"&districtCode="+sellerQuery.getDistrictCode()+"&orderRule="+sellerQuery.getOrderRule();
        }
        // Only page-one requests start a new generation, so later pages of the same listing keep
        // it and their replies are still accepted.
        if(sellerQuery.getPageIndex()==1){
            requestGeneration++;
        }
        loadSellers(url,selectedPosition);
    }

    /**
     * Sends the seller request and, on success, appends each item of the Data array to services,
     * then shows the list or the empty view and hides the spinner. On page 1 a new MyAdapter is
     * built over services; on later pages the existing one is notified. Any exception, such as a
     * missing Data array, only hides the spinner and ends the refresh, keeping whatever rows were
     * already appended.
     */
    private void loadSellers(String url,final int selectedPosition){
        final String urls = "http://api.shops.example/api/Seller/GetSellerList?appKey=YOUR_APP_KEY"
                + url;
        // Captured now, so the reply is matched against the generation current when the request
        // was sent.
        final int generation=requestGeneration;
        HttpUtil.get(urls, new ResponseUtils() {
            @Override
            public void success(String obj) {
                // A newer page-one request has been sent since this one; appending this reply
                // would mix rows from an older filter or refresh into services.
                if(generation!=requestGeneration){
                    return;
                }
                try {
                    JSONObject json=new JSONObject(obj);
                    JSONArray array=json.getJSONArray("Data");
                    for (int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        ServiceBean serviceBean=new ServiceBean();
                        serviceBean.setId(jsonObject.optString("Id"));
                        serviceBean.setName(jsonObject.optString("Name"));
                        serviceBean.setAddress(jsonObject.optString("Address"));
                        // optString and optDouble give an empty string or NaN for a missing key
                        // instead of throwing.
                        serviceBean.setDistance(jsonObject.optDouble("Distance"));
                        serviceBean.setLat(jsonObject.optString("Lat"));
                        serviceBean.setLng(jsonObject.optString("Lng"));
                        serviceBean.setUrl(jsonObject.optString("Url"));//图片
                        serviceBean.setKeyWords(jsonObject.optString("KeyWords"));//服务项目
                        services.add(serviceBean);
                    }
                    // Checks the whole accumulated list, so an empty later page still leaves the
                    // list showing if earlier pages had rows.
                    if(services==null||services.size()==0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        serviceList.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                        serviceList.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                    // pageNo is read when the reply arrives, not when the request was sent.
                    if(pageNo==1){
                        // The first branch passes unselectedPosition when the request used the
                        // fixed coordinates; the second passes the field selectedPosition.
                        if(selectedPosition==unselectedPosition){
                            serviceAdapter=new MyAdapter(DropMenuActivity3.this,services,selectedPosition);
                            serviceList.setAdapter(serviceAdapter);
                        }else{
                            serviceAdapter=new MyAdapter(DropMenuActivity3.this,services,DropMenuActivity3.this.selectedPosition);
                            serviceList.setAdapter(serviceAdapter);
                        }

                    }else {
                        serviceList.refreshComplete();
                        serviceAdapter.notifyDataSetChanged();
                    }
                    serviceList.refreshComplete();
                    serviceAdapter.notifyDataSetChanged();
                    // Set again on every reply; the tapped position indexes services, and the
                    // seller is handed to ServiceActivity under the key "serviceBean".
                    serviceAdapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ServiceBean serviceBean=services.get(position);
                            openActivity(ServiceActivity.class,"serviceBean", serviceBean);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                    serviceList.refreshComplete();
                    if (serviceAdapter != null) {
                        serviceAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }
    /**
     * Created on the thread that builds the activity, so the message posted by the location tap's
     * worker thread is handled there and may touch views. When the address is known, it waits 1.5
     * seconds, then shows the address, reloads both filter lists, restarts the seller list at page
     * 1 and re-enables the location text.
     */
    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x333) {
                if (!TextUtils.isEmpty(AppGlobals.locationAddress)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            locationText.setText("您现在位于："+AppGlobals.locationAddress);
                            districtCode=AppGlobals.cityCode;//区域码
                            loadCityList(cityListView);
                            loadProjectList(projectListView);
                            services.clear();
                            pageNo=1;
                            requestSellers(new SellerQuery(selectedCityCode, selectedProjectId, pageNo, sortRule));
                            emptyLayout.setVisibility(View.GONE);
                            locationText.setClickable(true);
                        }
                    }, 1500);
                }
            }
        }
    };

    /**
     * Back closes an open drop-down panel first and leaves the activity only when no panel is
     * showing.
     */
    @Override
    public void onBackPressed() {
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restarts AMapUtils when the activity returns after being stopped; onStop and onDestroy stop
     * it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        AMapUtils.startAmap(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AMapUtils.stopAmap();
    }

    /**
     * Registers the receiver again after onPause removed it; the flag skips this when initData has
     * just registered it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!locationReceiverRegistered){
            IntentFilter filter=new IntentFilter();
            filter.addAction("LocationInfo");
            registerReceiver(locationReceiver, filter);
            locationReceiverRegistered=true;
        }
    }

    /**
     * The flag is cleared before unregistering, so onResume re-registers even if unregistering
     * throws; only the not-registered IllegalArgumentException is swallowed, and any other is
     * rethrown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            locationReceiverRegistered=false;
            unregisterReceiver(locationReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AMapUtils.stopAmap();
    }
}
