/*
 * Lists the user's driver licenses and offers a button to add one. initData sets the layout, wires
 * the add button and hides the list container. On every resume, loadLicences fetches the list only
 * when the "isupdateLincense" preference flag is set, clearing the flag first. A successful
 * response with at least one license builds a new adapter and shows the container; an empty
 * response hides it. The add button opens AddDriverLicenseActivity with "isaddlist" set to "yes".
 */
package com.obbelio.qdzr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.DriverLicenseAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.DriverLincenseBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DlscoreQueryActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_discore_addlincense)
    TextView tvDiscoreAddlincense;
    @InjectView(R.id.listview_addlicense_list)
    ListView listviewAddlicenseList;
    /**
     * Replaced with a new adapter on each non-empty load rather than updated in place.
     */
    private DriverLicenseAdapter adapter;
    private List<DriverLincenseBean> driverLicenses = new ArrayList<>();

    /**
     * Runs from onResume, so returning from the add-license screen reloads the list once that
     * screen has set the flag.
     */
    private void loadLicences() {
        if (SharePreferenceUtils.getBoolean(this, "isupdateLincense", false)) {
            // Clearing the flag before the request means a failed request is not retried on the
            // next resume until the flag is set again.
            SharePreferenceUtils.setBoolean(this, "isupdateLincense", false);
            // The user name comes from preferences; if none is stored, whatever getString returns
            // is appended to the query as is.
            HttpUtil.get("http://api.example/api/Violation/ListByusername?appKey=YOUR_LICENSE_APP_KEY&username=" + SharePreferenceUtils.getString(this, "userName"), new ResponseUtils() {
                @Override
                public void success(String result) {
                    // The list is replaced by the array parsed from the response's "Data" field.
                    driverLicenses = JsonUtil.getJsonList(result, DriverLincenseBean.class, "Data");
                    if (driverLicenses.size() > 0) {
                        adapter = new DriverLicenseAdapter(DlscoreQueryActivity.this, driverLicenses);
                        linDiscoreLicenselist.setVisibility(View.VISIBLE);
                        listviewAddlicenseList.setAdapter(adapter);
                    }else
                    {
                        // On an empty result the previous adapter stays attached but the container
                        // is hidden.
                        linDiscoreLicenselist.setVisibility(View.GONE);

                    }

                }
            });

        }
    }

    @InjectView(R.id.lin_discore_licenselist)
    LinearLayout linDiscoreLicenselist;

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_dlscore_query);
        titleText.setText(R.string.scorequery);
        tvDiscoreAddlincense.setOnClickListener(this);
        // Hidden until a load returns at least one license; since loading depends on the flag, the
        // list may stay hidden on a first visit.
        linDiscoreLicenselist.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_discore_addlincense:
                Bundle bundle = new Bundle();
                bundle.putString("isaddlist", "yes");
                openActivity(AddDriverLicenseActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // super.onResume runs before the load, as the platform requires.
        loadLicences();
    }
}
