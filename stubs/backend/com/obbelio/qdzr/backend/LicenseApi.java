package com.obbelio.qdzr.backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Driving licences: the licence register (table licenseRegister, from data/licenses.json: number, file number, holder,
 * class, points, first and expiry dates) and each user's licences (table licenses), each a copy of its register entry
 * as of its last query. Add, update or refresh, delete, list; numbers are checked for format, against the register and
 * for repeats.
 */
public class LicenseApi implements Backend.Area {

    /** Adds a register licence to the user's licences as AddLicense does; returns the row. */
    public static Map<String, Object> addLicense(Backend backend, Map<String, Object> user, String number, String file) {
        Map<String, Object> license = new LinkedHashMap<>();
        license.put("Id", UUID.randomUUID().toString());
        license.put("UserId", user.get("Id"));
        license.put("UserName", user.get("Username"));
        license.put("CreatedAt", Backend.now());
        license.put("Deleted", false);
        query(backend, license, number, file);
        backend.table("licenses").add(license);
        return license;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(Backend backend) {
        for (Object entry : (List<Object>) Backend.data("licenses.json")) {
            backend.table("licenseRegister").add(new LinkedHashMap<>((Map<String, Object>) entry));
        }
        backend.route("api/Violation/ListByusername", r -> Backend.ok(backend.rows("licenses", "UserName", r.param("username"))));
        backend.route("api/Violation/AddLicense", r -> {
            Map<String, Object> body = r.json();
            Map<String, Object> entity = body.get("entity") instanceof Map ? (Map<String, Object>) body.get("entity") : new LinkedHashMap<>();
            Map<String, Object> user = backend.find("users", "Username", body.get("username"));
            String number = String.valueOf(entity.get("LicenseNumber")), file = String.valueOf(entity.get("FileNumber"));
            String message = check(backend, number, file);
            if (message == null && user == null) {
                message = "用户不存在";
            }
            if (message == null && find(backend, user.get("Username"), number) != null) {
                message = "请勿重复添加该驾驶证";
            }
            if (message != null) {
                return Backend.fail(message);
            }
            return Backend.ok(addLicense(backend, user, number, file));
        });
        backend.route("api/Violation/UpdateLicense", r -> {
            Map<String, Object> body = r.json();
            Map<String, Object> license = backend.find("licenses", "Id", body.get("Id"));
            String number = String.valueOf(body.get("LicenseNumber")), file = String.valueOf(body.get("FileNumber"));
            String message = license == null ? "驾驶证不存在" : check(backend, number, file);
            Map<String, Object> other = license == null ? null : find(backend, license.get("UserName"), number);
            if (message == null && other != null && other != license) {
                message = "请勿重复添加该驾驶证";
            }
            if (message != null) {
                return Backend.fail(message);
            }
            query(backend, license, number, file);
            return Backend.ok(license);
        });
        backend.route("api/Violation/DeleteZMYLicense", r -> {
            Map<String, Object> license = backend.find("licenses", "Id", r.param("LicenseId"));
            if (license == null) {
                return Backend.fail("驾驶证不存在");
            }
            backend.table("licenses").remove(license);
            return Backend.ok(null);
        });
    }

    /** The refusal for a licence number and file number (format, then the register), or null when they are right. */
    private static String check(Backend backend, String number, String file) {
        if (!number.matches("\\d{17}[\\dX]") || number.charAt(17) != checkDigit(number)) {
            return "驾驶证号不正确";
        }
        if (!file.matches("\\d{12}")) {
            return "档案编号不正确";
        }
        Map<String, Object> entry = backend.find("licenseRegister", "LicenseNumber", number);
        if (entry == null) {
            return "未查询到该驾驶证信息";
        }
        return file.equals(entry.get("FileNumber")) ? null : "驾驶证号和档案编号不一致";
    }

    /** The check digit of an 18-character identity number (GB 11643). */
    private static char checkDigit(String number) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11);
    }

    private static Map<String, Object> find(Backend backend, Object userName, String number) {
        for (Map<String, Object> license : backend.table("licenses")) {
            if (license.get("UserName").equals(userName) && license.get("LicenseNumber").equals(number)) {
                return license;
            }
        }
        return null;
    }

    /** Copies the register's entry into the user's licence: holder, class, points, and the next clearing date. */
    private static void query(Backend backend, Map<String, Object> license, String number, String file) {
        Map<String, Object> entry = backend.find("licenseRegister", "LicenseNumber", number);
        license.putAll(entry);
        license.put("LicenseNumber", number);
        license.put("FileNumber", file);
        license.put("State", 0);
        // Points are counted per year from the first licence date: the cycle ends on its next anniversary.
        Calendar clear = Calendar.getInstance();
        clear.setTime(parse((String) entry.get("FirstDate")));
        Calendar today = Calendar.getInstance();
        clear.set(Calendar.YEAR, today.get(Calendar.YEAR));
        if (clear.before(today)) {
            clear.add(Calendar.YEAR, 1);
        }
        license.put("ClearDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(clear.getTime()));
        license.put("ClearDay", String.valueOf(days(clear.getTime())));
        license.put("ExpiryDay", String.valueOf(days(parse((String) entry.get("ExpiryDate")))));
        license.put("UpdatedAt", Backend.now());
    }

    private static long days(Date date) {
        return (date.getTime() - System.currentTimeMillis()) / 86400000L;
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(time);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(time, e);
        }
    }

}
