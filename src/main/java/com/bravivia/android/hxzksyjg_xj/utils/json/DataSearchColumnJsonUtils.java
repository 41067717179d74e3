/*
 * Parses a JSON array of groups, each with "id", "name" and a "subitem" array, into
 * SearchMainModel objects that hold their subitems as SearchColumnModel lists. The flag chooses
 * which subitems are kept, and a group left with none is dropped. Groups accumulate in the models
 * field, which getColumnModle appends to and readJsonObject returns.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchMainModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSearchColumnJsonUtils extends JsonPacket {

    /**
     * Never cleared in this class, so a second readJsonObject on one instance returns the first
     * call's groups followed by the new ones.
     */
    List<SearchMainModel> models = new ArrayList<SearchMainModel>();

    public DataSearchColumnJsonUtils(Context context) {
        super(context);
    }

    /**
     * Returns null only when a NullPointerException is thrown while parsing; other failures such
     * as malformed JSON are printed and the groups added before the failure are returned.
     */
    public List<SearchMainModel> readJsonObject(String res, int flag) {
        try {
            JSONArray jsonArray = new JSONArray(res);
            models = getColumnModle(jsonArray, flag);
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

    private List<SearchMainModel> getColumnModle(JSONArray jsonArray, int flag) throws Exception {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            int id = getInt("id", object);
            String name = getString("name", object);
            // getJSONArray throws when "subitem" is missing or not an array, which ends the whole
            // parse at this group while earlier groups stay in the list.
            JSONArray subitems = object.getJSONArray("subitem");
            List<SearchColumnModel> column = getSubColumnModle(subitems, flag);
            SearchMainModel mainModel = new SearchMainModel();
            mainModel.setId(id);
            mainModel.setTitle(name);
            mainModel.setColumnmodel(column);
            // With flag 1, a group whose subitems all have isShow false ends with an empty list
            // and is skipped here.
            if (column.size() > 0) {
                models.add(mainModel);
            }

        }
        return models;
    }

    private List<SearchColumnModel> getSubColumnModle(JSONArray array, int flag) throws Exception {
        List<SearchColumnModel> models = new ArrayList<SearchColumnModel>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            boolean isShow = getBoolean("isShow", jsonObject);
            int subid = getInt("subid", jsonObject);
            String itemName = getString("itemName", jsonObject);
            SearchColumnModel columnModel = new SearchColumnModel();
            columnModel.setSubId(subid);
            columnModel.setItemName(itemName);
            columnModel.setShow(isShow);
            // Flag 1 keeps only shown subitems, flag 2 keeps all of them, and any other value
            // keeps none, which empties every group.
            if (flag == 1 && isShow) {
                models.add(columnModel);
            } else if (flag == 2) {
                models.add(columnModel);
            }
        }
        return models;
    }


}
