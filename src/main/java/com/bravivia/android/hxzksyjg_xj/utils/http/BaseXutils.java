/*
 * Wraps one shared xUtils HttpUtils client to send GET and POST requests and file downloads. Each
 * progress, success and failure event goes to a HttpUtilsInterface together with the URL as passed
 * in, the request kind and a string result. GET pairs become an encoded query string through
 * getUrl. POST pairs become body parameters through getPostUrl, where a pair named "file" is
 * uploaded as a file. GET and POST events are delivered to getCallBack and download events to
 * fileDownloadOrUploadCallBack. The HttpHandler of the latest download is kept on the instance and
 * returned by getHanler.
 */
package com.bravivia.android.hxzksyjg_xj.utils.http;

import android.net.Uri;
import android.text.TextUtils;

import com.bravivia.android.hxzksyjg_xj.utils.enums.HttpRequestType;
import com.bravivia.android.hxzksyjg_xj.utils.enums.HttpUtilsCallBackType;
import com.bravivia.android.hxzksyjg_xj.utils.interfaces.HttpUtilsInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import org.apache.http.NameValuePair;

public class BaseXutils {
    /**
     * One client, created on first use by instance() and reused by every request this class sends.
     */
    private static HttpUtils httpUtils;
    private static BaseXutils instance_;

    private BaseXutils() {
    }

    /**
     * Creates the single BaseXutils lazily; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static BaseXutils instanceBaseXutils() {
        if (instance_ == null) {
            synchronized (BaseXutils.class) {
                if (instance_ == null) {
                    instance_ = new BaseXutils();
                }
            }
        }
        return instance_;
    }

    /**
     * Same lazy, locked creation as instanceBaseXutils, so all GET, POST and download calls go
     * through one HttpUtils.
     */
    public static HttpUtils instance() {
        if (httpUtils == null) {
            synchronized (BaseXutils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }

    /**
     * Appends pairs as a query string, e.g. "a" with (x,1),(y,2) gives "a?x=1&y=2". Names and
     * values are URL-encoded (UTF-8), so "a b&c" goes as "a%20b%26c"; with no pairs the URL is
     * returned unchanged.
     */
    public String getUrl(String url, NameValuePair... nameValuePairs) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // An explicit null array is handled like an empty one, so the URL comes back without a
        // "?".
        if (nameValuePairs != null && nameValuePairs.length > 0) {
            builder.append("?");
            for (int i = 0; i < nameValuePairs.length; i++) {
                // The "&" goes before every pair except the first, so no separator trails the last
                // pair.
                if (i > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", Uri.encode(nameValuePairs[i].getName()), Uri.encode(nameValuePairs[i].getValue())));
            }
        }
        return builder.toString();
    }

    /**
     * Turns every pair into a POST body parameter in argument order; an explicit null array throws
     * NullPointerException at the length check.
     */
    public RequestParams getPostUrl(NameValuePair... nameValuePairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < nameValuePairs.length; i++) {
            NameValuePair nameValuePair = nameValuePairs[i];
            // A pair named "file" is sent as the File its value names; every other pair as a string.
            if (!TextUtils.isEmpty(nameValuePair.getName()) && nameValuePair.getName().equals("file")) {
                params.addBodyParameter(nameValuePair.getName(), new File(nameValuePair.getValue()));
            } else {
                params.addBodyParameter(nameValuePair.getName(), nameValuePair.getValue());
            }
        }

        return params;
    }

    //http 请求
    //httpGet 请求
    public void getHttpUtils(String url, final HttpUtilsInterface callBack, NameValuePair... nameValuePairs) {
        // The callback reports this URL as passed in, so for GET it never includes the query
        // string that getUrl appends.
        final String url_ = url;
        // Results arrive through the RequestCallBack methods below rather than as a return value;
        // no start event is reported for GET.
        instance().send(HttpRequest.HttpMethod.GET, getUrl(url, nameValuePairs), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress is sent as "current/total", for example current 512 and total 2048 give
                // "512/2048".
                String result = new StringBuilder(String.valueOf(current)).append("/").append(total).toString();
                callBack.getCallBack(url_, HttpRequestType.GET, HttpUtilsCallBackType.onLoading, result);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The callback is typed String, so result is the response body as text.
                callBack.getCallBack(url_, HttpRequestType.GET, HttpUtilsCallBackType.onSuccess, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only the message is passed on; the HttpException itself is not forwarded.
                callBack.getCallBack(url_, HttpRequestType.GET, HttpUtilsCallBackType.onFailure, msg);
            }
        });
    }

    //httppost 请求
    public void postHttpUtils(String url, final HttpUtilsInterface callBack, NameValuePair... nameValuePairs) {
        final String url_ = url;
        // The URL is sent unchanged; all pairs travel in the body built by getPostUrl.
        instance().send(HttpRequest.HttpMethod.POST, url, getPostUrl(nameValuePairs), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                String result = new StringBuilder(String.valueOf(current)).append("/").append(total).toString();
                // Same "current/total" text as GET, tagged POST but delivered through getCallBack.
                callBack.getCallBack(url_, HttpRequestType.POST, HttpUtilsCallBackType.onLoading, result);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                callBack.getCallBack(url_, HttpRequestType.POST, HttpUtilsCallBackType.onSuccess, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.getCallBack(url_, HttpRequestType.POST, HttpUtilsCallBackType.onFailure, msg);
            }
        });
    }

    //文件下载
    private HttpHandler handler;

    /**
     * Saves url to the path fileUrl and replaces the stored handler, so on this shared instance
     * getHanler only reaches the most recent download.
     */
    public void downloadHttpUtils(String url, String fileUrl, final HttpUtilsInterface callBack) {
        final String url_ = url;
        handler = instance().download(url, fileUrl, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                // Downloads, unlike GET and POST, report a start event; its result is an empty
                // string.
                callBack.fileDownloadOrUploadCallBack(url_, HttpRequestType.DOWNLOAD, HttpUtilsCallBackType.onStart, "");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress is a percentage as float text, for example 256 of 1024 gives "25.0";
                // the float cast keeps the fraction that long division would drop, and a total of
                // 0 yields "NaN" or "Infinity" instead of an exception.
                String result = new StringBuilder(String.valueOf(current / (float) total * 100)).toString();
                callBack.fileDownloadOrUploadCallBack(url_, HttpRequestType.DOWNLOAD, HttpUtilsCallBackType.onLoading, result);

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // On success the result is the HTTP status code as text, such as "200", not the
                // saved file path.
                callBack.fileDownloadOrUploadCallBack(url_, HttpRequestType.DOWNLOAD, HttpUtilsCallBackType.onSuccess, new StringBuilder(String.valueOf(responseInfo.statusCode)).toString());

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.fileDownloadOrUploadCallBack(url_, HttpRequestType.DOWNLOAD, HttpUtilsCallBackType.onFailure, msg);
            }
        });
    }

    /**
     * Returns the handler of the latest download, or null if none has been started on this
     * instance.
     */
    public HttpHandler getHanler() {
        return this.handler;
    }
}
