/*
 * Shows parking lots and fuel stations near the user's position on an AMap map, and hands a chosen
 * one to an external navigation app. initData turns the stored position into the search centre and
 * route origin, builds the map through initMap and initViews, and starts a parking search. Typing,
 * the oil and parking buttons and the locate button start further searches through searchPois or
 * resetToParkingSearch. Searches run asynchronously: onPoiSearched accepts only the result for the
 * current poiQuery, redraws markers through the inner PoiOverlay and refills locationBeans, while
 * onGeocodeSearched repeats the POI search after a geocode succeeds. Tapping a marker highlights
 * it and fills the detail panel through showPoiDetail, and the field keyword, rebuilt on each
 * search, decides icons, button styles and which detail lines appear.
 */
package com.obbelio.qdzr.activity.poisearch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.TipSearchAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.LocationBean;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.AMapUtil;
import com.obbelio.qdzr.utils.Gps;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.PositionUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtil;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.utils.Util;
import com.obbelio.qdzr.view.CustomDialog;
import com.growingio.android.sdk.agent.VdsAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description:主页中查看附近功能
 * @className: PoiAroundSearchActivity
 */
public class PoiAroundSearchActivity extends BaseActivity
        implements TextWatcher,
                View.OnClickListener,
                AMap.InfoWindowAdapter,
                AMap.OnInfoWindowClickListener,
                AMap.OnMapClickListener,
                AMap.OnMarkerClickListener,
                GeocodeSearch.OnGeocodeSearchListener,
                Inputtips.InputtipsListener,
                PoiSearch.OnPoiSearchListener {
    /**
     * Receives the activity lifecycle calls (onCreate in initData, then onResume, onPause,
     * onSaveInstanceState and onDestroy), which the AMap MapView needs in order to draw and
     * release the map.
     */
    private MapView mapView;
    private AMap aMap;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Set to 0 before each query is built and passed to setPageNum, so only the first page of at
     * most 10 results is requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * onPoiSearched drops any result whose query does not equal this one, so replacing it while an
     * older search is still running makes that older answer be ignored.
     */
    private PoiSearch.Query poiQuery;// Poi查询条件类
    /**
     * Set once in initData from the converted origin. It is the centre of every search bound and
     * the position of the own-location marker.
     */
    private LatLonPoint centerPoint;// 中心点
    /**
     * Null until the first non-empty result arrives. clearLastMarker looks up the highlighted
     * marker's index in it.
     */
    private PoiOverlay poiOverlay;// poi图层
    /**
     * Points of the latest accepted result, possibly empty. onMarkerClick reads its size before
     * using the fuel-station highlight.
     */
    private List<PoiItem> poiItems;// poi数据
    /**
     * Own-position marker added in initMap. aMap.clear in onPoiSearched removes it from the map,
     * and the replacement marker added there is not stored back in this field.
     */
    private Marker myMarker;
    private RelativeLayout detailLayout;
    private TextView poiNameView;
    private TextView poiAddressView;
    /**
     * The POI of the most recently tapped marker, passed to showPoiDetail.
     */
    private PoiItem selectedPoi;
    private Marker selectedMarker;
    private TextView distanceView;
    private TextView typeView;
    private TextView routeButton;
    private TextView phoneView;
    // 搜索输入的文字
    private String keyword = "";
    private AutoCompleteTextView searchText;
    /**
     * Both install flags are read once in initData and are not refreshed while the activity lives,
     * so installing an app mid-session has no effect until it restarts.
     */
    private boolean hasBaiduMap;
    private boolean hasAmapInstalled;
    private ImageView locateButton;
    private PoiSearch poiSearch;
    private RelativeLayout loadingLayout;
    private TextView loadingText;
    /**
     * Assigned in onCreate before super.onCreate, then handed to mapView.onCreate in initData so
     * the map can restore its own state.
     */
    Bundle savedState;
    private Button btnOil;
    private Button btnParking;
    private TextView telView;
    private GeocodeSearch geocodeSearch;
    /**
     * Origin comes from initData and destination from showPoiDetail. The route listeners read
     * these fields when tapped, not when created, so they always use the POI shown last.
     */
    Double originLat, originLng, destLat, destLng;
    TextView searchButton;
    /**
     * Type passed to the last searchPois call. onPoiSearched uses it to pick the message when
     * nothing is found, and resetToParkingSearch leaves it unchanged.
     */
    private String searchType;
    // 是否有停车场
    public boolean isParking = true;
    // 是加油模式
    public boolean isOil = false;
    /**
     * The chooser dialog built most recently by showMapChooser; its cancel option dismisses
     * whatever this field holds.
     */
    Dialog mapDialog;
    LocationBean locationBean;
    /**
     * Cleared and refilled from each accepted result, never reassigned in this class, and sent to
     * NearByJiuActivity under the extra name "key".
     */
    private ArrayList<LocationBean> locationBeans = new ArrayList<LocationBean>();

    /**
     * Ten entries, one per marker index 0 to 9, matching the page size of 10; every entry here is
     * the same drawable.
     */
    private int[] oilIcon = {R.mipmap.mapoil,
                            R.mipmap.mapoil,
                            R.mipmap.mapoil,
                            R.mipmap.mapoil,
                            R.mipmap.mapoil,
                            R.mipmap.mapoil,
                            R.mipmap.mapoil,
                            R.mipmap.mapoil,
                            R.mipmap.mapoil,
                            R.mipmap.mapoil};
    /**
     * Parking counterpart of oilIcon with the same ten-slot indexing, used by iconAt and
     * clearLastMarker.
     */
    private int[] parkIcon = {R.mipmap.mapp,
                            R.mipmap.mapp,
                            R.mipmap.mapp,
                            R.mipmap.mapp,
                            R.mipmap.mapp,
                            R.mipmap.mapp,
                            R.mipmap.mapp,
                            R.mipmap.mapp,
                            R.mipmap.mapp,
                            R.mipmap.mapp};
    /**
     * The marker currently shown with the large icon, or null when none is. clearLastMarker
     * restores its small icon and resets this to null.
     */
    private Marker lastMarker;
    // 是否首次搜索
    boolean firstSearch = true;

    /**
     * Fills the detail panel for one POI and wires the route and phone buttons for it. It runs
     * from onMarkerClick after the marker has been highlighted and the panel made visible, and it
     * replaces button listeners, so its effects persist into later taps.
     */
    private void showPoiDetail(PoiItem poiItem) {
        Gps desGps = null;
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        try {
            // The point passes through bd09_To_Gcj02 once. If the call throws, desGps stays null
            // and the destination falls back to 0.0, 0.0.
            Gps gps1 = PositionUtils.bd09_To_Gcj02(latLonPoint.getLatitude(), latLonPoint.getLongitude());
            desGps = gps1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 导航目的地的坐标
        destLat = desGps != null ? desGps.getWgLat() : 0.0;
        destLng = desGps != null ? desGps.getWgLon() : 0.0;

        // This branch runs only when at least one map app is missing. With only the Baidu app, the
        // button opens a Baidu route intent. With neither app, an install prompt appears on every
        // marker tap. With only the AMap app, the button opens an AMap route intent. When both are
        // installed, the route button keeps the listener from initViews, which opens the chooser
        // dialog. A listener set here stays for later taps.
        if (!hasAmapInstalled || !hasBaiduMap) {
            // Route button path when the AMap app is missing but the Baidu map app is present.
            if (!hasAmapInstalled && hasBaiduMap) {
                detailLayout.setVisibility(View.VISIBLE);
                routeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Intent.getIntent parses an intent: URI into an Intent; if parsing
                            // throws URISyntaxException, the tap simply does nothing.
                            Intent pIntent =
                                    Intent.getIntent("intent://map/direction?"
                                            + "origin=latlng:"
                                            + originLat
                                            + ","
                                            + originLng
                                            + "|name:出发点"
                                            + "&destination=latlng:"
                                            + destLat
                                            + ","
                                            + destLng
                                            + "|name:终点"
                                            + "&mode=driving&region=青岛"
                                            + "&src=yourCompanyName|yourAppName"
                                            + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

                            // The activity is always a Context, so the VdsAgent call is the branch
                            // taken; it receives the activity and the intent.
                            if (PoiAroundSearchActivity.this
                                    instanceof Context) {
                                VdsAgent.startActivity(
                                        (Context)
                                                PoiAroundSearchActivity.this,
                                        pIntent);
                            } else {
                                PoiAroundSearchActivity.this.startActivity(pIntent);
                            }
                        } catch (URISyntaxException e) {
                        }
                    }
                });
            } else if (hasBaiduMap || !hasAmapInstalled) {
                // Reached only when neither map app is installed. The prompt opens right away
                // during the marker tap, while the panel was already made visible by
                // onMarkerClick.
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("目前手机上没有安装地图，暂时不能导航，是否去安装？").setPositiveButton(
                        "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the store page for the AMap navigation app; the negative
                                // button below passes a null listener, so Cancel only closes the
                                // dialog.
                                Uri uri =
                                        Uri.parse(
                                                "market://details?id=com.autonavi.minimap");
                                Intent intent =
                                        new Intent(
                                                Intent
                                                        .ACTION_VIEW,
                                                uri);

                                if (PoiAroundSearchActivity.this
                                        instanceof Context) {
                                    VdsAgent.startActivity(
                                            (Context)
                                                    PoiAroundSearchActivity.this,
                                            intent);
                                } else {
                                    PoiAroundSearchActivity.this.startActivity(intent);
                                }
                            }
                        });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            } else {
                // Reached when the AMap app is present and the Baidu one is not.
                detailLayout.setVisibility(View.VISIBLE);
                routeButton.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Builds an androidamap route URI with origin as slat/slon and
                                // destination as dlat/dlon, taking the field values at tap time.
                                Intent intent =
                                        new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "androidamap://route?sourceApplication="
                                                                + "softname"
                                                                + "&slat="
                                                                + originLat
                                                                + "&slon="
                                                                + originLng
                                                                + "&sname="
                                                                + "出发点"
                                                                + "&dlat="
                                                                + destLat
                                                                + "&dlon="
                                                                + destLng
                                                                + "&dname="
                                                                + "终点"
                                                                + "&dev=0"
                                                                + "&m=0&t=0"));
                                // Restricting the intent to the AMap package keeps other apps that
                                // handle the scheme from receiving it.
                                intent.setPackage("com.autonavi.minimap");
                                if (PoiAroundSearchActivity.this
                                        instanceof Context) {
                                    VdsAgent.startActivity(
                                            (Context)
                                                    PoiAroundSearchActivity.this,
                                            intent);
                                } else {
                                    PoiAroundSearchActivity.this.startActivity(intent);
                                }
                            }
                        });
            }
        }

        // The city name is prefixed to the title, e.g. city "青岛市" and title "某停车场" give "青岛市某停车场".
        poiNameView.setText(
                poiItem.getCityName() + poiItem.getTitle());
        poiAddressView.setText(poiItem.getSnippet());
        // 根据电话字段进行显示
        if (poiItem.getTel().equals("")) {
            // 搜索加油站，没有电话号码默认显示为空
            if (keyword.contains("加油站")) {
                phoneView.setVisibility(View.GONE);
                telView.setText("");
            }
            // The distance line is set here only when the direction text is longer than 100
            // characters; the branch further down sets it regardless.
            if (poiItem.getDirection().length() > 100) {
                distanceView.setText("距离:" + poiItem.getDistance() + "m  ");
            }
            // The two checks below cover both cases, so the type line is either blank or shows the
            // parking type.
            if (poiItem.getParkingType().equals("")) {
                typeView.setText("");
            }

            if (!poiItem.getParkingType().equals("")) {
                typeView.setText("停车场类型：" + poiItem.getParkingType());
            }

            // For a parking keyword the phone button is hidden and the type line set above is
            // kept; for any other keyword the type and phone lines are blanked. Either way the
            // distance is shown, e.g. distance 350 gives "距离:350m  ".
            if (keyword.contains("停车场")) {
                // 搜索停车场，没有电话号码默认显示为空
                phoneView.setVisibility(View.GONE);
                telView.setText("");
                distanceView.setText("距离:" + poiItem.getDistance() + "m  ");
            } else {
                typeView.setText("");
                telView.setText("");
                distanceView.setText("距离:" + poiItem.getDistance() + "m  ");
            }

        } else {
            // A POI with a phone number always shows the phone button, whatever the keyword.
            phoneView.setVisibility(View.VISIBLE);
            if (poiItem.getDirection().length() > 100) {
                distanceView.setText("距离:" + poiItem.getDistance() + "m");
            }
            // 对加油站电话号码截取，选取第一个
            if (keyword.contains("加油站")) {
                if (poiItem.getTel().equals("") && poiItem.getTel() == null) {
                    telView.setText("");
                } else {
                    // Numbers come as one string separated by semicolons, and only the first is
                    // shown: "0532-1;0532-2" gives "电话：0532-1". A string without a semicolon is
                    // shown whole.
                    String[] tel = poiItem.getTel().split(";");
                    telView.setText("电话：" + tel[0]);
                }
            }
            // Without a parking type the type line is blanked and the distance is set with
            // trailing spaces.
            if (!poiItem.getParkingType().equals("")) {
                typeView.setText("停车场类型：" + poiItem.getParkingType());
            } else {
                typeView.setText("");
                distanceView.setText("距离:" + poiItem.getDistance() + "m  ");
            }
        }

        // Replaced on each call. The anonymous listener captures this call's poiItem, so the phone
        // button always acts on the POI shown last.
        phoneView.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dialing is offered only when the keyword contains 加油站; with any other
                        // keyword the toast says there is no phone, even when the POI has one.
                        if (keyword.contains("加油站")) {
                            if (!poiItem.getTel().equals("")) {
                                String[] tel = poiItem.getTel().split(";");
                                telView.setText("电话：" + tel[0]);
                                CustomDialog.Builder builder =
                                        new CustomDialog.Builder(PoiAroundSearchActivity.this);

                                // Confirmation dialog whose message is the first number; the
                                // button labels come from R.string.zx and R.string.qx, and the
                                // negative one has no listener.
                                builder.setTitle("确认拨打电话?")
                                        .setMessage(tel[0])
                                        .setPositiveButton(
                                                appContext
                                                        .getString(
                                                                R.string.zx),
                                                new DialogInterface
                                                        .OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface
                                                                    dialog,
                                                            int which) {
                                                        Intent phoneIntent =
                                                                new Intent(
                                                                        Intent
                                                                                .ACTION_DIAL);
                                                        // ACTION_DIAL only opens the dialer with the number
                                                        // filled in and needs no call permission.
                                                        phoneIntent.setData(
                                                                Uri.parse(
                                                                        "tel:"
                                                                                + tel[0]));
                                                        if (PoiAroundSearchActivity.this
                                                                instanceof
                                                                Context) {
                                                            VdsAgent.startActivity(
                                                                    (Context)
                                                                            PoiAroundSearchActivity
                                                                                    .this,
                                                                    phoneIntent);
                                                        } else {
                                                            PoiAroundSearchActivity.this
                                                                    .startActivity(
                                                                            phoneIntent);
                                                        }
                                                    }
                                                })
                                        .setNegativeButton(
                                                appContext
                                                        .getString(
                                                                R.string.qx),
                                                null)
                                        .create()
                                        .show();
                            }

                        } else {
                            showToast("该地方暂无电话...");
                        }
                    }
                });
    }

    /**
     * GONE, unlike INVISIBLE, also removes the panel from layout.
     */
    private void setDetailVisible(boolean visible) {
        detailLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true when either the GPS or the network location provider is on, so a device with
     * only network location counts as enabled.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm =
                ((LocationManager) context.getSystemService(LOCATION_SERVICE));
        boolean ok_Gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean ok_Network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // GPS或网络定位任一可用即可定位
        if (ok_Gps || ok_Network) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * False for a null context or when there is no active network; otherwise whatever
     * NetworkInfo.isAvailable reports.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Shows the loading overlay when location or network is off. Tapping its text re-checks both
     * at that moment and, only if both now pass, rebuilds the map, runs a parking search and hides
     * the overlay.
     */
    private void initLocationPrompt() {
        boolean isGpsEnabled = isGpsEnabled(this);
        boolean isNetworkAvailable = isNetworkAvailable(this);

        if (!isGpsEnabled || !isNetworkAvailable) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
        loadingText.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean isGpsEnabled = isGpsEnabled(PoiAroundSearchActivity.this);
                        boolean isNetworkAvailable = isNetworkAvailable(PoiAroundSearchActivity.this);
                        if (isGpsEnabled && isNetworkAvailable) {
                            // aMap is already set by the time a retry happens, so this repeats
                            // only initViews and the camera move.
                            initMap();
                            searchPois("1", "停车场");
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The map listeners and the own-position marker are set up only once, guarded by aMap being
     * null, so a retry from the location prompt adds no second marker. initViews and the camera
     * move run on every call, zooming to level 14 on centerPoint.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);
            // 再次搜索定位点
            searchButton = (TextView) findViewById(R.id.btn_search);
            searchButton.setOnClickListener(this);
            // The anchor 0.5, 0.5 centres the icon on the point instead of resting its bottom edge
            // there.
            myMarker =
                    aMap.addMarker(
                            new MarkerOptions()
                                    .anchor(0.5f, 0.5f)
                                    .icon(
                                            BitmapDescriptorFactory.fromBitmap(
                                                    BitmapFactory.decodeResource(
                                                            getResources(),
                                                            R.mipmap.my_map)))
                                    .position(
                                            new LatLng(
                                                    centerPoint
                                                            .getLatitude(),
                                                    centerPoint
                                                            .getLongitude())));
            myMarker.showInfoWindow();
        }
        initViews();
        // This camera is replaced by the PoiOverlay zoomToSpan as soon as a non-empty result
        // arrives.
        aMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                        new LatLng(
                                centerPoint.getLatitude(),
                                centerPoint.getLongitude()),
                        14));
    }

    /**
     * Binds the search field and button listeners. It must run after initData has found
     * detailLayout, routeButton and locateButton, since it sets listeners on them.
     */
    private void initViews() {
        // Giving the panel a listener makes it clickable, so taps on it are consumed by the panel
        // and do not fall through to the map behind.
        detailLayout.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) { // do nothing
                    }
                });
        poiNameView = (TextView) findViewById(R.id.poi_name);
        poiAddressView = (TextView) findViewById(R.id.poi_address);
        btnOil = (Button) findViewById(R.id.btn_OilCar);
        btnParking = (Button) findViewById(R.id.btn_stopCar);
        btnOil.setOnClickListener(this);
        btnParking.setOnClickListener(this);
        // Sends route taps to onClick, where poi_info opens the map chooser; showPoiDetail may
        // later replace this listener.
        routeButton.setOnClickListener(this);
        // The title bar's right button opens the list screen with locationBeans through onClick.
        rightText.setOnClickListener(this);

        locateButton.setOnClickListener(this);
        searchText =
                (AutoCompleteTextView) findViewById(R.id.input_edittext);
        // With a threshold of 1, suggestions show after the first typed character.
        searchText.setThreshold(1);
        searchText.addTextChangedListener(this);// 添加文本输入框监听事件
    }

    // 清除掉上次所点击的Marker样式，只在执行点击Marker事件后调用
    private void clearLastMarker() {
        // Looks up the highlighted marker in the current overlay's list, so callers must use it
        // before that overlay is replaced. A marker at index 2 under a parking keyword gets
        // parkIcon[2] back.
        int index = poiOverlay.indexOfMarker(lastMarker);
        if (index < 10) {
            if (keyword.contains("停车场")) {
                lastMarker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        parkIcon[index])));
            } else if (keyword.contains("加油站")) {
                lastMarker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        oilIcon[index])));
            } else {
                lastMarker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        parkIcon[index])));
            }
        }

        // Reset so a later map tap or search does not try to restore the same marker again.
        lastMarker = null;
    }

    @Override
    protected void initData() {
        // The layout is set first; the view lookups that follow depend on it.
        titleText.setText(R.string.nearbyService);
        setContentLayout(R.layout.poiaroundsearch_activity);
        mapView = (MapView) findViewById(R.id.mapView);
        // Uses the Bundle saved in onCreate so the map can restore its state after recreation.
        mapView.onCreate(savedState);
        rightText.setBackgroundResource(R.mipmap.nearbyright);
        rightText.setVisibility(View.VISIBLE);
        // 检测当前设备上是否有百度地图和高德地图
        hasBaiduMap = Util.isAvilible(getApplicationContext(), "com.baidu.BaiduMap");
        hasAmapInstalled =
                Util.isAvilible(
                        getApplicationContext(),
                        "com.autonavi.minimap");
        detailLayout = (RelativeLayout) findViewById(R.id.poi_detail);
        distanceView = (TextView) findViewById(R.id.poi_dis);
        typeView = (TextView) findViewById(R.id.poi_type);
        telView = (TextView) findViewById(R.id.poi_tel);
        searchButton = (TextView) findViewById(R.id.btn_search);
        phoneView = (TextView) findViewById(R.id.poi_phone);
        loadingLayout =
                (RelativeLayout) findViewById(R.id.relatbkg_nearby_load);
        loadingText = (TextView) findViewById(R.id.tvLoad);
        locateButton =
                (ImageView) findViewById(R.id.imageLeftDownLocation);
        routeButton = (TextView) findViewById(R.id.poi_info);
        Gps desGps = null;
        try {
            // The same conversion as for destinations. If it fails, the origin becomes 0.0,
            // 0.0, which is also used as the search centre and saved below.
            Gps gps =
                    PositionUtils.bd09_To_Gcj02(
                            AppGlobals.latitude, AppGlobals.longitude);
            desGps = gps;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 当前位置坐标，作为导航出发点和搜索中心点
        originLat = desGps != null ? desGps.getWgLat() : 0.0;
        originLng = desGps != null ? desGps.getWgLon() : 0.0;
        // With a failed conversion this is 0.0, 0.0, so both the marker and the search bound sit
        // at that point.
        centerPoint = new LatLonPoint(originLat, originLng);
        // Stored as strings by concatenation, e.g. 36.06 becomes "36.06"; a failed conversion
        // stores "0.0".
        SharePreferenceUtils.setString(
                PoiAroundSearchActivity.this,
                "wgslat",
                originLat + "");
        SharePreferenceUtils.setString(
                PoiAroundSearchActivity.this,
                "wgslng",
                originLng + "");
        // initMap has to run before searchPois. searchPois reads searchText, which is only bound
        // in initViews, and initMap calls initViews. initMap in turn reads centerPoint, which is
        // set just above.
        initMap();
        searchPois("1", "停车场");
        // Runs after the first search, so the overlay can cover the map when location or network
        // is off.
        initLocationPrompt();
    }

    /**
     * 搜索点击事件
     * 输入搜索地址，搜索停车场/加油站信息
     */
    protected void searchPois(String clickCount, String type) {
        // Trimmed input plus type, e.g. input "五四广场" with type 停车场 gives "五四广场停车场"; empty input
        // gives just "停车场".
        keyword = searchText.getText().toString().trim() + type;
        searchType = type;
        // The first call only builds the query and starts no geocode. clickCount "2" would empty
        // the keyword, but each call in this class passes "1".
        if (firstSearch) {
            currentPage = 0;
            // If AppGlobals.city is null, poiQuery keeps its previous value, which is still null
            // on the very first call.
            if (AppGlobals.city != null) {
                Log.e("PoiAroundSearchActivity", "不为空");
                if (clickCount.equals("2")) {
                    keyword = "";
                }
                // The category filter always lists both parking and fuel stations; the keyword
                // alone steers which kind is found. Page size 10 matches the ten icon slots.
                poiQuery =
                        new PoiSearch.Query(keyword, "停车场" + "|" + "加油站", AppGlobals.city);
                poiQuery.setPageSize(10);
                poiQuery.setPageNum(currentPage);
            }
            firstSearch = false;
        } else if (!firstSearch){
            if (AppGlobals.city != null) {
                // A new GeocodeSearch per call. Its success callback, onGeocodeSearched, reruns
                // the POI search with whatever poiQuery is current by then.
                geocodeSearch = new GeocodeSearch(this);
                geocodeSearch.setOnGeocodeSearchListener(this);
                if (clickCount.equals("2")) {
                    GeocodeQuery query = new GeocodeQuery(keyword, AppGlobals.geocodeCity);
                    geocodeSearch.getFromLocationNameAsyn(query);
                    currentPage = 0;
                    poiQuery =
                            new PoiSearch.Query(keyword, "停车场" + "|" + "加油站", AppGlobals.city);
                    poiQuery.setPageSize(10);
                    poiQuery.setPageNum(currentPage);
                }

                // Geocodes the keyword within AppGlobals.geocodeCity and rebuilds the query. The
                // POI search below also runs right away, so one search can deliver two results for
                // the same query.
                GeocodeQuery query = new GeocodeQuery(keyword, AppGlobals.geocodeCity);
                geocodeSearch.getFromLocationNameAsyn(query);
                currentPage = 0;
                poiQuery =
                        new PoiSearch.Query(keyword, "停车场" + "|" + "加油站", AppGlobals.city);
                poiQuery.setPageSize(10);
                poiQuery.setPageNum(currentPage);
            }
            firstSearch = false;
        }

        // Starts the asynchronous search; onPoiSearched receives it. The third SearchBound
        // argument asks for results ordered by distance from centerPoint.
        if (centerPoint != null) {
            poiSearch = new PoiSearch(PoiAroundSearchActivity.this, poiQuery);
            poiSearch.setOnPoiSearchListener(PoiAroundSearchActivity.this);
            poiSearch.setBound(
                    new PoiSearch.SearchBound(centerPoint, 5000000, true));
            // 异步poi查询
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //当edittext内容改变之后，内容进行搜索
        if (editable.toString().contains("停车场")) {
            searchPois("1", "停车场");
        } else if (editable.toString().contains("加油站")) {
            searchPois("1", "加油站");
        } else {
            // 默认是停车场
            searchPois("1", "停车场");
        }
    }

    @Override
    public void beforeTextChanged(
            CharSequence s, int start, int count, int after) {
        Log.e(
                "PoiAroundSearchActivity",
                "s------->"
                        + s
                        + "  start:"
                        + start
                        + " count:"
                        + count
                        + " after:"
                        + after);
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        return null;
    }

    /**
     * Builds a new chooser dialog on each call. It is reached only via R.id.poi_info, which stays
     * the route button's listener only when both map apps were found. Neither option checks
     * install state, and Cancel dismisses the dialog.
     */
    public void showMapChooser() {
        // Inflated with a null root because the view is handed to the Dialog below as its content.
        View popView =
                LayoutInflater.from(PoiAroundSearchActivity.this)
                        .inflate(R.layout.popwindow_map, null);
        TextView serviceBaidu = (TextView) popView.findViewById(R.id.tv_servicemap_baidu);
        TextView serveceGaode = (TextView) popView.findViewById(R.id.tv_servicemap_gaode);
        TextView serviceCancel = (TextView) popView.findViewById(R.id.tv_servicemap_quxiao);
        serviceBaidu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The same Baidu route intent as in showPoiDetail, again reading
                            // origin and destination fields at tap time.
                            Intent pIntent =
                                    Intent.getIntent(
                                            "intent://map/direction?"
                                                    + "origin=latlng:"
                                                    + originLat
                                                    + ","
                                                    + originLng
                                                    + "|name:出发点"
                                                    + "&destination=latlng:"
                                                    + destLat
                                                    + ","
                                                    + destLng
                                                    + "|name:终点"
                                                    + "&mode=driving&region=青岛"
                                                    + "&src=yourCompanyName|yourAppName"
                                                    + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

                            if (PoiAroundSearchActivity.this
                                    instanceof Context) {
                                VdsAgent.startActivity(
                                        (Context)
                                                PoiAroundSearchActivity.this,
                                        pIntent);
                            } else {
                                PoiAroundSearchActivity.this.startActivity(pIntent);
                            }
                        } catch (URISyntaxException e) {
                        }
                    }
                });

        // AMap route option, restricted to the AMap package like the one in showPoiDetail.
        serveceGaode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent =
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(
                                                "androidamap://route?sourceApplication="
                                                        + "softname"
                                                        + "&slat="
                                                        + originLat
                                                        + "&slon="
                                                        + originLng
                                                        + "&sname="
                                                        + "出发点"
                                                        + "&dlat="
                                                        + destLat
                                                        + "&dlon="
                                                        + destLng
                                                        + "&dname="
                                                        + "终点"
                                                        + "&dev=0"
                                                        + "&m=0&t=0"));
                        intent.setPackage("com.autonavi.minimap");

                        if (PoiAroundSearchActivity.this
                                instanceof Context) {
                            VdsAgent.startActivity(
                                    (Context) PoiAroundSearchActivity.this,
                                    intent);
                        } else {
                            PoiAroundSearchActivity.this.startActivity(intent);
                        }
                    }
                });

        serviceCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the mapDialog field, which at that moment is the dialog this
                        // view belongs to, since a new one is built on each call.
                        mapDialog.dismiss();
                    }
                });
        mapDialog = new Dialog(PoiAroundSearchActivity.this, R.style.loading_dialog);
        mapDialog.setContentView(popView);
        Display d = getWindowManager().getDefaultDisplay();
        Window window = mapDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog takes 90% of the display width, e.g. 1080 px gives 972 px, and sits at the
        // bottom of the screen.
        layoutParams.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // mapDialog was just assigned a new Dialog, so the VdsAgent branch is taken.
        if (mapDialog instanceof Dialog) {
            VdsAgent.showDialog(mapDialog);
        } else {
            mapDialog.show();
        }
    }

    // 重新定位：清空输入框，恢复默认的停车场搜索
    protected void resetToParkingSearch() {
        // Clearing the field fires the TextWatcher, which runs searchPois("1", "停车场") first; the
        // query this method builds then replaces poiQuery, so only its own result is accepted.
        searchText.setText("");
        // Fixed to the parking keyword; searchType is left as the last searchPois call set it.
        keyword ="停车场";
        if (firstSearch) {
            currentPage = 0;
            if (AppGlobals.city != null) {
                Log.e("PoiAroundSearchActivity", "不为空");
                poiQuery =
                        new PoiSearch.Query(keyword, "停车场" + "|" + "加油站", AppGlobals.city);
                poiQuery.setPageSize(10);
                poiQuery.setPageNum(currentPage);
            }
            firstSearch = false;
        } else if (!firstSearch){
            // initData's first searchPois already cleared firstSearch, so calls after startup take
            // this branch.
            if (AppGlobals.city != null) {
                geocodeSearch = new GeocodeSearch(this);
                geocodeSearch.setOnGeocodeSearchListener(this);
                GeocodeQuery query = new GeocodeQuery(keyword, AppGlobals.geocodeCity);
                geocodeSearch.getFromLocationNameAsyn(query);
                currentPage = 0;
                poiQuery =
                        new PoiSearch.Query(keyword, "停车场" + "|" + "加油站", AppGlobals.city);
                poiQuery.setPageSize(10);
                poiQuery.setPageNum(currentPage);
            }

            GeocodeQuery query = new GeocodeQuery(keyword, AppGlobals.geocodeCity);
            geocodeSearch.getFromLocationNameAsyn(query);
            currentPage = 0;
            poiQuery =
                    new PoiSearch.Query(keyword, "停车场" + "|" + "加油站", AppGlobals.city);
            poiQuery.setPageSize(10);
            poiQuery.setPageNum(currentPage);
        }
        firstSearch = false;
        if (centerPoint != null) {
            poiSearch = new PoiSearch(PoiAroundSearchActivity.this, poiQuery);
            poiSearch.setOnPoiSearchListener(PoiAroundSearchActivity.this);
            poiSearch.setBound(
                    new PoiSearch.SearchBound(centerPoint, 5000000, true));
            // 异步poi查询
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the locate, list, route and category buttons; taps on btn_search fall through
        // without action.
        switch (view.getId()) {
            case R.id.imageLeftDownLocation:
                resetToParkingSearch();
                break;
            case R.id.tv_right:
                // Opens the list screen with the beans built from the latest accepted result.
                openActivity(NearByJiuActivity.class, "key", locationBeans);
                break;
            case R.id.btn_search:
                break;
            case R.id.poi_info: // 出去导航
                // Hides the detail panel before the chooser dialog opens at the bottom of the
                // screen.
                detailLayout.setVisibility(View.GONE);
                showMapChooser();
                break;
            case R.id.btn_OilCar:
                // Styles the buttons for fuel before the results arrive; iconAt and onPoiSearched
                // may restyle them again.
                btnOil.setBackgroundResource(R.mipmap.zb_bkg_oil);
                btnParking.setBackgroundResource(R.mipmap.zb_pcar_black);
                searchPois("1", "加油站");
                btnParking.setEnabled(true);
                btnOil.setEnabled(true);
                isOil = false;
                break;
            case R.id.btn_stopCar:
                // Parking mode sets isParking back to true, so an empty parking result shows the
                // plain parking styling unless another empty result changes it.
                btnParking.setEnabled(true);
                btnOil.setEnabled(true);
                btnOil.setBackgroundResource(R.mipmap.zb_oil_black);
                btnParking.setBackgroundResource(R.mipmap.zb_oil_pcarblue);
                searchPois("1", "停车场");
                isParking = true;
                isOil = false;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // The MapView must be destroyed with the activity to free its resources.
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 地理编码结果回调，成功后重新进行poi查询
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // The geocode result itself is not read; a success only reruns the POI search with the
        // current poiQuery, and a failure does nothing.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (centerPoint != null) {
                poiSearch =
                        new PoiSearch(PoiAroundSearchActivity.this, poiQuery);
                poiSearch.setOnPoiSearchListener(PoiAroundSearchActivity.this);
                poiSearch.setBound(
                        new PoiSearch.SearchBound(
                                centerPoint, 5000000, true));
                // 异步poi查询
                poiSearch.searchPOIAsyn();
            }
        }
    }

    /**
     * 输入提示结果的回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            // A new adapter per response replaces the previous suggestion list; error codes go to
            // ToastUtil.showerror.
            TipSearchAdapter adapter = new TipSearchAdapter(PoiAroundSearchActivity.this, tipList);
            searchText.setAdapter(adapter);// 设置适配器
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showerror(this, rCode);// 错误码调用
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onMapClick(LatLng arg0) {
        setDetailVisible(false);
        // 清除掉上次所点击的Marker样式
        if (lastMarker != null) {
            clearLastMarker();
        }
    }

    /**
     * 点击Marker时高亮图标并显示详情，
     * 默认显示停车场
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers from PoiOverlay carry a PoiItem as their object; the own-position marker
        // has none and lands in the hide path below.
        if (marker.getObject() != null) {
            setDetailVisible(true);
            try {
                PoiItem mCurrentPoi = (PoiItem) marker.getObject();
                selectedPoi = mCurrentPoi;

                // 清除掉上次所点击的Marker样式
                if (lastMarker != null) {
                    // The previous highlight is restored before lastMarker is moved to the tapped
                    // one.
                    clearLastMarker();
                }
                lastMarker = marker;
                selectedMarker = marker;
                // The keyword picks the large icon and button styling, with parking checked first
                // and also used as the fallback.
                if (keyword.contains("停车场")) {
                    btnParking.setBackgroundResource(R.mipmap.zb_oil_pcarblue);
                    btnOil.setBackgroundResource(R.mipmap.zb_oil_black);
                    selectedMarker.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(
                                            getResources(),
                                            R.mipmap.mappbig)));
                } else if (keyword.contains("加油站") && poiItems.size() > 0) {
                    btnOil.setBackgroundResource(R.mipmap.zb_bkg_oil);
                    btnParking.setBackgroundResource(R.mipmap.zb_pcar_black);
                    selectedMarker.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(
                                            getResources(),
                                            R.mipmap.mapoil_big)));
                } else {
                    btnParking.setBackgroundResource(R.mipmap.zb_oil_pcarblue);
                    btnOil.setBackgroundResource(R.mipmap.zb_oil_black);
                    selectedMarker.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(
                                            getResources(),
                                            R.mipmap.mappbig)));
                }
                // Closes the soft keyboard so it does not cover the detail panel.
                Util.hideKeyBoard(this, detailLayout);
                showPoiDetail(selectedPoi);
            } catch (Exception e) {
            }
            // Returning true tells AMap the tap was handled, so its own default marker-click
            // handling does not run; exceptions inside the try are swallowed.
            return true;
        }
        // A tap on the own-position marker hides the panel and clears any highlight.
        setDetailVisible(false); // 清除掉上次所点击的Marker样式
        if (lastMarker != null) {
            clearLastMarker();
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Pause is forwarded to the MapView, matching the onResume forwarding.
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {}

    /**
     * poi搜索结果回调，在地图上显示结果
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        // Only successful responses are handled; other codes are ignored without a message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Compares the result's query with the current poiQuery, so results from
                // superseded or repeated searches for an older query are dropped.
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    // 向list添加经纬度、名称等信息
                    LogUtil.e("poiItems:有多少条数据:" + poiItems);
                    // locationBeans is never reassigned in this class, so the list is cleared and
                    // rebuilt for each accepted result, empty ones included.
                    if (locationBeans != null) {
                        locationBeans.clear();
                        for (int i = 0; i < poiItems.size(); i++) {
                            locationBean = new LocationBean();
                            // Each bean copies one POI: city plus title, snippet as both snippet
                            // and address, and coordinates, distance and parking type turned into
                            // strings.
                            locationBean.setTitle(poiItems.get(i).getCityName() + poiItems.get(i).getTitle());
                            locationBean.setSnippet(poiItems.get(i).getSnippet());
                            locationBean.setLat(poiItems.get(i).getLatLonPoint().getLatitude() + "");
                            locationBean.setLng(poiItems.get(i).getLatLonPoint().getLongitude() + "");
                            locationBean.setPhone(poiItems.get(i).getTel());
                            locationBean.setAddress(poiItems.get(i).getSnippet());
                            locationBean.setDistance(poiItems.get(i).getDistance() + "");
                            locationBean.setStopCartype(poiItems.get(i).getParkingType());
                            locationBeans.add(locationBean);
                        }
                    }
                    if (poiItems != null && poiItems.size() > 0) {
                        setDetailVisible(false);
                        // 清除掉上次所点击的Marker样式
                        if (lastMarker != null) {
                            clearLastMarker();
                        }
                        if (poiOverlay != null) {
                            poiOverlay.removeFromMap();
                        }
                        // Clears every marker, the own-position one included, which is why it is
                        // added again below.
                        aMap.clear();
                        poiOverlay = new PoiOverlay(aMap, poiItems);

                        poiOverlay.addToMap();
                        // Fits the camera to all result points, replacing the zoom-14 view from
                        // initMap.
                        poiOverlay.zoomToSpan();

                        // Recreates the own-position marker at centerPoint; it carries no object,
                        // so tapping it goes to the hide path in onMarkerClick.
                        aMap.addMarker(
                                new MarkerOptions()
                                        .anchor(0.5f, 0.5f)
                                        .icon(
                                                BitmapDescriptorFactory
                                                        .fromBitmap(
                                                                BitmapFactory
                                                                        .decodeResource(
                                                                                getResources(),
                                                                                R.mipmap.my_map)))
                                        .position(
                                                new LatLng(
                                                        centerPoint
                                                                .getLatitude(),
                                                        centerPoint
                                                                .getLongitude())));
                        return;
                    }
                    Log.d("PoiAroundSearchActivity", "onPoiSearched: " + keyword.contains("加油站"));
                    // With no results the branch depends on isParking, searchType and keyword: a
                    // parking search whose keyword also contains 加油站 warns and switches to fuel
                    // styling; a plain parking search restores parking styling; a parking search
                    // while isParking is false warns, disables oil and returns; an empty fuel
                    // search warns while isOil is false.
                    if (isParking && searchType.equals("停车场") && keyword.contains("加油站")) {
                        ToastUtils.showToasts("该区域未找到停车场,请更换地点重新搜索！");
                        btnOil.setBackgroundResource(R.mipmap.zb_bkg_oil);
                        btnParking.setBackgroundResource(R.mipmap.zb_pcar_black);
                        btnParking.setEnabled(true);
                        btnOil.setEnabled(true);

                    } else if (isParking && searchType.equals("停车场")) {
                        // Empty plain parking search: both buttons enabled with parking styling
                        // and no message.
                        btnParking.setEnabled(true);
                        btnOil.setEnabled(true);
                        btnParking.setBackgroundResource(R.mipmap.zb_oil_pcarblue);
                        btnOil.setBackgroundResource(R.mipmap.zb_oil_black);
                    } else if (!isParking && searchType.equals("停车场")) {
                        // 按钮无法点击，显示无停车场
                        ToastUtils.showToasts("该区域未找到停车场,请更换地点重新搜索！");
                        // Fuel styling with the oil button disabled; isParking goes back to true
                        // and the method returns before the shared reset.
                        btnOil.setBackgroundResource(R.mipmap.zb_bkg_oil);
                        btnParking.setBackgroundResource(R.mipmap.zb_pcar_black);
                        btnParking.setEnabled(true);
                        btnOil.setEnabled(false);
                        isParking = true;
                        return;
                    } else if (!isOil && searchType.equals("加油站")) {
                        // 显示无加油站
                        ToastUtils.showToasts("该区域未找到加油站,请更换地点重新搜索！");
                        // Every assignment to isOil in this class sets false, so an empty fuel
                        // search arrives here and shows the toast.
                        btnParking.setEnabled(true);
                        btnOil.setEnabled(true);
                        btnParking.setBackgroundResource(R.mipmap.zb_oil_pcarblue);
                        btnOil.setBackgroundResource(R.mipmap.zb_oil_black);
                    } else {
                        // For a parking search the parking button is disabled and isParking is set
                        // false, which sends the next empty parking result to the branch above;
                        // the method then returns.
                        if (searchType.equals("停车场")) {
                            // 按钮无法点击，显示无停车场
                            ToastUtils.showToasts("该区域未找到停车场,请更换地点重新搜索！");
                            btnParking.setEnabled(false);
                            btnOil.setEnabled(true);
                            btnParking.setBackgroundResource(R.mipmap.zb_oil_pcarblue);
                            btnOil.setBackgroundResource(R.mipmap.zb_oil_black);
                            isParking = false;
                        }
                        return;
                    }
                    // Reached after the first, second and fourth branches, leaving isParking true.
                    isParking = true;
                }
            }

        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    @Override
    protected void onResume() {
        // Resume is forwarded to the MapView, and the detail panel starts hidden each time the
        // screen returns.
        super.onResume();
        mapView.onResume();
        setDetailVisible(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the MapView write its own state into the Bundle that onCreate later passes back.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTextChanged(
            CharSequence newText, int start, int before, int count) {
        // Checked on every keystroke, so each edit while GPS or network is off shows a toast and
        // requests no suggestions.
        boolean isGpsEnabled = isGpsEnabled(this);
        boolean isNetworkAvailable = isNetworkAvailable(this);
        if (!isGpsEnabled) {
            showToast("请开启gps功能");
        } else if (!isNetworkAvailable) {
            showToast("请检查您的网络");
        } else {
            String newText1 = newText.toString().trim(); // 提示搜索，关键字
            // Blank or whitespace-only text sends no suggestion request; otherwise results arrive
            // in onGetInputtips.
            if (!AMapUtil.IsEmptyOrNullString(newText1)) {
                InputtipsQuery inputquery =
                        new InputtipsQuery(newText1, AppGlobals.city);
                Inputtips inputTips =
                        new Inputtips(PoiAroundSearchActivity.this, inputquery);
                // 设置回调数据的监听器
                inputTips.setInputtipsListener(PoiAroundSearchActivity.this);
                inputTips.requestInputtipsAsyn();// 发送请求
            }
        }
    }

    /**
     * 在地图上显示poi结果的Marker图层
     */
    private class PoiOverlay {
        /**
         * Marker layer for one result list. onPoiSearched builds a new instance per non-empty
         * result, adds it, fits the camera, and removes the previous one first.
         */
        private List<PoiItem> poiItems;// poi数据
        private AMap aMap;
        /**
         * Filled in the same order as poiItems, so a marker's index here equals its POI's index
         * and its slot in the icon arrays.
         */
        private ArrayList<Marker> markers = new ArrayList<Marker>();

        /**
         * Stores the given list as is; the instance draws nothing until addToMap runs.
         */
        public PoiOverlay(AMap aMap, List<PoiItem> poiItems) {
            this.aMap = aMap;
            this.poiItems = poiItems;
        }

        /**
         * 删除所有Marker
         */
        public void removeFromMap() {
            // Removes each marker from the map; the list itself is not emptied.
            for (Marker marker : markers) {
                marker.remove();
            }
        }

        /**
         * 移动镜头到当前的视角。
         */
        public void zoomToSpan() {
            // An empty or null list leaves the camera where it is.
            if (poiItems != null && poiItems.size() > 0) {
                if (aMap == null) return;
                LatLngBounds bounds = buildBounds();
                // Fits all points with 100 pixels of padding on each edge.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        }

        private LatLngBounds buildBounds() {
            // Grows a bounds box to include every POI point; callers check for an empty list
            // first.
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (int i = 0; i < poiItems.size(); i++) {
                b.include(
                        new LatLng(
                                poiItems
                                        .get(i)
                                        .getLatLonPoint()
                                        .getLatitude(),
                                poiItems
                                        .get(i)
                                        .getLatLonPoint()
                                        .getLongitude()));
            }
            return b.build();
        }

        /**
         * 添加所有Marker到地图中
         */
        public void addToMap() {
            // Tagging each marker with its PoiItem is what lets onMarkerClick show details and
            // tell POI markers from the own-position marker.
            for (int i = 0; i < poiItems.size(); i++) {
                Marker marker = aMap.addMarker(getMarkerOptions(i));
                PoiItem item = poiItems.get(i);
                marker.setObject(item);
                markers.add(marker);
            }
        }

        /**
         * Picks the icon by index and keyword and also restyles the two category buttons as a side
         * effect, once per marker built. Indexes 0 to 9 use the icon arrays; higher ones use the
         * fixed drawables.
         */
        protected BitmapDescriptor iconAt(int i) {
            BitmapDescriptor bitmapDescriptor;
            if (i < 10) {
                if (keyword.contains("停车场")) {
                    LogUtil.e("停车场：" + keyword);
                    btnParking.setBackgroundResource(R.mipmap.zb_oil_pcarblue);
                    btnOil.setBackgroundResource(R.mipmap.zb_oil_black);
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), parkIcon[i]));
                } else if (keyword.contains("加油站")) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), oilIcon[i]));
                    btnOil.setBackgroundResource(R.mipmap.zb_bkg_oil);
                    btnParking.setBackgroundResource(R.mipmap.zb_pcar_black);
                } else {
                    btnParking.setBackgroundResource(R.mipmap.zb_oil_pcarblue);
                    btnOil.setBackgroundResource(R.mipmap.zb_oil_black);
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), parkIcon[i]));
                }
            } else if (keyword.contains("加油站")) {
                // Fallback for indexes of 10 and above, which a page size of 10 does not produce.
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mapoil));
            } else if (keyword.contains("停车场")) {
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mapp));
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mapp));
            }
            return bitmapDescriptor;
        }

        /**
         * Combines position, title, snippet and icon for the POI at one index; the icon step also
         * restyles the buttons.
         */
        private MarkerOptions getMarkerOptions(int index) {
            return new MarkerOptions()
                    .position(
                            new LatLng(
                                    poiItems.get(index)
                                            .getLatLonPoint()
                                            .getLatitude(),
                                    poiItems.get(index)
                                            .getLatLonPoint()
                                            .getLongitude()))
                    .title(titleAt(index))
                    .snippet(snippetAt(index))
                    .icon(iconAt(index));
        }

        protected String titleAt(int i) {
            return poiItems.get(i).getTitle();
        }

        protected String snippetAt(int i) {
            return poiItems.get(i).getSnippet();
        }

        /**
         * Compares with equals and returns the first match's index, or -1 when the marker is not
         * in this overlay.
         */
        public int indexOfMarker(Marker mark) {
            for (int i = 0; i < markers.size(); i++) {

                if (markers.get(i).equals(mark)) {

                    return i;
                }
            }

            return -1;
        }
    }
}
