/*
 * Shows nearby stop locations as rows with name, address, type, distance and first phone number,
 * and offers calling and map navigation from each row. The row icons get PhoneClickListener and
 * NavigateClickListener, which call back into dialCall and openMapChooser. getView also refreshes
 * the latitude and longitude fields from SharePreferenceUtils, and showMapDialog uses them as the
 * route origin, so a row must be bound before navigation starts. Which map app is used depends on
 * two installed-app checks made once in the constructor.
 */
package com.obbelio.fuelcard.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.bean.LocationBean;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.Util;
import com.obbelio.qdzr.view.CustomDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.net.URISyntaxException;
import java.util.List;

public class NearbyStopAdapter extends BaseListAdapter {

	/**
	 * Used for inflating, preferences, intents and dialogs; Dialog windows need an Activity-backed
	 * context.
	 */
	private Context mContext;
	/**
	 * Route origin, overwritten on every getView from the "wgslng" preference; null until the
	 * first row is bound.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Checked only at construction, so an app installed or removed later is not noticed until a
	 * new adapter is built.
	 */
	private boolean hasBaiduMap;
	private boolean hasAmapMap;
	private TextView baiduButton;
	private TextView gaodeButton;
	private TextView cancelButton;
	/**
	 * Holds the last map dialog so that a new call can dismiss it and the cancel button can close
	 * it.
	 */
	Dialog dialog;

	public NearbyStopAdapter(Context ctx, List<?> items) {
		super(ctx, items);
		mContext = ctx;
		hasBaiduMap = Util.isAvilible(mContext, "com.baidu.BaiduMap");
		hasAmapMap = Util.isAvilible(mContext, "com.autonavi.minimap");
	}

