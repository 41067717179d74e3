package com.bravivia.android.hxzksyjg_xj.utils;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchMainModel;

import java.util.List;

/**
 * Turns search models into a JSON array string by string concatenation and stores it in ACache
 * under a single fixed key. updateJson writes it only when it differs from what is cached.
 */
public class DataSearchACacheUtils {

	private static final String KEY = "editColumn";

	/**
	 * 将数据缓存在指定区域
	 * 
	 * @param context
	 * @param value
	 */
	public static void putData(Context context, String value) {

		ACache.get(context).put(KEY, value);
	}

	/**
	 * 获取缓存中的数据
	 * 
	 * @param context
	 * @return
	 */
	public static String getData(Context context) {

		String data = "";
		try {
			// Any exception while reading is swallowed and yields an empty string.
			data = ACache.get(context).getAsString(KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * 更新缓存中的数据
	 * 
	 * @param context
	 * @param list
	 */
	public static void updateJson(Context context, List<SearchMainModel> list) {
		// Compares against the cached text so an unchanged list causes no write; the JSON is built
		// twice, once for the comparison and once to store.
		if (!modelToJson(list).equals(getData(context))) {

			putData(context, modelToJson(list));
		}
	}

	/**
	 * 将数据转换为json格式数据
	 * 
	 * @param list
	 * @return
	 */
	public static String modelToJson(List<SearchMainModel> list) {
		String jsonStr = "";

		for (int i = 0; i < list.size(); i++) {
			jsonStr = jsonStr + createSearchMainModel(list.get(i));
			if (i == list.size() - 1) {// 最后一个不需要添加逗号
			} else {
				jsonStr += ",";
			}
		}

		// An empty list yields "[]".
		return "[" + jsonStr + "]";
	}

	public static String createSearchColumnModel(SearchColumnModel column) {
		// Produces, for example, {"subid": 3,"itemName": "News","isShow": true}; the numeric and
		// boolean values go in unquoted.
		return "{" + "\"subid\": " + column.getSubId() + "," + "\"itemName\": \"" + column.getItemName() + "\"," + "\"isShow\": " + column.isShow() + "}";
	}

	public static String createSearchMainModel(SearchMainModel mainModel) {
		String modelStr = "";
		List<SearchColumnModel> list = mainModel.getColumnmodel();
		for (int i = 0; i < list.size(); i++) {
			modelStr = modelStr + createSearchColumnModel(list.get(i));
			if (i == list.size() - 1) {// 最后一个不需要加逗号
			} else {
				modelStr += ",";
			}
		}
		// Yields {"id": 1,"name": "title","subitem": [ ... ]}, with the item's columns joined by
		// commas inside subitem.
		return "{" + "\"id\": " + mainModel.getId() + "," + "\"name\": \"" + mainModel.getTitle() + "\"," + "\"subitem\": [" + modelStr + "]}";
	}
}
