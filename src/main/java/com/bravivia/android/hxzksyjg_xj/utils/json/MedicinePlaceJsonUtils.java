package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.MedicinePlaceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Parses where a medicine is sold from HTML held in "d"; each <li> after the first is one place.
 */
public class MedicinePlaceJsonUtils extends JsonPacket {
    public List<MedicinePlaceModel> newListModels = new ArrayList<MedicinePlaceModel>();
    public static MedicinePlaceJsonUtils medicinePlaceJsonUtils;

    public MedicinePlaceJsonUtils(Context context) {
        super(context);
    }

    public static MedicinePlaceJsonUtils instance(Context context) {
        if (medicinePlaceJsonUtils == null) {
            medicinePlaceJsonUtils = new MedicinePlaceJsonUtils(context);
        }
        return medicinePlaceJsonUtils;
    }


    //按位置解析，返回内容中没有字段标识
    public List<MedicinePlaceModel> readJsonMedicinePlacetListModles(String json) {
        try {
            newListModels.clear();
            JSONObject jsonObject = new JSONObject(json);
            String d = jsonObject.getString("d");
            String[] str = d.split("</li><li>");
            for (int i = 0; i < str.length; i++) {
                // The first item is skipped as it holds no place.
                if (i > 0) {
                    MedicinePlaceModel model = new MedicinePlaceModel();
                    String[] str2 = str[i].split(";\">");
                    // Values in single quotes: the 2nd is pjid, the 4th is qyid.
                    String[] str3 = str2[0].split("'");
                    model.setPjid(str3[1]);
                    model.setQyid(str3[3]);

                    String[] str4 = str2[1].split("<br />（");
                    String[] str5 = str4[0].split("<span style='color:blue;'>");
                    String[] str6 = str5[1].split("</span>");
                    String place = str6[0];
                    model.setPlace(place);

                    String[] str7 = str4[1].split("）");
                    String s4 = str7[0];
                    // Text in the brackets is "x:count,y:price" or just "x:count"; without a comma
                    // the price becomes "暂无".
                    if (s4.contains(",")) {
                        String[] str8 = s4.split(",");
                        String s8 = str8[0];
                        String[] str9 = s8.split(":");
                        String count = str9[1];

                        String s9 = str8[1];
                        String[] str10 = s9.split(":");
                        String price = str10[1];

                        model.setCount(count);
                        model.setPrice(price);
                    } else {
                        String s8 = str7[0];
                        String[] str9 = s8.split(":");
                        String count = str9[1];
                        model.setCount(count);
                        model.setPrice("暂无");
                    }
                    newListModels.add(model);
                }
            }
        } catch (Exception e) {
            // A malformed reply or item ends the list at the places read so far.
            e.printStackTrace();
        }
        return newListModels;
    }

}
