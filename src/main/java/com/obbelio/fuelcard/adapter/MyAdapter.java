/*
 * Lists ServiceBean entries in a RecyclerView, one item_service_main card each, showing an image,
 * name, address, distance and up to four keyword badges. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which delegate to createItemViewHolder and bindItemViewHolder. The cast in
 * onBindViewHolder holds because every holder comes from createItemViewHolder. distanceMode is
 * fixed at construction and decides whether cards show a formatted kilometre figure or the 未知
 * label. An OnItemClickListener, if set before rows are bound, is attached to each bound card and
 * receives its position.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.ServiceBean;
import com.obbelio.qdzr.utils.ImageLoaderUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ServiceBean> services;
    /**
     * Any value other than -1 formats each service's distance; -1 shows 未知 on every card.
     */
    private int distanceMode;
    /**
     * Optional; null means bindItemViewHolder attaches no click handler.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Callback given the clicked card's root view and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyAdapter(Context context, List<ServiceBean> services, int distanceMode) {
        this.context = context;
        this.services = services;
        this.distanceMode = distanceMode;

    }

    /**
     * Only rows bound after this call get the listener, since the handler is attached during
     * binding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /*
     * 设置mRecyclerView中的每项Item的布局样式
      */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 这里加载自定义的Item布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_main, parent, false);
        // 这里返回的ViewHolder对象会传到下面的onBindViewHolder中对每项Item进行赋值
        return new ViewHolder(v);
    }

    /**
     * Fills one card from services at position. It loads the image or the default, resets and then
     * shows the keyword badges, and sets the title, address and distance. Finally it wires the
     * click callback.
     */
    public void bindItemViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(services.get(position).getName());
        String url = services.get(position).getUrl();
        if (url == null || "".equals(url) || "http://".equals(url)) {
            holder.icon.setImageResource(R.mipmap.default_service_lunzi);
        } else {
            ImageLoaderUtils.showImage(holder.icon,services.get(position).getUrl(),R.mipmap.default_service_lunzi,
                    R.mipmap.default_service_lunzi);

        }

        // All four badges are hidden first because holders are recycled. Without this, a card
        // would keep badges from the service it showed before.
        holder.washIcon.setVisibility(View.GONE);
        holder.repairIcon.setVisibility(View.GONE);
        holder.maintainIcon.setVisibility(View.GONE);
        holder.plateIcon.setVisibility(View.GONE);

        // This local name shadows the services field, which is why the lines below use
        // this.services.
        String services = this.services.get(position).getKeyWords();
        // Each badge appears when its keyword occurs anywhere in the string. For example, keywords
        // containing 洗车 and 保养 show washIcon and maintainIcon, and the other two stay hidden.
        if (!TextUtils.isEmpty(services)) {
            if (services.contains("洗车")) {
                holder.washIcon.setVisibility(View.VISIBLE);
            }
            if (services.contains("维修")) {
                holder.repairIcon.setVisibility(View.VISIBLE);
            }
            if (services.contains("保养")) {
                holder.maintainIcon.setVisibility(View.VISIBLE);
            }
            if (services.contains("钣金喷漆")) {
                holder.plateIcon.setVisibility(View.VISIBLE);
            }
        }
        holder.title.setText(this.services.get(position).getName());
        holder.address.setText(this.services.get(position).getAddress());
        // The pattern 0.0 keeps one decimal. For example, 3.46 shows as 3.5 km and 0.04 as 0.0 km.
        DecimalFormat daf = new DecimalFormat("0.0");
        double distanceValue = this.services.get(position).getDistance();

        if (distanceMode != -1) {
            if (!TextUtils.isEmpty("" + distanceValue)) {
                holder.distance.setText(daf.format(distanceValue) + " km");
            }
            // A distance of exactly 50000 replaces the formatted text with 未知.
            if (distanceValue == 50000) {
                holder.distance.setText("未知");
            }
        } else {
            holder.distance.setText("未知");
        }

        // 如果设置了回调，则设置点击事件
        if (itemClickListener != null) {
            // A new handler is set on each bind, capturing this bind's position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    /**
     * Looks up all eight child views once per card, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, washIcon, maintainIcon, repairIcon, plateIcon;
        public TextView title, address, distance;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_ServiceImg);
            title = (TextView) itemView.findViewById(R.id.tv_ServiceBaoyang);
            address = (TextView) itemView.findViewById(R.id.tv_ServiceRoad);
            distance = (TextView) itemView.findViewById(R.id.tv_ServiceMeter);

            washIcon = (ImageView) itemView.findViewById(R.id.image_xi);
            maintainIcon = (ImageView) itemView.findViewById(R.id.image_bao);
            repairIcon = (ImageView) itemView.findViewById(R.id.image_xiu);
            plateIcon = (ImageView) itemView.findViewById(R.id.image_ban);
        }
    }

    // 返回数据总数
    @Override
    public int getItemCount() {
        // Counts the list given at construction; changes to that list show only after a notify
        // call.
        return services.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder only returns this class's ViewHolder.
        bindItemViewHolder((ViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createItemViewHolder, which inflates the card into parent without attaching
        // it.
        return createItemViewHolder(parent, viewType);
    }
}
