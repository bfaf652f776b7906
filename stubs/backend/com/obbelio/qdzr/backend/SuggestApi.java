package com.obbelio.qdzr.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Suggestions (table suggests): AddSuggest keeps the text with the user's id (if known) and the contact. */
public class SuggestApi implements Backend.Area {

    @Override
    public void register(Backend backend) {
        backend.route("api/Suggest/AddSuggest", r -> {
            if (r.param("content").trim().isEmpty()) {
                return Backend.fail("反馈内容不能为空");
            }
            Map<String, Object> suggest = new LinkedHashMap<>();
            suggest.put("UserId", backend.find("users", "Id", r.param("userId")) == null ? null : r.param("userId"));
            suggest.put("ContectInfo", r.param("contectInfo"));
            suggest.put("Content", r.param("content"));
            suggest.put("CreatedAt", Backend.now());
            backend.table("suggests").add(suggest);
            return Backend.ok(null);
        });
    }
}
