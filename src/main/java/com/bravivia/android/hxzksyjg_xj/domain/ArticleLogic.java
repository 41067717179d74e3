package com.bravivia.android.hxzksyjg_xj.domain;

import android.content.Context;

import com.bravivia.android.hxzksyjg_xj.config.Urls;
import com.bravivia.android.hxzksyjg_xj.utils.http.HttpUtil;

import java.net.URLEncoder;

/**
 * 文章内容获取相关
 */
public class ArticleLogic extends BaseLogic {

	private static ArticleLogic articleLogic = null;

	/**
	 * Lazily creates one shared instance. The null check is repeated inside the lock so that two
	 * threads racing on the first call build only one instance.
	 */
	public static ArticleLogic Instance() {
		if (articleLogic == null) {
			synchronized (ArticleLogic.class) {
				if (articleLogic == null) {
					articleLogic = new ArticleLogic();
				}
			}
		}
		return articleLogic;
	}

	/**
	 * 文章列表
	 *
	 * @param context
	 * @param searchK   栏目类型
	 * @param pageIndex 页码
	 * @param pageSize  未使用
	 * @return
	 * @throws Exception
	 */
	public String getArticleList(Context context, String searchK, String pageIndex, String pageSize) throws Exception {

		// searchK is percent-encoded here as UTF-8. pageSize is accepted but never sent, so the
		// server decides the page length.
		String result = HttpUtil.getByHttpClient(context,
				Urls.getNewUrl("QueryArtList"),
				value("searchK", URLEncoder.encode(searchK, "UTF-8")),
				value("pageIndex", pageIndex));

		return result;
	}

	/**
	 * The id is passed as given, without encoding.
	 */
	public String getArticleDetail(Context context, String id) throws Exception {

		String result = HttpUtil.getByHttpClient(context,
				Urls.getNewUrl("QueryArtRecord"),
				value("id", id));

		return result;
	}

	/**
	 * 文章搜索
	 *
	 * @param context
	 * @param searchK   搜索类型
	 * @param pageIndex 页码
	 * @param searchkey 搜索关键字
	 * @return
	 * @throws Exception
	 */
	public String getArticelSearch(Context context, String searchK, String pageIndex, String searchkey) throws Exception {

		// Uses the same endpoint as getArticleList, with an encoded searchkey added to filter
		// within the searchK type.
		String result = HttpUtil.getByHttpClient(context,
				Urls.getNewUrl("QueryArtList"),
				value("searchK", URLEncoder.encode(searchK, "UTF-8")),
				value("pageIndex", pageIndex),
				value("searchkey", URLEncoder.encode(searchkey, "UTF-8")));
		return result;
	}

	/**
	 * 首页搜索查询
	 *
	 * @param context
	 * @param searchkey 搜索值
	 * @param pageIndex 页码
	 * @param pageSize  未使用
	 * @return
	 * @throws Exception
	 */
	public String getNewSearchData(Context context, String searchkey, String pageIndex, String pageSize) throws Exception {

		// Uses the list endpoint with searchK fixed at "-1". pageSize is not sent.
		String result = HttpUtil.getByHttpClient(context,
				Urls.getNewUrl("QueryArtList"),
				value("searchK", "-1"),
				value("searchkey", URLEncoder.encode(searchkey, "UTF-8")),
				value("pageIndex", pageIndex));
		return result;
	}

	/**
	 * 按地址获取详情内容
	 *
	 * @param context
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public String getNewDetail(Context context, String url) throws Exception {

		// The url is requested exactly as passed, with no parameters added.
		String result = HttpUtil.getByHttpClient(context, url);

		return result;
	}

	/**
	 * 检查更新
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public String getUpdate(Context context) throws Exception {

		// This request goes to a fixed address rather than one built by Urls, so changing Urls
		// does not move it.
		String result = HttpUtil.getByHttpClient(context, "http://www.agency-portal.example:8888/wbpp/checkversion.html");

		return result;
	}

	/**
	 * 机构职能
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public String getJgzn(Context context) throws Exception {

		// The record id and rettype are written into the fixed address, unlike getArticleDetail,
		// which sends the id as a parameter.
		String result = HttpUtil.getByHttpClient(context,
                "http://www.agency-portal.example:8888/wbpp/QueryArtRecord?id=58783&rettype=0");

		return result;
	}

	/**
	 * 领导信息
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public String getLeader(Context context) throws Exception {

		String result = HttpUtil.getByHttpClient(context,
                "http://www.agency-portal.example:8888/wbpp/QueryArtRecord?id=58768&rettype=0");
		return result;
	}

	/**
	 * 相关处室
	 *
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public String getXgcs(Context context) throws Exception {

		String result = HttpUtil.getByHttpClient(context,
                "http://www.agency-portal.example:8888/wbpp/QueryArtRecord?id=58770&rettype=0");

		return result;
	}

}
