/*
 * Loads the attendance lesson list for a day through HttpManager and reports back to the view,
 * sending a list to the success callback and any error to the failure callback. The context must
 * be an RxFragmentActivity, because each request casts it.
 */
package com.mimeria.teacher.work;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.erp.TeachAttendanceApi;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceLessonBean;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.List;

public class TeachAttendancePresenter implements TeachAttendanceContract.Presenter {


	private Context mContext;

	private TeachAttendanceContract.View mView;

	public TeachAttendancePresenter(Context context, TeachAttendanceContract.View view) {
		this.mContext = context;
		this.mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void start() {

	}

	@Override
	public void getTeachAttendanceList(String time) {
		TeachAttendanceApi api = new TeachAttendanceApi(settingListener, (RxFragmentActivity) mContext);
		api.setTime(time);
		HttpManager.getInstance().doHttpDeal(api);
	}

	/**
	 * One listener shared across requests; onError routes to getTeachAttendanceListFailed, so a
	 * failed request still reaches the view.
	 */
	private HttpOnNextListener settingListener = new HttpOnNextListener<List<ErpAttendanceLessonBean>>() {

		@Override
		public void onNext(List<ErpAttendanceLessonBean> data) {
			mView.getTeachAttendanceListSuccess(data);
		}

		@Override
		public void onError(Throwable e) {
			mView.getTeachAttendanceListFailed();
		}
	};


}
