package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The users' messages (table messages): other areas send them (order changes), GetAllMessage lists them. */
public class MessageApi implements Backend.Area {

    /** Sends the user a message, stamped now. */
    public static void send(Backend backend, String userName, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("UserName", userName);
        message.put("Message", text);
        message.put("SentAt", Backend.now());
        backend.table("messages").add(message);
    }

    @Override
    public void register(Backend backend) {
        backend.route("api/Message/Message/GetAllMessage", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : backend.table("messages")) {
                if (message.get("UserName").equals(r.param("userName"))) {
                    list.add(0, message);
                }
            }
            return Backend.ok(list);
        });
    }
}
