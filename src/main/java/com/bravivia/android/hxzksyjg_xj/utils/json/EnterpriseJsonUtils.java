/*
 * Parses a reply whose "d" field is itself a JSON string holding a "data" array, turning each
 * element into an EnterpriseModel. One shared instance comes from instance(context), and every
 * read refills the same public listModels list.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.EnterpriseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterpriseJsonUtils extends JsonPacket {
    private static EnterpriseJsonUtils instance_;

    private EnterpriseJsonUtils(Context context) {
        super(context);
    }

    /**
     * Only the context of the first call is passed to the constructor; later contexts are ignored.
     */
    public static EnterpriseJsonUtils instance(Context context) {
        if (instance_ == null) {
            synchronized (EnterpriseJsonUtils.class) {
                if (instance_ == null) {
                    instance_ = new EnterpriseJsonUtils(context);
                }
            }
        }
        return instance_;
    }

    /**
     * The same list object is returned by each call and cleared at the start of the next, so a
     * list a caller kept from an earlier call changes too.
     */
    public List<EnterpriseModel> listModels = new ArrayList<EnterpriseModel>();
    public List<EnterpriseModel> readJsonObject(String res) {
        listModels.clear();
        try {
            // The list has already been cleared, so null or empty input returns null and leaves
            // listModels empty.
            if(res == null || res.equals("")){
                return null;
            }
            JSONObject jsonObject = new JSONObject(res);
            // The "d" value is read as a string and parsed a second time as a JSON object.
            String data = getString("d", jsonObject);
            JSONObject object = new JSONObject(data);
            JSONArray jsonArray = object.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                EnterpriseModel enterpriseModel = getEnterpriseModel(item);
                listModels.add(enterpriseModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
        return listModels;
    }

    private EnterpriseModel getEnterpriseModel(JSONObject jsonObject) throws Exception {
        // The id is set to an empty string; no id is read from the item.
        String id = "";
        String qym = getString("qym",jsonObject);
        String qylxmc = getString("qylxmc",jsonObject);
        String qylx = getString("qylx",jsonObject);
        String areaname = getString("areaname",jsonObject);
        EnterpriseModel model = new EnterpriseModel();
        model.setAreaname(areaname);
        model.setId(id);
        model.setQylx(qylx);
        model.setQylxmc(qylxmc);
        model.setQym(qym);
        return model;
    }

}
