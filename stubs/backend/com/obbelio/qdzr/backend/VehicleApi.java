package com.obbelio.qdzr.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The users' cars (table vehicles: one row per car with its UserName, plate, engine and frame numbers, query city,
 * model from DataCenterApi, remark; the maintenance areas keep the car's dates on the same row) and CheckCarInfo, which
 * checks a car against its query city's engine / frame rule (CityApi) and the traffic records (ViolationApi).
 */
public class VehicleApi implements Backend.Area {

    /** Adds a car for a user as AddVehicle does; the model (if any) gives its name, series and logo. */
    public static Map<String, Object> addVehicle(Backend backend, String userName, String plate, String engineNo,
                                                 String frameNo, String cityCode, String modelId, String remark) {
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("Id", UUID.randomUUID().toString());
        car.put("UserName", userName);
        car.put("PlateNumber", plate);
        backend.table("vehicles").add(car);
        update(car, engineNo, frameNo, cityCode, modelId, remark, null, null);
        return car;
    }

    private static void update(Map<String, Object> car, String engineNo, String frameNo, String cityCode, String modelId,
                               String remark, String vehicleName, String imageUrl) {
        Map<String, Map<String, Object>> model = DataCenterApi.model(modelId);
        car.put("EngineNo", engineNo);
        car.put("FrameNo", frameNo);
        car.put("CityCarNo", cityCode);
        car.put("CityName", CityApi.city(cityCode).get("City_Name"));
        car.put("Remark", remark);
        car.put("VehicleId", modelId);
        car.put("BrandName", vehicleName != null ? vehicleName : model == null ? "" : model.get("model").get("VehicleName"));
        car.put("SeriesName", model == null ? "" : model.get("series").get("Name"));
        car.put("ImageUrl", imageUrl != null ? imageUrl : model == null ? "" : "http:" + model.get("brand").get("ImageUrl"));
    }

    /** Why the car cannot be queried in the city (plate form, the city's engine / frame rule, the records), or null. */
    static String checkCarInfo(String plate, String engineNo, String frameNo, String cityCode) {
        Map<String, Object> city = CityApi.city(cityCode);
        if (city == null) {
            return "请选择查询地区";
        }
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            return "车牌号格式不正确";
        }
        Map<String, Object> registered = ViolationApi.registration(plate);
        String error = checkNumber("发动机号", engineNo, (String) city.get("EngineNo"), 7, 14,
                registered == null ? null : (String) registered.get("EngineNo"));
        return error != null ? error : checkNumber("车架号", frameNo, (String) city.get("FrameNo"), 17, 17,
                registered == null ? null : (String) registered.get("FrameNo"));
    }

    /** rule: "0" not needed, "99" the whole number (min..max characters), N its last N characters. */
    private static String checkNumber(String label, String value, String rule, int min, int max, String registered) {
        int n = Integer.parseInt(rule);
        String v = value.toUpperCase();
        if (n == 0) {
            return null;
        }
        if (n == 99 ? v.length() < min || v.length() > max : v.length() != n) {
            return n == 99 ? "请输入完整的" + label : "请输入" + label + "后" + n + "位";
        }
        if (!v.matches("[A-Z0-9]+")) {
            return label + "只能由字母和数字组成";
        }
        if (registered != null && !(n == 99 ? registered.equals(v) : registered.endsWith(v))) {
            return label + "与车辆登记信息不符";
        }
        return null;
    }

    @Override
    public void register(Backend backend) {
        backend.route("api/Violation/CheckCarInfo", r -> {
            String error = checkCarInfo(r.param("plateNumber"), r.param("engineNumber"), r.param("vehicleIdNumber"), r.param("cityId"));
            return error == null ? Backend.ok(null) : Backend.fail(error);
        });
        backend.route("api/Vehicles/GetUserVehicles", r -> {
            if (backend.find("users", "Username", r.param("UserName")) == null) {
                return Backend.fail("用户不存在");
            }
            return Backend.ok(backend.rows("vehicles", "UserName", r.param("UserName")));
        });
        backend.route("api/Vehicles/AddVehicle", r -> {
            String userName = r.param("userName"), plate = r.param("PlateNumber");
            if (backend.find("users", "Username", userName) == null) {
                return Backend.fail("用户不存在");
            }
            if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}") || CityApi.city(r.param("CityCarNo")) == null) {
                return Backend.fail("车牌号或查询地区不正确");
            }
            for (Map<String, Object> car : backend.table("vehicles")) {
                if (car.get("UserName").equals(userName) && car.get("PlateNumber").equals(plate)) {
                    return Backend.fail("该车辆已添加");
                }
            }
            Map<String, Object> car = addVehicle(backend, userName, plate, r.param("EngineNo"), r.param("FrameNo"),
                    r.param("CityCarNo"), r.param("VehicleId"), r.param("Remark"));
            update(car, r.param("EngineNo"), r.param("FrameNo"), r.param("CityCarNo"), r.param("VehicleId"),
                    r.param("Remark"), r.param("VehicleName"), r.param("ImageUrl"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Id", car.get("Id"));
            return Backend.ok(data);
        });
        backend.route("api/Vehicles/UpdateVehicle", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("id"));
            if (car == null) {
                return Backend.fail("车辆不存在");
            }
            if (!car.get("PlateNumber").equals(r.param("PlateNumber")) || CityApi.city(r.param("CityCarNo")) == null) {
                return Backend.fail("车牌号或查询地区不正确");
            }
            // VehicleName is not sent: the model keeps its name unless it changed.
            String modelId = r.param("VehicleId");
            update(car, r.param("EngineNo"), r.param("FrameNo"), r.param("CityCarNo"), modelId, r.param("Remark"),
                    modelId.equals(car.get("VehicleId")) ? (String) car.get("BrandName") : null, r.param("ImageUrl"));
            return Backend.ok(null);
        });
        backend.route("api/Vehicles/DeleteVehicle", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("id"));
            if (car == null || !car.get("UserName").equals(r.param("username"))) {
                return Backend.fail("车辆不存在");
            }
            backend.table("vehicles").remove(car);
            return Backend.ok(null);
        });
    }
}
