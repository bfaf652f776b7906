package com.obbelio.qdzr.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Traffic-ticket agency orders (table ticketOrders): a user's orders, one order, add, cancel (State 5) and re-upload of
 * the decision photo (State 1), and the pay-centre calls that turn an unpaid order into an Alipay order string or a
 * WeChat prepay order (PayCenterApi; its paid notice moves the order to 待审核).
 * State: 0 待付款, 1 待审核, 2 处理中, 3 处理成功, 4 未审核通过, 5 已取消, 6 退款成功.
 */
public class TicketApi implements Backend.Area {

    static final String[] STATES = {"待付款", "待审核", "处理中", "处理成功", "未审核通过", "已取消", "退款成功"};
    /** The agency's service fee per ticket, in yuan. */
    static final double SERVICE_FEE = 20;

    /** Adds an order for the user as AddAgentPayment does (State 0, 待付款); returns the row. */
    public static Map<String, Object> addOrder(Backend backend, Map<String, Object> user, String cityName, String decisionNum,
                                               String decisionUrl, String plate, double money, double lateFee, String punishTime,
                                               String phone) {
        Map<String, Object> order = new LinkedHashMap<>();
        Date now = new Date();
        order.put("Id", UUID.randomUUID().toString());
        order.put("OrderNo", "FD" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", backend.table("ticketOrders").size() + 1));
        order.put("UserId", user.get("Id"));
        order.put("UserName", user.get("Username"));
        order.put("CityName", cityName);
        order.put("CityCode", cityCode(cityName));
        order.put("HaveDecision", decisionNum.isEmpty() ? 0 : 1);
        order.put("DecisionNum", decisionNum);
        order.put("DecisionUrl", decisionUrl);
        order.put("PlateNumber", plate);
        order.put("Money", money);
        order.put("LateFee", lateFee);
        order.put("Fee", SERVICE_FEE);
        order.put("Total", money + lateFee + SERVICE_FEE);
        order.put("PunishTime", punishTime);
        order.put("PhoneNumber", phone);
        order.put("State", 0);
        order.put("Remark", "");
        order.put("CreatedAt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now));
        backend.table("ticketOrders").add(order);
        return order;
    }

    /** The order as the app reads it: its row with StateValue from State. */
    static Map<String, Object> view(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>(order);
        data.put("StateValue", STATES[(Integer) order.get("State")]);
        return data;
    }

    @SuppressWarnings("unchecked")
    static String cityCode(String name) {
        for (Map<String, Object> province : CityApi.provinces()) {
            for (Map<String, Object> city : (List<Map<String, Object>>) province.get("Citys")) {
                if (name.replaceAll("市$", "").equals(city.get("City_Name"))) {
                    return (String) city.get("City_Code");
                }
            }
        }
        return null;
    }

    @Override
    public void register(Backend backend) {
        backend.route("api/Violation/PaymentById", r -> {
            if (backend.find("users", "Username", r.param("username")) == null) {
                return Backend.fail("用户不存在");
            }
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> order : backend.table("ticketOrders")) {
                if (order.get("UserName").equals(r.param("username"))) {
                    orders.add(0, view(order));
                }
            }
            return Backend.ok(orders);
        });
        backend.route("api/Violation/GetOnePayment", r -> {
            Map<String, Object> order = backend.find("ticketOrders", "Id", r.param("id"));
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            return Backend.ok(view(order));
        });
        backend.route("api/Violation/AddAgentPayment", r -> {
            Map<String, Object> user = backend.find("users", "Username", r.param("UserName"));
            boolean haveDecision = "1".equals(r.param("HaveDecision"));
            String decisionNum = haveDecision ? r.param("DecisionNum") : "";
            String plate = r.param("PlateNumber").toUpperCase();
            String time = r.param("PunishTime").replace('T', ' ');
            String message = user == null ? "用户不存在"
                    : cityCode(r.param("CityName")) == null ? "暂不支持该城市的罚单代缴"
                    : haveDecision && !decisionNum.matches("\\d{15,16}") ? "决定书编号不正确"
                    : haveDecision && !UploadApi.isUploaded(backend, r.param("DecisionUrl")) ? "请上传处罚决定书照片"
                    : !haveDecision && !plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}") ? "车牌号不正确"
                    : !r.param("Money").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(r.param("Money")) <= 0 ? "罚款金额不正确"
                    : !r.param("LateFee").matches("\\d+(\\.\\d{1,2})?") ? "滞纳金不正确"
                    : !isPast(time) ? "处罚时间不正确"
                    : !r.param("PhoneNumber").matches("1\\d{10}") ? "手机号不正确" : null;
            if (message != null) {
                return Backend.fail(message);
            }
            String punishTime = (time + ":00").replace(' ', 'T');
            for (Map<String, Object> order : backend.table("ticketOrders")) {
                boolean same = haveDecision ? decisionNum.equals(order.get("DecisionNum"))
                        : plate.equals(order.get("PlateNumber")) && punishTime.equals(order.get("PunishTime"));
                if (same && !Integer.valueOf(5).equals(order.get("State"))) {
                    return Backend.fail("该罚单已提交，请勿重复提交");
                }
            }
            return Backend.ok(view(addOrder(backend, user, r.param("CityName").replaceAll("市$", ""), decisionNum,
                    haveDecision ? r.param("DecisionUrl") : "", plate, Double.parseDouble(r.param("Money")),
                    Double.parseDouble(r.param("LateFee")), punishTime, r.param("PhoneNumber"))));
        });
        backend.route("api/Violation/UpdateAgentPayment", r -> {
            Map<String, Object> order = backend.find("ticketOrders", "Id", r.param("Id"));
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            int state = (Integer) order.get("State");
            if ("5".equals(r.param("State")) && state == 0) {
                order.put("State", 5);
                MessageApi.send(backend, (String) order.get("UserName"), "您的订单" + order.get("OrderNo") + "已取消");
            } else if ("1".equals(r.param("State")) && state == 4) {
                if (!UploadApi.isUploaded(backend, r.param("DecisionUrl"))) {
                    return Backend.fail("请上传处罚决定书照片");
                }
                order.put("DecisionUrl", r.param("DecisionUrl"));
                order.put("Remark", "");
                order.put("State", 1);
            } else {
                return Backend.fail("订单" + STATES[state] + "，不能进行此操作");
            }
            return Backend.ok(view(order));
        });
        // Only 待付款 can be paid; paying moves it on to the review (待审核).
        PayCenterApi.orderPaths(backend, "ticketOrders", STATES, 0, 1, "api/memebership/FuelCardOrder/GetAppPayByOrderId",
                "api/memebership/FuelCardOrder/GetAppWechatPayByOrder", "罚单代缴");
    }

    private static boolean isPast(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setLenient(false);
        try {
            return time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") && format.parse(time).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
