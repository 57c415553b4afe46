/*
 * Retrofit API that fetches any absolute URL as a streamed body, wrapped in an RxJava Observable.
 */
package com.mimeria.teacher.utils.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
