// Stand-in for the AMap search SDK's com.amap.api.services.help.Inputtips. AMap's servers cannot be
// reached here, so requestInputtipsAsyn asks the backend replacement (see RestRequest):
//   GET http://restapi.amap.com/v3/assistant/inputtips?keywords=<text>&city=<city>   (a null city is left out)
// and expects {"status":"1","tips":[{"name","district","address"}]} (other fields such as "adcode" and
// "location" are not read). The listener gets (List<Tip>, 1000) on the main thread, or (null, error code).
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.RestRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("keywords", query.getKeyword());
        params.put("city", query.getCity());
        RestRequest.getAsync("/v3/assistant/inputtips", params, new RestRequest.Parser<List<Tip>>() {
            @Override
            public List<Tip> parse(JSONObject json) throws JSONException {
                List<Tip> tips = new ArrayList<Tip>();
                JSONArray array = json.optJSONArray("tips");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Tip tip = new Tip();
                    tip.setName(RestRequest.text(item, "name"));
                    tip.setDistrict(RestRequest.text(item, "district"));
                    tip.setAddress(RestRequest.text(item, "address"));
                    tips.add(tip);
                }
                return tips;
            }
        }, new RestRequest.Callback<List<Tip>>() {
            @Override
            public void done(List<Tip> tips, int code) {
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }
}
