/*
 * Parses an HTML list in the reply's "d" string into MedicinePlaceModel entries by position. The
 * string is split on "</li><li>", and each piece except the first is split again. Two
 * single-quoted ids come from the link part, the place comes from the blue span, and count and
 * optional price come from a full-width-bracketed "key:value" part. The public newListModels list
 * is cleared and refilled by each read.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.MedicinePlaceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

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
            String[] items = d.split("</li><li>");
            for (int i = 0; i < items.length; i++) {
                // Piece 0, the text before the first separator, is never parsed as a place.
                if (i > 0) {
                    MedicinePlaceModel model = new MedicinePlaceModel();
                    String[] linkParts = items[i].split(";\">");
                    // Splitting on single quotes puts quoted values at odd indexes, for example
                    // "f('12','34')" gives "12" at index 1 and "34" at index 3.
                    String[] quoted = linkParts[0].split("'");
                    model.setPjid(quoted[1]);
                    model.setQyid(quoted[3]);

                    // The "<br />（" marker separates the place text from the bracketed part, so
                    // textParts[1] starts just after the opening full-width bracket.
                    String[] textParts = linkParts[1].split("<br />（");
                    String[] spanParts = textParts[0].split("<span style='color:blue;'>");
                    // The place is the text inside the blue span, up to its closing tag.
                    String[] placeParts = spanParts[1].split("</span>");
                    String place = placeParts[0];
                    model.setPlace(place);

                    // The text up to the closing full-width bracket holds the count and the price,
                    // if any.
                    String[] bracketParts = textParts[1].split("）");
                    String bracket = bracketParts[0];
                    // With a comma, "a:5,b:12.5" gives count "5" and price "12.5", each being the
                    // text after the ASCII colon.
                    if (bracket.contains(",")) {
                        String[] fields = bracket.split(",");
                        String countField = fields[0];
                        String[] countParts = countField.split(":");
                        String count = countParts[1];

                        String priceField = fields[1];
                        String[] priceParts = priceField.split(":");
                        String price = priceParts[1];

                        model.setCount(count);
                        model.setPrice(price);
                    } else {
                        // Without a comma only the count is present, so the price gets the
                        // placeholder 暂无.
                        String countField = bracketParts[0];
                        String[] countParts = countField.split(":");
                        String count = countParts[1];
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
