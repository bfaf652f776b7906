/*
 * Shows the details of one payment order passed in the intent and lets the user act on it
 * according to its state. initData reads the PaymentOrder from the "dingdan" extra, then runs a
 * series of separate state checks that each reveal the header panels, recolour them and set the
 * status text, and for some states attach pay, cancel or resubmit actions. After the state blocks,
 * the common fields (total, city, fine, time, phone, late fee, service fee, number and photo) are
 * filled from the same order. Cancelling posts an update to the remote API and, on success, opens
 * TicketPaymentActivity and closes this screen.
 */
package com.obbelio.qdzr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.PaymentOrder;
import com.obbelio.qdzr.utils.GlideUtils;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.view.CustomDialog;

import java.util.HashMap;

public class DingDanDetailsActivity extends BaseActivity {
    /**
     * Shows the order total, prefixed with the yuan sign in initData.
     */
    @InjectView(R.id.fukuan_money2)
    TextView fukuanMoney;
    @InjectView(R.id.payment_city2)
    TextView paymentCity;//缴款城市
    @InjectView(R.id.payment_money2)
    TextView paymentMoney;     //罚款金额
    @InjectView(R.id.payment_time2)
    TextView paymentTime;     //违章时间
    @InjectView(R.id.payment_phone2)
    TextView paymentPhone;   //联系电话
    @InjectView(R.id.payment_bianhao2)
    TextView payBianhao;   //违章编号
    @InjectView(R.id.zhina_fee2)
    TextView payZhina;  //滞纳金费用
    @InjectView(R.id.fuwu_fee2)
    TextView fuwuFee;   //代缴服务费
    @InjectView(R.id.payment_photo2)
    ImageView payImageView;  //图片
    /**
     * Header panel; made visible by each state block that matches, and recoloured for most states.
     */
    @InjectView(R.id.relativeLayout17)
    RelativeLayout relTop;
    /**
     * Status panel holding tvStatus and tvContent2; shown by every state block except the unpaid
     * one.
     */
    @InjectView(R.id.relativeLayout19)
    RelativeLayout relDaishenhe;
    @InjectView(R.id.tvDaifukuan)
    TextView tvStatus;
    @InjectView(R.id.tvContent2)
    TextView tvContent2;
    @InjectView(R.id.tvLeftzhuangtai)
    TextView tvLeftDD;
    /**
     * Primary action button: pay for unpaid orders, resubmit for state 4, hidden otherwise unless
     * the layout shows it.
     */
    @InjectView(R.id.tv_confirm_queren2)
    TextView tv_confirm_queren2;
    @InjectView(R.id.tv_cancle)
    TextView tv_cancle;

    @InjectView(R.id.orderAndCarNumber)
    TextView orderAndCarNumber;
    @InjectView(R.id.relatDingdanDetailPhoto)
    RelativeLayout relatDingdanDetailPhoto;


