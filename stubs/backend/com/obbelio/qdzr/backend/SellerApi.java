package com.obbelio.qdzr.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Service shops (data/shops.json, copied into table "shops"): the first-level business scopes, the shop list of a
 * point filtered by scope and district, ordered by distance or small-car wash price and paged, and a shop's detail.
 * Distances are computed from the shop's Lat/Lng to the asked point (50000 when no point is given); a shop's Images
 * are paths of pictures held in backend.files (the detail gives them as "/host/path" under the base "http://").
 */
public class SellerApi implements Backend.Area {

    @SuppressWarnings("unchecked")
    @Override
    public void register(Backend backend) {
        Map<String, Object> data = (Map<String, Object>) Backend.data("shops.json");
        List<Map<String, Object>> scopes = (List<Map<String, Object>>) data.get("scopes");
        for (Map<String, Object> shop : (List<Map<String, Object>>) data.get("shops")) {
            backend.table("shops").add(shop);
            for (String image : (List<String>) shop.get("Images")) {
                backend.files.put(image.substring(image.indexOf('/', 1)), picture(image.hashCode()));
            }
        }
        backend.route("api/BusinessScope/GetScopeFirstLevel", r -> Backend.ok(scopes));
        backend.route("api/Seller/GetSellerList", r -> {
            int size;
            int index;
            try {
                size = Integer.parseInt(r.param("pagesize"));
                index = Integer.parseInt(r.param("pageindex"));
            } catch (NumberFormatException e) {
                return Backend.fail("分页参数错误");
            }
            if (size < 1 || index < 1) {
                return Backend.fail("分页参数错误");
            }
            String order = r.param("orderRule");
            if (!order.matches("[123]?")) {
                return Backend.fail("排序方式错误");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> shop : backend.table("shops")) {
                boolean inScope = r.param("scopeId").isEmpty() || scopeIds(shop).contains(r.param("scopeId"));
                boolean inDistrict = r.param("districtCode").isEmpty() || r.param("districtCode").equals(shop.get("DistrictCode"));
                if (inScope && inDistrict) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("Id", shop.get("Id"));
                    row.put("Name", shop.get("Name"));
                    row.put("Address", shop.get("Address"));
                    row.put("Distance", distance(shop, r.param("lat"), r.param("lng")));
                    row.put("Lat", shop.get("Lat"));
                    row.put("Lng", shop.get("Lng"));
                    List<String> images = (List<String>) shop.get("Images");
                    row.put("Url", images.isEmpty() ? "http://" : "http:/" + images.get(0));
                    List<String> names = new ArrayList<>();
                    for (Map<String, Object> scope : scopes) {
                        if (scopeIds(shop).contains(scope.get("Id"))) {
                            names.add((String) scope.get("Name"));
                        }
                    }
                    row.put("KeyWords", String.join(",", names));
                    row.put("WashingSmall", shop.get("WashingSmall"));
                    found.add(row);
                }
            }
            if (order.equals("1")) {
                found.sort(Comparator.comparing(row -> (Double) row.get("Distance")));
            } else if (!order.isEmpty()) {
                // Without a wash price a shop comes last in both price orders.
                found.sort(Comparator.comparing(row -> (Number) row.get("WashingSmall"), Comparator.nullsLast(
                        Comparator.comparing(Number::doubleValue, order.equals("3") ? Comparator.reverseOrder() : Comparator.naturalOrder()))));
            }
            int from = Math.min(found.size(), (index - 1) * size);
            List<Map<String, Object>> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
            for (Map<String, Object> row : page) {
                row.remove("WashingSmall");
            }
            return Backend.ok(page);
        });
        backend.route("api/Seller/GetSellerById", r -> {
            Map<String, Object> shop = backend.find("shops", "Id", r.param("id"));
            if (shop == null) {
                return Backend.fail("该商家不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(shop);
            detail.remove("Scopes");
            detail.remove("Images");
            detail.remove("DistrictCode");
            detail.put("Distance", distance(shop, r.param("lat"), r.param("lng")));
            detail.put("Url", "http://");
            List<Map<String, Object>> items = new ArrayList<>();
            for (String image : (List<String>) shop.get("Images")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Url", image);
                items.add(item);
            }
            detail.put("ResourceItems", items);
            List<Map<String, Object>> scopeList = new ArrayList<>();
            for (Map<String, Object> own : (List<Map<String, Object>>) shop.get("Scopes")) {
                for (Map<String, Object> scope : scopes) {
                    if (scope.get("Id").equals(own.get("Id"))) {
                        Map<String, Object> item = new LinkedHashMap<>(scope);
                        item.put("SubNameStr", own.get("SubNameStr"));
                        scopeList.add(item);
                    }
                }
            }
            detail.put("SellerScopeList", scopeList);
            return Backend.ok(detail);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> scopeIds(Map<String, Object> shop) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> scope : (List<Map<String, Object>>) shop.get("Scopes")) {
            ids.add(scope.get("Id"));
        }
        return ids;
    }

    /** Great-circle distance in km, rounded to metres; 50000 when the point is missing or 0. */
    static double distance(Map<String, Object> shop, String lat, String lng) {
        double la;
        double lo;
        try {
            la = Double.parseDouble(lat);
            lo = Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            return 50000;
        }
        if (la == 0 || lo == 0) {
            return 50000;
        }
        double la2 = Double.parseDouble((String) shop.get("Lat"));
        double lo2 = Double.parseDouble((String) shop.get("Lng"));
        double a = Math.pow(Math.sin(Math.toRadians(la2 - la) / 2), 2) + Math.cos(Math.toRadians(la))
                * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(Math.toRadians(lo2 - lo) / 2), 2);
        return Math.round(6371000 * 2 * Math.asin(Math.sqrt(a))) / 1000.0;
    }

    /** A small JPEG of one colour, standing in for a shop's photo. */
    private static byte[] picture(int seed) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(seed & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
