/*
 * Retrofit interface with one GET call that fetches the log upload parameters wrapped in
 * BaseResultEntity.
 */
package com.mimeria.teacher.log.model;

import com.mimeria.log.params.LogParamsBean;
import com.mimeria.talnet.api.BaseResultEntity;

import retrofit2.http.GET;

import rx.Observable;

public interface LogApiServices {

	@GET("aliyun/log/aksk")
	Observable<BaseResultEntity<LogParamsBean>> getLogToken();
}
