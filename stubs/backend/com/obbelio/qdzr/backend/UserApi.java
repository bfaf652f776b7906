package com.obbelio.qdzr.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Accounts (table users) and SMS codes (table smsCodes): register, log in, check a number, reset a password. */
public class UserApi implements Backend.Area {

    private final Random random = new Random();

    /** Creates a user as Register does; returns the row. */
    public static Map<String, Object> addUser(Backend backend, String phone, String password, String displayName) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Id", UUID.randomUUID().toString());
        user.put("Username", phone);
        user.put("Password", password);
        user.put("DisplayName", displayName);
        user.put("PhoneNumber", phone);
        user.put("AvatarFullUrl", "");
        backend.table("users").add(user);
        return user;
    }

    /** The user without the password, as the app sees it. */
    private static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("Password");
        return data;
    }

    /** The code last sent to the phone, or null. */
    public static String lastCode(Backend backend, String phone) {
        String code = null;
        for (Map<String, Object> sms : backend.table("smsCodes")) {
            if (phone.equals(sms.get("Mobile"))) {
                code = (String) sms.get("Code");
            }
        }
        return code;
    }

    @Override
    public void register(Backend backend) {
        backend.route("api/membership/Register", r -> {
            String phone = r.param("Username");
            if (!phone.matches("1\\d{10}") || r.param("Password").isEmpty()) {
                return Backend.fail("手机号或密码不正确");
            }
            if (backend.find("users", "Username", phone) != null) {
                return Backend.fail("该手机号已注册");
            }
            return Backend.ok(view(addUser(backend, phone, r.param("Password"), r.param("DisplayName"))));
        });
        backend.route("api/membership/AppLogin", r -> {
            Map<String, Object> user = backend.find("users", "Username", r.param("Username"));
            if (user == null || !user.get("Password").equals(r.param("Password"))) {
                return Backend.fail("用户名或密码错误");
            }
            return Backend.ok(view(user));
        });
        backend.route("api/membership/IsPhoneNumberExist",
                r -> Backend.ok(backend.find("users", "PhoneNumber", r.param("phoneNumber")) != null));
        backend.route("api/Message/SMS/GetSmsCode", r -> {
            String phone = r.param("mobile");
            if (!phone.matches("1\\d{10}")) {
                return Backend.fail("手机号不正确");
            }
            if (!r.param("templateId").matches("975|976")) {
                return Backend.fail("短信模板不存在");
            }
            String code;
            do {  // a fresh code, never the one sent to this number last
                code = String.format("%04d", random.nextInt(10000));
            } while (code.equals(lastCode(backend, phone)));
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("Mobile", phone);
            sms.put("TemplateId", r.param("templateId"));
            sms.put("Code", code);
            backend.table("smsCodes").add(sms);
            return Backend.ok(code);
        });
        backend.route("api/membership/ResetPasswordByPhone", r -> {
            Map<String, Object> user = backend.find("users", "PhoneNumber", r.param("phoneNumber"));
            if (user == null || r.param("password").isEmpty()) {
                return Backend.fail(user == null ? "该手机号未注册" : "密码不能为空");
            }
            user.put("Password", r.param("password"));
            return Backend.ok(null);
        });
    }
}
