/*
 * Parses an update-check reply, a JSON array of objects, into UpdateModel entries that carry a
 * version code and a download URL. instance lazily creates one shared parser, and
 * readJsonUpdateModles fills that parser's updateModels field one element at a time through
 * readUpdateJson.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.UpdateModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新
 */
public class UpdateJsonUtils extends JsonPacket {
    public static UpdateJsonUtils updateJsonUtils;
    public List<UpdateModel> updateModels = new ArrayList<>();

    public static UpdateJsonUtils instance(Context context) {
        if (updateJsonUtils == null) {
            updateJsonUtils = new UpdateJsonUtils(context);
        }
        return updateJsonUtils;
    }

    public UpdateJsonUtils(Context context) {
        super(context);
    }

    public List<UpdateModel> readJsonUpdateModles(String res) {
        // Cleared on each call; each call returns its own copy.
        updateModels.clear();
        if (res != null) {
            try {
                // Empty text returns null, not an empty list, and the finally block still runs.
                // Only non-null, non-empty input reaches the copy below.
                if (res.equals("")) {
                    return null;
                }
                JSONArray jsonArray = new JSONArray(res);
                for (int i = 0; i < jsonArray.length(); i++) {
                    UpdateModel updateModel = readUpdateJson(jsonArray.getJSONObject(i));
                    updateModels.add(updateModel);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                System.gc();
            }
            return new ArrayList<UpdateModel>(updateModels);
        } else {
            System.gc();
            return null;
        }
    }

    /**
     * Keeps versionCode as the string that getString returns; the download link comes from the
     * "updateurl" key.
     */
    private UpdateModel readUpdateJson(JSONObject jsonObject) throws Exception {
        String version = getString("versionCode", jsonObject);
        String dowloadurl = getString("updateurl", jsonObject);
        UpdateModel updateModel = new UpdateModel();
        updateModel.setVersion(version);
        updateModel.setDowloadurl(dowloadurl);
        return updateModel;
    }

}
