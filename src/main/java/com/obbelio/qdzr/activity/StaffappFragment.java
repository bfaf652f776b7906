/*
 * Shows the logged-in user's fuel-card orders in a list. On view creation it reads the stored user
 * name, then requests that user's orders over HTTP. The success callback parses the Data array
 * into beans and hands them, together with a width value, to a new adapter. An empty or unparsable
 * result shows a toast instead. Because success writes to mListView, that field has to be bound by
 * the time the response arrives.
 */
package com.obbelio.qdzr.activity;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.adapter.StaffappAdapter;
import com.obbelio.qdzr.bean.OrlderCarBean;
import com.obbelio.qdzr.fragment.BaseFragment;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import java.util.List;

public class StaffappFragment extends BaseFragment {
    private StaffappAdapter adapter;
    /**
     * Set in initDatas and passed unchanged to StaffappAdapter.
     */
    private int fsdg;
    private List<OrlderCarBean> mList;

    @InjectView(R.id.lvStaffapp)
    ListView mListView;
    private View mView;
    private String name;

    @Override
    public void onCreateView(ViewGroup container) {
        this.mView = setView(R.layout.fragment_staffapp, container);
        // Read before initDatas because the request URL appends it; a missing value would be
        // concatenated as the text null.
        this.name = SharePreferenceUtils.getString(getActivity(), "userName");
        initDatas();
    }

    private void initDatas() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Takes 85% of the display width in pixels, and the cast drops the fraction; a 1080 px
        // wide display gives 918.
        this.fsdg = (int) (display.getWidth() * 0.85d);
        HttpUtil.get("http://carwinapi.example/api/FuelCard/GetUserFuelCardOrders?appKey=YOUR_APP_KEY&userName=" + this.name, new ResponseUtils(this.mContext) {
            @Override
            public void success(String response) {
                StaffappFragment.this.mList = JsonUtil.getJsonList(response, OrlderCarBean.class, "Data");
                // A null result and an empty result both end in the toast and leave the list
                // without an adapter.
                if (StaffappFragment.this.mList != null && !StaffappFragment.this.mList.isEmpty()) {
                    StaffappFragment.this.adapter = new StaffappAdapter(StaffappFragment.this.getActivity(), StaffappFragment.this.mList, StaffappFragment.this.fsdg);
                    StaffappFragment.this.mListView.setAdapter(StaffappFragment.this.adapter);
                    return;
                }
                StaffappFragment.this.showToast("暂无数据...");
            }
        });
    }
}
