// Replacement (stubs/) for xUtils 2's HttpHandler: the handle HttpUtils returns for a request.
package com.lidroid.xutils.http;

/**
 * The app only keeps the handle (BaseXutils.getHanler); nothing is called on it.
 */
public class HttpHandler<T> {
}
