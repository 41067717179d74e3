/*
 * Turns a JSON reply whose "d" field holds list-item markup into label/value rows for a milk
 * detail view. instance lazily creates one shared parser. readJsonMilkDetailsInfo refills that
 * parser's milkListModels and returns that same list object, so a later call clears rows an
 * earlier caller still holds. Segments are split on the "</li><li>" boundary and labelled by
 * position: the first twelve get fixed labels and any later ones get an empty label.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.MilkDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MilkDetailsJsonUtils extends JsonPacket {

    /**
     * Shared instance, created on the first instance call and kept in this static field from then
     * on.
     */
    public static MilkDetailsJsonUtils milkDetailsJsonUtils;
    /**
     * Result list reused across calls; readJsonMilkDetailsInfo clears it, refills it and returns
     * this same object.
     */
    public List<MilkDetailModel> milkListModels = new ArrayList<>();

    public static MilkDetailsJsonUtils instance(Context context) {
        if (milkDetailsJsonUtils == null) {
            milkDetailsJsonUtils = new MilkDetailsJsonUtils(context);

        }
        return milkDetailsJsonUtils;
    }

    public MilkDetailsJsonUtils(Context context) {
        super(context);

    }

    /**
     * Returns milkListModels. If "d" has no "</li><li>" boundary, the list comes back empty. A
     * JSONException can only come from parsing res or reading "d", before any row is added, so in
     * that case the trace is printed and the emptied list is returned.
     */
    public List<MilkDetailModel> readJsonMilkDetailsInfo(String res) {
        try {
            milkListModels.clear();
            JSONObject jsonObject = new JSONObject(res);
            String info = jsonObject.getString("d");
            // Without the boundary the whole string is ignored; it is not turned into a single
            // row.
            if (info.contains("</li><li>")) {
                String[] array = info.split("</li><li>");
                for (int i = 0; i < array.length; i++) {
                    MilkDetailModel milkDetailModel = new MilkDetailModel();
                    // The first segment is taken whole, without colon splitting. For example,
                    // "ABC</li><li>法人代表：X" yields the rows (企业名称：, ABC) and (法人代表：, X).
                    if (i == 0) {
                        milkDetailModel.setProKey("企业名称：");
                        milkDetailModel.setProVal(array[0]);
                    } else if (i == 1) {
                        milkDetailModel.setProKey("法人代表：");
                        // Keeps only the text between the first and second full-width colon, and a
                        // segment with no colon gives an empty value. Any label text in the data
                        // is dropped in favour of the positional label.
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");

                    } else if (i == 2) {
                        milkDetailModel.setProKey("身份证号：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 3) {
                        milkDetailModel.setProKey("食药监局：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 4) {
                        milkDetailModel.setProKey("产品名称：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 5) {
                        milkDetailModel.setProKey("产品规格：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 6) {
                        milkDetailModel.setProKey("生产日期：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 7) {
                        milkDetailModel.setProKey("产品标号：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 8) {
                        milkDetailModel.setProKey("许可证号：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 9) {
                        milkDetailModel.setProKey("报告编号：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 10) {
                        milkDetailModel.setProKey("报告日期：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else if (i == 11) {
                        milkDetailModel.setProKey("检验结论：");
                        String[] arr = array[i].split("：");
                        milkDetailModel.setProVal(arr.length > 1 ? arr[1] : "");
                    } else {
                        milkDetailModel.setProKey("");
                        milkDetailModel.setProVal(array[i]);
                    }
                    milkListModels.add(milkDetailModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return milkListModels;
    }
}
