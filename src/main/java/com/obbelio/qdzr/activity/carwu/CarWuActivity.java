/*
 * Lists the vehicle services of a city in a grid and opens CarCheckActivity for the tapped
 * service. initialize shows the global city, wires the right title text to a city picker, and
 * requests that city's services. The picker's answer arrives in onActivityResult, which stores and
 * shows the city, and onResume then reloads the services for it. Each load result either shows the
 * error panel or builds a new adapter on a four-span grid.
 */
package com.obbelio.qdzr.activity.carwu;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cargo.qdzr.im_ok.okhttp.exception.HttpClientHolder;
import cargo.qdzr.im_ok.okhttp.exception.callback.RequestConfig;
import cargo.qdzr.im_ok.okhttp.exception.callback.ResultListener;
import cargo.qdzr.im_ok.okhttp.exception.request.RequestFactory;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.CarCityActivity;
import com.obbelio.fuelcard.adapter.RecyclerAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean2.CarTypeItem;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.JsonCarWu;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.UploadUtils;

import java.util.List;

import org.json.JSONException;

public class CarWuActivity extends BaseActivity implements RecyclerAdapter.ItemClickListener {

    @InjectView(R.id.id_ryView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.rela_carwu)
    RelativeLayout relaCarwu;
    @InjectView(R.id.carwu_error)
    TextView carwuError;
    private RecyclerAdapter adapter;
    private List<CarTypeItem> items;
    /**
     * Null until the picker returns a city; after that, every onResume reloads the services for
     * it.
     */
    private String selectedCity;

    @Override
    protected void initialize() {
        setContentLayout(R.layout.activity_carwu);

        titleText.setText(R.string.carwugj);
        rightText.setVisibility(View.VISIBLE);
        String scity = AppGlobals.city;
        // When the city is missing, showCity also calls initViews, so the listener is set twice;
        // the second call only replaces the first.
        showCity(scity);
        initViews();
        loadCarServers(scity);
    }

    private void loadCarServers(final String city) {
        if (city != null) {
            // A null or empty city sends no request, leaving the screen as showCity set it.
            if ("".equals(city)) return;
                // The response is handled in the ResultListener below; its onFailure body is
                // empty, so a failed request leaves the list and panel unchanged.
                HttpClientHolder.executeRequest(RequestFactory.buildGetRequest("http://api.vehicle-service.example/api/CarServer/GetCityCarServerByCityName?appKey=YOUR_APP_KEY&CityName=" + city, null), new RequestConfig(new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            // On a parse error items is cleared, so the error panel is shown.
                            items = JsonCarWu.getList((String) object);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            items = null;
                        }

                        // An empty list shows the same error panel as a parse failure.
                        if (items == null || items.size() == 0) {
                            relaCarwu.setVisibility(View.VISIBLE);
                            carwuError.setText(R.string.carwu_error);
                        } else {
                            relaCarwu.setVisibility(View.GONE);
                            // A new adapter is built on each load, so reloading after a city
                            // change replaces the whole list.
                            adapter = new RecyclerAdapter(CarWuActivity.this, items);
                            mRecyclerView.setAdapter(adapter);
                            adapter.setClickListener(CarWuActivity.this);

                            // The grid has 4 spans: positions 0 to 2 take all 4, so each fills a
                            // row, and later items take 2, so they pair up. With 7 items, the rows
                            // are 0, 1, 2, then 3 and 4, then 5 and 6.
                            GridLayoutManager mManager = new GridLayoutManager(CarWuActivity.this, 4);
                            mRecyclerView.setLayoutManager(mManager);
                            mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    if (position == 0) {
                                        return 4;
                                    } else if (position == 1) {
                                        return 4;
                                    } else if (position == 2) {
                                        return 4;
                                    } else {
                                        return 2;
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object erroMsg) {
                    }
                }));
            }
        }

    private void initViews() {
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extra and the request code 1 go to the picker; onActivityResult matches on
                // that code.
                intent.putExtra("carwucity", "carwucity");
                intent.setClass(CarWuActivity.this, CarCityActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void showCity(String scity) {
        if (scity != null && !"".equals(scity)) {
            locationImage.setVisibility(View.VISIBLE);
            rightText.setText(scity);
            // The shown city is saved in shared preferences under "carwuCity".
            SharePreferenceUtils.setString(UploadUtils.context, "carwuCity", scity);
        } else {
            // With no city, the label shows the location error and the error panel is made
            // visible.
            rightText.setText(R.string.locationError);
            relaCarwu.setVisibility(View.VISIBLE);
            initViews();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(CarWuActivity.this, CarCheckActivity.class);
        // The position indexes items, the same list that was handed to the adapter.
        intent.putExtra("Id", items.get(position).getId());
        intent.putExtra("titlename", items.get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned intent for request code 1 is used, and its
        // "cName" may be null.
        if (requestCode == 1 && data != null) {
            selectedCity = data.getStringExtra("cName");
            // Only the display changes here; the reload happens in onResume, which Android calls
            // after onActivityResult.
            showCity(selectedCity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (selectedCity != null)
            loadCarServers(selectedCity);
    }
}
