/*
 * Reads a JSON array of progress entries into ProgressItemModel rows held in the mList field.
 * readJsonObject parses the text as an array. getDataModles appends one model per element, built
 * by getDataModle, and returns mList itself. Each row gets id and name, and gets accepted only
 * when the element has that key.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.ProgressItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//进度列表

public class ProgressItemJsonUtils extends JsonPacket {

    public List<ProgressItemModel> mList = new ArrayList<>();

    public ProgressItemJsonUtils(Context context) {
        super(context);
    }

    /**
     * Returns null if parsing fails at any point, since rows is set only after getDataModles
     * finishes. mList may still hold the entries appended before the failure.
     */
    public List<ProgressItemModel> readJsonObject(String res) {
        List<ProgressItemModel> rows = null;
        try {
            JSONArray jsonArray = new JSONArray(res);
            rows = getDataModles(jsonArray);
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

    private List<ProgressItemModel> getDataModles(JSONArray jArray) throws Exception {
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject obj = jArray.getJSONObject(i);
            ProgressItemModel model = getDataModle(obj);
            mList.add(model);
        }
        return mList;
    }

    private ProgressItemModel getDataModle(JSONObject jsonObject) throws Exception {
        ProgressItemModel model = new ProgressItemModel();
        model.setId(getString("id", jsonObject));
        model.setName(getString("name", jsonObject));
        // Guarded by has, so an element without "accepted" leaves the model's own default in
        // place.
        if (jsonObject.has("accepted"))
            model.setAccepted(getString("accepted", jsonObject));

        return model;
    }
}
