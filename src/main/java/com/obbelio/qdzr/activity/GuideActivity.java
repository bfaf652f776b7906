/*
 * Runs a three-page swipeable intro: initPages inflates the pages into pageViews and hands them to
 * the ViewPager through GuidePagerAdapter, and initViews pairs each page with an indicator image
 * from pointLayout. A tap on the image on the last page opens MainActivity and closes the guide.
 * AMapUtils is started in initData and stopped in onDestroy, so it lives exactly as long as this
 * activity.
 */
package com.obbelio.qdzr.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.utils.AMapUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements  ViewPager.OnPageChangeListener {
    /**
     * Pages in display order; the adapter, initViews and the last-page click setup all index into
     * it, so its size sets both the page count and the dot count.
     */
    private List<View> pageViews = new ArrayList<View>();

    private int currentIndex;//记录当前被选中的点

    /**
     * One entry per page, taken from pointLayout's children; null until initViews runs.
     */
    private ImageView[] pointViews;

    private void  selectPoint(int i){
        if (currentIndex>=0 && currentIndex != i&&currentIndex>pointViews.length-1) {
            return;
        }
    }


    /**
     * pointViews is sized from pageViews, so this must run after initPages has added the
     * pages. It takes the first pageViews.size() children of pointLayout as the indicator dots,
     * and currentIndex starts on page 0.
     */
    private void initViews() {
        LinearLayout lls = (LinearLayout)findViewById(R.id.pointLayout);
        pointViews = new ImageView[pageViews.size()];
        for (int i = 0; i<pointViews.length; i++) {
            pointViews[i] = (ImageView) lls.getChildAt(i);
        }
        currentIndex = 0;
    }

    @Override
    public void onPageSelected(int position) {
        selectPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    private void initPages() {
        ViewPager vp = (ViewPager)findViewById(R.id.viewpager);

        // Pages are inflated with no parent because the adapter attaches them to the ViewPager
        // only when a page is shown.
        pageViews.add(getLayoutInflater().inflate(R.layout.layout1, null));
        pageViews.add(getLayoutInflater().inflate(R.layout.layout2, null));
        pageViews.add(getLayoutInflater().inflate(R.layout.layout3, null));


        // Index 2 is layout3, the third and last page; iv_qicheng must exist in that layout, or
        // setOnClickListener is called on null.
        View view = pageViews.get(2);
        ImageView iv_qicheng = (ImageView) view.findViewById(R.id.iv_qicheng);
        iv_qicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Finishing after opening MainActivity takes the guide off the back stack, so Back
                // does not return to it.
                openActivity(MainActivity.class);
                finish();
            }
        });
        vp.addOnPageChangeListener(this);
        vp.setAdapter(new GuidePagerAdapter());
    }

    @Override
    protected void initData() {
        // The layout must be set before initPages looks up the ViewPager, and the pages must
        // exist before initViews sizes the dots.
        setContentView(R.layout.activity_guide);
        initPages();
        initViews();
        AMapUtils.startAmap(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AMapUtils.stopAmap();
    }


    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

            // Removes the same view instance that instantiateItem added; the views stay in
            // pageViews, so a page that scrolls back in reuses its inflated view.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {

            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            // The page view itself is the key object, which is why isViewFromObject can compare by
            // identity.
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
