// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch. AMap's servers
// cannot be reached here, so getFromLocationNameAsyn asks the backend replacement (see RestRequest):
//   GET http://restapi.amap.com/v3/geocode/geo?address=<location name>&city=<city>   (a null city is left out)
// and expects {"status":"1",...} (only the status is read: the app reads only the result code).
// The listener's onGeocodeSearched gets (GeocodeResult, 1000) on the main thread, or (null, error code).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.RestRequest;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("address", query.getLocationName());
        params.put("city", query.getCity());
        RestRequest.getAsync("/v3/geocode/geo", params, new RestRequest.Parser<GeocodeResult>() {
            @Override
            public GeocodeResult parse(JSONObject json) {
                return new GeocodeResult();
            }
        }, new RestRequest.Callback<GeocodeResult>() {
            @Override
            public void done(GeocodeResult result, int code) {
                if (listener != null) {
                    listener.onGeocodeSearched(result, code);
                }
            }
        });
    }
}
