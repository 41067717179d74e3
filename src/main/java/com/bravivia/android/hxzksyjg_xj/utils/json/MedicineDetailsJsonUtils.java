/*
 * Pulls one medicine's details out of an HTML fragment in the reply's "d" string. The fragment is
 * split on "</li><li>" and each field is taken by position: name from piece 0, factory, city,
 * telephone and address from pieces 1 to 4, and info from piece 5. A piece without the expected
 * marker gets the placeholder 暂无, except the info piece, which has no fallback.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.MedicineDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MedicineDetailsJsonUtils extends JsonPacket {
    public List<MedicineDetailModel> newListModels = new ArrayList<MedicineDetailModel>();
    public static MedicineDetailsJsonUtils detailsJsonUtils;

    public MedicineDetailsJsonUtils(Context context) {
        super(context);
    }

    public static MedicineDetailsJsonUtils instance(Context context) {
        if (detailsJsonUtils == null) {
            detailsJsonUtils = new MedicineDetailsJsonUtils(context);
        }
        return detailsJsonUtils;
    }

    /**
     * There is no null check; any exception leaves the list empty, because the model is only added
     * after every field is read, and fewer than six pieces fail this way.
     */
    public List<MedicineDetailModel> readJsonMedicineDetailsListModles(String json) {
        try {
            newListModels.clear();
            JSONObject jsonObject = new JSONObject(json);
            String d = jsonObject.getString("d");
            String[] items = d.split("</li><li>");

            //按位置解析，返回内容中没有字段标识
            MedicineDetailModel model = new MedicineDetailModel();
            // Keeps the text after ";'>", for example "<b style='color:red;'>Name" gives "Name";
            // anything after a second such marker is dropped.
            String[] medicineName = items[0].split(";'>");
            if (medicineName.length > 1) {
                model.setMedicineName(medicineName[1]);
            } else {
                model.setMedicineName("暂无");
            }
            // Splits on the full-width colon and keeps piece 1, so "label：value" gives "value" and
            // a value containing another full-width colon is cut there.
            String[] factoryName = items[1].split("：");
            if (factoryName.length > 1) {
                model.setFactoryName(factoryName[1]);
            } else {
                model.setFactoryName("暂无");
            }
            String[] cityName = items[2].split("：");
            if (cityName.length > 1) {
                model.setCityName(cityName[1]);
            } else {
                model.setCityName("暂无");
            }
            String[] tel = items[3].split("：");
            if (tel.length > 1) {
                // The number is cut at "<span", dropping any span markup that follows it.
                String[] tels = tel[1].split("<span");
                model.setTel(tels[0]);
            } else {
                model.setTel("暂无");
            }
            String[] place = items[4].split("：");
            if (place.length > 1) {
                model.setAddress(place[1]);
            } else {
                model.setAddress("暂无");
            }

            // Takes the text between the first ">" and the next "<", for example "<p>text</p>"
            // gives "text"; without a ">" the index fails and no model is added.
            String[] info = items[5].split(">");
            String[] infoStr = info[1].split("<");
            model.setInfo(infoStr[0]);
            newListModels.add(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newListModels;
    }
}
