/*
 * Binds each driver's licence record to a list row, showing name, licence class, points, clear
 * date and expiry date, plus a message picked from the points total. Each row has two buttons. One
 * opens AddDriverLicenseActivity with the record's identifiers for editing. The other posts the
 * record to a web service on a background thread, then hands the reply through the adapter's
 * Handler, which copies the returned values into the list and redraws. The list given to the
 * constructor goes both to the base adapter and into a field, and the refresh writes through that
 * field.
 */
package com.obbelio.fuelcard.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.activity.AddDriverLicenseActivity;
import com.obbelio.qdzr.activity.DlscoreQueryActivity;
import com.obbelio.qdzr.bean.DriverLincenseBean;
import com.obbelio.qdzr.bean.UpDate;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.MyHttpDoPost;
import com.obbelio.qdzr.utils.NetUtil;
import com.obbelio.qdzr.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

//汽车驾驶证页面的适配器
public class DriverLicenseAdapter extends BaseListAdapter {
	/**
	 * Created when the adapter is constructed, so it posts to that thread's looper. That must be
	 * the UI thread, because the refresh result handler touches views and shows a toast.
	 */
	Handler handler = new Handler();
	DlscoreQueryActivity activity;
	/**
	 * Same list reference that was passed to super; the refresh callback writes updated fields
	 * into it by position.
	 */
	private List<DriverLincenseBean> items;// 数据列表

	public DriverLicenseAdapter(DlscoreQueryActivity ctx,
			List<DriverLincenseBean> items) {
		super(ctx, items);
		this.activity = ctx;
		this.items = items;
	}

