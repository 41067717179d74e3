/*
 * Renders one article inside a WebView and handles what the page does next. setData keeps the list
 * model and its id as cache key, then loadData either fetches the detail on a background thread
 * or, with no network, replays the cached body; both paths end in getResult, which wraps the body
 * in an HTML header of title and date and loads it on the UI thread. Once the page finishes,
 * injected script ties every img to the imagelistner bridge, which opens the image viewer. Clicked
 * links are intercepted: file-like ones are downloaded into the download directory and opened, the
 * rest go to AndroidFileUtil.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;
import com.bravivia.android.hxzksyjg_xj.activity.ImageDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.config.Configs;
import com.bravivia.android.hxzksyjg_xj.domain.ArticleLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.AndroidFileUtil;
import com.bravivia.android.hxzksyjg_xj.utils.DialogUtil;
import com.bravivia.android.hxzksyjg_xj.utils.PreferencesUtils;
import com.bravivia.android.hxzksyjg_xj.utils.StringUtils;
import com.bravivia.android.hxzksyjg_xj.utils.enums.HttpRequestType;
import com.bravivia.android.hxzksyjg_xj.utils.enums.HttpUtilsCallBackType;
import com.bravivia.android.hxzksyjg_xj.utils.interfaces.HttpUtilsInterface;
import com.bravivia.android.hxzksyjg_xj.utils.json.ArticleDetailJson;
import com.lidroid.xutils.HttpUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@SuppressLint("SetJavaScriptEnabled")
@EViewGroup(R.layout.viewgroup_articledetail)
public class PushDetailView extends LinearLayout implements HttpUtilsInterface {
    @ViewById(R.id.wb_details)
    public WebView webView;

    /**
     * content, time, title and detailurl are filled by loadArticleDetail from the fetched JSON;
     * getResult reads title and time and replaces them with their HTML-wrapped forms.
     */
    public String content;

    public String time;

    public String title;

    public String detailurl;

    @ViewById(R.id.look_original)
    public Button mLookOriginal;

    public NewsListModel mNewsListModel;

    /**
     * Holds the raw text returned by ArticleLogic, from which the fields above are parsed.
     */
    public String result;

    private HttpUtils http;

    private Context context;

    /**
     * The article id, set in setData; the bare article body is stored and read back under this key
     * through BaseActivity's cache.
     */
    private String articleCacheKey;

    private String baseUrl;

    /**
     * Assigned in initWebView and used by loadArticleDetail, so views must be bound before setData
     * runs; otherwise the null dereference is caught there and ends in loadFailed.
     */
    WebSettings settings;

    public PushDetailView(Context context) {
        super(context);
        this.context = context;
    }

    @AfterInject
    void init() {
        http = new HttpUtils();
    }

    /**
     * Runs once the layout's views are injected, the earliest point at which webView is non-null.
     */
    @AfterViews
    void initView() {
        webView.setVerticalScrollBarEnabled(false);
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(16);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // Below 4.2 a page's script could reach any public method of the bridge, so it is added from 4.2 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Page script reaches the bridge as window.imagelistner, the name the injected click
            // handlers call.
            webView.addJavascriptInterface(new JavascriptInterface(context), "imagelistner");
        }
        webView.setBackgroundResource(R.color.transparent);
        webView.setWebViewClient(new MyWebViewClient());

    }

    /**
     * The model is kept because loadArticleDetail both reads its id and writes the parsed fields
     * back into it.
     */
    public void setData(NewsListModel mNewsListModel) {
        this.mNewsListModel = mNewsListModel;
        articleCacheKey = mNewsListModel.getId();
        loadData("");
    }

    /**
     * With network the fetch goes to a background thread; without it a toast is shown, the cached
     * body is rendered only if one exists, and the progress dialog is dismissed here.
     */
    private void loadData(String lastUrl) {
        if (((BaseActivity) context).hasNetWork()) {

            loadArticleDetail(lastUrl);
        } else {
            ((BaseActivity) context).showToast(context.getString(R.string.not_network));
            // This local shadows the result field, so replaying the cache leaves the stored raw
            // response untouched.
            String result = ((BaseActivity) context).getCacheStr(articleCacheKey);
            if (!StringUtils.isEmpty(result))
                getResult(result);
            ((BaseActivity) context).dismissProgressDialog();
        }

    }

    /**
     * Runs off the UI thread because ArticleLogic is called synchronously; the parsed title, date,
     * body and URL are copied into the model, and only the body goes to getResult, which the
     * UiThread annotation posts back.
     */
    @Background
    public void loadArticleDetail(String url) {
        try {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            result = ArticleLogic.Instance().getArticleDetail(context, mNewsListModel.getId());
            content = ArticleDetailJson.parseJsonObject(result);
            title = ArticleDetailJson.parseJsonTitle(result);
            time = ArticleDetailJson.parseJsonTime(result);
            detailurl = ArticleDetailJson.parseJsonUrl(result);
            mNewsListModel.setTime(time);
            mNewsListModel.setTitle(title);
            mNewsListModel.setContent(content);
            mNewsListModel.setUrl(detailurl);
            getResult(content);

        } catch (Exception e) {
            // Any failure while fetching or parsing, including a null settings, ends here.
            e.printStackTrace();
            loadFailed();
        }
    }

    /**
     * Posted to the UI thread because the toast and dialog calls must not run from the background
     * fetch.
     */
    @UiThread
    void loadFailed() {
        ((BaseActivity) context).dismissProgressDialog();
        ((BaseActivity) context).showToast(context.getString(R.string.httpError));
    }

    /**
     * The bare body is cached before it is wrapped, so an offline replay goes through the same
     * wrapping as a fresh load.
     */
    @UiThread
    public void getResult(String result) {
        ((BaseActivity) context).setCacheStr(articleCacheKey, result);
        // The stored font setting is placed verbatim after font-size: in the outer div's style, so
        // it needs its own CSS unit, e.g. 16px.
        String article_font = PreferencesUtils.getString(context, "article_font");
        // Header layout: title centred at 21px, a top border, then a row split 70% for the date
        // and 30% for an empty link cell, cleared before a bottom border and the body.
        title = "<center style=\"font-size:21px\">" + title + "</center>" + "<br>";
        String dividing = "<div style=\"border-top:1px #B7CCD6 solid;width:100%;height:10px\"></div>";
        time = "<div style=\"float:left;font-size:13px;color:#a1c7e9;text-align:left;width:70%;\">" + "发布日期：" + time + "</div>";
        String ico = "<div style=\"float:right;font-size:12px;color:#a1c7e9;text-align:right;width:30%\"><a href=# onclick='javascript:test()'></a></div><div style=\"clear:both\"></div>";
        String bottomDivider = "<div style=\"border-bottom:1px #EEEEEE solid;width:100%;height:10px\"></div><div style=\"clear:both\"></div>";
        result = "<div style=\"padding:5px;color:#535353;font-size:" + article_font + "\">" + title + dividing + time
                + ico + bottomDivider + result + "</div>";
        // onPageFinished fires after this load, which is where the click handlers are attached.
        webView.loadDataWithBaseURL(baseUrl, result, "text/html", "utf-8", null);
    }

    /**
     * Each src is appended with a trailing comma, so every handler passes the whole list, e.g.
     * a.jpg,b.jpg, rather than the clicked image alone.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是发生点击事件时触发img对象的onclick事件，
        // 从而触发我们定义的openImage接口
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "var imgurl=''; "
                + "for(var i=0;i<objs.length;i++) "
                + " {"
                + "imgurl+=objs[i].src+',';    objs[i].onclick=function() "
                + "     {"
                + "          window.imagelistner.openImage(imgurl);"
                + "      }"
                + "  }" + "})()");
    }

    private void addUrlClickLisener() {
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"a\");"
                + "var url=''; "
                + "for(var i=0;i<objs.length;i++) "
                + " {"
                + "url+=objs[i].href+',';    objs[i].onclick=function() "
                + "     {"
                + "          window.imagelistner.openUrl(url);"
                + "      }"
                + "  }" + "})()");
    }

    // js通信接口js调用方法
    public class JavascriptInterface {

        /**
         * The argument is not kept; the bridge's methods use the enclosing view's context.
         */
        public JavascriptInterface(Context c) {
        }

        /**
         * This annotation exposes the method to page script on Android 4.2 and later, the only
         * versions where the bridge is added.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {

            // split drops trailing empty strings, so a.jpg,b.jpg, yields two entries, sent under
            // the same photoUrl key PhotoView uses.
            String[] imgs = img.split(",");
            ArrayList<String> imgsUrl = new ArrayList<String>();
            for (String imgUrl : imgs) {
                imgsUrl.add(imgUrl);
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("photoUrl", imgsUrl);
            ((BaseActivity) context).openActivity(ImageDetailActivity_.class, bundle, 0);
        }

        public void openUrl(String url) {

            String[] urls = url.split(",");
            ArrayList<String> urlList = new ArrayList<String>();
            for (String s : urls) {
                urlList.add(s);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Returning true for every URL keeps the WebView from navigating by itself; all link
         * handling happens here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // Order matters: a URL containing = counts as a download before any extension is
                // checked, and only the PDF test ignores case, so report.DOCX falls through to the
                // open-file branch.
                if (url.contains("tel:")) {
                } else if (url.contains("=") || url.endsWith(".rar") || url.endsWith(".docx") || url.endsWith(".doc")
                        || url.endsWith(".xls") || url.toUpperCase().endsWith(".PDF")) {
                    downLoadFile(url);
                } else {
                    // A null intent is ignored, and a missing handler app produces a toast instead
                    // of a crash.
                    Intent intent = AndroidFileUtil.openFile(url);
                    if (intent != null) {
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ((BaseActivity) context).showToast("无法打开该文件，请先安装相关软件");
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Script is switched on at both start and finish of each load, ahead of the injection
            // below that depends on it.
            view.getSettings().setJavaScriptEnabled(true);

            super.onPageFinished(view, url);

            // 页面加载完毕,对图片设置点击响应
            addImageClickListner();
            //对url设置点击响应
            addUrlClickLisener();
            ((BaseActivity) context).dismissProgressDialog();
            webView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * A load error also dismisses the progress dialog so it is not left on screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ((BaseActivity) context).dismissProgressDialog();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * Receives downloads started in downLoadFile and reads the shared filePath, so it opens
     * whatever file the latest downLoadFile call set up.
     */
    private ResultCallback<String> stringResultCallback = new MyResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            ((BaseActivity) context).dismissProgressDialog();
        }

        @Override
        public void onResponse(String response) {

            Intent intent = AndroidFileUtil.openFile(filePath);
            if (intent == null) {
                Toast.makeText(context, "无法打开该文件，请先安装相关软件", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    ((BaseActivity) context).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "无法打开该文件，请先安装相关软件", Toast.LENGTH_SHORT).show();
                }
            }
            ((BaseActivity) context).dismissProgressDialog();
        }

        @Override
        public void inProgress(float progress) {

        }
    };

    /**
     * Brackets each request with the loading dialog: shown in onBefore with the loading text,
     * dismissed in onAfter.
     */
    private abstract class MyResultCallback<T> extends ResultCallback<T> {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            ((BaseActivity) context).showProgressDialog(context.getString(R.string.httpisLoading));
        }

        @Override
        public void onAfter() {
            super.onAfter();
            ((BaseActivity) context).dismissProgressDialog();
        }
    }

    /**
     * Target of the latest download, set by downLoadFile and read later by both download
     * callbacks.
     */
    private String fileName;

    private String filePath;

    private void downLoadFile(String url) {
        this.fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        this.filePath = Configs.downLoadFilePath + "/" + fileName;
        File file = new File(filePath);
        // The canonical path must lie inside the download directory; a name such as .. or an empty
        // one resolves to the parent or the directory itself and is refused with a failure toast.
        if (!isInDownloadDir(file)) {
            ((BaseActivity) context).showToast("下载失败");
            return;
        }
        // A file already downloaded is opened directly instead of fetched again.
        if (file.exists()) {
            try {
                Intent intent = AndroidFileUtil.openFile(filePath);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ((BaseActivity) context).showToast("无法打开该文件，请先安装相关软件");
            }
        } else {
            // Otherwise okhttp saves the file under the same directory and name, and
            // stringResultCallback opens it on success.
            new OkHttpRequest.Builder().url(url).destFileDir(Configs.downLoadFilePath)
                    .destFileName(fileName).download(stringResultCallback);
        }
    }

    private boolean isInDownloadDir(File file) {
        try {
            String base = new File(Configs.downLoadFilePath).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Adding the separator unless present stops a sibling sharing the prefix from
            // matching: with base /sdcard/dl, /sdcard/dl2/x is refused while /sdcard/dl/x passes.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as outside.
            return false;
        }
    }

    @Override
    public void getCallBack(String url, HttpRequestType requestType, HttpUtilsCallBackType type, String loadMsg) {
    }

    @Override
    public void postCallBack(String url, HttpRequestType requestType, HttpUtilsCallBackType type, String loadMsg) {
    }

    /**
     * Progress path for HttpUtilsInterface transfers: onStart opens the dialog at 0%, onLoading
     * updates it, onSuccess opens filePath like the okhttp path, and onFailure reports and
     * dismisses.
     */
    @Override
    public void fileDownloadOrUploadCallBack(String url, HttpRequestType requestType, HttpUtilsCallBackType type,
                                             String loadMsg) {
        if (type == HttpUtilsCallBackType.onStart) {
            ((BaseActivity) context).showProgressDialog("0%");
        } else if (type == HttpUtilsCallBackType.onLoading) {
            // loadMsg must parse as a number or NumberFormatException is thrown; the cast
            // truncates, so 42.9 shows as 42.
            float progress = Float.parseFloat(loadMsg);
            DialogUtil.setDialogMsg((int) progress);
        } else if (type == HttpUtilsCallBackType.onSuccess) {

            Intent intent = AndroidFileUtil.openFile(filePath);
            if (intent == null) {
                ((BaseActivity) context).showToast("无法打开该文件，请先安装相关软件");
            } else {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ((BaseActivity) context).showToast("无法打开该文件，请先安装相关软件");
                }
            }
            ((BaseActivity) context).dismissProgressDialog();
        } else if (type == HttpUtilsCallBackType.onFailure) {
            ((BaseActivity) context).showToast("下载失败");
            ((BaseActivity) context).dismissProgressDialog();
        }
    }

}
