/*
 * Full-screen image pager. It reads a list of ServiceDetailResource, a base URL and a start
 * position from the Intent, joins each resource URL onto the trimmed base, and makes one
 * PhotoViewFragment per image. The pager and a page-change listener keep the "index / count" text
 * current.
 */
package com.obbelio.qdzr.view.photoview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ServiceDetailResource;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends AppCompatActivity {

    private List<String> photoUrls;
    private TextView indexTextView;
    private TextView countTextView;
    private TextView titleTextView;
    private List<String> titles;

    public PhotoViewActivity() {
        super();
    }

    /**
     * Only this constructor sets titles. On the no-arg path titles stays null, and updateIndicator
     * leaves the title text alone.
     */
    public PhotoViewActivity(List<String> titles) {
        this();
        this.titles=titles;
    }

    /**
     * index is zero-based. With index 2 of 5 photos it shows "3" and "5". When titles is set, it
     * must hold at least index + 1 entries.
     */
    public void updateIndicator(int index) {
        indexTextView.setText((index + 1) + "");
        countTextView.setText(photoUrls.size() + "");
        if (titles != null) {
            titleTextView.setText(titles.get(index));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        Intent intent = getIntent();
        List<ServiceDetailResource> serviceVp = (List<ServiceDetailResource>) intent.getSerializableExtra("serviceVp");

        // baseUrl must be present and non-empty. Its last character is dropped before each
        // resource URL is appended, so "x/" becomes "x".
        String BASE_URL=intent.getStringExtra("baseUrl");
        // 去除 baseUrl 的最后一个字符
        BASE_URL=BASE_URL.substring(0,BASE_URL.length()-1);

        // Defaults to the first image when no position is passed.
        int position = intent.getIntExtra("position", 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        indexTextView = (TextView) findViewById(R.id.indexTV);
        titleTextView = (TextView) findViewById(R.id.indexTitleTV);
        countTextView = (TextView) findViewById(R.id.indexTvCount);

        if (serviceVp.toString() == null) return;
        photoUrls = new ArrayList<>();
        for (int i = 0; i < serviceVp.size(); i++) {
            photoUrls.add(BASE_URL + serviceVp.get(i).getUrl());
        }

        // The title line stays hidden here even if titles is set. updateIndicator still writes to
        // it.
        titleTextView.setVisibility(View.GONE);
        setTitle("图片查看");
        indexTextView.setText("1");
        countTextView.setText(serviceVp.size() + "");

        List<Fragment> list = new ArrayList();
        for (int i = 0; i < photoUrls.size(); i++) {
            PhotoViewFragment photoViewFragment = new PhotoViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", photoUrls.get(i));
            photoViewFragment.setArguments(bundle);
            list.add(photoViewFragment);
        }
        // Each fragment takes its image URL from its "url" argument.
        ViewpagerAdapter adapter = new ViewpagerAdapter(getSupportFragmentManager(), list, null);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The page listener is added only after this point, so the first page's indicator is set
        // here by hand.
        updateIndicator(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