	/**
	 * 构造列表项对象
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView为空，重新装载布局文件
		if (convertView == null) {
			convertView = inflate(R.layout.item_addlincense);
		}
		TextView tv_name = (TextView) findView(convertView,
				R.id.tv_itemlincense_name);
		TextView tv_quailtype = (TextView) findView(convertView,
				R.id.tv_itemlincense_zhunjia);
		TextView tv_fen = (TextView) findView(convertView,
				R.id.tv_itemlincense_koufen);
		TextView tv_qingfen = (TextView) findView(convertView,
				R.id.tv_itemlincense_qingfen);
		TextView tv_youxiao = (TextView) findView(convertView,
				R.id.tv_itemlincense_youxiao);
		TextView tv_chayi = (TextView) findView(convertView,
				R.id.tv_itemlincense_chyeing);
		final Button btn_xiugai = (Button) findView(convertView,
				R.id.btn_itemlincense_xiugai);
		final Button btn_shuaxin = (Button) findView(convertView,
				R.id.btn_itemlincense_shuaxin);

		// Dates arrive as "date T time" strings, and splitting on "T" and keeping element 0 shows
		// only the date part. For example "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd", and a value
		// with no T (as stored after a refresh) is shown whole. getClearDate and getExpiryDate
		// must not return null here.
		String qingfen = ((DriverLincenseBean) getItems().get(position)).getClearDate();
		String[] qingfen_split = qingfen.split("T");
		String youxiaoqi = ((DriverLincenseBean) getItems().get(position)).getExpiryDate();
		final String[] youxiaoqi_split = youxiaoqi.split("T");

		tv_name.setText(((DriverLincenseBean) getItems().get(position)).getDisplayName());
		tv_quailtype.setText(((DriverLincenseBean) getItems().get(position)).getQuasiType());
		tv_fen.setText(((DriverLincenseBean) getItems().get(position)).getFen() + "");
		tv_qingfen.setText(qingfen_split[0]);
		tv_youxiao.setText(youxiaoqi_split[0]);

		int fen = ((DriverLincenseBean) getItems().get(position)).getFen();

		// Points map to a message for 0, 1–5, 6–10, 11 and 12. Any other value sets nothing, so a
		// recycled row keeps the message of its previous item.
		if (fen == 0) {
			tv_chayi.setText("一分也没扣，完美！");
		} else if (1 <= fen && fen <= 5) {
			tv_chayi.setText("您车开得不错，继续保持哦");
		} else if (6 <= fen && fen <= 10) {
			tv_chayi.setText("您是个老司机，可一定要好好遵守交通规则啊");
		} else if (fen == 11) {
			tv_chayi.setText("您一定要谨慎驾驶，可不能再违章了");
		} else if (fen == 12) {
			tv_chayi.setText("老司机，您可要重新学习科目一了！");
		}
		
		// position is captured when the row is bound, so the click reads whichever item sits at
		// that index at click time.
		btn_xiugai.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				Bundle bundle = new Bundle();
				// Tells the target screen it is editing an existing licence rather than adding
				// one; the clear date is passed unsplit.
				bundle.putString("isaddlist", "no");
				bundle.putString("DriverNumber", ((DriverLincenseBean) getItems().get(position))
						.getLicenseNumber());
				bundle.putString("DangAnNumber", ((DriverLincenseBean) getItems().get(position))
						.getFileNumber());
				bundle.putString("ID", ((DriverLincenseBean) getItems().get(position))
						.getId());
				bundle.putString("ClearDate", ((DriverLincenseBean) getItems().get(position)).getClearDate());
				startActivity(AddDriverLicenseActivity.class, bundle);
			}
		});
		btn_shuaxin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);

				// Either connection check passing lets the refresh run; otherwise a toast asks for
				// a network and nothing is sent.
				if (NetUtil.isNetContected(activity) || NetUtil.isWifiContected(activity)) {
					// The POST blocks on network work, so it runs on a new thread and hands the
					// response back through handler.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Only id, file number, licence number and clear date are sent; the
							// reply carries the full record under "Data".
							UpDate update=new UpDate();
							update.setId(((DriverLincenseBean) getItems().get(position)).getId());
							update.setFileNumber(((DriverLincenseBean) getItems().get(position)).getFileNumber());
							update.setLicenseNumber(((DriverLincenseBean) getItems().get(position)).getLicenseNumber());
							update.setClearDate(((DriverLincenseBean) getItems().get(position)).getClearDate());
							String json=JsonUtil.objectToJson(update);
							Log.e("TAG", "json字符串："+json);
							final String json_String=MyHttpDoPost.doPost("https://api.vehicle-query.example/api/Violation/UpdateLicense?appKey=YOUR_APP_KEY", json);
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									boolean success=JsonUtil.getJsonBoolean(json_String, "Success");
									String message="";
									// On success the returned dates are cut to their part before
									// "T" before being stored, so the next getView split leaves
									// them unchanged.
									if (success==true) {
										DriverLincenseBean driverLincenseBean= JsonUtil.getJsonObject(json_String, DriverLincenseBean.class, "Data");
										Log.e("TAG", json_String);
										//得到service返回的信息
										String youxiao=driverLincenseBean.getExpiryDate();
										String[] youxiao_split=youxiao.split("T");
										String qingfen=driverLincenseBean.getClearDate();
										String[] qingfen_split=qingfen.split("T");
										int fenshu=driverLincenseBean.getFen();
										String name=driverLincenseBean.getDisplayName();
										String quasiType=driverLincenseBean.getQuasiType();
										
										items.get(position).setClearDate(qingfen_split[0]);
										items.get(position).setExpiryDate(youxiao_split[0]);
										items.get(position).setFen(fenshu);
										items.get(position).setDisplayName(name);
										items.get(position).setQuasiType(quasiType);
										// Rebinds the rows so this one shows the values just
										// written into the list.
										notifyDataSetChanged();
										message="刷新成功";									
										
									}
									else{
										Log.e("TAG", json_String);
										// On failure the server's "AllMessages" text becomes the
										// toast.
										String allMessages=JsonUtil.getJsonCodeFromString(json_String, "AllMessages");
										message=allMessages;
									}
									ToastUtils.showToasts(message);

								}
							});
							
						}
					}).start();
				} else {
					ToastUtils.showToasts("网络已断开，请连接网络");
					return;
				}
			}
		});

		return convertView;
	}
}
