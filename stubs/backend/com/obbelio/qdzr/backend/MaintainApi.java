package com.obbelio.qdzr.backend;

import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A car's maintenance, insurance and inspection state, computed from what is kept on its row of table vehicles
 * (VehicleApi) and today: PurchasedAt, Mileage and VehicleName (the maintenance profile; without PurchasedAt there is
 * none, Data null), PurchasedInsuranceAt and RegisteredAt (dates "yyyy-MM-ddTHH:mm:ss" or absent); the services in
 * table maintenances (VehicleId = the car's Id, Date, Miles, Area, Money, MaintcProjects). The service intervals and
 * items come from the model's maintenance plan (data/maintenance.json; without one 5000 km / 6 months, no items).
 */
public class MaintainApi implements Backend.Area {

    static final String[] KEYS = {"FirstMaintenMiles", "FirstMaintenTime", "SecondMaintenMiles", "SecondMaintenTime",
            "MaintenCycleMiles", "MaintenCycleTime"};
    /** The intervals without a plan, as the app's schedule table assumes them. */
    static final String[] DEFAULTS = {"5000", "6", "10000", "12", "5000", "6"};

    /** A date "yyyy-MM-dd…" or as Gson writes a java.util.Date; null when absent or unreadable. */
    static LocalDate date(Object value) {
        if (value == null) {
            return null;
        }
        String text = (String) value;
        try {
            return text.matches("\\d{4}-\\d{2}-\\d{2}.*") ? LocalDate.parse(text.substring(0, 10))
                    : Backend.GSON.fromJson(new JsonPrimitive(text), Date.class).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String text(LocalDate date) {
        return date + "T00:00:00";
    }

    static Integer number(String text) {
        return text.matches("\\d{1,9}") ? Integer.valueOf(text) : null;
    }

    /** The maintenance plan of a model, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> plan(Object modelId) {
        for (Map<String, Object> plan : (List<Map<String, Object>>) ((Map<String, Object>) Backend.data("maintenance.json")).get("plans")) {
            if (((List<?>) plan.get("Models")).contains(modelId)) {
                return plan;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static int interval(Map<String, Object> plan, int key) {
        return Integer.parseInt(plan == null ? DEFAULTS[key] : (String) ((Map<String, Object>) plan.get("info")).get(KEYS[key]));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Map<String, Object> plan) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> project : plan == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) plan.get("list")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ItemId", project.get("ItemId"));
            item.put("ItemName", project.get("ProjectName"));
            items.add(item);
        }
        return items;
    }

    /** The car's services, the newest first. */
    static List<Map<String, Object>> records(Backend backend, Map<String, Object> car) {
        List<Map<String, Object>> records = backend.rows("maintenances", "VehicleId", (String) car.get("Id"));
        records.sort((a, b) -> ((String) b.get("Date")).compareTo((String) a.get("Date")));
        return records;
    }

    /**
     * The car's maintenance state, or null without a profile: the next service is the plan's first one after the
     * purchase, its second after the first, then one every cycle, each counted from the last service (its date and
     * mileage); the percentages are the time and distance of that interval used up till today (they pass 100 when due).
     */
    static Map<String, Object> maintenance(Backend backend, Map<String, Object> car) {
        LocalDate last = date(car.get("PurchasedAt")), today = LocalDate.now();
        if (last == null) {
            return null;
        }
        Map<String, Object> plan = plan(car.get("VehicleId"));
        List<Map<String, Object>> records = records(backend, car);
        int lastMiles = 0, done = 0;
        for (Map<String, Object> m : records) {
            if (!date(m.get("Date")).isBefore(last)) {
                done++;
            }
        }
        if (done > 0) {
            last = date(records.get(0).get("Date"));
            lastMiles = ((Number) records.get(0).get("Miles")).intValue();
        }
        int k = Math.min(done, 2) * 2;
        int miles = interval(plan, k) - (k == 2 ? interval(plan, 0) : 0);
        int months = interval(plan, k + 1) - (k == 2 ? interval(plan, 1) : 0);
        int mileage = car.get("Mileage") == null ? 0 : ((Number) car.get("Mileage")).intValue();
        LocalDate next = last.plusMonths(months);
        Map<String, Object> data = new LinkedHashMap<>(car);
        Map<String, Map<String, Object>> model = DataCenterApi.model((String) car.get("VehicleId"));
        if (car.get("VehicleName") == null && model != null) {
            data.put("VehicleName", model.get("model").get("VehicleName"));
        }
        // The maintenance screens put "http:" before the logo.
        data.put("ImageUrl", model == null ? null : model.get("brand").get("ImageUrl"));
        data.put("NextMaintenanceDate", text(next));
        data.put("NextMaintenanceMileage", lastMiles + miles);
        data.put("MaintenanceDatePercent", (int) (ChronoUnit.DAYS.between(last, today) * 100 / ChronoUnit.DAYS.between(last, next)));
        data.put("MaintenanceMilesPercent", (mileage - lastMiles) * 100 / miles);
        Map<String, Object> insurance = insurance(car), inspection = inspection(car);
        data.put("InsuranceExpireDate", insurance.get("NextTime"));
        data.put("InsuranceExpireDays", insurance.get("Days"));
        data.put("InspectionExpireDate", inspection.get("NextTime"));
        data.put("InspectionExpireDays", inspection.get("Days"));
        data.put("VehicleMaintcs", records);
        data.put("MaintenanceItems", items(plan));
        return data;
    }

    /** Insurance is bought for a year: the date, the next one and the days left. */
    static Map<String, Object> insurance(Map<String, Object> car) {
        LocalDate bought = date(car.get("PurchasedInsuranceAt"));
        LocalDate next = bought == null ? null : bought.plusYears(1);
        Map<String, Object> data = new LinkedHashMap<>(car);
        data.put("PurchasedInsuranceAt", bought == null ? null : text(bought));
        data.put("NextTime", next == null ? null : text(next));
        data.put("Days", next == null ? 0 : ChronoUnit.DAYS.between(LocalDate.now(), next));
        return data;
    }

    /**
     * The next inspection (年检) by the app's rule text: every 2 years in the first 6 years, then yearly (cars registered
     * after 2010-09-01 have those of years 2 and 4 without the on-line test, at the same dates); Days is the months left
     * (the app shows it as 剩余 N 个月).
     */
    static Map<String, Object> inspection(Map<String, Object> car) {
        LocalDate registered = date(car.get("RegisteredAt")), next = null;
        if (registered != null) {
            next = registered.plusYears(2);
            while (next.isBefore(LocalDate.now())) {
                next = next.plusYears(next.isBefore(registered.plusYears(6)) ? 2 : 1);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>(car);
        data.put("RegisteredAt", registered == null ? null : text(registered));
        data.put("NextTime", next == null ? null : text(next));
        data.put("Days", next == null ? 0 : Period.between(LocalDate.now(), next).toTotalMonths());
        return data;
    }

    /** Stores a date of the car (not after today) given as yyyy-MM-dd. */
    static Object setDate(Backend backend, Backend.Request r, String field, String error) {
        Map<String, Object> car = backend.find("vehicles", "Id", r.param("vechileId"));
        LocalDate date = date(r.param(field));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        if (date == null || date.isAfter(LocalDate.now())) {
            return Backend.fail(error);
        }
        car.put(field, text(date));
        return Backend.ok(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(Backend backend) {
        backend.route("api/Maintain/CheckViolations", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("vechileId"));
            return car == null ? Backend.fail("车辆不存在") : Backend.ok(maintenance(backend, car));
        });
        backend.route("api/Maintain/UpdateMaintcVehicle", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("Id"));
            Map<String, Map<String, Object>> model = DataCenterApi.model(r.param("VehicleId"));
            LocalDate bought = date(r.param("PurchasedAt"));
            Integer mileage = number(r.param("Mileage"));
            if (car == null) {
                return Backend.fail("车辆不存在");
            }
            if (model == null) {
                return Backend.fail("请选择车型");
            }
            if (bought == null || bought.isAfter(LocalDate.now())) {
                return Backend.fail("购车日期不正确");
            }
            if (mileage == null || mileage > 200000) {
                return Backend.fail("当前里程不能超过200000km");
            }
            if (!r.param("VehicleId").equals(car.get("VehicleId"))) {
                // The car takes the model, as AddVehicle names it.
                car.put("VehicleId", r.param("VehicleId"));
                car.put("BrandName", model.get("model").get("VehicleName"));
                car.put("SeriesName", model.get("series").get("Name"));
                car.put("ImageUrl", "http:" + model.get("brand").get("ImageUrl"));
            }
            car.put("VehicleName", r.param("VehicleName"));
            car.put("PurchasedAt", text(bought));
            car.put("Mileage", mileage);
            return Backend.ok(null);
        });
        backend.route("api/Maintain/ModifyVehicleMileage", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("vechileId"));
            Integer mileage = number(r.param("mileage"));
            if (car == null) {
                return Backend.fail("车辆不存在");
            }
            if (car.get("PurchasedAt") == null) {
                return Backend.fail("请先添加保养信息");
            }
            if (mileage == null || mileage > 200000) {
                return Backend.fail("请输入小于20万公里数");
            }
            car.put("Mileage", mileage);
            return Backend.ok(maintenance(backend, car));
        });
        backend.route("api/Maintain/CreateVehicleMaintc", r -> {
            Map<String, Object> body = r.json();
            Map<String, Object> car = backend.find("vehicles", "Id", body.get("VehicleId"));
            Map<String, Object> user = backend.find("users", "Username", body.get("UserName"));
            LocalDate day = date(body.get("Date"));
            Number miles = (Number) body.get("Miles");
            if (car == null || user == null || !car.get("UserName").equals(user.get("Username"))) {
                return Backend.fail("车辆不存在");
            }
            if (day == null || day.isAfter(LocalDate.now())) {
                return Backend.fail("请输入保养时间");
            }
            if (miles == null || miles.intValue() > 200000) {
                return Backend.fail("当前里程不能超过200000km");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("Id", UUID.randomUUID().toString());
            List<Map<String, Object>> projects = new ArrayList<>();
            List<Map<String, Object>> sent = (List<Map<String, Object>>) body.get("MaintcItems");
            List<Map<String, Object>> allowed = items(plan(car.get("VehicleId")));
            for (Map<String, Object> item : sent == null ? new ArrayList<Map<String, Object>>() : sent) {
                Map<String, Object> project = null;
                for (Map<String, Object> a : allowed) {
                    if (a.get("ItemId").equals(item.get("ItemId"))) {
                        project = new LinkedHashMap<>(a);
                    }
                }
                if (project == null) {
                    return Backend.fail("此车辆没有该保养项目");
                }
                project.put("Id", UUID.randomUUID().toString());
                project.put("MaintenanceId", record.get("Id"));
                projects.add(project);
            }
            record.put("VehicleId", car.get("Id"));
            record.put("UserId", user.get("Id"));
            record.put("Date", text(day));
            record.put("Area", body.get("Area") == null ? null : Backend.Request.decode((String) body.get("Area")));
            record.put("Money", body.get("Money") == null ? 0.0 : body.get("Money"));
            record.put("Miles", miles.intValue());
            record.put("CreatedAt", LocalDateTime.now().withNano(0).toString());
            record.put("Deleted", false);
            record.put("MaintcProjects", projects);
            backend.table("maintenances").add(record);
            if (car.get("Mileage") == null || ((Number) car.get("Mileage")).intValue() < miles.intValue()) {
                car.put("Mileage", miles.intValue());
            }
            return Backend.ok(null);
        });
        backend.route("api/Maintain/GetPurchasedInsuranceAt", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("vechileId"));
            return car == null ? Backend.fail("车辆不存在") : Backend.ok(insurance(car));
        });
        backend.route("api/Maintain/UpdatePurchasedInsuranceAt", r -> setDate(backend, r, "PurchasedInsuranceAt", "投保日期不正确"));
        backend.route("api/Maintain/GetRegisteredAt", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("vechileId"));
            return car == null ? Backend.fail("车辆不存在") : Backend.ok(inspection(car));
        });
        backend.route("api/Maintain/UpdateRegisteredAt", r -> setDate(backend, r, "RegisteredAt", "注册日期不正确"));
        backend.route("api/vehicle/MaintenanceProject/MaintenInfoById", r -> {
            Map<String, Map<String, Object>> model = DataCenterApi.model(r.param("infoid"));
            if (model == null) {
                return Backend.fail("没有该车型");
            }
            Map<String, Object> plan = plan(r.param("infoid")), info = new LinkedHashMap<>(), top = new LinkedHashMap<>(), maintain = new LinkedHashMap<>();
            for (String key : KEYS) {
                info.put(key, null);
            }
            info.put("BrandName", model.get("brand").get("Name"));
            info.put("imgInfo", model.get("brand").get("ImageUrl"));
            if (plan != null) {
                info.putAll((Map<String, Object>) plan.get("info"));
            }
            top.put("ProjectName", info.get("BrandName"));
            top.put("imgInfo", info.get("imgInfo"));
            maintain.put("list", plan == null ? new ArrayList<>() : plan.get("list"));
            maintain.put("topInfo", top);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            data.put("maintainInfo", maintain);
            return Backend.ok(data);
        });
    }
}