    /**
     * The layout is set first, before any injected view is touched; the order is read only after
     * the title is set.
     */
    @Override
    protected void initData() {

        setContentLayout(R.layout.activity_dingdan_details);
        titleText.setText(R.string.ddxq);
        // When the extra is missing, everything below is skipped and the screen shows only the
        // layout with its title.
        final PaymentOrder order = (PaymentOrder) getIntent().getSerializableExtra("dingdan");
        if (order != null) {
            // Each state test is an independent if, not an else-if, so every block is evaluated in
            // turn and a later match would overwrite text and colours set by an earlier one.
            if (order.getStateValue().equals(getString(R.string.paymoney))) {//待付款
                relTop.setVisibility(View.VISIBLE);
                tv_confirm_queren2.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.VISIBLE);
                tv_cancle.setText(R.string.qxdd);
                tv_confirm_queren2.setText(R.string.nowpay);
                // Pay opens the payment confirmation screen, passing only the order id under
                // "oid".
                tv_confirm_queren2.setOnClickListener( new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DingDanDetailsActivity.this, ConfirmPaymentActivity.class);
                        intent.putExtra("oid", order.getId());
                        startActivity(intent);
                    }
                });

                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel asks for confirmation first; the request below is sent only from
                        // the positive button.
                        new CustomDialog.Builder(DingDanDetailsActivity.this).setMessage(getString(R.string.qxdcontent)).setTitle(null).setPositiveButton(appContext.getString(R.string.qd), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // The request body carries the order id and a State value of "5".
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("Id", order.getId());
                                map.put("State", "5");
                                HttpUtil.post("http://api.example/api/Violation/UpdateAgentPayment?appKey=YOUR_AGENT_APP_KEY", map, new ResponseUtils() {
                                            @Override
                                            public void success(String result) {
                                                // On success the user is moved to the ticket list
                                                // and this screen is finished; a failed request
                                                // leaves the screen as it was.
                                                openActivity(TicketPaymentActivity.class);
                                                finish();
                                            }

                                        }
                                );

                            }
                        }).setNegativeButton(appContext.getString(R.string.qxs),null).create().show();
                    }
                });

            }
            if (order.getStateValue().equals(getString(R.string.paysh))) {  //审核中
                relTop.setVisibility(View.VISIBLE);
                relDaishenhe.setVisibility(View.VISIBLE);
                tvStatus.setText(getString(R.string.paysh));
                tvContent2.setText(getString(R.string.zl) + getString(R.string.zlw));
                relDaishenhe.setVisibility(View.VISIBLE);
            }
            // Unlike the other branches this one matches on the numeric state, not the localised
            // state text.
            if (order.getState() == 4) {  //未通过审核
                relTop.setVisibility(View.VISIBLE);
                relDaishenhe.setVisibility(View.VISIBLE);
                tvStatus.setText(getString(R.string.wtgsh));
                // Color.parseColor throws IllegalArgumentException unless the string resource
                // holds a colour such as "#RRGGBB", so these colour resources must stay in that
                // form.
                tvStatus.setTextColor(Color.parseColor(getString(R.string.whiles)));
                tvLeftDD.setTextColor(Color.parseColor(getString(R.string.whiles)));
                relTop.setBackgroundColor(Color.parseColor(getString(R.string.eb)));
                relDaishenhe.setBackgroundColor(Color.parseColor(getString(R.string.ff)));
                tv_confirm_queren2.setVisibility(View.VISIBLE);
                // The server's remark is shown on its own line beneath the apology text.
                tvContent2.setText(getString(R.string.sosorry) + "\n" + order.getRemark());
                tv_confirm_queren2.setText(R.string.cxsc);
                // Resubmitting opens the edit screen for the same order id.
                tv_confirm_queren2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DingDanDetailsActivity.this, UpdateFaDanActivity.class);
                        intent.putExtra("oid", order.getId());
                        startActivity(intent);
                    }
                });
            }

            if (order.getStateValue().equals(getString(R.string.chuliok))) { //处理成功
                relTop.setVisibility(View.VISIBLE);
                relDaishenhe.setVisibility(View.VISIBLE);
                tvStatus.setText(getString(R.string.chuliok));
                tvStatus.setTextColor(Color.parseColor(getString(R.string.whiles)));
                tvLeftDD.setTextColor(Color.parseColor(getString(R.string.whiles)));
                relTop.setBackgroundColor(Color.parseColor(getString(R.string.bb)));
                relDaishenhe.setBackgroundColor(Color.parseColor(getString(R.string.ffd)));
                tvContent2.setText(getString(R.string.czdr) + "\n" + getString(R.string.please));
            }
            if (order.getStateValue().equals(getString(R.string.clz))) { //处理中
                relTop.setVisibility(View.VISIBLE);
                relDaishenhe.setVisibility(View.VISIBLE);
                tvStatus.setText(getString(R.string.clz));
                tvStatus.setTextColor(Color.parseColor(getString(R.string.whiles)));
                tvLeftDD.setTextColor(Color.parseColor(getString(R.string.whiles)));
                relTop.setBackgroundColor(Color.parseColor(getString(R.string.bb)));
                relDaishenhe.setBackgroundColor(Color.parseColor(getString(R.string.ffd)));
                tvContent2.setText(getString(R.string.chulizhong));
            }

            if (order.getStateValue().equals(getString(R.string.tkcg))) {  //退款成功
                relTop.setVisibility(View.VISIBLE);
                relDaishenhe.setVisibility(View.VISIBLE);
                tvStatus.setText(getString(R.string.tkcg));
                tvStatus.setTextColor(Color.parseColor(getString(R.string.whiles)));
                tvLeftDD.setTextColor(Color.parseColor(getString(R.string.whiles)));
                relTop.setBackgroundColor(Color.parseColor(getString(R.string.aaa)));
                relDaishenhe.setBackgroundColor(Color.parseColor(getString(R.string.fff)));
                tvContent2.setText(getString(R.string.sorry) + "\n" + getString(R.string.next));
            }
            if (order.getStateValue().equals(getString(R.string.yqx))) {
                relTop.setVisibility(View.VISIBLE);
                relDaishenhe.setVisibility(View.VISIBLE);
                tvStatus.setText(getString(R.string.yqx));
                tvStatus.setTextColor(Color.parseColor(getString(R.string.whiles)));
                tvLeftDD.setTextColor(Color.parseColor(getString(R.string.whiles)));
                relTop.setBackgroundColor(Color.parseColor(getString(R.string.nb)));
                relDaishenhe.setBackgroundColor(Color.parseColor(getString(R.string.de)));

                tvContent2.setText(R.string.yqxdd);

            }


            // getTotal is concatenated as is, so its own formatting decides how many decimals
            // appear after the sign.
            fukuanMoney.setText("¥" + order.getTotal());
            paymentCity.setText(order.getCityName());
            paymentMoney.setText(order.getMoney() + getString(R.string.money));
            if (order.getPunishTime() != null) {
                // A value shaped "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd  HH:mm:ss", and the
                // first ten characters keep only "yyyy-MM-dd"; a value shorter than ten characters
                // throws StringIndexOutOfBoundsException.
                String s = order.getPunishTime().replaceAll("T", "  ").substring(0, 10);
                paymentTime.setText(s);
            }
            paymentPhone.setText(order.getPhoneNumber());
            payZhina.setText(order.getLateFee() + getString(R.string.money));
            //haveDecision 为 1 时显示决定书编号，否则显示车牌号并隐藏图片
            if ("1".equals(Integer.toString(order.getHaveDecision()))) {

                // Converting the int to a string and comparing with "1" is the same test as
                // getHaveDecision() == 1.
                orderAndCarNumber.setText(R.string.fdbh);
                payBianhao.setText(order.getDecisionNum());

            } else
            {

                // Without a decision the photo area is hidden, so the image loaded below is never
                // seen.
                orderAndCarNumber.setText(getString(R.string.cph));
                payBianhao.setText(order.getPlateNumber());
                relatDingdanDetailPhoto.setVisibility(View.GONE);
            }
            fuwuFee.setText(order.getFee() + getString(R.string.money));
            GlideUtils.glide(this, ((order.getDecisionUrl() == null || order.getDecisionUrl().contains("http:") || order.getDecisionUrl().contains("https:")) ? "" : "http:") + order.getDecisionUrl() + "", R.mipmap.iv_service_main, R.mipmap.iv_service_main, R.mipmap.iv_service_main, payImageView);
        }
    }
}
