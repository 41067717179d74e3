/*
 * Parses a JSON array of search results into SearchListModel objects, copying "ID", "CONTENT" and
 * "COUNT" and, where present, "TYPE". Results accumulate in the models field that readJsonObject
 * returns.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.SearchListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSearchJsonUtils extends JsonPacket {

    /**
     * Not cleared between calls, so reading twice on one instance returns the earlier results
     * followed by the new ones.
     */
    List<SearchListModel> models = new ArrayList<SearchListModel>();

    public DataSearchJsonUtils(Context context) {
        super(context);
    }

    /**
     * Returns null only on a NullPointerException; any other exception is printed and the items
     * read before it are returned.
     */
    public List<SearchListModel> readJsonObject(String res) {
        try {
            JSONArray jsonArray = new JSONArray(res);
            models = getDataModle(jsonArray);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
        return models;
    }

    private List<SearchListModel> getDataModle(JSONArray array) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            String id = getString("ID", jsonObject);
            String content = getString("CONTENT", jsonObject);
            int count = getInt("COUNT", jsonObject);

            SearchListModel listModel = new SearchListModel();
            listModel.setId(id);
            listModel.setContent(content);
            listModel.setCount(count);

            // The has check lets items without "TYPE" keep their type name unset instead of going
            // through getString for a missing key.
            if (jsonObject.has("TYPE")) {
                String typeName = getString("TYPE", jsonObject);
                listModel.setTypeName(typeName);
            }


            models.add(listModel);
        }
        return models;
    }


}
