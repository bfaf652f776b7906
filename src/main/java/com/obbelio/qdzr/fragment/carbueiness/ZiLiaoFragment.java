/*
 * Displays the list from a sticky ZiLiaoBean event on the default EventBus. The fragment registers
 * in onResume and unregisters in onPause, so events arrive only while it is resumed. Because the
 * subscription is sticky, an event posted while the fragment is paused is delivered on the next
 * register.
 */
package com.obbelio.qdzr.fragment.carbueiness;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.BanliListAdapter;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.Banli;
import com.obbelio.qdzr.bean.ZiLiaoBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资料办理
 */
public class ZiLiaoFragment extends BaseFragment {

	/**
	 * 资料办理
	 */
	@InjectView(R.id.listview_ziliao)
	ListView listviewZIliao;

	/**
	 * 无数据页面
	 */
	@InjectView(R.id.ziliao_carwus)
	RelativeLayout mRelativeLayout;
	private boolean dataLoaded=false;

	@Override
	public void initView(ViewGroup container) {
		inflateView(R.layout.fragment_ziliao, container);
		listviewZIliao.setDivider(null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
	public void onEvent(ZiLiaoBean event) {
			// Only a non-empty list switches from the no-data layout to the list; an empty one
			// leaves visibility unchanged.
			if (event.getList().size() > 0) {
				listviewZIliao.setVisibility(View.VISIBLE);
				mRelativeLayout.setVisibility(View.GONE);
			}
			if (event != null) {
				// Removing the sticky event stops the next onResume registration from delivering
				// the same list again.
				EventBus.getDefault().removeStickyEvent(event);
			}
			List<Banli> list1 = event.getList();
			BanliListAdapter adapter = new BanliListAdapter(getActivity(), list1);
		
			listviewZIliao.setAdapter(adapter);
		



	}


	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}
}
