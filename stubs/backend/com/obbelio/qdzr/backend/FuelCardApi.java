package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Fuel cards: each user's cards (table fuelCards). */
class FuelCardApi implements Backend.Area {

    @Override
    public void register(Backend backend) {
        backend.route("api/FuelCard/GetUserFuelCards", r -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> card : backend.table("fuelCards")) {
                if (card.get("UserName").equals(r.param("userName"))) {
                    cards.add(card);
                }
            }
            return Backend.ok(cards);
        });
    }
}
