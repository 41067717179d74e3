// Replacement (stubs/) for xUtils 2's HttpUtils: hands each request to okhttp 2 and reports through RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class HttpUtils {

	private static final OkHttpClient client = new OkHttpClient();

	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		return send(method, url, new RequestParams(), callBack);
	}

	/** GET, or POST with the params as its body; the answer's text goes to onSuccess. */
	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
									final RequestCallBack<String> callBack) {
		Request.Builder request = new Request.Builder().url(url);
		if (method == HttpRequest.HttpMethod.POST) {
			request.post(params.toRequestBody());
		}
		execute(request.build(), callBack, new Body<String>() {
			@Override
			public String read(Response response, final RequestCallBack<String> callBack) throws IOException {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(response, out, callBack);
				MediaType type = response.body().contentType();
				Charset charset = type == null ? Charset.forName("UTF-8") : type.charset(Charset.forName("UTF-8"));
				return new String(out.toByteArray(), charset);
			}
		});
		// The returned handle has nothing behind it, unlike xUtils's HttpHandler, whose cancel
		// stops the running request.
		return new HttpHandler<String>();
	}

	/**
	 * Fetches url into the file target. The file is always fetched whole and kept under the given
	 * name, whatever autoResume and autoRename say.
	 */
	public HttpHandler<File> download(String url, final String target, boolean autoResume, boolean autoRename,
									  RequestCallBack<File> callBack) {
		execute(new Request.Builder().url(url).build(), callBack, new Body<File>() {
			@Override
			public File read(Response response, RequestCallBack<File> callBack) throws IOException {
				File file = new File(target);
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				OutputStream out = new FileOutputStream(file);
				try {
					copy(response, out, callBack);
				} finally {
					out.close();
				}
				return file;
			}
		});
		return new HttpHandler<File>();
	}

	private interface Body<T> {
		T read(Response response, RequestCallBack<T> callBack) throws IOException;
	}

	private <T> void execute(Request request, final RequestCallBack<T> callBack, final Body<T> body) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				fail(main, callBack, new HttpException(e), String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(final Response response) {
				try {
					if (response.code() >= 300) {
						response.body().close();
						fail(main, callBack, new HttpException(response.code() + " " + response.message()), response.message());
						return;
					}
					final T result = body.read(response, callBack);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(result, response.code()));
						}
					});
				} catch (IOException e) {
					fail(main, callBack, new HttpException(e), String.valueOf(e.getMessage()));
				}
			}
		});
	}

	private static <T> void fail(Handler main, final RequestCallBack<T> callBack, final HttpException error, final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	/** Copies the body to out, posting onLoading after each read. */
	private static void copy(Response response, OutputStream out, final RequestCallBack<?> callBack) throws IOException {
		final Handler main = new Handler(Looper.getMainLooper());
		final long total = response.body().contentLength();
		InputStream in = response.body().byteStream();
		try {
			byte[] buffer = new byte[8192];
			long current = 0;
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				current += n;
				final long done = current;
				// onLoading is posted after every read of up to 8 KB, whereas xUtils spaces these
				// calls by the callback's rate.
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total, done, false);
					}
				});
			}
		} finally {
			in.close();
		}
	}
}
