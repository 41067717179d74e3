/*
 * Parses a reply whose "d" field holds a JSON string with a "data" array into
 * MedicineQueryResultModel objects, copying "id", "ypmc", "scqy", "pzwh" and "gg" as strings. A
 * shared instance is created on first use, and its public newListModels list is cleared and
 * refilled by each read.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.MedicineQueryResultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicineResultJsonUtils extends JsonPacket {
    public List<MedicineQueryResultModel> newListModels = new ArrayList<MedicineQueryResultModel>();
    public static MedicineResultJsonUtils medicineResultJsonUtils;

    public MedicineResultJsonUtils(Context context) {
        super(context);
    }

    /**
     * Created on first call without locking; the first call's context is the one kept.
     */
    public static MedicineResultJsonUtils instance(Context context) {
        if (medicineResultJsonUtils == null) {
            medicineResultJsonUtils = new MedicineResultJsonUtils(context);
        }
        return medicineResultJsonUtils;
    }

    /**
     * Clears before checking input, so null or empty input returns null and leaves the shared list
     * empty; a parse failure returns the models added before it.
     */
    public List<MedicineQueryResultModel> readJsonMedicineRusultListModles(String json) {
        newListModels.clear();
        try {
            if (json == null || json.equals("")) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            // The "d" value is a string and is parsed again to reach the "data" array.
            String data = getString("d", jsonObject);
            JSONObject dataObject = new JSONObject(data);

            JSONArray jsonArray = dataObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws on an element that is not an object, ending the loop with
                // the earlier models kept.
                JSONObject item = jsonArray.getJSONObject(i);
                MedicineQueryResultModel model = readJsonMedicineResult(item);
                newListModels.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
        return newListModels;
    }

    private MedicineQueryResultModel readJsonMedicineResult(JSONObject jsonObject) throws Exception {
        MedicineQueryResultModel model = new MedicineQueryResultModel();
        String id = getString("id", jsonObject);
        String ypmc = getString("ypmc", jsonObject);
        String scqy = getString("scqy", jsonObject);
        String pzwh = getString("pzwh", jsonObject);
        String gg = getString("gg", jsonObject);
        model.setId(id);
        model.setYpmc(ypmc);
        model.setScqy(scqy);
        model.setPzwh(pzwh);
        model.setGg(gg);
        return model;
    }
}
