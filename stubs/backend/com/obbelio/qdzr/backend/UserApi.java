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
            String code = String.format("%06d", random.nextInt(1000000));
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
                return Backend.fail("该手机号未注册");
            }
            user.put("Password", r.param("password"));
            return Backend.ok(null);
        });
    }
}
