package com.obbelio.qdzr.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Fuel cards: each user's cards (table fuelCards), the recharge products per card type (data/fuelcards.json) and the
 * recharge orders (table fuelCardOrders), which the pay-centre calls create in state "2" (待付款).
 */
class FuelCardApi implements Backend.Area {

    @SuppressWarnings("unchecked")
    @Override
    public void register(Backend backend) {
        Map<String, Object> data = (Map<String, Object>) Backend.data("fuelcards.json");
        Map<String, List<Map<String, Object>>> products = (Map<String, List<Map<String, Object>>>) data.get("products");
        Map<String, Map<String, String>> types = (Map<String, Map<String, String>>) data.get("cards");
        Map<String, String> states = (Map<String, String>) data.get("states");
        backend.route("api/FuelCard/GetUserFuelCards", r -> Backend.ok(backend.rows("fuelCards", "UserName", r.param("userName"))));
        backend.route("api/FuelCard/AddFuelCard", r -> {
            String error = checkCard(backend, types, r.param("username"), r.param("FuelCardId"), r.param("CardNo"), r.param("HolderPhone"), null);
            if (error != null) {
                return Backend.fail(error);
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("Id", UUID.randomUUID().toString());
            card.put("UserId", backend.find("users", "Username", r.param("username")).get("Id"));
            card.put("UserName", r.param("username"));
            card.put("FuelCardId", r.param("FuelCardId"));
            card.put("CardNo", r.param("CardNo"));
            card.put("FuelCardName", types.get(r.param("FuelCardId")).get("Name"));
            card.put("HolderName", r.param("HolderName"));
            card.put("HolderPhone", r.param("HolderPhone"));
            backend.table("fuelCards").add(card);
            return Backend.ok(card);
        });
        backend.route("api/FuelCard/UpdateFuelCardByUserName", r -> {
            Map<String, Object> card = backend.find("fuelCards", "Id", r.param("Id"));
            if (card == null || !card.get("UserName").equals(r.param("userName"))) {
                return Backend.fail("加油卡不存在");
            }
            String error = checkCard(backend, types, r.param("userName"), r.param("fuelCardId"), r.param("CardNo"), r.param("HolderPhone"), card);
            if (error != null) {
                return Backend.fail(error);
            }
            card.put("FuelCardId", r.param("fuelCardId"));
            card.put("FuelCardName", types.get(r.param("fuelCardId")).get("Name"));
            card.put("CardNo", r.param("CardNo"));
            card.put("HolderPhone", r.param("HolderPhone"));
            return Backend.ok(card);
        });
        backend.route("api/FuelCard/DeleteFuelCard", r -> {
            Map<String, Object> card = backend.find("fuelCards", "Id", r.param("id"));
            if (card == null) {
                return Backend.fail("加油卡不存在");
            }
            backend.table("fuelCards").remove(card);
            return Backend.ok(null);
        });
        backend.route("api/OilRecharge/OilRecharge/GetRechargeProductsByCode", r -> {
            List<Map<String, Object>> list = products.get(r.param("code"));
            if (list == null) {
                return Backend.fail("没有这种加油卡");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : list) {
                Map<String, Object> product = new LinkedHashMap<>(p);
                double price = Double.parseDouble((String) p.get("Price")), real = Double.parseDouble((String) p.get("RealPrice"));
                product.put("Discount", Math.round(real / price * 1000) / 10.0);
                out.add(product);
            }
            return Backend.ok(out);
        });
        backend.route("api/FuelCard/GetUserFuelCardOrders", r -> {
            List<Map<String, Object>> orders = backend.rows("fuelCardOrders", "UserName", r.param("userName"));
            java.util.Collections.reverse(orders);
            return Backend.ok(orders);
        });
        backend.route("api/FuelCard/GetFuelCardOrderById", r -> {
            Map<String, Object> order = backend.find("fuelCardOrders", "Id", r.param("id"));
            return order == null ? Backend.fail("订单不存在") : Backend.ok(order);
        });
        backend.route("api/FuelCard/ModifyFuelCardOrderState", r -> {
            Map<String, Object> order = backend.find("fuelCardOrders", "Id", r.param("orderId"));
            if (order == null) {
                return Backend.fail("订单不存在");
            }
            if (!"9".equals(r.param("state")) || !"2".equals(order.get("State"))) {
                return Backend.fail("订单" + order.get("StateValue") + "，不能改为" + states.getOrDefault(r.param("state"), r.param("state")));
            }
            setState(order, "9", states);
            MessageApi.send(backend, (String) order.get("UserName"), "您的订单" + order.get("UOrderId") + "已关闭");
            return Backend.ok(null);
        });

        // The pay centre: the first two create the order, the ByOrder forms pay an unpaid one again.
        String pay = "api/memebership/FuelCardOrder/";
        backend.route(pay + "GetFuelCardOrderPay", r -> {
            Object order = newOrder(backend, r, products, types, states);
            return order instanceof String ? Backend.fail((String) order)
                    : Backend.ok(PayCenterApi.alipay(backend, r, paid(backend, (Map<String, Object>) order, states)));
        });
        backend.route(pay + "GetFuelCardOrderWechatPay", r -> {
            Object order = newOrder(backend, r, products, types, states);
            return order instanceof String ? Backend.fail((String) order)
                    : Backend.ok(PayCenterApi.wechat(backend, r, paid(backend, (Map<String, Object>) order, states)));
        });
        backend.route(pay + "GetFuelCardOrderPayByOrder", r -> {
            Map<String, Object> order = unpaid(backend, r);
            return order == null ? Backend.fail("订单不存在或不是待付款") : Backend.ok(PayCenterApi.alipay(backend, r, paid(backend, order, states)));
        });
        backend.route(pay + "GetFuelCardOrderWechatPayByOrder", r -> {
            Map<String, Object> order = unpaid(backend, r);
            return order == null ? Backend.fail("订单不存在或不是待付款") : Backend.ok(PayCenterApi.wechat(backend, r, paid(backend, order, states)));
        });
    }

    /** Why the user may not hold this card (type, number, phone, the same card twice), or null. */
    private static String checkCard(Backend backend, Map<String, Map<String, String>> types, String user, String type,
                                    String cardNo, String phone, Map<String, Object> self) {
        if (backend.find("users", "Username", user) == null) {
            return "用户不存在";
        }
        if (!types.containsKey(type) || !cardNo.matches(types.get(type).get("CardNo"))) {
            return "加油卡卡号不正确";
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            return "手机号不正确";
        }
        for (Map<String, Object> card : backend.rows("fuelCards", "UserName", user)) {
            if (card != self && card.get("CardNo").equals(cardNo)) {
                return "该卡号已存在";
            }
        }
        return null;
    }

    /** A new recharge order (待付款) of one of the user's cards for a product of its type, or why not. */
    private static Object newOrder(Backend backend, Backend.Request r, Map<String, List<Map<String, Object>>> products,
                                  Map<String, Map<String, String>> types, Map<String, String> states) {
        Map<String, Object> card = null;
        for (Map<String, Object> c : backend.rows("fuelCards", "UserName", r.param("UserName"))) {
            card = c.get("CardNo").equals(r.param("CardNo")) ? c : card;
        }
        if (card == null) {
            return "加油卡不存在";
        }
        Map<String, Object> product = null;
        for (Map<String, Object> p : products.getOrDefault(r.param("ChargeType"), new ArrayList<>())) {
            product = p.get("ProductCode").equals(r.param("ProId")) ? p : product;
        }
        if (product == null || !types.get(card.get("FuelCardId")).get("Code").equals(r.param("ChargeType"))) {
            return "充值产品不存在";
        }
        Map<String, Object> order = new LinkedHashMap<>();
        Date now = new Date();
        order.put("Id", UUID.randomUUID().toString());
        order.put("UOrderId", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", backend.table("fuelCardOrders").size() + 1));
        order.put("UserName", card.get("UserName"));
        order.put("CardNo", card.get("CardNo"));
        order.put("FuelCardName", card.get("FuelCardName"));
        order.put("HolderPhone", card.get("HolderPhone"));
        order.put("ProId", product.get("ProductCode"));
        order.put("ChargeType", r.param("ChargeType"));
        order.put("OrderCash", product.get("Price"));
        order.put("Money", product.get("RealPrice"));
        setState(order, "2", states);
        order.put("Remark", "");
        order.put("CreatedAt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now));
        backend.table("fuelCardOrders").add(order);
        return order;
    }

    private static Map<String, Object> unpaid(Backend backend, Backend.Request r) {
        Map<String, Object> order = backend.find("fuelCardOrders", "Id", r.param("FuelCardOrderId"));
        return order != null && "2".equals(order.get("State")) ? order : null;
    }

    /** The payment of an order: its number and amount, and what its payment does (the replacement recharges at once). */
    private static PayCenterApi.Payment paid(Backend backend, Map<String, Object> order, Map<String, String> states) {
        return new PayCenterApi.Payment((String) order.get("UOrderId"), (String) order.get("Money"), (String) order.get("FuelCardName"), () -> {
            setState(order, "1", states);
            MessageApi.send(backend, (String) order.get("UserName"), "您的订单" + order.get("UOrderId") + "已支付，" + states.get("1"));
        });
    }

    private static void setState(Map<String, Object> order, String state, Map<String, String> states) {
        order.put("State", state);
        order.put("StateValue", states.get(state));
    }
}
