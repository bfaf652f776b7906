/*
 * Lays out a car-service menu in a RecyclerView whose first three positions are special. Position
 * 0 is a header showing items 0, 1 and 2 together, positions 1 and 2 show fixed layouts, and every
 * later position is a plain row for its own item. getItemViewType maps each position to a type
 * code, onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills the
 * header or the plain rows. Header taps open CarCheckActivity with the chosen item's Id and title,
 * while taps and long taps on plain rows go to the ItemClickListener.
 */
package com.obbelio.fuelcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.carwu.CarCheckActivity;
import com.obbelio.qdzr.bean2.CarTypeItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CarTypeItem> items;
    /**
     * Set this before any plain row is tapped or long-tapped, because the row handlers call it
     * directly.
     */
    private RecyclerAdapter.ItemClickListener clickListener;


    private boolean flag = false;

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }


    class ViewHolderOne extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_carwu_bu)
        TextView item_carwu_bu;
        @InjectView(R.id.item_carwu_shen)
        TextView item_carwu_shen;
        @InjectView(R.id.item_carwu_zhuan)
        TextView item_carwu_zhuan;
        @InjectView(R.id.item_carwu_one)
        TextView item_carwu_one;
        @InjectView(R.id.item_carwu_two)
        TextView item_carwu_two;
        @InjectView(R.id.item_carwu_three)
        TextView item_carwu_three;

        public ViewHolderOne(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_carwu_text)
        TextView item_carwu_text;
        @InjectView(R.id.item_carwu_textViewLeft)
        TextView item_carwu_textViewLeft;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for the two fixed rows at positions 1 and 2. It keeps no view references and
     * onBindViewHolder never fills it, so those rows show only their layout's own content.
     */
    class DriveViewHolder extends RecyclerView.ViewHolder {
        public DriveViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RecyclerAdapter(Context context, List<CarTypeItem> items) {
        this.context = context;
        this.items = items;
    }

    protected void bindClickListeners(RecyclerView.ViewHolder holder) {
        // The position is read once at bind time, so a click reports the position the row had when
        // it was last bound.
        final int position = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clickListener.onItemClick(view, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clickListener.onItemLongClick(view, position);
                // Returning true consumes the long press, so it does not also fire a normal click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map to type codes: 0 to 1 (header), 1 to 4, 2 to 5, and every position from 3
        // on to 2. With five items, for example, the types are 1, 4, 5, 2, 2.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 4;
        } else if (position == 2) {
            return 5;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOne, final int position) {
        // Type codes 4 and 5 have no case here, so those rows keep their layout as inflated.
        switch (getItemViewType(position)) {
            case 1:
                // The instanceof check guards the cast, even though onCreateViewHolder already
                // pairs type 1 with ViewHolderOne.
                if (holderOne instanceof ViewHolderOne) {
                    ViewHolderOne v1 = (ViewHolderOne) holderOne;
                    // The header reads items at positions 0, 1 and 2, so the list must hold at
                    // least three items, or get throws here. Items 1 and 2 appear only in this
                    // header, because rows 1 and 2 use fixed layouts and plain rows start at
                    // position 3.
                    v1.item_carwu_bu.setText(items.get(position).getLabel());
                    v1.item_carwu_shen.setText(items.get(position + 1).getLabel());
                    v1.item_carwu_zhuan.setText(items.get(position + 2).getLabel());

                    v1.item_carwu_one.setText(items.get(position).getTitleName());
                    v1.item_carwu_two.setText(items.get(position + 1).getTitleName());
                    v1.item_carwu_three.setText(items.get(position + 2).getTitleName());
                    // Taps on bu open item 0, shen item 1 and zhuan item 2, each with a fresh
                    // intent carrying that item's Id and title. The two and three title views
                    // below repeat items 1 and 2.
                    v1.item_carwu_bu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, CarCheckActivity.class);
                            intent.putExtra("Id", items.get(position).getId());
                            intent.putExtra("titlename", items.get(position).getTitleName());
                            // 跳转经 GrowingIO 统计后再启动
                            if (!(context instanceof Context)) {
                                context.startActivity(intent);
                                return;
                            }
                            VdsAgent.startActivity(context, intent);
                        }
                    });
                    v1.item_carwu_shen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, CarCheckActivity.class);
                            intent.putExtra("Id", items.get(position + 1).getId());
                            intent.putExtra("titlename", items.get(position + 1).getTitleName());
                            if (!(context instanceof Context)) {
                                context.startActivity(intent);
                                return;
                            }
                            VdsAgent.startActivity(context, intent);
                        }
                    });
                    v1.item_carwu_zhuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, CarCheckActivity.class);
                            intent.putExtra("Id", items.get(position + 2).getId());
                            intent.putExtra("titlename", items.get(position + 2).getTitleName());
                            if (!(context instanceof Context)) {
                                context.startActivity(intent);
                                return;
                            }
                            VdsAgent.startActivity(context, intent);
                        }
                    });


                    // Opens the same item as item_carwu_shen, position + 1.
                    v1.item_carwu_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, CarCheckActivity.class);
                            intent.putExtra("Id", items.get(position + 1).getId());
                            intent.putExtra("titlename", items.get(position + 1).getTitleName());
                            if (!(context instanceof Context)) {
                                context.startActivity(intent);
                                return;
                            }
                            VdsAgent.startActivity(context, intent);
                        }
                    });
                    // Opens the same item as item_carwu_zhuan, position + 2.
                    v1.item_carwu_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, CarCheckActivity.class);
                            intent.putExtra("Id", items.get(position + 2).getId());
                            intent.putExtra("titlename", items.get(position + 2).getTitleName());
                            if (!(context instanceof Context)) {
                                context.startActivity(intent);
                                return;
                            }
                            VdsAgent.startActivity(context, intent);
                        }
                    });
                }
                break;
            case 2:
                if (holderOne instanceof ViewHolderTwo) {
                    ViewHolderTwo v2 = (ViewHolderTwo) holderOne;
                    // Attaches the tap and long-press handlers, which report this row's position
                    // to clickListener.
                    bindClickListeners(holderOne);
                    // A plain row shows only its own item, so position 3 shows the label and title
                    // of items.get(3).
                    v2.item_carwu_textViewLeft.setText(items.get(position).getLabel());
                    v2.item_carwu_text.setText(items.get(position).getTitleName());
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        View view;
        // Each type code gets its own layout. Code 1 and any unknown code get item_text_view with
        // ViewHolderOne, and code 2 gets item_img_text_view with ViewHolderTwo. Codes 4 and 5 get
        // the two fixed layouts in DriveViewHolder.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_text_view, parent, false);
            result = new ViewHolderOne(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_img_text_view, parent, false);
            result = new ViewHolderTwo(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.item_jidongche, parent, false);
            result = new DriveViewHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(context).inflate(R.layout.item_jidongche2, parent, false);
            result = new DriveViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_text_view, parent, false);
            result = new ViewHolderOne(view);
        }
        return result;
    }

    /**
     * Callback used only by plain rows, and the position it receives also indexes items.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
