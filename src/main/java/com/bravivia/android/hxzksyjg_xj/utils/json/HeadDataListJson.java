/*
 * Parses a JSON array of news items into NewsListModel objects, mapping "publishdate" to the time
 * and "source" to the URL. A shared instance is created on first use, and its public newListModels
 * list is cleared and refilled by each read.
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadDataListJson extends JsonPacket {
    public List<NewsListModel> newListModels = new ArrayList<NewsListModel>();
    public static HeadDataListJson headDataListJson;

    public HeadDataListJson(Context context) {
        super(context);
    }
    /**
     * Created on the first call without locking; the first call's context is the one kept.
     */
    public static HeadDataListJson instance(Context context){
        if(headDataListJson == null){
            headDataListJson = new HeadDataListJson(context);
        }
        return headDataListJson;
    }

    /**
     * Null or empty input returns null after clearing the list; malformed JSON returns the items
     * read before the failure.
     */
    public List<NewsListModel> readJsonNewListModles(String json) {
        newListModels.clear();
        try {
            if(json == null || json.equals("")){
                return null;
            }
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                NewsListModel newsListModel = readHeadDataJson(item);
                newListModels.add(newsListModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
         System.gc();
        }
        return newListModels;
    }

    private NewsListModel readHeadDataJson(JSONObject jsonObject) throws Exception {

        String id = getString("id",jsonObject);
        String title = getString("title",jsonObject);
        String publishdate = getString("publishdate",jsonObject);
        // Count is set to an empty string; it is not read from the item.
        String count = "";
        String source = getString("source",jsonObject);
        String content = getString("content",jsonObject);
        NewsListModel listModel = new NewsListModel();
        listModel.setContent(content);
        listModel.setCount(count);
        listModel.setId(id);
        listModel.setTime(publishdate);
        listModel.setTitle(title);
        listModel.setUrl(source);
        return listModel;
    }
}
