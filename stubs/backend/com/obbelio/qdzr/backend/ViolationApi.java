package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Violations from the traffic records (data/violations.json: registered engine / frame numbers and violations by plate).
 * The violations are copied into table violations (one row each, with its PlateNumber; Handled may change), and are
 * looked up by the plate of a user's car (VehicleApi) or, for guests, by the car's details.
 */
public class ViolationApi implements Backend.Area {

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> records() {
        return (List<Map<String, Object>>) ((Map<String, Object>) Backend.data("violations.json")).get("vehicles");
    }

    /** The traffic records' entry for a plate (PlateNumber, EngineNo, FrameNo), or null. */
    static Map<String, Object> registration(String plate) {
        for (Map<String, Object> vehicle : records()) {
            if (vehicle.get("PlateNumber").equals(plate)) {
                return vehicle;
            }
        }
        return null;
    }

    /** The violations of a plate (rows of table violations), oldest first as recorded. */
    public static List<Map<String, Object>> violations(Backend backend, String plate) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : backend.table("violations")) {
            if (v.get("VehiclePlateNumber").equals(plate)) {
                list.add(v);
            }
        }
        return list;
    }

    /** Untreated count, points and fines of a plate, as strings. */
    static Map<String, Object> general(Backend backend, String plate) {
        int count = 0, fen = 0, money = 0;
        for (Map<String, Object> v : violations(backend, plate)) {
            if (!(Boolean) v.get("Handled")) {
                count++;
                fen += (Integer) v.get("Fen");
                money += (Integer) v.get("Money");
            }
        }
        Map<String, Object> general = new LinkedHashMap<>();
        general.put("Count", String.valueOf(count));
        general.put("Fen", String.valueOf(fen));
        general.put("Money", String.valueOf(money));
        return general;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void register(Backend backend) {
        for (Map<String, Object> vehicle : records()) {
            for (Map<String, Object> record : (List<Map<String, Object>>) vehicle.get("Records")) {
                Map<String, Object> v = new LinkedHashMap<>(record);
                for (String field : new String[]{"Fen", "Money", "Fee"}) {
                    v.put(field, ((Double) record.get(field)).intValue());
                }
                v.put("HandledText", (Boolean) v.get("Handled") ? "已处理" : "未处理");
                v.put("VehiclePlateNumber", vehicle.get("PlateNumber"));
                backend.table("violations").add(v);
            }
        }
        backend.route("api/Violation/CheckViolations", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("id"));
            String error = car == null ? "车辆不存在" : VehicleApi.checkCarInfo((String) car.get("PlateNumber"), (String) car.get("EngineNo"),
                    (String) car.get("FrameNo"), (String) car.get("CityCarNo"));
            if (error != null) {
                return Backend.fail(error);
            }
            for (Map<String, Object> v : violations(backend, (String) car.get("PlateNumber"))) {
                v.put("HandledText", (Boolean) v.get("Handled") ? "已处理" : "未处理");
            }
            return Backend.ok(violations(backend, (String) car.get("PlateNumber")));
        });
        backend.route("api/Violation/GetViolationLists", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("id"));
            if (car == null) {
                return Backend.fail("车辆不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : violations(backend, (String) car.get("PlateNumber"))) {
                if (!ViolationOrderApi.inOrder(backend, v.get("Id"))) {
                    list.add(v);
                }
            }
            return Backend.ok(list);
        });
        backend.route("api/Violation/GetViolationGeneral", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("carId"));
            return car == null ? Backend.fail("车辆不存在") : Backend.ok(general(backend, (String) car.get("PlateNumber")));
        });
        backend.route("api/Violation/CheckViolationByInfo", r -> {
            String plate = r.param("plateNumber");
            String error = VehicleApi.checkCarInfo(plate, r.param("engineNumber"), r.param("vehicleIdNumber"), r.param("cityId"));
            if (error != null) {
                return Backend.fail(error);
            }
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> v : violations(backend, plate)) {
                if (!(Boolean) v.get("Handled")) {
                    Map<String, Object> record = new LinkedHashMap<>();
                    record.put("Time", ((String) v.get("Date")).replace('T', ' ') + ".0");
                    record.put("Location", v.get("Area"));
                    record.put("Reason", v.get("Act"));
                    record.put("Degree", String.valueOf(v.get("Fen")));
                    record.put("Count", String.valueOf(v.get("Money")));
                    records.add(record);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("General", general(backend, plate));
            data.put("Record", records);
            return Backend.ok(data);
        });
    }
}
