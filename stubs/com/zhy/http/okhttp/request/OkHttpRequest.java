// Replacement (stubs/) for okhttp-utils 1.x's OkHttpRequest: downloads a file over okhttp 2, reporting on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OkHttpRequest {

	private static final OkHttpClient client = new OkHttpClient();

	/**
	 * okhttp-utils's own Builder also takes params and headers and offers get, post and upload,
	 * but this stub builds only the file download.
	 */
	public static class Builder {
		private String url;
		private String destFileDir;
		private String destFileName;

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder destFileDir(String destFileDir) {
			this.destFileDir = destFileDir;
			return this;
		}

		public Builder destFileName(String destFileName) {
			this.destFileName = destFileName;
			return this;
		}

		/** Fetches url into destFileDir/destFileName; onResponse gets the file's path. */
		public void download(final ResultCallback<String> callback) {
			final Handler main = new Handler(Looper.getMainLooper());
			final Request request = new Request.Builder().url(url).build();
			final File file = new File(destFileDir, destFileName);
			main.post(new Runnable() {
				@Override
				public void run() {
					callback.onBefore(request);
				}
			});
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request failed, IOException e) {
					error(main, callback, failed, e);
				}

				@Override
				public void onResponse(Response response) {
					try {
						if (!response.isSuccessful()) {
							response.body().close();
							throw new IOException("HTTP " + response.code() + " " + response.message());
						}
						save(main, callback, response, file);
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.onResponse(file.getAbsolutePath());
								callback.onAfter();
							}
						});
					} catch (IOException e) {
						file.delete();
						error(main, callback, request, e);
					}
				}
			});
		}
	}

	private static void error(Handler main, final ResultCallback<String> callback, final Request request, final Exception e) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
				callback.onAfter();
			}
		});
	}

	private static void save(Handler main, final ResultCallback<String> callback, Response response, File file) throws IOException {
		file.getParentFile().mkdirs();
		long total = response.body().contentLength();
		InputStream in = response.body().byteStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			long current = 0;
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				current += n;
				final float progress = total > 0 ? current / (float) total : 0;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.inProgress(progress);
					}
				});
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
