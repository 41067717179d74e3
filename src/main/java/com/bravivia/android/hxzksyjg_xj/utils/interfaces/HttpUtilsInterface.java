/*
 * Receives the events BaseXutils reports, each with the request URL, the request kind, the stage
 * and a string result; GET and POST events arrive at getCallBack and download events at
 * fileDownloadOrUploadCallBack.
 */
package com.bravivia.android.hxzksyjg_xj.utils.interfaces;

import com.bravivia.android.hxzksyjg_xj.utils.enums.HttpRequestType;
import com.bravivia.android.hxzksyjg_xj.utils.enums.HttpUtilsCallBackType;

public interface HttpUtilsInterface {
    //url 请求地址，requestType请求方式，type 请求状态，result返回的字符串
    void getCallBack(String url, HttpRequestType requestType, HttpUtilsCallBackType type, String result);

    void postCallBack(String url, HttpRequestType requestType, HttpUtilsCallBackType type, String result);

    void fileDownloadOrUploadCallBack(String url,HttpRequestType requestType, HttpUtilsCallBackType type,String result);
}
