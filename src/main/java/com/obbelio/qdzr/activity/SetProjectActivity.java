/*
 * Shows a car's maintenance items as a checkable list and sends the chosen ones back to the
 * caller. initData reads the car info and any positions chosen earlier from the launching intent,
 * builds a position-to-checked map from them and hands it to MaintenanceSelectAdapter. Tapping the
 * save view reads the adapter's static checkedMap, gathers each checked item's position, name and
 * id, returns them with RESULT_OK and finishes.
 */
package com.obbelio.qdzr.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.obbelio.fuelcard.adapter.MaintenanceSelectAdapter;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.CarInfoListBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetProjectActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.list_setkeep_project)
    ListView listSetkeepProject;
    @InjectView(R.id.lin_setkeep_baocun)
    LinearLayout linSetkeepBaocun;
    CarInfoListBean carInfo;
    List<CarInfoListBean.MaintenanceItemsBean> maintenanceItems;
    /**
     * Keyed by list position from 0 to size minus one; true means the item starts checked.
     */
    HashMap<Integer, Boolean> checkedMap = new HashMap<>();
    ArrayList<String> selectedNames = new ArrayList<>();
    ArrayList<String> selectedItemIds = new ArrayList<>();
    /**
     * Positions checked in an earlier visit arrive through the "position" extra; the same list is
     * filled and sent back on save.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * 先将所有项目设为不勾选，再勾选之前已选中的位置
     */
    private void initCheckedMap() {
        // Gives every position an entry before any is set to true; the save loop reads keys by
        // index.
        for (int i = 0; i < maintenanceItems.size(); i++) {
            checkedMap.put(i, false);
        }
        // Overwrites the earlier picks with true. With 3 items and positions [2], the map becomes
        // {0:false, 1:false, 2:true}.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                checkedMap.put(selectedPositions.get(i), true);
            }
        }
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_set_project);
        titleText.setText("保养中心");
        linSetkeepBaocun.setOnClickListener(this);
        carInfo = (CarInfoListBean) getIntent().getSerializableExtra("KeepData");
        // Can be null when the caller passed no "position" extra; both initCheckedMap and onClick
        // check for null.
        selectedPositions = getIntent().getIntegerArrayListExtra("position");
        maintenanceItems = carInfo.getMaintenanceItems();
        // Must come after maintenanceItems is set, since it loops over its size, and before the
        // adapter is built from the map.
        initCheckedMap();
        listSetkeepProject.setAdapter(new MaintenanceSelectAdapter(this, maintenanceItems, checkedMap));

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 保存选中的项目并返回结果
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        // The three result lists are emptied so the result holds only what is checked right now.
        selectedPositions.clear();
        selectedNames.clear();
        selectedItemIds.clear();
        // Walks positions in order, so the three lists stay aligned. With {0:true, 1:false,
        // 2:true}, the positions are [0, 2], and the names and ids come from items 0 and 2.
        for (int i = 0; i < MaintenanceSelectAdapter.checkedMap.size(); i++) {
            if (MaintenanceSelectAdapter.checkedMap.get(i)) {
                selectedPositions.add(i);
                selectedNames.add(maintenanceItems.get(i).getItemName());
                selectedItemIds.add(maintenanceItems.get(i).getItemId());
            }
        }
        Intent back = new Intent(SetProjectActivity.this, AddKeepListActivity.class);
        back.putStringArrayListExtra("infoList", selectedNames);
        back.putStringArrayListExtra("itemid", selectedItemIds);
        // Returning the positions lets the caller pass them back as "position" next time, so those
        // items start checked.
        back.putIntegerArrayListExtra("position", selectedPositions);
        setResult(Activity.RESULT_OK, back);
        finish();
    }
}
