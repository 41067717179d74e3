package com.bravivia.android.hxzksyjg_xj.activity;

import android.content.Context;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.ArticleLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.json.HeadDataListJson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * The launcher: fetches the headlines, then opens the main screen.
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

	/**
	 * The headlines (category CL0228) that the home tab's header shows.
	 */
	public static List<NewsListModel> allModel = new ArrayList<NewsListModel>();

	@AfterViews
	void init() {
		loadHeader();
	}

	@Background
	void loadHeader() {
		// Runs off the main thread. The main screen opens whether or not the fetch succeeded.
		getHeaderData(this);
		openMain();
	}

	@UiThread
	void openMain() {
		openActivity(MainActivity_.class);
		// Finished, so back from the main screen does not return here.
		finish();
	}

	/**
	 * Fetches the first page of headlines into allModel; blocking, so call it off the main
	 * thread. A failed fetch leaves allModel as it was.
	 */
	public static void getHeaderData(Context context) {
		try {
			String result = ArticleLogic.Instance().getArticleList(context, "CL0228", "1", "");
			List<NewsListModel> list = HeadDataListJson.instance(context).readJsonNewListModles(result);
			if (list != null) {
				// a copy: the parser clears its list on the next call
				allModel = new ArrayList<NewsListModel>(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
