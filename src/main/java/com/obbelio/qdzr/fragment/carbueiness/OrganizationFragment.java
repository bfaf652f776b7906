/*
 * Shows a list of regional service units for the city saved under "carwuCity", with a drop-down
 * popup that filters the list by type code and region id. initView reads the city and calls
 * loadRegions with no filters. Each reply fills both the visible list and regionList, which holds
 * the region choices the popup offers. Tapping the header runs togglePopup, and showPopup builds a
 * new popup each time. The type buttons and the region grid collect choices into selectedType and
 * selectedCodeIds, and the OK button passes them back to loadRegions. The listeners share
 * popupShowing, the checked flags and the selection lists, and each open resets them.
 */
package com.obbelio.qdzr.fragment.carbueiness;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cargo.qdzr.im_ok.okhttp.exception.HttpClientHolder;
import cargo.qdzr.im_ok.okhttp.exception.callback.RequestConfig;
import cargo.qdzr.im_ok.okhttp.exception.callback.ResultListener;
import cargo.qdzr.im_ok.okhttp.exception.request.RequestFactory;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.OrganizationAdapter;
import com.obbelio.fuelcard.adapter.OrganizationDownAdapter;
import com.obbelio.qdzr.base.BaseFragment;
import com.obbelio.qdzr.bean.ShouLIRegionBean;
import com.obbelio.qdzr.bean.ShouliQuBean;
import com.obbelio.qdzr.utils.AnimationUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.LogUtil;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.obbelio.qdzr.utils.ViewUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车管页面
 */
public class OrganizationFragment extends BaseFragment {
	/**
	 * Replaced on each showPopup call; the delayed dismiss runnables and the gray overlay act on
	 * whichever popup was built last.
	 */
	private PopupWindow popupWindow;
	/**
	 * 车管two
	 */
	@InjectView(R.id.rela_orgaizationtwo)
	RelativeLayout relativeLayout;
	/**
	 * 车管城市
	 */
	@InjectView(R.id.tv_organization_city)
	TextView tvCity;
	/**
	 * 车管无数据页面
	 */
	@InjectView(R.id.rela_carwu)
	RelativeLayout rela_carwu;/**
	 * 车管列表
	 */
	@InjectView(R.id.recyclerview_organization)
	RecyclerView mRecycleView;
	private OrganizationAdapter organizationAdapter;

	private View grayLayout;
	private RecyclerView downRecyclerView;
	/**
	 * Set true at the end of showPopup and false by the dismiss listener; togglePopup, OK and the
	 * gray overlay read it to decide whether to animate the popup closed.
	 */
	private boolean popupShowing = false;
	/**
	 * Negative content height minus 50, set in showPopup and passed to both the in and out
	 * animations; content measured at 300 gives -350.
	 */
	int popupOffset;
	/**
	 * Filled by loadRegions; showPopup and initRegionGrid read it. A failed first region request
	 * leaves it empty.
	 */
	private List<ShouliQuBean> regionList;
	private ShouliQuBean selectedRegion;
	/**
	 * Raised by one when a grid region is selected and lowered by one when it is deselected; reset
	 * to 0 on each open.
	 */
	private int selectedCount = 0;
	private String cityName;
	/**
	 * 弹出窗口全部状态初始化
	 **/
	public boolean allChecked = true;
	/**
	 * Each flag is true while its button is unpressed, so the next click selects it. The OK
	 * handler, the "all" button and opening the popup restore them.
	 */
	public boolean vehicleChecked = true;
	public boolean stationChecked = true;
	public boolean policeChecked = true;
	/**
	 * Holds the code string last set by a type button; the "all" button removes this value from
	 * selectedCodeList when it is deselected.
	 */
	private String selectedCode;
	/**
	 * The selected codes joined with '|' and sent as the type parameter; picking vehicle then
	 * police gives "4701|4703".
	 */
	private String selectedType;
	private List<String> selectedCodeList = new ArrayList<>();


