/*
 * Fetches dictionary-search data over HTTP and parses it into model lists. Each call builds its
 * parameters with value(), sends them through HttpUtil.getByHttpClient to a path built by
 * Urls.getUrlTest, and passes the response text to a JSON helper constructed with the same
 * context. getDataList returns a page of list entries, and getDataDetails returns the fields of
 * one record.
 */
package com.bravivia.android.hxzksyjg_xj.domain;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.config.Urls;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchListModel;
import com.bravivia.android.hxzksyjg_xj.utils.http.HttpUtil;
import com.bravivia.android.hxzksyjg_xj.utils.json.DataSearchJsonUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.SearchDetailsJsonUtils;

import java.net.URLEncoder;
import java.util.List;

/**
 * 数据搜索
 */
public class DataSearchLogic extends BaseLogic {

	private static DataSearchLogic _Instance = null;
	
	/**
	 * 单例实现
	 * @return
	 */
	public static DataSearchLogic Instance() {
		// Creates the shared instance on the first call and returns that same object on every
		// later call.
		if (_Instance == null) {
			_Instance = new DataSearchLogic();
		}
		return _Instance;
	}
	
	/***
	 * 获取字典分类数据
	 * @param context
	 * @param searchK 关键字
	 * @return
	 * @throws Exception
	 */
	public List<SearchListModel> getDataList(Context context,String tid, String searchK,String pageIndex,String pageSize) throws Exception {
		
		// Only searchK is URL-encoded as UTF-8 here. tableId, pageIndex and pageSize are sent as
		// given.
		String result = HttpUtil.getByHttpClient(context, 
				Urls.getUrlTest("datasearch/QueryList"),
				value("tableId", tid),
				value("searchF", "Quick%20Search"),
				value("searchK", URLEncoder.encode(searchK, "UTF-8")),
				value("pageIndex",pageIndex),
				value("pageSize",pageSize)
				);
		
		DataSearchJsonUtils jsonUtils = new DataSearchJsonUtils(context);
		return jsonUtils.readJsonObject(result);
	}
	
	/**
	 * 获取信息详情
	 * @param context
	 * @param tableid
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public List<SearchDetailsModel> getDataDetails(Context context, String tableid,String id) throws Exception {
		
		// Fetches one record by sending its id as searchK with searchF fixed to "ID". Unlike in
		// getDataList, the id is not URL-encoded.
		String result = HttpUtil.getByHttpClient(context,
				Urls.getUrlTest("datasearch/QueryRecord"),
				value("tableId", tableid),
				value("searchF", "ID"),
				value("searchK", id)
				);
		
		// The helper turns the response into the field list that the detail view consumes.
		SearchDetailsJsonUtils jsonUtils = new SearchDetailsJsonUtils(context);
		
		return jsonUtils.readJsonObject(result);
	}
}