	/**
	 * 显示地图选择弹出窗口
	 */
	public void showMapDialog(final LocationBean bean) {
		// Inflated fresh on each call, and its three buttons overwrite the fields from earlier
		// calls.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.popwindow_map, null);
		baiduButton = (TextView) view.findViewById(R.id.tv_servicemap_baidu);
		gaodeButton = (TextView) view.findViewById(R.id.tv_servicemap_gaode);
		cancelButton = (TextView) view.findViewById(R.id.tv_servicemap_quxiao);
		// With both apps installed the dialog offers a choice. With one, the content is hidden and
		// that app is launched at once and no dialog is created. With
		// neither app, the buttons get no listeners.
		if (hasAmapMap && hasBaiduMap) {
			// 百度去导航
			baiduButton.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View arg0) {
					VdsAgent.onClick(this, arg0);
					try {
						// The URI carries the origin from the coordinate fields and the
						// destination from the bean, in driving mode, for the com.baidu.BaiduMap
						// package. A URISyntaxException is caught and nothing happens.
						Intent intent = Intent
								.getIntent("intent://map/direction?"
										+ "origin=latlng:"
										+ latitude
										+ ","
										+ longitude
										+ "|name:"
										+ "出发点"
										+ "&destination=latlng:"
										+ bean.getLat()
										+ ","
										+ bean.getLng()
										+ "|name:"
										+ "终点"
										+ "&mode=driving&region=青岛&src=yourCompanyName|yourAppName"
										+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						Context context = mContext;
						if (!(context instanceof Context)) {
							context.startActivity(intent);
						} else {
							VdsAgent.startActivity(context, intent);
						}

					} catch (URISyntaxException e) {
					}
				}
			});
			// 高德去导航
			gaodeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View arg0) {
					VdsAgent.onClick(this, arg0);
					// slat/slon come from the fields and dlat/dlon from the bean; setPackage pins
					// the intent to com.autonavi.minimap.
					Intent intent = new Intent("android.intent.action.VIEW",
							android.net.Uri.parse("androidamap://route?"
									+ "sourceApplication=softname" + "&slat="
									+ latitude + "&slon=" + longitude
									+ "&sname=出发点" + "&dlat=" + bean.getLat()
									+ "&dlon=" + bean.getLng() + "&dname=终点"
									+ "&dev=0&m=0&t=0"));
					intent.setPackage("com.autonavi.minimap");
					Context context = mContext;
					if (!(context instanceof Context)) {
						context.startActivity(intent);
					} else {
						VdsAgent.startActivity(context, intent);
					}
				}
			});
		} else if (!hasAmapMap && hasBaiduMap) { // 如果只有百度地图
			// The inflated view is hidden and never put in a dialog; the intent fires at once.
			view.setVisibility(View.GONE);
			// 百度去导航
			try {
				Intent intent = Intent.getIntent("intent://map/direction?"
						+ "origin=latlng:" + latitude + "," + longitude
						+ "|name:" + "出发点" + "&destination=latlng:"
						+ bean.getLat() + "," + bean.getLng() + "|name:"
						+ "终点"
						+ "&mode=driving&region=青岛&src=yourCompanyName|yourAppName"
						+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				Context context = mContext;
				if (!(context instanceof Context)) {
					context.startActivity(intent);
				} else {
					VdsAgent.startActivity(context, intent);
				}
			} catch (URISyntaxException e) {
			}
		} else if (!hasBaiduMap && hasAmapMap) {
			view.setVisibility(View.GONE);
			// 高德去导航
			Intent intent = new Intent("android.intent.action.VIEW",
					android.net.Uri.parse("androidamap://route?"
							+ "sourceApplication=softname" + "&slat=" + latitude
							+ "&slon=" + longitude + "&sname=出发点" + "&dlat="
							+ bean.getLat() + "&dlon=" + bean.getLng()
							+ "&dname=终点" + "&dev=0&m=0&t=0"));
			intent.setPackage("com.autonavi.minimap");
			Context context = mContext;
			if (!(context instanceof Context)) {
				context.startActivity(intent);
			} else {
				VdsAgent.startActivity(context, intent);
			}
		}
		// Equal flags mean both apps or neither, and those cases go on to build the dialog. With
		// exactly one app installed, the method returns here after its direct launch.
		if (hasAmapMap != hasBaiduMap) {
			return;
		}
		// In the no-app case this is the only button with a listener.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// The field is read at click time, so this dismisses the most recently created dialog.
				dialog.dismiss();
			}
		});

		// The dialog is rebuilt on each call and replaces the previous one, which is dismissed first.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(mContext, R.style.loading_dialog);
		dialog.setContentView(view);
		// Window width is 90% of the screen width, so a screen 1080 pixels wide gives 972; the
		// dialog sits at the bottom with the mystyle animation.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = (int) (dm.widthPixels * 0.9); // 宽度
		dialogWindow.setAttributes(p);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		Dialog shownDialog = dialog;
		if (!(shownDialog instanceof Dialog)) {
			shownDialog.show();
		} else {
			VdsAgent.showDialog(shownDialog);
		}
	}

	/**
	 * 打开第三方地图导航app选择窗口
	 */
	final void openMapChooser(final LocationBean bean, View view) {
		// The view argument is not used; the chooser depends only on the bean and the coordinate
		// fields.
		showMapDialog(bean);
	}

	/**
	 * 拨打电话
	 */
	final void dialCall(final LocationBean bean, final TextView phone,
			View view) {
		// getPhone must not be null here, and an empty string does nothing. Numbers separated by
		// ";" are cut to the first, which replaces the row's phone text.
		if (!bean.getPhone().equals("")) {
			final String phone2[] = bean.getPhone().split(";");
			phone.setText(phone2[0]);

			// Only the positive button acts. ACTION_DIAL opens the dialer with the number filled
			// in and does not place the call.
			new CustomDialog.Builder(mContext)
					.setTitle("确认拨打电话?")
					.setMessage(phone2[0])
					.setPositiveButton(mContext.getString(R.string.zx),
							new DialogInterface.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(DialogInterface dialog,
										int which) {
									VdsAgent.onClick(this, dialog, which);
									Intent intent = new Intent(
											"android.intent.action.DIAL");
									intent.setData(Uri.parse("tel:"
											+ phone2[0]));
									Context context = mContext;
									if (!(context instanceof Context)) {
										context.startActivity(intent);
									} else {
										VdsAgent.startActivity(context, intent);
									}
								}
							})
					.setNegativeButton(mContext.getString(R.string.qx), null).create().show();
		}
	}

	/**
	 * 构造列表项对象
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView为空，重新装载布局文件
		if (convertView == null) {
			convertView = inflate(R.layout.item_nearbylishi);
		}
		// Re-read on every bind so the navigation origin follows the latest stored position.
		latitude = SharePreferenceUtils.getString(mContext, "wgslat");
		longitude = SharePreferenceUtils.getString(mContext, "wgslng");

		TextView item_nearbyname = (TextView) findView(convertView,
				R.id.itemNearByname);
		TextView item_nearbyaddress = (TextView) findView(convertView,
				R.id.itemNearByaddress);
		TextView tv_phone = (TextView) findView(convertView,
				R.id.itemNearByPhone);
		LocationBean locationlist = (LocationBean) this.getItems()
				.get(position);

		ImageView item_NearByTel = (ImageView) findView(convertView,
				R.id.itemNearByTel);

		ImageView item_NearByLocation = (ImageView) findView(convertView,
				R.id.itemNearByLocation);

		TextView tv_item_nearbyDis = (TextView) findView(convertView,
				R.id.itemNearByDis);

		TextView itemNearByType = (TextView) findView(convertView,
				R.id.itemNearByType);
		// An empty type clears the label a recycled view already had.
		if (!locationlist.getStopCartype().equals("")) {
			itemNearByType.setText("类型：" + locationlist.getStopCartype());

		} else {
			itemNearByType.setText("");
		}

		// The unit is chosen by string length: a distance longer than 100 characters gets "km",
		// any shorter one "m". The value itself is not converted.
		if (locationlist.getDistance().length() > 100) {
			tv_item_nearbyDis.setText(locationlist.getDistance() + "km");
		} else {
			tv_item_nearbyDis.setText(locationlist.getDistance() + "m");
		}

		item_nearbyname.setText(locationlist.getTitle());
		item_nearbyaddress.setText(locationlist.getAddress());

		String phoneNum = "";
		// A null or empty phone, or a title containing "停车场", hides the call icon; the title is
		// only read when a phone is present.
		if (locationlist.getPhone() == null
				|| locationlist.getPhone().equals("")
				|| locationlist.getTitle().contains("停车场")) {
			item_NearByTel.setVisibility(View.GONE);
		} else {
			// 电话一般都是多个，需要进行切割
			item_NearByTel.setVisibility(View.VISIBLE);
			String phone2[] = locationlist.getPhone().split(";");
			phoneNum = phone2[0];
		}
		tv_phone.setText(phoneNum);

		// Listeners are set on every bind, even when the icon is hidden, replacing those from the
		// row's previous item.
		item_NearByTel.setOnClickListener(new PhoneClickListener(this, locationlist, tv_phone));

		item_NearByLocation.setOnClickListener(new NavigateClickListener(this, locationlist));
		// This second pass sets the phone text again by the same rule without the title check, so
		// the last setText decides what is shown.
		String phone1;
		if (locationlist.getPhone() != null && !locationlist.getPhone().equals("")) {
			String phone[] = locationlist.getPhone().split(";");
			phone1 = phone[0];
		} else {
			phone1 = "";
		}
		tv_phone.setText(phone1);
		return convertView;
	}
}
