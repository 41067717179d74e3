/*
 * Reads a JSON array of NAME/CONTENT pairs into SearchDetailsModel rows. getDataModle builds a
 * fresh list on every call, so results from separate calls never share storage.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//溯源查询

public class SearchDetailsJsonUtils extends JsonPacket {

    public SearchDetailsJsonUtils(Context context) {
        super(context);
    }

    /**
     * Returns null on any failure, while a valid but empty array gives an empty list.
     */
    public List<SearchDetailsModel> readJsonObject(String res) {
        List<SearchDetailsModel> rows = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            rows = getDataModle(jsonArray);
        } catch (NullPointerException e) {
            e.printStackTrace();
            rows = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
        return rows;
    }

    /**
     * One model per array element, in array order; a non-object element throws and the whole
     * result becomes null.
     */
    private List<SearchDetailsModel> getDataModle(JSONArray jsonArray) throws Exception {
        List<SearchDetailsModel> list = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            SearchDetailsModel dataModle = new SearchDetailsModel();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            dataModle.setName(getString("NAME", jsonObject));
            dataModle.setContent(getString("CONTENT", jsonObject));
            list.add(dataModle);
        }
        return list;
    }
}
