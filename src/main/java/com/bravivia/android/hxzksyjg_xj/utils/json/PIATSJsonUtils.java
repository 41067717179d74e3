/*
 * Turns a reply whose "d" field holds an HTML list into name/content rows. readJsonObject extracts
 * "d" and hands it to parseRows. parseRows marks each list-item end, strips every tag with
 * delHTMLTag and splits the remaining text into rows. The rows are appended to the listModels
 * field, which readJsonObject returns.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

//溯源查询

public class PIATSJsonUtils extends JsonPacket {

    public List<SearchDetailsModel> listModels = new ArrayList<>();

    public PIATSJsonUtils(Context context) {
        super(context);
    }

    public List<SearchDetailsModel> readJsonObject(String res) {
        try {
            // Null or empty input returns null instead of the list; the finally block still runs.
            if (res == null || res.equals("")) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(res);
            String data = getString("d", jsonObject);
            parseRows(data);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            System.gc();
        }
        return listModels;
    }

    private void parseRows(String html) {

        // 先把每个</li>换成分隔字符，再去掉其余标签后按该字符拆分
        String text = html.replace("</li>", "\u8ea2");
        text = delHTMLTag(text);
        System.out.println(text);
        // split takes a regex, but this single character has no special regex meaning, so it
        // matches literally.
        String[] rows = text.split("\u8ea2");

        for (int i = 0; i < rows.length; i++) {
            // A row with a full-width colon is split into a name and the text up to the next
            // colon. For example, "生产企业：ABC" gives name 生产企业 and content ABC.
            if (rows[i].contains("：")) {
                String[] info = rows[i].split("：");
                SearchDetailsModel model = new SearchDetailsModel();
                model.setName(info[0]);
                model.setContent(info.length > 1 ? info[1] : "");
                listModels.add(model);
            } else {
                SearchDetailsModel model = new SearchDetailsModel();
                model.setName("null");
                model.setContent(rows[i]);
                listModels.add(model);
            }
        }

    }

    /**
     * Removes every run from "<" to the next ">" and then trims both ends; a "<" with no later ">"
     * is left in the text.
     */
    public String delHTMLTag(String htmlStr) {
        String regEx_html = "<[^>]+>";

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签

        return htmlStr.trim(); //返回文本字符串
    }

}
