/*
 * Shows a list of maintenance items, each with a checkbox whose state lives in a static map keyed
 * by row position rather than in the items. getView binds the name and the checkbox from that map.
 * It also attaches a row click listener that flips the map entry and refreshes the list, so the
 * redraw picks up the new state. Because the map is static, the last constructor call or
 * setCheckedMap decides which map every instance reads and writes.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.CarInfoListBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaintenanceSelectAdapter extends BaseAdapter {

    private List<CarInfoListBean.MaintenanceItemsBean> items   = new ArrayList<>();
    private Context                                    context;
    /**
     * Shared by all instances; it must hold a Boolean for every position from 0 to getCount() - 1,
     * since getView and the click handler unbox the value directly.
     */
    public static  HashMap<Integer, Boolean>           checkedMap;

    public static HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public static void setCheckedMap(HashMap<Integer, Boolean> checkedMap) {
        MaintenanceSelectAdapter.checkedMap = checkedMap;
    }

    public MaintenanceSelectAdapter(Context context, List<CarInfoListBean.MaintenanceItemsBean> maintenanceItemsList, HashMap<Integer, Boolean> checkedMap){
        this.context = context;
        this.items = maintenanceItemsList;
        MaintenanceSelectAdapter.checkedMap = checkedMap;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckHolder holder;
        String name = items.get(position).getItemName();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Views are recycled, so the holder caches the three child views and is recovered from the
        // tag on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_setkeep_xuanze, null);
            holder = new CheckHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_setkeep_chek);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_setkeep_text);
            holder.container = (LinearLayout) convertView.findViewById(R.id.lin_itemkeep_room);
            convertView.setTag(holder);
        } else {
            holder = (CheckHolder) convertView.getTag();
        }

        holder.nameText.setText(name);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // toggle the checked state of this row
                if (checkedMap.get(position)){
                    checkedMap.put(position , false);
                }else {
                    checkedMap.put(position , true);
                }

                MaintenanceSelectAdapter.setCheckedMap(checkedMap);
                notifyDataSetChanged();
            }
        });

        holder.checkBox.setChecked(getCheckedMap().get(position));
        return convertView;

    }

    class CheckHolder {
        TextView  nameText;
        CheckBox  checkBox;
        LinearLayout container;
    }
}
