// Replacement (stubs/) for xUtils 2's RequestParams: the body parameters of a POST, strings and files.
package com.lidroid.xutils.http;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<Object[]> bodyParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[]{name, value});
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[]{name, file});
	}

	/** A form-encoded body, or a multipart form when a file is among the parameters. */
	public RequestBody toRequestBody() {
		boolean hasFile = false;
		for (Object[] param : bodyParams) {
			hasFile |= param[1] instanceof File;
		}
		if (!hasFile) {
			FormEncodingBuilder form = new FormEncodingBuilder();
			for (Object[] param : bodyParams) {
				form.add((String) param[0], (String) param[1]);
			}
			return bodyParams.isEmpty() ? RequestBody.create(null, new byte[0]) : form.build();
		}
		MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (Object[] param : bodyParams) {
			if (param[1] instanceof File) {
				File file = (File) param[1];
				multipart.addFormDataPart((String) param[0], file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
			} else {
				multipart.addFormDataPart((String) param[0], (String) param[1]);
			}
		}
		return multipart.build();
	}
}
