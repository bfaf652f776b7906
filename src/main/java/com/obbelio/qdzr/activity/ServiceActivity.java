/*
 * Shows a service provider's details, with a swipeable photo pager, price, hours, phone, distance
 * and scope grid. initData sets the layout, reads the chosen ServiceBean and the global location,
 * then requests the provider by id and position. The success callback fills serviceDetails, tel,
 * resourceItems and the image list that every later click handler reads. ImagePagerAdapter shows
 * the built ImageViews, opens PhotoViewActivity with the item's index and updates the page
 * counter. Touch and scroll listeners fade the top bar in and out and let the pager keep
 * horizontal swipes.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.ServiceGridAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.ServiceBean;
import com.obbelio.qdzr.bean.ServiceDetailResource;
import com.obbelio.qdzr.bean.ServiceDetailSellerScopeList;
import com.obbelio.qdzr.bean.ServiceDetails;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ImageLoaderUtils;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.view.MyScrollView;
import com.obbelio.qdzr.view.photoview.PhotoViewActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务商详情页
 */
public class ServiceActivity extends BaseActivity {

    @InjectView(R.id.myScrollView)
    MyScrollView scrollView;
    @InjectView(R.id.layoutfws)
    RelativeLayout layoutTop;
    @InjectView(R.id.vpService)
    ViewPager vpService;
    @InjectView(R.id.tv_ServiceCount)
    TextView tvServiceCount;
    @InjectView(R.id.tv_ServiceHe)
    TextView tvServiceHe;
    @InjectView(R.id.tv_ServiceName)
    TextView tvServiceName;
    @InjectView(R.id.tv_ServiceAddress)
    TextView tvServiceAddress;
    @InjectView(R.id.tv_ServiceTime)
    TextView tvServiceStartTime;
    @InjectView(R.id.tv_ServiceEndTime)
    TextView tvServiceEndTime;
    @InjectView(R.id.tv_ServiceMoney)
    TextView tvServiceSmallMoney;
    @InjectView(R.id.tv_ServiceBigMoney)
    TextView tvServiceBigMoney;
    @InjectView(R.id.tv_ServicePhone)
    TextView tvServicePhone;
    @InjectView(R.id.tv_ServiceLocation)
    TextView tvServiceLocation;
    @InjectView(R.id.tv_serviceStation)
    TextView tvServiceStation;
    @InjectView(R.id.tv_ServiceRemark)
    TextView tvServiceRemark;
    @InjectView(R.id.gridView)
    GridView mGridView;
    @InjectView(R.id.rl_bkgBlack)
    RelativeLayout rlBkg;
    @InjectView(R.id.tv_bkgText)
    TextView tvBkgText;
    @InjectView(R.id.textView36)
    TextView tvTitle;
    @InjectView(R.id.button)
    TextView tvXiao;
    @InjectView(R.id.button2)
    TextView tvDa;
    @InjectView(R.id.textView31)
    TextView tvCarMoney;
    @InjectView(R.id.rllLocation)
    RelativeLayout rllLocation;
    @InjectView(R.id.layoutBaoguo)
    RelativeLayout layoutBaoguo;

    /**
     * Filled only in the success callback. The pager adapter holds this same list object, so it
     * must be complete before the adapter is set.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<ServiceDetailResource> resourceItems;
    /**
     * Equals resourceItems.size() after a successful load and stays 0 when there are no items. It
     * is shown as the total next to the page counter.
     */
    private int photoCount;
    private String serviceId;
    private String serviceUrl;
    private List<ServiceDetailSellerScopeList> sellerScopes = new ArrayList<>();
    private ServiceGridAdapter sellerAdapter;
    private Double lat;
    private Double lng;
    /**
     * Starts empty, so a tap on the phone row before the detail loads dials "tel:" with no number.
     */
    private String tel="";
    /**
     * Stays null until the success callback runs. The location click handler checks it for that
     * reason.
     */
    private ServiceDetails serviceDetails;

    @Override
    protected void initData() {
        // The view fields are used on the lines that follow, so the layout and its bindings must
        // be in place before any other step here.
        setContentLayout(R.layout.activity_service);
        mGridView.setSelector(new ColorDrawable(0));
        initScrollListener();
        // Must come before loadServiceDetail, because the request URL is built from serviceId, lat
        // and lng, which this method sets.
        readServiceExtra();
        warnIfNotLocated();
        loadServiceDetail();
        initScrollTouch();
        initLocationClick();
    }


    private void warnIfNotLocated() {
        // AppGlobals.location being empty or null is the only test used for a missing location
        // fix. Loading still goes on with whatever lat and lng hold.
        if (TextUtils.isEmpty(AppGlobals.location)) {
            Toast.makeText(this, getString(R.string.locationFailTextLabel), Toast.LENGTH_LONG).show();
        }
    }


