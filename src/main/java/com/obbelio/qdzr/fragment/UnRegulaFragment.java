/*
 * Shows the unhandled violations for one vehicle, choosing between two remote queries and two
 * local caches depending on whether a user name is stored. initView only binds views and reads the
 * arguments. Each onResume calls loadData, which builds a refresh listener, fires it at once, and
 * then renders cached data synchronously while the request is still in flight. With a user name,
 * the by-id query returns ViolationBean entries, which are filtered to unhandled ones. Without
 * one, the by-vehicle query returns UnLodingRegulation records and saves the raw response to the
 * cache. onItemClick picks which list to index by the same user-name test.
 */
package com.obbelio.qdzr.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.IllegalDisposalActivity;
import com.obbelio.qdzr.activity.LoginActivity;
import com.obbelio.qdzr.activity.ViolaDeatilActivity;
import com.obbelio.fuelcard.adapter.RegulationAdapter;
import com.obbelio.fuelcard.adapter.ViolationAdapter;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.UnLodingRegulation;
import com.obbelio.qdzr.bean.ViolationBean;
import com.obbelio.qdzr.bean.WebServiceItem;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未处理违章列表
 */
public class UnRegulaFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private ListView listView;
    private List<ViolationBean> violations;
    private ViolationAdapter violationAdapter;
    /**
     * Read from the "str" argument; used both as the id in the logged-in query and as that path's
     * cache key.
     */
    private String violationId;
    /**
     * Read from the "plat" argument; used as the cache key for the logged-out path.
     */
    private String plateNumberArg;
    /**
     * Holds the raw body from the logged-in request or its cache entry, and is reset to empty when
     * that request fails.
     */
    private String lastResponse = "";
    private TextView tipText;
    private String userName;
    private ImageView tipImage;
    private LinearLayout emptyLayout;
    /**
     * Supplies the vehicle fields for the logged-out query and the ids for the payment screen.
     * Those code paths dereference it directly, so it must be present when they run.
     */
    private WebServiceItem webServiceItem;
    private String itemId;
    /**
     * Filled only on the logged-out path, while unhandledViolations is filled only on the
     * logged-in path.
     */
    private List<UnLodingRegulation> unloadingRegulations;
    private String plateNumber;
    private String dataFlag;
    private SwipeRefreshLayout refreshLayout;
    SwipeRefreshLayout.OnRefreshListener refreshListener;
    RelativeLayout payLayout;
    List<ViolationBean> unhandledViolations;
    TextView unhandledLabel;

    @Override
    @SuppressLint("InlinedApi")
    public void initView(ViewGroup viewGroup) {
        rootView = inflateView(R.layout.fragment_unregula, viewGroup);
        // Read again in loadData, so a login that happens between creation and resume is seen
        // there.
        userName = SharePreferenceUtils.getString(activityContext, "userName");
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
        listView = (ListView) rootView.findViewById(R.id .list_unregual_view);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.lin_wuweizhang);
        payLayout = (RelativeLayout) rootView.findViewById(R.id .relativeLayout);
        tipText = (TextView) rootView.findViewById(R.id .tv_weizhang_tishi);
        unhandledLabel = (TextView) rootView.findViewById(R.id.wei_chu);
        tipImage = (ImageView) rootView.findViewById(R.id .img_weizhang_img);
        // With no arguments, every argument-derived field stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            violationId = bundle.getString("str");
            plateNumberArg = bundle.getString("plat");
            webServiceItem = (WebServiceItem) bundle.getSerializable("mWeb");
            dataFlag = bundle.getString("df");
            // Copied out of the item so the detail screen extras can be built without touching
            // webServiceItem.
            itemId = webServiceItem!=null?webServiceItem.getId():null;
            plateNumber = webServiceItem!=null?webServiceItem.getPlateNumber():null;
        }
    }

    /**
     * Runs on every resume, so each time it installs a fresh listener and repeats the request.
     */
    private void loadData() {
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No stored user name: query by plate, engine and frame number instead of by id.
                if (TextUtils.isEmpty(userName)) {
                    queryViolations(webServiceItem);
                } else {
                    HttpUtil.get("http://api.violation-service.example/api/Violation/CheckViolations?appKey=YOUR_APP_KEY&id=" + violationId, new ResponseUtils() {
                        @Override
                        public void failure(VolleyError error) {
                            super.failure(error);
                            // Drops the previous body so an old response is not kept after a
                            // failed refresh.
                            UnRegulaFragment.this.lastResponse = "";
                            refreshLayout.setRefreshing(false);
                            listView.setVisibility(View.GONE);
                            tipText.setText("网络不给力呀，请稍后再试");
                            tipImage.setBackgroundResource(R.mipmap.icon_noservice);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void success(String responseInfo) {
                            refreshLayout.setRefreshing(false);
                            lastResponse = responseInfo;
                            // If the "Success" flag is false, the list is hidden and the
                            // server-error tip is shown instead.
                            if (JsonUtil.getJsonBoolean(responseInfo, "Success")) {
                                violations = JsonUtil.getJsonList(responseInfo, ViolationBean.class, "Data");
                                unhandledViolations = new ArrayList<>();
                                // Keeps only unhandled entries. For example, 3 entries with 1
                                // handled leave 2 rows, and onItemClick indexes this filtered list
                                // so positions match.
                                for (int i = 0; i < violations.size(); i++) {
                                    if (!violations.get(i).isHandled())
                                        unhandledViolations.add(violations.get(i));
                                }
                                violationAdapter = new ViolationAdapter(appContext, unhandledViolations);
                                listView.setAdapter(violationAdapter);
                                // The list is made visible first and then hidden again below if
                                // the filtered result is empty.
                                emptyLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                if (unhandledViolations == null || unhandledViolations.size() == 0) {
                                    listView.setVisibility(View.GONE);
                                    tipText.setText("无违章或未被交警局录入");
                                    tipImage.setBackgroundResource(R.mipmap.icon_nodata);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    boolean canPay = false;
                                    for (int i = 0; i < unhandledViolations.size(); i++) {
                                        // One matching entry is enough to enable payment: its
                                        // plate must start with "鲁" or its pay number must start
                                        // with "37". substring(0, 1) requires every plate to be
                                        // non-empty.
                                        if (unhandledViolations.get(i).getVehiclePlateNumber().substring(0, 1).equals("鲁") || (unhandledViolations.get(i).getPayNo() != null && unhandledViolations.get(i).getPayNo().startsWith("37"))) {
                                            canPay = true;
                                        }
                                    }
                                    // The background image and the enabled state together show
                                    // whether the pay button can be used.
                                    if (canPay) {
                                        payLayout.setBackgroundResource(R.mipmap.rectangle_13_copy);
                                        payLayout.setEnabled(true);
                                    } else {
                                        payLayout.setBackgroundResource(R.mipmap.rectangle_13_1);
                                        payLayout.setEnabled(false);
                                    }
                                    payLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View view) {
                                            VdsAgent.onClick(this, view);
                                            // An empty item id sends the user to the login screen
                                            // instead of the payment screen.
                                            String id = webServiceItem.getId();
                                            if (StringUtil.isEmpty(id)) {
                                                openActivity(LoginActivity.class);
                                                return;
                                            }
                                            Intent intent = new Intent(getActivity(), IllegalDisposalActivity.class);
                                            String vehicleId = webServiceItem.getVehicleId();
                                            intent.putExtra("id", id);
                                            intent.putExtra("VehicleId", vehicleId);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                tipText.setText("服务器私奔了，请稍后再试");
                                tipImage.setBackgroundResource(R.mipmap.icon_bug);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }
        };
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setProgressViewOffset(false, 0, 30);
        // The spinner is shown by hand, because the listener is called directly below and a direct
        // call does not start the layout's own indicator.
        refreshLayout.setRefreshing(true);
        userName = SharePreferenceUtils.getString(activityContext, "userName");
        // The request is asynchronous, so the cache branch below renders first and the network
        // response replaces it when it arrives.
        refreshListener.onRefresh();

        // Without a login, cached data by plate is used; otherwise (or with no such cache) cached data by id
        if (TextUtils.isEmpty(userName) && RegulationCache.getInstance(appContext).findByType(plateNumberArg) != null) {
            // The cached body must be a JSON object whose "Data" object holds a "Record" array. A
            // JSONException is swallowed, so an unparseable entry leaves the screen as it was.
            String data = RegulationCache.getInstance(appContext).findByType(plateNumberArg).getData();
            try {
                JSONObject object = new JSONObject(data);
                JSONObject jsonObject = object.getJSONObject("Data");

                unloadingRegulations = JsonUtil.getJsonList(jsonObject, UnLodingRegulation.class, "Record");

                if (unloadingRegulations == null || unloadingRegulations.size() == 0) {
                    tipText.setText("无违章或未被交警局录入");
                    tipImage.setBackgroundResource(R.mipmap.icon_nodata);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    RegulationAdapter adapter = new RegulationAdapter(appContext, unloadingRegulations);
                    listView.setAdapter(adapter);
                    emptyLayout.setVisibility(View.GONE);
                    // The pay button is looked up through the host activity rather than rootView,
                    // using the same id as payLayout.
                    RelativeLayout relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.relativeLayout);
                    relativeLayout.setBackgroundResource(R.mipmap.rectangle_13_copy);
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            String id = webServiceItem.getId();
                            if (StringUtil.isEmpty(id)) {
                                openActivity(LoginActivity.class);
                                return;
                            }
                            Intent intent = new Intent(getActivity(), IllegalDisposalActivity.class);
                            String vehicleId = webServiceItem.getVehicleId();
                            intent.putExtra("id", id);
                            intent.putExtra("VehicleId", vehicleId);
                            startActivity(intent);
                        }
                    });
                }
            } catch (JSONException e) {
            }
        } else if (violationId != null && RegulationCache.getInstance(appContext).findByType(violationId) != null) {
            String data = RegulationCache.getInstance(appContext).findByType(violationId).getData();
            lastResponse = data;
            if (JsonUtil.getJsonBoolean(data, "Success")) {
                violations = JsonUtil.getJsonList(data, ViolationBean.class, "Data");
                unhandledViolations = new ArrayList<>();
                // Same unhandled-only filter as the network success path, so cached and live rows
                // line up the same way.
                for (int i = 0; i < violations.size(); i++) {
                    if (!violations.get(i).isHandled())
                        unhandledViolations.add(violations.get(i));
                }
                if (unhandledViolations == null || unhandledViolations.size() == 0) {
                    tipText.setText("无违章或未被交警局录入");
                    tipImage.setBackgroundResource(R.mipmap.icon_nodata);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    violationAdapter = new ViolationAdapter(appContext, unhandledViolations);
                    listView.setAdapter(violationAdapter);
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                // Only the tip text and image change here; the list view is not hidden as it is on
                // the network path.
                tipText.setText("服务器私奔了，请稍后再试");
                tipImage.setBackgroundResource(R.mipmap.icon_bug);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the by-vehicle query. Only the plate is URL-encoded; the engine number, frame number
     * and city id are appended as they are.
     */
    private void queryViolations(WebServiceItem item) {
        String vin = item.getPlateNumber();
        String engineNo = item.getEngineNo();
        String vehicleIdNumber = item.getFrameNo();
        String CityId = item.getCityCarNo();
        String pn = "";
        try {
            // If encoding throws, pn stays empty and the request goes out with a blank plate.
            pn = URLEncoder.encode(item.getPlateNumber(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://api.violation-service.example/api/Violation/CheckViolationByInfo?appKey=YOUR_APP_KEY&plateNumber="
                + pn + "&engineNumber=" + engineNo + "&vehicleIdNumber="
                + vehicleIdNumber + "&cityId=" + CityId;
        refreshLayout.setRefreshing(true);
        Log.e("TAG", "违章url:" + url);
        HttpUtil.get(url, new ResponseUtils() {
            @Override
            public void failure(VolleyError error) {
                super.failure(error);
                refreshLayout.setRefreshing(false);
                listView.setVisibility(View.GONE);
                tipText.setText("网络不给力呀，请稍后再试");
                tipImage.setBackgroundResource(R.mipmap.icon_noservice);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(String responseInfo) {
                refreshLayout.setRefreshing(false);
                Log.e("TAG", "返回违章数据:" + responseInfo);
                // The raw body is cached before parsing, keyed by the plate string, so loadData's
                // logged-out branch can read it back later even if it fails to parse.
                RegulationCache.getInstance(appContext).saveData(vin, responseInfo);
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    JSONObject jsonObject = object.getJSONObject("Data");
                    unloadingRegulations = JsonUtil.getJsonList(jsonObject, UnLodingRegulation.class, "Record");

                    if (unloadingRegulations == null || unloadingRegulations.size() == 0) {
                        // Clears the old adapter so rows from an earlier result do not linger
                        // under the empty layout.
                        listView.setAdapter(null);
                        tipText.setText("无违章或未被交警局录入");
                        tipImage.setBackgroundResource(R.mipmap.icon_nodata);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        RegulationAdapter adapter = new RegulationAdapter(appContext, unloadingRegulations);
                        listView.setAdapter(adapter);
                        emptyLayout.setVisibility(View.GONE);


                    }
                } catch (JSONException e) {
                    // A body missing the "Data" object or the "Record" array lands here and shows
                    // the server-error tip.
                    tipText.setText("服务器私奔了，请稍后再试");
                    tipImage.setBackgroundResource(R.mipmap.icon_bug);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        Intent intent;
        if (TextUtils.isEmpty(userName)) {
            intent = new Intent(getActivity(), ViolaDeatilActivity.class);
            intent.putExtra("UNLOAD", unloadingRegulations.get(i));
            intent.putExtra("id", itemId);
            intent.putExtra("platNum", plateNumber);
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), ViolaDeatilActivity.class);
            intent.putExtra("VIOLATION", unhandledViolations.get(i));
            intent.putExtra("id", itemId);
            intent.putExtra("platNum", plateNumber);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail or payment screens re-queries the
        // data.
        loadData();
    }

}
