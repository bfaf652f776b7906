package com.obbelio.qdzr.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Violation agency orders (table violationOrders; their violations in violationOrderDetails, their documents in
 * violationOrderImages): add an order for some of a car's payable untreated violations (state 1), a user's orders, an
 * order's violations and documents, link an upload as one of the four documents, the client's state changes, and the
 * pay-centre calls (PayCenterApi; paid moves 待缴费 on to 审核中).
 * State: 1 待上传资料, 2 待缴费, 3 审核中, 4 处理中, 5 审核未通过, 6 订单关闭, 7 缴费成功, 8 已取消.
 */
public class ViolationOrderApi implements Backend.Area {

    static final String[] STATES = {"", "待上传资料", "待缴费", "审核中", "处理中", "审核未通过", "订单关闭", "缴费成功", "已取消"};
    static final String[] DOCUMENTS = {"", "身份证", "行驶证", "驾驶证", "条形码"};

    /** Whether the violation is in an order that is neither closed nor cancelled. */
    static boolean inOrder(Backend backend, Object violationId) {
        for (Map<String, Object> detail : backend.table("violationOrderDetails")) {
            Map<String, Object> order = backend.find("violationOrders", "Id", detail.get("OrderId"));
            if (detail.get("ViolationId").equals(violationId) && (Integer) order.get("State") != 6 && (Integer) order.get("State") != 8) {
                return true;
            }
        }
        return false;
    }

    /** The order as the app reads it: its row with StateValue from State. */
    static Map<String, Object> view(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>(order);
        data.put("StateValue", STATES[(Integer) order.get("State")]);
        return data;
    }