	/**
	 * Sends a GET request with city, type and id in the query string. A non-empty reply replaces
	 * both the unit list shown on screen and regionList. An empty unit list shows the no-data
	 * layout instead of the list.
	 */
	private void loadRegions(String city,String type,String id) {

		HttpClientHolder.executeRequest(RequestFactory.buildGetRequest("http://api.example/api/CarServer/ReturnRegionByCityNameAndType?appKey=YOUR_APP_KEY&CityName="+ city +"&"+"type="+type+"&id="+id,null), new RequestConfig(new ResultListener() {
			@Override
			public void onSuccess(Object result) throws JSONException {
				JSONArray array;
				if (result != null && !"".equals(result)) {
					// A reply that lacks Data, regionunitList or regionList throws JSONException
					// out of onSuccess before any view changes.
					JSONObject jsonObject = new JSONObject(String.valueOf(result)).getJSONObject("Data");
					array = jsonObject.getJSONArray("regionunitList");
					JSONArray jregionList = jsonObject.getJSONArray("regionList");
					// Replaced on every successful reply, including filtered queries sent by OK,
					// so the next popup's grid shows the regions from the latest reply.
					regionList = JsonUtil.json2List(jregionList.toString(), ShouliQuBean.class);
					List<ShouLIRegionBean> data = new ArrayList<>();
					data = JsonUtil.json2List(array.toString(), ShouLIRegionBean.class);
					if (data.size() == 0) {
						mRecycleView.setVisibility(View.GONE);
						rela_carwu.setVisibility(View.VISIBLE);
					} else {
						mRecycleView.setVisibility(View.VISIBLE);
						rela_carwu.setVisibility(View.GONE);
					}
					// A new adapter and layout manager are set on every reply, even an empty one,
					// so rows from the previous reply are dropped.
					organizationAdapter = new OrganizationAdapter(getActivity(), data);
					mRecycleView.setAdapter(organizationAdapter);
					mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
				} else {
					mRecycleView.setVisibility(View.GONE);
					rela_carwu.setVisibility(View.VISIBLE);
				}


			}

			@Override
			public void onFailure(Object result) {
				// Only a failure before any regionList exists switches to the no-data layout;
				// later failures keep the current list and regions.
				if (regionList == null) {
					regionList = new ArrayList<>();
					mRecycleView.setVisibility(View.GONE);
					rela_carwu.setVisibility(View.VISIBLE);
				}

			}
		}));




	}
	/**
	 * When the popup is open, the slide-out animation plays and dismissal waits 500 ms so it can
	 * finish; the dismiss listener then clears popupShowing. When closed, a new popup is built.
	 */
	private void togglePopup() {
		if (popupShowing) {
			popupWindow.getContentView().startAnimation(
					AnimationUtil.createOutAnimation(getActivity(), popupOffset));
			popupWindow.getContentView().postDelayed(new Runnable() {
				@Override
				public void run() {
					popupWindow.dismiss();
				}
			}, 500);
		} else {
			showPopup();
		}
	}
	/**
	 * regionList must already be set by a finished loadRegions reply or failure, because the loop
	 * below and the grid both read it.
	 */
	private void showPopup() {
		// Code and id selections and the checked flags start empty on each open.
		selectedCodeList.clear();
		selectedIdList.clear();
		selectedType = "";
		selectedCodeIds = "";
		selectedCount = 0;
		// Clearing each region's select flag keeps the grid in step with the emptied
		// selectedIdList.
		for (ShouliQuBean region : regionList) {
			region.setSelect(false);
		}
		allChecked = true;
		vehicleChecked = true;
		stationChecked = true;
		policeChecked = true;
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_selectlist, null);
		//全部
		final Button btn_organization_all = (Button) contentView.findViewById(R.id.btn_organization_all);
		//车辆
		final Button btn_vehicle = (Button) contentView.findViewById(R.id.btn_vehicle);
		final Button btn_station = (Button) contentView.findViewById(R.id.btn_station);
		final Button btn_police = (Button) contentView.findViewById(R.id.btn_police);
		//确定
		final Button btnOk = (Button) contentView.findViewById(R.id.org_ok);

