/*
 * Shows a list of service sellers under a three-tab drop-down menu that filters by district,
 * business scope and sort order. initViews builds one ListView per tab and fills the district and
 * scope tabs from HTTP responses. Every tab click stores a filter value (districtCode, projectId
 * or orderRule) and calls loadSellers for page 1. loadSellers reads the global coordinates and
 * requests a page of 10; page 1 replaces the shared sellers list and later pages append to it
 * through parseSellers. The scroll listener requests further pages, gated by canLoadMore and
 * pageItemCount, while location broadcasts, pull-to-refresh and the location label reload page 1.
 */
package com.obbelio.qdzr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obbelio.fuelcard.adapter.GirdDropDownAdapter;
import com.obbelio.fuelcard.adapter.ListDropDownAdapter;
import com.obbelio.fuelcard.adapter.ListDropDownAdaptersss;
import com.obbelio.fuelcard.adapter.ServiceAdapter;
import com.obbelio.qdzr.R;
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
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域商家
 */
public class DropMenuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled by DropMenuActivity$$ViewInjector; initViews and onBackPressed dereference it, so it
     * must be injected before initData runs initViews.
     */
    @InjectView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    /**
     * 头部"附近，全部项目，离我最近"
     */
    private String[] tabTitles = {"附近", "全部项目", "离我最近"};
    /**
     * Drop-down panels in tab order: district, project, sort. setDropDownMenu pairs them by index
     * with tabTitles, so both lists must keep the same order.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * 排序选项
     */
    private String[] sortNames = {"离我最近", "洗车费用最高", "洗车费用最低"};
    private SwipeRefreshLayout swipeRefresh;
    private TextView locationText;
    private LinearLayout emptyLayout;
    private ListView sellerListView;
    private ServiceAdapter sellerAdapter;
    private View footerView;
    /**
     * Backing list shared by parseSellers, the ServiceAdapter and the seller click handler; page 1
     * clears it and later pages append to it.
     */
    private List<ServiceBean> sellers = new ArrayList<>();
    private List<ServiceCitys> districts = new ArrayList<>();
    private List<ServiceCitys> districtItems = new ArrayList<>();
    private ListDropDownAdaptersss sortAdapter;
    private GirdDropDownAdapter districtAdapter;
    private List<ServiceProject> projects = new ArrayList<>();
    private List<ServiceProject> projectItems = new ArrayList<>();
    private ListDropDownAdapter projectAdapter;
    /**
     * pageIndex is the last page requested. pageItemCount is the size of the last page received;
     * it starts at 100 so the first bottom reach is allowed to load. listHeight is measured once
     * after layout.
     */
    private int pageIndex = 1, pageItemCount = 100, listHeight;
    /**
     * Gate for load-more: set false when a next page is triggered and set true again by each
     * response, so one bottom reach cannot fire several requests.
     */
    private boolean canLoadMore = true;
    /**
     * Registered in onResume for the "LocationInfo" action and unregistered in onPause; when the
     * global address is non-empty it reloads page 1 with the current filters and updates the
     * location label.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(AppGlobals.address)) {
                latitude = AppGlobals.latitude;
                longitude = AppGlobals.longitude;
                loadSellers(new SellerQuery(districtCode, projectId, 1, orderRule));
                locationText.setText("您现在位于：" + AppGlobals.address);
            }
        }
    };
    /**
     * Current filter values passed to every SellerQuery. Empty strings match the default first
     * items ("附近" code and "全部项目" id), which are sent as-is.
     */
    private String districtCode = "", projectId = "", orderRule = "";
    private Double latitude, longitude;

    /**
     * Turns each element of the response's "Data" array into a ServiceBean and appends it to
     * sellers without clearing, so page-1 callers clear first. Missing string keys become empty
     * strings via optString and a missing Distance becomes NaN via optDouble. Throws JSONException
     * when the body or "Data" array cannot be read. The raw array is returned so callers can count
     * this page's items.
     */
    private JSONArray parseSellers(String data) throws JSONException {
        JSONObject js = new JSONObject(data);
        JSONArray sellerArray = js.getJSONArray("Data");
        for (int i = 0; i < sellerArray.length(); i++) {
            JSONObject sellerJson = sellerArray.getJSONObject(i);
            ServiceBean sellerBean = new ServiceBean();
            sellerBean.setId(sellerJson.optString("Id"));
            sellerBean.setName(sellerJson.optString("Name"));
            sellerBean.setAddress(sellerJson.optString("Address"));
            sellerBean.setDistance(sellerJson.optDouble("Distance"));
            sellerBean.setLat(sellerJson.optString("Lat"));
            sellerBean.setLng(sellerJson.optString("Lng"));
            sellerBean.setUrl(sellerJson.optString("Url"));
            sellerBean.setKeyWords(sellerJson.optString("KeyWords"));
            sellers.add(sellerBean);
        }
        return sellerArray;
    }

    /**
     * 获取所有区域
     */
    private void loadDistricts(final ListView districtView) {
        // Without a city code no request is made and the district tab stays empty.
        String cityCode = AppGlobals.cityCode;
        if (cityCode != null) {
            HttpUtil.get("http://api.example/api/District/GetDistrictByParentCode?appKey=YOUR_APP_KEY&code="
                    + cityCode, new ResponseUtils() {
                @Override
                public void success(String data) {
                    districts = JsonUtil.getJsonList(data, ServiceCitys.class, "Data");
                    // A "附近" entry with an empty code is put first, so position 0 means no
                    // district filter and maps back to the default tab title.
                    ServiceCitys defCitys = new ServiceCitys();
                    defCitys.setName("附近");
                    defCitys.setCode("");
                    districtItems.add(defCitys);
                    for (int i = 0; i < districts.size(); i++) {
                        districtItems.add(districts.get(i));
                    }
                    if (districts != null) {
                        districtAdapter = new GirdDropDownAdapter(DropMenuActivity.this, districtItems);
                        districtView.setDividerHeight(0);
                        districtView.setAdapter(districtAdapter);
                    }
                }
            });
        }
    }

    /**
     * 加载商家列表
     */
    private void loadSellers(final SellerQuery query) {
        // The global coordinates are copied into the fields, but the query string below reads
        // AppGlobals directly.
        latitude = AppGlobals.latitude;
        longitude = AppGlobals.longitude;
        // No request is made when either coordinate is zero or equals one of two fixed constants;
        // the refresh spinner is stopped so it does not stay visible.
        if (latitude == 0 || longitude == 0
                || latitude == 0.012000275187170843
                || longitude == 0.013000259000925211) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // The server page size is fixed at 10 here, which is why the scroll handler treats a page
        // with fewer than 10 items as the last one.
        String tempParams = "&lat=" + AppGlobals.latitude + "&lng=" + AppGlobals.longitude + "&pagesize=10&pageindex=" + query.getPageIndex()
                + "&scopeId=" + query.getScopeId() + "&districtCode=" + query.getDistrictCode() + "&orderRule=" + query.getOrderRule();

        if (query.getPageIndex() == 1) {
            // 重新加载第一页时，翻页从头开始
            pageIndex = 1;
            HttpUtil.get("http://api.example/api/Seller/GetSellerList?appKey=YOUR_APP_KEY" + tempParams, new ResponseUtils() {
                @Override
                public void success(String data) {
                    swipeRefresh.setRefreshing(false);
                    // Cleared before parsing because parseSellers appends; a failed parse
                    // therefore leaves the list empty.
                    sellers.clear();
                    try {
                        JSONArray sellerArray = parseSellers(data);
                        // Shows the empty-state layout instead of the list when the first page has
                        // no sellers.
                        if (sellers == null || sellers.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            sellerListView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            sellerListView.setVisibility(View.VISIBLE);
                        }
                        // A fresh adapter is set on each page-1 load; later pages only notify this
                        // adapter after appending.
                        sellerAdapter = new ServiceAdapter(DropMenuActivity.this, sellers);
                        sellerListView.setAdapter(sellerAdapter);
                        // Records this page's size so the next bottom reach can decide whether to
                        // ask for more, e.g. 7 items means no further page is requested.
                        pageItemCount = sellerArray.length();
                        canLoadMore = Boolean.TRUE;
                    } catch (Exception e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                        // sellers has already been cleared here, so notifying the existing adapter
                        // shows an empty list rather than stale rows.
                        if (sellerAdapter != null) {
                            sellerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            HttpUtil.get("http://api.example/api/Seller/GetSellerList?appKey=YOUR_APP_KEY" + tempParams, new ResponseUtils() {
                @Override
                public void failure(VolleyError error) {
                    super.failure(error);
                    // The footer was added by the scroll handler before this request; it is
                    // removed only if the list still has one.
                    if (footerView != null && sellerListView.getFooterViewsCount() != 0) {
                        sellerListView.removeFooterView(footerView);
                    }
                    // Rolls the page counter back so the next bottom reach asks for the same page
                    // again, e.g. a failed page 3 sets pageIndex to 2 and the retry increments it
                    // back to 3.
                    pageIndex = query.getPageIndex() - 1;
                    canLoadMore = Boolean.TRUE;
                }

                @Override
                public void success(String data) {
                    if (footerView != null && sellerListView.getFooterViewsCount() != 0) {
                        sellerListView.removeFooterView(footerView);
                    }
                    swipeRefresh.setRefreshing(false);
                    try {
                        JSONArray sellerArray = parseSellers(data);
                        // parseSellers appended to the same list the adapter holds, so a notify is
                        // enough to show the new rows.
                        sellerAdapter.notifyDataSetChanged();
                        pageItemCount = sellerArray.length();
                        canLoadMore = Boolean.TRUE;
                    } catch (Exception e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * 加载业务范围
     */
    private void loadProjects(final ListView projectView) {
        HttpUtil.get("http://api.example/api/BusinessScope/GetScopeFirstLevel?appKey=YOUR_APP_KEY", new ResponseUtils() {
            @Override
            public void success(String data) {
                // Same pattern as loadDistricts: a "全部项目" entry with an empty id is placed first
                // so position 0 clears the scope filter.
                projects = JsonUtil.getJsonList(data, ServiceProject.class, "Data");
                ServiceProject defProject = new ServiceProject();
                defProject.setName("全部项目");
                defProject.setId("");
                projectItems.add(defProject);
                for (int i = 0; i < projects.size(); i++) {
                    projectItems.add(projects.get(i));
                }
                if (projects != null) {
                    projectAdapter = new ListDropDownAdapter(DropMenuActivity.this, projectItems);
                    projectView.setDividerHeight(0);
                    projectView.setAdapter(projectAdapter);
                }
            }
        });
    }

    /**
     * Order matters: the three panels and their listeners are created before setDropDownMenu, the
     * content views are looked up after it inflates them, and footerView is inflated before
     * onRefresh starts the first load.
     */
    private void initViews() {
        ListView districtView = new ListView(this);
        loadDistricts(districtView);

        ListView projectView = new ListView(this);
        loadProjects(projectView);

        ListView sortView = new ListView(this);
        sortView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdaptersss(this, Arrays.asList(sortNames));
        sortView.setAdapter(sortAdapter);

        tabViews.add(districtView);
        tabViews.add(projectView);
        tabViews.add(sortView);

        districtView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the empty-code default item, so choosing it sends no district and
                // restores the tab's original title.
                districtAdapter.setSelectedPosition(position);
                districtCode = districtItems.get(position).getCode();
                loadSellers(new SellerQuery(districtCode, projectId, 1, orderRule));
                mDropDownMenu.setTabText(position == 0 ? tabTitles[0] : districtItems.get(position).getName());
                mDropDownMenu.closeMenu();
            }
        });
        projectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                projectAdapter.setSelectedPosition(position);
                projectId = projectItems.get(position).getId();
                loadSellers(new SellerQuery(districtCode, projectId, 1, orderRule));
                mDropDownMenu.setTabText(position == 0 ? tabTitles[1] : projectItems.get(position).getName());
                mDropDownMenu.closeMenu();
            }
        });
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                // Maps the sort row to the server's orderRule: row 0 sends "1", row 1 sends "3",
                // row 2 sends "2".
                if (position == 0) {
                    orderRule = "1";
                } else if (position == 1) {
                    orderRule = "3";
                } else {
                    orderRule = "2";
                }
                loadSellers(new SellerQuery(districtCode, projectId, 1, orderRule));
                // Row 0 keeps the default tab title (the same text as the first sort name); the
                // others show the chosen sort name.
                mDropDownMenu.setTabText(position == 0 ? tabTitles[2] : sortNames[position]);
                mDropDownMenu.closeMenu();
            }
        });
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.content_drop_menu, null);
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, contentView);
        locationText = (TextView) contentView.findViewById(R.id.tv_dropmenu_loaction);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.lin_dropmenu_null);
        sellerListView = (ListView) contentView.findViewById(R.id.lv_maindrop_shang);
        swipeRefresh = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_dropmenu);
        // listHeight is read on the first global layout and the listener is then removed; on API
        // levels up to JELLY_BEAN the older removeGlobalOnLayoutListener name is used.
        sellerListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取ListView高度
                listHeight = sellerListView.getHeight();
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    sellerListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    sellerListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        sellerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first row is at position 0 with its top
                // at the list's top edge.
                boolean enable = false;
                if (sellerListView != null && sellerListView.getChildCount() > 0) {
                    Log.i("TAG", "frist:" + firstVisibleItem + ";       visible:" + visibleItemCount + ";       total:" + totalItemCount);
                    // 列表处于顶部时才允许下拉刷新
                    boolean firstItemVisible = sellerListView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = sellerListView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                    // At the very top the method returns early, so setEnabled below is not called
                    // for that scroll event.
                    if (firstVisibleItem == 0) {
                        View firstVisibleItemView = sellerListView.getChildAt(0);
                        if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                            return;
                        }
                    } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        View lastVisibleItemView = sellerListView.getChildAt(sellerListView.getChildCount() - 1);
                        if (lastVisibleItemView != null
                                && lastVisibleItemView.getBottom() == listHeight && canLoadMore) {
                            canLoadMore = Boolean.FALSE;
                            if (footerView != null) {
                                sellerListView.addFooterView(footerView);
                            }
                            try {
                                // Posting defers the decision until after this scroll callback.
                                // Fewer than 10 items in the last page means the end was reached:
                                // the footer is removed and a toast shown instead of a request.
                                // canLoadMore stays false in that case until a page-1 reload
                                // resets it.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (pageItemCount < 10) {
                                            if (footerView != null && sellerListView.getFooterViewsCount() != 0) {
                                                sellerListView.removeFooterView(footerView);
                                            }
                                            ToastUtils.showToasts("客官，没有更多商家了！");
                                        } else {
                                            pageIndex = pageIndex + 1;
                                            loadSellers(new SellerQuery(districtCode, projectId, pageIndex, orderRule));
                                        }
                                    }
                                });
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                swipeRefresh.setEnabled(enable);
                Log.i("TAG", "mlistcount:" + sellerListView.getChildCount());
                // Whenever the first adapter item is at the top of the window, refresh is
                // re-enabled regardless of the check above.
                if (firstVisibleItem == 0) {
                    swipeRefresh.setEnabled(Boolean.TRUE);
                }
            }
        });
        sellerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past sellers.size() belong to the footer row, which has no
                // seller to open.
                if (position >= sellers.size()) {
                    return;
                }
                Intent intent = new Intent(DropMenuActivity.this, ServiceActivity.class);
                // The chosen seller's Id and Name are passed to ServiceActivity as the "Id" and
                // "ShopName" extras.
                intent.putExtra("Id", sellers.get(position).getId());
                intent.putExtra("ShopName", sellers.get(position).getName());
                startActivity(intent);
            }
        });
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_listview, null);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        // Starts the spinner before the first load; loadSellers or onRefresh stop it when no
        // request can be made.
        swipeRefresh.setProgressViewOffset(false, 0, 30);
        swipeRefresh.setRefreshing(true);
        setupLocationView();
        onRefresh();
    }

    private void setupLocationView() {
        // Shows the known address, or a toast when no address is available yet.
        if (!TextUtils.isEmpty(AppGlobals.address)) {
            locationText.setText("您现在位于：" + AppGlobals.address);
        } else {
            ToastUtils.showToasts(getString(R.string.failgps));
        }
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an address the tap calls AMapUtils.startAmap instead of refreshing; the
                // label is then updated by locationReceiver.
                if (TextUtils.isEmpty(AppGlobals.address)) {
                    AMapUtils.startAmap(getActivity());
                    return;
                }
                swipeRefresh.setRefreshing(true);
                // The refresh runs 500 ms after the tap, while the spinner is already showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);
                locationText.setText("您现在位于：" + AppGlobals.address);
            }
        });
    }

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_drop_menu);
        titleText.setText("服务商");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and paired with unregisterReceiver in onPause, so the
        // receiver only reacts while the activity is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction("LocationInfo");
        registerReceiver(locationReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(locationReceiver);
        } catch (IllegalArgumentException e) {
            // Only the "Receiver not registered" case is swallowed; any other
            // IllegalArgumentException is rethrown.
            if (e.getMessage().contains("Receiver not registered")) {
                //Ignore this exception. This is exactly what is desired
            } else {
                throw e;
            }
        }
    }

    @Override
    public void onRefresh() {
        // With a network, AMapUtils.startAmap is called and page 1 is reloaded with the current
        // filters; otherwise only the spinner is stopped.
        if (NetUtil.isNetworkConnected(this)) {
            AMapUtils.startAmap(getActivity());
            loadSellers(new SellerQuery(districtCode, projectId, 1, orderRule));
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the startAmap calls in onRefresh and the location label handler.
        AMapUtils.stopAmap();
    }
}
