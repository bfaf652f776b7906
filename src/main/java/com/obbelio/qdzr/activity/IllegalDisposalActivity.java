/*
 * Fetches the violations for the vehicle id passed in the Intent and lists the unhandled ones that
 * pass a plate and pay-number rule. Tapping a row toggles its checkbox and updates the shared
 * counters (selectedCount, selectedIds and the point, fine and service-fee totals) along with the
 * three summary labels. The submit button checks the name, phone, selection, point limit and
 * agreement box. After a confirmation dialog it posts orderData on a background thread and, on
 * success, opens LoadCardsActivity with the order and the totals. onResume zeroes the counters and
 * fetches again, and onPause sets returning so the next fetch can report an unchanged list.
 */
package com.obbelio.qdzr.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obbelio.fuelcard.adapter.ViolationAdapter2;
import com.obbelio.qdzr.R;
import com.obbelio.qdzr.base.BaseActivity;
import com.obbelio.qdzr.bean.DaiBanDingbanBean;
import com.obbelio.qdzr.bean.ViolationBean;
import com.obbelio.qdzr.bean.WeiZhangData;
import com.obbelio.qdzr.utils.HttpUtil;
import com.obbelio.qdzr.utils.JsonUtil;
import com.obbelio.qdzr.utils.MyHttpDoPost;
import com.obbelio.qdzr.utils.ResponseUtils;
import com.obbelio.qdzr.utils.SharePreferenceUtils;
import com.obbelio.qdzr.utils.StringUtil;
import com.obbelio.qdzr.utils.ToastUtils;
import com.obbelio.qdzr.view.CustomDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 违章处理
 */
public class IllegalDisposalActivity extends BaseActivity{
    @InjectView(R.id.img_question)
    ImageView imgQuestion;
    @InjectView(R.id.submit_order)
    TextView submitOrder;
    @InjectView(R.id.edit_1)
    EditText edit1;
    @InjectView(R.id.edit_2)
    EditText edit2;
    @InjectView(R.id.check)
    CheckBox check;
    private String userName;
    /**
     * Read from the starting Intent's extras in initListeners and not used anywhere else in this
     * class.
     */
    String vehicleIdAlt;
    /**
     * The vehicle id from the Intent. It goes into the list request and into orderData.
     */
    String vehicleId;
    /**
     * Holds the trimmed name, then its URL-encoded form once submit validation passes. displayName
     * keeps the unencoded copy.
     */
    String ownerName;
    String phone;
    @InjectView(R.id.img_weizhang_img)
    ImageView imgTishi;
    @InjectView(R.id.tv_weizhang_tishi)
    TextView tvTishi;
    @InjectView(R.id.lin_wuweizhang)
    LinearLayout linWuWeizhang;
    @InjectView(R.id.handleTotal)
    TextView handleTotal;
    @InjectView(R.id.mListView)
    ListView mListView;
    @InjectView(R.id.handleTotal2)
    TextView handleTotal2;
    @InjectView(R.id.handleTotal3)
    TextView handleTotal3;
    /**
     * The unhandled violations that passed the plate rule. The adapter and the empty check use
     * this list.
     */
    List<ViolationBean> pendingViolations;   //违章列表
    ViolationAdapter2 violationAdapter;

    /**
     * Raw body of the previous successful list response. An identical body after a return triggers
     * the no-new-violations toast.
     */
    String lastResponse="";
    // Set once the screen has been left, so that only a return compares the list with lastResponse.
    boolean returning;
    /**
     * Per-click maps, rebuilt on every row tap, so each holds at most the row just checked.
     */
    Map<Integer, Integer> pointsMap;
    Map<Integer,Integer> fineMap;
    Map<Integer,Integer> feeMap;
    Map<Integer,Integer> serviceFeeMap;
    /**
     * Running totals kept by row taps. totalAmount is always totalFine plus totalServiceFee, and
     * onResume sets all of them back to zero.
     */
    private int totalPoints = 0;
    private int totalFine = 0;
    private int totalServiceFee = 0;
    private int totalAmount = 0;
    /**
     * Replaced with a fresh object each time a row is checked. Its fields are only filled at
     * submit, so a selection must exist before it is used.
     */
    private WeiZhangData orderData;
    /**
     * Text of each checked row's item_id view, in check order. Unchecking removes the first equal
     * entry.
     */
    ArrayList<String> selectedIds = new ArrayList<String>();
    int selectedCount = 0;
    private List<ViolationBean> violations;
    private String displayName;

