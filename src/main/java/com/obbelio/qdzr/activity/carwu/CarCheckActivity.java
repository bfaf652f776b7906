/*
 * Shows one vehicle service in four tabs backed by a ViewPager of fragments. initialize adds the
 * tabs, then loadCarService creates the four fragments and starts an HTTP request for the service
 * whose id came in the intent, and then initViews attaches the pager adapter. When the response
 * arrives, its "Data" object is parsed into CarWuBean. Model sections are matched by their Chinese
 * names to fill three beans, which are then posted on the default EventBus. The pager and tabs
 * exist before any data does, so the fragments are created empty and the data reaches them only
 * through those posts.
 */
package com.obbelio.qdzr.activity.carwu;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.Banli;
import com.obbelio.qdzr.bean.BanliBean;
import com.obbelio.qdzr.bean.CarWuBean;
import com.obbelio.qdzr.bean.TiaoJianBean;
import com.obbelio.qdzr.bean.ZiLiaoBean;
import com.obbelio.qdzr.fragment.carbueiness.LiuChengFragment;
import com.obbelio.qdzr.fragment.carbueiness.OrganizationFragment;
import com.obbelio.qdzr.fragment.carbueiness.TiaojianFragment;
import com.obbelio.qdzr.fragment.carbueiness.ZiLiaoFragment;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarCheckActivity extends BaseActivity {

    @InjectView(R.id.activity_carcheck_tablayout)
    TabLayout mCarcheckTablayout;
    @InjectView(R.id.activity_carcheck_viewpage)
    ViewPager mCarcheckViewpage;
    /**
     * The order of these titles matches both the order of the fragments list and getPageTitle.
     */
    private String[] tabTitles = {"办理流程", "办理条件","所需资料","受理机构"};
    /**
     * Filled once in loadCarService in tab order; getItem reads it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until the success callback runs.
     */
    private CarWuBean carWuData;
    /**
     * The three beans are created up front, so each one is posted even when the response has no
     * matching section, with its fields left unset.
     */
    private BanliBean banliData = new BanliBean();
    private TiaoJianBean conditionData = new TiaoJianBean();
    private ZiLiaoBean materialData = new ZiLiaoBean();

    @Override
    protected void initialize() {
        // This title is shown only until loadCarService replaces it with the intent's "titlename".
        titleText.setText("车辆审计");
        setContentLayout(R.layout.activity_car_check);
        // loadCarService fills fragments before initViews hands that list to the pager adapter,
        // whose getItem reads it by index.
        addTabs();
        loadCarService();
        initViews();
    }

    private void initViews() {
        CarCheckPagerAdapter pagerAdapter = new CarCheckPagerAdapter(getSupportFragmentManager());
        mCarcheckViewpage.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, which yields the
        // same four titles in the same order as tabTitles.
        mCarcheckTablayout.setupWithViewPager(mCarcheckViewpage);
    }

    // 读取传入参数，创建页面并加载车务信息
    private void loadCarService() {

        Intent intent = getIntent();
        // If the "Id" extra is absent, the concatenation below puts the text "null" into the
        // query.
        final String typeId = intent.getStringExtra("Id");
        String name = intent.getStringExtra("titlename");
        titleText.setText(name);

        LiuChengFragment liuChengFragment = new LiuChengFragment();
        TiaojianFragment tiaojianFragment = new TiaojianFragment();
        ZiLiaoFragment ziLiaoFragment = new ZiLiaoFragment();
        OrganizationFragment organizationFragment = new OrganizationFragment();

        // Indices 0 to 3 here must line up with tabTitles and getPageTitle: process, conditions,
        // materials, organisation.
        fragments.add(liuChengFragment);
        fragments.add(tiaojianFragment);
        fragments.add(ziLiaoFragment);
        fragments.add(organizationFragment);

        // The request is asynchronous, so initViews runs before either callback fires.
        HttpUtil.get("http://api.vehicle-service.example/api/CarServer/GetCityCarServerInfoById?appKey=YOUR_APP_KEY&id=" + typeId,
                new ResponseUtils(CarCheckActivity.this) {
                    @Override
                    public void failure(VolleyError error) {
                        // Failure only delegates to ResponseUtils, so no bean is posted and the
                        // fragments receive nothing.
                        super.failure(error);
                    }

                    @Override
                    public void success(String result) {
                        carWuData = JsonUtil.getJsonObject(result, CarWuBean.class, "Data");

                        if (carWuData.getCarServer() != null) {
                            // The prescription is copied only when it is not the empty string.
                            if (!"".equals(carWuData.getCarServer().getPrescription())) {

                                banliData.setRiqi(carWuData.getCarServer().getPrescription());
                            }
                            // String.valueOf turns a null reference into "null", so the fee is
                            // copied only when present; appending "" makes it text, so for example
                            // 50 becomes "50".
                            if (!String.valueOf(carWuData.getCarServer().getNominalFee()).equals("null")) {
                                banliData.setFee(carWuData.getCarServer().getNominalFee() + "");
                            }
                        }

                        // Each section is matched by name against three of the tab titles; the
                        // organisation tab has no section here, and sections with other names are
                        // skipped. If a name repeats, the later section's list replaces the
                        // earlier one.
                        for (int i = 0; i < carWuData.getModel().size(); i++) {

                            if ("办理流程".equals(carWuData.getModel().get(i).getCnName())) {

                                List<Banli> list = new ArrayList<>();
                                for (int j = 0; j < carWuData.getModel().get(i).getList().size(); j++) {
                                    // Each entry copies only typename and typeprod into a new
                                    // Banli; the three branches build their lists the same way.
                                    Banli banli = new Banli();
                                    banli.setTypename(carWuData.getModel().get(i).getList().get(j).getTypename());
                                    banli.setTypeProd(carWuData.getModel().get(i).getList().get(j).getTypeprod());
                                    list.add(banli);
                                }
                                banliData.setList(list);


                            } else if ("办理条件".equals(carWuData.getModel().get(i).getCnName())) {

                                List<Banli> list = new ArrayList<>();
                                for (int j = 0; j < carWuData.getModel().get(i).getList().size(); j++) {
                                    Banli banli = new Banli();
                                    banli.setTypename(carWuData.getModel().get(i).getList().get(j).getTypename());
                                    banli.setTypeProd(carWuData.getModel().get(i).getList().get(j).getTypeprod());
                                    list.add(banli);

                                }
                                conditionData.setList(list);

                            } else if ("所需资料".equals(carWuData.getModel().get(i).getCnName())) {

                                List<Banli> list = new ArrayList<>();
                                for (int j = 0; j < carWuData.getModel().get(i).getList().size(); j++) {
                                    Banli banli = new Banli();
                                    banli.setTypename(carWuData.getModel().get(i).getList().get(j).getTypename());
                                    banli.setTypeProd(carWuData.getModel().get(i).getList().get(j).getTypeprod());
                                    list.add(banli);
                                }

                                materialData.setList(list);
                            }
                        }
                        // 发送对象 ZiLiaoBean
                        EventBus.getDefault().postSticky(materialData);

                        // 发送对象 BanliBean
                        EventBus.getDefault().post(banliData);

                        // 发送对象 TiaoJianBean
                        EventBus.getDefault().post(conditionData);
                    }
                });
    }

    private void addTabs() {
        // These tabs are replaced when setupWithViewPager runs in initViews.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = mCarcheckTablayout.newTab();
            tab.setText(tabTitles[i]);
            mCarcheckTablayout.addTab(tab);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class CarCheckPagerAdapter extends FragmentPagerAdapter {
        public CarCheckPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is fixed at 4 and must equal the number of fragments added in
            // loadCarService, or getItem would go out of range.
            return 4;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the same instances created in loadCarService; FragmentPagerAdapter calls
            // getItem only for a page its FragmentManager does not yet hold.
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "办理流程";
            } else if (position == 1) {
                return "办理条件";
            } else if (position == 2) {
                return "所需资料";
            } else {
                // Every position other than 0, 1 or 2 gets the last title.
                return "受理机构";
            }
        }
    }
}
