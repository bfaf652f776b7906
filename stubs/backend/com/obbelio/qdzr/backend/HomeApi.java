package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab: the weather of the city nearest a point, a province's fuel prices and the app's newest version (data/home.json,
 * and table versions: those published later).
 */
class HomeApi implements Backend.Area {

    @SuppressWarnings("unchecked")
    @Override
    public void register(Backend backend) {
        Map<String, Object> home = (Map<String, Object>) Backend.data("home.json");
        backend.route("api/Weather/GetWeatherByPoint", r -> {
            double lat = Double.parseDouble(r.param("lat")), lon = Double.parseDouble(r.param("lon"));
            Map<String, Object> nearest = null;
            double best = Double.MAX_VALUE;
            for (Map<String, Object> city : (List<Map<String, Object>>) home.get("weather")) {
                double d = Math.hypot((Double) city.get("Lat") - lat, ((Double) city.get("Lon") - lon) * Math.cos(Math.toRadians(lat)));
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
            String weather = (String) nearest.get("Weather");
            Map<String, Object> today = new LinkedHashMap<>();
            today.put("City", nearest.get("City"));
            today.put("Temperature", Math.round((Double) nearest.get("Low")) + "℃~" + Math.round((Double) nearest.get("High")) + "℃");
            today.put("Weather", weather);
            today.put("Wash_Index", weather.contains("雨") || weather.contains("雪") ? "不宜" : "适宜");
            Map<String, Object> id = new LinkedHashMap<>();
            id.put("fb", nearest.get("fb"));
            today.put("Weather_Id", id);
            today.put("dayPictureUrl", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Today", today);
            return Backend.ok(data);
        });
        backend.route("api/OilInfo/GetFuelPrices", r -> {
            String province = r.param("provinceName");
            List<List<String>> prices = ((Map<String, List<List<String>>>) home.get("fuelPrices")).get(province);
            if (prices == null) {
                return Backend.fail("没有" + province + "的油价");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (List<String> p : prices) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", province + p.get(0));
                row.put("CityName", province);
                row.put("FuelName", p.get(0));
                row.put("Price", p.get(1));
                row.put("SortOrder", list.size() + 1);
                list.add(row);
            }
            return Backend.ok(list);
        });
        backend.route("api/Version/GetLastVersion", r -> {
            Map<String, Object> newest = null;
            List<Map<String, Object>> versions = new ArrayList<>((List<Map<String, Object>>) home.get("versions"));
            versions.addAll(backend.table("versions"));
            for (Map<String, Object> v : versions) {
                if (v.get("AppId").equals(r.param("appId")) && (newest == null
                        || ((Number) v.get("VersionCode")).intValue() > ((Number) newest.get("VersionCode")).intValue())) {
                    newest = v;
                }
            }
            if (newest == null) {
                return Backend.fail("没有此应用");
            }
            Map<String, Object> data = new LinkedHashMap<>(newest);
            data.put("VersionCode", ((Number) newest.get("VersionCode")).intValue());
            return Backend.ok(data);
        });
    }
}