    /**
     * Inflates the layout, sets the title, and wires the help icon, the phone field watcher and
     * the row-toggle logic that keeps the totals.
     */
    @Override
    protected void initData() {
        setContentLayout(R.layout.activity_illegal_disposal);
        titleText.setText(R.string.violation);
        // The stored login name, later sent as orderData's userName.
        userName = SharePreferenceUtils.getString(this, "userName");


        imgQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IllegalDisposalActivity.this,SercviceAgreementActivity.class);
                startActivity(intent);
            }
        });

        // Any edit to the phone field re-reads the name field and shows a toast while the name is
        // still empty.
        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ownerName = edit1.getText().toString().trim();
                if (TextUtils.isEmpty(ownerName)) {
                    ToastUtils.showToasts("请输入用户名");
                }
            }
        });

        // The row's fen, money and fee TextViews must hold integer text, or Integer.parseInt
        // throws a NumberFormatException.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
                TextView fen=  (TextView) view.findViewById(R.id.fen);
                TextView money=  (TextView) view.findViewById(R.id.money);
                TextView fee =  (TextView) view.findViewById(R.id.fee);
                TextView item_id =  (TextView) view.findViewById(R.id.item_id);

                // New maps on every tap mean the loops below add only the current row's values to
                // the totals.
                pointsMap = new HashMap<>();
                fineMap = new HashMap<>();
                fineMap = new HashMap<>();
                feeMap = new HashMap<>();
                serviceFeeMap = new HashMap<>();
                // A checked row is unchecked and its values are subtracted. For example, with one
                // row of 3 points, 200 fine and 30 fee selected, the totals go back to 0, 0, 0 and
                // selectedCount to 0.
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                    String  p=fen.getText().toString().trim();
                    String  d=money.getText().toString().trim();
                    String  s=fee.getText().toString().trim();
                    String  i=item_id.getText().toString().trim();

                    selectedIds.remove(i);
                    int  fenInt = Integer.parseInt(p);
                    int  moneyInt = Integer.parseInt(d);
                    int  feeInt = Integer.parseInt(s);
                    selectedCount--;
                    totalPoints -= fenInt;
                    totalFine -= moneyInt;
                    totalServiceFee -= feeInt;
                    // Recomputed from the two running totals rather than adjusted on its own.
                    totalAmount= totalFine +totalServiceFee;
                    handleTotal.setText("已选"+selectedCount+"条, 扣分总计"+ totalPoints +"分 ,合计");
                    handleTotal2.setText(""+ totalAmount);
                    handleTotal3.setText("元(含服务费"+totalServiceFee+"元)");

                }else{
                    // The checkbox was just set to true, so the inner branch always runs.
                    checkBox.setChecked(true);
                    if(checkBox.isChecked()){
                        selectedCount++;
                        orderData = new WeiZhangData();
                        String  p=fen.getText().toString().trim();
                        String  d=money.getText().toString().trim();
                        String  s=fee.getText().toString().trim();
                        String  i=item_id.getText().toString().trim();
                        int  fenInt = Integer.parseInt(p);
                        int  moneyInt = Integer.parseInt(d);
                        int  feeInt = Integer.parseInt(s);

                        selectedIds.add(i);
                        // Keyed by the new count. Because the map is fresh, this is its only
                        // entry.
                        pointsMap.put(selectedCount, fenInt);
                        fineMap.put(selectedCount, moneyInt);
                        serviceFeeMap.put(selectedCount, feeInt);

                        // Adds the single entry to the total. For example, checking a row with 3
                        // points, 200 fine and 30 fee from zero gives totals 3, 200, 30 and an
                        // amount of 230.
                        for (int key : pointsMap.keySet()) {
                            totalPoints+=pointsMap.get(key);
                        }
                        for (int key : fineMap.keySet()) {
                            totalFine+=fineMap.get(key);
                        }
                        for (int key : serviceFeeMap.keySet()) {
                            totalServiceFee+=serviceFeeMap.get(key);
                        }
                        totalAmount= totalFine + totalServiceFee;
                        handleTotal.setText("已选"+selectedCount+"条, 扣分总计"+ totalPoints +"分 ,合计");
                        handleTotal2.setText(""+ totalAmount);
                        handleTotal3.setText("元(含服务费"+totalServiceFee+"元)");

                    }
                }
            }
        });



    }

    /**
     * Requires Intent extras, because getExtras() is dereferenced directly. onResume calls this
     * again, so every resume issues a new request and replaces the adapter and the submit
     * listener.
     */
    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
         vehicleId=bundle.getString("id");
         vehicleIdAlt=bundle.getString("VehicleId");


        // Requests the violation list for vehicleId. failure hides the list and shows the
        // network-error hint.
        HttpUtil.get("http://violation-api.example/api/Violation/GetViolationLists?appKey=YOUR_APP_KEY&id=" + vehicleId, new ResponseUtils() {
            @Override
            public void failure(VolleyError error) {
                super.failure(error);
                mListView.setVisibility(View.GONE);
                tvTishi.setText("网络不给力呀，请稍后再试");
                imgTishi.setBackgroundResource(R.mipmap.icon_noservice);
                linWuWeizhang.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(String result) {
                // returning is only set by onPause, so the first load never shows this toast.
                // lastResponse is updated after the comparison so the next return compares against
                // this body.
                if(returning && lastResponse.equals(result)){
                    ToastUtils.showToasts("目前没有新增违章");
                }
                lastResponse = result;
               if(JsonUtil.getJsonBoolean(result, "Success")){


                   // Only unhandled violations are kept, and then only those that meet the plate
                   // rule below.
                   violations = JsonUtil.getJsonList(result, ViolationBean.class, "Data");
                   pendingViolations = new ArrayList<ViolationBean>();
                   for (int i = 0; i < violations.size(); i++) {
                    /**
                     * 鲁牌可处理
                     * 外地牌需缴费编号以37开头
                     */
                    if (!violations.get(i).isHandled()) {
                        // Keeps 鲁 plates, and keeps other plates only when payNo starts with "37".
                        // For a non-鲁 plate, a missing or shorter payNo is skipped.
                        if (violations.get(i).getVehiclePlateNumber().contains("鲁")
                                || (!violations.get(i).getVehiclePlateNumber().contains("鲁")
                                    && violations.get(i).getPayNo() != null
                                    && violations.get(i).getPayNo().startsWith("37"))) {
                            pendingViolations.add(violations.get(i));
                        }
                    }
                }

                // An empty filtered list shows the no-data hint, zeroed summary labels and a
                // submit button whose click does nothing.
                if(pendingViolations == null || pendingViolations.size() == 0){
                    mListView.setVisibility(View.GONE);
                    tvTishi.setText("无可处理违章或违章已经在处理");
                    imgTishi.setBackgroundResource(R.mipmap.icon_nodata);
                    linWuWeizhang.setVisibility(View.VISIBLE);
                    handleTotal.setText("已选0条, 扣分总计0分 ,合计");
                    handleTotal2.setText("0");
                    handleTotal3.setText("元(含服务费0元)");

                    submitOrder.setBackgroundResource(R.mipmap.rectangle_13_1);
                    submitOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else{
                    // A new adapter is created on each successful fetch.
                    violationAdapter = new ViolationAdapter2(getActivity(), pendingViolations);
                    mListView.setAdapter(violationAdapter);
                    // Sizes the ListView to the full height of its rows. Here the list always has
                    // at least one row.
                    ListViewHeightHelper.setListViewHeight(mListView);
                    submitOrder.setBackgroundResource(R.mipmap.rectangle_13_copy);
                    // Validation order: the name must be non-empty, Chinese, at least two
                    // characters and free of question marks. Then the phone must be a valid mobile
                    // number and at least one row must be selected.
                    submitOrder.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            ownerName = edit1.getText().toString().trim();
                            if (ownerName.isEmpty()) {
                                ToastUtils.showToasts("请输入用户名");
                                return;
                            }
                            if(!StringUtil.checkNameChese(ownerName) || edit1.length()<2 || edit1.getText().toString().contains("?")||edit1.getText().toString().contains("？")){
                                ToastUtils.showToasts("请输入正确的用户名");
                                return;
                            }
                            phone = edit2.getText().toString();
                            // The unencoded name is kept for the next screen before ownerName is
                            // URL-encoded below.
                            displayName=ownerName;
                            if(!StringUtil.isMobileNo(phone)){
                                ToastUtils.showToasts("手机号码错误");
                                return;
                            }

                            if(selectedCount <1){ToastUtils.showToasts("请选择可缴费违章"); return;}

                            // If encoding throws, ownerName stays as the plain validated text.
                            try {
                                ownerName = URLEncoder.encode(ownerName, "utf-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Fields are set on the object created by the last row check.
                            orderData.setUserName(userName);
                            orderData.setVehicleId( vehicleId);
                            orderData.setOwnerName(ownerName);
                            orderData.setPhoneNumber(phone);
                            orderData.setOwner(false);
                            orderData.setViolationIds(selectedIds);
                            orderData.setFromWhere("APP_Android");

                            // 12 points or more is refused. For example, two rows of 6 points give
                            // 12 and are rejected, while 6 and 5 give 11 and pass.
                            if(totalPoints>=12){ToastUtils.showToasts("仅可处理11分以内的违章");return;}
                            // An unticked agreement box stops submission with a toast. A ticked
                            // box shows the confirmation dialog, and only its positive button
                            // posts the order.
                            if(check.isChecked()){
                                new CustomDialog.Builder(IllegalDisposalActivity.this).setTitle("温馨提示").setMessage("1. 我们的客服审核时间为周一至周五8：30-17：30，请及时提交订单\n" +
                                        "2. 违章处理时间在1-3个工作日，提交订单后，不要重复委托其他平台或者现场处理违章，否则造成重复缴费将由用户自己承担\n" +
                                        "3. 如本人对违章行为及处罚决议有异议，请勿在本平台办理\n" +
                                        "4. 有吸毒史人员请勿在平台提交订单，出现问题，后果自负").setPositiveButton("继续提交", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The POST runs off the main thread. The totals read below
                                        // are those at the moment the request returns.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String URL = "http://violation-api.example/api/Violation/AddViolationOrder?appKey=YOUR_APP_KEY";
                                                // Serializes orderData to JSON and posts it. Success
                                                // in the reply decides between the next screen and
                                                // the toast.
                                                String jsonValue = MyHttpDoPost.doPost(URL, JsonUtil.objectToJson(orderData));

                                                if (JsonUtil.getJsonBoolean(jsonValue, "Success")) {
                                                    DaiBanDingbanBean dd =  JsonUtil.getJsonObject(jsonValue, DaiBanDingbanBean.class, "Data");

                                                    Intent intent = new Intent(IllegalDisposalActivity.this, LoadCardsActivity.class);
                                                    // A missing Data object leaves both order extras
                                                    // null.
                                                    intent.putExtra("dingdanHao", dd != null ? dd.getOrderNo() : null);
                                                    intent.putExtra("dingdanId", dd != null ? dd.getId() : null);
                                                    // Totals are passed as strings. tiaoshu is the
                                                    // selected row count.
                                                    intent.putExtra("zongji",totalPoints+"");
                                                    intent.putExtra("fakuanfei",totalFine+"");
                                                    intent.putExtra("heji",totalAmount+"");
                                                    intent.putExtra("fuwufei",totalServiceFee+"");
                                                    intent.putExtra("phone",phone);
                                                    intent.putExtra("tiaoshu",selectedCount+"");
                                                    intent.putExtra("name",displayName);
                                                    startActivity(intent);
                                                }else{
                                                    // Shown for any reply without Success true.
                                                    ToastUtils.showToasts("请输入正确的用户名");
                                                }
                                            }
                                        }).start();
                                    }
                                }).setNegativeButton("取消",null).create().show();

                            }else {
                                ToastUtils.showToasts("请选择同意服务协议");
                                return;
                            }
                        }
                    });
                }

               }else{
                   // A response without Success true hides the list and shows the server-error
                   // hint.
                   mListView.setVisibility(View.GONE);
                   tvTishi.setText("服务器私奔了，请稍后再试");
                   imgTishi.setBackgroundResource(R.mipmap.icon_bug);
                   linWuWeizhang.setVisibility(View.VISIBLE);
               }
            }
        });
    }


    /**
     * Selection state is cleared before the refetch, because the new adapter shows rows that are
     * not ticked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        totalPoints = 0;
        totalFine = 0;
        totalServiceFee = 0;
        totalAmount = 0;
        selectedCount = 0;
        selectedIds.clear();
        handleTotal.setText("已选0条, 扣分总计0分 ,合计");
        handleTotal2.setText("0");
        handleTotal3.setText("元(含服务费0元)");
        initListeners();

    }

    /**
     * Marks that the screen was left, so the fetch made on the next resume compares its body with
     * lastResponse.
     */
    @Override
    protected void onPause() {
        super.onPause();
        returning = true;
    }

  /**
   * measure(0, 0) measures each row with unspecified width and height. The height then equals the
   * sum of the row heights plus count minus one dividers. For example, 3 rows of 100 px with a 2
   * px divider give 304.
   */
  private static class ListViewHeightHelper {


        /**
         * 按所有子项的高度设置ListView的完整高度
         * @param listView
         */
        static void setListViewHeight(ListView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // With zero rows this gives minus one divider height. The only caller here passes a
            // non-empty list.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }
    /**
     * Drops clicks that come within 4000 ms of the last accepted one. The first click always
     * passes, because lastClickTime starts at 0.
     */
    public abstract class ThrottledClickListener implements View.OnClickListener {
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long now = Calendar.getInstance().getTimeInMillis();
            // The window restarts before onThrottledClick runs, so a click that then fails
            // validation still blocks further clicks for 4 seconds.
            if (now - lastClickTime > 4000) { // 4秒内的重复点击不处理
                lastClickTime = now;
                onThrottledClick(v);
            }
        }
        public abstract void onThrottledClick(View v);
    }


}
