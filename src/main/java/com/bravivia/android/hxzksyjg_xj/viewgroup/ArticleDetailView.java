/*
 * Shows one article in a WebView. setData takes a list model, then loadData either fetches the
 * detail on a background thread or, when offline, reads the cached copy; both paths end in
 * getResult, which caches the raw content, wraps it in title and date HTML with an image-fitting
 * script, and loads it. When the page finishes, MyWebViewClient injects scripts that hook image
 * and link clicks and resize images; image clicks reach JavascriptInterface, which opens an image
 * viewer. Link taps are intercepted and either downloaded to Configs.downLoadFilePath and opened
 * with an external app, or handed to an opener intent. The context must be a BaseActivity, because
 * progress dialogs, toasts, the cache and navigation all go through casts to it.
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
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 文章详情
 */
@SuppressLint("SetJavaScriptEnabled")
@EViewGroup(R.layout.viewgroup_articledetail)
public class ArticleDetailView extends LinearLayout implements HttpUtilsInterface {

    @ViewById(R.id.wb_details)
    public WebView webView;
    @ViewById(R.id.look_original)
    public Button mLookOriginal;
    /**
     * content holds the HTML parsed from the last fetched JSON, and result holds the raw response
     * string it came from.
     */
    public String content = "";
    public String result = "";
    WebSettings settings;
    /**
     * time and title hold the model's plain values until getResult overwrites each with its
     * HTML-wrapped form.
     */
    private String time;
    private Context context;
    private HttpUtils http;
    private String baseUrl;
    /**
     * Set to the article id; it is the cache key both for writing fetched content and for reading
     * it back offline.
     */
    private String articleCacheKey;
    private String title;
    private String fileName;
    /**
     * Shared between downLoadFile and the download callbacks: a callback opens whatever path this
     * holds when it fires, which is the most recently requested file.
     */
    private String filePath;
    private NewsListModel mNewsListModel;
    @SuppressWarnings("unchecked")
    private ResultCallback<String> stringResultCallback = new MyResultCallback<String>() {

        @Override
        public void onError(Request request, Exception e) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            ((BaseActivity) context).dismissProgressDialog();
        }

