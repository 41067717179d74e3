// Replacement (stubs/) for xUtils 2's HttpException: why a request failed (an HTTP status of 300 or more, or an I/O error).
package com.lidroid.xutils.exception;

/**
 * Carries no status code, unlike xUtils 2's getExceptionCode.
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
