package com.mimeria.teacher.log.model;

import android.app.Application;

import com.mimeria.log.model.ILogToken;
import com.mimeria.log.model.LogCallBack;
import com.mimeria.log.params.LogParamsBean;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.BaseAPI;
import com.mimeria.teacher.utils.EnvirUtils;

import retrofit2.Retrofit;

import rx.Observable;

public class LogModel extends ILogToken {

	private static volatile LogModel instance = null;


	/**
	 * Double-checked locking on the volatile field creates one instance on the first call, even
	 * when several threads call at once.
	 */
	public static LogModel getInstance() {
		if (instance == null) {
			synchronized (LogModel.class) {
				if (instance == null) {
					instance = new LogModel();
				}
			}
		}
		return instance;
	}

	@Override
	public void updateLogToken(LogCallBack logCallBack) {

		LogAPI logAPI = new LogAPI(new HttpOnNextListener<LogParamsBean>() {
			@Override
			public void onNext(LogParamsBean logParamsBean) {
				logParamsBean.setHost(EnvirUtils.toServer("https://" + logParamsBean.getHost()));
				logCallBack.onLogSuccess(logParamsBean);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				logCallBack.onLogFailed(e);
			}
		}, null);
		HttpManager.getInstance().doHttpDeal(logAPI);
	}


	/**
	 * Request object run by HttpManager; it creates the service from the Retrofit instance it is
	 * given and returns its observable.
	 */
	private static class LogAPI extends BaseAPI {

		public LogAPI(HttpOnNextListener onNextListener, Application application) {
			super(onNextListener, application);
			//禁止默认弹窗
			this.setShowProgress(false);
		}

		@Override
		public Observable getObservable(Retrofit retrofit) {
			LogApiServices logApiServices = retrofit.create(LogApiServices.class);
			return logApiServices.getLogToken();
		}
	}
}