        @Override
        public void onResponse(String response) {
            // A null intent means AndroidFileUtil offered no opener for the file, and
            // ActivityNotFoundException means no installed app accepts it; both end in the same
            // toast.
            Intent intent = AndroidFileUtil.openFile(filePath);
            if (intent == null) {
                Toast.makeText(context, "无法打开该文件，请先安装相关软件", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    ((BaseActivity) context).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "无法打开该文件，请先安装相关软件",
                            Toast.LENGTH_SHORT).show();
                }
            }
            ((BaseActivity) context).dismissProgressDialog();
        }

        @Override
        public void inProgress(float progress) {

        }

    };

    /**
     * The context is cast to BaseActivity throughout the class, so it must be one, or the first
     * such cast throws ClassCastException.
     */
    public ArticleDetailView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * AndroidAnnotations calls this after injection and before the views are bound, so only
     * non-view state belongs here.
     */
    @AfterInject
    void init() {
        http = new HttpUtils();
    }

    /**
     * Runs once the layout is inflated and webView is bound; settings is only set from here, so
     * setData must come after this point.
     */
    @AfterViews
    void initView() {
        webView.setVerticalScrollBarEnabled(false);
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        // JavaScript is needed both for the DrawImage script embedded in the page and for the
        // listener scripts injected in onPageFinished.
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(16);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // Below 4.2 a page's script could reach any public method of the bridge, so it is added from 4.2 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new JavascriptInterface(context), "imagelistner");
        }
        webView.setBackgroundResource(R.color.transparent);
        webView.setWebViewClient(new MyWebViewClient());

    }

    /**
     * Entry point: copies title, time and id from the model and starts loading; the empty url is
     * passed on, but the fetch itself uses only the model's id.
     */
    public void setData(NewsListModel mNewsListModel) {
        this.mNewsListModel = mNewsListModel;
        title = mNewsListModel.getTitle();
        time = mNewsListModel.getTime();// 发布时间
        articleCacheKey = mNewsListModel.getId();
        loadData("");
    }

    private void loadData(String url) {
        // When online, the fetch runs in the background. When offline, a toast is shown and a
        // cached copy under the article id is rendered at once if one exists; otherwise the view
        // stays empty. The dialog is dismissed here because no fetch will do it.
        if (((BaseActivity) context).hasNetWork()) {
            loadArticleDetail(url);
        } else {
            ((BaseActivity) context).showToast(context.getString(R.string.not_network));
            String result = ((BaseActivity) context).getCacheStr(articleCacheKey);
            if (!StringUtils.isEmpty(result)) {
                getResult(result);
            }
            ((BaseActivity) context).dismissProgressDialog();
        }

    }

    /**
     * Runs on a background thread: ArticleLogic performs the blocking request, ArticleDetailJson
     * turns the JSON into HTML, and getResult moves back to the UI thread to render. Any
     * exception, including a parse failure, ends in loadFailed instead.
     */
    @Background
    public void loadArticleDetail(String url) {

        try {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            result = ArticleLogic.Instance().getArticleDetail(context, mNewsListModel.getId()); // 获取文章详情
            content = ArticleDetailJson.parseJsonObject(result);
            getResult(content);
        } catch (Exception e) {
            e.printStackTrace();
            loadFailed();
        }
    }

    /**
     * Posted to the UI thread because it is called from the background thread in
     * loadArticleDetail.
     */
    @UiThread
    void loadFailed() {
        ((BaseActivity) context).dismissProgressDialog();
        ((BaseActivity) context).showToast(context.getString(R.string.httpError));
    }

    /**
     * Stores the raw content under the article id before decorating it, so the offline path in
     * loadData replays the same input through this method.
     */
    @UiThread
    public void getResult(String result) {
        ((BaseActivity) context).setCacheStr(articleCacheKey, result);
        // Font size written by ArticleFontView, such as "15px" or "21px"; it goes into the outer
        // div's CSS, so a changed size shows only when the page is built again.
        String article_font = PreferencesUtils.getString(context, "article_font");

        // Title and time are HTML-escaped so characters like "<" or "&" in them can't break the
        // markup.
        title = "<center style=\"font-size:21px\">" + TextUtils.htmlEncode(String.valueOf(title)) + "</center><br>";
        String line1 = "<div style=\"border-top:1px #B7CCD6 solid;width:100%;height:10px\"></div>";
        time = "<div style=\"float:left;font-size:13px;color:#a1c7e9;text-align:left;width:70%;\">发布日期："
                + TextUtils.htmlEncode(String.valueOf(time)) + "</div>";
        String collect = "<div style=\"float:right;font-size:12px;color:#a1c7e9;text-align:right;width:30%\"><a href=# onclick='javascript:test()'></a></div><div style=\"clear:both\"></div>";

        String line2 = "<div style=\"border-bottom:1px #EEEEEE solid;width:100%;height:10px\"></div><div style=\"clear:both\"></div>";

        // DrawImage scales an img to fit within iwidth by iheight while keeping its aspect ratio,
        // and leaves smaller images at natural size. Example: a 1200x600 image with bounds 400x300
        // has ratio 2 >= 1.33, so it becomes 400px wide and 600*400/1200 = 200px high.
        String js = "<BODY><Script Language=\"JavaScript\">"
                + "function DrawImage(ImgD,iwidth,iheight){ var image=new Image();"
                + "image.src=ImgD.src;"
                + "if(image.width>0 && image.height>0){"
                + "if(image.width/image.height>= iwidth/iheight)"
                + "{ "
                + " if(image.width>iwidth)"
                + "{"
                + "       ImgD.style.width=iwidth+'px';"
                + "     ImgD.style.height=(image.height*iwidth)/image.width + 'px';"
                + "}else{"
                + "ImgD.style.width=image.width+ 'px'; "
                + "ImgD.style.height=image.height+ 'px';}}else{ if(image.height>iheight)"
                + "{"
                + "ImgD.style.height=iheight+ 'px';"
                + "ImgD.style.width=(image.width*iheight)/image.height+ 'px';}"
                + "else{ImgD.style.width=image.width+ 'px';"
                + "ImgD.style.height=image.height+ 'px';}}}}</script>";
        // The script string begins with its own "<BODY>", so the replacement puts the script right
        // after the body tag; the match is case-sensitive, so a lowercase "<body>" is not found
        // here.
        if (result.contains("<BODY>")) {
            result = result.replace("<BODY>", js);
        }
        // Content with no "<BODY>" is wrapped first and then gets the script the same way, so
        // "<p>x</p>" becomes "<BODY><Script…>…</script><p>x</p></BODY>". After the first branch
        // the text contains "<BODY>", so only one of the two branches changes it.
        if (!result.contains("<BODY>")) {
            result = "<BODY>" + result + "</BODY>";
            result = result.replace("<BODY>", js);
        }
        // The header pieces go in front of the body, then everything is wrapped in a padded div
        // carrying the chosen font size.
        result = title + line1 + time + collect + line2 + result;
        result = "<div style=\"padding:5px;color:#535353;font-size:" + article_font + "\">" + result
                + "</div>";
        webView.loadDataWithBaseURL(baseUrl, result, "text/html", "utf-8", null);
    }

    /**
     * The SDK level is written into the script as a number at call time, so on devices below 19
     * the loop runs but resizes nothing; images are fitted to the window width and a height of at
     * most 300px.
     */
    private void setImageSize() {
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++) {"
                + "if(" + Build.VERSION.SDK_INT + ">=19){"
                + "DrawImage(objs[i],window.innerWidth,300);}" + "}" + "})()");

    }

    // 注入js函数监听
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "var imgurl=''; "
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "imgurl+=objs[i].src+',';" + "    objs[i].onclick=function()  "
                + "    {  "
                + "        window.imagelistner.openImage(imgurl);  "
                + "    }  "
                + "}" + "})()");
    }

    // 注入js函数监听
    private void addUrlClickLisener() {
        // 遍历所有的a节点，并添加onclick函数，在链接点击的时候调用本地java接口并传递所有链接地址
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"a\");"
                + "var url=''; "
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "url+=objs[i].href+',';" + "    objs[i].onclick=function()  "
                + "    {  "
                + "        window.imagelistner.openUrl(url);  "
                + "    }  "
                + "}" + "})()");
    }

    private void downLoadFile(String url) {
        fileName = url.substring(url.lastIndexOf("/") + 1,
                url.length());
        filePath = Configs.downLoadFilePath + "/" + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                Intent intent = AndroidFileUtil.openFile(filePath);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ((BaseActivity) context).showToast("无法打开该文件，请先安装相关软件");
            }
        } else {
            // The directory and name match filePath, so the success callback finds the file where
            // it expects it.
            OkHttpRequest.Builder requestBuilder = new OkHttpRequest.Builder().url(url)
                    .destFileDir(Configs.downLoadFilePath)
                    .destFileName(fileName);
            requestBuilder.download(stringResultCallback);
        }
    }

    @Override
    public void getCallBack(String url, HttpRequestType requestType,
                            HttpUtilsCallBackType type, String result) {
    }

    @Override
    public void postCallBack(String url, HttpRequestType requestType,
                             HttpUtilsCallBackType type, String result) {

    }

    /**
     * FileDownloadOrUpLoad CallBack
     */

    @Override
    public void fileDownloadOrUploadCallBack(String url,
                                             HttpRequestType requestType, HttpUtilsCallBackType type, String result) {
        // Handles downloads reported through HttpUtilsInterface: onStart shows "0%", onLoading
        // updates the dialog, onSuccess opens the file at filePath, and onFailure shows a toast;
        // other types are ignored.
        if (type == HttpUtilsCallBackType.onStart) {
            ((BaseActivity) context).showProgressDialog("0%");
        } else if (type == HttpUtilsCallBackType.onLoading) {
            // result carries the progress as text; "42.7" shows 42 because the cast truncates.
            // Text that is not a number makes parseFloat throw NumberFormatException.
            float data = Float.parseFloat(result);
            DialogUtil.setDialogMsg((int) data);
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

    /**
     * Keeps every link tap inside the app and adds the click and sizing hooks once a page is
     * rendered.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Links containing "tel:" are swallowed. Links with "=" or ending in .rar, .docx,
            // .doc, .xls or .PDF in any case are downloaded. The other extensions match
            // case-sensitively, so "a.DOC" goes to the opener branch, where a null intent is
            // silently ignored.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("tel:")) {
                    // 电话链接不处理
                } else {
                    if (url.contains("=") || url.endsWith(".rar") || url.endsWith(".docx") || url.endsWith(".doc")
                            || url.endsWith(".xls") || url.toUpperCase().endsWith(".PDF")) {
                        downLoadFile(url);
                    } else {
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
            }
            return true; // 返回true表示由本地处理，WebView不加载该url
        }

        /**
         * Scripts are injected only here because getElementsByTagName needs the loaded DOM; both
         * listener scripts call window.imagelistner, which exists only where the bridge was
         * registered.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Each img click passes the comma-joined src of every image, not just the clicked one,
            // for example "a.jpg,b.jpg,".
            addImageClickListner();
            addUrlClickLisener();
            setImageSize();
            ((BaseActivity) context).dismissProgressDialog();
            // The view is made visible only after loading finishes.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Dismisses the progress dialog on a load error as well, so it does not stay on screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            ((BaseActivity) context).dismissProgressDialog();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Registered under the name "imagelistner"; the Context argument is not stored, and calls use
     * the outer class's context.
     */
    public class JavascriptInterface {

        public JavascriptInterface(Context context) {

        }

        // 点击图片时调用，js传递的是以逗号分隔的所有图片地址
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // split drops trailing empty strings, so the trailing comma from the script adds no
            // empty entry: "a.jpg,b.jpg," gives ["a.jpg", "b.jpg"]. The list goes to
            // ImageDetailActivity_ under "photoUrl".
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
            for (String link : urls) {
                urlList.add(link);
            }
        }

    }

    /**
     * Shared progress handling for OkHttp callbacks: the dialog shows when a request starts and is
     * dismissed when it finishes, whatever the outcome.
     */
    private abstract class MyResultCallback<T> extends ResultCallback<T> {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            ((BaseActivity) context)
                    .showProgressDialog(context.getString(R.string.httpisLoading));
        }

        @Override
        public void onAfter() {
            super.onAfter();
            ((BaseActivity) context).dismissProgressDialog();
        }
    }

}
