/*
 * Shows a recharge screen for one fuel card, offers a grid of recharge products, and hands the
 * chosen product to the order confirmation screen. initListeners reads the card from the launching
 * Intent, works out card type 1 or 2, and calls loadProducts. loadProducts fills the grid from a
 * cached list first, then again from the server. Both paths go through showProducts, which sizes
 * the grid to one row. A tap on a product stores its prices and code. The recharge button then
 * checks agreedToTerms and a chosen amount before it starts ConfirmOrderActivity with these
 * values.
 */
package com.obbelio.qdzr.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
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

import java.util.List;

//加油充值
public class OilAddCardActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.tv_oilAddname)
    TextView tv_oilAddname;
    @InjectView(R.id.tv_oilAddCarNo)
    TextView tv_oilAddCarNo;
    @InjectView(R.id.gridView)
    GridView gridView;
    @InjectView(R.id.btn_OilAddRecharg)
    Button btn_OilAddRecharg;
    @InjectView(R.id.cb_oilAgree)
    CheckBox cb_oilAgree;
    @InjectView(R.id.ivUpdateImg)
    ImageView ivUpdateImg;
    @InjectView(R.id.tv_oilAgreement_add)
    TextView tvAgreement;

    /**
     * Replaced on each successful showProducts, so onItemClick always updates the adapter that is
     * currently shown.
     */
    private OilDiscountAdapter adapter;

    /**
     * Stays null until a product is tapped; onClick takes null as "no amount chosen". It holds the
     * item's real price, which is shown on the button and sent as money.
     */
    private String money;
    private String moneyPrice;
    private String oilName;
    private String carNo;
    /**
     * Holds the card type ("1" or "2") after loadProducts, then is overwritten by the tapped
     * product's code, which is sent as fuelCardId.
     */
    private String productCode;
    /**
     * Set once, in the first showProducts that parses a list, from productCode while that still
     * holds the card type. It is sent as chinaType.
     */
    private String productType;
    private String userName;//用户名称
    private String phone;//用户手机
    /**
     * Starts true, so the button works unless the checkbox is changed to unchecked.
     */
    private boolean agreedToTerms = true;

    /**
     * Parses the "Data" array of the response. A null result leaves the grid as it is. Otherwise
     * the adapter is replaced and the grid is laid out with one column per product.
     */
    private void showProducts(String data) {
        List<OilDiscountBean> products = JsonUtil.getJsonList(data, OilDiscountBean.class, "Data");
        if (products != null) {
            if (productType == null) {
                productType = productCode;
            }
            adapter = new OilDiscountAdapter(OilAddCardActivity.this, products);
            // -1 means no tile is highlighted after a reload.
            adapter.setSelectedPosition(-1);
            gridView.setAdapter(adapter);
            DisplayMetrics dm1 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm1);
            float density = dm1.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
            // Screen width in pixels. The dp values below are scaled by density to pixels, e.g. at
            // density 3 the 2dp gap is 6px.
            int ScreenWidth = ((WindowManager) appContext.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            int gridViewItemWidth = 0;
            // 左右的间隔
            int gridViewHorizontalSpacing = (int) (2 * density);
            int tempGridViewWidth = (int) (17 * density);
            // Space left for the items. Example: width 1080, density 3 and 4 products gives 1080 -
            // 51 - 6*3 = 1011.
            int gridViewWidth = ScreenWidth - tempGridViewWidth - gridViewHorizontalSpacing * (products.size() - 1);
            // 总宽度 = 左右间隔宽度 + 每个项目的宽度 * size；
            ViewGroup.LayoutParams vlp = gridView.getLayoutParams();
            int numbersOfcolumn = products.size();
            // Any count above 3 divides by 4. With the example, the item width is 1011/4 = 252,
            // and vlp.width becomes 252*4 + 6*3 = 1026.
            if (numbersOfcolumn > 3) {
                gridViewItemWidth = gridViewWidth / 4;
            } else if (numbersOfcolumn == 3) {
                gridViewItemWidth = gridViewWidth / 3;
            } else if (numbersOfcolumn == 2) {
                gridViewItemWidth = gridViewWidth / 2;
            } else if (numbersOfcolumn == 1) {
                gridViewItemWidth = gridViewWidth / 1;
            } else {
                // Only reached when the parsed list is empty.
                gridViewItemWidth = gridViewWidth / 4;
            }
            // 设置GridView的宽度 = 左右间隔宽度 + 每个项目的宽度 * size；
            vlp.width = gridViewItemWidth * numbersOfcolumn
                    + gridViewHorizontalSpacing * (numbersOfcolumn - 1);
            gridView.setColumnWidth(gridViewItemWidth);// 设置每列宽度
            gridView.setHorizontalSpacing(gridViewHorizontalSpacing);// 设置项目间距
            // NO_STRETCH keeps each column at the computed width instead of spreading the columns
            // to fill the view.
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setNumColumns(numbersOfcolumn); // 设置列数量
            gridView.setFocusable(true);
            gridView.setLayoutParams(vlp);
        }
    }

    //加载产品
    private void loadProducts(final int cardType) {
        // Shows the product list cached under the key cardType + "Oil", if there is one.
        // Exceptions are caught here so that the network request below is still made.
        try {
            // Must be set before showProducts runs, because productType copies it there.
            productCode = cardType + "";
            if (RegulationCache.getInstance(appContext).findByType(cardType + "Oil") != null) {
                showProducts(RegulationCache.getInstance(appContext).findByType(cardType + "Oil").getData());
            }
        } catch (NullPointerException np) {
            System.out.println("错误类型：空引用！！！！");
            np.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent whether or not the cache was found. Its response replaces the grid again through
        // showProducts.
        HttpUtil.get("http://api.service.example/api/OilRecharge/OilRecharge/GetRechargeProductsByCode?appKey=YOUR_APP_KEY&code=" + cardType, new ResponseUtils() {
            @Override
            public void success(String data) {
                showProducts(data);
            }
        });
    }

    /**
     * Sets the layout, underlines the agreement link, and reads the stored user name that is later
     * sent as "name".
     */
    @Override

    protected void initData() {
        setContentLayout(R.layout.activity_oil_add_card);
        titleText.setText(R.string.oil_chongzhi);
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userName = SharePreferenceUtils.getString(OilAddCardActivity.this, "userName");

    }

    /**
     * Reads the card from the Intent extras, shows it, picks the card type, and only then loads
     * products and attaches the grid and checkbox listeners.
     */
    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        oilName = intent.getStringExtra("oilName");
        tv_oilAddname.setText(oilName);
        phone = intent.getStringExtra("phone");
        carNo = intent.getStringExtra("oilNo");
        //每4位数字后插入空格
        carNo = carNo.replaceAll("(\\d{4})", "$0 ");
        tv_oilAddCarNo.setText(carNo);

        int cardType;
        // A card name containing the checked label gives type 1. Any other name gives type 2 and
        // shows the petro image.
        if (intent.getStringExtra("oilName").contains("中石化加油卡")) {
            cardType = 1;
        } else {
            ivUpdateImg.setBackgroundResource(R.mipmap.petro);
            cardType = 2;
        }
        loadProducts(cardType);
        gridView.setOnItemClickListener(this);
        cb_oilAgree.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read only when the recharge button is pressed.
        agreedToTerms = isChecked;
    }


    /**
     * Reads the product from the grid's adapter, moves the highlight to it, and records its real
     * price, list price and product code for the order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        OilDiscountBean oilBean = (OilDiscountBean) parent.getAdapter().getItem(position);
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        money = oilBean.getRealPrice();
        moneyPrice = oilBean.getPrice();
        productCode = oilBean.getProductCode();
        // Shows the real price, e.g. "充值金额￥100元" when money is "100".
        btn_OilAddRecharg.setText("充值金额￥" + money + "元");

    }

    /**
     * The two text links break out of the switch to openActivity. The recharge button branch
     * returns by itself.
     */
    @OnClick({R.id.btn_OilAddRecharg, R.id.tv_oilsay, R.id.tv_oilAgreement_add})
    public void onClick(View v) {
        Class activity;
        String msg;
        switch (v.getId()) {
            case R.id.tv_oilsay:
                activity = RechargeServiceActivity.class;
                break;
            case R.id.tv_oilAgreement_add:
                activity = SayMingActivity.class;
                break;
            case R.id.btn_OilAddRecharg: {
                // Agreement is checked before the amount, so an unchecked box shows its toast even
                // when a product was chosen.
                if (!agreedToTerms) {
                    msg = "您未同意相关条款";
                } else if (money != null) {
                    Intent intent = new Intent(OilAddCardActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("chinaName", oilName);
                    intent.putExtra("chinaType", productType);
                    intent.putExtra("carNo", carNo);
                    intent.putExtra("money", money);//真实金额
                    intent.putExtra("fuelCardId", productCode);
                    intent.putExtra("moneyPrice", moneyPrice);
                    intent.putExtra("name", userName);
                    intent.putExtra("phone", phone);
                    OilAddCardActivity.this.startActivity(intent);
                    return;
                } else {
                    msg = "请选择充值金额";
                }
                showToast(msg);
                return;
            }
            default:
                return;
        }
        openActivity(activity);
    }

}
