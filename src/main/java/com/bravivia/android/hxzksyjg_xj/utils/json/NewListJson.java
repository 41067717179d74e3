/*
 * Parses a news listing, given as a top-level JSON array, into NewsListModel rows and tags each
 * row with the channel the caller passes in. instance lazily creates one shared parser.
 * readJsonNewListModles clears and refills its newListModels field and returns that same list, so
 * a later call overwrites what an earlier caller holds. readJsonNewModle maps one array element,
 * taking the URL from "source" and the time from "publishdate".
 */
package com.bravivia.android.hxzksyjg_xj.utils.json;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewListJson extends JsonPacket {

    public static NewListJson newListJson;
    public List<NewsListModel> newListModels = new ArrayList<NewsListModel>();

    public static NewListJson instance(Context context) {

        if (newListJson == null) {
            newListJson = new NewListJson(context);
        }
        return newListJson;
    }

    public NewListJson(Context context) {
        super(context);
    }

    /**
     * 解析新闻列表数据
     *
     * @param res 返回数据
     * @return 新闻列表，res为null或空时返回null
     */
    public List<NewsListModel> readJsonNewListModles(String res, String currentChannel) {
        // Cleared before the null check, so a null or empty reply also wipes the previous results.
        newListModels.clear();
        if (res != null) {
            try {
                if (res.equals("")) {
                    return null;
                }
                JSONArray jsonArray = new JSONArray(res);
                for (int i = 0; i < jsonArray.length(); i++) {
                    NewsListModel newsListModel = readJsonNewModle(jsonArray.getJSONObject(i));
                    // The channel comes from the caller, not from the JSON, and is set on every
                    // row.
                    newsListModel.setCurrentChannel(currentChannel);
                    newListModels.add(newsListModel);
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

    private NewsListModel readJsonNewModle(JSONObject jsonObject)
            throws Exception {
        // Image URL and count are not read from the JSON; both are set to empty strings.
        String imgUrl = "";
        String id = getString("id", jsonObject);
        String title = getString("title", jsonObject);
        String time = getString("publishdate", jsonObject);
        String url = getString("source", jsonObject);
        String count = "";
        String content = getString("content", jsonObject);
        NewsListModel newsListModel = new NewsListModel();
        newsListModel.setContent(content);
        newsListModel.setCount(count);
        newsListModel.setId(id);
        newsListModel.setImgUrl(imgUrl);
        newsListModel.setTime(time);
        newsListModel.setTitle(title);
        newsListModel.setUrl(url);
        return newsListModel;
    }

}
