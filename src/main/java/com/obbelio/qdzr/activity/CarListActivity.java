/*
 * Shows a three-level car picker and returns the chosen model to the caller as an activity result.
 * Top brands are fetched over HTTP and also read from RegulationCache, then sorted by the first
 * pinyin letter, with a side letter bar and a pinned section header. A click on a brand slides in
 * a panel of sub-brands and series; a click on a series slides in a second panel of models. The
 * two hidden flags are shared by the touch listeners, the gesture listener, the back key and the
 * title button, so that only the top visible panel reacts or closes. Each level's response is
 * cached under its id.
 */
package com.obbelio.qdzr.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.CarListAdapter;
import com.obbelio.fuelcard.adapter.CarBrandExpandableAdapter;
import com.obbelio.fuelcard.adapter.CarModelAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.base.SimpleGestureListener;
import com.obbelio.qdzr.bean.CarBrandSecChild;
import com.obbelio.qdzr.bean.CarInfoBean;
import com.obbelio.qdzr.bean.ChildCarBean;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.utils.DisplayUtil;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.view.CharacterParser;
import com.obbelio.qdzr.view.PinyinComparator;
import com.obbelio.qdzr.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车辆品牌
 */
public class CarListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, SectionIndexer,
        SideBar.OnTouchingLetterChangedListener {

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Sorted top-level data; stays null until a non-empty response arrives, and the section
     * methods below fall back to defaults while it is null.
     */
    private List<CarInfoBean> carInfoList;
    public List<CarBrandSecChild> brandList;
    public List<ChildCarBean> seriesList;
    /**
     * Holds brandList as its data, so clearing brandList and notifying empties the visible groups.
     */
    public CarBrandExpandableAdapter brandAdapter;
    private TextView titleCatalogView;
    private LinearLayout titleLayout2;
    /**
     * Taken from the last clicked top brand and copied into the result intent when a model is
     * picked.
     */
    private String carIconUrl, carBrandName;
    private ExpandableListView brandExpandableList;
    private ListView firstListView, seriesListView;
    private CarListAdapter firstAdapter;
    private ViewGroup firstSlideView;
    private ViewGroup secondSlideView;
    /**
     * Both panels start hidden; every show/hide method updates its flag together with starting the
     * animation, so the flags reflect the target position, not the animation's progress.
     */
    private boolean firstSlideHidden = true;
    private boolean secondSlideHidden = true;
    private GestureDetector gestureDetector;
    private SlideGestureListener gestureListener;
    /**
     * Starting at -1 makes the first onScroll always reset the pinned header, since no real first
     * position equals it.
     */
    private int lastFirstVisible = -1;
    private String nameFlag = "";

    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_add_carlist);
        initViews();
        // The request goes out first and the cache is read right after. When a cached copy exists
        // it fills the list now, and loadFirstList runs again on the network reply, rebuilding the
        // adapter with fresh data.
        requestFirstList();
        loadCachedFirstList();
        // Both panels are pushed off screen to the right at start, so only the top brand list is
        // visible.
        hideFirstSlide();
        hideSecondSlide();
    }

    /**
     * 实例化控件
     */
    private void initViews() {
        String name_flag = getIntent().getStringExtra("name_flag");
        if (name_flag != null || name_flag != "") {
            nameFlag = name_flag;
        }
        titleText.setText(R.string.selectCar);

        titleLayout2 = (LinearLayout) findViewById(R.id.title_layout);
        titleCatalogView = (TextView) findViewById(R.id.title_layout_catalog);
        
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // 实例化字母导航
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(this);

        // 实例化第一级列表
        firstListView = (ListView) findViewById(R.id.mLvFirst);
        // Mode 1 opens the sub-brand panel; mode 3 ends the activity with a result.
        firstListView.setOnItemClickListener(new SelectItemClickListener(1));
        // The index tells the shared gesture listener which list the touch came from: 0 top list,
        // 1 first panel, 2 second panel.
        firstListView.setOnTouchListener(new SlideTouchListener(0));
        firstListView.setOnScrollListener(new SectionScrollListener());

        // 实例化第二级(品牌)列表
        brandExpandableList = (ExpandableListView) findViewById(R.id.mLvSecond);
        firstSlideView = (ViewGroup) findViewById(R.id.slidView);
        firstSlideView.setOnTouchListener(new SlideTouchListener(1));
        brandExpandableList.setOnChildClickListener(this);
        brandExpandableList.setGroupIndicator(null); // 去掉原有箭头

        seriesListView = (ListView) findViewById(R.id.mLvThird);
        seriesListView.setOnItemClickListener(new SelectItemClickListener(3));
        secondSlideView = (ViewGroup) findViewById(R.id.slidView2);
        secondSlideView.setOnTouchListener(new SlideTouchListener(2));

        // 初始化手势监听
        gestureListener = new SlideGestureListener();
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
    }

    /**
     * 处理第一个列表的数据
     */
    private void loadFirstList(String data) {
        // Saved before parsing, so a response that parses to nothing still replaces the cached
        // copy.
        RegulationCache.getInstance(appContext).saveData("firstOne", data);
        List<CarInfoBean> parsedList = JsonUtil.getJsonList(data, CarInfoBean.class, "Data");
        if (parsedList != null) {
            // An empty list is ignored so that data already shown, for example from the cache, is
            // kept.
            if (parsedList.size() == 0) {
                return;
            }
            carInfoList = parsedList;
            fillSortLetters(carInfoList);
            // Sorting must follow fillSortLetters, because the comparator and the section lookups
            // read the sort letters.
            Collections.sort(carInfoList, pinyinComparator);
            firstAdapter = new CarListAdapter(this, carInfoList);
            firstListView.setAdapter(firstAdapter);
            firstListView.setTextFilterEnabled(true);
        }
    }

    private void requestFirstList() {
        HttpUtil.get("http://api.vehicle-data.example/api/DataCenter/TopBrandList?AppKey=YOUR_APP_KEY",
                new ResponseUtils(this) {
            @Override
            public void success(String data) {
                loadFirstList(data);
            }
        });
    }

    /**
     * 读缓存中的第一个列表的数据
     */
    private void loadCachedFirstList() {
        if (RegulationCache.getInstance(appContext).findByType("firstOne") != null) {
            String data = RegulationCache.getInstance(appContext).findByType("firstOne").getData();
            loadFirstList(data);
        }
    }

    /**
     * 隐藏第一个列表
     */
    private void hideFirstSlide() {
        // Translating by screen width minus the view's left edge puts the panel's left edge
        // exactly on the screen's right edge; e.g. width 1080 and left 300 give 780.
        ObjectAnimator.ofFloat(firstSlideView, "translationX",
                DisplayUtil.getScreenWidth(getActivity()) - firstSlideView.getLeft()).setDuration(500L)
                .start();
        firstSlideHidden = true;
    }

    /**
     * 显示第一个列表
     */
    private void showFirstSlide() {
        // A view that is not visible is made visible first, otherwise the slide-in would animate
        // an invisible panel.
        if (!firstSlideView.isShown()) {
            firstSlideView.setVisibility(View.VISIBLE);
        }
        ObjectAnimator.ofFloat(firstSlideView, "translationX", 0).setDuration(500L).start();
        firstSlideHidden = false;
    }

    /**
     * 隐藏第二个列表
     */
    private void hideSecondSlide() {
        ObjectAnimator.ofFloat(secondSlideView, "translationX",
                DisplayUtil.getScreenWidth(getActivity()) - secondSlideView.getLeft()).setDuration(500L)
                .start();
        secondSlideHidden = true;
    }

    /**
     * 显示第二个列表
     */
    private void showSecondSlide() {
        if (!secondSlideView.isShown()) {
            secondSlideView.setVisibility(View.VISIBLE);
        }
        ObjectAnimator.ofFloat(secondSlideView, "translationX", 0).setDuration(500L).start();
        secondSlideHidden = false;
    }

    /**
     * 滑动触摸监听
     *
     */
    class SlideTouchListener implements View.OnTouchListener {
        private int slideIndex;

        public SlideTouchListener(int slideIndex) {
            this.slideIndex = slideIndex;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch on any list or panel goes through the one shared detector, whose
            // onScroll decides which panel to close.
            gestureDetector.onTouchEvent(event);
            gestureListener.setTouchMode(slideIndex);
            // While the first panel is hidden the event is not consumed, so the top list keeps
            // normal scrolling and clicks; once it shows, touches are consumed.
            if (firstSlideHidden) {
                return false;
            }
            return true;
        }
    }

    /**
     * 手势监听
     *
     */
    class SlideGestureListener extends SimpleGestureListener {
        private int touchMode = 0;

        public void setTouchMode(int touchMode) {
            this.touchMode = touchMode;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector gives distanceX as previous x minus current x, so a negative value
            // that outweighs the vertical part means a mainly horizontal move to the right, the
            // direction the panels slide out.
            boolean rolLeft = false;
            if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < 0) { // 左滚动
                rolLeft = true;
            }

            switch (touchMode) {
                case 0: // 第一个列表
                case 1: // 第二个列表
                    // While the second panel covers the screen, swipes on the top list or first
                    // panel do nothing but are still consumed, so panels close strictly from the
                    // top down.
                    if (!secondSlideHidden) {
                        return true;
                    }
                    if (!firstSlideHidden && rolLeft) {
                        hideFirstSlide();
                    }
                    break;
                case 2: // 第三个列表
                    if (rolLeft) {
                        hideSecondSlide();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * list 项点击侦听器 1,第一个列表，点击后显示第二个列表 2,第三个列表，点击后关闭此页面
     *
     */
    class SelectItemClickListener implements AdapterView.OnItemClickListener {

        private int mode;

        public SelectItemClickListener(int mode) {
            this.mode = mode;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (mode) {
                case 1:
                    // The item is read from the adapter, so the position maps to the sorted list.
                    final CarInfoBean carInfo = (CarInfoBean) parent.getAdapter().getItem(position);
                    carIconUrl = carInfo.getImageUrl();
                    carBrandName = carInfo.getName();
                    showFirstSlide();
                    // Clearing the old sub-brands and reattaching the adapter empties the panel at
                    // once, so the previous brand's groups do not show while new data loads.
                    if (brandAdapter != null) {
                        brandList.clear();
                        brandAdapter.notifyDataSetChanged(); // 保留的当前先看过的数据的对应的adapter
                        brandExpandableList.setAdapter(brandAdapter);
                    }
                    // Cached sub-brands show immediately; the request below runs anyway, and its
                    // reply rebuilds the list again with a new brandList and adapter.
                    if (RegulationCache.getInstance(appContext).findByType(carInfo.getId()) != null) {
                        String data = RegulationCache.getInstance(appContext).findByType(carInfo.getId()).getData();
                        parseBrandList(data, carInfo.getId());
                    }
                    HttpUtil.get("http://api.vehicle-data.example/api/DataCenter/GetChildListByParentId?AppKey=YOUR_APP_KEY&parentId="
                            + carInfo.getId(), new ResponseUtils(CarListActivity.this) {
                        @Override
                        public void success(String data) {
                            parseBrandList(data, carInfo.getId());
                        }
                    });
                    break;
                case 3:
                    ChildCarBean child = (ChildCarBean) parent.getAdapter().getItem(position);
                    String third_mCarBrandName = child.getName();
                    String brandID = child.getId();
                    Intent intent = new Intent();
                    // The extras depend on nameFlag: one branch passes the whole model bean, the
                    // other passes the model name, the top brand name and the model id. The icon
                    // is added in both cases.
                    if (nameFlag == null) {
                        intent.setClass(CarListActivity.this, AddCarActivity.class);
                        intent.putExtra("carList", child);
                    } else {
                        intent.setClass(CarListActivity.this, AddKeepupActivity.class);
                        intent.putExtra("name", third_mCarBrandName);
                        intent.putExtra("oneName", carBrandName);
                        intent.putExtra("brandId", brandID);
                    }
                    intent.putExtra("carfirstIcon", carIconUrl);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * 列表滚动监听 1,控制标题栏的显示/隐藏 2,控制当前的分类显示
     *
     */
    class SectionScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Sections are first-letter character codes, so section and nextSection are letters
            // like 'B' or '#', and nextSecPosition is where the next row's letter first appears.
            int section = getSectionForPosition(firstVisibleItem);
            int nextSection = getSectionForPosition(firstVisibleItem + 1);
            int nextSecPosition = getPositionForSection(nextSection);
            // On each new first row the header is reset to its normal position and relabelled with
            // the letter of that row's section.
            if (firstVisibleItem != lastFirstVisible) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout2.getLayoutParams();
                params.topMargin = 0;
                titleLayout2.setLayoutParams(params);
                if (carInfoList == null) {
                    titleCatalogView.setText("A");
                } else {
                    titleCatalogView.setText(carInfoList.get(getPositionForSection(section)).getSortLetters());
                }
            }
            // If the row after the first visible one starts a new letter, the header is pushed up
            // by the amount the first row's bottom has passed above the header's height. With
            // height 60 and bottom 40, topMargin becomes -20.
            if (nextSecPosition == firstVisibleItem + 1) {
                View childView = view.getChildAt(0);
                if (childView != null) {
                    int titleHeight = titleLayout2.getHeight();
                    int bottom = childView.getBottom();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout2.getLayoutParams();
                    if (bottom < titleHeight) {
                        float pushedDistance = bottom - titleHeight;
                        layoutParams.topMargin = (int) pushedDistance;
                        titleLayout2.setLayoutParams(layoutParams);
                    } else {
                        // Layout params are set only when the margin actually changes, to avoid a
                        // relayout on every scroll event.
                        if (layoutParams.topMargin != 0) {
                            layoutParams.topMargin = 0;
                            titleLayout2.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            lastFirstVisible = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

    }

    /**
     * 为数据填充排序用的首字母
     *
     * @param list
     */
    private void fillSortLetters(List<CarInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            CarInfoBean sortModel = list.get(i);
            String pinyin = characterParser.getPinyin(sortModel.getName());
            // Only the first pinyin character counts; a pinyin starting with "b" gives "B", while
            // a digit or any other non-letter gives "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The side bar can be touched before any data has loaded; without an adapter there is
        // nothing to jump to.
        if (firstAdapter == null) {
            return;
        }
        // 该字母首次出现的位置
        int position = firstAdapter.getPositionForSection(s.charAt(0));
        // A letter with no entries gives -1 and the list is not moved.
        if (position != -1) {
            firstListView.setSelection(position);
        }
    }

    @Override
    protected void initListeners() {
        leftImage.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One press hides every open panel; the activity finishes only when the first
                // panel was already hidden.
                if (!secondSlideHidden) {
                    hideSecondSlide();
                }
                if (!firstSlideHidden) {
                    hideFirstSlide();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        if (carInfoList != null) {
            // Returns the character code of the sort letter, e.g. 66 for "B"; 0 when no data is
            // loaded.
            return carInfoList.get(position).getSortLetters().charAt(0);
        }
        return 0;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        if (carInfoList == null) {
            return 0;
        }
        // Linear scan that returns the first index whose letter matches, relying on the list being
        // sorted so all entries of a letter sit together; -1 if no entry has it.
        for (int i = 0; i < carInfoList.size(); i++) {
            String sortStr = carInfoList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // The side bar drives navigation instead, so no section array is supplied.
        return null;
    }

    private void parseSeriesList(String data, String ID) {
        if (data != null) {
            try {
                // The response is cached under the series id once it parses, so later clicks on the
                // same series skip the network.
                JSONArray jsonData = new JSONObject(data).getJSONArray("Data");
                // Every Data entry carries its own "infolist" array; all of them are flattened
                // into one model list in response order.
                for (int i = 0; i < jsonData.length(); i++) {
                    JSONArray jsonLists = jsonData.getJSONObject(i).getJSONArray("infolist");
                    for (int j = 0; j < jsonLists.length(); j++) {
                        ChildCarBean childCarBean = new ChildCarBean();
                        JSONObject json = jsonLists.getJSONObject(j);
                        childCarBean.setId(json.optString("Id"));
                        childCarBean.setName(json.optString("VehicleName"));
                        childCarBean.setDisplacement(json.optString("Displacement"));
                        childCarBean.setYear(json.optString("Year"));
                        // Appends to the list created in onChildClick, so each series click starts
                        // from an empty list.
                        seriesList.add(childCarBean);
                    }
                }
                RegulationCache.getInstance(appContext).saveData(ID, data);
                CarModelAdapter adapter = new CarModelAdapter(CarListActivity.this, seriesList);
                seriesListView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void parseBrandList(String data, String ID) {
        try {
            // The response is cached under the brand id once it parses. Any parse error is only
            // logged.
            JSONObject brandJson = new JSONObject(data);
            // A fresh list per call, so the adapter built below holds only this response's groups.
            brandList = new ArrayList<CarBrandSecChild>();
            JSONArray brandData = brandJson.getJSONArray("Data");
            for (int i = 0; i < brandData.length(); i++) {
                JSONObject brandArray = brandData.getJSONObject(i);
                CarBrandSecChild brandHead = new CarBrandSecChild();
                brandHead.setHeadName(brandArray.optString("Name"));
                // A missing "Vehicle_Series" array throws and aborts the whole parse; nothing is
                // cached or shown in that case.
                JSONArray brandChild = brandArray.getJSONArray("Vehicle_Series");
                List<ChildCarBean> carList = new ArrayList<ChildCarBean>();
                for (int j = 0; j < brandChild.length(); j++) {
                    JSONObject childs = brandChild.getJSONObject(j);
                    ChildCarBean childBean = new ChildCarBean();
                    childBean.setId(childs.optString("Id"));
                    childBean.setName(childs.optString("Name"));
                    carList.add(childBean);
                }
                brandHead.setChildCarList(carList);
                brandList.add(brandHead);
            }
            // Saved only after the whole response parsed, so a broken response never replaces a
            // good cached one.
            RegulationCache.getInstance(appContext).saveData(ID, data);
            brandAdapter = new CarBrandExpandableAdapter(brandList, CarListActivity.this);
            brandExpandableList.setAdapter(brandAdapter);
            // Every group is expanded, so all series show without tapping the group headers.
            for (int i = 0; i < brandList.size(); i++) {
                brandExpandableList.expandGroup(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        showSecondSlide();
        // A new list per click; the reference captured next identifies which click a network reply
        // belongs to.
        seriesList = new ArrayList<ChildCarBean>();
        final List<ChildCarBean> requestList = seriesList;
        final ChildCarBean seriesBean = (ChildCarBean) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        if (RegulationCache.getInstance(appContext).findByType(seriesBean.getId()) != null) {
            String seriesData = RegulationCache.getInstance(appContext).findByType(seriesBean.getId())
                    .getData();
            parseSeriesList(seriesData, seriesBean.getId());
        } else {
            HttpUtil.get("http://api.vehicle-data.example/api/DataCenter/YearInfoListBySeriesID?AppKey=YOUR_APP_KEY&seriesid="
                    + seriesBean.getId(),
                    new ResponseUtils(CarListActivity.this) {

                        @Override
                        public void success(String data) {
                            // A later click replaces seriesList, so a reply for an earlier series
                            // fails this check and is dropped instead of filling the panel with
                            // the wrong models.
                            if (requestList == seriesList) {
                                parseSeriesList(data, seriesBean.getId());
                            }
                        }
                    });
        }
        // Returning true consumes the click, so the list does not handle it as well.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes one panel per press, the second panel first; only when both are hidden
            // does the default handling run.
            if (!secondSlideHidden) {
                hideSecondSlide();
                return true;
            }
            if (!firstSlideHidden) {
                hideFirstSlide();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
