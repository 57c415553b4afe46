/*
 * Contract for the attendance list screen: the presenter loads lessons for a day, and the view
 * receives the list or a failure notice.
 */
package com.mimeria.teacher.work;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.ErpAttendanceLessonBean;

import java.util.List;

public interface TeachAttendanceContract {


	interface View extends BaseView<TeachAttendanceContract.Presenter> {
		void getTeachAttendanceListSuccess(List<ErpAttendanceLessonBean> data);

		void getTeachAttendanceListFailed();
	}

	interface Presenter extends BasePresenter {
		/**
		 * The activity passes the day as yyyy-MM-dd.
		 */
		void getTeachAttendanceList(String time);
	}
}
