/*
 * Parses a milk query reply into MilkModel rows. The top-level "d" field holds a second JSON
 * document encoded as a string, and that document's "data" array carries one object per product.
 * instance keeps a single shared parser, and readJsonMilkRusultListModles refills and returns its
 * newListModels field, so each call replaces the previous call's rows. readJsonMilkResult maps the
 * id, cpname, gg, scrq and qymc fields of one element.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.MilkModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MilkResultJsonUtils extends JsonPacket {

    public static MilkResultJsonUtils milkResultJsonUtils;
    /**
     * Shared result list returned directly to callers. It is cleared at the start of every call,
     * including calls that then return null.
     */
    public List<MilkModel> newListModels = new ArrayList<MilkModel>();

    public static MilkResultJsonUtils instance(Context context) {

        if (milkResultJsonUtils == null) {
            milkResultJsonUtils = new MilkResultJsonUtils(context);
        }
        return milkResultJsonUtils;
    }

    public MilkResultJsonUtils(Context context) {
        super(context);
    }

    /**
     * 解析奶粉查询结果列表数据
     *
     * @param res 返回数据
     * @return 结果列表，res为null或空时返回null
     */
    public List<MilkModel> readJsonMilkRusultListModles(String res) {
        newListModels.clear();
        if (res != null) {
            try {
                // This return sits inside the try, so the finally block still runs System.gc()
                // before null is returned.
                if (res.equals("")) {
                    return null;
                }
                JSONObject jsonObject = new JSONObject(res);
                String data = getString("d", jsonObject);

                // "d" is read as a string rather than a nested object, so it is parsed a second
                // time to reach the "data" array.
                JSONObject dataObject = new JSONObject(data);
                JSONArray jsonArray = dataObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    MilkModel milkModel = readJsonMilkResult(jsonArray.getJSONObject(i));
                    newListModels.add(milkModel);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                System.gc();
            }
            return newListModels;
        } else {
            System.gc();
            return null;
        }
    }

    private MilkModel readJsonMilkResult(JSONObject jsonObject)
            throws Exception {
        String id = getString("id", jsonObject);
        String cpname = getString("cpname", jsonObject);//产品名称
        String gg = getString("gg", jsonObject);//规格
        String scrq = getString("scrq", jsonObject);//生产日期
        String qymc = getString("qymc", jsonObject);//生产企业名称

        MilkModel milkModel = new MilkModel();
        milkModel.setId(id);
        milkModel.setCpname(cpname);
        milkModel.setGg(gg);
        milkModel.setScrq(scrq);
        milkModel.setQymc(qymc);

        return milkModel;
    }

}