    private void readServiceExtra() {
        Intent intent = getIntent();
        // The extra key "serviceBean" must match the one used by the sender. When it is absent,
        // the title is left as it is and serviceId stays null.
        ServiceBean serviceBean = (ServiceBean) intent.getSerializableExtra("serviceBean");
        if (serviceBean != null) {
            tvTitle.setText(serviceBean.getName());
            serviceId = serviceBean.getId();
        }

        lat = AppGlobals.latitude;
        lng = AppGlobals.longitude;
    }

    private void loadServiceDetail() {
        // Appends the id, lat and lng as plain strings to the query. The ResponseUtils subclass
        // receives the body only through success.
        HttpUtil.get("http://api.example/api/Seller/GetSellerById?appKey=YOUR_APP_KEY&id="
                + serviceId + "&lat=" + lat + "&lng=" + lng, new ResponseUtils(this) {
            @Override
            public void success(String json) {
                // The object under the "Data" key becomes the details. Every later line guards it
                // with a null check, so a missing object leaves the fields empty instead of
                // failing.
                serviceDetails = JsonUtil.getJsonObject(json, ServiceDetails.class, "Data");

                serviceUrl = serviceDetails != null ? serviceDetails.getUrl() : null;
                resourceItems = serviceDetails != null ? serviceDetails.getResourceItems() : null;
                sellerScopes = serviceDetails != null ? serviceDetails.getSellerScopeList() : null;

                // Appends the character 个 to a non-empty station value, so "3" shows as "3个". An
                // empty value gives an empty label.
                tvServiceStation.setText(serviceDetails != null && !TextUtils.isEmpty(serviceDetails.getStation()) ? serviceDetails.getStation() + "个" : "");
                tvServiceRemark.setText(serviceDetails != null ? serviceDetails.getRemark() : null);
                sellerAdapter = new ServiceGridAdapter(ServiceActivity.this, sellerScopes);
                mGridView.setAdapter(sellerAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // A tap on a scope cell shows the overlay with that scope's sub-name text.
                        // The overlay is hidden again by the next ACTION_DOWN on the scroll view.
                        rlBkg.setVisibility(View.VISIBLE);
                        tvBkgText.setText(sellerScopes.get(i).getSubNameStr());
                    }
                });

                // INVISIBLE rather than GONE, so the block keeps its space in the layout when
                // there are no photos.
                if (resourceItems == null || resourceItems.size() == 0) {
                    layoutBaoguo.setVisibility(View.INVISIBLE);
                } else {
                    layoutBaoguo.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < (resourceItems != null ? resourceItems.size() : 0); i++) {
                    ImageView imageView = new ImageView(ServiceActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    resourceItems.get(i).getUrl();
                    // The tag keeps the index into resourceItems. The pager position can differ
                    // from it, because items are filtered below, and the viewer opens at the tag's
                    // index.
                    imageView.setTag(i);
                    // Only URLs that start with "/" get a page; the view's tag keeps its
                    // resourceItems index.
                    if (resourceItems.get(i).getUrl().startsWith("/")) {
                        ImageLoaderUtils.showImage(imageView, "http://" + resourceItems.get(i).getUrl().substring(1, resourceItems.get(i).getUrl().length()), R.mipmap.group_default, R.mipmap.group_default);
                        imageViews.add(imageView);
                    }
                }
                // The same adapter object also listens for page changes, so it can update
                // tvServiceCount when the page is selected.
                ImagePagerAdapter adapter = new ImagePagerAdapter(imageViews);
                vpService.setAdapter(adapter);
                vpService.addOnPageChangeListener(adapter);

                // Leaves photoCount at resourceItems.size(). It counts all items, including any
                // that were skipped above.
                for (int i = 0; i < (resourceItems != null ? resourceItems.size() : 0); i++) {
                    photoCount = resourceItems.size();
                }

                tvServiceHe.setText("" + photoCount);
                tvServiceName.setText(serviceDetails != null ? serviceDetails.getName() : null);
                tvServiceAddress.setText(serviceDetails != null ? serviceDetails.getAddress() : null);
                DecimalFormat df = new DecimalFormat("0.0");
                Double distance = serviceDetails != null ? serviceDetails.getDistance() : null;
                // One decimal place using the default rounding, so 3.27 shows as "3.3 km". A null
                // distance gives an empty label.
                tvServiceLocation.setText(distance != null ? df.format(distance) + " km" : "");
                // The price caption becomes visible if at least one of the two prices exists. It
                // is never hidden again in this code.
                if (serviceDetails != null && (serviceDetails.getWashingBig() != null || serviceDetails.getWashingSmall() != null)) {
                    tvCarMoney.setVisibility(View.VISIBLE);
                }

                // For each price, a null value clears the text, and a present value gets 元
                // appended and shows its marker view, tvDa or tvXiao.
                if ((serviceDetails != null ? serviceDetails.getWashingBig() : null) == null) {
                    tvServiceBigMoney.setText("");
                } else {
                    tvServiceBigMoney.setText(serviceDetails.getWashingBig() + "元");
                    tvDa.setVisibility(View.VISIBLE);
                }

                if ((serviceDetails != null ? serviceDetails.getWashingSmall() : null) == null) {
                    tvServiceSmallMoney.setText("");
                } else {
                    tvServiceSmallMoney.setText(serviceDetails.getWashingSmall() + "元");
                    tvXiao.setVisibility(View.VISIBLE);
                }

                // Compares against the literal text "null", not a null reference. A start of
                // "08:00" shows as "08:00   -", followed by tvServiceEndTime.
                if (serviceDetails == null || "null".equals(serviceDetails.getOpenBegin())) {
                    tvServiceStartTime.setText("");
                } else {
                    tvServiceStartTime.setText(((serviceDetails != null ? serviceDetails.getOpenBegin() : "0") + "   -"));
                }
                tvServiceEndTime.setText(serviceDetails != null ? serviceDetails.getOpenEnd() : null);
                tvServicePhone.setText(serviceDetails != null ? serviceDetails.getTel() : null);
                // Read later by onClick to build the dial URI.
                tel = serviceDetails != null ? serviceDetails.getTel() : null;

            }

        });
    }

    /**
     * Pages are the prepared ImageViews themselves, so each page object is its own view. One
     * instance is both the pager's adapter and its page-change listener.
     */
    private class ImagePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private List<ImageView> images;

        public ImagePagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the view at that position. The view stays in images, so instantiateItem
            // can add it back later.
            container.removeView(images.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(images.get(position));
            // The listener is set again each time the page is instantiated; the page's tag gives
            // the viewer's start index.
            images.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ServiceActivity.this, PhotoViewActivity.class);
                    intent.putExtra("serviceVp", (Serializable) resourceItems);
                    intent.putExtra("baseUrl", serviceUrl);
                    intent.putExtra("position", ((Integer) images.get(position).getTag()).intValue());
                    startActivity(intent);
                }
            });
            // Returns the ImageView as the page key, which isViewFromObject matches by identity.
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {//Viewpagaer切换触发
            // Positions start at zero, so selecting the first page shows "1".
            tvServiceCount.setText("" + (arg0 + 1));//Indicator+1
        }
    }

    private void initLocationClick() {
        rllLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until a detail object has been parsed, so RouteMapActivity always
                // receives a name, address and coordinates.
                if (serviceDetails == null) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), RouteMapActivity.class);
                intent.putExtra("NAME", serviceDetails.getName());
                intent.putExtra("ADRESS", serviceDetails.getAddress());
                intent.putExtra("LAT", serviceDetails.getLat());
                intent.putExtra("LNG", serviceDetails.getLng());
                startActivity(intent);
            }
        });
    }

    /**
     * 拨打电话的点击事件
     *
     * @param view
     */
    @OnClick({R.id.rllPhone, R.id.iv_leftVisiable})
    public void onClick(View view) {
        // Only rllPhone has a branch. Clicks from iv_leftVisiable reach this method but match no
        // case.
        switch (view.getId()) {
            case R.id.rllPhone:
                Uri uri = Uri.parse("tel:" + tel);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }

    }

    private void initScrollTouch() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A new touch lets the scroll view intercept again and hides the scope overlay.
                // For the rest of the gesture the scroll view stops intercepting, so a horizontal
                // swipe on the pager stays with the pager.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollView.requestDisallowInterceptTouchEvent(false);// ScrollView
                    rlBkg.setVisibility(View.GONE);
                } else {
                    scrollView
                            .requestDisallowInterceptTouchEvent(true);// ViewPager
                }
                // Returning false lets the ScrollView still handle the touch itself and scroll.
                return false;
            }
        });
    }

    private void initScrollListener() {
        scrollView.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Skips all changes until the bar has been laid out taller than 50 px. At the very
                // top, the bar is hidden.
                if (layoutTop != null && layoutTop.getHeight() > 50) {
                    if (y <= 0) {   //顶部时隐藏标题栏
                        layoutTop.setVisibility(View.GONE);
                    } else if (y > 0 && y <= 500) { //滑动距离小于500的时候，实现头部透明度渐变
                        layoutTop.setVisibility(View.VISIBLE);
                        // The alpha grows linearly over the first 500 px. For example, y = 250
                        // gives a scale of 0.5 and an alpha of 127, and y = 500 gives 255.
                        float scale = (float) y / 500;//算出滑动距离比例
                        float alpha = (255 * scale);//得到透明度
                        layoutTop.getBackground().setAlpha((int) alpha);//  是设置透明度，范围只能在0-255之间
                    } else {    //滑动到banner下面设置普通颜色
                        // Past 500 px the background stays fully opaque. The bar was already made
                        // visible while passing through the fade range.
                        layoutTop.getBackground().setAlpha(255);
                    }
                }
            }
        });
    }
}
