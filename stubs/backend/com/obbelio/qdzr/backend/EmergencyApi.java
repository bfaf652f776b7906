package com.obbelio.qdzr.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Emergency (data/emergency.json): insurer, rescue and after-sales brand companies, a province's accident and
 * expressway numbers (its name from data/cities.json), the emergency articles (not deleted, by SortOrder) and the
 * article and warning-light pages.
 */
class EmergencyApi implements Backend.Area {

    @SuppressWarnings("unchecked")
    @Override
    public void register(Backend backend) {
        Map<String, Object> data = (Map<String, Object>) Backend.data("emergency.json");
        backend.route("api/InsuranceCompany/GetInsuranceCompanyList", r -> Backend.ok(data.get("insurers")));
        backend.route("api/RescueCompany/GetRescueCompanyList", r -> Backend.ok(data.get("rescuers")));
        backend.route("api/BrandCompany/GetBrandCompanyList", r -> Backend.ok(data.get("brands")));
        backend.route("api/AlarmCall/GetAlarmCallByCode", r -> {
            String code = r.param("provinceCode");
            Map<String, Object> call = find((List<Map<String, Object>>) data.get("alarmCalls"), "ProvinceCode", code);
            Map<String, Object> province = find(CityApi.provinces(), "Province_Code", code);
            if (call == null || province == null) {
                return Backend.fail(code.isEmpty() ? "请选择省份" : "没有该省份的报警电话");
            }
            Map<String, Object> answer = new LinkedHashMap<>(call);
            answer.put("ProvinceName", province.get("Province"));
            return Backend.ok(answer);
        });
        backend.route("api/EmergencyArticle/GetEmergencyArticleList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> article : (List<Map<String, Object>>) data.get("articles")) {
                if (!(Boolean) article.get("Deleted")) {
                    Map<String, Object> row = new LinkedHashMap<>(article);
                    row.remove("Text");
                    list.add(row);
                }
            }
            list.sort(Comparator.comparingDouble(a -> (Double) a.get("SortOrder")));
            return Backend.ok(list);
        });
        backend.route("EmergencyArticle/Index", r -> {
            Map<String, Object> article = find((List<Map<String, Object>>) data.get("articles"), "Id", r.param("typeId"));
            if (article == null || (Boolean) article.get("Deleted")) {
                return new Backend.Page("<html><body><p>文章不存在</p></body></html>");
            }
            return new Backend.Page("<html><body><h3>" + article.get("Title") + "</h3><p>" + article.get("Text") + "</p></body></html>");
        });
        backend.route("TroubleLight/Index", r -> {
            StringBuilder html = new StringBuilder("<html><body>");
            for (Map<String, Object> light : (List<Map<String, Object>>) data.get("troubleLights")) {
                html.append("<h4>").append(light.get("Name")).append("</h4><p>").append(light.get("Text")).append("</p>");
            }
            return new Backend.Page(html.append("</body></html>").toString());
        });
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String field, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }
}
