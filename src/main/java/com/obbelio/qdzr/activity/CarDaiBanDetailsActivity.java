/*
 * Shows one violation-handling order passed in the starting intent and lets the user cancel or pay
 * it. initData fills in the order number, name and phone, and uses the order state, 1 to 8, to
 * pick the status label and which action areas show. It then calls loadViolations, which issues
 * two GET requests. The first fetches the order's violation lines, which are summed into point,
 * fine and fee totals and listed in orderListView; the second fetches document images, which go
 * into img1 to img4 by type. Tapping an image opens a zoomable full-screen popup. The cancel
 * button confirms and asks the server for state 8; the pay button opens LoadCardsActivity or
 * ViolateActivity depending on state.
 */
package com.obbelio.qdzr.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.OrderDetailsAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.CardsImgInfo;
import com.obbelio.qdzr.bean.OrderDetailsBean;
import com.obbelio.qdzr.bean.OrlderViolateBean;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ImageLoaderUtils;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 代办详情
 */
public class CarDaiBanDetailsActivity extends BaseActivity implements
		OnClickListener {

	@InjectView(R.id.orderTopLabel)
	TextView orderTopLabel;
	@InjectView(R.id.textView47)
	TextView tvName;
	@InjectView(R.id.textView49)
	TextView tvPhone;
	@InjectView(R.id.orderID)
	TextView tvOrderID;
	@InjectView(R.id.tvHe)
	TextView tvHe;
	@InjectView(R.id.tvheji)
	TextView tvHeji;
	@InjectView(R.id.btnOrderCancle)
	Button btnOrderCal;
	@InjectView(R.id.btnPayDown)
	Button btnPayDown;
	@InjectView(R.id.tvfuwufei)
	TextView tvFuwufei;
	@InjectView(R.id.rltydetail)
	RelativeLayout rltydetail;
	@InjectView(R.id.tvdetails)
	TextView tvdetails;
	@InjectView(R.id.img1)
	ImageView img1;
	@InjectView(R.id.img2)
	ImageView img2;
	@InjectView(R.id.img3)
	ImageView img3;
	@InjectView(R.id.img4)
	ImageView img4;
	@InjectView(R.id.relativeLayout11)
	RelativeLayout down;
	@InjectView(R.id.layotgroupImg)
	LinearLayout layotgroupImg;
	@InjectView(R.id.layo)
	RelativeLayout layo;

	/**
	 * Replaced by the parsed server list in the first request's callback; it starts empty so the
	 * adapter built in initData has a list before any data arrives.
	 */
	private List<OrderDetailsBean> orderDetails = new ArrayList<OrderDetailsBean>();
	/**
	 * Running sums over the violation lines, starting at zero and added to in loadViolations;
	 * grandTotal is the fine sum plus the fee sum.
	 */
	private int totalScore = 0;
	private int totalMoney = 0;
	private int totalServiceFee = 0;
	private int grandTotal;
	private String orderId;
	private OrderDetailsAdapter orderAdapter;
	private OrlderViolateBean violateOrder;
	private ListView orderListView;// 显示订单违章明细
	private View footerView;// 点击更多
	private boolean expanded = false;// 为 true 时列表已折叠，仅显示第一条
	private TextView footerText;// footer中的标题

	/**
	 * Shows whatever drawable sourceImage holds at the moment of the tap, so tapping before the
	 * remote image has loaded enlarges the placeholder. The popup is focusable and has a
	 * background, so a back press closes it.
	 */
	private void showEnlargedImage(ImageView sourceImage) {
		// 加载popupWindow的布局文件
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.poplayout_2, null);
		PhotoView imageView = (PhotoView) contentView
				.findViewById(R.id.photoIm);
		imageView.setEnabled(true); // 当disable时无法放大缩小
		imageView.setImageDrawable(sourceImage.getDrawable());

		// 宽高填满父布局
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// 设置点击popupWindow外屏幕其它地方消失
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,
				android.R.drawable.btn_default));
		popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
		// Alpha 100 out of 255 makes the stretched button background partly transparent behind the
		// photo.
		popupWindow.getBackground().setAlpha(100);
		popupWindow.setOutsideTouchable(true);// 外部可以触摸
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.setTouchable(true);// 可响应触摸
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		View parent = findViewById(R.id.relativeLayout_main);
		// The instanceof test is always true for this non-null local, so the VdsAgent wrapper is
		// what shows the popup, centered over relativeLayout_main.
		if (!(popupWindow instanceof PopupWindow)) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			VdsAgent.showAtLocation(popupWindow, parent,
					Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Starts two independent GET requests for this order: the first uses violateOrder's id, the
	 * second uses orderId, which initData copies from the same bean. Each callback updates its own
	 * views when its response arrives, in either order.
	 */
	private void loadViolations() {
		// 获取该订单下的所有违章记录
		HttpUtil.get("http://api.vehicle-service.example/api/Violation/GetViolationOrderDetails?appKey=YOUR_APP_KEY&orderId="
				+ violateOrder.getId(),
				new ResponseUtils(this) {

					@Override
					public void success(String json) {
						// 解析数据
						orderDetails = JsonUtil.getJsonList(json,
								OrderDetailsBean.class, "Data");
						// 显示数据
						int size = orderDetails != null ? orderDetails.size()
								: 0;
						// Each row adds its points, fine and fee to the totals, and all three
						// labels are rewritten on every pass so they end with the full sums.
						// Example: two rows with 3 and 6 points, fines 200 and 100 and fees 20 and
						// 20 leave tvHe as 已选2条,扣分总计9分,合计, tvHeji as 340 and tvFuwufei as
						// 元(含服务费40元). With a null or empty list the loop does nothing and the
						// labels keep their text.
						for (int i = 0; i < (orderDetails != null ? orderDetails
								.size() : 0); i++) {
							OrderDetailsBean dao = orderDetails.get(i);

							totalScore = totalScore + dao.getViolationFen();
							totalMoney = totalMoney + dao.getMoney();
							totalServiceFee = totalServiceFee + dao.getFee();
							grandTotal = totalMoney + totalServiceFee;
							tvHe.setText("已选" + size + "条,扣分总计" + totalScore
									+ "分,合计");
							tvHeji.setText("" + grandTotal);
							tvFuwufei.setText("元(含服务费" + totalServiceFee
									+ "元)");
						}
						// With more than one row, only the first row is shown, the footer is added
						// and expanded is set true, so the footer's click handler can switch
						// between one row and all rows. With exactly one row, a new adapter over
						// the whole list replaces the old one and no footer is shown.
						if (orderDetails != null && !orderDetails.isEmpty()) {
							if (orderDetails.size() > 1) {
								orderAdapter.setOrders(orderDetails.subList(0,
										1));
								orderAdapter.notifyDataSetChanged();
								orderListView.addFooterView(footerView);
								expanded = true;
							} else {
								orderListView.removeFooterView(footerView);
								orderAdapter = new OrderDetailsAdapter(
										CarDaiBanDetailsActivity.this.getActivity(), orderDetails);
								orderListView.setAdapter(orderAdapter);
							}
						} else {
							CarDaiBanDetailsActivity.this.showToast("暂无数据...");
						}
					}
				});

		// 获取该订单的证件图片
		HttpUtil.get("http://api.vehicle-service.example/api/Violation/GetImgListByOrderId?appKey=YOUR_APP_KEY&id="
				+ orderId,
				new ResponseUtils() {

					@Override
					public void success(String json) {
						// 解析数据
						List<CardsImgInfo> imgInfos = JsonUtil.getJsonList(
								json, CardsImgInfo.class, "Data");
						// Each image record is placed by its type: types 1 to 4 go to img1 to img4
						// and any other type is skipped. A later record of the same type replaces
						// the earlier one's image.
						int size = imgInfos != null ? imgInfos.size() : 0;
						for (int i = 0; i < size; i++) {
							CardsImgInfo cardsImgInfo = imgInfos.get(i);
							switch (cardsImgInfo.getType()) {
							case 1:
								// The stored file URL is prefixed with http:, so it must begin
								// with // to form a valid address. The unload icon is passed for
								// both image arguments.
								ImageLoaderUtils.showImage(img1, "http:"
										+ imgInfos.get(i).getFileUrl(),
										R.mipmap.icon_loadcards_unload,
										R.mipmap.icon_loadcards_unload);
								// The tap listener is attached only when a record of this type
								// arrives, so a slot with no record does not enlarge on tap.
								img1.setOnClickListener(new OnClickListener() {

									@Override
									@Instrumented
									public void onClick(View arg0) {
										VdsAgent.onClick(this, arg0);
										showEnlargedImage(img1);
									}
								});
								break;
							case 2:
								ImageLoaderUtils.showImage(img2, "http:"
										+ imgInfos.get(i).getFileUrl(),
										R.mipmap.icon_loadcards_unload,
										R.mipmap.icon_loadcards_unload);
								img2.setOnClickListener(new OnClickListener() {

									@Override
									@Instrumented
									public void onClick(View arg0) {
										VdsAgent.onClick(this, arg0);
										showEnlargedImage(img2);

									}
								});
								break;
							case 3:
								ImageLoaderUtils.showImage(img3, "http:"
										+ imgInfos.get(i).getFileUrl(),
										R.mipmap.icon_loadcards_unload,
										R.mipmap.icon_loadcards_unload);
								img3.setOnClickListener(new OnClickListener() {

									@Override
									@Instrumented
									public void onClick(View arg0) {
										VdsAgent.onClick(this, arg0);
										showEnlargedImage(img3);

									}
								});
								break;
							case 4:
								ImageLoaderUtils.showImage(img4, "http:"
										+ imgInfos.get(i).getFileUrl(),
										R.mipmap.icon_loadcards_unload,
										R.mipmap.icon_loadcards_unload);
								img4.setOnClickListener(new OnClickListener() {

									@Override
									@Instrumented
									public void onClick(View arg0) {
										VdsAgent.onClick(this, arg0);
										showEnlargedImage(img4);

									}
								});
								break;
							default:
								break;
							}
						}

					}
				});

	}

	/**
	 * Requires an OrlderViolateBean serialized under the extra key violateorlder; without it the
	 * first setText call fails with a NullPointerException. The adapter and footer are prepared
	 * before loadViolations runs, because its callback uses both.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initData() {
		setContentLayout(R.layout.activity_car_daibai_details);
		titleText.setText(R.string.car_dingdan_details);
		orderListView = (ListView) findViewById(R.id.listview_Order);
		violateOrder = (OrlderViolateBean) getIntent().getSerializableExtra(
				"violateorlder");
		tvOrderID.setText(violateOrder.getOrderNo());// 订单号
		tvName.setText(violateOrder.getFullName());// 姓名
		tvPhone.setText(violateOrder.getPhoneNumber());// 电话
		orderId = violateOrder.getId();
		orderAdapter = new OrderDetailsAdapter(getActivity(), orderDetails);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.layout_down_foot, null);
		// The footer's text view, not the footer itself, carries the click listener, and the
		// activity's onClick matches it by R.id.tv_down_foot.
		footerText = (TextView) footerView.findViewById(R.id.tv_down_foot);
		footerText.setOnClickListener(this);
		orderListView.setAdapter(orderAdapter);

		// The state checks are separate ifs, so a state outside 1 to 8 changes no label or
		// visibility, and views that a branch does not touch keep their layout visibility. State
		// 7, for instance, leaves down and both buttons as the layout sets them.
		if (violateOrder.getState() == 1) {// 待上传
			orderTopLabel.setText(R.string.daiMoney);
			down.setVisibility(View.VISIBLE);
			layo.setVisibility(View.GONE);
			btnPayDown.setText(R.string.sc);

		}
		if (violateOrder.getState() == 2) {// 待缴费
			orderTopLabel.setText(R.string.waitPay);
			down.setVisibility(View.VISIBLE);

		}
		if (violateOrder.getState() == 3) {// 审核中
			orderTopLabel.setText(R.string.inghe);
			rltydetail.setVisibility(View.VISIBLE);
			down.setVisibility(View.VISIBLE);
			btnPayDown.setVisibility(View.GONE);
			btnOrderCal.setVisibility(View.GONE);
			tvdetails.setText(R.string.dsh);

		}
		if (violateOrder.getState() == 4) {// 处理中
			orderTopLabel.setText(R.string.clz);
			rltydetail.setVisibility(View.VISIBLE);
			down.setVisibility(View.VISIBLE);
			btnPayDown.setVisibility(View.GONE);
			btnOrderCal.setVisibility(View.GONE);
			tvdetails.setText(R.string.clzs);

		}
		if (violateOrder.getState() == 5) {// 未通过
			orderTopLabel.setText(R.string.unhego);
			down.setVisibility(View.VISIBLE);
			btnPayDown.setText(R.string.cssczl);
			btnOrderCal.setVisibility(View.GONE);
			rltydetail.setVisibility(View.VISIBLE);
			tvdetails.setText("很遗憾，您的资料未通过审核，未通过审核原因："
					+ violateOrder.getRemark() + "，请重新上传资料等待审核");

		}
		if (violateOrder.getState() == 6) {// 结束
			orderTopLabel.setText(R.string.orderclose);
			rltydetail.setVisibility(View.VISIBLE);
			down.setVisibility(View.VISIBLE);
			btnPayDown.setVisibility(View.GONE);
			btnOrderCal.setVisibility(View.GONE);
			tvdetails.setText(R.string.paytui_success);

		}
		if (violateOrder.getState() == 7) {// 完成
			orderTopLabel.setText(R.string.paysuccess);
			rltydetail.setVisibility(View.VISIBLE);
			tvdetails.setText(R.string.clcg);

		}
		if (violateOrder.getState() == 8) {// 取消
			orderTopLabel.setText(R.string.yqx);
			rltydetail.setVisibility(View.VISIBLE);
			down.setVisibility(View.VISIBLE);
			btnPayDown.setVisibility(View.GONE);
			btnOrderCal.setVisibility(View.GONE);
			tvdetails.setText(R.string.ddqx);

		}

		loadViolations();
		// 否 only dismisses the dialog. 是 sends state=8 with an empty declinedDetailsId, and the
		// activity finishes only when the response's Success flag is true; otherwise it stays open
		// with no message.
		btnOrderCal.setOnClickListener(new OnClickListener() {// 取消订单

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle("取消订单");
						builder.setMessage("请确定是否取消订单！");
						builder.setNegativeButton("否", null);
						builder.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									@Override
									@Instrumented
									public void onClick(DialogInterface dialog,
											int which) {
										VdsAgent.onClick(this, dialog, which);
										HttpUtil.get("http://api.vehicle-service.example/api/Violation/ModifyViolationOrderState?appKey=YOUR_APP_KEY&id="
												+ orderId + "&state=8&declinedDetailsId=",
												new ResponseUtils() {

													@Override
													public void success(
															String json) {
														// 解析数据
														boolean isSuccess = JsonUtil
																.getJsonBoolean(
																		json,
																		"Success");
														if (isSuccess) {
															CarDaiBanDetailsActivity.this.finish();
														}
													}
												});

									}
								});
						builder.show();

					}
				});
		btnPayDown.setOnClickListener(new OnClickListener() {// 缴费
					@Override
					@Instrumented
					public void onClick(View arg0) {
						VdsAgent.onClick(this, arg0);
						// The isPayOrder flag is stored as true on every tap, before the branch on
						// state.
						SharePreferenceUtils.setBoolean(appContext,
								"isPayOrder", true);

						// States 1 and 5, where initData relabels this button, go to
						// LoadCardsActivity with the order's figures. States 3, 4, 6 and 8 hide
						// this button, so the other branch serves state 2 and any state that
						// leaves it visible.
						if (violateOrder.getState() == 1
								|| violateOrder.getState() == 5) {
							// Every extra except the id, order number, phone and name is made a
							// string by concatenating with an empty string, so the target activity
							// receives strings.
							String heji = ""
									+ (violateOrder.getMoney() + violateOrder
											.getFee());
							Intent intent = new Intent(
									CarDaiBanDetailsActivity.this,
									LoadCardsActivity.class);
							intent.putExtra("dingdanId", violateOrder.getId());
							intent.putExtra("dingdanHao", violateOrder.getOrderNo());
							intent.putExtra("zongji", "" + violateOrder.getFen());
							intent.putExtra("fakuanfei", ""
									+ violateOrder.getMoney());
							intent.putExtra("tiaoshu",
									"" + violateOrder.getViolationCount());
							intent.putExtra("heji", "" + heji);
							intent.putExtra("fuwufei", ""
									+ violateOrder.getFee());
							intent.putExtra("phone",
									violateOrder.getPhoneNumber());
							intent.putExtra("name", violateOrder.getFullName());
							intent.putExtra("state", "" + violateOrder.getState());
							CarDaiBanDetailsActivity activity = CarDaiBanDetailsActivity.this;
							// As in the popup, the instanceof test is always true, so the VdsAgent
							// wrapper starts the activity.
							if (!(activity instanceof Context)) {
								activity.startActivity(intent);
							} else {
								VdsAgent.startActivity((Context) activity, intent);
							}

						} else {
							Intent intent = new Intent(
									CarDaiBanDetailsActivity.this,
									ViolateActivity.class);
							intent.putExtra("dingdanHao", violateOrder.getOrderNo());
							intent.putExtra("fakuanfei", ""
									+ violateOrder.getMoney());
							// This branch sends getTotal as heji instead of fine plus fee, and it
							// passes no state, points or violation count.
							intent.putExtra("heji", "" + violateOrder.getTotal());
							intent.putExtra("fuwufei", ""
									+ violateOrder.getFee());
							intent.putExtra("phone",
									violateOrder.getPhoneNumber());
							intent.putExtra("dingdanId", violateOrder.getId());
							intent.putExtra("name", violateOrder.getFullName());
							CarDaiBanDetailsActivity activity = CarDaiBanDetailsActivity.this;
							if (!(activity instanceof Context)) {
								activity.startActivity(intent);
							} else {
								VdsAgent.startActivity((Context) activity, intent);
							}
						}

					}
				});

	}

	/**
	 * Handles only the footer text. The footer exists only when the list has more than one row, so
	 * subList(0, 1) always has a row to take.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.tv_down_foot:
			// expanded being true means one row is showing: this branch switches to the whole list
			// and relabels the footer 收起, and the other branch returns to the first row and
			// relabels it 点击更多.
			if (expanded) {// 展开全部
				orderAdapter.setOrders(orderDetails);
				orderAdapter.notifyDataSetChanged();
				footerText.setText("收起");
				expanded = false;
			} else {// 折叠为第一条
				orderAdapter.setOrders(orderDetails.subList(0, 1));
				orderAdapter.notifyDataSetChanged();
				expanded = true;
				footerText.setText("点击更多");
			}
			break;
		default:
			break;
		}
	}

}