		RelativeLayout relatBkg = (RelativeLayout) contentView.findViewById(R.id.relatBkg);
		// mutate() gives this background its own drawable state, so alpha 40 of 255 does not dim
		// other views that share the drawable.
		relatBkg.getBackground().mutate().setAlpha(40);
		// Tapping the dimmed backdrop dismisses at once, without the slide-out; the dismiss
		// listener then sets popupShowing back to false.
		relatBkg.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				popupShowing = true;
				popupWindow.dismiss();

			}
		});

		downRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_down_view);

		TextView tvViewCity = (TextView) contentView.findViewById(R.id.tv_viewCity);
		if (cityName != null && !"".equals(cityName)) {
			tvViewCity.setText(cityName);
		}
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		selectedIdList.removeAll(regionList);
		grayLayout.setVisibility(View.VISIBLE);
		// The height is measured before the popup is shown, so popupOffset is known before the in
		// animation starts.
		int measuredHeight = ViewUtils.getViewMeasuredHeight(contentView);

		VdsAgent.showAsDropDown(popupWindow, relativeLayout, 0, 0);
		popupOffset = -measuredHeight - 50;

		popupWindow.getContentView().startAnimation(
				AnimationUtil.createInAnimation(getActivity(), popupOffset));
		// Every way of closing, whether backdrop, outside touch or delayed dismiss, ends here,
		// hiding the gray overlay and clearing popupShowing.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupShowing = false;
				grayLayout.setVisibility(View.GONE);
			}
		});

		//全部
		btn_organization_all.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Selecting "all" marks all four buttons pressed and adds "4701|4702|4703" as one
				// entry; the single-button flags go false, so their next tap takes the deselect
				// branch.
				if (allChecked) {
					selectedCode = "4701|4702|4703";
					btn_organization_all.setBackgroundResource(R.mipmap.select_click);
					btn_vehicle.setBackgroundResource(R.mipmap.select_click);
					btn_station.setBackgroundResource(R.mipmap.select_click);
					btn_police.setBackgroundResource(R.mipmap.select_click);
					selectedCodeList.add(selectedCode);
					selectedType = StringUtil.listToString(selectedCodeList, '|');
					allChecked = false;
					vehicleChecked = false;
					stationChecked = false;
					policeChecked = false;
				} else {
					// selectedType is emptied outright, even if selectedCodeList still holds codes
					// picked with single buttons.
					selectedCodeList.remove(selectedCode);
					selectedType = "";
					btn_organization_all.setBackgroundResource(R.mipmap.rectangle_unpress);
					btn_vehicle.setBackgroundResource(R.mipmap.rectangle_unpress);
					btn_station.setBackgroundResource(R.mipmap.rectangle_unpress);
					btn_police.setBackgroundResource(R.mipmap.rectangle_unpress);
					allChecked = true;
					vehicleChecked = true;
					stationChecked = true;
					policeChecked = true;
				}


			}
		});
		//车辆
		btn_vehicle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Each single button toggles its own code and rebuilds selectedType from the list:
				// vehicle then station gives "4701|4702", and deselecting vehicle afterwards
				// leaves "4702".
				if (vehicleChecked) {
					selectedCode = "4701";
					selectedCodeList.add(selectedCode);
					selectedType = StringUtil.listToString(selectedCodeList, '|');
					btn_vehicle.setBackgroundResource(R.mipmap.select_click);
					vehicleChecked = false;
				} else {
					selectedCodeList.remove("4701");
					// Deselecting any button rebuilds selectedType from the codes still selected.
					selectedType = StringUtil.listToString(selectedCodeList, '|');
					btn_vehicle.setBackgroundResource(R.mipmap.rectangle_unpress);
					vehicleChecked = true;
				}

			}
		});
		btn_station.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (stationChecked) {
					selectedCode = "4702";
					selectedCodeList.add(selectedCode);
					selectedType = StringUtil.listToString(selectedCodeList, '|');
					btn_station.setBackgroundResource(R.mipmap.select_click);
					stationChecked = false;
				} else {
					selectedCodeList.remove("4702");
					selectedType = StringUtil.listToString(selectedCodeList, '|');
					btn_station.setBackgroundResource(R.mipmap.rectangle_unpress);
					stationChecked = true;
				}

			}
		});
		btn_police.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (policeChecked) {
					selectedCode = "4703";
					selectedCodeList.add(selectedCode);
					selectedType = StringUtil.listToString(selectedCodeList, '|');
					btn_police.setBackgroundResource(R.mipmap.select_click);
					policeChecked = false;
				} else {
					selectedCodeList.remove("4703");
					selectedType = StringUtil.listToString(selectedCodeList, '|');
					btn_police.setBackgroundResource(R.mipmap.rectangle_unpress);
					policeChecked = true;
				}
			}
		});

		// Runs after downRecyclerView is found above, and shows the current regionList.
		initRegionGrid();
		//确定
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);

				// OK acts only while popupShowing, which stays true from the end of showPopup
				// until the dismiss listener runs.
				if (popupShowing) {
					allChecked = true;
					vehicleChecked = true;
					stationChecked = true;
					policeChecked = true;
					popupWindow.getContentView().startAnimation(
							AnimationUtil.createOutAnimation(getActivity(), popupOffset));
					popupWindow.getContentView().postDelayed(new Runnable() {
						@Override
						public void run() {
							popupWindow.dismiss();
						}
					}, 500);
					// The arguments become part of the URL before the request runs, so clearing
					// the fields right after does not change this query. If no region has been
					// picked yet, selectedCodeIds is empty and no id filter is sent.
					loadRegions(cityName,selectedType,selectedCodeIds);
					selectedType = "";
					selectedCodeIds = "";
				}
			}
		});
		// Set last, after all listeners are wired, so the next header tap closes this popup
		// instead of building another.
		popupShowing = true;
	}
	/**
	 * Ids of regions tapped in the grid, in tap order, joined with '|' into selectedCodeIds for
	 * the id query value.
	 */
	private List<String> selectedIdList = new ArrayList<>();
	private String selectedCodeIds = "";

	/**
	 * Lays regionList out in a four-column grid. Each tap flips that region's select flag, adds or
	 * removes its id, and rebuilds selectedCodeIds; tapping ids "12" then "15" gives "12|15", and
	 * tapping "12" again leaves "15".
	 */
	private void initRegionGrid() {
		downRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
		OrganizationDownAdapter adapter = new OrganizationDownAdapter(getActivity(), regionList);
		downRecyclerView.setAdapter(adapter);

		adapter.setClickListener(new OrganizationDownAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				selectedRegion = regionList.get(position);
				if (!selectedRegion.isSelect()) {
					selectedCount += 1;
					selectedRegion.setSelect(true);
					selectedIdList.add(regionList.get(position).getId());
					// Each pass logs one stored id; selectedCodeIds ends as the whole list joined
					// with '|'.
					for (String str : selectedIdList) {
						LogUtil.e("插入的数据：" + str);
						selectedCodeIds = StringUtil.listToString(selectedIdList,  '|');
					}


				} else {
					selectedRegion.setSelect(false);
					selectedCount -= 1;
					// Removing the last id leaves no selection, so selectedCodeIds is set to ""
					// directly instead of being joined from an empty list.
					if (selectedIdList.size() == 1) {
						selectedIdList.remove(regionList.get(position).getId());
						selectedCodeIds = "";
					} else {
						selectedIdList.remove(regionList.get(position).getId());
						selectedCodeIds = StringUtil.listToString(selectedIdList,  '|');
					}
				}
			}
		});
	}

	/**
	 * Reached through the injector's listener on the header; only that id is handled.
	 */
	@OnClick(R.id.rela_orgaizationtwo)
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.rela_orgaizationtwo:
				togglePopup();
				break;
		}
	}


	@Override
	public void initView(ViewGroup container) {
		View contentView = inflateView(R.layout.fragment_organization, container);
		grayLayout = contentView.findViewById(R.id.gray_layout);
		// The saved city is read once here; the popup displays it, and OK sends it again with the
		// filters.
		cityName = SharePreferenceUtils.getString(activityContext, "carwuCity");


		// This first load has no type or id filter, and its reply fills regionList, which the
		// popup needs.
		loadRegions(cityName,"","");




		// The gray overlay closes the popup with the same 500 ms animated dismiss as togglePopup,
		// but only while popupShowing.
		grayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (popupShowing) {
					popupWindow.getContentView().startAnimation(
							AnimationUtil.createOutAnimation(getActivity(), popupOffset));
					popupWindow.getContentView().postDelayed(new Runnable() {
						@Override
						public void run() {
							popupWindow.dismiss();
						}
					}, 500);
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Marks the fragment as visible to the user before the base class runs its own
		// onActivityCreated.
		setUserVisibleHint(true);
		super.onActivityCreated(savedInstanceState);
	}
}
