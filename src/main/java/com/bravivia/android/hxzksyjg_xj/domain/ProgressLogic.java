/*
 * Queries the application-progress service by an acceptance code and returns the answer as
 * name/content detail rows. getDataList sends the code and takes the first element of the
 * response's "data" array. It copies five fields into a new JSON array of objects built by
 * detail(), then parses that array with SearchDetailsJsonUtils, so the caller receives the same
 * model type that record details use.
 */
package com.bravivia.android.hxzksyjg_xj.domain;

import android.content.Context;
import android.util.Log;

import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;
import com.bravivia.android.hxzksyjg_xj.utils.http.HttpUtil;
import com.bravivia.android.hxzksyjg_xj.utils.json.SearchDetailsJsonUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网上申报里面的查询进度
 */
public class ProgressLogic extends BaseLogic {

    private static ProgressLogic _Instance = null;

    /**
     * 单例实现
     *
     * @return
     */
    public static ProgressLogic Instance() {
        if (_Instance == null) {
            _Instance = new ProgressLogic();
        }
        return _Instance;
    }

    /***
     * 申报进度
     *
     * @param context
     * @param searchK 关键字
     * @return
     * @throws Exception
     */
    public List<SearchDetailsModel> getDataList(Context context, String searchK) throws Exception {

        // The code travels in the Password parameter, URL-encoded as UTF-8, with formAction fixed
        // to in_code_search.
        String result = HttpUtil.getByHttpClient(context,
                "http://wssp.agency-portal.example:8080/qiye/checksptrans.do",
                value("formAction", "in_code_search"),
                value("Password", URLEncoder.encode(searchK, "UTF-8")));


        // Only the first record is used. A missing "data" key, an empty array or a missing field
        // makes the org.json call throw JSONException, which leaves through the method's throws
        // clause.
        JSONObject obj = new JSONObject(result);
        JSONArray array = obj.getJSONArray("data");
        JSONObject dataObj = array.getJSONObject(0);

        // 将返回的进度字段拼成详情列表所需的 JSON 格式
        JSONArray details = new JSONArray();
        // Rows are added in this fixed order, which is the order the returned list keeps.
        details.put(detail("受理号", dataObj.getString("in_code")));
        details.put(detail("企业名称", dataObj.getString("apply_name")));
        details.put(detail("受理事项", dataObj.getString("apply_item")));
        details.put(detail("受理时间", dataObj.getString("sign_date")));
        details.put(detail("当前状态", dataObj.getString("flow_rank_chnname")));
        String newResultStr = details.toString();
        Log.w("why", "newResultStr=" + newResultStr);
        SearchDetailsJsonUtils jsonUtils = new SearchDetailsJsonUtils(context);
        return jsonUtils.readJsonObject(newResultStr);
    }

    /**
     * Builds one row with the upper-case keys NAME and CONTENT.
     */
    private static JSONObject detail(String name, String content) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("NAME", name);
        item.put("CONTENT", content);
        return item;
    }


}
