package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AMap-like place search (the AMap search stand-ins ask restapi.amap.com; data/places.json): places around a point
 * within a radius, by keyword and city, nearest first with their distance in metres; by keyword and city alone; input
 * tips; geocoding of a place name. A keyword matches a place when each place type it names (停车场, 加油站) is the
 * place's type and the rest of it is in the place's name or address.
 */
class PlacesApi implements Backend.Area {

    @SuppressWarnings("unchecked")
    @Override
    public void register(Backend backend) {
        List<Map<String, Object>> places = (List<Map<String, Object>>) Backend.data("places.json");
        backend.route("v3/place/around", r -> {
            double[] center = point(r.param("location"));
            // A request without a numeric radius is refused here with INVALID_PARAMS, unlike AMap,
            // whose around search treats radius as optional and falls back to a default radius.
            if (center == null || !r.param("radius").matches("\\d+")) {
                return status("INVALID_PARAMS");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> place : search(places, r)) {
                double[] p = point((String) place.get("location"));
                long distance = Math.round(metres(center, p));
                if (distance <= Long.parseLong(r.param("radius"))) {
                    Map<String, Object> poi = new LinkedHashMap<>(place);
                    poi.put("distance", String.valueOf(distance));
                    found.add(poi);
                }
            }
            found.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance"))));
            return page(found, r);
        });
        backend.route("v3/place/text", r -> page(search(places, r), r));
        backend.route("v3/assistant/inputtips", r -> {
            Map<String, Object> answer = status("OK");
            List<Map<String, Object>> tips = new ArrayList<>();
            for (Map<String, Object> place : search(places, r)) {
                Map<String, Object> tip = new LinkedHashMap<>();
                tip.put("name", place.get("name"));
                tip.put("district", place.get("adname"));
                tip.put("address", place.get("address"));
                tips.add(tip);
            }
            answer.put("tips", tips);
            return answer;
        });
        backend.route("v3/geocode/geo", r -> {
            if (r.param("address").trim().isEmpty()) {
                return status("INVALID_PARAMS");
            }
            Map<String, Object> answer = status("OK");
            List<Map<String, Object>> geocodes = new ArrayList<>();
            for (Map<String, Object> place : places) {
                if (inCity(place, r.param("city")) && matches(place, r.param("address"))) {
                    Map<String, Object> geocode = new LinkedHashMap<>();
                    geocode.put("formatted_address", "" + place.get("cityname") + place.get("adname") + place.get("address"));
                    geocode.put("location", place.get("location"));
                    geocode.put("city", place.get("cityname"));
                    geocodes.add(geocode);
                }
            }
            answer.put("count", String.valueOf(geocodes.size()));
            answer.put("geocodes", geocodes);
            return answer;
        });
    }

    /** The places of the request's city (any city when none is given) and types whose keyword matches. */
    private static List<Map<String, Object>> search(List<Map<String, Object>> places, Backend.Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        String types = r.param("types");
        for (Map<String, Object> place : places) {
            if (inCity(place, r.param("city")) && matches(place, r.param("keywords"))
                    && (types.isEmpty() || ("|" + types + "|").contains("|" + place.get("type") + "|"))) {
                found.add(place);
            }
        }
        return found;
    }

    private static boolean inCity(Map<String, Object> place, String city) {
        String c = city.trim().replaceAll("市$", "");
        return c.isEmpty() || ((String) place.get("cityname")).replaceAll("市$", "").equals(c);
    }

    private static boolean matches(Map<String, Object> place, String keyword) {
        String rest = keyword.trim();
        for (String type : new String[]{"停车场", "加油站"}) {
            if (rest.contains(type)) {
                if (!type.equals(place.get("type"))) {
                    return false;
                }
                rest = rest.replace(type, "").trim();
            }
        }
        return rest.isEmpty() || ((String) place.get("name")).contains(rest) || ((String) place.get("address")).contains(rest);
    }

    /** Page "page" (from 1) of "offset" places (20 when not given). */
    private static Map<String, Object> page(List<Map<String, Object>> found, Backend.Request r) {
        int size = r.param("offset").matches("\\d+") ? Integer.parseInt(r.param("offset")) : 20;
        int page = r.param("page").matches("\\d+") ? Integer.parseInt(r.param("page")) : 1;
        Map<String, Object> answer = status("OK");
        answer.put("count", String.valueOf(found.size()));
        int from = Math.min(found.size(), Math.max(0, (page - 1) * size));
        answer.put("pois", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
        return answer;
    }

    private static Map<String, Object> status(String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "OK".equals(info) ? "1" : "0");
        answer.put("info", info);
        answer.put("infocode", "OK".equals(info) ? "10000" : "20000");
        return answer;
    }

    /** "lng,lat" as {lat, lng}, or null. */
    private static double[] point(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
