// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch. AMap's servers
// cannot be reached here, so searchPOIAsyn asks the backend replacement (see RestRequest):
//   with a bound:    GET http://restapi.amap.com/v3/place/around?keywords=&types=&location=<lng>,<lat>&radius=<m>&city=&offset=<page size>&page=<page>
//   without a bound: GET http://restapi.amap.com/v3/place/text?keywords=&types=&city=&offset=&page=
//   (page = Query.setPageNum + 1, since the SDK counts pages from 0 and the REST paths from 1;
//    a null city is left out)
// and expects {"status":"1","pois":[{"name","address","location":"lng,lat","tel",
// "distance","cityname","parking_type"}]} (missing fields, or [] as AMap REST writes empty ones,
// read as ""; distance in metres; "count" is not read). The listener gets (PoiResult, 1000) on the main thread, or
// (null, error code).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.RestRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** The answer is expected sorted by distance either way. */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        RestRequest.Callback<PoiResult> callback = new RestRequest.Callback<PoiResult>() {
            @Override
            public void done(PoiResult result, int code) {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        };
        if (query == null) {
            RestRequest.post(callback, null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("keywords", query.query);
        params.put("types", query.category);
        String path = "/v3/place/text";
        if (bound != null) {
            path = "/v3/place/around";
            params.put("location", bound.center.getLongitude() + "," + bound.center.getLatitude());
            params.put("radius", String.valueOf(bound.radius));
        }
        params.put("city", query.city);
        params.put("offset", String.valueOf(query.pageSize));
        params.put("page", String.valueOf(query.pageNum + 1));
        RestRequest.getAsync(path, params, new RestRequest.Parser<PoiResult>() {
            @Override
            public PoiResult parse(JSONObject json) throws JSONException {
                ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
                JSONArray array = json.optJSONArray("pois");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject poi = array.getJSONObject(i);
                    LatLonPoint point = RestRequest.point(poi, "location");
                    PoiItem item = new PoiItem(point != null ? point : new LatLonPoint(0, 0),
                            RestRequest.text(poi, "name"), RestRequest.text(poi, "address"));
                    item.setCityName(RestRequest.text(poi, "cityname"));
                    item.setTel(RestRequest.text(poi, "tel"));
                    item.setDistance(poi.optInt("distance", 0));
                    item.setParkingType(RestRequest.text(poi, "parking_type"));
                    pois.add(item);
                }
                return new PoiResult(query, pois);
            }
        }, callback);
    }
}
