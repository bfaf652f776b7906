/*
 * Loads the traffic violations of one car from a remote endpoint, keeps only those whose
 * isHandled() is true and shows them in a pull-to-refresh list, or shows a tip image and text when
 * there are none or the call fails. initView binds the views and reads the stored user name, then
 * calls initData. initData reads the car id from the arguments, installs the refresh listener and
 * runs it once. handledViolations is shared between the response callback and onItemClick, which
 * opens the detail screen for the tapped row.
 */
package com.obbelio.qdzr.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.obbelio.qdzr.activity.ViolaDeatilActivity;
import com.obbelio.fuelcard.adapter.ViolationAdapter;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.ViolationBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class UseRegulaFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private View rootView;
    /**
     * carId comes from the fragment argument "str" and userName from shared preferences; the
     * listener installed in initData sends no request while either is missing.
     */
    private String carId,userName;
    private ListView listView;
    private List<ViolationBean> allViolations;
    /**
     * Rebuilt on each successful response; it backs both the adapter and onItemClick, so list
     * position i is element i of this list.
     */
    List<ViolationBean> handledViolations;
    private ViolationAdapter violationAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noViolationLayout;
    private TextView tipText;
    private ImageView tipImage;
    RelativeLayout emptyLayout;
    // Replaced in initData() by a listener that also checks the login state and car id
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            HttpUtil.get("http://api.violations.example/api/Violation/CheckViolations?appKey=YOUR_APP_KEY&id="+carId,new ResponseUtils() {
                @Override
                public void failure(VolleyError error) {
                    super.failure(error);
                    // Stops the spinner before the list is swapped for the network-error tip.
                    swipeRefreshLayout.setRefreshing(false);
                    listView.setVisibility(View.GONE);
                    tipText.setText("网络不给力呀，请稍后再试");
                    tipImage.setBackgroundResource(R.mipmap.icon_noservice);
                    noViolationLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void success(String result) {
                    swipeRefreshLayout.setRefreshing(false);
                if(JsonUtil.getJsonBoolean(result,"Success")) {
                    allViolations = JsonUtil.getJsonList(result, ViolationBean.class, "Data");
                    // Only handled violations are shown here
                    handledViolations = new ArrayList<>();
                    for (int i = 0; i < allViolations.size(); i++) {
                        if (allViolations.get(i).isHandled())
                            handledViolations.add(allViolations.get(i));
                    }
                    if(handledViolations!=null && handledViolations.size()!=0){
                        violationAdapter = new ViolationAdapter(appContext, handledViolations);
                        listView.setAdapter(violationAdapter);
                        noViolationLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }else {
                        listView.setVisibility(View.GONE);
                        tipText.setText("无违章或未被交警局录入");
                        tipImage.setBackgroundResource(R.mipmap.icon_nodata);
                        noViolationLayout.setVisibility(View.VISIBLE);
                    }
                    }else{
                    listView.setVisibility(View.GONE);
                    tipText.setText("服务器私奔了，请稍后再试");
                    tipImage.setBackgroundResource(R.mipmap.icon_bug);
                    noViolationLayout.setVisibility(View.VISIBLE);
                }
            }});

        }
    };

    @SuppressLint("InlinedApi")
    @Override
    public void initView(ViewGroup container) {
        // Every view below is looked up in rootView, so each of these ids must exist in
        // fragment_unregula.
        rootView = inflateView(R.layout.fragment_unregula, container);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);

        listView = (ListView) rootView.findViewById(R.id.list_unregual_view);
        noViolationLayout = (LinearLayout) rootView.findViewById(R.id.lin_wuweizhang);
        emptyLayout=(RelativeLayout)rootView.findViewById(R.id.relativeLayout);
        tipText = (TextView) rootView.findViewById(R.id.tv_weizhang_tishi);
        tipImage = (ImageView) rootView.findViewById(R.id.img_weizhang_img);
        // Read only here, so a login that happens after the view is built is not seen until
        // initView runs again.
        userName = SharePreferenceUtils.getString(activityContext,"userName");
        // initData uses the views bound above, so it must run after them.
        initData();
    }
    private void initData() {
        // emptyLayout is only hidden here and is never shown again in this class.
        emptyLayout.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments or no "str" key, carId stays null and every refresh shows the
            // no-data tip without sending a request.
            carId = bundle.getString("str");
        }
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a stored user name or a car id there is nothing to query, so the no-data
                // tip is shown and the spinner stopped; the list's visibility is left as it was.
                if(TextUtils.isEmpty(userName)||carId==null){
                    tipText.setText("无违章或未被交警局录入");
                    tipImage.setBackgroundResource(R.mipmap.icon_nodata);
                    noViolationLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }else {
                    // The result arrives through the ResponseUtils callbacks, and each of them
                    // stops the spinner first.
                    HttpUtil.get("http://api.violations.example/api/Violation/CheckViolations?appKey=YOUR_APP_KEY&id=" + carId, new ResponseUtils() {
                        @Override
                        public void failure(VolleyError error) {
                            // super.failure runs the base error handling before the network-error
                            // tip replaces the list.
                            super.failure(error);
                            swipeRefreshLayout.setRefreshing(false);
                            listView.setVisibility(View.GONE);
                            tipText.setText("网络不给力呀，请稍后再试");
                            tipImage.setBackgroundResource(R.mipmap.icon_noservice);
                            noViolationLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void success(String result) {
                            swipeRefreshLayout.setRefreshing(false);
                        // Data is parsed only when the Success flag reads true; otherwise the
                        // server-error tip is shown instead.
                        if(JsonUtil.getJsonBoolean(result,"Success")){
                            allViolations = JsonUtil.getJsonList(result, ViolationBean.class, "Data");
                            handledViolations = new ArrayList<>();
                            // Keeps handled entries in server order; for example, a Data array of
                            // three items where only the second is handled yields a one-row list.
                            for (int index = 0; index < allViolations.size(); index++) {
                                if (allViolations.get(index).isHandled())
                                    handledViolations.add(allViolations.get(index));
                            }
                            // A new adapter is built for each response rather than updating the
                            // old one; an empty filtered list leads to the no-data tip.
                            if (handledViolations != null && handledViolations.size() != 0) {
                                violationAdapter = new ViolationAdapter(appContext, handledViolations);
                                listView.setAdapter(violationAdapter);
                                noViolationLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.GONE);
                                tipText.setText("无违章或未被交警局录入");
                                tipImage.setBackgroundResource(R.mipmap.icon_nodata);
                                noViolationLayout.setVisibility(View.VISIBLE);
                            }
                        }else{
                            listView.setVisibility(View.GONE);
                            tipText.setText("服务器私奔了，请稍后再试");
                            tipImage.setBackgroundResource(R.mipmap.icon_bug);
                            noViolationLayout.setVisibility(View.VISIBLE);
                        }
                        }
                    });
                }
            }
        };
        // Stays hidden until a refresh result decides which tip to show.
        noViolationLayout.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The spinner cycles through these four colours while refreshing.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner starts at offset 0 and settles 30 pixels from the top, without scaling.
        swipeRefreshLayout.setProgressViewOffset(false,0, 30);
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is invoked directly to make the first load.
        swipeRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes handledViolations because the adapter was built from that list; the
        // tapped bean is passed to the detail screen under the key VIOLATION.
        openActivity(ViolaDeatilActivity.class,"VIOLATION",handledViolations.get(position));
    }

}
