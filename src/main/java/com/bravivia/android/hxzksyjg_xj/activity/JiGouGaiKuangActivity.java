/*
 * Shows one of three organization pages in a WebView, picked by the "title" extra of the launching
 * Intent. onCreate sets the layout, then initView reads the title, binds the views and starts the
 * matching background task, and then initWebView sets up the WebView. Each task fetches a string
 * through ArticleLogic off the UI thread and parses it with ArticleDetailJson. getResult then
 * prepends an image-sizing script and loads the HTML. A progress dialog opens when a task starts
 * and closes when it ends.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.ArticleLogic;
import com.bravivia.android.hxzksyjg_xj.utils.json.ArticleDetailJson;

/**
 * 机构职能、领导信息和相关处室，以Web的方式显示
 * 
 */
public class JiGouGaiKuangActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTextViewBack;
	private TextView mTextViewTitle;
	/**
	 * Stays empty when the Intent has no extras, so no branch in initView matches and no task
	 * starts.
	 */
	private String mTitle = "";

	private WebView mWebView;
	private WebSettings mWebSettings;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jigougaikuang);
		initView();
		initWebView();
	}


	/**
	 * 获取Intent跳转页面传过来的参数，初始化控件并加载对应数据
	 */
	private void initView() {
		if(getIntent().getExtras()!=null){
			mTitle = getIntent().getExtras().getString("title");
		}

		mTextViewBack = (TextView) findViewById(R.id.back);
		mTextViewTitle = (TextView) findViewById(R.id.title);
		mTextViewBack.setOnClickListener(this);
		

		mTextViewTitle.setText(mTitle);

		mWebView = (WebView) findViewById(R.id.id_jigougaikuang_webview);
		
		// Only these three exact titles start a fetch; any other title leaves the WebView blank.
		if("机构职能".equals(mTitle)){
			Jgzn();
		}else if("领导信息".equals(mTitle)){
			Leader();
		}else if("相关处室".equals(mTitle)){
			Xgcs();
		}
	}
	
	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// WebView设置
		mWebView.setVerticalScrollBarEnabled(false);
		// The task's onPreExecute runs inside execute(), but its onPostExecute is posted to the
		// main thread and runs after onCreate returns, so these settings are in place before
		// getResult loads content.
		mWebSettings = mWebView.getSettings();
		// JavaScript must be on for the DrawImage function injected by getResult to run.
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDefaultFontSize(16);

		mWebSettings.setSupportZoom(true);// 支持缩放
		mWebSettings.setBuiltInZoomControls(false);// 不显示缩放控制按钮
		
		mWebView.setBackgroundResource(R.color.transparent);
		
	}
	

	/**
	 * 机构职能任务调用
	 */
	private void Jgzn() {
		// Without a network no task runs, so the toast is the only sign of why the page stays
		// blank.
		if (hasNetWork()) {
			new JgznTask().execute();
		} else {
			showToast(getString(R.string.not_network));
			dismissProgressDialog();
		}
	}
	
	/**
	 * 领导信息任务调用
	 */
	private void Leader() {
		if (hasNetWork()) {
			new LeaderTask().execute();
		} else {
			showToast(getString(R.string.not_network));
			dismissProgressDialog();
		}
	}
	
	/**
	 * 相关处室任务调用
	 */
	private void Xgcs() {
		if (hasNetWork()) {
			new XgcsTask().execute();
		} else {
			showToast(getString(R.string.not_network));
			dismissProgressDialog();
		}
	}
	

	/**
	 * 机构职能,通过异步获取数据
	 */
	public class JgznTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载数据...");
		}

		@Override
		protected String doInBackground(String... params) {
			// Starts as "" so that a failed fetch returns an empty string, which onPostExecute
			// reports as an error.
			String data = "";
			try {
				data = ArticleLogic.Instance().getJgzn(
						JiGouGaiKuangActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null or empty result, including the "" returned after a failed fetch, and a
				// parse or display exception show httpError.
				if (result != null && !"".equals(result)) {
						result = ArticleDetailJson.parseJsonObject(result);
						getResult(result);
				} else {
					showToast(getString(R.string.httpError));
				}
			} catch (Exception ex) {
				showToast(getString(R.string.httpError));
			} finally {
				// Runs in finally so the dialog closes on success, on empty input and on a parse
				// or display exception.
				dismissProgressDialog();
			}

		}
	}
	
	/**
	 * 领导信息,通过异步获取数据
	 */
	public class LeaderTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载数据...");
		}

		@Override
		protected String doInBackground(String... params) {
			// Same flow as JgznTask; only the ArticleLogic call differs.
			String data = "";
			try {
				data = ArticleLogic.Instance().getLeader(
						JiGouGaiKuangActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null && !"".equals(result)) {
						result = ArticleDetailJson.parseJsonObject(result);
						getResult(result);
				} else {
					showToast(getString(R.string.httpError));
				}
			} catch (Exception ex) {
				showToast(getString(R.string.httpError));
			} finally {
				dismissProgressDialog();
			}

		}
	}
	
	/**
	 * 相关处室,通过异步获取数据
	 */
	public class XgcsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载数据...");
		}

		@Override
		protected String doInBackground(String... params) {
			// Same flow as JgznTask, fetching through getXgcs instead.
			String data = "";
			try {
				data = ArticleLogic.Instance().getXgcs(
						JiGouGaiKuangActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null && !"".equals(result)) {
						result = ArticleDetailJson.parseJsonObject(result);
						getResult(result);
				} else {
					showToast(getString(R.string.httpError));
				}
			} catch (Exception ex) {
				showToast(getString(R.string.httpError));
			} finally {
				dismissProgressDialog();
			}

		}
	}

	
	/********************************************************************
	 * 添加调用JS脚本的代码。
	 *********************************************************************/
	public void getResult(String result) {
		// 自动缩放图片的脚本
		String Script = "<BODY><Script Language=\"JavaScript\">"
				+ "function DrawImage(ImgD,iwidth,iheight){"
				+ " var image=new Image();"
				+ "image.src=ImgD.src;"
				+ "if(image.width>0 && image.height>0){"
				+ "if(image.width/image.height>= iwidth/iheight){ "
				+ " if(image.width>iwidth){ "
				+ "      ImgD.style.width=iwidth+'px';"
				+ "    ImgD.style.height=(image.height*iwidth)/image.width + 'px';"
				+ "}" + "else{"
				+ "ImgD.style.width=image.width+ 'px'; "
				+ "ImgD.style.height=image.height+ 'px';"
				+ "}"
				+ "}"
				+ "else{ "
				+ "if(image.height>iheight){"
				+ "ImgD.style.height=iheight+ 'px';"
				+ "ImgD.style.width=(image.width*iheight)/image.height+ 'px';"
				+ "}" + "else{" + "ImgD.style.width=image.width+ 'px';"
				+ "ImgD.style.height=image.height+ 'px';" + "}" + "}" + "}}";
		// DrawImage fits an image inside iwidth by iheight and keeps its aspect ratio. For
		// example, an 800×400 image in a 300×300 box has ratio 2 ≥ 1 and is wider than 300, so it
		// becomes 300px × 150px. An image already inside the box keeps its natural size.
		Script += "</script>";
		// The match is case-sensitive, so "<body>" does not count. The script string itself starts
		// with "<BODY>", so after this replacement the tag is still present and the next block is
		// skipped.
		if (result.contains("<BODY>")) {
			result = result.replace("<BODY>", Script);
		}

		// 判断网站的代码是否包含 <BODY>这个标签，如果没有，就增加一个。
		if (!result.contains("<BODY>")) {
			// Wraps content that has no uppercase tag, then swaps the opening tag for the script,
			// whose own "<BODY>" opens the body again.
			result = "<BODY>" + result + "</BODY>";
			result = result.replace("<BODY>", Script);
		}

		// The parsed HTML is passed as UTF-8 text with an empty base URL and no history URL.
		mWebView.loadDataWithBaseURL("", result, "text/html", "utf-8", null);

	}


	/**
	 * 返回键响应
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Back closes the activity; nothing here cancels a task that is still running.
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
