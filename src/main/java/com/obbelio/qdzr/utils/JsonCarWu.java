/*
 * Flattens a grouped car-type response into one list: every item in every group's List array
 * becomes a CarTypeItem, kept in input order.
 */
package com.obbelio.qdzr.utils;

import com.obbelio.qdzr.bean2.CarTypeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCarWu {

    /**
     * Expects {"Data":[{"List":[{"Id","Shortname","Longname","Typename"}]}]}. A missing Data or
     * List array throws JSONException, while missing item fields become empty strings through
     * optString. For example, two groups with 2 and 3 items yield a 5-element list, and an empty
     * Data array yields an empty list.
     */
    public static List<CarTypeItem> getList(String strList) throws JSONException {
        JSONObject jsonObject = new JSONObject(strList);

        JSONArray jsonArray = jsonObject.getJSONArray("Data");
        List<CarTypeItem>carlist=new ArrayList<CarTypeItem>();
        for(int i = 0 ; i < jsonArray.length(); i++){
            JSONObject json= jsonArray.getJSONObject(i);
            json.optString("Name");
            JSONArray jsonArray1=json.getJSONArray("List");
            for(int j = 0 ; j < jsonArray1.length(); j++){
                CarTypeItem carCloud = new CarTypeItem();
                JSONObject man= jsonArray1.getJSONObject(j);
                carCloud.setId(man.optString("Id"));
                carCloud.setShortName(man.optString("Shortname"));
                carCloud.setLongName(man.optString("Longname"));
                carCloud.setTypeName(man.optString("Typename"));
                carlist.add(carCloud);
            }

        }

        return carlist;
    }
}
