/*
 * Displays the list carried by each TiaoJianBean event posted on the default EventBus. The
 * fragment registers in onCreate and unregisters in onDestroy, so it receives events for its whole
 * lifetime. onEvent runs on the main thread and replaces the list adapter on each event.
 */
package com.obbelio.qdzr.fragment.carbueiness;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.BanliListAdapter;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.TiaoJianBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 条件办理
 */
public class TiaojianFragment extends BaseFragment {

	/**
	 * 条件办理
	 */
	@InjectView(R.id.listview_tiaojian)
	ListView listviewTiaojian;
	/**
	 * 无数据页面
	 */
	@InjectView(R.id.tiaojian_carwus)
	RelativeLayout mRelativeLayout;

	@Override
	public void initView(ViewGroup container) {
		inflateView(R.layout.fragment_tiaojian, container);
		listviewTiaojian.setDivider(null);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TiaoJianBean event) {
		// An empty list leaves both views' visibility unchanged, but the adapter is still replaced
		// with an empty one.
		if (event.getList().size() > 0) {
			listviewTiaojian.setVisibility(View.VISIBLE);
			mRelativeLayout.setVisibility(View.GONE);
		}
		BanliListAdapter adapter = new BanliListAdapter(getActivity(), event.getList());
		listviewTiaojian.setAdapter(adapter);
	}


}