    /** Adds an order (待上传资料) of the user's car for the violations as AddViolationOrder does; returns the row. */
    public static Map<String, Object> addOrder(Backend backend, Map<String, Object> user, Map<String, Object> car, String name, String phone,
                                               boolean owner, List<Map<String, Object>> chosen, String fromWhere) {
        int fen = 0, money = 0, fee = 0;
        for (Map<String, Object> v : chosen) {
            fen += (Integer) v.get("Fen");
            money += (Integer) v.get("Money");
            fee += (Integer) v.get("Fee");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("Id", UUID.randomUUID().toString());
        order.put("OrderNo", "WZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", backend.table("violationOrders").size() + 1));
        order.put("UserId", user.get("Id"));
        order.put("UserName", user.get("Username"));
        order.put("VehicleId", car.get("Id"));
        order.put("PlateNumber", car.get("PlateNumber"));
        order.put("FullName", name);
        order.put("DisplayName", user.get("DisplayName"));
        order.put("PhoneNumber", phone);
        order.put("IsOwner", owner);
        order.put("State", 1);
        order.put("ViolationCount", chosen.size());
        order.put("Money", (double) money);
        order.put("Fee", (double) fee);
        order.put("Fen", (double) fen);
        order.put("Total", (double) (money + fee));
        order.put("Remark", "");
        order.put("FromWhere", fromWhere);
        order.put("CreatedAt", Backend.now());
        order.put("UpdatedAt", Backend.now());
        backend.table("violationOrders").add(order);
        for (Map<String, Object> v : chosen) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("Id", UUID.randomUUID().toString());
            detail.put("OrderId", order.get("Id"));
            detail.put("ViolationId", v.get("Id"));
            detail.put("ViolationDate", v.get("Date"));
            detail.put("ViolationArea", v.get("Area"));
            detail.put("ViolationAct", v.get("Act"));
            detail.put("ViolationFen", v.get("Fen"));
            detail.put("Money", v.get("Money"));
            detail.put("Fee", v.get("Fee"));
            detail.put("CreatedAt", order.get("CreatedAt"));
            backend.table("violationOrderDetails").add(detail);
        }
        return order;
    }

    @Override
    public void register(Backend backend) {
        backend.route("api/Violation/AddViolationOrder", r -> {
            Map<String, Object> in = r.json();
            Map<String, Object> user = backend.find("users", "Username", in.get("UserName"));
            Map<String, Object> car = backend.find("vehicles", "Id", in.get("VehicleId"));
            String name = Backend.Request.decode(String.valueOf(in.get("OwnerName")));
            String phone = String.valueOf(in.get("PhoneNumber"));
            @SuppressWarnings("unchecked")
            List<Object> ids = in.get("ViolationIds") instanceof List ? (List<Object>) in.get("ViolationIds") : new ArrayList<>();
            String message = user == null ? "用户不存在" : car == null || !user.get("Username").equals(car.get("UserName")) ? "车辆不存在"
                    : !name.matches("[\\u4e00-\\u9fa5·]{2,}") ? "车主姓名不正确" : !phone.matches("1\\d{10}") ? "手机号不正确"
                    : ids.isEmpty() ? "请选择要处理的违章" : null;
            List<Map<String, Object>> chosen = new ArrayList<>();
            int fen = 0;
            for (Object id : message == null ? ids : new ArrayList<>()) {
                Map<String, Object> v = backend.find("violations", "Id", id);
                if (v == null || !v.get("VehiclePlateNumber").equals(car.get("PlateNumber")) || chosen.contains(v)) {
                    return Backend.fail("违章不存在");
                }
                if ((Boolean) v.get("Handled") || !(((String) v.get("VehiclePlateNumber")).contains("鲁") || ((String) v.get("PayNo")).startsWith("37"))) {
                    return Backend.fail("该违章不能代办");
                }
                if (inOrder(backend, id)) {
                    return Backend.fail("该违章已在办理中，请勿重复提交");
                }
                chosen.add(v);
                fen += (Integer) v.get("Fen");
            }
            if (message == null && fen >= 12) {
                message = "仅可处理11分以内的违章";
            }
            if (message != null) {
                return Backend.fail(message);
            }
            return Backend.ok(view(addOrder(backend, user, car, name, phone,
                    Boolean.TRUE.equals(in.get("Owner")) || Boolean.TRUE.equals(in.get("IsOwner")), chosen, (String) in.get("FromWhere"))));
        });
        backend.route("api/Violation/GetUserViolationOrders", r -> {
            if (backend.find("users", "Username", r.param("userName")) == null) {
                return Backend.fail("用户不存在");
            }
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> order : backend.rows("violationOrders", "UserName", r.param("userName"))) {
                orders.add(0, view(order));
            }
            return Backend.ok(orders);
        });
        backend.route("api/Violation/GetViolationOrderDetails", r -> backend.find("violationOrders", "Id", r.param("orderId")) == null
                ? Backend.fail("订单不存在") : Backend.ok(backend.rows("violationOrderDetails", "OrderId", r.param("orderId"))));
        backend.route("api/Violation/GetImgListByOrderId", r -> backend.find("violationOrders", "Id", r.param("id")) == null
                ? Backend.fail("订单不存在") : Backend.ok(backend.rows("violationOrderImages", "OrderId", r.param("id"))));
        backend.route("api/Violation/AddViolationOrderDetail", r -> {
            Map<String, Object> order = backend.find("violationOrders", "Id", r.param("orderId"));
            Map<String, Object> item = backend.find("resourceItems", "Id", r.param("attachmentId"));
            String message = order == null ? "订单不存在" : !r.param("type").matches("[1-4]") ? "资料类型不正确" : item == null ? "请先上传图片"
                    : (Integer) order.get("State") != 1 && (Integer) order.get("State") != 5 ? "订单" + STATES[(Integer) order.get("State")] + "，不能上传资料" : null;
            if (message != null) {
                return Backend.fail(message);
            }
            int type = Integer.parseInt(r.param("type"));
            for (Map<String, Object> old : backend.rows("violationOrderImages", "OrderId", r.param("orderId"))) {
                if (old.get("Type").equals(type)) {
                    backend.table("violationOrderImages").remove(old);
                }
            }
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("Id", UUID.randomUUID().toString());
            image.put("OrderId", order.get("Id"));
            image.put("Type", type);
            image.put("TypeValue", DOCUMENTS[type]);
            image.put("AttachmentId", item.get("Id"));
            image.put("AttachmentUrl", item.get("Url"));
            image.put("FileUrl", item.get("FullUrl"));
            image.put("FileName", item.get("Filename"));
            image.put("FileType", item.get("FileType"));
            image.put("FileLength", Integer.parseInt((String) item.get("FileLength")));
            image.put("CreatedAt", Backend.now());
            backend.table("violationOrderImages").add(image);
            return Backend.ok(image);
        });
        backend.route("api/Violation/ModifyViolationOrderState", r -> {
            Map<String, Object> order = backend.find("violationOrders", "Id", r.param("id"));
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            int from = (Integer) order.get("State");
            String to = r.param("state");
            boolean documents = backend.rows("violationOrderImages", "OrderId", r.param("id")).size() == 4;
            if (!(to.equals("2") && from == 1 || to.equals("3") && from == 5 || to.equals("8") && (from == 1 || from == 2))) {
                return Backend.fail("订单" + STATES[from] + "，不能进行此操作");
            }
            if (!to.equals("8") && !documents) {
                return Backend.fail("请上传全部资料");
            }
            order.put("State", Integer.parseInt(to));
            order.put("Remark", to.equals("3") ? "" : order.get("Remark"));
            order.put("UpdatedAt", Backend.now());
            if (to.equals("8")) {
                MessageApi.send(backend, (String) order.get("UserName"), "您的订单" + order.get("OrderNo") + "已取消");
            }
            return Backend.ok(view(order));
        });
        // Only 待缴费 can be paid; paying moves it on to the review (审核中).
        PayCenterApi.orderPaths(backend, "violationOrders", STATES, 2, 3, "api/memebership/FuelCardOrder/GetPayByOrderId",
                "api/memebership/FuelCardOrder/GetWechatPayByOrder", "违章支付");
    }
}
