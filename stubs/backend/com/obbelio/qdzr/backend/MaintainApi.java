package com.obbelio.qdzr.backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A car's maintenance, insurance and inspection state, computed from the dates kept on its row of table vehicles
 * (VehicleApi) and today: PurchasedAt and Mileage (the maintenance profile; without PurchasedAt there is none, Data
 * null), the last service in table maintenances (VehicleId = the car's Id, Date, Miles), PurchasedInsuranceAt and
 * RegisteredAt (dates "yyyy-MM-ddTHH:mm:ss" or absent).
 */
public class MaintainApi implements Backend.Area {

    static final int SERVICE_MONTHS = 6, SERVICE_MILES = 5000;

    static LocalDate date(Object value) {
        return value == null ? null : LocalDate.parse(((String) value).substring(0, 10));
    }

    static String text(LocalDate date) {
        return date + "T00:00:00";
    }

    /** The car's maintenance state (the profile with the next service and how far along it is), or null. */
    static Map<String, Object> maintenance(Backend backend, Map<String, Object> car) {
        LocalDate last = date(car.get("PurchasedAt")), today = LocalDate.now();
        if (last == null) {
            return null;
        }
        int lastMiles = 0;
        for (Map<String, Object> m : backend.table("maintenances")) {
            if (m.get("VehicleId").equals(car.get("Id")) && !date(m.get("Date")).isBefore(last)) {
                last = date(m.get("Date"));
                lastMiles = ((Number) m.get("Miles")).intValue();
            }
        }
        int mileage = car.get("Mileage") == null ? 0 : ((Number) car.get("Mileage")).intValue();
        LocalDate next = last.plusMonths(SERVICE_MONTHS);
        Map<String, Object> data = new LinkedHashMap<>(car);
        data.put("NextMaintenanceDate", text(next));
        data.put("NextMaintenanceMileage", lastMiles + SERVICE_MILES);
        data.put("MaintenanceDatePercent", (int) (ChronoUnit.DAYS.between(last, today) * 100 / ChronoUnit.DAYS.between(last, next)));
        data.put("MaintenanceMilesPercent", (mileage - lastMiles) * 100 / SERVICE_MILES);
        return data;
    }

    /** Next inspection: before 2010-09-01 every 2 years in the first 6, then yearly; later cars at 6 years, then yearly. */
    static LocalDate nextInspection(LocalDate registered) {
        boolean old = registered.isBefore(LocalDate.of(2010, 9, 1));
        LocalDate next = registered.plusYears(old ? 2 : 6);
        while (next.isBefore(LocalDate.now())) {
            next = next.plusYears(next.isBefore(registered.plusYears(6)) ? 2 : 1);
        }
        return next;
    }

    @Override
    public void register(Backend backend) {
        backend.route("api/Maintain/CheckViolations", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("vechileId"));
            return car == null ? Backend.fail("车辆不存在") : Backend.ok(maintenance(backend, car));
        });
        backend.route("api/Maintain/GetPurchasedInsuranceAt", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("vechileId"));
            if (car == null) {
                return Backend.fail("车辆不存在");
            }
            LocalDate bought = date(car.get("PurchasedInsuranceAt"));
            LocalDate next = bought == null ? null : bought.plusYears(1);
            Map<String, Object> data = new LinkedHashMap<>(car);
            data.put("PurchasedInsuranceAt", bought == null ? null : text(bought));
            data.put("NextTime", next == null ? null : text(next));
            data.put("Days", next == null ? 0 : ChronoUnit.DAYS.between(LocalDate.now(), next));
            return Backend.ok(data);
        });
        backend.route("api/Maintain/GetRegisteredAt", r -> {
            Map<String, Object> car = backend.find("vehicles", "Id", r.param("vechileId"));
            if (car == null) {
                return Backend.fail("车辆不存在");
            }
            LocalDate registered = date(car.get("RegisteredAt"));
            LocalDate next = registered == null ? null : nextInspection(registered);
            Map<String, Object> data = new LinkedHashMap<>(car);
            data.put("RegisteredAt", registered == null ? null : text(registered));
            data.put("NextTime", next == null ? null : text(next));
            // Days is the months left (the app shows it as 剩余 N 个月).
            data.put("Days", next == null ? 0 : Period.between(LocalDate.now(), next).toTotalMonths());
            return Backend.ok(data);
        });
    }
}
