package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Car models (data/brands.json): brands, their sub-brands with series, and each series' models by year.
 */
public class DataCenterApi implements Backend.Area {

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> brands() {
        return (List<Map<String, Object>>) ((Map<String, Object>) Backend.data("brands.json")).get("brands");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        return (List<Map<String, Object>>) map.get(key);
    }

    /** The model with this Id as {brand, series, model}, or null. */
    public static Map<String, Map<String, Object>> model(String id) {
        for (Map<String, Object> brand : brands()) {
            for (Map<String, Object> child : list(brand, "Children")) {
                for (Map<String, Object> series : list(child, "Vehicle_Series")) {
                    for (Map<String, Object> model : list(series, "Models")) {
                        if (model.get("Id").equals(id)) {
                            Map<String, Map<String, Object>> found = new LinkedHashMap<>();
                            found.put("brand", brand);
                            found.put("series", series);
                            found.put("model", model);
                            return found;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void register(Backend backend) {
        backend.route("api/DataCenter/TopBrandList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> brand : brands()) {
                Map<String, Object> row = new LinkedHashMap<>(brand);
                row.remove("Children");
                out.add(row);
            }
            return Backend.ok(out);
        });
        backend.route("api/DataCenter/GetChildListByParentId", r -> {
            for (Map<String, Object> brand : brands()) {
                if (brand.get("Id").equals(r.param("parentId"))) {
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (Map<String, Object> child : list(brand, "Children")) {
                        List<Map<String, Object>> series = new ArrayList<>();
                        for (Map<String, Object> s : list(child, "Vehicle_Series")) {
                            Map<String, Object> row = new LinkedHashMap<>(s);
                            row.remove("Models");
                            series.add(row);
                        }
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("Name", child.get("Name"));
                        row.put("Vehicle_Series", series);
                        out.add(row);
                    }
                    return Backend.ok(out);
                }
            }
            return Backend.fail("没有该品牌");
        });
        backend.route("api/DataCenter/YearInfoListBySeriesID", r -> {
            for (Map<String, Object> brand : brands()) {
                for (Map<String, Object> child : list(brand, "Children")) {
                    for (Map<String, Object> series : list(child, "Vehicle_Series")) {
                        if (series.get("Id").equals(r.param("seriesid"))) {
                            Map<String, List<Map<String, Object>>> byYear = new LinkedHashMap<>();
                            for (Map<String, Object> model : list(series, "Models")) {
                                byYear.computeIfAbsent((String) model.get("Year"), y -> new ArrayList<>()).add(model);
                            }
                            List<Map<String, Object>> out = new ArrayList<>();
                            for (Map.Entry<String, List<Map<String, Object>>> e : byYear.entrySet()) {
                                Map<String, Object> year = new LinkedHashMap<>();
                                year.put("Year", e.getKey());
                                year.put("infolist", e.getValue());
                                out.add(year);
                            }
                            return Backend.ok(out);
                        }
                    }
                }
            }
            return Backend.fail("没有该车系");
        });
    }
}
