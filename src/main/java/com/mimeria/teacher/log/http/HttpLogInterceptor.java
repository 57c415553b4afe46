/*
 * OkHttp interceptor that reads each response body without consuming it, parses it as a
 * MetaResultErrorBean and logs the request through DLog. A status_code other than 200, or a
 * nonzero meta code, is logged as an error with trace id, code and message. A body that fails to
 * parse or parses to null is also logged as an error. Successful responses are logged at debug
 * level only when HTTP upload is on in LogManager. The response is returned unchanged.
 */
package com.mimeria.teacher.log.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mimeria.log.DLog;
import com.mimeria.log.LogManager;
import com.mimeria.talnet.api.MetaResultErrorBean;
import com.mimeria.teacher.log.LogInfo;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLogInterceptor implements Interceptor {


	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		ResponseBody responseBody = response.body();
		BufferedSource source = responseBody.source();
		// Pulls the whole body into the source's buffer; reading a clone below leaves those bytes
		// in place for whoever reads the body later.
		source.request(Long.MAX_VALUE); // Buffer the entire body.
		Buffer buffer = source.buffer();

		Charset charset = Charset.defaultCharset();
		String bodyString = "";
		MediaType contentType = responseBody.contentType();
		// Without a content type the body text stays empty, which Gson parses to null, so the else
		// branch logs it as an error.
		if (contentType != null) {
			charset = contentType.charset(charset);
			bodyString = buffer.clone().readString(charset);
		}
		// The body text is passed as the behavior name, and the request adds its URL and method.
		LogInfo logInfo = new LogInfo(bodyString, chain.request());
		MetaResultErrorBean resultBean;
		try {
			resultBean = new Gson().fromJson(bodyString, MetaResultErrorBean.class);
		} catch (JsonParseException e) {
			resultBean = null;
		}
		if (resultBean != null) {
			int code = resultBean.getStatus_code();
			String traceId = resultBean.getTraceId();
			String message = resultBean.getMessage();
			if (code != 200 || (resultBean.getMeta() != null && resultBean.getMeta().getCode() != 0)) {
				logInfo.setHttpResponseLog(traceId, code + "", message);
				DLog.e("Http", logInfo);
			} else if (LogManager.getInstance().isHttpUploadOpen()) {
				DLog.d("Http", logInfo);
			}
		} else {
			DLog.e("Http", logInfo);
		}
		return response;
	}

}
