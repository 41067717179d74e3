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
     * Returns null on null input or any parse error, dropping rows already read.
     */
    public List<SearchDetailsModel> readJsonObject(String res) {
        List<SearchDetailsModel> userInfoModle = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            userInfoModle = getDataModle(jsonArray);
        } catch (NullPointerException e) {
            e.printStackTrace();
            userInfoModle = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
        return userInfoModle;
    }

    private List<SearchDetailsModel> getDataModle(JSONArray json_obj) throws Exception {
        // A fresh list on each call, so results do not build up across calls.
        List<SearchDetailsModel> list = new ArrayList<>();

        for (int i = 0; i < json_obj.length(); i++) {
            SearchDetailsModel dataModle = new SearchDetailsModel();
            JSONObject jsonObject = json_obj.getJSONObject(i);
            // Keys are upper case, unlike the lower-case keys in the other replies.
            dataModle.setName(getString("NAME", jsonObject));
            dataModle.setContent(getString("CONTENT", jsonObject));
            list.add(dataModle);
        }
        return list;
    }
}
