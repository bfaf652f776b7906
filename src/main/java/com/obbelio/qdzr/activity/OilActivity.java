/*
 * Screen where the user picks one of two fuel card types, enters a card number and a phone number,
 * and either registers the card or registers it and goes on to order a top-up. Tapping a card type
 * resets the form and loads that type's list of top-up amounts: first from RegulationCache, then
 * from the network, shown in a one-row grid. Picking a grid item stores the price fields that the
 * recharge path needs. Both submit paths check the phone and the card-number format, then post the
 * card to the server. On success they open either OilCardActivity or ConfirmOrderActivity and
 * finish this one. Most of the state lives in instance fields that these steps write and read in
 * turn.
 */
package com.obbelio.qdzr.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obbelio.qdzr.R;
import com.obbelio.fuelcard.adapter.OilDiscountAdapter;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.OilDiscountBean;
import com.obbelio.qdzr.dao.RegulationCache;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;

/**
 * Description:办理加油卡界面
 */
public class OilActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The int codes go into the discount request and the cache key; they match the string values
     * kept in cardType.
     */
    private static final int SINOPEC_CARD = 1;//中石化
    private static final int PETROCHINA_CARD = 2;//中石油

    @InjectView(R.id.btn_oil_petrified)
    Button btn_oil_petrified;//中石化油卡
    @InjectView(R.id.btn_oil_oil)
    Button btn_oil_oil;//中石油油卡
    @InjectView(R.id.btn_OilRecharg)
    TextView btn_OilRecharg;//充值
    @InjectView(R.id.ed_oilCard)
    EditText ed_oilCard;//卡号编辑
    @InjectView(R.id.ed_OilPhone)
    EditText ed_oilPhone;//手机号编辑
    @InjectView(R.id.cb_oilBill)
    CheckBox cb_oilBill;//发票复选框
    @InjectView(R.id.cb_oilAgree)
    CheckBox cb_oilAgree;//同意申明
    @InjectView(R.id.tv_oilAgreement)
    TextView tvAgreement;//申明
    @InjectView(R.id.gridView)
    GridView gridView;

    /**
     * Set only by selectCardType. The submit paths read it, and so does the late-response check in
     * loadDiscounts.
     */
    private String cardType;//1-中石化，2-中石油
    private String cardNo;
    private String phone;
    private String cleanCardNo;
    private String realPrice;//优惠以后的真实价格
    private String price;//优惠以前的价格
    /**
     * Starts true and changes only when the agree checkbox fires a change, so submission is
     * allowed until the user unticks it.
     */
    private boolean agreed = true;//是否同意申明
    private String cardName;
    private String userName;
    private String fuelCardId;
    private String rechargeType;
    private String productCode;
    private OilDiscountAdapter discountAdapter;

    /**
     * Every view call here comes after setContentLayout, because the injected views are used
     * straight away. The screen opens on card type 1, both in the UI state and in the discount
     * list it loads.
     */
    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_oil);
        titleText.setText(R.string.aty_oil_title);
        //划线
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //默认选中中石化
        selectCardType(0);
        loadDiscounts(SINOPEC_CARD);
        StringUtil.chageEditT(ed_oilCard);
        //获取用户名
        userName = SharePreferenceUtils.getString(this, "userName");
    }

    @Override
    protected void initListener() {
        gridView.setOnItemClickListener(this);
        cb_oilAgree.setOnCheckedChangeListener(this);
        // The invoice checkbox listener only reports the change to VdsAgent. Its checked state is
        // not read anywhere else in this class.
        cb_oilBill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            }
        });
    }


    /**
     * 选择办理卡的类型
     *
     * @param i 0-中石化，1-中石油
     */
    private void selectCardType(int i) {

        // Any amount picked for the other card type no longer applies after a switch. Clearing
        // realPrice here makes the recharge button ask for an amount again. price and productCode
        // keep their old values until the next grid tap.
        btn_OilRecharg.setText("确认充值");

        switch (i) {
            //中石化
            case 0:
                ed_oilCard.setHint(R.string.oilthirtnight);
                ed_oilCard.setText("");
                realPrice = null;
                cardType = "1";
                // The cap of 23 characters, together with the length check of at least 23 in the
                // submit methods, means a type-1 number passes only at exactly 23 characters after
                // trimming. Type 2 works the same way with 19.
                ed_oilCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
                btn_oil_petrified.setTextColor(Color.parseColor("#0aaab8"));
                btn_oil_oil.setTextColor(Color.parseColor("#3c4b54"));
                btn_oil_petrified.setBackgroundResource(R.drawable.oil_btncolor);
                btn_oil_oil.setBackgroundResource(R.drawable.oil_btncolorblack);
                break;
            //中石油
            case 1:
                ed_oilCard.setHint(R.string.oilthirtsix);
                ed_oilCard.setText("");
                realPrice = null;
                cardType = "2";
                ed_oilCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                btn_oil_petrified.setTextColor(Color.parseColor("#3c4b54"));
                btn_oil_oil.setTextColor(Color.parseColor("#0aaab8"));
                btn_oil_petrified.setBackgroundResource(R.drawable.oil_btncolorblack);
                btn_oil_oil.setBackgroundResource(R.drawable.oil_btncolor);
                break;
        }
    }

    /**
     * Passes cardType as a string. Any value other than "1" follows the type-2 path.
     */
    private void submitCard() {
        //办理卡，传第一个参数判断是办理中石化还是中石油，1：中石化，2：中石油
        if ("1".equals(cardType)) {
            submitOilCard("1");
        } else {
            submitOilCard("2");
        }
    }


    /**
     * Runs the checks in a fixed order: phone empty, phone format, then card prefix and length. It
     * stops at the first failure, so only one toast shows. Only a number that passes all checks
     * reaches addFuelCard.
     */
    private void submitOilCard(String oilCardType) {
        //中石化卡，23位
        if ("1".equals(oilCardType)) {
            // Reads the text through VdsAgent so the tracking library can see it. The trimmed
            // values are kept in fields, and the network callbacks read them later.
            cardNo = VdsAgent.trackEditTextSilent(ed_oilCard).toString().trim();
            phone = VdsAgent.trackEditTextSilent(ed_oilPhone).toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            if (!StringUtil.isMobileNo(phone)) {
                showToast("手机号输入错误请重新输入");
                return;
            }
            // The prefix contains a space, so the check runs on the number as typed. Spaces are
            // removed only afterwards, for the value that is sent.
            if (cardNo.startsWith("1000 11") && cardNo.length() >= 23) {
                cardName = "中石化加油卡";
                fuelCardId = "97b4abb7-d839-4a28-b69a-78e6c401d524";
                cleanCardNo = cardNo.replaceAll(" ", "");
                addFuelCard(cleanCardNo, cardName, fuelCardId);
            } else {
                showToast("请输入正确的加油卡卡号");
            }
        } else {
            cardNo = VdsAgent.trackEditTextSilent(ed_oilCard).toString().trim();
            phone = VdsAgent.trackEditTextSilent(ed_oilPhone).toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号...");
                return;
            }
            if (!StringUtil.isMobileNo(phone)) {
                showToast("手机号输入错误请重新输入");
                return;
            }
            if (cardNo.startsWith("9") && cardNo.length() >= 19) {
                cardName = "中石油加油卡";
                fuelCardId = "8a56b2f4-ab71-465c-b627-cf8991cdae7b";
                cleanCardNo = cardNo.replaceAll(" ", "");
                addFuelCard(cleanCardNo, cardName, fuelCardId);
            } else {
                showToast("卡号输入错,误请重新输入");
            }
        }
    }

    /**
     * 充值
     *
     * @param suppType 3-中石化充值 4-中石油充值
     */
    private void submitRecharge(String suppType) {
        // onClick sends "3" only when cardType is "1" and "4" otherwise. So the inner suppType
        // check matches for calls from onClick, and any other pairing does nothing and shows no
        // message.
        if ("1".equals(cardType)) {
            if ("3".equals(suppType)) {
                cardNo = VdsAgent.trackEditTextSilent(ed_oilCard).toString().trim();
                phone = VdsAgent.trackEditTextSilent(ed_oilPhone).toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号...");
                    return;
                }
                if (!StringUtil.isMobileNo(phone)) {
                    showToast("手机号输入错误请重新输入");
                    return;
                }
                if (cardNo.startsWith("1000 11") && cardNo.length() >= 23) {
                    cardName = "中石化加油卡";
                    fuelCardId = "97b4abb7-d839-4a28-b69a-78e6c401d524";
                    cleanCardNo = cardNo.replaceAll(" ", "");
                    // rechargeType is set only on this path and is later sent to the order screen
                    // as chinaType.
                    rechargeType = "1";
                    addFuelCardAndOrder(cleanCardNo, cardName, fuelCardId);
                } else {
                    showToast("请输入正确的加油卡卡号");
                }

            }
        } else {
            if ("4".equals(suppType)) {
                cardNo = VdsAgent.trackEditTextSilent(ed_oilCard).toString().trim();
                phone = VdsAgent.trackEditTextSilent(ed_oilPhone).toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号...");
                    return;
                }
                if (!StringUtil.isMobileNo(phone)) {
                    showToast("手机号输入错误请重新输入");
                    return;
                }
                if (cardNo.startsWith("9") && cardNo.length() >= 19) {
                    cardName = "中石油加油卡";
                    fuelCardId = "8a56b2f4-ab71-465c-b627-cf8991cdae7b";
                    cleanCardNo = cardNo.replaceAll(" ", "");
                    rechargeType = "2";
                    addFuelCardAndOrder(cleanCardNo, cardName, fuelCardId);
                } else {
                    showToast("卡号输入错误,请重新输入");
                }
            }

        }
    }

    /**
     * Handles every click bound by the injector. The two card-type buttons reload state, the two
     * text links open an info screen through openActivity at the end, and the two submit buttons
     * first check that the user agreed.
     */
    @OnClick({R.id.tv_oilsay, R.id.tv_oilAgreement, R.id.btn_OilSave, R.id.btn_OilRecharg, R.id.btn_oil_petrified, R.id.btn_oil_oil})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Class<?> classs = null;
        switch (view.getId()) {
            //中石化按钮
            case R.id.btn_oil_petrified:
                selectCardType(0);
                //获取优惠列表
                loadDiscounts(SINOPEC_CARD);
                break;
            //中石油按钮
            case R.id.btn_oil_oil:
                selectCardType(1);
                //获取优惠列表
                loadDiscounts(PETROCHINA_CARD);
                break;

            case R.id.tv_oilsay:
                classs = RechargeServiceActivity.class;
                break;
            case R.id.tv_oilAgreement:
                classs = SayMingActivity.class;
                break;
            case R.id.btn_OilSave:
                // Registering a card needs only agreement, not a selected amount.
                if (!agreed) {
                    showToast("您未同意相关条款");
                } else {
                    submitCard();
                }
                break;
            case R.id.btn_OilRecharg:
                if (!agreed) {
                    showToast("您未同意相关条款");
                } else if (realPrice == null) {
                    showToast("请选择充值金额");
                } else {
                    if ("1".equals(cardType)) {
                        submitRecharge("3");
                    } else {
                        submitRecharge("4");
                    }
                }

                break;
        }
        if (classs != null) {
            openActivity(classs);
        }
    }

    /**
     * The activity itself listens only to the agree checkbox, so every change here updates agreed.
     */
    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        agreed = isChecked;
    }

    //加载加油卡列表信息
    private void loadDiscounts(int type) {
        // Shows cached data at once when a cache entry exists, for example under key "1Oil" for
        // type 1. It then always asks the server as well. A failure while reading the cache is
        // caught and printed, so the network request still goes out.
        try {
            //从缓存中取出充值优惠列表数据
            if (RegulationCache.getInstance(appContext).findByType(type + "Oil") != null) {
                String data = RegulationCache.getInstance(appContext).findByType(type + "Oil").getData();
                showDiscountList(data);
            }
        } catch (NullPointerException e) {
            System.out.println("错误类型：空引用！！！！");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request starts even when the cache already filled the grid. A successful reply
        // replaces the grid and updates the cache.
        HttpUtil.get("http://api.example/api/OilRecharge/OilRecharge/GetRechargeProductsByCode?appKey=YOUR_APP_KEY&code=" + type, new ResponseUtils() {
            @Override
            public void success(String s) {
                RegulationCache.getInstance(appContext).saveData(type+"Oil", s);
                // If the user switched card type before the reply arrived, the reply is still
                // cached but not shown. This keeps the grid from showing the other card's amounts.
                if (String.valueOf(type).equals(cardType)) {
                    showDiscountList(s);
                }
            }
        });
    }

    private void showDiscountList(String s) {
        // Reads the array under the "Data" key of the JSON text. If the result is null, the
        // current grid stays as it is.
        List<OilDiscountBean> list = JsonUtil.getJsonList(s, OilDiscountBean.class, "Data");
        if (list != null) {
            discountAdapter = new OilDiscountAdapter(this, list);
            // A selected position of -1 means no item is highlighted. This matches realPrice being
            // unset until the user taps one.
            discountAdapter.setSelectedPosition(-1);
            gridView.setAdapter(discountAdapter);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            // Worked example with density 2, a screen 1080 pixels wide and 4 items: spacing is 4,
            // allSpacing is 12, suitWidth is 1080 - 34 - 12 = 1034, and columnWidth is 1034 / 4 =
            // 258.
            int spacing = (int) (2 * density);// 子项间距
            int allSpacing = spacing * (list.size() - 1);// 所有子项的间距和
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            int suitWidth = screenWidth - (int) (17 * density) - allSpacing;//能容纳的宽
            int columnWidth = suitWidth / 4; //四列的时候得到的子项宽度
            if (list.size() == 3) {
                columnWidth = (suitWidth) / 3;
            } else if (list.size() == 2) {
                columnWidth = (suitWidth) / 2;
            } else if (list.size() == 1) {
                columnWidth = (suitWidth);
            }
            // Continuing the example, the grid is 4 * 258 + 12 = 1044 wide. With more than four
            // items, each column keeps the quarter width and the grid gets one column per item, so
            // its width grows by one column plus one spacing for each extra item.
            int gridviewWidth = list.size() * columnWidth + allSpacing;
            params.width = gridviewWidth;
            gridView.setColumnWidth(columnWidth);
            gridView.setHorizontalSpacing(spacing);
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setNumColumns(list.size());
            gridView.setFocusable(true);
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Reads the bean from the grid's current adapter. It then stores the discounted price, the
     * original price and the product code that the order screen needs, and shows the amount on the
     * recharge button.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        OilDiscountBean bean = (OilDiscountBean) parent.getAdapter().getItem(position);
        // Highlights the tapped item; notifyDataSetChanged redraws the grid so the highlight
        // appears.
        discountAdapter.setSelectedPosition(position);
        discountAdapter.notifyDataSetChanged();
        realPrice = bean.getRealPrice();
        price = bean.getPrice();
        productCode = bean.getProductCode();
        btn_OilRecharg.setText("确认充值 ¥" + realPrice + "元");
    }

    /**
     * Posts the card details, with the user name in the query string. It reads the phone field
     * that submitOilCard set just before the call. On a false Success flag it shows the
     * duplicate-card message.
     */
    private void addFuelCard(final String cardNo, final String fuelCardName, String fuelCardId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CardNo", cardNo);
        params.put("FuelCardName", fuelCardName);
        params.put("HolderName", "xxx");
        params.put("HolderPhone", phone);
        params.put("FuelCardId", fuelCardId);

        HttpUtil.post("http://api.example/api/FuelCard/AddFuelCard?appKey=YOUR_APP_KEY&username=" + userName, params, new ResponseUtils(this) {
            @Override
            public void success(String s) {
                // Only the Success flag in the response is read; no other part of the body affects
                // what happens next.
                boolean success = JsonUtil.getJsonBoolean(s, "Success");
                if (success) {
                    showToast("添加成功");
                    openActivity(OilCardActivity.class);
                    finish();
                } else {
                    showToast("该卡号已存在");
                }
            }
        });
    }

    /**
     * Sends the same request as addFuelCard. On success it opens the order screen with the chosen
     * amount instead of the card list. Both paths finish this activity, so going back does not
     * return to the form.
     */
    private void addFuelCardAndOrder(final String cardNo, final String fuelCardName, String fuelCardId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("CardNo", cardNo);
        params.put("FuelCardName", fuelCardName);
        params.put("HolderName", "xxx");
        params.put("HolderPhone", phone);
        params.put("FuelCardId", fuelCardId);

        HttpUtil.post("http://api.example/api/FuelCard/AddFuelCard?appKey=YOUR_APP_KEY&username=" + userName, params, new ResponseUtils(this) {
            @Override
            public void success(String s) {
                boolean success = JsonUtil.getJsonBoolean(s, "Success");
                if (success) {
                    Intent intent = new Intent(OilActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("chinaName", fuelCardName);
                    // The cardNo parameter hides the field of the same name.
                    // OilActivity.this.cardNo is the trimmed number as typed, still with its
                    // spaces, while the server got the version with the spaces removed.
                    intent.putExtra("carNo", OilActivity.this.cardNo);//充值的卡号
                    intent.putExtra("money", realPrice);//真实充值的金额
                    intent.putExtra("moneyPrice", price);//原价
                    intent.putExtra("name", userName);//充值的人
                    intent.putExtra("chinaType", rechargeType);//类型
                    // The fuelCardId key carries the product code of the selected amount, not the
                    // fuelCardId argument of this method.
                    intent.putExtra("fuelCardId", productCode);
                    OilActivity activity = OilActivity.this;
                    if (!(activity instanceof Context)) {
                        activity.startActivity(intent);
                    } else {
                        VdsAgent.startActivity((Context) activity, intent);
                    }
                    finish();
                } else {
                    showToast("该加油卡已存在");
                }
            }
        });
    }
}
