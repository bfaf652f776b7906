/*
 * Shows the signed-in user's fuel card orders in a pull-to-refresh list and opens a detail screen
 * for a tapped order. initView inflates the layout, initRefreshView reads the stored user name and
 * wires the listeners, then onRefresh fetches the orders over HTTP. The response callback either
 * binds a new OrderAdapter or shows the empty view. orderList, filled by that callback, is what
 * onItemClick indexes into, and onResume reloads when the static refreshState is 2 or the stored
 * isfresh flag is set.
 */
package com.obbelio.qdzr.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.MyOrderDetilesActivity;
import com.obbelio.fuelcard.adapter.OrderAdapter;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.OrlderCarBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.view.MyCustomLy;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CarServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private SwipeRefreshLayout swipeRefresh;
    private MyCustomLy listView;
    /**
     * Shared by every instance; a value of 2 makes onResume reload the list, and other values
     * leave the reload to the isfresh flag.
     */
    public static int refreshState = 1;
    private String userName;
    private OrderAdapter orderAdapter;
    private LinearLayout emptyView;
    private List<OrlderCarBean> orderList;

    @Override
    public void initView(ViewGroup container) {

        /**
         * 初始化界面
         */
        View view = inflateView(R.layout.fragment_carwinservice, container);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        listView = (MyCustomLy) view.findViewById(R.id.lvStaffapp);
        emptyView = (LinearLayout) view.findViewById(R.id.laywu);
        //初始化刷新控件
        initRefreshView();
        //首次进入时立刻加载一次
        onRefresh();

    }

    private void initRefreshView() {

        // The name is read once here and appended to the request URL by every later onRefresh, so
        // a name stored afterwards is not used until this method runs again.
        userName = SharePreferenceUtils.getString(getActivity(), "userName");
        /**
         * 设置监听事件
         */
        listView.setOnItemClickListener(this);
        /**
         * 设置刷新时动画的颜色，可以设置4个
         * 显示刷新动画
         */
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setProgressViewOffset(false, 0, 30);
        swipeRefresh.setRefreshing(true);
    }

    /**
     * 下拉刷新会调用此方法
     */
    @Override
    public void onRefresh() {

        String url = "http://api.fuelcard.example/api/FuelCard/GetUserFuelCardOrders?appKey=YOUR_APP_KEY&userName=" + userName;
        HttpUtil.get(url, new ResponseUtils(getActivity()) {
            @Override
            public void success(String responseDes) {
                orderList = JsonUtil.getJsonList(responseDes, OrlderCarBean.class, "Data");
                // A null list and an empty Data list both take the else branch, which also clears
                // the adapter so orders from an earlier response disappear.
                if (orderList != null && !orderList.isEmpty()) {
                    orderAdapter = new OrderAdapter(getActivity(), orderList);
                    listView.setAdapter(orderAdapter);
                    emptyView.setVisibility(View.GONE);
                } else {
                    listView.setAdapter(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Called outside the callback, so the spinner is stopped whether or not success ever runs.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes the orderList from the last successful response, the same list the
        // adapter bound in that callback was built from.
        OrlderCarBean bean = orderList.get(position);
        openActivity(MyOrderDetilesActivity.class, "orlder", bean);
    }


    @Override
    public void onResume() {
        super.onResume();
        boolean isfresh = SharePreferenceUtils.getBoolean(appContext, "isfresh");
        //刷新数据
        if (refreshState == 2 || isfresh) {
            onRefresh();
        }

    }
}
