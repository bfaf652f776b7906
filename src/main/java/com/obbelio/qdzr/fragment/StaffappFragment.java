/*
 * Fetches the signed-in user's violation orders from the remote service and shows them in a list,
 * with an empty-state layout when nothing comes back. initView inflates the layout and binds the
 * views, then calls loadOrders. loadOrders sends the first request and installs a pull-to-refresh
 * handler that repeats the same request. Both response handlers replace the shared orders field
 * and rebuild the adapter. Tapping an item opens the details activity with the order at that
 * position.
 */
package com.obbelio.qdzr.fragment;

import android.annotation.TargetApi;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.CarDaiBanDetailsActivity;
import com.obbelio.fuelcard.adapter.ViolateOrderAdapter;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.OrlderViolateBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.view.MyCustomLy;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Class desc :车车代办
 */
public class StaffappFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Rebuilt from scratch on every successful load instead of being updated in place.
     */
    private ViolateOrderAdapter adapter;
    private MyCustomLy carView;
    /**
     * Shared between the response handlers and onItemClick, whose positions index this list. It
     * starts empty and can become null if parsing returns null.
     */
    private List<OrlderViolateBean> orders = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private String userName;
    private LinearLayout emptyLayout;

    @Override
    public void initView(ViewGroup viewGroup) {
        // The views must be bound before loadOrders runs, because its callbacks write to them.
        View contentView = inflateView(R.layout.fragment_carwinservice, viewGroup);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.id_swipe_ly);
        carView = (MyCustomLy) contentView.findViewById(R.id.lvStaffapp);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.laywu);
        loadOrders();

    }

    @TargetApi(14)
    public void loadOrders() {
        // Encoded once here and reused by the refresh handler, so a changed stored name is only
        // picked up on the next loadOrders call.
        userName = Uri.encode(SharePreferenceUtils.getString(getActivity(), "userName"));
        carView.setOnItemClickListener(this);
        HttpUtil.get("http://api.violation-service.example/api/Violation/" +
                "GetUserViolationOrders?appKey=YOUR_APP_KEY&userName=" + userName, new ResponseUtils(getActivity()) {
            @Override
            public void success(String response) {
                // On a null or empty result the list view keeps whatever adapter it had before;
                // only the empty layout changes.
                orders = JsonUtil.getJsonList(response, OrlderViolateBean.class, "Data");
                if (orders == null || orders.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    adapter = new ViolateOrderAdapter(getActivity(), orders);
                    carView.setAdapter(adapter);

                }

            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpUtil.get("http://api.violation-service.example/api/Violation/" +
                        "GetUserViolationOrders?appKey=YOUR_APP_KEY&userName=" + userName, new ResponseUtils(getActivity()) {
                    @Override
                    public void success(String response) {
                        orders = JsonUtil.getJsonList(response, OrlderViolateBean.class, "Data");
                        if (orders == null || orders.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            adapter = new ViolateOrderAdapter(getActivity(), orders);
                            carView.setAdapter(adapter);
                        }

                    }
                });
                // The spinner is cleared as soon as the request is issued, before its response
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });
        carView.setOnItemClickListener(this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Skips positions outside the current list, for example after a refresh replaced orders
        // with a shorter list.
        if (orders == null || position >= orders.size()) return;
        openActivity(CarDaiBanDetailsActivity.class, "violateorlder", orders.get(position));
    }


}
