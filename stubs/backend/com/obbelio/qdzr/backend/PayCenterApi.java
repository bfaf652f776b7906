package com.obbelio.qdzr.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Pay centre: the Alipay order info and WeChat prepay data for an area's order (table payments), and Alipay's paid
 * notice (AlipayNotify/index), which marks the payment paid and runs what the area gave for it. Areas call
 * {@link #alipay} / {@link #wechat} from their pay paths.
 */
public class PayCenterApi implements Backend.Area {

    private static final String KEY = "pay-centre-replacement-key";

    /** A payment of an order: its number, amount and subject, and what paying it does to the order. */
    public static class Payment {
        final String outTradeNo;
        final String amount;
        final String subject;
        final Runnable onPaid;

        public Payment(String outTradeNo, String amount, String subject, Runnable onPaid) {
            this.outTradeNo = outTradeNo;
            this.amount = amount;
            this.subject = subject;
            this.onPaid = onPaid;
        }
    }

    /** Records the payment; returns AplipayBean's data: OrderInfo, the signed order string for PayTask.pay. */
    public static Map<String, Object> alipay(Backend backend, Backend.Request r, Payment payment) {
        record(backend, payment);
        String info = "service=\"" + r.param("Service") + "\"&out_trade_no=\"" + payment.outTradeNo + "\"&subject=\"" + payment.subject
                + "\"&body=\"" + r.param("Body") + "\"&total_fee=\"" + payment.amount + "\"&notify_url=\"" + r.param("NotifyUrl")
                + "\"&show_url=\"" + r.param("ShowUrl") + "\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        return Collections.<String, Object>singletonMap("OrderInfo", info + "&sign=\"" + md5(info + KEY) + "\"&sign_type=\"MD5\"");
    }

    /** Records the payment; returns WeChatBean's data: the prepay order signed for the app. */
    public static Map<String, Object> wechat(Backend backend, Backend.Request r, Payment payment) {
        record(backend, payment);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("AppId", r.param("MemAppId"));
        bean.put("PartnerId", "1900000109");
        bean.put("PrepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
        bean.put("Package", "Sign=WXPay");
        bean.put("NonceStr", UUID.randomUUID().toString().replace("-", ""));
        bean.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        bean.put("Sign", md5("appid=" + bean.get("AppId") + "&noncestr=" + bean.get("NonceStr") + "&package=Sign=WXPay&partnerid="
                + bean.get("PartnerId") + "&prepayid=" + bean.get("PrepayId") + "&timestamp=" + bean.get("TimeStamp") + "&key=" + KEY).toUpperCase());
        return bean;
    }

    /**
     * Registers an area's Alipay and WeChat pay paths for the orders of a table (Id, OrderNo, Total, int State): only an
     * order in the payable state can be paid, and paying it moves it to the paid state.
     */
    static void orderPaths(Backend backend, String table, String[] states, int payable, int paid, String alipayPath,
                           String wechatPath, String wechatSubject) {
        backend.route(alipayPath, r -> pay(backend, r, table, states, payable, paid, r.param("Subject"), true));
        backend.route(wechatPath, r -> pay(backend, r, table, states, payable, paid, wechatSubject, false));
    }

    private static Map<String, Object> pay(Backend backend, Backend.Request r, String table, String[] states, int payable,
                                           int paid, String subject, boolean alipay) {
        Map<String, Object> order = backend.find(table, "Id", r.param("OrderId"));
        if (r.param("MemAppId").isEmpty() || order == null || !Integer.valueOf(payable).equals(order.get("State"))) {
            return Backend.fail(r.param("MemAppId").isEmpty() ? "应用编号不正确" : order == null ? "订单不存在"
                    : "订单" + states[(Integer) order.get("State")] + "，不能支付");
        }
        Payment payment = new Payment((String) order.get("OrderNo"), String.format("%.2f", (Double) order.get("Total")), subject, () -> {
            if (Integer.valueOf(payable).equals(order.get("State"))) {
                order.put("State", paid);
                MessageApi.send(backend, (String) order.get("UserName"), "您的订单" + order.get("OrderNo") + "已支付，" + states[paid]);
                if (order.containsKey("UpdatedAt")) {
                    order.put("UpdatedAt", Backend.now());
                }
            }
        });
        return Backend.ok(alipay ? alipay(backend, r, payment) : wechat(backend, r, payment));
    }

    private static void record(Backend backend, Payment payment) {
        backend.table("payments").remove(backend.find("payments", "OutTradeNo", payment.outTradeNo));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("OutTradeNo", payment.outTradeNo);
        row.put("Amount", payment.amount);
        row.put("Paid", false);
        row.put("OnPaid", payment.onPaid);
        backend.table("payments").add(row);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(Backend backend) {
        backend.route("AlipayNotify/index", r -> {
            Map<String, Object> payment = backend.find("payments", "OutTradeNo", r.param("out_trade_no"));
            if (payment == null || !r.param("trade_status").matches("TRADE_SUCCESS|TRADE_FINISHED") || !r.param("total_fee").matches("\\d+(\\.\\d+)?")
                    || Double.parseDouble((String) payment.get("Amount")) != Double.parseDouble(r.param("total_fee"))) {
                return "fail";
            }
            if (!(Boolean) payment.get("Paid")) {
                payment.put("Paid", true);
                ((Runnable) payment.get("OnPaid")).run();
            }
            return "success";
        });
    }
}
