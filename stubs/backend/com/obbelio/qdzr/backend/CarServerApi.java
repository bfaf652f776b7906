package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Car business (data/carserver.json: the cities that offer it): a city's services grouped by type, a service's
 * detail (fee, time limit and its 办理流程 / 办理条件 / 所需资料 sections), and a city's offices filtered by office
 * type (4701 车管所, 4702 检测站, 4703 交警队; several joined by "|") and by region ids (joined by "|").
 */
public class CarServerApi implements Backend.Area {

    private static final List<String> SECTIONS = Arrays.asList("办理流程", "办理条件", "所需资料");

    @SuppressWarnings("unchecked")
    @Override
    public void register(Backend backend) {
        List<Map<String, Object>> cities = (List<Map<String, Object>>) ((Map<String, Object>) Backend.data("carserver.json")).get("cities");
        backend.route("api/CarServer/GetCityCarServerByCityName", r -> {
            Map<String, Object> city = city(cities, r.param("CityName"));
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> service : city == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) city.get("Services")) {
                Map<String, Object> group = groups.computeIfAbsent((String) service.get("Typename"), name -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("Name", name);
                    g.put("List", new ArrayList<>());
                    return g;
                });
                Map<String, Object> item = new LinkedHashMap<>(service);
                item.keySet().retainAll(Arrays.asList("Id", "Shortname", "Longname", "Typename"));
                ((List<Object>) group.get("List")).add(item);
            }
            return Backend.ok(new ArrayList<>(groups.values()));
        });
        backend.route("api/CarServer/GetCityCarServerInfoById", r -> {
            for (Map<String, Object> city : cities) {
                for (Map<String, Object> service : (List<Map<String, Object>>) city.get("Services")) {
                    if (service.get("Id").equals(r.param("id"))) {
                        Map<String, Object> server = new LinkedHashMap<>(service);
                        server.keySet().retainAll(Arrays.asList("Id", "Prescription", "NominalFee", "BusinessProfile"));
                        server.put("Title", service.get("Longname"));
                        List<Object> model = new ArrayList<>();
                        for (String section : SECTIONS) {
                            List<Object> items = new ArrayList<>();
                            int sort = 0;
                            for (Map<String, Object> step : (List<Map<String, Object>>) service.get(section)) {
                                Map<String, Object> item = new LinkedHashMap<>(step);
                                item.put("Id", service.get("Id") + "-" + SECTIONS.indexOf(section) + "-" + ++sort);
                                item.put("Typeinfo", "");
                                item.put("Sort", sort);
                                items.add(item);
                            }
                            Map<String, Object> part = new LinkedHashMap<>();
                            part.put("CnName", section);
                            part.put("Name", service.get("Shortname"));
                            part.put("List", items);
                            model.add(part);
                        }
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("CarServer", server);
                        info.put("Model", model);
                        return Backend.ok(info);
                    }
                }
            }
            return Backend.fail("该车务业务不存在");
        });
        backend.route("api/CarServer/ReturnRegionByCityNameAndType", r -> {
            Map<String, Object> city = city(cities, r.param("CityName"));
            if (city == null) {
                return Backend.fail("该城市暂未开通车务");
            }
            List<String> types = parts(r.param("type"));
            if (!Arrays.asList("4701", "4702", "4703").containsAll(types)) {
                return Backend.fail("机构类型错误");
            }
            List<String> regions = parts(r.param("id"));
            List<Object> offices = new ArrayList<>();
            for (Map<String, Object> office : (List<Map<String, Object>>) city.get("Offices")) {
                if ((types.isEmpty() || types.contains(office.get("Type"))) && (regions.isEmpty() || regions.contains(office.get("Region")))) {
                    offices.add(office);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("regionunitList", offices);
            data.put("regionList", city.get("Regions"));
            return Backend.ok(data);
        });
    }

    /** The city of this name, given with or without its "市". */
    private static Map<String, Object> city(List<Map<String, Object>> cities, String name) {
        for (Map<String, Object> city : cities) {
            if (city.get("Cityname").equals(name.replaceAll("市$", ""))) {
                return city;
            }
        }
        return null;
    }

    /** The values of a "|"-joined parameter; "" and "null" (nothing chosen) give none. */
    private static List<String> parts(String value) {
        List<String> list = new ArrayList<>();
        for (String part : value.split("\\|")) {
            if (!part.isEmpty() && !part.equals("null")) {
                list.add(part);
            }
        }
        return list;
    }
}
