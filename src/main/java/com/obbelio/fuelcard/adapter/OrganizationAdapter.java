/*
 * Shows a RecyclerView of service locations, each with a name, address and phone number and two
 * actions. The phone icon asks for confirmation in a dialog and then opens the dialer with the
 * number shown in the row. The location icon opens RouteMapActivity with the name, address and
 * coordinates. Both launches go through VdsAgent, which records the click and starts the activity,
 * and each row's views are bound by ButterKnife in MyViewHolder.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.RouteMapActivity;
import com.obbelio.qdzr.bean.ShouLIRegionBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 机构列表的适配器
 */
public class OrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, and getItemCount reads its size each time, so changes to this
     * list must be followed by a notify call on the adapter.
     */
    private List<ShouLIRegionBean> regions;

    public OrganizationAdapter(Context context,List<ShouLIRegionBean> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOne, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        final MyViewHolder holder = (MyViewHolder) holderOne;
        holder.regionname.setText(regions.get(position).getRegionname());
        holder.address.setText(regions.get(position).getAddress());
        holder.tel.setText(regions.get(position).getTel());

        // Listeners are set again on every bind and replace those from the row's earlier item, so
        // a recycled row always acts on its current item.
        holder.iv_tele.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog message and the dialed number both read the tel view's text, so they
                // match what the user sees in the row.
                new AlertDialog.Builder(context).setMessage("确定拨打电话？\n" + holder.tel.getText()).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VdsAgent.onClick(this, dialogInterface, i);
                                // ACTION_DIAL only opens the dialer with the number filled in, and
                                // the user still places the call, so no call permission is needed.
                                Intent telephone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.tel.getText().toString()));
                                // 跳转经 GrowingIO 统计后再启动
                                if (!(context instanceof Context)) {
                                    context.startActivity(telephone);
                                    return;
                                }
                                VdsAgent.startActivity(context, telephone);
                            }
                        }).setNegativeButton("取消", null).create().show();
            }
        });
        holder.location.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent=new Intent(context, RouteMapActivity.class);
                // The extras keys NAME, ADRESS, LAT and LNG must match, spelling included, the
                // keys the receiving activity reads.
                intent.putExtra("NAME",holder.regionname.getText().toString());
                intent.putExtra("ADRESS",holder.address.getText().toString());
                // The lat and lng strings of the item at the position captured at bind time must
                // parse as numbers. Null or non-numeric text throws here when the icon is tapped,
                // before any activity starts.
                intent.putExtra("LAT",Double.parseDouble(regions.get(position).getLat()));
                intent.putExtra("LNG",Double.parseDouble(regions.get(position).getLng()));
                if (!(context instanceof Context)) {
                    context.startActivity(intent);
                    return;
                }
                VdsAgent.startActivity(context, intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouli, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Its fields are package-private so the injector class in the same package can assign them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.sl_regionname)
        TextView regionname;
        @InjectView(R.id.sl_address)
        TextView address;
        @InjectView(R.id.sl_tel)
        TextView tel;
        @InjectView(R.id.iv_boHao)
        ImageView iv_tele;
        @InjectView(R.id.iv_location)
        ImageView location;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields from itemView through the matching injector class.
            ButterKnife.inject(this, itemView);
        }
    }


}
