/*
 * Drives a home-screen tab made of a five-image banner pager that loops over a page count of 100,
 * a row of dots kept in step with the pager, a service text line, and shortcut views that open
 * other activities. initView inflates the layout and builds the banner. onResume rereads the
 * stored userName, refreshes the service text from AppGlobals and starts an asynchronous fuel-card
 * fetch. The result of that fetch, oilCards, later decides which recharge screen OnClick opens.
 * Several shortcuts first check for a stored userName and open LoginActivity when it is empty.
 */
package com.obbelio.qdzr.fragment;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.DlscoreQueryActivity;
import com.obbelio.qdzr.activity.DropMenuActivity3;
import com.obbelio.qdzr.activity.LoginActivity;
import com.obbelio.qdzr.activity.OilActivity;
import com.obbelio.qdzr.activity.OilCardActivity;
import com.obbelio.qdzr.activity.TicketPaymentActivity;
import com.obbelio.qdzr.activity.VioHotPointActivity;
import com.obbelio.qdzr.activity.YingJiActivity;
import com.obbelio.qdzr.activity.carwu.CarWuActivity;
import com.obbelio.qdzr.activity.poisearch.PoiAroundSearchActivity;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.OilCardBean;
import com.obbelio.qdzr.common.AppGlobals;
import com.obbelio.qdzr.utils.CommonUtil;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseKeeperFragment extends BaseFragment {

    @InjectView(R.id.tv_service_text)
    TextView tvServiceText;
    @InjectView(R.id.tv_service_title)
    TextView tvServiceTitle;
    @InjectView(R.id.image_service_right)
    ImageView imageServiceRight;
    @InjectView(R.id.vp_viwPagerMyCar)
    ViewPager vpViwPagerMyCar;
    private BannerPagerAdapter bannerAdapter;
    @InjectView(R.id.ll_indicatorGroup)
    LinearLayout llIndicatorGroup;
    private List<ImageView> bannerViews = new ArrayList<>();
    // Page count of the looping banner
    private int pageCount = 100;
    private String serviceText;
    private View rootView;
    /**
     * oilCards stays null until a fetch in loadOilCards succeeds, and OnClick treats null and an
     * empty list the same way.
     */
    private List<OilCardBean> oilCards;
    private String userName;
    /**
     * Holds one dot per banner image, with indexes aligned to bannerViews.
     */
    private ImageView[] indicatorViews;

    /**
     * The argument is treated as a dp length: it is scaled by display density and rounded to
     * nearest by adding 0.5 before truncating. For example, 12 at density 2.0 gives 24, and at
     * density 1.5 gives 18.5, which truncates to 18.
     */
    private static int dpToPx(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }

    @Override
    public void initView(ViewGroup v) {
        // rootView is kept because initBanner looks up the indicator group through it.
        rootView = inflateView(R.layout.fragment_housekeeper, v);
        initBanner();
    }

    private void updateIndicator(int position) {
        // The pager position runs up to pageCount, so it is reduced modulo the image count. For
        // example, page 52 with 5 images lights dot 2.
        int newPosition = position % bannerViews.size();
        // Every dot is reset first, so exactly one stays highlighted after the next line.
        for (ImageView indicator : indicatorViews) {
            indicator.setImageResource(R.mipmap.car_icon_indicator);
        }
        indicatorViews[newPosition].setImageResource(R.mipmap.car_icon_indicator_a);
    }

    private void loadOilCards() {
        // This sets the same text as updateServiceText but has no failure fallback, so an empty
        // AppGlobals.serviceText leaves the earlier text in place.
        serviceText = AppGlobals.serviceText;
        if (!TextUtils.isEmpty(serviceText)) {
            tvServiceText.setText(serviceText);
        }
        // A null userName is sent as an empty parameter, and the name is URL-encoded. Because the
        // request is asynchronous, oilCards can still hold the previous result when the user taps
        // recharge.
        HttpUtil.get("http://api.service.example/api/FuelCard/GetUserFuelCards?appKey=YOUR_APP_KEY&userName=" + Uri.encode(userName == null ? "" : userName), new ResponseUtils() {
            @Override
            public void success(String response) {
                // Only the list under the "Data" key is kept. Since only this callback assigns
                // oilCards, a failed request leaves the earlier value in place.
                oilCards = JsonUtil.getJsonList(response, OilCardBean.class, "Data");
            }
        });
    }

    private void initBanner() {
        // Clearing first keeps the list at five images if initBanner runs again for a new view.
        bannerViews.clear();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(activityContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The images at indexes 1 and 3 use the launcher icon, and the other three use the
            // service banner.
            imageView.setBackgroundResource(i == 1 || i == 3 ? R.mipmap.ic_launcher : R.mipmap.service_img_banner);
            bannerViews.add(imageView);
        }
        bannerAdapter = new BannerPagerAdapter(activityContext, bannerViews);
        // The adapter shares bannerViews with the fragment, so both refer to the same five
        // ImageViews.
        vpViwPagerMyCar.setAdapter(bannerAdapter);
        // Starting at page 50 of 100 leaves room to swipe in both directions. Since 50 % 5 = 0,
        // the start page matches dot 0, which is highlighted below.
        vpViwPagerMyCar.setCurrentItem(50);
        // The adapter also serves as the page listener, so each newly selected page calls
        // updateIndicator.
        vpViwPagerMyCar.addOnPageChangeListener(bannerAdapter);
        // This check keeps the array size and the modulo in updateIndicator away from an empty
        // image list.
        if (bannerViews.size() != 0) {
            indicatorViews = new ImageView[bannerViews.size()];
            // Old dots are removed so that repeated calls do not stack them in the group.
            llIndicatorGroup = (LinearLayout) rootView.findViewById(R.id.ll_indicatorGroup);
            llIndicatorGroup.removeAllViews();

            for (int i = 0; i < bannerViews.size(); i++) {
                indicatorViews[i] = createIndicatorView();
                llIndicatorGroup.addView(indicatorViews[i]);
            }

            indicatorViews[0].setImageResource(R.mipmap.car_icon_indicator_a);
        }
    }

    /**
     * Maps each of the 100 pages onto one of the shared ImageViews by taking the remainder of the
     * page index, so every page with the same remainder reuses the same view.
     */
    private class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private List<ImageView> views;

        public BannerPagerAdapter(final Context context, List<ImageView> list) {
            this.views = list;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // For example, page 53 with five views becomes index 3.
                position = position % views.size();
                // Any exception from adding the view is caught and ignored, and the view is still
                // returned below.
                container.addView(views.get(position));
                final int index = position;
                views.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast shows the reduced index, which is 0 to 4.
                        ToastUtils.showToasts(index + "");
                    }
                });
            } catch (Exception e) {

            }
            // The view itself serves as the page key, and isViewFromObject compares against it by
            // identity.
            return views.get(position % views.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view lets it be added again when its remainder comes back into range.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The pager sees 100 pages even though only five views exist.
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }
    }

    private ImageView createIndicatorView() {
        ImageView indicatorView = new ImageView(activityContext);
        indicatorView.setImageResource(R.mipmap.car_icon_indicator);
        indicatorView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(activityContext, 12), dpToPx(activityContext, 12)));
        indicatorView.setPadding(dpToPx(activityContext, 1), 0, dpToPx(activityContext, 1), 0);
        return indicatorView;
    }


    /**
     * All twelve ids reach this method through the injector's listeners, and the switch chooses an
     * action by view id. tv_house_chewu and tv_house_daiban do nothing.
     */
    @OnClick({R.id.tv_house_didian, R.id.tv_house_baike, R.id.tv_house_chewu, R.id.tv_house_jiaofei,
            R.id.tv_house_chongzhi, R.id.tv_house_daiban, R.id.tv_house_yingji, R.id.tv_fadan, R.id.tv_jiazhaofen,
            R.id.tv_carwu, R.id.tv_zhoubianfuwu,R.id.fuwus })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_house_didian://地点查询
                // VioHotPointActivity serves two entries, which are told apart by the extra under
                // the key "VLAUE".
                openActivity(VioHotPointActivity.class,"VLAUE","weizhang");
                break;
            case R.id.tv_house_baike://百科
                openActivity(VioHotPointActivity.class,"VLAUE","jiaojing");
                break;
            case R.id.tv_house_chewu://车务
                break;
            case R.id.tv_house_jiaofei://缴费
                ToastUtils.showToasts("1");
                break;
            case R.id.tv_house_chongzhi://充值
                // When CommonUtil.isFastDoubleClick() is true, the tap is dropped before any
                // check.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // An empty stored userName sends the user to LoginActivity. Before that, the flags
                // mark recharge as the origin and clear the two oil-card flags.
                if (TextUtils.isEmpty(SharePreferenceUtils.getString(activityContext, "userName"))) {
                    AppGlobals.fromRecharge = true;
                    AppGlobals.fromOilCard = false;
                    AppGlobals.fromOilCardDetail = false;
                    openActivity(LoginActivity.class);
                    return;
                }
                AppGlobals.fromRecharge = false;//设置充值产初始界面
                // With no known fuel cards, whether null before a fetch returns or an empty list,
                // OilActivity opens; otherwise OilCardActivity opens.
                openActivity(oilCards == null || oilCards.size() == 0 ? OilActivity.class : OilCardActivity.class);//判断是否有加油卡
                break;
            case R.id.tv_house_yingji://应急救援
                openActivity(YingJiActivity.class);
                break;
            case R.id.tv_zhoubianfuwu:
                openActivity(PoiAroundSearchActivity.class);
                break;
            case R.id.tv_jiazhaofen://加罚分
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(SharePreferenceUtils.getString(activityContext, "userName"))) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // The isupdateLincense preference is set to true before the score query opens.
                SharePreferenceUtils.setBoolean(getActivity(),"isupdateLincense",true);
                openActivity(DlscoreQueryActivity.class);
                break;
            case R.id.tv_fadan://罚单缴费
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(SharePreferenceUtils.getString(activityContext, "userName"))) {
                    openActivity(LoginActivity.class);
                    return;
                }
                openActivity(TicketPaymentActivity.class);
                break;
            case R.id.tv_carwu://车务
                openActivity(CarWuActivity.class);
                break;
            case R.id.fuwus:
                openActivity(DropMenuActivity3.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume--->HouseKeep");
        // userName is reread on every resume so that the fuel-card request uses the currently
        // stored name.
        userName = SharePreferenceUtils.getString(activityContext, "userName");
        // An empty AppGlobals.serviceText shows a fixed failure message instead.
        updateServiceText();
        loadOilCards();
    }
    private void updateServiceText() {
        serviceText = AppGlobals.serviceText;
        if (!TextUtils.isEmpty(serviceText)) {
            tvServiceText.setText(serviceText);
        } else {
            tvServiceText.setText("获取失败");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
