/*
 * Lists regions as buttons in a RecyclerView. Each button shows the region's name and a selected
 * or unselected background taken from its isSelect flag. Clicks are forwarded to an
 * OnItemClickListener set through setClickListener. After the listener runs, the button redraws
 * from the same flag, so a listener that toggles isSelect sees the change at once.
 * onCreateViewHolder and onBindViewHolder only delegate to createHolder and bindItem.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ShouliQuBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 地市适配器
 */
public class OrganizationDownAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShouliQuBean> regions;
    /**
     * This listener is optional, and bindItem attaches a click handler only when it is non-null at
     * bind time. Set it before the rows bind for it to reach them.
     */
    private OnItemClickListener clickListener;

    public OrganizationDownAdapter(Context context, List<ShouliQuBean> regions) {
        this.context = context;
        this.regions = regions;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_organization_all)
        Button cityName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_organization_down, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void bindItem(final MyViewHolder holder, final int position) {
        holder.cityName.setText(regions.get(position).getRegionname());
        final ShouliQuBean status = regions.get(position);
        // A recycled holder may still carry the other background, so both branches set it
        // explicitly.
        if (status.isSelect) {
            holder.cityName.setBackgroundResource(R.mipmap.select_click);
        } else {
            holder.cityName.setBackgroundResource(R.mipmap.rectangle_unpress);
        }
        if (clickListener != null) {
            holder.cityName.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The listener runs first so it can change isSelect; for example, after it
                    // flips this item to true, the lines below show select_click. Other rows
                    // change only when they are bound again.
                    clickListener.onItemClick(holder.itemView, position);
                    if (regions.get(position).isSelect) {
                        holder.cityName.setBackgroundResource(R.mipmap.select_click);
                    } else {
                        holder.cityName.setBackgroundResource(R.mipmap.rectangle_unpress);
                    }
                }
            });
        }

    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders here.
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
