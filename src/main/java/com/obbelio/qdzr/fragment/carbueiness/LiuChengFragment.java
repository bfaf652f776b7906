/*
 * Shows the cost, date and step list of a business process once a BanliBean is posted on the
 * default EventBus. The fragment stays subscribed from onCreate to onDestroy. Each event refreshes
 * the texts and rebuilds the list adapter on the main thread. Until an event carries a fee, a date
 * or at least one step, the placeholder layout stays visible in place of the details.
 */
package com.obbelio.qdzr.fragment.carbueiness;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.BanliListAdapter;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.BanliBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiuChengFragment extends BaseFragment {


    @InjectView(R.id.liucheng_time)
    TextView liuchengTime;
    @InjectView(R.id.liucheng_fee)
    TextView liuchengFee;
    @InjectView(R.id.listview_liucheng)
    ListView listviewLiucheng;
    @InjectView(R.id.rela_carwu)
    RelativeLayout relaCarwu;
    @InjectView(R.id.liucheng_lin)
    LinearLayout liuchengLin;
    @InjectView(R.id.lin_costtime)
    LinearLayout linCosttime;
    @InjectView(R.id.lin_coasfee)
    LinearLayout linCoasfee;
    @InjectView(R.id.view_costline)
    View viewLine;

    @Override
    public void initView(ViewGroup container) {
        inflateView(R.layout.fragment_liu_cheng,container);
        // listviewLiucheng is used right after inflation, so the bound fields must already be set
        // when inflateView returns.
        listviewLiucheng.setDivider(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and matched by the unregister in onDestroy;
        // registering the same instance twice makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BanliBean banliBean) {
        Log.d("cylog","receive it");
        // Any one of fee, date or a non-empty list is enough to swap the placeholder for the
        // details; getList() must not return null here.
        if(!TextUtils.isEmpty(banliBean.getFee())||!TextUtils.isEmpty(banliBean.getRiqi())
                ||banliBean.getList().size()>0){
            relaCarwu.setVisibility(View.GONE);
            liuchengLin.setVisibility(View.VISIBLE);
        }
        // An empty fee shows 暂无, otherwise the fee is prefixed with the yuan sign, so "120"
        // becomes "￥120".
        liuchengFee.setText(TextUtils.isEmpty(
                banliBean.getFee())?"暂无":"￥"+banliBean.getFee());
        liuchengTime.setText(TextUtils.isEmpty(
                banliBean.getRiqi())?"暂无":banliBean.getRiqi());
        // A new adapter is set for every event, so the latest event replaces the shown list.
        BanliListAdapter adapter = new BanliListAdapter(getActivity(), banliBean.getList());
        listviewLiucheng.setAdapter(adapter);
    }
}
