package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Places (data/cities.json): provinces with their cities (plate prefix and how many trailing engine / frame number
 * characters the city's violation query needs: 0 none, 99 all), and the districts under a city code.
 */
public class CityApi implements Backend.Area {

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> provinces() {
        return (List<Map<String, Object>>) ((Map<String, Object>) Backend.data("cities.json")).get("provinces");
    }

    /** The city with this City_Code, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> city(String code) {
        for (Map<String, Object> province : provinces()) {
            for (Map<String, Object> city : (List<Map<String, Object>>) province.get("Citys")) {
                if (city.get("City_Code").equals(code)) {
                    return city;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void register(Backend backend) {
        backend.route("api/MemberCenter/Condition/GetCityConditions", r -> Backend.ok(provinces()));
        backend.route("api/Violation/GetCityByCode", r -> {
            Map<String, Object> city = city(r.param("Code"));
            if (city == null) {
                return Backend.fail("没有该城市");
            }
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("EngineNo", city.get("EngineNo"));
            rule.put("FrameNo", city.get("FrameNo"));
            return Backend.ok(rule);
        });
        backend.route("api/District/GetDistrictByParentCode", r -> {
            String code = r.param("code");
            String prefix = code.endsWith("00") ? code.substring(0, code.length() - 2) : code;
            List<Object> districts = new ArrayList<>();
            for (Map<String, Object> d : (List<Map<String, Object>>) ((Map<String, Object>) Backend.data("cities.json")).get("districts")) {
                if (!prefix.isEmpty() && ((String) d.get("Code")).startsWith(prefix)) {
                    districts.add(d);
                }
            }
            return Backend.ok(districts);
        });
    }
}
